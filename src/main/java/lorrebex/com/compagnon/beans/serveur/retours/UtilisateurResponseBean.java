/*
 * Receives the user profile from the server as JSON; field names match the keys, and two date
 * fields give Jackson an explicit format. Besides the profile it carries the linked insured data
 * in assure, a server message and a possible new token, so a caller has to read message and
 * newToken as well as the profile fields. Every field is set through a setter, with no checks.
 */
package lorrebex.com.compagnon.beans.serveur.retours;

import com.fasterxml.jackson.annotation.JsonFormat;

import java.sql.Timestamp;
import java.util.Date;

import lorrebex.com.compagnon.beans.database.Assure;

/**
 * Profil de l'utilisateur rendu par le serveur. Un message non vide signale un refus ; newToken
 * remplace le jeton après une modification du profil.
 */
public class UtilisateurResponseBean {

    /**
     * The identifier is kept as a String, whatever form the server sends.
     */
    private String id;
    private String type;
    private String nom;
    private String prenom;
    /**
     * Read and written as a date only, year-month-day with dashes; with no timezone attribute,
     * Jackson applies its default zone, UTC unless the mapper is configured otherwise.
     */
    @JsonFormat(pattern = "yyyy-MM-dd")
    private Date dateDeNaissance;
    private String email;
    private String adresse1;
    private String adresse2;
    private String codePostal;
    private String ville;
    private String telephone;
    /**
     * Primitive boolean: a missing key leaves it false.
     */
    private boolean assureSolly;
    /**
     * Jackson carries a byte[] as Base64 text in JSON.
     */
    private byte[] photo;
    /**
     * Date and time to the second, with a literal T and no zone or fraction; the pattern is what
     * lets Jackson map this text to java.sql.Timestamp.
     */
    @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss")
    private Timestamp dateMajServeur;
    /**
     * Nested object, mapped using the Assure bean's own fields.
     */
    private Assure assure;
    private String message;
    /**
     * Null when the key is absent from the response.
     */
    private String newToken;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public boolean isAssureSolly() {
        return assureSolly;
    }

    public void setAssureSolly(boolean assureSolly) {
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

    public Assure getAssure() {
        return assure;
    }

    public void setAssure(Assure assure) {
        this.assure = assure;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getNewToken() {
        return newToken;
    }

    public void setNewToken(String newToken) {
        this.newToken = newToken;
    }
}
