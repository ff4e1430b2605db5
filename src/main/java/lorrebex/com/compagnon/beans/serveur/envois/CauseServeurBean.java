/*
 * Carries one cause record for an animal as strings: identifiers, type, notes, name and diagnosis
 * date. The two constructors differ only in whether idCause is filled.
 */
package lorrebex.com.compagnon.beans.serveur.envois;

import com.fasterxml.jackson.annotation.JsonFormat;

public class CauseServeurBean {


  String idCause;
  String idAnimal;
  String idTypeCause;
  String notes;
  String nom;
  /**
   * dateDiagnostic is a String. The constructors store it unchanged, without checking it against
   * the yyyy-MM-dd pattern.
   */
  @JsonFormat(pattern = "yyyy-MM-dd")
  String dateDiagnostic;

  /**
   * This constructor leaves idCause null. The call to super() only runs Object's constructor. Note
   * the argument order: notes comes before nom, the reverse of ActeServeurBean's eight-argument
   * constructor.
   */
  public CauseServeurBean(String idAnimal, String idTypeCause,
                          String notes, String nom, String dateDiagnostic) {
    super();
    this.idAnimal = idAnimal;
    this.idTypeCause = idTypeCause;
    this.notes = notes;
    this.nom = nom;
    this.dateDiagnostic = dateDiagnostic;
  }

  /**
   * Same as the five-argument constructor, with idCause added first. All six arguments are
   * Strings, so the compiler cannot catch a swap.
   */
  public CauseServeurBean(String idCause, String idAnimal, String idTypeCause,
                          String notes, String nom, String dateDiagnostic) {
    super();
    this.idCause = idCause;
    this.idAnimal = idAnimal;
    this.idTypeCause = idTypeCause;
    this.notes = notes;
    this.nom = nom;
    this.dateDiagnostic = dateDiagnostic;
  }

  public String getIdAnimal() {
    return idAnimal;
  }

  public void setIdAnimal(String idAnimal) {
    this.idAnimal = idAnimal;
  }

  public String getIdTypeCause() {
    return idTypeCause;
  }

  public void setIdTypeCause(String idTypeCause) {
    this.idTypeCause = idTypeCause;
  }

  public String getNotes() {
    return notes;
  }

  public void setNotes(String notes) {
    this.notes = notes;
  }

  public String getNom() {
    return nom;
  }

  public void setNom(String nom) {
    this.nom = nom;
  }

  public String getDateDiagnostic() {
    return dateDiagnostic;
  }

  public void setDateDiagnostic(String dateDiagnostic) {
    this.dateDiagnostic = dateDiagnostic;
  }

  public String getIdCause() {
    return idCause;
  }

  public void setIdCause(String idCause) {
    this.idCause = idCause;
  }

}
