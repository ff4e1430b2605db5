/*
 * Holds only the last name, first name and email of the other user in a share, as three plain
 * strings with no checks; it carries no id, so two entries cannot be matched by identity here.
 */
package lorrebex.com.compagnon.beans.serveur.retours;

/**
 * L'autre personne d'un partage, en version légère.
 */
public class UtilisateurPartageLB {

    private String nom;
    private String prenom;
    private String email;

    public String getNom() {
        return nom;
    }

    public void setNom(String nom) {
        this.nom = nom;
    }

    public String getPrenom() {
        return prenom;
    }

    public void setPrenom(String prenom) {
        this.prenom = prenom;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
