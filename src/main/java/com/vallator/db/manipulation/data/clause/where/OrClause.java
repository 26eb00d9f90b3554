/*
 * Writes the OR connector placed between where conditions.
 */
package com.vallator.db.manipulation.data.clause.where;

public class OrClause extends WhereClause
{

  @Override
  public void buildSql(StringBuilder sb)
  {
    sb.append(" Or ");
  }

}
