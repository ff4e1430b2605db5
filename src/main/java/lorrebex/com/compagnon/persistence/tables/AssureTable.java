/*
 * Adds to the generated Assure definitions one select filtered by user id, bound to its only
 * placeholder.
 */
package lorrebex.com.compagnon.persistence.tables;

import lorrebex.com.compagnon.persistence.tables.generated.AssureDefaultTable;

public interface AssureTable extends AssureDefaultTable {

	String QUERY_SELECT_BY_ID_UTILISATEUR = QUERY_SELECT_ALL + " where " + ID_UTILISATEUR + "=?";
}
