package lorrebex.com.compagnon.ui;
import android.app.Application;
import android.util.Log;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import lorrebex.com.compagnon.MonCompagnonApplication;
import lorrebex.com.compagnon.beans.database.Animal;
import lorrebex.com.compagnon.beans.database.Document;
import lorrebex.com.compagnon.beans.database.Partage;
import lorrebex.com.compagnon.beans.database.Veterinaire;
import lorrebex.com.compagnon.beans.serveur.envois.AjouterPartageBean;
import lorrebex.com.compagnon.beans.serveur.retours.PartageBean;
import lorrebex.com.compagnon.beans.serveur.retours.TokenFireBaseResponseBean;
import lorrebex.com.compagnon.beans.serveur.retours.VeterinaireFavLightBean;

/**
 * Base activity for the app's screens. Each server method here follows the same order: check the
 * network, read the stored user token, show the loading dialog where the method uses one, then
 * enqueue the Retrofit call. Retrofit delivers these callbacks on the main thread, so they can
 * touch dialogs, toasts and navigation directly.
 */
public class MonCompagnonActivity extends AppCompatActivity implements Application.ActivityLifecycleCallbacks {
    private static final String TAG;

    /**
     * Callbacks for the favourite and referent vet list.
     */
    public interface ActionOnVeterinaireListListener {
        void onSupprimerVeterinaire(int position);
        void onRecuperationListeVeterinaireFavoris();
        /**
         * Receives the vets found for the current position, along with that position's latitude
         * and longitude.
         */
        void onGetListVeterinaireForActualPosition(List<Veterinaire> veterinaires, double latitude, double longitude);
        void onChangerVeterinaireFavorisIntoReferent();
    }

    /**
     * Callbacks for the vet search list.
     */
    public interface ActionOnVeterinaireRechercheListListener {
        void onAjouterVeterinaireFavoris();
        /**
         * Receives the vets after a refresh, along with the coordinates used.
         */
        void onGetListVeterinaireAfterRefresh(List<Veterinaire> veterinaires, double latitude, double longitude);
        /**
         * Receives the vets matching a text query, along with the coordinates used.
         */
        void onGetListVeteriniareAfterTextQuery(List<Veterinaire> veterinaires, double latitude, double longitude);
    }

    /**
     * Notified after a refused share has been stored.
     */
    public interface RefuserPartageListener {
        void onRefuserPartage();
    }

    /**
     * Notified after an accepted share and its animal have been stored.
     */
    public interface AccepterPartageListener {
        void onAccepterPartage();
    }

    /**
     * Notified after a share has been deleted locally.
     */
    public interface DeletePartageListener {
        void onDeletePartage();
    }


    /**
     * Notified once all shares created for an animal have been stored.
     */
    public interface SavePartageListener {
        void onSavePartage();
    }

    /**
     * Notified once the share list has been stored and the counts updated, or right away when
     * offline.
     */
    public interface GetALlPartageListener {
        void onGetAllPartage();
    }

    /**
     * Notified after the share counts are updated following a push.
     */
    public interface UpdateBubleListener {
        void onUpdateBuble();
    }

