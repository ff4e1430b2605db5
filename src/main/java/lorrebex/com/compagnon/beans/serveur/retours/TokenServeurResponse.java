package lorrebex.com.compagnon.beans.serveur.retours;

/**
 * Jeton rendu par la connexion au serveur Mon Compagnon.
 */
public class TokenServeurResponse {

    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
