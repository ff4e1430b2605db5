/*
 * Groups two animal lists, animaux and partagesAvecMoi, exposed through accessors. The fields are
 * package-private, so classes in this package can also reach them directly.
 */
package lorrebex.com.compagnon.beans.serveur.retours;

import java.util.List;

import lorrebex.com.compagnon.beans.database.Animal;

public class ListAnimauxResponseBean {

    List<Animal> animaux;
    List<Animal> partagesAvecMoi;

    public ListAnimauxResponseBean() {
    }

    public ListAnimauxResponseBean(List<Animal> animaux, List<Animal> partagesAvecMoi) {
        this.animaux = animaux;
        this.partagesAvecMoi = partagesAvecMoi;
    }

    /**
     * Leaves partagesAvecMoi null, so readers of getPartagesAvecMoi must handle null after this
     * constructor.
     */
    public ListAnimauxResponseBean(List<Animal> animaux) {
        this.animaux = animaux;
    }

    public List<Animal> getAnimaux() {
        return animaux;
    }

    public void setAnimaux(List<Animal> animaux) {
        this.animaux = animaux;
    }

    public List<Animal> getPartagesAvecMoi() {
        return partagesAvecMoi;
    }

    public void setPartagesAvecMoi(List<Animal> partagesAvecMoi) {
        this.partagesAvecMoi = partagesAvecMoi;
    }
}
