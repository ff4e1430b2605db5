package lorrebex.com.compagnon.ui;
import android.app.Application;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import lorrebex.com.compagnon.MonCompagnonApplication;
import lorrebex.com.compagnon.beans.application.Results;
import lorrebex.com.compagnon.beans.database.Veterinaire;
import lorrebex.com.compagnon.beans.serveur.retours.ListeAnimauxEligibleBean;
import lorrebex.com.compagnon.beans.serveur.retours.RetourGoogleMapsBean;
import lorrebex.com.compagnon.beans.serveur.retours.RetourGoogleMapsDetailsBean;
import lorrebex.com.compagnon.beans.serveur.retours.SouscriptionQuestionBean;
import lorrebex.com.compagnon.beans.serveur.retours.VeterinaireChangeFavorisIntoReferentResponseBean;
import lorrebex.com.compagnon.beans.serveur.retours.VeterinaireFavLightBean;

/**
 * Base activity holding the server and Google Maps calls that screens share. Every call is
 * asynchronous and reports through one of the listener interfaces below.
 */
public class MonCompagnonActivity extends AppCompatActivity implements Application.ActivityLifecycleCallbacks {

    private static final String TAG;

    /**
     * Shared buffer for all three place-detail flows. Each new search clears it and detail
     * responses append to it. Listeners receive this same object, not a copy, so a list kept by a
     * screen is emptied and refilled by the next search.
     */
    private List<Veterinaire> listeVeterinaireAProximite = new ArrayList<>();

    /**
     * Callbacks for the screen that lists the user's vets.
     */
    public interface ActionOnVeterinaireListListener {
        void onRecuperationListeVeterinaireFavoris();
        /**
         * lat and lng handed back are the centre of the search, not the position of any vet in the
         * list.
         */
        void onGetListVeterinaireForActualPosition(List<Veterinaire> listeVeterinaire, double lat, double lng);
        void onSupprimerVeterinaire(int position);
        void onChangerVeterinaireFavorisIntoReferent();
    }
    /**
     * Callbacks for the search screen, fed either by a refresh around a position or by a typed
     * address.
     */
    public interface ActionOnVeterinaireRechercheListListener {
        void onGetListVeterinaireAfterRefresh(List<Veterinaire> listeVeterinaire, double lat, double lng);
        /**
         * For a typed address, lat and lng are the coordinates of the first text-search result.
         */
        void onGetListVeteriniareAfterTextQuery(List<Veterinaire> listeVeterinaire, double lat, double lng);
        void onAjouterVeterinaireFavoris();
    }

    /**
     * Receives null when the request fails at network level, so implementations must accept null.
     */
    public interface GetVeterinaireReferentAnimalPartageListener {
        void onGetVeterinaireReferentAnimalPartage(VeterinaireFavLightBean veterinaireReferent);
    }

    public interface PutListeAnimauxEligibleListener {
        void onListAnimauxEligibiliteReceive(ListeAnimauxEligibleBean listeAnimauxEligible);
    }

    public interface GetQuestionsAnimalEligibleListener {
        void onListQuestionsEligibiliteReceive(List<SouscriptionQuestionBean> listQuestionsAnimauxEligible);
    }

    /**
     * Success needs both a 2xx status and a non-null body. A 2xx with no body goes to the same
     * handler as an HTTP error.
     */
    public void changeVeterinaireFavorisIntoReferent(String idVeterinaire, Boolean referent, ActionOnVeterinaireListListener listener) {

        // Without network nothing is sent and no dialog is shown, only a toast. The toast uses the
        // application context rather than this activity.
        if(isNetworkAvailable()) {

            // A missing token falls back to the empty string and the request is still sent.
            String authToken = getPreferences().getString("application_token_utilisateur", "");
            Call<VeterinaireChangeFavorisIntoReferentResponseBean> call = MonCompagnonApplication.getServicesServeur().changeVeterinaireFavorisIntoReferent(authToken, idVeterinaire, referent);
            displayLoadingDialog();
            call.enqueue(new Callback<VeterinaireChangeFavorisIntoReferentResponseBean>() {

                @Override
                public void onResponse(Call<VeterinaireChangeFavorisIntoReferentResponseBean> appel, Response<VeterinaireChangeFavorisIntoReferentResponseBean> response) {

                    if (response != null) {
                        if (response.isSuccessful()) {
                            if (response.body() != null) {
                                Log.d(TAG, "Ajout d'un vétérinaire favoris  OK");
                                listener.onChangerVeterinaireFavorisIntoReferent();
                            } else {
                                gestionRetourServeurUnsuccessful(response.errorBody());
                            }
                        } else {
                            gestionRetourServeurUnsuccessful(response.errorBody()); //Erreur HTTPS (400, 401, 403, 404, etc ...)
                        }

                        // Placed after both branches so the dialog is hidden on success and on
                        // HTTP error alike.
                        hideLoadingDialog();
                    }
                }

                @Override
                public void onFailure(Call<VeterinaireChangeFavorisIntoReferentResponseBean> call, Throwable t) { //Erreur problème de Timeout, pas d'accès à Internet ...
                    gestionRetourServeurFailure(t);
                }
            });
        }
        else{
            Toast.makeText(MonCompagnonApplication.getContext(), "Problème de connexion - La connexion Internet semble interrompue.", Toast.LENGTH_LONG).show();
        }
    }

