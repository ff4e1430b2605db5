/*
 * Carries one act record for an animal as strings. The identifiers, name, brand, notes and date
 * are each exposed through a getter and setter. The two constructors differ in whether the
 * record's own identifier and the linked cause identifier are filled.
 */
package lorrebex.com.compagnon.beans.serveur.envois;

import com.fasterxml.jackson.annotation.JsonFormat;

public class ActeServeurBean {

  String idActe;
  String idAnimal;
  String idTypeActe;
  String idCause;
  String nom;
  String marque;
  String notes;
  /**
   * The date is held as a String. Neither constructor checks it against the yyyy-MM-dd pattern;
   * the text is stored as passed.
   */
  @JsonFormat(pattern = "yyyy-MM-dd")
  String date;


  /**
   * This constructor leaves idActe and idCause null. It takes marque before nom, while the
   * eight-argument constructor takes nom before marque. Because all arguments are Strings,
   * swapping them still compiles.
   */
  public ActeServeurBean(String idAnimal, String idTypeActe, String marque, String nom,
                         String notes, String date) {
    this.idAnimal = idAnimal;
    this.idTypeActe = idTypeActe;
    this.marque = marque;
    this.nom = nom;
    this.notes = notes;
    this.date = date;
  }

  /**
   * This constructor sets all eight fields, including idActe and idCause, which the six-argument
   * form leaves null.
   */
  public ActeServeurBean(String idActe, String idAnimal, String idTypeActe,
                         String idCause, String nom, String marque,
                         String notes, String date) {
    this.idActe = idActe;
    this.idAnimal = idAnimal;
    this.idTypeActe = idTypeActe;
    this.idCause = idCause;
    this.nom = nom;
    this.marque = marque;
    this.notes = notes;
    this.date = date;
  }

  public String getIdCause() {
    return idCause;
  }

  public void setIdCause(String idCause) {
    this.idCause = idCause;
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

  public String getMarque() {
    return marque;
  }

  public void setMarque(String marque) {
    this.marque = marque;
  }

  public String getIdTypeActe() {
    return idTypeActe;
  }

  public void setIdTypeActe(String idTypeActe) {
    this.idTypeActe = idTypeActe;
  }

  public String getNom() {
    return nom;
  }

  public void setNom(String nom) {
    this.nom = nom;
  }

  public String getNotes() {
    return notes;
  }

  public void setNotes(String notes) {
    this.notes = notes;
  }

  public String getDate() {
    return date;
  }

  public void setDate(String date) {
    this.date = date;
  }

  
  
}
