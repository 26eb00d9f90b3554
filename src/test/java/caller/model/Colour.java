/*
 * Two-constant enum that serves as the type of Item's colour field.
 */
package caller.model;

public enum Colour {
    RED, GREEN
}
