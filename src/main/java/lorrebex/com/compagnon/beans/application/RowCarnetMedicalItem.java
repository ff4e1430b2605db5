package lorrebex.com.compagnon.beans.application;

import lorrebex.com.compagnon.beans.database.Acte;
import lorrebex.com.compagnon.beans.database.Cause;
import lorrebex.com.compagnon.beans.database.Poids;

/**
 * Une ligne du carnet médical : un poids, une cause ou un acte, ou, pour les traitements, le
 * seul code de la ligne (7 à 10).
 */
public class RowCarnetMedicalItem {

    private int idTraitement;
    private Poids poids;
    private Cause cause;
    private Acte acte;

    public RowCarnetMedicalItem(int idTraitement) {
        this.idTraitement = idTraitement;
    }

    public RowCarnetMedicalItem(Poids poids) {
        this.poids = poids;
    }

    public RowCarnetMedicalItem(Cause cause) {
        this.cause = cause;
    }

    public RowCarnetMedicalItem(Acte acte) {
        this.acte = acte;
    }

    public int getIdTraitement() {
        return idTraitement;
    }

    public Poids getPoids() {
        return poids;
    }

    public Cause getCause() {
        return cause;
    }

    public Acte getActe() {
        return acte;
    }
}
