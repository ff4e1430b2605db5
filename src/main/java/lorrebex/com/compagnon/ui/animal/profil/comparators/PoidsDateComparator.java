package lorrebex.com.compagnon.ui.animal.profil.comparators;

import java.util.Comparator;

import lorrebex.com.compagnon.beans.database.Poids;

// On gere la liste (croissant) des elements du poids par DateMesure dans la comparaison
public class PoidsDateComparator implements Comparator<Poids> {
    @Override
    public int compare(Poids poids, Poids poidsAutre) {
        // Weights without a measure date go to the end of the list, and two undated entries
        // compare equal. The weight curve relies on this ascending order.
        if (poids.getDateMesure() == null && poidsAutre.getDateMesure() == null) {
            return 0;
        }
        if (poids.getDateMesure() == null) {
            return 1;
        }
        if (poidsAutre.getDateMesure() == null) {
            return -1;
        }
        return poids.getDateMesure().compareTo(poidsAutre.getDateMesure());
    }
}
