/*
 * Combines two expressions with a single-character operator into a bracketed term, optionally
 * aliased.
 */
package com.vallator.db.manipulation.data.expression;

/**
 * <AbstractSqlExpression operator AbstractSqlExpression> Ex: n*m
 */
public class ArithmeticSqlExpression extends AbstractSqlExpression
{

  private final AbstractSqlExpression left;
  private final AbstractSqlExpression right;
  private final char operator;
  private final String alias;

  public ArithmeticSqlExpression(AbstractSqlExpression left, char operator, AbstractSqlExpression right, String alias)
  {
    this.left = left;
    this.right = right;
    this.operator = operator;
    this.alias = alias;
  }


  /**
   * Without an alias no AS part is written, which suits nesting inside other expressions.
   */
  public ArithmeticSqlExpression(AbstractSqlExpression left, char operator, AbstractSqlExpression right)
  {
    this.left = left;
    this.right = right;
    this.operator = operator;
    this.alias = null;
  }


  @Override
  public String toString()
  {
    // With left "a", operator '*', right "b" and alias "t" this returns " (a * b) AS t ", brackets
    // keeping precedence when nested.
    return " (" + left.toString() + " " + operator + " " + right.toString() + ") " + (alias != null ? "AS " + alias + " " : "");
  }
}
