/*
 * Pairs an int icon value with a title string.
 */
package lorrebex.com.compagnon.beans.application;

public class CarnetMedicalItem {
    private int icone;
    private String titre;

    public CarnetMedicalItem(String valeur, int icone) {
        this.icone = icone;
        // String.valueOf turns a null argument into the text "null" instead of keeping null.
        this.titre = String.valueOf(valeur);
    }

    public String getTitre() {
        return titre;
    }

    public void setTitre(String titre) {
        this.titre = titre;
    }

    public int getIcone() {
        return icone;
    }

    public void setIcone(int icone) {
        this.icone = icone;
    }
}
