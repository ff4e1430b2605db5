package lorrebex.com.compagnon.beans.database;

/**
 * Type de périodicité d'un mémo : heures, jours, semaines, mois ou ans.
 */
public class Typeperiodicite {

    private String id;
    private String libelle;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLibelle() {
        return libelle;
    }

    public void setLibelle(String libelle) {
        this.libelle = libelle;
    }
}
