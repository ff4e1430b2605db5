package lorrebex.com.compagnon.beans.application;

/**
 * Une erreur de validation d'un champ, dans ErreurServiceWithFileBean.
 */
public class FieldErrors {

    private String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
