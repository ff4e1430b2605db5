/*
 * Pairs a list of VeterinaireFavLightBean entries, anciens, with a single entry, nouveau, both
 * filled by the two-argument constructor or the setters.
 */
package lorrebex.com.compagnon.beans.serveur.retours;

import java.util.List;

public class VeterinaireChangeFavorisIntoReferentResponseBean {
    
    private List<VeterinaireFavLightBean> anciens;
    private VeterinaireFavLightBean nouveau;

    public VeterinaireChangeFavorisIntoReferentResponseBean() {
    }

    /**
     * Keeps the caller's list object itself, so later changes to that list show through
     * getAnciens.
     */
    public VeterinaireChangeFavorisIntoReferentResponseBean(List<VeterinaireFavLightBean> anciens, VeterinaireFavLightBean nouveau) {
        this.anciens = anciens;
        this.nouveau = nouveau;
    }

    public List<VeterinaireFavLightBean> getAnciens() {
        return anciens;
    }

    public void setAnciens(List<VeterinaireFavLightBean> anciens) {
        this.anciens = anciens;
    }

    public VeterinaireFavLightBean getNouveau() {
        return nouveau;
    }

    public void setNouveau(VeterinaireFavLightBean nouveau) {
        this.nouveau = nouveau;
    }
}
