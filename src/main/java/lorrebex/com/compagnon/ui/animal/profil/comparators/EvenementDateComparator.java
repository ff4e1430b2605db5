/*
 * Orders events by ascending start date, placing events with no start date after every dated one;
 * two undated events compare equal, so a stable sort such as Collections.sort keeps their original
 * relative order.
 */
package lorrebex.com.compagnon.ui.animal.profil.comparators;

import java.util.Comparator;

import lorrebex.com.compagnon.beans.application.Evenement;

// On gere la liste (croissant) des evenements avec starDate dans la comparaison
public class EvenementDateComparator implements Comparator<Evenement> {
    @Override
    public int compare(Evenement evenement, Evenement evenementAutre) {
        if (evenement.getDateDebut() == null && evenementAutre.getDateDebut() == null) {
            return 0;
        }
        if (evenement.getDateDebut() == null) {
            return 1;
        }
        if (evenementAutre.getDateDebut() == null) {
            return -1;
        }
        return evenement.getDateDebut().compareTo(evenementAutre.getDateDebut());
    }
}
