/*
 * Holds a drop-down row's header, title and description, plus an open flag that a list can flip
 * with setOpen to show or hide the description.
 */
package lorrebex.com.compagnon.beans.application;

/**
 * Une ligne d'une liste déroulante : ouverte, elle montre sa description.
 */
public class RowListeDeroulante {

    private String entete;
    private String titre;
    private String description;
    /**
     * Not a constructor parameter, so every new row starts closed (false) until setOpen changes
     * it.
     */
    private boolean open;

    public RowListeDeroulante(String entete, String titre, String description) {
        this.entete = entete;
        this.titre = titre;
        this.description = description;
    }

    public String getEntete() {
        return entete;
    }

    public void setEntete(String entete) {
        this.entete = entete;
    }

    public String getTitre() {
        return titre;
    }

    public void setTitre(String titre) {
        this.titre = titre;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }
}
