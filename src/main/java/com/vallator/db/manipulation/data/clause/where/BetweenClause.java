/*
 * Renders a range test whose two bounds are bound as placeholders.
 */
package com.vallator.db.manipulation.data.clause.where;

public class BetweenClause extends WhereClause
{

  private final String columnName;

  public BetweenClause(String columnName)
  {
    this.columnName = columnName;
  }

  @Override
  public void buildSql(StringBuilder sb)
  {
    // Writes no leading space, so a preceding clause must supply it.
    sb.append(columnName).append(" Between ? and ?");
  }

}
