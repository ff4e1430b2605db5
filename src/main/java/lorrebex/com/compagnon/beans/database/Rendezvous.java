/*
 * Holds an appointment for an animal: a subject, start and end times, a place, an author name, an
 * alert type, a rating, a link to an act and the server update time. Acte carries an idRendezvous
 * and this class an idActe, so the two can point at each other by string id. Nothing in either
 * class keeps those two links in step. Evenement.evenementFromRendezvous turns one of these into a
 * shared event.
 */
package lorrebex.com.compagnon.beans.database;

import java.io.Serializable;

import org.joda.time.LocalDateTime;

public class Rendezvous implements Serializable {
    private String id;
    private String sujet;
    /**
     * Joda LocalDateTime values without a zone, stored exactly as given; neither the constructor
     * nor the setters compare dateDebut with dateFin.
     */
    private LocalDateTime dateDebut;
    private LocalDateTime dateFin;
    private String idActe;
    private String idAnimal;
    private String lieu;
    private String nomAuteur;
    private String idTypeAlert;
    /**
     * A boxed Double that stays null when no rating is given, so callers must check it before
     * unboxing.
     */
    private Double notationVeterinaire;
    /**
     * A Joda LocalDateTime like Memo's, not the Timestamp used by Acte and Poids, and it has no
     * Jackson format annotation.
     */
    private LocalDateTime dateMajServeur;

    public Rendezvous() {
    }

    /**
     * Every field except dateMajServeur is set here.
     */
    public Rendezvous(String id, String sujet, LocalDateTime dateDebut, LocalDateTime dateFin, String idActe, String idAnimal, String lieu, String nomAuteur, String idTypeAlert, Double notationVeterinaire) {
        this.id = id;
        this.sujet = sujet;
        this.dateDebut = dateDebut;
        this.dateFin = dateFin;
        this.idActe = idActe;
        this.idAnimal = idAnimal;
        this.lieu = lieu;
        this.nomAuteur = nomAuteur;
        this.idTypeAlert = idTypeAlert;
        this.notationVeterinaire = notationVeterinaire;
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

    public String getIdActe() {
        return idActe;
    }

    public void setIdActe(String idActe) {
        this.idActe = idActe;
    }

    public String getIdAnimal() {
        return idAnimal;
    }

    public void setIdAnimal(String idAnimal) {
        this.idAnimal = idAnimal;
    }

    public String getLieu() {
        return lieu;
    }

    public void setLieu(String lieu) {
        this.lieu = lieu;
    }

    public String getNomAuteur() {
        return nomAuteur;
    }

    public void setNomAuteur(String nomAuteur) {
        this.nomAuteur = nomAuteur;
    }

    public String getIdTypeAlert() {
        return idTypeAlert;
    }

    public void setIdTypeAlert(String idTypeAlert) {
        this.idTypeAlert = idTypeAlert;
    }

    public Double getNotationVeterinaire() {
        return notationVeterinaire;
    }

    public void setNotationVeterinaire(Double notationVeterinaire) {
        this.notationVeterinaire = notationVeterinaire;
    }

    public LocalDateTime getDateMajServeur() {
        return dateMajServeur;
    }

    public void setDateMajServeur(LocalDateTime dateMajServeur) {
        this.dateMajServeur = dateMajServeur;
    }
}
