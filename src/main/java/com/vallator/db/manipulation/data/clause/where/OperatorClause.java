/*
 * Renders a binary comparison between a column expression and either a literal expression or a
 * bound placeholder.
 */
package com.vallator.db.manipulation.data.clause.where;

import com.vallator.db.manipulation.data.expression.AbstractSqlExpression;

public class OperatorClause extends WhereClause
{

  private final AbstractSqlExpression column;
  private final String operator;
  /**
   * Left null by the two-argument constructor, which makes buildSql emit a placeholder.
   */
  private AbstractSqlExpression value;

  public OperatorClause(AbstractSqlExpression column, String operator)
  {
    this.column = column;
    this.operator = operator;
  }

  public OperatorClause(AbstractSqlExpression column, String operator, AbstractSqlExpression value)
  {
    this.column = column;
    this.operator = operator;
    this.value = value;
  }

  @Override
  public void buildSql(StringBuilder sb)
  {
    sb.append(column.toString()).append(" ").append(operator).append(" ");

    // For column "age", operator ">" and no value this writes "age > ? "; with a value it writes
    // that expression's text instead.
    if (value != null)
      sb.append(value.toString()).append(" ");
    else
      sb.append("? ");
  }

}
