/*
 * Holds the sign-up data for an insured user: email, password and confirmation, contract number,
 * client code and a rgpd consent flag. It can be built empty and filled through setters, or built
 * all at once.
 */
package lorrebex.com.compagnon.beans.serveur.envois;

public class UtilisateurAssureServeurBean {

	private String email;
	private String motDePasse;
	private String motDePasseConfirm;
	private String numeroContratAssure;
	private String codeClientAssure;
	/**
	 * A primitive boolean, so it is false when the no-argument constructor is used and setRgpd is
	 * never called.
	 */
	private boolean rgpd;

	public UtilisateurAssureServeurBean() {
	}

	/**
	 * The values are stored as given. Unlike DemandeAssuranceServeur, spaces are not stripped from
	 * the contract number or client code. The password and its confirmation are not compared with
	 * each other here.
	 */
	public UtilisateurAssureServeurBean(String email, String motDePasse,
	String motDePasseConfirm, String numeroContratAssure,
	String codeClientAssure, boolean rgpd) {
		this.email = email;
		this.motDePasse = motDePasse;
		this.motDePasseConfirm = motDePasseConfirm;
		this.numeroContratAssure = numeroContratAssure;
		this.codeClientAssure = codeClientAssure;
		this.rgpd = rgpd;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getMotDePasse() {
		return motDePasse;
	}

	public void setMotDePasse(String motDePasse) {
		this.motDePasse = motDePasse;
	}

	public String getMotDePasseConfirm() {
        return motDePasseConfirm;
    }

    public void setMotDePasseConfirm(String motDePasseConfirm) {
        this.motDePasseConfirm = motDePasseConfirm;
    }

    public String getNumeroContratAssure() {
		return numeroContratAssure;
	}

	public void setNumeroContratAssure(String numeroContratAssure) {
		this.numeroContratAssure = numeroContratAssure;
	}

	public String getCodeClientAssure() {
		return codeClientAssure;
	}

	public void setCodeClientAssure(String codeClientAssure) {
		this.codeClientAssure = codeClientAssure;
	}

	public boolean isRgpd() {
		return rgpd;
	}

	public void setRgpd(boolean rgpd) {
		this.rgpd = rgpd;
	}

}
