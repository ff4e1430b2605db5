/*
 * Carries one act record between server and app: Jackson reads and writes its fields as JSON, and
 * the class is Serializable, so a whole instance can also travel through Java serialization. The
 * two time fields use different formats. The full constructor leaves the server update time unset,
 * so that value comes only from JSON or from its setter.
 */
package lorrebex.com.compagnon.beans.serveur.retours;

import com.fasterxml.jackson.annotation.JsonFormat;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.Date;
import java.util.List;

import lorrebex.com.compagnon.beans.database.Document;

@SuppressWarnings("unused")
public class ActeResponseBean implements Serializable {

    /**
     * Serialized as date and time to the second, with a literal T between them and no fraction of
     * a second or zone suffix in the text.
     */
    @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss")
    private Timestamp dateMajServeur;
    private String id;
    private String nom;
    /**
     * Only year, month and day are written, so any time of day held in this Date is lost on a
     * round trip through JSON.
     */
    @JsonFormat(pattern = "yyyy-MM-dd")
    private Date date;
    private String idCause;
    /**
     * Holds the caller's list object itself, not a copy, since both the constructor and the setter
     * assign it directly.
     */
    private List<Document> documents;
    private String notes;
    private String marque;
    private String idAnimal;
    private String idTypeacte;
    private String idRendezvous;

    public ActeResponseBean() {
    }

    /**
     * Fills every field except dateMajServeur, which stays null until setDateMajServeur or JSON
     * reading sets it.
     */
    public ActeResponseBean(String id, String nom, Date date, String idCause, List<Document> documents, String notes, String marque, String idAnimal, String idTypeacte, String idRendezvous) {
        this.id = id;
        this.nom = nom;
        this.date = date;
        this.idCause = idCause;
        this.documents = documents;
        this.notes = notes;
        this.marque = marque;
        this.idAnimal = idAnimal;
        this.idTypeacte = idTypeacte;
        this.idRendezvous = idRendezvous;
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

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public String getIdCause() {
        return idCause;
    }

    public void setIdCause(String idCause) {
        this.idCause = idCause;
    }

    public List<Document> getDocuments() {
        return documents;
    }

    public void setDocuments(List<Document> documents) {
        this.documents = documents;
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

    public String getIdTypeacte() {
        return idTypeacte;
    }

    public void setIdTypeacte(String idTypeacte) {
        this.idTypeacte = idTypeacte;
    }

    public String getMarque() {
        return marque;
    }

    public void setMarque(String marque) {
        this.marque = marque;
    }

    public String getIdAnimal() {
        return idAnimal;
    }

    public void setIdAnimal(String idAnimal) {
        this.idAnimal = idAnimal;
    }

    public String getIdRendezvous() {
        return idRendezvous;
    }

    public void setIdRendezvous(String idRendezvous) {
        this.idRendezvous = idRendezvous;
    }
}
