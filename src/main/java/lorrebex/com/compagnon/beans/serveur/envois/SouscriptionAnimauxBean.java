/*
 * Pairs an effective date with a list of animal ids for a subscription. The ids are Longs here,
 * while several other beans in this package hold ids as Strings.
 */
package lorrebex.com.compagnon.beans.serveur.envois;

import java.util.List;

public class SouscriptionAnimauxBean {

    private String dateEffet;

    private List<Long> idAnimals;

    public SouscriptionAnimauxBean() {}

    /**
     * The date string and the list are stored as given. The caller's list is kept by reference,
     * not copied.
     */
    public SouscriptionAnimauxBean(String dateEffet, List<Long> idAnimals) {
        this.dateEffet = dateEffet;
        this.idAnimals = idAnimals;
    }

    public String getDateEffet() {
        return dateEffet;
    }

    public void setDateEffet(String dateEffet) {
        this.dateEffet = dateEffet;
    }

    public List<Long> getIdAnimals() {
        return idAnimals;
    }

    public void setIdAnimals(List<Long> idAnimals) {
        this.idAnimals = idAnimals;
    }




}
