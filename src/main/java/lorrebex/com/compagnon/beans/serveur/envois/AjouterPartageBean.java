/*
 * Pairs a beneficiary email with a list of animal identifiers for a sharing request. Both values
 * are stored as given.
 */
package lorrebex.com.compagnon.beans.serveur.envois;

import java.util.List;

public class AjouterPartageBean {
    String emailBeneficiaire;

    List<String> idAnimaux;

    /**
     * The list is kept by reference, so changes the caller makes to it afterwards show in
     * getIdAnimaux.
     */
    public AjouterPartageBean(String emailBeneficiaire, List<String> idAnimaux) {
        this.emailBeneficiaire = emailBeneficiaire;
        this.idAnimaux = idAnimaux;
    }

    public String getEmailBeneficiaire() {
        return emailBeneficiaire;
    }

    public void setEmailBeneficiaire(String emailBeneficiaire) {
        this.emailBeneficiaire = emailBeneficiaire;
    }

    public List<String> getIdAnimaux() {
        return idAnimaux;
    }

    public void setIdAnimaux(List<String> idAnimaux) {
        this.idAnimaux = idAnimaux;
    }
}
