/*
 * A plain mutable holder for one emergency entry: a title, a description, an icon held as an int,
 * and two boolean display flags. The short constructor delegates to the full one with both flags
 * false, so callers that don't pass them get neither flag set. Every getter returns the stored
 * field as is, and every setter replaces it with no check.
 */
package lorrebex.com.compagnon.beans.urgence;

public class Urgence {

	private String urgenceTitle;

	private String urgenceDesc;

	private int urgenceIcon;

	private boolean showVetoReferent;

	private boolean showVetoFavoris;

	/**
	 * Both flags default to false here, so showVetoReferent and showVetoFavoris must be set
	 * through the full constructor or the setters.
	 */
	public Urgence(String urgenceTitle, String urgenceDesc, int urgenceIcon) {
		this(urgenceTitle, urgenceDesc, urgenceIcon, false, false);
	}

	public Urgence(String urgenceTitle, String urgenceDesc, int urgenceIcon, boolean showVetoReferent, boolean showVetoFavoris) {
		this.urgenceTitle = urgenceTitle;
		this.urgenceDesc = urgenceDesc;
		this.urgenceIcon = urgenceIcon;
		this.showVetoReferent = showVetoReferent;
		this.showVetoFavoris = showVetoFavoris;
	}

	public String getUrgenceTitle() {
		return urgenceTitle;
	}

	public void setUrgenceTitle(String urgenceTitle) {
		this.urgenceTitle = urgenceTitle;
	}

	public String getUrgenceDesc() {
		return urgenceDesc;
	}

	public void setUrgenceDesc(String urgenceDesc) {
		this.urgenceDesc = urgenceDesc;
	}

	public int getUrgenceIcon() {
		return urgenceIcon;
	}

	public void setUrgenceIcon(int urgenceIcon) {
		this.urgenceIcon = urgenceIcon;
	}

	public boolean isShowVetoReferent() {
		return showVetoReferent;
	}

	public void setShowVetoReferent(boolean showVetoReferent) {
		this.showVetoReferent = showVetoReferent;
	}

	public boolean isShowVetoFavoris() {
		return showVetoFavoris;
	}

	public void setShowVetoFavoris(boolean showVetoFavoris) {
		this.showVetoFavoris = showVetoFavoris;
	}
}
