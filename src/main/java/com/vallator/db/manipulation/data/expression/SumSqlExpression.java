/*
 * Renders an aggregate sum over a nested expression, for use as a select column.
 */
package com.vallator.db.manipulation.data.expression;

/**
 * SUM(expression) with an optional column alias.
 */
public class SumSqlExpression extends AbstractSqlExpression
{

  private final AbstractSqlExpression sqlExpression;
  private final String alias;

  public SumSqlExpression(AbstractSqlExpression sqlExpression, String alias)
  {
    this.sqlExpression = sqlExpression;
    this.alias = alias;
  }

  public SumSqlExpression(AbstractSqlExpression sqlExpression)
  {
    this.sqlExpression = sqlExpression;
    this.alias = null;
  }



  @Override
  public String toString()
  {
    // For inner "price" and alias "total" this returns " SUM(price) AS total "; a null alias
    // leaves " SUM(price) ".
    return " SUM(" + sqlExpression.toString() + ") " + (alias != null ? "AS " + alias + " " : "");
  }
}
