/*
 * Carries the login email, the password and the remember-me choice to the server; it can be built
 * in one call or field by field, and no value is checked.
 */
package lorrebex.com.compagnon.beans.serveur.envois;

/**
 * Identifiants de connexion au serveur Mon Compagnon.
 */
public class LoginServeurBean {

    private String email;
    private String motDePasse;
    /**
     * A primitive boolean, so it reads false when the empty constructor is used and can never be
     * null.
     */
    private boolean seSouvenir;

    public LoginServeurBean() {
    }

    public LoginServeurBean(String email, String motDePasse, boolean seSouvenir) {
        this.email = email;
        this.motDePasse = motDePasse;
        this.seSouvenir = seSouvenir;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMotDePasse() {
        return motDePasse;
    }

    public void setMotDePasse(String motDePasse) {
        this.motDePasse = motDePasse;
    }

    public boolean isSeSouvenir() {
        return seSouvenir;
    }

    public void setSeSouvenir(boolean seSouvenir) {
        this.seSouvenir = seSouvenir;
    }
}
