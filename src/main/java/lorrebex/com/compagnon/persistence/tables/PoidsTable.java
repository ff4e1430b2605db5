/*
 * Adds Poids selects by animal id: one unordered, and one sorted by measurement date.
 */
package lorrebex.com.compagnon.persistence.tables;

import lorrebex.com.compagnon.persistence.tables.generated.PoidsDefaultTable;

public interface PoidsTable extends PoidsDefaultTable {
	String QUERY_SELECT_BY_ID_ANIMAL = "select * from Poids where mc_id_animal=?";
	/**
	 * Sorts descending, so the most recent measurement comes first.
	 */
	String QUERY_SELECT_BY_ID_ANIMAL_DESC = "select * from Poids where mc_id_animal=?" +
			" order by mc_date_mesure desc";



}
