/*
 * Adds to the generated Typecause definitions a lookup by code, bound to one placeholder.
 */
package lorrebex.com.compagnon.persistence.tables;

import lorrebex.com.compagnon.persistence.tables.generated.TypecauseDefaultTable;

public interface TypecauseTable extends TypecauseDefaultTable {
	String QUERY_SELECT_ALL_BY_CODE = "select * from Typecause where mc_code=?";

}
