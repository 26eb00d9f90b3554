/*
 * Static helpers for Oracle SQL. getSelectAll builds a select list from a class's fields and
 * records each column's alias in the thread's ColumnAliasTL map, where aliases build up until it
 * is cleared. setPreparedStatement binds values by their runtime class. getDBObject turns strings
 * into typed values by OracleType, and the buildUpdateStmt methods grow a SET clause while keeping
 * a parameter list in the same order.
 */
package com.vallator.db.utils;

import com.vallator.db.annotation.IgnoreGenericExtractors;
import com.vallator.db.threadlocal.ColumnAliasTL;
import com.vallator.sb.util.ReflectionUtils;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.concurrent.ConcurrentHashMap;

import oracle.jdbc.OracleType;
import oracle.sql.TIMESTAMP;

import org.springframework.jdbc.datasource.init.ScriptStatementFailedException;

public class DatabaseUtils {

	/**
	 * tableAlias and columnPrefix must both be non-empty. Fields are skipped when they are
	 * annotated IgnoreGenericExtractors, named in that annotation on the class, or typed as
	 * neither a Java type (per ReflectionUtils) nor an enum. If no field is left, it throws.
	 */
	public static String getSelectAll(Class<?> clazz, String tableAlias, String columnPrefix) {
		
		if(tableAlias == null || tableAlias.isEmpty() || columnPrefix == null || columnPrefix.isEmpty())
			throw new ScriptStatementFailedException("Invalid parameters provided for selectAll generation... Class["+clazz+"] TableAlias["+tableAlias+"] ColumnPrefix["+columnPrefix+"]", 0, null, null);
		
		HashSet<String> ignoredFieldsOnClass = new HashSet<>();
		if (clazz.isAnnotationPresent(IgnoreGenericExtractors.class)) {
			IgnoreGenericExtractors ann = clazz.getAnnotation(IgnoreGenericExtractors.class);
			for (String string : ann.value()) {
				ignoredFieldsOnClass.add(string);
			}
		}
		
		StringBuilder selectAll = new StringBuilder();
		int index = 0;
		for (Field field : ReflectionUtils.getAllFieldsFromClassOrSuper(clazz, new Field[0])) {
			
			if(field.isAnnotationPresent(IgnoreGenericExtractors.class) || ignoredFieldsOnClass.contains(field.getName()))
				continue;
			
			if (!ReflectionUtils.isJavaType(field.getType()) && !field.getType().isEnum())
				continue;
			
			// index counts only emitted columns, so the separator goes before every column but the
			// first, even after skipped fields.
			if (index != 0)
				selectAll.append(", ");
			
			// Puts an underscore between a lowercase and an uppercase letter, then upper-cases, so
			// createdOn becomes CREATED_ON. With alias t and prefix P_, the entry reads
			// t.CREATED_ON As C_n, where C_n is the alias recorded for P_CREATED_ON.
			String columnName = field.getName().replaceAll("(\\p{Ll})(\\p{Lu})", "$1_$2").toUpperCase();
			selectAll.append(tableAlias).append(".").append(columnName).append(" As ").append(ColumnAliasTL.addAlias(columnPrefix+columnName));
			index++;

		}
		String selectAllStr = selectAll.toString();
		if (selectAllStr.isEmpty()) 
			throw new ScriptStatementFailedException("Empty result for selectAll generation... Class["+clazz+"] TableAlias["+tableAlias+"] ColumnPrefix["+columnPrefix+"]", 0, null, null);
		return selectAllStr;	
	}

	/**
	 * Null is bound with setObject and no SQL type, and any class not listed throws. Timestamp is
	 * tested before both Date classes because it is a java.util.Date subclass. java.sql.Date comes
	 * before java.util.Date for the same reason, which keeps each class on its own setter. An
	 * oracle.sql.TIMESTAMP is first turned into a java.sql.Timestamp.
	 */
	public static void setPreparedStatement(int index, Object value, OracleType type, PreparedStatement ps) throws SQLException, Exception {

		if (value == null) {
			ps.setObject(index, null);
		} else if (value instanceof BigDecimal) {
			ps.setBigDecimal(index, (BigDecimal) value);
		} else if (value instanceof Float) {
			ps.setFloat(index, (Float) value);
		} else if (value instanceof Integer) {
			ps.setInt(index, (Integer) value);
		} else if (value instanceof String) {
			ps.setString(index, (String) value);
		} else if (value instanceof Boolean) {
			ps.setBoolean(index, (Boolean) value);
		} else if (value instanceof Long) {
			ps.setLong(index, (Long) value);
		} else if (value instanceof Double) {
			ps.setDouble(index, (Double) value);
		} else if (value instanceof Timestamp) {
			ps.setTimestamp(index, (Timestamp) value);
		} else if (value instanceof TIMESTAMP) {
			ps.setTimestamp(index, ((TIMESTAMP) value).timestampValue());
		} else if (value instanceof Date) {
			ps.setDate(index, (Date) value);
		} else if (value instanceof java.util.Date) {
			// A plain java.util.Date is wrapped as a java.sql.Date with the same milliseconds.
			ps.setDate(index, new Date(((java.util.Date) value).getTime()));
		} else {
			throw new Exception("Unsupported Type [" + value.getClass().getName() + "], value [" + value + "]");
		}
	}

