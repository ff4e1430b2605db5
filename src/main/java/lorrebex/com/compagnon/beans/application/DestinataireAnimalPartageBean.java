package lorrebex.com.compagnon.beans.application;

/**
 * Un destinataire du partage d'un animal et le statut de ce partage.
 */
public class DestinataireAnimalPartageBean {

    private String email;
    private String statut;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getStatut() {
        return statut;
    }

    public void setStatut(String statut) {
        this.statut = statut;
    }
}
