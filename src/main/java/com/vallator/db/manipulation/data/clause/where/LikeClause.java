/*
 * Renders a case-insensitive pattern match on one column with a bound pattern.
 */
package com.vallator.db.manipulation.data.clause.where;

public class LikeClause extends WhereClause
{

  private final String columnName;

  public LikeClause(String columnName)
  {
    this.columnName = columnName;
  }

  @Override
  public void buildSql(StringBuilder sb)
  {
    // Uppercasing both sides ignores case, and backslash is declared the escape character.
    sb.append(" UPPER(").append(columnName).append(") LIKE UPPER(?) ESCAPE '\\'");
  }

}
