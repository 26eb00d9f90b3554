/*
 * Builds a SELECT statement from parts collected through chainable setters and add methods, each
 * returning this. The lists start null and are created on first add. buildSql then writes the
 * parts in a fixed order: hint, distinct, columns, FROM, joins, WHERE, GROUP BY, ORDER BY and
 * offset-fetch. Each clause appends into the same StringBuilder, so the statement grows left to
 * right. The parameter array is only stored here; buildSql does not read it.
 */
package com.vallator.db.manipulation.data.clause;

import com.vallator.db.manipulation.data.clause.join.JoinClause;
import com.vallator.db.manipulation.data.clause.where.WhereClause;
import com.vallator.db.manipulation.data.expression.AbstractSqlExpression;

import java.util.ArrayList;

public class SqlSelect
{

  private final String tableName;
  private String tableAlias;
  private ArrayList<AbstractSqlExpression> selectExpressions;
  private ArrayList<JoinClause> joinClauses;
  private ArrayList<WhereClause> whereClauses;
  private ArrayList<AbstractSqlExpression> groupByClauses;
  private ArrayList<OrderByClause> orderByClauses;
  private OffsetFetchClause offsetFetchClause;
  /**
   * These Boolean flags may be null; buildSql treats null the same as false.
   */
  private Boolean isDistinct;
  private Boolean useParallelHint;
  /**
   * Kept beside the statement for callers; nothing in this class reads or checks it against the
   * placeholders.
   */
  private Object[] parameters;


  public SqlSelect(String tableName)
  {
    super();
    this.tableName = tableName;
  }


  public String buildSql()
  {
    StringBuilder sb = new StringBuilder();
    sb.append("SELECT ");

    if (useParallelHint != null && useParallelHint)
    {
      sb.append(" /*+Parallel*/ ");
    }

    if (isDistinct != null && isDistinct)
    {
      sb.append(" distinct ");
    }

    // A null or empty column list falls back to "*", so a bare SqlSelect("T") builds "SELECT *
    // FROM ( T )".
    if (selectExpressions != null && !selectExpressions.isEmpty())
    {
      for (int i = 0; i < selectExpressions.size(); i++)
      {
        if (i > 0)
          sb.append(", ");

        sb.append(selectExpressions.get(i).toString());
      }
    }
    else
    {
      sb.append("*");
    }

    // An empty alias is handled like null; with alias "x" the FROM becomes " FROM ( T x )".
    if (tableAlias != null && !tableAlias.equals(""))
    {
      sb.append(" FROM ( ").append(tableName).append(" ").append(tableAlias).append(" )");
    }
    else
    {
      sb.append(" FROM ( ").append(tableName).append(" )");
    }

    if (joinClauses != null && !joinClauses.isEmpty())
    {
      for (JoinClause joinClause : joinClauses)
      {
        joinClause.buildSql(sb);
      }
    }

    // Where clauses are concatenated with no separator, so callers must add AndClause, OrClause
    // and bracket clauses between conditions themselves.
    if (whereClauses != null && !whereClauses.isEmpty())
    {
      sb.append(" WHERE ");
      for (WhereClause clause : whereClauses)
      {
        clause.buildSql(sb);
      }
    }

    if (groupByClauses != null && !groupByClauses.isEmpty())
    {
      sb.append(" GROUP BY ");
      // The flag puts ", " before every item except the first, giving "a, b, c".
      boolean notFirst = false;
      for (AbstractSqlExpression clause : groupByClauses)
      {
        if (notFirst)
          sb.append(", ");

        notFirst = true;

        sb.append(clause.toString());
      }
    }

    if (orderByClauses != null && !orderByClauses.isEmpty())
    {
      sb.append(" ORDER BY ");
      boolean notFirst = false;
      for (OrderByClause clause : orderByClauses)
      {
        if (notFirst)
          sb.append(", ");

        notFirst = true;

        clause.buildSql(sb);
      }
    }

    // Written last, after ORDER BY, since the offset-fetch syntax follows the ordering.
    if (offsetFetchClause != null)
    {
      offsetFetchClause.buildSql(sb);
    }

    return sb.toString();
  }


  /**
   * Creates the list on first use; repeated calls add duplicates without checking.
   */
  public SqlSelect addSelectExpression(AbstractSqlExpression column)
  {
    if (selectExpressions == null)
    {
      selectExpressions = new ArrayList<>();
    }

    selectExpressions.add(column);

    return this;
  }


  public SqlSelect addWhereClause(WhereClause clause)
  {
    if (whereClauses == null)
    {
      whereClauses = new ArrayList<>();
    }

    whereClauses.add(clause);

    return this;
  }


  public SqlSelect addGroupByClause(AbstractSqlExpression clause)
  {
    if (groupByClauses == null)
    {
      groupByClauses = new ArrayList<>();
    }

    groupByClauses.add(clause);

    return this;
  }


  public SqlSelect addOrderByClause(OrderByClause clause)
  {
    if (orderByClauses == null)
    {
      orderByClauses = new ArrayList<>();
    }

    orderByClauses.add(clause);

    return this;
  }


  /**
   * Replaces any earlier offset-fetch clause rather than adding a second one.
   */
  public SqlSelect addOffsetFetchClause(OffsetFetchClause offsetFetchClause)
  {
    this.offsetFetchClause = offsetFetchClause;

    return this;
  }


  public SqlSelect setIsDistinct(Boolean isDistinct)
  {
    this.isDistinct = isDistinct;

    return this;
  }


  public Object[] getParameters()
  {
    return parameters;
  }


  public void setParameters(Object[] parameters)
  {
    this.parameters = parameters;
  }


  public SqlSelect setUseParallelHint(Boolean useParallelHint)
  {
    this.useParallelHint = useParallelHint;

    return this;
  }

  public SqlSelect setTableAlias(String tableAlias)
  {
    this.tableAlias = tableAlias;

    return this;
  }

  public SqlSelect addJoinClause(JoinClause joinClause)
  {
    if (joinClauses == null)
    {
      joinClauses = new ArrayList<>();
    }

    joinClauses.add(joinClause);

    return this;
  }
}
