/*
 * Adds to the generated Memo definitions one select of every memo for a given animal id.
 */
package lorrebex.com.compagnon.persistence.tables;

import lorrebex.com.compagnon.persistence.tables.generated.MemoDefaultTable;

public interface MemoTable extends MemoDefaultTable {

	String QUERY_SELECT_BY_ID_ANIMAL = QUERY_SELECT_ALL + " where " + ID_ANIMAL + "=?";

}
