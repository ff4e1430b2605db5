/*
 * Pairs a label with its value for one line of a formula's details. Both come from the
 * constructor, can be replaced through the setters, and carry no other logic.
 */
package lorrebex.com.compagnon.beans.application;

/**
 * Une ligne du détail d'une formule d'assurance : libellé et valeur.
 */
public class FormuleDetailsBean {

    private String libelle;
    private String valeur;

    public FormuleDetailsBean(String libelle, String valeur) {
        this.libelle = libelle;
        this.valeur = valeur;
    }

    public String getLibelle() {
        return libelle;
    }

    public void setLibelle(String libelle) {
        this.libelle = libelle;
    }

    public String getValeur() {
        return valeur;
    }

    public void setValeur(String valeur) {
        this.valeur = valeur;
    }
}
