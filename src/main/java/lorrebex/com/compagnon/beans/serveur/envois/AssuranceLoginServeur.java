/*
 * Holds the email and password for the insured-space login as a plain mutable bean: pass both to
 * the two-argument constructor, or create it empty and set each field; nothing is checked, so null
 * or empty values pass through unchanged.
 */
package lorrebex.com.compagnon.beans.serveur.envois;

/**
 * Identifiants de connexion à l'espace assuré.
 */
public class AssuranceLoginServeur {

    private String email;
    private String motDePasse;

    public AssuranceLoginServeur() {
    }

    public AssuranceLoginServeur(String email, String motDePasse) {
        this.email = email;
        this.motDePasse = motDePasse;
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
}
