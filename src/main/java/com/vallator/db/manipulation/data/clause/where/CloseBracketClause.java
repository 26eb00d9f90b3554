/*
 * Closes a group opened by OpenBracketClause in the where list.
 */
package com.vallator.db.manipulation.data.clause.where;

public class CloseBracketClause extends WhereClause
{

  @Override
  public void buildSql(StringBuilder sb)
  {
    sb.append(" ) ");
  }

}
