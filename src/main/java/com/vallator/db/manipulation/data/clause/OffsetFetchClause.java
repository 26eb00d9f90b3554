/*
 * Renders an offset and fetch-size pagination tail for a select, holding both values in mutable
 * fields settable after construction.
 */
package com.vallator.db.manipulation.data.clause;

public class OffsetFetchClause extends SqlClause
{

  private Long offset;
  private Long fetchSize;

  public OffsetFetchClause()
  {

  }


  public OffsetFetchClause(Long offset, Long fetchSize)
  {
    this.offset = offset;
    this.fetchSize = fetchSize;
  }


  /**
   * For offset 20 and fetchSize 10 this writes " Offset 20 rows fetch next 10 rows only ", padded
   * with spaces so it can follow any clause.
   */
  @Override
  public void buildSql(StringBuilder sb)
  {
    sb.append(" Offset ").append(offset).append(" rows fetch next ").append(fetchSize).append(" rows only ");
  }


  public Long getOffset()
  {
    return offset;
  }


  public void setOffset(Long offset)
  {
    this.offset = offset;
  }


  public Long getFetchSize()
  {
    return fetchSize;
  }


  public void setFetchSize(Long fetchSize)
  {
    this.fetchSize = fetchSize;
  }

}
