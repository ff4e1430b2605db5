/*
 * Wraps a single email string with a getter and setter.
 */
package lorrebex.com.compagnon.beans.serveur.envois;

public class EmailServeurBean {

    String email;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
