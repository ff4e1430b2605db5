/*
 * Holds one article preview as plain strings, each behind its own getter and setter. Nothing is
 * converted or checked, so any field that is never set stays null.
 */
package lorrebex.com.compagnon.beans.news;

public class ArticleAppercu
{

	private String title;

	private String nid;

	private String field_theme;

	private String field_titre;

	private String field_type_animal;

	private String field_image;



	/**
	 * title and field_titre are separate fields. Neither getter falls back to the other when one
	 * of them is null.
	 */
	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getNid() {
		return nid;
	}

	public void setNid(String nid) {
		this.nid = nid;
	}

	public String getField_theme() {
		return field_theme;
	}

	public void setField_theme(String field_theme) {
		this.field_theme = field_theme;
	}

	public String getField_titre() {
		return field_titre;
	}

	public void setField_titre(String field_titre) {
		this.field_titre = field_titre;
	}

	public String getField_type_animal() {
		return field_type_animal;
	}

	public void setField_type_animal(String field_type_animal) {
		this.field_type_animal = field_type_animal;
	}

	public String getField_image() {
		return field_image;
	}

	public void setField_image(String field_image) {
		this.field_image = field_image;
	}
}
