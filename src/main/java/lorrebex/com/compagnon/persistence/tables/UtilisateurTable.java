/*
 * Adds to the generated Utilisateur definitions a select matching the email column exactly.
 */
package lorrebex.com.compagnon.persistence.tables;

import lorrebex.com.compagnon.persistence.tables.generated.UtilisateurDefaultTable;

public interface UtilisateurTable extends UtilisateurDefaultTable {

	String QUERY_SELECT_BY_EMAIl = "select * from Utilisateur where mc_email=?";


}
