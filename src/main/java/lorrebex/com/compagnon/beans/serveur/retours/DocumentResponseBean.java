/*
 * Holds one document's identifiers, its type and the server update time as a plain bean used
 * through its accessors. The JsonFormat annotation shows that Jackson maps it to and from JSON.
 */
package lorrebex.com.compagnon.beans.serveur.retours;

import com.fasterxml.jackson.annotation.JsonFormat;

import java.sql.Timestamp;

@SuppressWarnings("unused")
public class DocumentResponseBean {
    private String id;
    private String idAnimal;
    private String idActe;
    private String type;
    /**
     * Written to and read from JSON as date and time to the second, with a literal T between them
     * and no fraction or zone.
     */
    @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss")
    private Timestamp dateMajServeur;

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

    public String getIdActe() {
        return idActe;
    }

    public void setIdActe(String idActe) {
        this.idActe = idActe;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Timestamp getDateMajServeur() {
        return dateMajServeur;
    }

    public void setDateMajServeur(Timestamp dateMajServeur) {
        this.dateMajServeur = dateMajServeur;
    }
}
