/*
 * Pairs an id with a display label. There is no no-argument constructor, so each instance is built
 * in code with both values given.
 */
package lorrebex.com.compagnon.beans.database;

/**
 * Type d'utilisateur proposé à l'inscription (aucun, propriétaire, pet-sitter, autre).
 */
public class TypeUtilisateur {

    private String id;
    private String libelle;

    public TypeUtilisateur(String id, String libelle) {
        this.id = id;
        this.libelle = libelle;
    }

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
