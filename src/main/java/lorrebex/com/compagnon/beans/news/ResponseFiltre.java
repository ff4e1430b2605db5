/*
 * Maps a filter response to Java fields through Gson annotations. Each field is bound to the JSON
 * key named in its @SerializedName.
 */
package lorrebex.com.compagnon.beans.news;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Map;

public class ResponseFiltre implements Serializable
{
    @Expose
    @SerializedName("result")
    String result;

    /**
     * Both filter maps pair a string key with a string value. A key missing from the JSON leaves
     * the matching map null, not empty.
     */
    @Expose
    @SerializedName("filtre_type_animal")
    Map<String, String> filtre_type_animal;

    @Expose
    @SerializedName("filtre_theme")
    Map<String, String> filtre_theme;


    public Map<String, String> getFiltre_theme() {
        return filtre_theme;
    }

    public void setFiltre_theme(Map<String, String> filtre_theme) {
        this.filtre_theme = filtre_theme;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public Map<String, String> getFiltre_type_animal() {
        return filtre_type_animal;
    }

    public void setFiltre_type_animal(Map<String, String> filtre_type_animal) {
        this.filtre_type_animal = filtre_type_animal;
    }
}
