/*
 * Adds to the generated Rendezvous definitions one select of every rendezvous for a given animal
 * id.
 */
package lorrebex.com.compagnon.persistence.tables;

import lorrebex.com.compagnon.persistence.tables.generated.RendezvousDefaultTable;

public interface RendezvousTable extends RendezvousDefaultTable {

	String QUERY_SELECT_BY_ID_ANIMAL = "select * from Rendezvous where mc_id_animal=?";
}
