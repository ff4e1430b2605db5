package lorrebex.com.compagnon.beans.serveur.retours;

import lorrebex.com.compagnon.beans.application.Results;

//réponse JSON de détail d'un lieu Google Maps : seul le champ "result" est conservé
public class RetourGoogleMapsDetailsBean {

    private Results result;

    public Results getResult() {
        return result;
    }

    /**
     * Named setResults, unlike the field and getter.
     */
    public void setResults(Results results) {
        this.result = results;
    }
}