    /**
     * Sends the motif as plain text and the documents as multipart images in one request.
     */
    public void rembourserAssurance(String motif, List<Document> documents) {
        if (isNetworkAvailable()) {
            // If no token is stored, the request still goes out with the default value from
            // preferences.
            String tokenUtilisateur = getPreferences().getString("application_token_utilisateur", "");

            //List des documents à envoyer au serveur sous forme de MultipartBody.Part
            List<MultipartBody.Part> listOfParts = new ArrayList<>();
            for (int index = 0; index < documents.size(); index++) {
                byte[] document = documents.get(index).getDocument();
                // Every document is labelled image/jpeg, whatever bytes it holds.
                RequestBody requestBody = RequestBody.create(MediaType.parse("image/jpeg"), document);
                // Each part's form name carries its list index, and the file name follows the same
                // index. For three documents the names are documents[0].document to
                // documents[2].document, with files photo0.jpg to photo2.jpg. An empty list sends
                // no parts, only the motif.
                listOfParts.add(MultipartBody.Part.createFormData("documents[" + index + "].document", "photo" + index + ".jpg", requestBody));
            }
            RequestBody motifRequestBody = RequestBody.create(MediaType.parse("text/plain"), motif);
            Call<ResponseBody> call = MonCompagnonApplication.getServicesServeur().rembourserAssurance(tokenUtilisateur, motifRequestBody, listOfParts);
            displayLoadingDialog();
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response != null) {
                        if (response.isSuccessful()) {
                            if (response.body() != null) {
                                Log.d(TAG, "Authentification à l'assurance OK");
                                goToDemandeDeRemboursementSuccess("supprimer_toute_la_pile");
                            } else {
                                gestionRetourServeurWithFileUnsuccessful(response.errorBody());
                                hideLoadingDialog();
                            }
                        } else {
                            gestionRetourServeurWithFileUnsuccessful(response.errorBody());
                            hideLoadingDialog();
                        }
                        hideLoadingDialog();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    hideLoadingDialog();
                    goToDemandeDeRemboursementSuccess("supprimer_toute_la_pile");
                }
            });
        } else {
            // The application context is used for the toast rather than the activity.
            Toast.makeText(MonCompagnonApplication.getContext(), "Problème de connexion - La connexion Internet semble interrompue.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Sends the FireBase token, then always continues to profile retrieval.
     */
    public void envoyerTokenFireBase(TokenFireBaseResponseBean bean) {
        if (isNetworkAvailable()) {
            String tokenUtilisateur = getPreferences().getString("application_token_utilisateur", "");
            Call<ResponseBody> call = MonCompagnonApplication.getServicesServeur().envoieTokenFireBase(tokenUtilisateur, bean);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response != null) {
                        if (response.isSuccessful()) {
                            if (response.body() != null) {
                                Log.d(TAG, "Envoie du token FireBase OK");
                            } else {
                                gestionRetourServeurUnsuccessful(response.errorBody());
                            }
                        } else {
                            gestionRetourServeurUnsuccessful(response.errorBody());
                        }
                        // The profile is fetched after every outcome of the token upload: success,
                        // empty body, error status, failure and no network (see onFailure and the
                        // else branch). Sending the FireBase token therefore never stops the
                        // profile from loading.
                        recuperationProfilUtilisateur(false, true);
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    gestionRetourServeurFailure(t);
                    recuperationProfilUtilisateur(false, true);
                }
            });
        } else {
            // Without a network the token is not sent, but profile loading still goes ahead.
            recuperationProfilUtilisateur(false, true);
        }
    }

    /**
     * Shares one animal with several beneficiaries. The server returns one share per created
     * entry, and each one is stored locally.
     */
    public void partagerAnimaux(String idAnimal, List<String> idBeneficiarePartage, SavePartageListener listener) {
        if (isNetworkAvailable()) {
            String tokenUtilisateur = getPreferences().getString("application_token_utilisateur", "");
            AjouterPartageBean bean = new AjouterPartageBean(idAnimal, idBeneficiarePartage);
            Call<List<PartageBean>> call = MonCompagnonApplication.getServicesServeur().ajouterPartage(tokenUtilisateur, bean);
            displayLoadingDialog();
            call.enqueue(new Callback<List<PartageBean>>() {
                @Override
                public void onResponse(Call<List<PartageBean>> call, Response<List<PartageBean>> response) {
                    if (response != null) {
                        if (response.isSuccessful()) {
                            if (response.body() != null) {
                                Log.d(TAG, "Partage animal réussi");
                                for (int index = 0; index < response.body().size(); index++) {
                                    // Each element must carry its share, user and animal parts. A
                                    // share row is built from all three: ids, date and status from
                                    // the share, names and email from the user, name and photo
                                    // from the animal.
                                    Partage partage = new Partage(response.body().get(index).getPartage().getId(),
                                            response.body().get(index).getPartage().getIdAnimal(),
                                            response.body().get(index).getPartage().getIdBeneficiaire(),
                                            response.body().get(index).getPartage().getDate(),
                                            response.body().get(index).getPartage().getStatut(),
                                            response.body().get(index).getUtilisateurPartageLB().getNom(),
                                            response.body().get(index).getUtilisateurPartageLB().getPrenom(),
                                            response.body().get(index).getUtilisateurPartageLB().getEmail(),
                                            response.body().get(index).getAnimalPartageLB().getNom(),
                                            response.body().get(index).getAnimalPartageLB().getPhoto());
                                    MonCompagnonApplication.getPersistenceManager().savePartage(partage);
                                }

                                // Called once, after every returned share has been saved.
                                listener.onSavePartage();
                            } else {
                                gestionRetourServeurUnsuccessful(response.errorBody());
                            }
                        } else {
                            gestionRetourServeurUnsuccessful(response.errorBody());
                        }
                        hideLoadingDialog();
                    }
                }

                @Override
                public void onFailure(Call<List<PartageBean>> call, Throwable t) {
                    gestionRetourServeurFailure(t);
                }
            });
        } else {
            Toast.makeText(MonCompagnonApplication.getContext(), "Problème de connexion - La connexion Internet semble interrompue.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Ends a share on the server. The listener and isSuppressionDeces decide what happens locally
     * after that.
     */
    public void supprimerPartage(String idAnimal, String idPartage, DeletePartageListener listener,
                                 boolean isSuppressionDeces) {
        if (isNetworkAvailable()) {
            String tokenUtilisateur = getPreferences().getString("application_token_utilisateur", "");
            Call<Partage> call = MonCompagnonApplication.getServicesServeur().terminerPartage(tokenUtilisateur, idAnimal, idPartage);
            displayLoadingDialog();
            call.enqueue(new Callback<Partage>() {
                @Override
                public void onResponse(Call<Partage> call, Response<Partage> response) {
                    if (response != null) {
                        if (response.isSuccessful()) {
                            if (response.body() != null) {
                                Log.d(TAG, "Suppression partage animal réussi");
                                // The local row is deleted by the id the server returns, not by
                                // the idPartage argument.
                                MonCompagnonApplication.getPersistenceManager().deletePartageById(response.body().getId());
                                // With a listener, only the callback runs. Without one, the animal
                                // is also removed locally and the animal profile is opened, unless
                                // this is a death deletion. In that case only the share row is
                                // removed here.
                                if (listener != null) {
                                    listener.onDeletePartage();
                                } else {
                                    if (!isSuppressionDeces) {
                                        MonCompagnonApplication.getPersistenceManager().deleteAnimalById(idAnimal);
                                        goToProfilAnimal("conserver_derniere_activity", 1,
                                                true, null);
                                    }
                                }
                            } else {
                                gestionRetourServeurUnsuccessful(response.errorBody());
                            }
                        } else {
                            gestionRetourServeurUnsuccessful(response.errorBody());
                        }
                        hideLoadingDialog();
                    }
                }

                @Override
                public void onFailure(Call<Partage> call, Throwable t) {
                    gestionRetourServeurFailure(t);
                }
            });
        } else {
            Toast.makeText(MonCompagnonApplication.getContext(), "Problème de connexion - La connexion Internet semble interrompue.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Accepts a share. The server returns the shared animal, which is stored locally.
     */
    public void accepterPartage(String idAnimal, String idPartage, AccepterPartageListener listener) {
        if (isNetworkAvailable()) {
            String tokenUtilisateur = getPreferences().getString("application_token_utilisateur", "");
            Call<Animal> call = MonCompagnonApplication.getServicesServeur().acceptePartage(tokenUtilisateur, idAnimal, idPartage);
            displayLoadingDialog();
            call.enqueue(new Callback<Animal>() {
                @Override
                public void onResponse(Call<Animal> call, Response<Animal> response) {
                    if (response != null) {
                        if (response.isSuccessful()) {
                            if (response.body() != null) {
                                Log.d(TAG, "Acceptation de partage réussi");
                                // The local share is looked up by idPartage and must already be
                                // stored. Its status is set to "ok" before the animal is saved.
                                Partage partageModifie = MonCompagnonApplication.getPersistenceManager().getPartageById(idPartage);
                                partageModifie.setStatut("ok");
                                MonCompagnonApplication.getPersistenceManager().updateStatut(partageModifie);
                                // An animal received through an accepted share is stored as not
                                // owned, which keeps it apart from the user's own animals.
                                response.body().setOwned(false);
                                MonCompagnonApplication.getPersistenceManager().saveAnimal(response.body());
                                // The listener runs only after both the share status and the
                                // animal have been persisted.
                                listener.onAccepterPartage();
                            } else {
                                gestionRetourServeurUnsuccessful(response.errorBody());
                            }
                        } else {
                            gestionRetourServeurUnsuccessful(response.errorBody());
                        }
                        hideLoadingDialog();
                    }
                }

                @Override
                public void onFailure(Call<Animal> call, Throwable t) {
                    gestionRetourServeurFailure(t);
                }
            });
        } else {
            Toast.makeText(MonCompagnonApplication.getContext(), "Problème de connexion - La connexion Internet semble interrompue.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Refuses a share. The server returns the updated share.
     */
    public void refuserPartage(String idAnimal, String idPartage, RefuserPartageListener listener) {
        if (isNetworkAvailable()) {
            String tokenUtilisateur = getPreferences().getString("application_token_utilisateur", "");
            Call<Partage> call = MonCompagnonApplication.getServicesServeur().refuserPartage(tokenUtilisateur, idAnimal, idPartage);
            displayLoadingDialog();
            call.enqueue(new Callback<Partage>() {
                @Override
                public void onResponse(Call<Partage> call, Response<Partage> response) {
                    if (response != null) {
                        if (response.isSuccessful()) {
                            if (response.body() != null) {
                                Log.d(TAG, "Acceptation de partage réussi");
                                // The share returned by the server, not a local copy, supplies the
                                // new status.
                                MonCompagnonApplication.getPersistenceManager().updateStatut(response.body());
                                listener.onRefuserPartage();
                            } else {
                                gestionRetourServeurUnsuccessful(response.errorBody());
                            }
                        } else {
                            gestionRetourServeurUnsuccessful(response.errorBody());
                        }
                        hideLoadingDialog();
                    }
                }

                @Override
                public void onFailure(Call<Partage> call, Throwable t) {
                    gestionRetourServeurFailure(t);
                }
            });
        } else {
            Toast.makeText(MonCompagnonApplication.getContext(), "Problème de connexion - La connexion Internet semble interrompue.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Fetches all shares, stores them and updates the counts. The arguments decide which follow-up
     * runs.
     */
    public void recuperationListePartage(GetALlPartageListener listenerAllPartage,
                                         UpdateBubleListener listenerBulle,
                                         boolean isFromCreationCompte,
                                         boolean isFromPush,
                                         HashMap<String, String> deeplinks) {
        if (isNetworkAvailable()) {
            String tokenUtilisateur = getPreferences().getString("application_token_utilisateur", "");
            Call<List<PartageBean>> call = MonCompagnonApplication.getServicesServeur().recupererListePartage(tokenUtilisateur);
            call.enqueue(new Callback<List<PartageBean>>() {
                @Override
                public void onResponse(Call<List<PartageBean>> call, Response<List<PartageBean>> response) {
                    if (response != null) {
                        if (response.isSuccessful()) {
                            if (response.body() != null) {
                                Log.d(TAG, "Acceptation de partage réussi");
                                // This list is saved in one call and then used to update the share
                                // counts for the bubble.
                                List<Partage> listePourMiseAjourBulle = new ArrayList<>();
                                for (int index = 0; index < response.body().size(); index++) {
                                    Partage partage = new Partage(response.body().get(index).getPartage().getId(),
                                            response.body().get(index).getPartage().getIdAnimal(),
                                            response.body().get(index).getPartage().getIdBeneficiaire(),
                                            response.body().get(index).getPartage().getDate(),
                                            response.body().get(index).getPartage().getStatut(),
                                            response.body().get(index).getUtilisateurPartageLB().getNom(),
                                            response.body().get(index).getUtilisateurPartageLB().getPrenom(),
                                            response.body().get(index).getUtilisateurPartageLB().getEmail(),
                                            response.body().get(index).getAnimalPartageLB().getNom(),
                                            response.body().get(index).getAnimalPartageLB().getPhoto());
                                    listePourMiseAjourBulle.add(partage);
                                }
                                // The shares are saved before any counts are updated or any
                                // listener is called, so those listeners can rely on the stored
                                // shares.
                                MonCompagnonApplication.getPersistenceManager().saveAllPartage(listePourMiseAjourBulle);
                                // Every branch updates the counts. When listenerAllPartage is
                                // given it takes priority and isFromPush is ignored. Push with a
                                // bubble listener only refreshes the bubble. Any other case goes
                                // on to load the animals, passing isFromCreationCompte and the
                                // deeplinks along.
                                if (listenerAllPartage != null) {
                                    mettreAjourLesNombresDePartages(listePourMiseAjourBulle);
                                    listenerAllPartage.onGetAllPartage();
                                } else {
                                    if (isFromPush && listenerBulle != null) {
                                        mettreAjourLesNombresDePartages(listePourMiseAjourBulle);
                                        listenerBulle.onUpdateBuble();
                                    } else {
                                        mettreAjourLesNombresDePartages(listePourMiseAjourBulle);
                                        recuperationDesAnimaux(isFromCreationCompte, false, deeplinks);
                                    }
                                }
                            } else {
                                gestionRetourServeurUnsuccessful(response.errorBody());
                            }
                        } else {
                            gestionRetourServeurUnsuccessful(response.errorBody());
                        }
                    }
                }

                @Override
                public void onFailure(Call<List<PartageBean>> call, Throwable t) {
                    gestionRetourServeurFailure(t);
                }
            });
        } else if (listenerAllPartage != null) {
            listenerAllPartage.onGetAllPartage();
        }
    }

    /**
     * Removes a favourite vet on the server, then locally.
     */
    protected void supprimerVeterinaireFavoris(String idVeterinaireFavoris, int position,
                                               ActionOnVeterinaireListListener listener, String idVeto) {
        if (isNetworkAvailable()) {
            String tokenUtilisateur = getPreferences().getString("application_token_utilisateur", "");
            Call<ResponseBody> call = MonCompagnonApplication.getServicesServeur().deleteVeterinaireFavoris(tokenUtilisateur, idVeterinaireFavoris);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response != null) {
                        if (response.isSuccessful()) {
                            if (response.body() != null) {
                                Log.d(TAG, "Suppression du vétérinaire de la liste des favoris OK");
                                // The local row is removed by idVeto, while the server call uses
                                // the favourite's id idVeterinaireFavoris. These are two different
                                // identifiers.
                                MonCompagnonApplication.getPersistenceManager().deleteVeterinaireById(idVeto);
                                // The position is handed back so the caller can remove that row
                                // from its list.
                                listener.onSupprimerVeterinaire(position);
                            } else {
                                gestionRetourServeurUnsuccessful(response.errorBody());
                            }
                        } else {
                            gestionRetourServeurUnsuccessful(response.errorBody());
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    gestionRetourServeurFailure(t);
                }
            });
        } else {
            Toast.makeText(MonCompagnonApplication.getContext(), "Problème de connexion - La connexion Internet semble interrompue.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Adds a vet to the favourites and stores the light bean the server returns.
     */
    protected void ajouterVeterinaireFavoris(Veterinaire newVeterinaire, ActionOnVeterinaireRechercheListListener listener) {
        if (isNetworkAvailable()) {
            String tokenUtilisateur = getPreferences().getString("application_token_utilisateur", "");
            Call<VeterinaireFavLightBean> call = MonCompagnonApplication.getServicesServeur().addVeterinaireFavoris(tokenUtilisateur, newVeterinaire);
            displayLoadingDialog();
            call.enqueue(new Callback<VeterinaireFavLightBean>() {
                @Override
                public void onResponse(Call<VeterinaireFavLightBean> call, Response<VeterinaireFavLightBean> response) {
                    if (response != null) {
                        if (response.isSuccessful()) {
                            if (response.body() != null) {
                                Log.d(TAG, "Ajout d'un vétérinaire favoris  OK");
                                // Only the vet bean is saved here. The referent flag and
                                // association ids are not copied as they are in the list
                                // retrieval.
                                MonCompagnonApplication.getPersistenceManager().saveVeterinaire(response.body().getVeterinaireLightBean());
                                listener.onAjouterVeterinaireFavoris();
                            } else {
                                gestionRetourServeurUnsuccessful(response.errorBody());
                            }
                        } else {
                            gestionRetourServeurUnsuccessful(response.errorBody());
                        }
                        hideLoadingDialog();
                    }
                }

                @Override
                public void onFailure(Call<VeterinaireFavLightBean> call, Throwable t) {
                    gestionRetourServeurFailure(t);
                }
            });
        } else {
            Toast.makeText(MonCompagnonApplication.getContext(), "Problème de connexion - La connexion Internet semble interrompue.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Fetches the favourite vets, including the referent, and stores them with their association
     * data.
     */
    public void recupererListVeterinaireFavorisEtVeterinaireReferent(ActionOnVeterinaireListListener listener) {
        if (isNetworkAvailable()) {
            String tokenUtilisateur = getPreferences().getString("application_token_utilisateur", "");
            Call<List<VeterinaireFavLightBean>> call = MonCompagnonApplication.getServicesServeur().getListeVeterinaireFavoris(tokenUtilisateur);
            displayLoadingDialog();
            call.enqueue(new Callback<List<VeterinaireFavLightBean>>() {
                @Override
                public void onResponse(Call<List<VeterinaireFavLightBean>> call, Response<List<VeterinaireFavLightBean>> response) {
                    if (response != null) {
                        if (response.isSuccessful()) {
                            if (response.body() != null) {
                                Log.d(TAG, "Ajout d'un vétérinaire favoris  OK");

                                // The referent flag, the user id and the association id live on
                                // the wrapper. They are copied onto each vet bean before the list
                                // is saved, so they are stored together with the vet.
                                for (int index = 0; index < response.body().size(); index++) {
                                    response.body().get(index).getVeterinaireLightBean().setReferent(response.body().get(index).getReferent());
                                    response.body().get(index).getVeterinaireLightBean().setIdUtilisateur(response.body().get(index).getIdUtilisateur());
                                    response.body().get(index).getVeterinaireLightBean().setIdAssociationAvecUtilisateur(response.body().get(index).getId());
                                }
                                MonCompagnonApplication.getPersistenceManager().saveListVeterinaire(response.body());
                            } else {
                                gestionRetourServeurUnsuccessful(response.errorBody());
                            }
                        } else {
                            gestionRetourServeurUnsuccessful(response.errorBody());
                        }
                    }
                    // The dialog is hidden and the listener is called for every response,
                    // successful or not.
                    hideLoadingDialog();
                    if (listener != null) {
                        listener.onRecuperationListeVeterinaireFavoris();
                    }
                }

                @Override
                public void onFailure(Call<List<VeterinaireFavLightBean>> call, Throwable t) {
                    gestionRetourServeurFailure(t);
                }
            });
        } else {
            Toast.makeText(MonCompagnonApplication.getContext(), "Problème de connexion - La connexion Internet semble interrompue.", Toast.LENGTH_LONG).show();
            // The listener is also called offline, after the toast, so the caller gets its
            // callback either way.
            if (listener != null) {
                listener.onRecuperationListeVeterinaireFavoris();
            }
        }
    }
}
