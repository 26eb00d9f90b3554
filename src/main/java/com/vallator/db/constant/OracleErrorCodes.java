package com.vallator.db.constant;

/**
 * Common error codes in Oracle
 */
public class OracleErrorCodes {

    // constraint (DUP_VAL_ON_INDEX)
	public static final String ORA_00001 = "ORA-00001"; // DUP_VAL_ON_INDEX
	// syntax error and similar
	public static final String ORA_00900 = "ORA-00900"; // invalid SQL statement
	/**
	 * Each value is the ORA- prefix plus a five-digit, zero-padded number, which is how Oracle
	 * starts its error messages. SQLException.getErrorCode returns only the number, e.g. 904 for
	 * ORA_00904.
	 */
	public static final String ORA_00901 = "ORA-00901"; // invalid CREATE command
	public static final String ORA_00902 = "ORA-00902"; // invalid data type
	public static final String ORA_00903 = "ORA-00903"; // invalid table name
	public static final String ORA_00904 = "ORA-00904"; // invalid column name
	public static final String ORA_00905 = "ORA-00905"; // missing keyword
	public static final String ORA_00906 = "ORA-00906"; // missing left parenthesis
	public static final String ORA_00907 = "ORA-00907"; // missing right parenthesis
	public static final String ORA_00908 = "ORA-00908"; // missing NULL keyword
	public static final String ORA_00909 = "ORA-00909"; // invalid number of arguments
	public static final String ORA_00910 = "ORA-00910"; // specified length too long for its datatype
	public static final String ORA_00911 = "ORA-00911"; // invalid character
	public static final String ORA_00913 = "ORA-00913"; // too many values
	public static final String ORA_00917 = "ORA-00917"; // missing comma
	public static final String ORA_00918 = "ORA-00918"; // column ambiguously defined
	public static final String ORA_00920 = "ORA-00920"; // invalid relational operator
	public static final String ORA_00922 = "ORA-00922"; // missing or invalid option
	public static final String ORA_00923 = "ORA-00923"; // FROM keyword not found where expected
	public static final String ORA_00925 = "ORA-00925"; // missing INTO keyword
	public static final String ORA_00926 = "ORA-00926"; // missing VALUES keyword
	public static final String ORA_00927 = "ORA-00927"; // missing equal sign
	public static final String ORA_00928 = "ORA-00928"; // missing SELECT keyword
	public static final String ORA_00932 = "ORA-00932"; // inconsistent datatypes
	public static final String ORA_00933 = "ORA-00933"; // SQL command not properly ended
	public static final String ORA_00934 = "ORA-00934"; // group function not allowed here
	public static final String ORA_00936 = "ORA-00936"; // missing expression
	public static final String ORA_00937 = "ORA-00937"; // not a single-group group function
	/**
	 * Oracle also raises ORA-00942 when the object exists but the user lacks privileges on it.
	 */
	public static final String ORA_00942 = "ORA-00942"; // table or view does not exist
	public static final String ORA_00947 = "ORA-00947"; // not enough values
	public static final String ORA_00950 = "ORA-00950"; // invalid DROP option
	/**
	 * ORA-00955 comes from DDL on a name that is already taken, not from parsing, though it is
	 * grouped here.
	 */
	public static final String ORA_00955 = "ORA-00955"; // name is already used by an existing object
	public static final String ORA_00957 = "ORA-00957"; // duplicate column name
	public static final String ORA_00960 = "ORA-00960"; // ambiguous column naming in select list
	public static final String ORA_00969 = "ORA-00969"; // missing ON keyword
	public static final String ORA_00971 = "ORA-00971"; // missing SET keyword
	public static final String ORA_00972 = "ORA-00972"; // identifier is too long
	public static final String ORA_00975 = "ORA-00975"; // date + date not allowed
	public static final String ORA_00979 = "ORA-00979"; // not a GROUP BY expression
	public static final String ORA_00999 = "ORA-00999"; // invalid view name
	/**
	 * The last three codes are raised while a statement executes, not while it is parsed:
	 * open-cursor limit, fetch order and unbound variables. A statement that parses cleanly can
	 * still hit them.
	 */
	public static final String ORA_01000 = "ORA-01000"; // maximum open cursors exceeded
	public static final String ORA_01002 = "ORA-01002"; // fetch out of sequence
	public static final String ORA_01008 = "ORA-01008"; // not all variables bound
}