    public void recupererVeterinaireReferentPourAnimalPartage(String idAnimal, GetVeterinaireReferentAnimalPartageListener listener) {

        if(isNetworkAvailable()) {

            String authToken = getPreferences().getString("application_token_utilisateur", "");
            Call<VeterinaireFavLightBean> call = MonCompagnonApplication.getServicesServeur().getVeterinaireReferentByIdAnimalPartage(authToken, idAnimal);

            // No loading dialog is shown for this call.
            call.enqueue(new Callback<VeterinaireFavLightBean>() {

                @Override
                public void onResponse(Call<VeterinaireFavLightBean> appel, Response<VeterinaireFavLightBean> response) {

                    if (response != null) {
                        if (response.isSuccessful()) {
                            if (response.body() != null) {
                                Log.d(TAG, "Récupération du vétérinaire référent pour cet animal partagé OK");
                                listener.onGetVeterinaireReferentAnimalPartage(response.body());
                            } else {
                                gestionRetourServeurUnsuccessful(response.errorBody());
                            }
                        } else {
                            gestionRetourServeurUnsuccessful(response.errorBody()); //Erreur HTTPS (400, 401, 403, 404, etc ...)
                        }
                    }
                }

                @Override
                public void onFailure(Call<VeterinaireFavLightBean> call, Throwable t) { //Erreur problème de Timeout, pas d'accès à Internet ...
                    // A network failure reaches the listener as a null vet instead of going
                    // through gestionRetourServeurFailure.
                    listener.onGetVeterinaireReferentAnimalPartage(null);
                }
            });
        }
        else{
            Toast.makeText(MonCompagnonApplication.getContext(), "Problème de connexion - La connexion Internet semble interrompue.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Nearby search around lat/lng, then one detail request per result. listener takes precedence
     * over rechercheListener. With both null the shared list is still cleared, but no detail is
     * fetched.
     */
    protected void getNearByInformations(double lat, double lng, ActionOnVeterinaireListListener listener, ActionOnVeterinaireRechercheListListener rechercheListener) {

        // The doubles are joined as text, e.g. 48.85 and 2.35 give "48.85,2.35".
        String location = lat + "," + lng;
        Call<RetourGoogleMapsBean> call = MonCompagnonApplication.getServicesGoogleMaps().getNearByInformations(location, "distance", "veterinary_care", "YOUR_GOOGLE_MAPS_API_KEY");

        displayLoadingDialog();

        call.enqueue(new Callback<RetourGoogleMapsBean>() {

            @Override
            public void onResponse(Call<RetourGoogleMapsBean> call, Response<RetourGoogleMapsBean> response) {

                if(response != null && response.isSuccessful() && response.body() != null) {

                    Log.d(TAG, "Récupération des vétérinaires à proximité OK");

                    listeVeterinaireAProximite.clear();

                    if(listener != null) {
                        for (int i = 0; i < response.body().getResults().size(); i++) {
                            // The fourth argument is the last index, size - 1: with 5 results it
                            // is 4. It marks which detail response completes the batch.
                            getDetailsCurrentPosition(((Results) response.body().getResults().get(i)).getPlace_id(), listener, i, response.body().getResults().size() - 1, lat, lng);
                        }
                    }
                    else if(rechercheListener != null) {
                        for (int i = 0; i < response.body().getResults().size(); i++) {
                            getDetailsCurrentPositionAfterRefresh(((Results) response.body().getResults().get(i)).getPlace_id(), rechercheListener, i, response.body().getResults().size() - 1, lat, lng);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<RetourGoogleMapsBean> call, Throwable t) { //Erreur problème de Timeout, pas d'accès à Internet ...
                gestionRetourServeurFailure(t);
            }
        });
    }

    /**
     * Same nearby search as getNearByInformations, but it always reports through the text-query
     * callback. It is called with the coordinates found by getDetailsByTextSearch.
     */
    protected void getNearByInformationsAfterTextQuery(double lat, double lng, ActionOnVeterinaireRechercheListListener listener) {

        String location = lat + "," + lng;
        Call<RetourGoogleMapsBean> call = MonCompagnonApplication.getServicesGoogleMaps().getNearByInformations(location, "distance", "veterinary_care", "YOUR_GOOGLE_MAPS_API_KEY");

        displayLoadingDialog();

        call.enqueue(new Callback<RetourGoogleMapsBean>() {

            @Override
            public void onResponse(Call<RetourGoogleMapsBean> call, Response<RetourGoogleMapsBean> response) {

                if(response != null && response.isSuccessful() && response.body() != null) {

                    Log.d(TAG, "Récupération des vétérinaires à proximité de l'adresse tapée OK");

                    listeVeterinaireAProximite.clear();

                    for (int i = 0; i < response.body().getResults().size(); i++) {
                        getDetailsCurrentPositionAfterTextQuery(((Results) response.body().getResults().get(i)).getPlace_id(), listener, i, response.body().getResults().size() - 1, lat, lng);
                    }
                }
            }

            @Override
            public void onFailure(Call<RetourGoogleMapsBean> call, Throwable t) { //Erreur problème de Timeout, pas d'accès à Internet ...
                gestionRetourServeurFailure(t);
            }
        });
    }

    /**
     * Text search limited by "country:FR". Its first result only supplies a centre point for a
     * nearby search; the vets shown come from that second search.
     */
    protected void getDetailsByTextSearch(String textQuery, ActionOnVeterinaireRechercheListListener listener, Context context) {

        Call<RetourGoogleMapsBean> call = MonCompagnonApplication.getServicesGoogleMaps().getDetailsByTextSearch(textQuery, "country:FR", "YOUR_GOOGLE_MAPS_API_KEY");

        displayLoadingDialog();

        call.enqueue(new Callback<RetourGoogleMapsBean>() {

            @Override
            public void onResponse(Call<RetourGoogleMapsBean> call, Response<RetourGoogleMapsBean> response) {

                if(response != null && response.isSuccessful() && response.body() != null) {

                    if(response.body().getResults().size() > 0) { //Résultats trouvés

                        Log.d(TAG, "Récupération des détails de la recherche OK");

                        // getNearByInformationsAfterTextQuery clears the list again once its own
                        // response arrives.
                        listeVeterinaireAProximite.clear();

                        // Only index 0 is used; the other text results are ignored.
                        getNearByInformationsAfterTextQuery(Double.valueOf(((Results) response.body().getResults().get(0)).getGeometry().getLocation().getLat()), Double.valueOf(((Results) response.body().getResults().get(0)).getGeometry().getLocation().getLng()), listener);
                    }
                    else { //Aucun résultats trouvé

                            // An empty result list with status OVER_QUERY_LIMIT means the Google
                            // Maps quota was reached. The user sees a generic retry message rather
                            // than "no result".
                            if(response.body().getStatus().equalsIgnoreCase("OVER_QUERY_LIMIT")) { //On arrive au nombre de requêtes autorisé à Google Maps
                                openDialog(context, "Erreur", "Une erreur est survenue lors de la recherche, veuillez réessayer.");
                                hideLoadingDialog();
                            } else { //Rien n'a été trouvé
                                openDialog(context, "Erreur", "Aucun résultat trouvé.");
                                hideLoadingDialog();
                            }
                    }
                }
            }

            @Override
            public void onFailure(Call<RetourGoogleMapsBean> call, Throwable t) { //Erreur problème de Timeout, pas d'accès à Internet ...
                gestionRetourServeurFailure(t);
            }
        });
    }

    /**
     * Fetches one place's details and appends them to the shared list. Only the response whose
     * index equals maxIteration hides the dialog and hands the list to the listener. Responses for
     * other indexes only append.
     */
    protected void getDetailsCurrentPosition(String place_id, final ActionOnVeterinaireListListener listener, final int i, final int maxIteration, final double lat, final double lng) {

        Call<RetourGoogleMapsDetailsBean> call = MonCompagnonApplication.getServicesGoogleMaps().getDetails(place_id, "YOUR_GOOGLE_MAPS_API_KEY");

        call.enqueue(new Callback<RetourGoogleMapsDetailsBean>() {

            @Override
            public void onResponse(Call<RetourGoogleMapsDetailsBean> call, Response<RetourGoogleMapsDetailsBean> response) {

                if(response != null && response.isSuccessful() && response.body() != null) {

                    Log.d(TAG, "Récupération des vétérinaires à proximité de la position OK");

                    // The vet is built from the details response, not from the nearby result, so
                    // its id, address and phone come from this second call.
                    listeVeterinaireAProximite.add(new Veterinaire(response.body().getResult().getPlace_id(), response.body().getResult().getName(), response.body().getResult().getFormatted_address(), response.body().getResult().getFormatted_phone_number(), response.body().getResult().getGeometry().getLocation().getLat(), response.body().getResult().getGeometry().getLocation().getLng(), false, "", ""));

                    if(i == maxIteration) {
                        hideLoadingDialog();
                        listener.onGetListVeterinaireForActualPosition(listeVeterinaireAProximite, lat, lng);
                    }
                }
            }

            @Override
            public void onFailure(Call<RetourGoogleMapsDetailsBean> call, Throwable t) { //Erreur problème de Timeout, pas d'accès à Internet ...
                gestionRetourServeurFailure(t);
            }
        });
    }

    /**
     * Same as getDetailsCurrentPosition, but it reports through
     * onGetListVeteriniareAfterTextQuery.
     */
    protected void getDetailsCurrentPositionAfterTextQuery(String place_id, final ActionOnVeterinaireRechercheListListener listener, final int i, final int maxIteration, final double lat, final double lng) {

        Call<RetourGoogleMapsDetailsBean> call = MonCompagnonApplication.getServicesGoogleMaps().getDetails(place_id, "YOUR_GOOGLE_MAPS_API_KEY");

        call.enqueue(new Callback<RetourGoogleMapsDetailsBean>() {

            @Override
            public void onResponse(Call<RetourGoogleMapsDetailsBean> call, Response<RetourGoogleMapsDetailsBean> response) {

                if(response != null && response.isSuccessful() && response.body() != null) {

                    Log.d(TAG, "Récupération des vétérinaires à proximité de la position OK");

                    listeVeterinaireAProximite.add(new Veterinaire(response.body().getResult().getPlace_id(), response.body().getResult().getName(), response.body().getResult().getFormatted_address(), response.body().getResult().getFormatted_phone_number(), response.body().getResult().getGeometry().getLocation().getLat(), response.body().getResult().getGeometry().getLocation().getLng(), false, "", ""));

                    if(i == maxIteration) {
                        hideLoadingDialog();
                        listener.onGetListVeteriniareAfterTextQuery(listeVeterinaireAProximite, lat, lng);
                    }
                }
            }

            @Override
            public void onFailure(Call<RetourGoogleMapsDetailsBean> call, Throwable t) { //Erreur problème de Timeout, pas d'accès à Internet ...
                gestionRetourServeurFailure(t);
            }
        });
    }

    /**
     * Same as getDetailsCurrentPosition, but it reports through onGetListVeterinaireAfterRefresh.
     */
    protected void getDetailsCurrentPositionAfterRefresh(String place_id, final ActionOnVeterinaireRechercheListListener listener, final int i, final int maxIteration, final double lat, final double lng) {

        Call<RetourGoogleMapsDetailsBean> call = MonCompagnonApplication.getServicesGoogleMaps().getDetails(place_id, "YOUR_GOOGLE_MAPS_API_KEY");

        call.enqueue(new Callback<RetourGoogleMapsDetailsBean>() {

            @Override
            public void onResponse(Call<RetourGoogleMapsDetailsBean> call, Response<RetourGoogleMapsDetailsBean> response) {

                if(response != null && response.isSuccessful() && response.body() != null) {

                    Log.d(TAG, "Rafraichissement des vétérinaires à proximité de la position OK");

                    listeVeterinaireAProximite.add(new Veterinaire(response.body().getResult().getPlace_id(), response.body().getResult().getName(), response.body().getResult().getFormatted_address(), response.body().getResult().getFormatted_phone_number(), response.body().getResult().getGeometry().getLocation().getLat(), response.body().getResult().getGeometry().getLocation().getLng(), false, "", ""));

                    if(i == maxIteration) {
                        hideLoadingDialog();
                        listener.onGetListVeterinaireAfterRefresh(listeVeterinaireAProximite, lat, lng);
                    }
                }
            }

            @Override
            public void onFailure(Call<RetourGoogleMapsDetailsBean> call, Throwable t) { //Erreur problème de Timeout, pas d'accès à Internet ...
                gestionRetourServeurFailure(t);
            }
        });
    }

    /**
     * No loading dialog is shown. On an HTTP error or an empty body the listener is not called,
     * and only the error handlers run.
     */
    protected void putSouscriptionAnimauxEligibilite(String idAnimalSouscription, PutListeAnimauxEligibleListener listener) {

        if(isNetworkAvailable()) {

            String authToken = getPreferences().getString("application_token_utilisateur", "");
            Call<ListeAnimauxEligibleBean> call = MonCompagnonApplication.getServicesServeur().putSouscriptionAnimauxEligibilite(authToken, idAnimalSouscription);

            call.enqueue(new Callback<ListeAnimauxEligibleBean>() {

                @Override
                public void onResponse(Call<ListeAnimauxEligibleBean> call, Response<ListeAnimauxEligibleBean> response) {

                    if (response != null) {
                        if (response.isSuccessful()) {
                            if (response.body() != null) {
                                Log.d(TAG, "Rafraichissement de l'éligibilité de nos animaux OK");
                                listener.onListAnimauxEligibiliteReceive(response.body());
                            } else {
                                gestionRetourServeurUnsuccessful(response.errorBody());
                            }
                        } else {
                            gestionRetourServeurUnsuccessful(response.errorBody()); //Erreur HTTPS (400, 401, 403, 404, etc ...)
                        }
                    }
                }

                @Override
                public void onFailure(Call<ListeAnimauxEligibleBean> call, Throwable t) { //Erreur problème de Timeout, pas d'accès à Internet ...
                    gestionRetourServeurFailure(t);
                }
            });
        }
        else{
            Toast.makeText(MonCompagnonApplication.getContext(), "Problème de connexion - La connexion Internet semble interrompue.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * No loading dialog is shown. On an HTTP error or an empty body the listener is not called,
     * and only the error handlers run.
     */
    protected void getSouscriptionQuestionsEligibilite(String idAnimalSouscription, GetQuestionsAnimalEligibleListener listener) {

        if(isNetworkAvailable()) {

            String authToken = getPreferences().getString("application_token_utilisateur", "");
            Call<List<SouscriptionQuestionBean>> call = MonCompagnonApplication.getServicesServeur().getSouscriptionQuestionsEligibilite(authToken, idAnimalSouscription);

            call.enqueue(new Callback<List<SouscriptionQuestionBean>>() {

                @Override
                public void onResponse(Call<List<SouscriptionQuestionBean>> call, Response<List<SouscriptionQuestionBean>> response) {

                    if (response != null) {
                        if (response.isSuccessful()) {
                            if (response.body() != null) {
                                Log.d(TAG, "Récupérer les questions d'éligibilité pour un animal donné OK");
                                listener.onListQuestionsEligibiliteReceive(response.body());
                            } else {
                                gestionRetourServeurUnsuccessful(response.errorBody());
                            }
                        } else {
                            gestionRetourServeurUnsuccessful(response.errorBody()); //Erreur HTTPS (400, 401, 403, 404, etc ...)
                        }
                    }
                }

                @Override
                public void onFailure(Call<List<SouscriptionQuestionBean>> call, Throwable t) { //Erreur problème de Timeout, pas d'accès à Internet ...
                    gestionRetourServeurFailure(t);
                }
            });
        }
        else{
            Toast.makeText(MonCompagnonApplication.getContext(), "Problème de connexion - La connexion Internet semble interrompue.", Toast.LENGTH_LONG).show();
        }
    }

}
