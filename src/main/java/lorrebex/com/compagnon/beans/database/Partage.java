/*
 * Holds one animal share. Jackson fills the server fields, and the remaining fields are set by
 * setters or by the full constructor. It is Serializable but not Parcelable, and only date carries
 * a JSON format pattern.
 */
package lorrebex.com.compagnon.beans.database;

import com.fasterxml.jackson.annotation.JsonFormat;

import java.io.Serializable;
import java.util.Date;

/**
 * Un partage d'animal. Le serveur envoie id, idAnimal, idBeneficiaire, date et statut (en_attente,
 * ok, refuse, termine) ; nom, prenom, email, nomAnimal et photoAnimal sont remplis sur le téléphone.
 */
public class Partage implements Serializable {

    private String id;
    private String idAnimal;
    private String idBeneficiaire;
    /**
     * Date and time to the second, with no zone, as text. Milliseconds are dropped when the value
     * is written.
     */
    @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss")
    private Date date;
    /**
     * setStatut accepts any text; nothing here limits it to the four known statuses.
     */
    private String statut;
    private String nom;
    private String prenom;
    private String email;
    private String nomAnimal;
    /**
     * Raw picture bytes, possibly null.
     */
    private byte[] photoAnimal;

    /**
     * No-argument constructor so Jackson can build the object and then apply the setters.
     */
    public Partage() {
    }

    /**
     * Fills every field at once, display fields included, with arguments assigned in order. The
     * many String parameters mean a swapped pair compiles silently.
     */
    public Partage(String id, String idAnimal, String idBeneficiaire, Date date, String statut, String nom, String prenom, String email, String nomAnimal, byte[] photoAnimal) {
        this.id = id;
        this.idAnimal = idAnimal;
        this.idBeneficiaire = idBeneficiaire;
        this.date = date;
        this.statut = statut;
        this.nom = nom;
        this.prenom = prenom;
        this.email = email;
        this.nomAnimal = nomAnimal;
        this.photoAnimal = photoAnimal;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIdAnimal() {
        return idAnimal;
    }

    public void setIdAnimal(String idAnimal) {
        this.idAnimal = idAnimal;
    }

    public String getIdBeneficiaire() {
        return idBeneficiaire;
    }

    public void setIdBeneficiaire(String idBeneficiaire) {
        this.idBeneficiaire = idBeneficiaire;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public String getStatut() {
        return statut;
    }

    public void setStatut(String statut) {
        this.statut = statut;
    }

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

    public String getNomAnimal() {
        return nomAnimal;
    }

    public void setNomAnimal(String nomAnimal) {
        this.nomAnimal = nomAnimal;
    }

    public byte[] getPhotoAnimal() {
        return photoAnimal;
    }

    public void setPhotoAnimal(byte[] photoAnimal) {
        this.photoAnimal = photoAnimal;
    }
}
