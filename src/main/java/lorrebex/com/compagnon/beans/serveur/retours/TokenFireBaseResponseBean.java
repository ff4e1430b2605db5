/*
 * Pairs the device's messaging token with a platform label; both are free text, set through the
 * two-argument constructor or the setters, and nothing here checks them.
 */
package lorrebex.com.compagnon.beans.serveur.retours;

/**
 * Jeton FireBase du téléphone et sa plateforme, envoyés au serveur Mon Compagnon.
 */
public class TokenFireBaseResponseBean {

    private String token;
    private String plateforme;

    public TokenFireBaseResponseBean() {
    }

    public TokenFireBaseResponseBean(String token, String plateforme) {
        this.token = token;
        this.plateforme = plateforme;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getPlateforme() {
        return plateforme;
    }

    public void setPlateforme(String plateforme) {
        this.plateforme = plateforme;
    }
}
