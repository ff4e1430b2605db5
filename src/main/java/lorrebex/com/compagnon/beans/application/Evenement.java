/*
 * Gives rendezvous and memos one shared event shape. Each static factory copies the source's id
 * into idRdvMemo and tags typeEvenement with a fixed label, "Rendez-vous" or "Memo". It also
 * carries over the subject, the start and end times, the animal id and the alert type. Code that
 * lists events can then treat both sources alike and tell them apart by that label.
 */
package lorrebex.com.compagnon.beans.application;

import org.joda.time.LocalDateTime;

import lorrebex.com.compagnon.beans.database.Memo;
import lorrebex.com.compagnon.beans.database.Rendezvous;

public class Evenement {
    /**
     * Neither constructor sets this int, so it stays 0 until setId is called; the source record's
     * string id lives in idRdvMemo instead.
     */
    private int id;
    private String idRdvMemo;
    private String typeEvenement;
    private String sujet;
    /**
     * Joda LocalDateTime is immutable, so sharing the source record's instances here cannot let
     * one object's times change through the other.
     */
    private LocalDateTime dateDebut;
    private LocalDateTime dateFin;
    private String idAnimal;
    private String idTypeAlert;

    public Evenement() {}

    public Evenement(final String idRdvMemo, final String typeEvenement, final String sujet, final LocalDateTime dateDebut, final LocalDateTime dateFin, final String idAnimal, final String idTypeAlert) {
        this.idRdvMemo = idRdvMemo;
        this.typeEvenement = typeEvenement;
        this.sujet = sujet;
        this.dateDebut = dateDebut;
        this.dateFin = dateFin;
        this.idAnimal = idAnimal;
        this.idTypeAlert = idTypeAlert;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getIdRdvMemo() {
        return idRdvMemo;
    }

    public void setIdRdvMemo(String idRdvMemo) {
        this.idRdvMemo = idRdvMemo;
    }

    public String getTypeEvenement() {
        return typeEvenement;
    }

    public void setTypeEvenement(String typeEvenement) {
        this.typeEvenement = typeEvenement;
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

    public String getIdAnimal() {
        return idAnimal;
    }

    public void setIdAnimal(String idAnimal) {
        this.idAnimal = idAnimal;
    }

    public String getIdTypeAlert() {
        return idTypeAlert;
    }

    public void setIdTypeAlert(String idTypeAlert) {
        this.idTypeAlert = idTypeAlert;
    }

    /**
     * Copies only the fields the shared event needs: place, author, rating and act id are left
     * behind, and a null argument throws NullPointerException.
     */
    public static Evenement evenementFromRendezvous(Rendezvous rendezvous)  {
        return new Evenement(rendezvous.getId(), "Rendez-vous", rendezvous.getSujet(), rendezvous.getDateDebut(), rendezvous.getDateFin(), rendezvous.getIdAnimal(), rendezvous.getIdTypeAlert());
    }

    /**
     * A null memo throws NullPointerException at memo.getId().
     */
    public static Evenement evenementFromMemo(Memo memo) {
    return new Evenement(memo.getId(), "Memo", memo.getSujet(), memo.getDateDebut(), memo.getDateFin(), memo.getIdAnimal(), memo.getIdTypeAlert());
}
}
