package lorrebex.com.compagnon.beans.news;

/**
 * Page « À propos » du site d'actualités. Les noms des champs sont les clés JSON.
 */
public class APropos {

    private String body;

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }
}
