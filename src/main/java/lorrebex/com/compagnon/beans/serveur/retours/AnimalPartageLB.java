/*
 * Holds just the name and the raw photo bytes of a shared animal; the getter returns the stored
 * array itself, not a copy.
 */
package lorrebex.com.compagnon.beans.serveur.retours;

/**
 * L'animal d'un partage, en version légère.
 */
public class AnimalPartageLB {

    private String nom;
    private byte[] photo;

    public String getNom() {
        return nom;
    }

    public void setNom(String nom) {
        this.nom = nom;
    }

    public byte[] getPhoto() {
        return photo;
    }

    public void setPhoto(byte[] photo) {
        this.photo = photo;
    }
}
