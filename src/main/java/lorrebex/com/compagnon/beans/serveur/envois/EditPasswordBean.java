/*
 * Carries a password change as three independent strings. Nothing here compares motDePasse with
 * motDePasseConfirm or checks the old password; whatever is set is carried as is.
 */
package lorrebex.com.compagnon.beans.serveur.envois;

/**
 * Changement du mot de passe : l'ancien, le nouveau et sa confirmation.
 */
public class EditPasswordBean {

    private String ancienMotDePasse;
    private String motDePasse;
    private String motDePasseConfirm;

    public EditPasswordBean() {
    }

    /**
     * Arguments go old, new, then confirmation; all three are Strings, so swapping two of them
     * still compiles.
     */
    public EditPasswordBean(String ancienMotDePasse, String motDePasse, String motDePasseConfirm) {
        this.ancienMotDePasse = ancienMotDePasse;
        this.motDePasse = motDePasse;
        this.motDePasseConfirm = motDePasseConfirm;
    }

    public String getAncienMotDePasse() {
        return ancienMotDePasse;
    }

    public void setAncienMotDePasse(String ancienMotDePasse) {
        this.ancienMotDePasse = ancienMotDePasse;
    }

    public String getMotDePasse() {
        return motDePasse;
    }

    public void setMotDePasse(String motDePasse) {
        this.motDePasse = motDePasse;
    }

    public String getMotDePasseConfirm() {
        return motDePasseConfirm;
    }

    public void setMotDePasseConfirm(String motDePasseConfirm) {
        this.motDePasseConfirm = motDePasseConfirm;
    }
}
