/*
 * Gives each thread its own column aliases C_1, C_2 and so on from a counter. Each alias is stored
 * under its column name, compared case-insensitively, and names never aliased come back unchanged.
 * clear drops the map and the counter, so numbering restarts at 1.
 */
package com.vallator.db.threadlocal;

import java.util.TreeMap;

public class ColumnAliasTL {

	private static final ThreadLocal<TreeMap<String, String>> columnAlias = new ThreadLocal<TreeMap<String, String>>() {
		protected TreeMap<String, String> initialValue() {
			return new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
		}
	};

	private static final ThreadLocal<Integer> aliasCount = new ThreadLocal<Integer>() {
		protected Integer initialValue() {
			return 0;
		}
	};

	public static String addAlias(String columnName) {
		aliasCount.set(aliasCount.get()+1);
		String alias = "C_" + aliasCount.get();
		// Adding the same name again replaces its alias, and the counter still advances.
		columnAlias.get().put(columnName, alias);
		return alias;
	}

	public static String getAlias(String columnName) {
		String alias = columnAlias.get().get(columnName);
		if(alias != null && !alias.isEmpty())
			return alias;
		
		return columnName;
	}

	public static void clear() {
		columnAlias.remove();
		aliasCount.remove();
	}
}
