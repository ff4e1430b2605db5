package lorrebex.com.compagnon.beans.application;

import java.util.List;

/**
 * Corps d'une réponse en erreur du serveur Mon Compagnon, avec les erreurs de validation des champs.
 */
public class ErreurServiceWithFileBean {

    private String message;
    private List<FieldErrors> fieldErrors;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<FieldErrors> getFieldErrors() {
        return fieldErrors;
    }

    public void setFieldErrors(List<FieldErrors> fieldErrors) {
        this.fieldErrors = fieldErrors;
    }
}
