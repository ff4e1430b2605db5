package lorrebex.com.compagnon.beans.database;

/**
 * Type d'alerte d'un mémo ou d'un rendez-vous.
 */
public class Typealerte {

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

    /** Le libellé, que les écrans comparent pour resélectionner l'alerte enregistrée. */
    @Override
    public String toString() {
        return libelle;
    }
}
