/*
 * Adds two statements to the generated Cause definitions: a select by animal id, and a delete of
 * every cause row with a given type id.
 */
package lorrebex.com.compagnon.persistence.tables;

import lorrebex.com.compagnon.persistence.tables.generated.CauseDefaultTable;

public interface CauseTable extends CauseDefaultTable {
	String QUERY_SELECT_ALL_ID_ANIMAL = QUERY_SELECT_ALL + " where " + ID_ANIMAL + " =?";

	String DELETE_BY_TYPE_CAUSE = "delete from " + TABLE_NAME + " where " + ID_TYPECAUSE + " =?";
}
