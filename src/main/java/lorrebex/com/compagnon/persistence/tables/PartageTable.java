/*
 * Adds Partage selects by animal, by beneficiary and by status. The table and column names are
 * written as literals, not taken from the inherited constants.
 */
package lorrebex.com.compagnon.persistence.tables;

import lorrebex.com.compagnon.persistence.tables.generated.PartageDefaultTable;

public interface PartageTable extends PartageDefaultTable {
	String QUERY_SELECT_BY_ID_ANIMAL = "select * from Partage where mc_id_animal=?";
	String QUERY_SELECT_BY_ID_BENEFICIAIRE = "select * from Partage where mc_id_beneficiaire=?";
	String QUERY_SELECT_BY_STATUT = "select * from Partage where mc_statut=?";

}
