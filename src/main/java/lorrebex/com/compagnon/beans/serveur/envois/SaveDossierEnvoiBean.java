/*
 * Gathers everything a subscription file needs in one mutable bean: the ids of the chosen animals,
 * the subscriber's identity and contact details, the chosen formula and tariff, the start date and
 * the consent flag. Every field is filled through its own setter; there is no constructor with
 * arguments and no value is checked. Dates and identifiers are kept as text, so whatever string is
 * set is what gets sent.
 */
package lorrebex.com.compagnon.beans.serveur.envois;

import java.util.List;

/**
 * Dossier de souscription envoyé au serveur. dateDeNaissance et dateEffet sont au format yyyy-MM-dd ; numeroFormule commence à 1.
 */
public class SaveDossierEnvoiBean {

    /**
     * Animal ids as strings; the setter stores the given list itself, so later changes to that
     * list show up here.
     */
    private List<String> idAnimals;
    private String prenom;
    private String nom;
    private String email;
    private String dateDeNaissance;
    private String titre;
    /**
     * Primitive int, so an unset value reads 0, which is below the 1-based range; a zero-based
     * position such as 2 must be sent as 3.
     */
    private int numeroFormule;
    private String numTarif;
    private String dateEffet;
    /**
     * Primitive boolean: false unless set to true, never null.
     */
    private boolean rgpd;
    private String telephone;
    private String adresse1;
    private String adresse2;
    private String ville;
    /**
     * Kept as a String, so a code with a leading zero keeps it, which an int would drop.
     */
    private String codePostal;

    public List<String> getIdAnimals() {
        return idAnimals;
    }

    public void setIdAnimals(List<String> idAnimals) {
        this.idAnimals = idAnimals;
    }

    public String getPrenom() {
        return prenom;
    }

    public void setPrenom(String prenom) {
        this.prenom = prenom;
    }

    public String getNom() {
        return nom;
    }

    public void setNom(String nom) {
        this.nom = nom;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getDateDeNaissance() {
        return dateDeNaissance;
    }

    public void setDateDeNaissance(String dateDeNaissance) {
        this.dateDeNaissance = dateDeNaissance;
    }

    public String getTitre() {
        return titre;
    }

    public void setTitre(String titre) {
        this.titre = titre;
    }

    public int getNumeroFormule() {
        return numeroFormule;
    }

    public void setNumeroFormule(int numeroFormule) {
        this.numeroFormule = numeroFormule;
    }

    public String getNumTarif() {
        return numTarif;
    }

    public void setNumTarif(String numTarif) {
        this.numTarif = numTarif;
    }

    public String getDateEffet() {
        return dateEffet;
    }

    public void setDateEffet(String dateEffet) {
        this.dateEffet = dateEffet;
    }

    public boolean isRgpd() {
        return rgpd;
    }

    public void setRgpd(boolean rgpd) {
        this.rgpd = rgpd;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getAdresse1() {
        return adresse1;
    }

    public void setAdresse1(String adresse1) {
        this.adresse1 = adresse1;
    }

    public String getAdresse2() {
        return adresse2;
    }

    public void setAdresse2(String adresse2) {
        this.adresse2 = adresse2;
    }

    public String getVille() {
        return ville;
    }

    public void setVille(String ville) {
        this.ville = ville;
    }

    public String getCodePostal() {
        return codePostal;
    }

    public void setCodePostal(String codePostal) {
        this.codePostal = codePostal;
    }
}
