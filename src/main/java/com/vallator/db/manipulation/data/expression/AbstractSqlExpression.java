package com.vallator.db.manipulation.data.expression;

/**
 * Common base type for the SQL expressions used when building queries; subclasses render themselves through toString.
 */
public class AbstractSqlExpression
{

}
