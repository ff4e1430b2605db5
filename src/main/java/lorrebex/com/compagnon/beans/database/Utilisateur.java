/*
 * Holds the user's profile and is Serializable, with plain accessors and no logic. Unlike Animal,
 * no field carries a JSON format annotation. The full constructor leaves motDePasse out, so the
 * password is only ever stored through setMotDePasse.
 */
package lorrebex.com.compagnon.beans.database;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.Date;

/**
 * L'utilisateur connecté, gardé en base locale.
 */
public class Utilisateur implements Serializable {

    private String id;
    /**
     * No constructor sets this. It stays null until setMotDePasse is called.
     */
    private String motDePasse;
    private String type;
    private String nom;
    private String prenom;
    /**
     * No JsonFormat pattern here, unlike Animal's dates, so a mapper writes it in its default date
     * form.
     */
    private Date dateDeNaissance;
    private String email;
    private String adresse1;
    private String adresse2;
    private String codePostal;
    private String ville;
    private String telephone;
    /**
     * Null means not known, which differs from false.
     */
    private Boolean assureSolly;
    /**
     * Raw image bytes; may be null when there is no picture.
     */
    private byte[] photo;
    /**
     * No format pattern, unlike dateMajServeur in Animal and Veterinaire.
     */
    private Timestamp dateMajServeur;

    /**
     * No-argument constructor for building the object field by field through the setters.
     */
    public Utilisateur() {
    }

    /**
     * motDePasse n'est pas un paramètre.
     */
    public Utilisateur(String id, String type, String nom, String prenom, Date dateDeNaissance, String email, String adresse1, String adresse2, String codePostal, String ville, String telephone, Boolean assureSolly, byte[] photo, Timestamp dateMajServeur) {
        // Arguments are assigned in declaration order. Several adjacent String parameters (address
        // lines, postcode, town, phone) mean a swapped pair compiles silently.
        this.id = id;
        this.type = type;
        this.nom = nom;
        this.prenom = prenom;
        this.dateDeNaissance = dateDeNaissance;
        this.email = email;
        this.adresse1 = adresse1;
        this.adresse2 = adresse2;
        this.codePostal = codePostal;
        this.ville = ville;
        this.telephone = telephone;
        this.assureSolly = assureSolly;
        this.photo = photo;
        this.dateMajServeur = dateMajServeur;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMotDePasse() {
        return motDePasse;
    }

    public void setMotDePasse(String motDePasse) {
        this.motDePasse = motDePasse;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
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

    public Date getDateDeNaissance() {
        return dateDeNaissance;
    }

    public void setDateDeNaissance(Date dateDeNaissance) {
        this.dateDeNaissance = dateDeNaissance;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getAdresse1() {
        return adresse1;
    }

    public void setAdresse1(String adresse1) {
        this.adresse1 = adresse1;
    }

    public String getAdresse2() {
        return adresse2;
    }

    public void setAdresse2(String adresse2) {
        this.adresse2 = adresse2;
    }

    public String getCodePostal() {
        return codePostal;
    }

    public void setCodePostal(String codePostal) {
        this.codePostal = codePostal;
    }

    public String getVille() {
        return ville;
    }

    public void setVille(String ville) {
        this.ville = ville;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public Boolean getAssureSolly() {
        return assureSolly;
    }

    public void setAssureSolly(Boolean assureSolly) {
        this.assureSolly = assureSolly;
    }

    public byte[] getPhoto() {
        return photo;
    }

    public void setPhoto(byte[] photo) {
        this.photo = photo;
    }

    public Timestamp getDateMajServeur() {
        return dateMajServeur;
    }

    public void setDateMajServeur(Timestamp dateMajServeur) {
        this.dateMajServeur = dateMajServeur;
    }
}
