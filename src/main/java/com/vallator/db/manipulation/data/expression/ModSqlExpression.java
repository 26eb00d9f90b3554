/*
 * Renders the remainder function over two nested expressions, with no alias.
 */
package com.vallator.db.manipulation.data.expression;

/**
 * MOD(n, m)
 *
 * n: The dividend.
 *
 * m: The divisor.
 *
 */
public class ModSqlExpression extends AbstractSqlExpression
{

  private final AbstractSqlExpression n;
  private final AbstractSqlExpression m;

  public ModSqlExpression(AbstractSqlExpression n, AbstractSqlExpression m)
  {
    this.m = m;
    this.n = n;
  }


  @Override
  public String toString()
  {
    // Returns no padding spaces, so for n "x" and m "2" it returns "MOD(x, 2)".
    return "MOD(" + n.toString() + ", " + m.toString() + ")";
  }
}
