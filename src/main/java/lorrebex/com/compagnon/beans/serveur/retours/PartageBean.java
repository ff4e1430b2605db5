/*
 * Bundles a Partage record with the AnimalPartageLB and UtilisateurPartageLB that go with it, so a
 * single object carries all three.
 */
package lorrebex.com.compagnon.beans.serveur.retours;

import lorrebex.com.compagnon.beans.database.Partage;

public class PartageBean {

    Partage partage;
    AnimalPartageLB animalPartageLB;
    UtilisateurPartageLB utilisateurPartageLB;

    public PartageBean() {
    }

    /**
     * Stores the three references as given, without copying or null checks, so a null argument is
     * returned as null by its getter.
     */
    public PartageBean(Partage partage, AnimalPartageLB animalPartageLB, UtilisateurPartageLB utilisateurPartageLB) {
        this.partage = partage;
        this.animalPartageLB = animalPartageLB;
        this.utilisateurPartageLB = utilisateurPartageLB;
    }

    public Partage getPartage() {
        return partage;
    }

    public void setPartage(Partage partage) {
        this.partage = partage;
    }

    public AnimalPartageLB getAnimalPartageLB() {
        return animalPartageLB;
    }

    public void setAnimalPartageLB(AnimalPartageLB animalPartageLB) {
        this.animalPartageLB = animalPartageLB;
    }

    public UtilisateurPartageLB getUtilisateurPartageLB() {
        return utilisateurPartageLB;
    }

    public void setUtilisateurPartageLB(UtilisateurPartageLB utilisateurPartageLB) {
        this.utilisateurPartageLB = utilisateurPartageLB;
    }
}
