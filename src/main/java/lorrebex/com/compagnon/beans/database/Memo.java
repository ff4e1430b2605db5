/*
 * Holds a memo for an animal: a subject, start and end times, a repeat count with a periodicity
 * type id, notes, an alert type and the server update time. Evenement.evenementFromMemo copies its
 * id, subject, times, animal id and alert type into a shared event, leaving periodicity and notes
 * behind.
 */
package lorrebex.com.compagnon.beans.database;

import java.io.Serializable;

import org.joda.time.LocalDateTime;

public class Memo implements Serializable {

    private String id;
    private String sujet;
    /**
     * Joda LocalDateTime carries no time zone, and unlike Acte's dates these fields have no
     * Jackson format annotation.
     */
    private LocalDateTime dateDebut;
    private LocalDateTime dateFin;
    /**
     * A primitive int, so a memo built with the no-argument constructor has 0 here rather than
     * null, while idTypePeriodicite stays null.
     */
    private int periodicite;
    private String idTypePeriodicite;
    private String notes;
    private String idTypeAlert;
    /**
     * Unlike the Timestamp used by Acte, Cause, Document and Poids, this server update time is a
     * Joda LocalDateTime, as in Rendezvous.
     */
    private LocalDateTime dateMajServeur;
    private String idAnimal;

    public Memo() {
    }

    /**
     * Every field but dateMajServeur is taken here; that one is set only through
     * setDateMajServeur.
     */
    public Memo(String id, String sujet, LocalDateTime dateDebut, LocalDateTime dateFin, int periodicite, String idTypePeriodicite, String notes, String idTypeAlert, String idAnimal) {
        this.id = id;
        this.sujet = sujet;
        this.dateDebut = dateDebut;
        this.dateFin = dateFin;
        this.periodicite = periodicite;
        this.idTypePeriodicite = idTypePeriodicite;
        this.notes = notes;
        this.idTypeAlert = idTypeAlert;
        this.idAnimal = idAnimal;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSujet() {
        return sujet;
    }

    public void setSujet(String sujet) {
        this.sujet = sujet;
    }

    public LocalDateTime getDateDebut() {
        return dateDebut;
    }

    public void setDateDebut(LocalDateTime dateDebut) {
        this.dateDebut = dateDebut;
    }

    public LocalDateTime getDateFin() {
        return dateFin;
    }

    public void setDateFin(LocalDateTime dateFin) {
        this.dateFin = dateFin;
    }

    public int getPeriodicite() {
        return periodicite;
    }

    public void setPeriodicite(int periodicite) {
        this.periodicite = periodicite;
    }

    public String getIdTypePeriodicite() {
        return idTypePeriodicite;
    }

    public void setIdTypePeriodicite(String idTypePeriodicite) {
        this.idTypePeriodicite = idTypePeriodicite;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getIdTypeAlert() {
        return idTypeAlert;
    }

    public void setIdTypeAlert(String idTypeAlert) {
        this.idTypeAlert = idTypeAlert;
    }

    public LocalDateTime getDateMajServeur() {
        return dateMajServeur;
    }

    public void setDateMajServeur(LocalDateTime dateMajServeur) {
        this.dateMajServeur = dateMajServeur;
    }

    public String getIdAnimal() {
        return idAnimal;
    }

    public void setIdAnimal(String idAnimal) {
        this.idAnimal = idAnimal;
    }
}
