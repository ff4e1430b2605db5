/*
 * Mirrors one place from a Google Maps web API response. Gson maps JSON keys to fields by name by
 * default, so the snake_case names are what let the fields fill without annotations. Geometry and
 * Location repeat the JSON nesting, so a coordinate is reached as
 * getGeometry().getLocation().getLat(). Any level can be null when its key is missing from the
 * response, so callers check each one in turn.
 */
package lorrebex.com.compagnon.beans.application;

/**
 * Un lieu dans une réponse de l'API web Google Maps. Les noms des champs sont les clés JSON ;
 * lat et lng sont lus comme des textes.
 */
public class Results {

    private String place_id;
    private String name;
    private String formatted_address;
    private String formatted_phone_number;
    private Geometry geometry;

    public String getPlace_id() {
        return place_id;
    }

    public void setPlace_id(String place_id) {
        this.place_id = place_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFormatted_address() {
        return formatted_address;
    }

    public void setFormatted_address(String formatted_address) {
        this.formatted_address = formatted_address;
    }

    public String getFormatted_phone_number() {
        return formatted_phone_number;
    }

    public void setFormatted_phone_number(String formatted_phone_number) {
        this.formatted_phone_number = formatted_phone_number;
    }

    public Geometry getGeometry() {
        return geometry;
    }

    public void setGeometry(Geometry geometry) {
        this.geometry = geometry;
    }

    public static class Geometry {

        private Location location;

        public Location getLocation() {
            return location;
        }

        public void setLocation(Location location) {
            this.location = location;
        }
    }

    public static class Location {

        /**
         * Kept as text, like latitude and longitude in Veterinaire, so a value can be copied over
         * without conversion. Any numeric use needs a parse by the caller.
         */
        private String lat;
        private String lng;

        public String getLat() {
            return lat;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public String getLng() {
            return lng;
        }

        public void setLng(String lng) {
            this.lng = lng;
        }
    }
}
