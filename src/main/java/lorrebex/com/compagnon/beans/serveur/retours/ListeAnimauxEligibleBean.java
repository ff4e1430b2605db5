/*
 * Pairs a list of AnimalEligibleBean entries with dateEffet, a Joda-Time LocalDate that holds no
 * time of day or zone. Both fields start null after the no-argument constructor.
 */
package lorrebex.com.compagnon.beans.serveur.retours;

import java.util.List;

import org.joda.time.LocalDate;

public class ListeAnimauxEligibleBean {

    List<AnimalEligibleBean> animaux;

    LocalDate dateEffet;

    public ListeAnimauxEligibleBean() {
    }

    public List<AnimalEligibleBean> getAnimaux() {
        return animaux;
    }

    public void setAnimaux(List<AnimalEligibleBean> animaux) {
        this.animaux = animaux;
    }

    public LocalDate getDateEffet() {
        return dateEffet;
    }

    public void setDateEffet(LocalDate dateEffet) {
        this.dateEffet = dateEffet;
    }
}
