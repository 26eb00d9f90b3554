package com.vallator.db.constant;

/**
 * Order used in query statements
 */
public enum Order {
    ASC(1, "ASC"),
    DESC(2, "DESC");

    Order(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public final int id;
    public final String name;

    /**
     * Maps a stored id back to its constant. Callers must handle null for any id other than 1 or
     * 2.
     */
    public static Order get(int id) {
        switch (id) {
            case 1:
                return ASC;
            case 2:
                return DESC;
            default:
                break;
        }
        return null; //returns null if it does not match
    }

}
