/*
 * Holds an id, a code and a category with plain accessors. Only the default constructor exists, so
 * all three stay null until the setters fill them.
 */
package lorrebex.com.compagnon.beans.database;

/**
 * Type de cause : code malad, accid ou aller.
 */
public class Typecause {

    private String id;
    private String code;
    private String category;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }
}
