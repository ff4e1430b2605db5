/*
 * Holds the full content of one article as plain strings, each with a getter and setter that only
 * read or write that field. It repeats several field names of ArticleAppercu: nid, field_image,
 * field_theme, field_titre and field_type_animal. The two classes are not linked in code, so
 * copying data from a preview into a detail must be done field by field. Any field left unset
 * reads back as null.
 */
package lorrebex.com.compagnon.beans.news;

public class ArticleDetail
{

	private String nid;

	/**
	 * The video and image fields are kept as raw strings and are never parsed or checked here.
	 */
	private String field_video;

	private String field_image;

	private String field_theme;

	private String field_titre;

	private String field_type_animal;

	/**
	 * body is kept exactly as given. The class does no escaping or trimming.
	 */
	private String body;

	/**
	 * The author is described by four independent strings (photo, nom, prenom, description). Any
	 * of them may be null while the others are set.
	 */
	private String field_auteur_photo;

	private String field_auteur_nom;

	private String field_auteur_prenom;

	private String field_auteur_description;


	public String getNid() {
		return nid;
	}

	public void setNid(String nid) {
		this.nid = nid;
	}

	public String getField_video() {
		return field_video;
	}

	public void setField_video(String field_video) {
		this.field_video = field_video;
	}

	public String getField_image() {
		return field_image;
	}

	public void setField_image(String field_image) {
		this.field_image = field_image;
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

	public String getBody() {
		return body;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public String getField_auteur_photo() {
		return field_auteur_photo;
	}

	public void setField_auteur_photo(String field_auteur_photo) {
		this.field_auteur_photo = field_auteur_photo;
	}

	public String getField_auteur_nom() {
		return field_auteur_nom;
	}

	public void setField_auteur_nom(String field_auteur_nom) {
		this.field_auteur_nom = field_auteur_nom;
	}

	public String getField_auteur_prenom() {
		return field_auteur_prenom;
	}

	public void setField_auteur_prenom(String field_auteur_prenom) {
		this.field_auteur_prenom = field_auteur_prenom;
	}

	public String getField_auteur_description() {
		return field_auteur_description;
	}

	public void setField_auteur_description(String field_auteur_description) {
		this.field_auteur_description = field_auteur_description;
	}
}
