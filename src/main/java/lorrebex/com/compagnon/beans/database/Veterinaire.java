/*
 * Represents a vet place. It carries the Google Maps data (place id, name, address, phone and
 * coordinates as text), whether the vet is the referent, and the ids that tie it to a user.
 * distance is a BigDecimal set separately and used for sorting by proximity. Jackson fills it
 * through the no-argument constructor, and dateMajServeur is the only field with a JSON format.
 */
package lorrebex.com.compagnon.beans.database;

import com.fasterxml.jackson.annotation.JsonFormat;

import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.Timestamp;

/**
 * Un vétérinaire (lieu Google Maps). distance n'est calculée que sur le téléphone, pour trier par
 * proximité.
 */
public class Veterinaire implements Serializable {

    private String id;
    /**
     * The Google Maps place id, the same value as Results.place_id.
     */
    private String placeId;
    private String nom;
    private String adresse;
    private String telephone;
    /**
     * Text, as in Results.Location, so Maps coordinates copy straight in. Computing a distance
     * requires parsing both values.
     */
    private String latitude;
    private String longitude;
    /**
     * Boolean wrapper, so null (not set) differs from false.
     */
    private Boolean referent;
    private String idAssociationAvecUtilisateur;
    private String idUtilisateur;
    /**
     * Date and time to the second, with no zone, as text. Milliseconds are lost when written.
     */
    @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss")
    private Timestamp dateMajServeur;
    /**
     * Null until setDistance is called, so a comparator sorting by distance must handle null.
     * BigDecimal comparison should use compareTo, because equals also compares scale.
     */
    private BigDecimal distance;

    /**
     * No-argument constructor so Jackson can create the object and then fill it through the
     * setters.
     */
    public Veterinaire() {
    }

    /**
     * id, dateMajServeur et distance ne sont pas des paramètres.
     */
    public Veterinaire(String placeId, String nom, String adresse, String telephone, String latitude, String longitude, Boolean referent, String idAssociationAvecUtilisateur, String idUtilisateur) {
        // Nine values assigned in parameter order. latitude comes before longitude, and both are
        // Strings, so swapping them compiles without error.
        this.placeId = placeId;
        this.nom = nom;
        this.adresse = adresse;
        this.telephone = telephone;
        this.latitude = latitude;
        this.longitude = longitude;
        this.referent = referent;
        this.idAssociationAvecUtilisateur = idAssociationAvecUtilisateur;
        this.idUtilisateur = idUtilisateur;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPlaceId() {
        return placeId;
    }

    public void setPlaceId(String placeId) {
        this.placeId = placeId;
    }

    public String getNom() {
        return nom;
    }

    public void setNom(String nom) {
        this.nom = nom;
    }

    public String getAdresse() {
        return adresse;
    }

    public void setAdresse(String adresse) {
        this.adresse = adresse;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public Boolean getReferent() {
        return referent;
    }

    public void setReferent(Boolean referent) {
        this.referent = referent;
    }

    public String getIdAssociationAvecUtilisateur() {
        return idAssociationAvecUtilisateur;
    }

    public void setIdAssociationAvecUtilisateur(String idAssociationAvecUtilisateur) {
        this.idAssociationAvecUtilisateur = idAssociationAvecUtilisateur;
    }

    public String getIdUtilisateur() {
        return idUtilisateur;
    }

    public void setIdUtilisateur(String idUtilisateur) {
        this.idUtilisateur = idUtilisateur;
    }

    public Timestamp getDateMajServeur() {
        return dateMajServeur;
    }

    public void setDateMajServeur(Timestamp dateMajServeur) {
        this.dateMajServeur = dateMajServeur;
    }

    public BigDecimal getDistance() {
        return distance;
    }

    public void setDistance(BigDecimal distance) {
        this.distance = distance;
    }
}
