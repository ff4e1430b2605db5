/*
 * Describes one act recorded for an animal, serializable both through Java serialization and as
 * JSON through Jackson. It keeps a name, a day-level date, notes and a marque. It links by string
 * id to a cause, an animal, an act type and a rendezvous, and holds the Document objects attached
 * to it. The server update time is kept apart from the act's own date.
 */
package lorrebex.com.compagnon.beans.database;

import com.fasterxml.jackson.annotation.JsonFormat;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.Date;
import java.util.List;

public class Acte implements Serializable {
    private String id;
    private String nom;
    /**
     * Jackson writes and reads this as year, month and day only, so any time of day held in the
     * Date is not kept in JSON.
     */
    @JsonFormat(pattern = "yyyy-MM-dd")
    private Date date;
    private String idCause;
    /**
     * Each Document here is Serializable too, and its own writeObject carries its file Uri as a
     * string when the act is Java-serialized.
     */
    private List<Document> listeDocuments;
    private String notes;
    private String marque;
    private String idAnimal;
    /**
     * The literal 'T' separates date from time, and seconds are the finest unit in the pattern, so
     * the Timestamp's fractional part is not kept in JSON.
     */
    @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss")
    private Timestamp dateMajServeur;
    private String idTypeacte;
    private String idRendezvous;

    public Acte() {
    }

    /**
     * dateMajServeur is the only field this constructor does not take; it stays null until
     * setDateMajServeur is called.
     */
    public Acte(String id, String nom, Date date, String idCause, List<Document> listeDocuments, String notes, String marque, String idAnimal, String idTypeacte, String idRendezvous) {
        this.id = id;
        this.nom = nom;
        this.date = date;
        this.idCause = idCause;
        this.listeDocuments = listeDocuments;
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

    public List<Document> getListeDocuments() {
        return listeDocuments;
    }

    public void setListeDocuments(List<Document> listeDocuments) {
        this.listeDocuments = listeDocuments;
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
