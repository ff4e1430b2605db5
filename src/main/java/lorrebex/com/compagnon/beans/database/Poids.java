/*
 * Records one weight measurement for an animal: the day it was taken, the value, an optional link
 * to a cause and the server update time. The two constructors differ only in whether
 * dateMajServeur is supplied.
 */
package lorrebex.com.compagnon.beans.database;

import com.fasterxml.jackson.annotation.JsonFormat;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.Date;

public class Poids implements Serializable {
    private String id;
    private String idAnimal;
    /**
     * Written to JSON as a day only, so the time of day held in the Date is not kept.
     */
    @JsonFormat(pattern = "yyyy-MM-dd")
    private Date dateMesure;
    /**
     * A boxed Double, so the value can be null; unboxing it into a double would then throw
     * NullPointerException.
     */
    private Double poids;
    private String idCause;
    @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss")
    private Timestamp dateMajServeur;

    public Poids() {
    }

    public Poids(String id, String idAnimal, Date dateMesure, Double poids, String idCause) {
        this.id = id;
        this.idAnimal = idAnimal;
        this.dateMesure = dateMesure;
        this.poids = poids;
        this.idCause = idCause;
    }

    /**
     * Use this form when the server update time is already known; the five-argument form leaves it
     * null.
     */
    public Poids(String id, String idAnimal, Date dateMesure, Double poids, String idCause, Timestamp dateMajServeur) {
        this.id = id;
        this.idAnimal = idAnimal;
        this.dateMesure = dateMesure;
        this.poids = poids;
        this.idCause = idCause;
        this.dateMajServeur = dateMajServeur;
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

    public Date getDateMesure() {
        return dateMesure;
    }

    public void setDateMesure(Date dateMesure) {
        this.dateMesure = dateMesure;
    }

    public Double getPoids() {
        return poids;
    }

    public void setPoids(Double poids) {
        this.poids = poids;
    }

    public String getIdCause() {
        return idCause;
    }

    public void setIdCause(String idCause) {
        this.idCause = idCause;
    }

    public Timestamp getDateMajServeur() {
        return dateMajServeur;
    }

    public void setDateMajServeur(Timestamp dateMajServeur) {
        this.dateMajServeur = dateMajServeur;
    }
}
