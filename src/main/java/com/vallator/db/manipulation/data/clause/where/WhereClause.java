/*
 * Marks clauses that SqlSelect accepts in its where list.
 */
package com.vallator.db.manipulation.data.clause.where;

import com.vallator.db.manipulation.data.clause.SqlClause;

public abstract class WhereClause extends SqlClause
{

}
