package lorrebex.com.compagnon.beans.news;

/**
 * Conditions générales d'utilisation du site d'actualités. Les noms des champs sont les clés JSON.
 */
public class ConditionsGenerales {

    private String body;

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }
}
