/*
 * Carries one weight measurement for an animal. It holds ids as strings, the measurement date as a
 * string and the weight as a Double. All five values are set by its single constructor and then
 * exposed through getters and setters.
 */
package lorrebex.com.compagnon.beans.serveur.envois;

import com.fasterxml.jackson.annotation.JsonFormat;

public class PoidsServeurBean {


    private String idPoids;
    private String idAnimal;
    /**
     * dateMesure is a String. The constructor stores it unchanged, without checking the yyyy-MM-dd
     * pattern.
     */
    @JsonFormat(pattern = "yyyy-MM-dd")
    private String dateMesure;
    /**
     * A Double, so it can hold null as well as a number. Callers that unbox it must handle the
     * null case.
     */
    private Double poids;
    private String idCause;

    /**
     * There is no constructor without an idPoids. Pass null for the ids that are not known yet.
     */
    public PoidsServeurBean(String idPoids, String idAnimal, String dateMesure, Double poids, String idCause) {
        super();
        this.idPoids = idPoids;
        this.idAnimal = idAnimal;
        this.dateMesure = dateMesure;
        this.poids = poids;
        this.idCause = idCause;
    }

    public String getIdPoids() {
        return idPoids;
    }

    public void setIdPoids(String idPoids) {
        this.idPoids = idPoids;
    }

    public String getIdAnimal() {
        return idAnimal;
    }

    public void setIdAnimal(String idAnimal) {
        this.idAnimal = idAnimal;
    }

    public String getDateMesure() {
        return dateMesure;
    }

    public void setDateMesure(String dateMesure) {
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
}
