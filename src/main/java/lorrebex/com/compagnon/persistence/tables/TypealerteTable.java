/*
 * Adds to the generated Typealerte definitions a lookup that matches on the label column.
 */
package lorrebex.com.compagnon.persistence.tables;

import lorrebex.com.compagnon.persistence.tables.generated.TypealerteDefaultTable;

public interface TypealerteTable extends TypealerteDefaultTable {
	String QUERY_SELECT_BY_TYPE = "select * from Typealerte where mc_libelle=?";

}
