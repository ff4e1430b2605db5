/*
 * Links a user, by idUtilisateur, to one favourite vet, whose details sit in the nested
 * Veterinaire object, and marks whether that vet is the referent.
 */
package lorrebex.com.compagnon.beans.serveur.retours;

import lorrebex.com.compagnon.beans.database.Veterinaire;

/**
 * Association entre l'utilisateur et un vétérinaire favori : id est celui de l'association.
 */
public class VeterinaireFavLightBean {

    private String id;
    private String idUtilisateur;
    /**
     * A boxed Boolean, so it is null when the key is absent; unboxing it, as in if
     * (getReferent()), then throws NullPointerException.
     */
    private Boolean referent;
    private Veterinaire veterinaireLightBean;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIdUtilisateur() {
        return idUtilisateur;
    }

    public void setIdUtilisateur(String idUtilisateur) {
        this.idUtilisateur = idUtilisateur;
    }

    public Boolean getReferent() {
        return referent;
    }

    public void setReferent(Boolean referent) {
        this.referent = referent;
    }

    public Veterinaire getVeterinaireLightBean() {
        return veterinaireLightBean;
    }

    public void setVeterinaireLightBean(Veterinaire veterinaireLightBean) {
        this.veterinaireLightBean = veterinaireLightBean;
    }
}
