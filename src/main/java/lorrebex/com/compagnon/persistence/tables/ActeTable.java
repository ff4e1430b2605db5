/*
 * Adds two select statements to the generated Acte table definitions; each filters on one column
 * whose value is bound to the single placeholder.
 */
package lorrebex.com.compagnon.persistence.tables;

import lorrebex.com.compagnon.persistence.tables.generated.ActeDefaultTable;

public interface ActeTable extends ActeDefaultTable {

	String QUERY_SELECT_ALL_BY_ID_CAUSE = QUERY_SELECT_ALL + " where " + ID_CAUSE + "=?";

	String QUERY_SELECT_ALL_BY_ID_RENDEZ_VOUS = QUERY_SELECT_ALL + " where " + ID_RENDEZ_VOUS +
			"=?";

}
