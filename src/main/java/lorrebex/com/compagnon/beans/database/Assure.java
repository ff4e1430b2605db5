/*
 * Holds one insured person's record: its own id, the id of the user it belongs to, an email, a
 * client code and a contract number, all as strings. Unlike Acte, Cause, Document, Memo, Poids and
 * Rendezvous, it does not implement Serializable, and it has no date fields.
 */
package lorrebex.com.compagnon.beans.database;

public class Assure {
    private String id;
    private String idUtilisateur;
    private String emailAssure;
    private String codeClientAssure;
    private String numeroContratAssure;

    /**
     * Arguments are stored in declaration order with no checks; all five are strings, so passing
     * two of them in swapped order still compiles.
     */
    public Assure(String id, String idUtilisateur, String emailAssure, String codeClientAssure, String numeroContratAssure) {
        this.id = id;
        this.idUtilisateur = idUtilisateur;
        this.emailAssure = emailAssure;
        this.codeClientAssure = codeClientAssure;
        this.numeroContratAssure = numeroContratAssure;
    }

    public Assure() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIdUtilisateur() {
        return idUtilisateur;
    }

    public void setIdUtilisateur(String idUtilisateur) {
        this.idUtilisateur = idUtilisateur;
    }

    public String getEmailAssure() {
        return emailAssure;
    }

    public void setEmailAssure(String emailAssure) {
        this.emailAssure = emailAssure;
    }

    public String getCodeClientAssure() {
        return codeClientAssure;
    }

    public void setCodeClientAssure(String codeClientAssure) {
        this.codeClientAssure = codeClientAssure;
    }

    public String getNumeroContratAssure() {
        return numeroContratAssure;
    }

    public void setNumeroContratAssure(String numeroContratAssure) {
        this.numeroContratAssure = numeroContratAssure;
    }
}
