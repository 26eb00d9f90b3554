/*
 * Base for fragments that write their SQL into a shared builder.
 */
package com.vallator.db.manipulation.data.clause;

public abstract class SqlClause
{

  public abstract void buildSql(StringBuilder sb);

}
