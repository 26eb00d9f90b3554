/*
 * Renders a single column and optional direction for an ORDER BY list, with separating commas
 * supplied by SqlSelect.
 */
package com.vallator.db.manipulation.data.clause;

import com.vallator.db.constant.Order;
import com.vallator.db.manipulation.data.expression.AbstractSqlExpression;

public class OrderByClause extends SqlClause
{

  private final AbstractSqlExpression column;
  private final Order order;

  public OrderByClause(AbstractSqlExpression column, Order order)
  {
    this.column = column;
    this.order = order;
  }

  @Override
  public void buildSql(StringBuilder sb)
  {
    // With a null order only the column text and two spaces are written, so no direction keyword
    // appears.
    sb.append(column.toString()).append(" ").append(order == null ? "" : order.name()).append(" ");
  }
}
