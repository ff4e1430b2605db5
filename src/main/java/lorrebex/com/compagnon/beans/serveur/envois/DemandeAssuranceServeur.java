/*
 * Holds an insured contract number and client code.
 */
package lorrebex.com.compagnon.beans.serveur.envois;

public class DemandeAssuranceServeur {

	String numeroContratAssure;
	String codeClientAssure;

	public DemandeAssuranceServeur() {
	}

	/**
	 * Every plain space is removed from both values, so "12 34 56" becomes "123456". Tabs and
	 * other whitespace stay. A null argument throws NullPointerException at replace. The setters
	 * store values without this stripping.
	 */
	public DemandeAssuranceServeur(String numeroContratAssure,
								   String codeClientAssure) {
		this.numeroContratAssure = numeroContratAssure.replace(" ", "");
		this.codeClientAssure = codeClientAssure.replace(" ", "");
	}

	public String getCodeClientAssure() {
		return codeClientAssure;
	}

	public void setCodeClientAssure(String codeClientAssure) {
		this.codeClientAssure = codeClientAssure;
	}

	public String getNumeroContratAssure() {
		return numeroContratAssure;
	}

	public void setNumeroContratAssure(String numeroContratAssure) {
		this.numeroContratAssure = numeroContratAssure;
	}

}