	/**
	 * Keeps one SimpleDateFormat per pattern. Because those formatters keep state while parsing,
	 * every parse, whatever its pattern, runs under the one lock on this map.
	 */
	private static final ConcurrentHashMap<String, SimpleDateFormat> formatters = new ConcurrentHashMap<String, SimpleDateFormat>();
	private static Long getTime(String value, String dateFormat) throws ParseException{
		SimpleDateFormat sdf = formatters.get(dateFormat);
		if(sdf == null){
			sdf = new SimpleDateFormat(dateFormat);
			formatters.put(dateFormat, sdf);
		}
		java.util.Date d;
		synchronized (formatters) {
			d = sdf.parse(value);
		}
		return d.getTime();
	}
	/**
	 * Character types pass through as the same string. DATE and TIMESTAMP are parsed with
	 * dateFormat into milliseconds, and any OracleType not listed throws.
	 */
	public static Object getDBObject(String value, OracleType type, String dateFormat) throws Exception, ParseException {

		Object ob;
		
		switch (type) {
		case VARCHAR2:
		case NVARCHAR:
		case CHAR:
		case NCHAR:
			ob = value;
			break;
		// A whole number's type is chosen by character count, including any sign. Up to 9
		// characters ("12345") becomes Integer, up to 18 Long; 19 or more, or a decimal, BigDecimal.
		case NUMBER:
			// A sign or a decimal point decides the branch: "-12345" is whole and 6 characters
			// long, so it becomes an Integer, while "12.5" fails the pattern and becomes a
			// BigDecimal.
			boolean whole = value.matches("[+-]?\\d+");
			if (whole && value.length() < 10) {
				ob = Integer.valueOf(value);
			} else if (whole && value.length() < 19) {
				ob = Long.valueOf(value);
			} else {
				ob = new BigDecimal(value);	
			}
			
			break;
		case FLOAT:
			ob = Float.valueOf(value);
			break;
		case LONG: 
			ob = Long.valueOf(value);
			break;
		case DATE:
			ob = new Date(getTime(value, dateFormat));
			break;
		case TIMESTAMP:
			ob = new Timestamp(getTime(value, dateFormat));
			break;
		default:
			throw new Exception("This Type Not Supported.");
		}
		return ob;
	}
	
	/**
	 * Adds the assignment when setIfNull is true, or when the value is neither null nor an empty
	 * string. The comma depends only on whether values already holds something, so values must
	 * start empty for each statement. For example, NAME="x", then AGE=null with setIfNull false,
	 * then CITY="y" give "NAME=? ,CITY=? " with values [x, y].
	 */
	public static void buildUpdateStmt(StringBuilder query, ArrayList<Object> values, Object value, String columnName, boolean setIfNull) {
		if (setIfNull || (value != null && !(value instanceof String && value.equals("")))) {
			
			// Separate from the previous assignment
			if (!values.isEmpty())
				query.append(",");
			
			query.append(columnName).append("=? "); // Columnname=?
			values.add(value); // Value to be added into parameter list

		}
	}

	public static void buildUpdateStmtSysTime(StringBuilder query, ArrayList<Object> values, String columnName, boolean setIfNull) {
		// Nothing is added to values, since SYSTIMESTAMP is written into the SQL and takes no
		// parameter.
		if (setIfNull) {
		
			// Separate from the previous assignment
			if (!values.isEmpty())
				query.append(",");
			
			query.append(columnName).append("= SYSTIMESTAMP "); // Columnname= SYSTIMESTAMP
		}
	}
	
	/**
	 * Makes a new formatter for the given pattern on each call and formats date with it.
	 */
	public synchronized static String getDBDateFormat(java.util.Date date, String databaseDateFormat) {
		return new SimpleDateFormat(databaseDateFormat).format(date);
	}
	
	/**
	 * Returns true only when the message equals contains exactly, and false when the message is
	 * null.
	 */
	public boolean checkException(Exception e, String contains) throws Exception {
		if (e.getMessage() != null && e.getMessage().equals(contains)) {
			return true;
		}
		return false;
	}
}
