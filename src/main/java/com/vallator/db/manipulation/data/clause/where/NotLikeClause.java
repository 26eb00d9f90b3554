/*
 * Renders the negated case-insensitive pattern match, mirroring LikeClause with NOT.
 */
package com.vallator.db.manipulation.data.clause.where;

public class NotLikeClause extends WhereClause
{

  private final String columnName;

  public NotLikeClause(String columnName)
  {
    this.columnName = columnName;
  }

  @Override
  public void buildSql(StringBuilder sb)
  {
    // Same uppercasing and backslash escape as LikeClause.
    sb.append(" UPPER(").append(columnName).append(") NOT LIKE UPPER(?) ESCAPE '\\'");
  }

}
