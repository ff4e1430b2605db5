/*
 * Adds Evenement selects by memo or rendezvous id, by animal, and by start date, plus an update by
 * primary key.
 */
package lorrebex.com.compagnon.persistence.tables;

import lorrebex.com.compagnon.persistence.tables.generated.EvenementDefaultTable;

public interface EvenementTable extends EvenementDefaultTable {

	String QUERY_SELECT_BY_ID_RDV_MEMO = QUERY_SELECT_ALL + " where " + ID_RDV_MEMO + "=?";
	String QUERY_SELECT_BY_ID_ANIMAL = QUERY_SELECT_ALL + " where " + ID_ANIMAL + "=?";
	/**
	 * Binds the animal id first, then the reference time. Both this comparison and the next are
	 * strict, so an event starting exactly at that time is returned by neither.
	 */
	String QUERY_SELECT_PROCHAINEMENT_BY_ID_ANIMAL = QUERY_SELECT_ALL + " where " + ID_ANIMAL + "=? and " + DATE_DEBUT + ">?";
	String QUERY_SELECT_RECEMMENT_BY_ID_ANIMAL = QUERY_SELECT_ALL + " where " + ID_ANIMAL + "=? and " + DATE_DEBUT + "<?";
	/**
	 * Takes five parameters in this order: subject, start, end, alert type id, then the row id.
	 */
	String QUERY_UPDATE_EVENEMENT_BY_ID = "update " + TABLE_NAME + " set " + SUJET + "=?, " + DATE_DEBUT + "=?, " + DATE_FIN + "=?, " + ID_TYPE_ALERT + "=? where " + ID + "=?";

}
