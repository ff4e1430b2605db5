/*
 * Adds to the generated Typeacte definitions a lookup by code, bound to one placeholder.
 */
package lorrebex.com.compagnon.persistence.tables;

import lorrebex.com.compagnon.persistence.tables.generated.TypeacteDefaultTable;

public interface TypeacteTable extends TypeacteDefaultTable {
	String QUERY_SELECT_ALL_BY_CODE = "select * from Typeacte where mc_code=?";
}
