/*
 * Opens a condition group so connectors inside can be grouped.
 */
package com.vallator.db.manipulation.data.clause.where;

public class OpenBracketClause extends WhereClause
{

  @Override
  public void buildSql(StringBuilder sb)
  {
    sb.append(" ( ");
  }

}
