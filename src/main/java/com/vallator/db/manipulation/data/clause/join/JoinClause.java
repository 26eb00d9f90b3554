/*
 * Renders an equality join between a source table column and a join table column, with the join
 * type word given by the caller.
 */
package com.vallator.db.manipulation.data.clause.join;

import com.vallator.db.manipulation.data.clause.SqlClause;

public class JoinClause extends SqlClause
{

  private final String joinType;
  private final String sourceTable;
  private final String sourceColumn;
  private final String joinTable;
  private final String joinColumn;

  /**
   * The join type is the last argument.
   */
  public JoinClause(String sourceTable, String sourceColumn, String joinTable, String joinColumn, String joinType)
  {
    this.sourceTable = sourceTable;
    this.sourceColumn = sourceColumn;
    this.joinTable = joinTable;
    this.joinColumn = joinColumn;
    this.joinType = joinType;
  }

  @Override
  public void buildSql(StringBuilder sb)
  {
    // For ("a","id","b","a_id","LEFT") this writes " LEFT JOIN b ON a.id = b.a_id ".
    sb.append(" ").append(joinType).append(" JOIN ").append(joinTable).append(" ON ").append(sourceTable).append(".").append(sourceColumn)
        .append(" = ").append(joinTable).append(".").append(joinColumn).append(" ");
  }
}
