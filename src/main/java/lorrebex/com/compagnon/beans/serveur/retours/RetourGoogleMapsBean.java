package lorrebex.com.compagnon.beans.serveur.retours;

import java.util.List;

import lorrebex.com.compagnon.beans.application.Results;

/**
 * Réponse de recherche de l'API web Google Maps. Les noms des champs sont les clés JSON.
 */
public class RetourGoogleMapsBean {

    private List<Results> results;
    private String status;

    public List<Results> getResults() {
        return results;
    }

    public void setResults(List<Results> results) {
        this.results = results;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
