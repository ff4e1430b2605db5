/*
 * Records a diagnosed cause for an animal: a name, the day it was diagnosed, free notes, links to
 * the animal and to a cause type, and the time the server last updated it. Three constructors fill
 * progressively more fields, and none of them sets dateMajServeur.
 */
package lorrebex.com.compagnon.beans.database;

import com.fasterxml.jackson.annotation.JsonFormat;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.Date;

public class Cause implements Serializable {
    private String id;
    private String nom;
    /**
     * Serialized to JSON as a day only, with the same pattern Acte uses for its date.
     */
    @JsonFormat(pattern = "yyyy-MM-dd")
    private Date dateDiagnostic;
    private String notes;
    /**
     * Same time pattern as Acte and Poids: seconds are the finest unit kept in JSON.
     */
    @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss")
    private Timestamp dateMajServeur;
    private String idAnimal;
    private String idTypecause;

    public Cause() {
    }

    /**
     * Only id and nom are set; the diagnosis date, notes, animal id and type id stay null.
     */
    public Cause(String id, String nom) {
        this.id = id;
        this.nom = nom;
    }

    /**
     * Same as the six-argument form, except that idTypecause is left null.
     */
    public Cause(String id, String nom, Date dateDiagnostic, String notes, String idAnimal) {
        this.id = id;
        this.nom = nom;
        this.dateDiagnostic = dateDiagnostic;
        this.notes = notes;
        this.idAnimal = idAnimal;
    }

    public Cause(String id, String nom, Date dateDiagnostic, String notes, String idAnimal, String idTypecause) {
        this.id = id;
        this.nom = nom;
        this.dateDiagnostic = dateDiagnostic;
        this.notes = notes;
        this.idAnimal = idAnimal;
        this.idTypecause = idTypecause;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNom() {
        return nom;
    }

    public void setNom(String nom) {
        this.nom = nom;
    }

    public Date getDateDiagnostic() {
        return dateDiagnostic;
    }

    public void setDateDiagnostic(Date dateDiagnostic) {
        this.dateDiagnostic = dateDiagnostic;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public Timestamp getDateMajServeur() {
        return dateMajServeur;
    }

    public void setDateMajServeur(Timestamp dateMajServeur) {
        this.dateMajServeur = dateMajServeur;
    }

    public String getIdAnimal() {
        return idAnimal;
    }

    public void setIdAnimal(String idAnimal) {
        this.idAnimal = idAnimal;
    }

    public String getIdTypecause() {
        return idTypecause;
    }

    public void setIdTypecause(String idTypecause) {
        this.idTypecause = idTypecause;
    }
}
