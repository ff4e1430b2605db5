package lorrebex.com.compagnon.beans.application;

/**
 * Corps d'une réponse en erreur du serveur Mon Compagnon.
 */
public class ErreurServiceBean {

    private String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
