/*
 * Declares no fields or methods, so any instance carries no data.
 */
package lorrebex.com.compagnon.beans.serveur.retours;

public class SaveDossierRetourBean {

}
