/*
 * Adds three Document selects to the generated definitions: plain documents and passports per
 * animal, and documents per act.
 */
package lorrebex.com.compagnon.persistence.tables;

import lorrebex.com.compagnon.persistence.tables.generated.DocumentDefaultTable;

public interface DocumentTable extends DocumentDefaultTable {
	/**
	 * A row counts as a plain document only when its type is null or empty; rows typed 'passport'
	 * are left to the next query.
	 */
	String QUERY_SELECT_ALL_DOCUMENTS_BY_ANIMAL = QUERY_SELECT_ALL + " where " + ID_ANIMAL +
			" =? " +
			" and (" + TYPE + " is null or " + TYPE + "='')";

	String QUERY_SELECT_ALL_PASSPORTS_BY_ANIMAL = QUERY_SELECT_ALL + " where " + ID_ANIMAL + "=? and " + TYPE + " = 'passport'";

	String QUERY_SELECT_ALL_DOCUMENTS_BY_ACTE = QUERY_SELECT_ALL + " where " + ID_ACTE +
			"=?";

}
