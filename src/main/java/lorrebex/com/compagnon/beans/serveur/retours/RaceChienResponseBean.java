/*
 * Holds one breed entry: the agressif flag plus the codePedigree, pedigree, taille and
 * libelleTaille strings. Values are set through the full constructor or the setters and read
 * through the accessors.
 */
package lorrebex.com.compagnon.beans.serveur.retours;

@SuppressWarnings("unused")
public class RaceChienResponseBean {

    /**
     * Because it is a primitive, it is false after the no-argument constructor and can never be
     * null.
     */
    private boolean agressif;
    private String codePedigree;
    private String libelleTaille;
    private String pedigree;
    private String taille;

    public RaceChienResponseBean() {
    }

    /**
     * All four string parameters share one type, so passing them out of order compiles but stores
     * values in the wrong fields. The order is codePedigree, libelleTaille, pedigree, taille.
     */
    public RaceChienResponseBean(boolean agressif, String codePedigree, String libelleTaille, String pedigree, String taille) {
        this.agressif = agressif;
        this.codePedigree = codePedigree;
        this.libelleTaille = libelleTaille;
        this.pedigree = pedigree;
        this.taille = taille;
    }

    public boolean isAgressif() {
        return agressif;
    }

    public void setAgressif(boolean agressif) {
        this.agressif = agressif;
    }

    public String getCodePedigree() {
        return codePedigree;
    }

    public void setCodePedigree(String codePedigree) {
        this.codePedigree = codePedigree;
    }

    public String getLibelleTaille() {
        return libelleTaille;
    }

    public void setLibelleTaille(String libelleTaille) {
        this.libelleTaille = libelleTaille;
    }

    public String getPedigree() {
        return pedigree;
    }

    public void setPedigree(String pedigree) {
        this.pedigree = pedigree;
    }

    public String getTaille() {
        return taille;
    }

    public void setTaille(String taille) {
        this.taille = taille;
    }
}
