/*
 * Retrofit declarations for Google Maps web services (nearby place search, address geocoding and
 * place details), each sending the API key as the key query parameter.
 */
package lorrebex.com.compagnon.utils.services;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

import lorrebex.com.compagnon.beans.serveur.retours.RetourGoogleMapsBean;
import lorrebex.com.compagnon.beans.serveur.retours.RetourGoogleMapsDetailsBean;

public interface GoogleMapsServices {
    /**
     * Paths have no leading slash, so Retrofit appends them to the base URL's path, which must end
     * in a slash.
     */
    @GET("place/nearbysearch/json")
    Call<RetourGoogleMapsBean> getNearByInformations(@Query("location") String location,
                                                       @Query("rankby") String rankby,
                                                       @Query("types") String types,
                                                       @Query("key") String key);

    /**
     * Geocoding results are parsed into the same bean type as the nearby search.
     */
    @GET("geocode/json")
    Call<RetourGoogleMapsBean> getDetailsByTextSearch(@Query("address") String address,
                                                         @Query("components") String components,
                                                         @Query("key") String key);

    @GET("place/details/json")
    Call<RetourGoogleMapsDetailsBean> getDetails(@Query("placeid") String placeId,
                                                 @Query("key") String key);
}
