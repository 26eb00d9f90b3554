package com.vallator.db.manipulation.data.expression;

/**
 * A column, or any SQL text, rendered as given. Ex: t.amount
 */
public class ColumnSqlExpression extends AbstractSqlExpression
{

  private final String column;

  public ColumnSqlExpression(String column)
  {
    this.column = column;
  }


  @Override
  public String toString()
  {
    return column;
  }
}
