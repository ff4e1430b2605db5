package lorrebex.com.compagnon.ui;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.List;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Converter;
import retrofit2.Response;

import lorrebex.com.compagnon.MonCompagnonApplication;
import lorrebex.com.compagnon.R;
import lorrebex.com.compagnon.beans.application.ErreurServiceBean;
import lorrebex.com.compagnon.beans.application.ErreurServiceWithFileBean;
import lorrebex.com.compagnon.beans.application.FieldErrors;
import lorrebex.com.compagnon.beans.database.Acte;
import lorrebex.com.compagnon.beans.database.Animal;
import lorrebex.com.compagnon.beans.database.Rendezvous;
import lorrebex.com.compagnon.beans.database.Utilisateur;
import lorrebex.com.compagnon.beans.database.Veterinaire;
import lorrebex.com.compagnon.beans.serveur.envois.FormulaireSanteReponseBean;
import lorrebex.com.compagnon.beans.serveur.envois.FormulaireSanteValidationBean;
import lorrebex.com.compagnon.beans.serveur.envois.SaveDossierEnvoiBean;
import lorrebex.com.compagnon.beans.serveur.envois.SouscriptionAnimauxBean;
import lorrebex.com.compagnon.beans.serveur.retours.AnimalEligibleBean;
import lorrebex.com.compagnon.beans.serveur.retours.ListeAnimauxEligibleBean;
import lorrebex.com.compagnon.beans.serveur.retours.RaceChienResponseBean;
import lorrebex.com.compagnon.beans.serveur.retours.SouscriptionGetTarifsBean;
import lorrebex.com.compagnon.beans.serveur.retours.SouscriptionQuestionBean;
import lorrebex.com.compagnon.beans.serveur.retours.UtilisateurResponseBean;
import lorrebex.com.compagnon.beans.serveur.retours.VeterinaireFavLightBean;

/**
 * Base activity for server calls. Each call checks the network, reads the user token from
 * preferences, and enqueues an async Retrofit request whose callbacks run on the main thread.
 * Listeners are called only on a successful response with a non-null body. Errors go to the shared
 * handlers instead.
 */
public class MonCompagnonActivity extends AppCompatActivity implements Application.ActivityLifecycleCallbacks {

    private static final String TAG;

    /**
     * Static context used for error popups. While it is null, errors are logged but no popup is
     * shown.
     */
    private static Context mContext;

    // Permet d'afficher la bonne popup si l'échec de la connexion est du à une mauvaise authentification
    private boolean fromConnexion = false;

    /**
     * Blocking progress dialog. It cannot be dismissed with the back button or by tapping outside,
     * so it stays until code hides it.
     */
    public static class ProgressDialogFragment extends DialogFragment {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            ProgressDialog dialog = new ProgressDialog(getActivity());
            dialog.setMessage(getString(R.string.generic_popup_loadingMessage));
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setIndeterminate(true);
            return dialog;
        }
    }

    //region Assurance

    // Enregistrer le formulaire questionnaire santé intermédiaire
    protected void putSouscriptionAnimalEligibilite(final FormulaireSanteValidationBean reponses, final String genre, final PutListeAnimalEligibleListener listener) {
        // When offline, only a toast is shown and the listener is never called, so callers must
        // not wait on it.
        if (MonCompagnonActivity.isNetworkAvailable()) {
            SharedPreferences sharedPref = MonCompagnonActivity.getPreferences();
            // A missing token does not stop the call; the server's reply decides the outcome.
            String token = sharedPref.getString("application_token_utilisateur", "");

            MonCompagnonApplication.getServicesServeur().putSouscriptionAnimalEligibilite(token, reponses).enqueue(new Callback<AnimalEligibleBean>() {
                @Override
                public void onResponse(Call<AnimalEligibleBean> call, Response<AnimalEligibleBean> response) {
                    if (response == null) {
                        // do nothing
                    } else {
                        if (response.isSuccessful()) {
                            if (response.body() != null) {
                                Log.d(TAG, "Rafraichissement de l'éligibilité de l'animal pour lequel on a répondu au formulaire OK");

                                // One callback parameter is added per answer, keyed by its code,
                                // with the answer as "true" or "false". For example, two answers
                                // give two parameters. The event is sent before the database
                                // update and the listener.
                                AdjustEvent adjustEvent = new AdjustEvent("YOUR_ADJUST_EVENT_TOKEN");
                                for (FormulaireSanteReponseBean reponse : reponses.getResponses()) {
                                    adjustEvent.addCallbackParameter(reponse.getCode(), String.valueOf(reponse.isAnswer()));
                                }
                                Adjust.trackEvent(adjustEvent);

                                // Mise à jour des infos de l'animal en base de données
                                if (null != reponses && null != reponses.getIdAnimal() && null != genre
                                        && (genre.equals("M") || genre.equals("F"))) {
                                    Animal compagnon = MonCompagnonApplication.getPersistenceManager().getAnimalById(String.valueOf(reponses.getIdAnimal()));
                                    compagnon.setGenre(genre);
                                    // Local eligibility is overwritten with the server's verdict,
                                    // not merged.
                                    compagnon.setEligible(response.body().isEligible());
                                    MonCompagnonApplication.getPersistenceManager().saveAnimal(compagnon);
                                }

                                // Both the server result and the answers sent are passed on, so
                                // the caller has the full questionnaire alongside the verdict.
                                listener.onListAnimalEligibiliteReceive(response.body(), reponses);
                            } else {
                                gestionRetourServeurUnsuccessful(response.errorBody());
                            }
                        } else {
                            gestionRetourServeurUnsuccessful(response.errorBody());
                        }
                    }
                }

                @Override
                public void onFailure(Call<AnimalEligibleBean> call, Throwable t) {
                    gestionRetourServeurFailure(t);
                }
            });
        } else {
            Toast.makeText(MonCompagnonApplication.getContext(), "Problème de connexion - La connexion Internet semble interrompue.", Toast.LENGTH_LONG).show();
        }
    }

    // Récupérer les tarifs de la souscription
    protected void getTarifsSouscription(final SouscriptionAnimauxBean compagnon, final GetTarifsListener listener) {
        if (MonCompagnonActivity.isNetworkAvailable()) {
            // The dialog cannot be dismissed by the user, so every exit path of the request must
            // hide it.
            displayLoadingDialog();
            SharedPreferences sharedPref = MonCompagnonActivity.getPreferences();
            String token = sharedPref.getString("application_token_utilisateur", "");

            MonCompagnonApplication.getServicesServeur().getTarifsSouscription(token, compagnon).enqueue(new Callback<SouscriptionGetTarifsBean>() {
                @Override
                public void onResponse(Call<SouscriptionGetTarifsBean> call, Response<SouscriptionGetTarifsBean> response) {
                    if (response == null) {
                        // do nothing
                    } else {
                        if (response.isSuccessful()) {
                            if (response.body() != null) {
                                Log.d(TAG, "Retour du service Get Tarifs OK");
                                // The loading dialog is hidden before the listener runs, so the
                                // listener can open its own UI. Error paths hide it inside the
                                // error handlers.
                                hideLoadingDialog();
                                listener.onGetTarifsReceive(response.body());
                            } else {
                                // Pricing errors go through the field-error handler, so validation
                                // messages for several fields can be shown at once.
                                gestionRetourServeurWithFileUnsuccessful(response.errorBody());
                            }
                        } else {
                            gestionRetourServeurWithFileUnsuccessful(response.errorBody());
                        }
                    }
                }

                @Override
                public void onFailure(Call<SouscriptionGetTarifsBean> call, Throwable t) {
                    gestionRetourServeurFailure(t);
                }
            });
        } else {
            Toast.makeText(MonCompagnonApplication.getContext(), "Problème de connexion - La connexion Internet semble interrompue.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * No loading dialog is shown for this call, so it can run in the background.
     */
    protected void getAssuranceProfilUtilisateur(final GetAssuranceUtilisateurListener listener) {
        if (MonCompagnonActivity.isNetworkAvailable()) {
            SharedPreferences prefs = MonCompagnonActivity.getPreferences();
            String token = prefs.getString("application_token_utilisateur", "");

            MonCompagnonApplication.getServicesServeur().getAssuranceProfilUtilisateur(token).enqueue(new Callback<UtilisateurResponseBean>() {
                @Override
                public void onResponse(Call<UtilisateurResponseBean> call, Response<UtilisateurResponseBean> response) {
                    if (response == null) {
                        // do nothing
                    } else {
                        if (response.isSuccessful()) {
                            if (response.body() != null) {
                                Log.d(TAG, "Retour du service Get Utilisateur OK");
                                // Mise à jour en BDD
                                if (getIdUtilisateurEnCours() != null && MonCompagnonApplication.getPersistenceManager().getUtilisateurById(getIdUtilisateurEnCours()) != null) {
                                    Utilisateur utilisateur = MonCompagnonApplication.getPersistenceManager().getUtilisateurById(getIdUtilisateurEnCours());
                                    // Only fields the server returned non-null are copied, so a
                                    // missing field keeps its local value instead of being
                                    // cleared.
                                    if (response.body().getNom() != null) {
                                        utilisateur.setNom(response.body().getNom());
                                    }
                                    if (response.body().getPrenom() != null) {
                                        utilisateur.setPrenom(response.body().getPrenom());
                                    }
                                    if (response.body().getEmail() != null) {
                                        utilisateur.setEmail(response.body().getEmail());
                                    }
                                    if (response.body().getDateDeNaissance() != null) {
                                        utilisateur.setDateDeNaissance(response.body().getDateDeNaissance());
                                    }
                                    if (response.body().getDateMajServeur() != null) {
                                        utilisateur.setDateMajServeur(response.body().getDateMajServeur());
                                    }
                                    MonCompagnonApplication.getPersistenceManager().saveUtilisateur(utilisateur);
                                }
                                listener.onGetAssuranceUtilisateurReceive();
                            } else {
                                gestionRetourServeurUnsuccessful(response.errorBody());
                            }
                        } else {
                            gestionRetourServeurUnsuccessful(response.errorBody());
                        }
                    }
                }

                @Override
                public void onFailure(Call<UtilisateurResponseBean> call, Throwable t) {
                    gestionRetourServeurFailure(t);
                }
            });
        } else {
            Toast.makeText(MonCompagnonApplication.getContext(), "Problème de connexion - La connexion Internet semble interrompue.", Toast.LENGTH_LONG).show();
        }
    }

    // Sauvegarder le dossier de souscription
    protected void postSaveDossier(final SaveDossierEnvoiBean dossier, final boolean isFromSouscrire, final PostSaveDossierListener listener) {
        if (MonCompagnonActivity.isNetworkAvailable()) {
            displayLoadingDialog();
            SharedPreferences sharedPref = MonCompagnonActivity.getPreferences();
            String token = sharedPref.getString("application_token_utilisateur", "");

            // The raw body is requested because the server replies with plain text rather than
            // JSON.
            MonCompagnonApplication.getServicesServeur().postSaveDossier(token, dossier).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                    if (response == null) {
                        // do nothing
                    } else {
                        if (response.isSuccessful()) {
                            if (response.body() != null) {
                                Log.d(TAG, "Retour du service Post Save Dossier OK");
                                hideLoadingDialog();

                                try {
                                    // The body is read as text and must equal exactly "success"
                                    // for the listener to run. Any other text skips the callback,
                                    // but the analytics events below are still sent.
                                    if (response.body().string().equals("success")) {
                                        listener.onPostSaveDossierReceive(dossier, isFromSouscrire);
                                    }
                                } catch (IOException e) {
                                    Log.e(TAG, e.getMessage());
                                    // A read failure is rethrown unchecked, which ends the
                                    // callback before the analytics events below.
                                    throw new RuntimeException(e);
                                }

                                // Saving from the subscribe flow sends two events, "created_quote"
                                // tagged "souscription" and then "subscribed". A plain quote save
                                // sends only "created_quote" tagged "devis_enregistré".
                                if (isFromSouscrire) {
                                    sendBatchEvent("created_quote", "souscription", null);
                                    sendBatchEvent("subscribed", null, null);
                                } else {
                                    sendBatchEvent("created_quote", "devis_enregistré", null);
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
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    gestionRetourServeurFailure(t);
                }
            });
        } else {
            Toast.makeText(MonCompagnonApplication.getContext(), "Problème de connexion - La connexion Internet semble interrompue.", Toast.LENGTH_LONG).show();
        }
    }

    // Supprimer le compte utilisateur
    protected void suppressionCompteUtilisateur(final DeleteUserAccountListener listener) {
        if (MonCompagnonActivity.isNetworkAvailable()) {
            displayLoadingDialog();
            SharedPreferences sharedPref = MonCompagnonActivity.getPreferences();
            String token = sharedPref.getString("application_token_utilisateur", "");

            MonCompagnonApplication.getServicesServeur().deleteCompteUtilisateur(token).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                    if (response == null) {
                        // do nothing
                    } else {
                        if (response.isSuccessful()) {
                            if (response.body() != null) {
                                Log.d(TAG, "Suppression du compte utilisateur Assureur Exemple OK");
                                hideLoadingDialog();

                                // The listener is called only when a body is present, even on
                                // success.
                                listener.onDeletedUserAccountReceive();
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

    public interface PutListeAnimauxEligibleListener {
        void onListAnimauxEligibiliteReceive(ListeAnimauxEligibleBean response);
    }

    public interface PutListeAnimalEligibleListener {
        void onListAnimalEligibiliteReceive(AnimalEligibleBean response, FormulaireSanteValidationBean reponsesQuestionnaireSante);
    }

    public interface GetQuestionsAnimalEligibleListener {
        void onListQuestionsEligibiliteReceive(List<SouscriptionQuestionBean> questions);
    }

    public interface GetTarifsListener {
        void onGetTarifsReceive(SouscriptionGetTarifsBean tarifsSouscription);
    }

    public interface GetAssuranceUtilisateurListener {
        void onGetAssuranceUtilisateurReceive();
    }

    public interface PostSaveDossierListener {
        void onPostSaveDossierReceive(SaveDossierEnvoiBean dossier, boolean isFromSouscrire);
    }

    public interface DeleteUserAccountListener {
        void onDeletedUserAccountReceive();
    }

    /**
     * Hides the loading dialog and then shows the given message. A failure to open the popup is
     * rethrown unchecked.
     */
    private void gestionRetourServeurMessage(String message) {
        hideLoadingDialog();

        try {
            if (mContext != null) {
                openDialog(mContext, "Erreur", message);
            }
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
            throw new RuntimeException(e);
        }
    }

    /**
     * Parses the error body with the app's Retrofit converter as ErreurServiceBean and shows its
     * message in a popup. If parsing fails, the exception is rethrown before any popup or dialog
     * hiding.
     */
    private void gestionRetourServeurUnsuccessful(ResponseBody errorBody) {
        ErreurServiceBean error;
        Converter<ResponseBody, ErreurServiceBean> converter =
                MonCompagnonApplication.getRetrofit()
                        .responseBodyConverter(ErreurServiceBean.class, new Annotation[0]);

        String errorToDisplay;

        try {
            error = converter.convert(errorBody);
            Log.d(TAG, "Response not successful");
            Log.d(TAG, "Erreur lors de l'appel : " + error.getMessage());
            errorToDisplay = error.getMessage();
        } catch (Exception e) {
            Log.d(TAG, "Response not successful");
            Log.d(TAG, "Erreur lors de l'appel : " + e.getMessage());
            throw new RuntimeException(e);
        }

        // Ajout message spécifique si échec connexion
        if (fromConnexion) {
            fromConnexion = false;
            errorToDisplay = "Identifiant et/ou mot de passe incorrect";
        }

        // The loading dialog is closed before the error popup opens, so the two are not shown
        // together.
        hideLoadingDialog();
        try {
            // No popup appears while the static context is null. Failures to open the popup are
            // only logged here.
            if (mContext != null) {
                openDialog(mContext, "Erreur", errorToDisplay);
            }
        } catch (Exception e) {
            Log.d(TAG, e.toString());
        }
    }

    /**
     * Handles error bodies that may carry per-field validation errors, parsed with the app's
     * Retrofit converter as ErreurServiceWithFileBean.
     */
    private void gestionRetourServeurWithFileUnsuccessful(ResponseBody errorBody) {
        ErreurServiceWithFileBean error;
        String errorToDisplay;
        Converter<ResponseBody, ErreurServiceWithFileBean> converter =
                MonCompagnonApplication.getRetrofit()
                        .responseBodyConverter(ErreurServiceWithFileBean.class, new Annotation[0]);

        List<String> listeErreursAffichage = new ArrayList<>();

        try {
            error = converter.convert(errorBody);
            Log.d(TAG, "Response not successful");
            // Field errors take precedence: when present they are all shown in one list dialog,
            // and the general message is ignored.
            if (error.getFieldErrors() != null) {
                Log.d(TAG, "Erreur lors de l'appel : " + error.getFieldErrors().toString());
                for (FieldErrors erreur : error.getFieldErrors()) {
                    listeErreursAffichage.add(erreur.getMessage());
                }
                openDialogList(this, "Erreur", listeErreursAffichage);
            } else {
                // Gestion jeton expiré
                if (error.getMessage().equals("Unauthorized")) {
                    deconnexion();
                } else {
                    // An empty server message is replaced by a generic text so the popup is never
                    // blank.
                    if (!error.getMessage().isEmpty()) {
                        errorToDisplay = error.getMessage();
                    } else {
                        errorToDisplay = "Service indisponible actuellement";
                    }

                    try {
                        if (mContext != null) {
                            openDialog(mContext, "Erreur", errorToDisplay);
                        }
                    } catch (Exception e) {
                        Log.d(TAG, e.toString());
                    }
                }
            }
        } catch (Exception e) {
            Log.d(TAG, "Response not successful");
            Log.d(TAG, "Erreur lors de l'appel : " + e.toString());
        }

        // The dialog is hidden on every path through this method, including logout and parse
        // errors.
        hideLoadingDialog();
    }

    /**
     * Network or conversion failures end here. The dialog is hidden first, then either logout or a
     * generic "service unavailable" popup follows.
     */
    private void gestionRetourServeurFailure(Throwable t) {
        Log.d(TAG, "WS failure");
        Log.d(TAG, "Erreur lors de l'appel : " + t.toString());
        hideLoadingDialog();

        // Droits d'accès non valides
        if (t.toString().equals("Unauthorized")) {
            deconnexion();
        } else {
            if (mContext != null) {
                openDialog(mContext, "Erreur", "Service indisponible actuellement");
            }
        }
    }

    /**
     * These lifecycle callbacks are required by the interface and deliberately do nothing.
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    public interface SynchroProfilListener {
        void onSynchroProfil();
    }

    public interface GetDocumentsByActe {
        void onGetDocumentsByActe();
    }

    public interface SavePoidsAccueilListener {
        void onSavePoidsAccueilEnd(boolean recupererDocuments, int compagnonId);
    }

    public interface ModifyActeFromCauseListener {
        void onModifyActeFromCause(int idActe);
    }

    public interface SaveListCauseListener {
        void onSaveListAccidents();

        void onSaveListAllergies();

        void onSaveListMaladies();
    }

    public interface SaveUnMemoListener {
        void onSaveUnMemoEnd();
    }

    public interface SaveMemosListener {
        void onSaveMemosEnd();
    }

    public interface DeleteAnimalListener {
        void onDeleteEnd();
    }

    public interface DeletePartageListener {
        void onDeletePartage();
    }

    public interface SavePartageListener {
        void onSavePartage();
    }

    public interface AccepterPartageListener {
        void onAccepterPartage();
    }

    public interface GetVeterinaireReferentAnimalPartageListener {
        void onGetVeterinaireReferentAnimalPartage(VeterinaireFavLightBean veterinaire);
    }

    public interface RefuserPartageListener {
        void onRefuserPartage();
    }

    public interface GetALlPartageListener {
        void onGetAllPartage();
    }

    public interface UpdateBubleListener {
        void onUpdateBuble();
    }

    public interface SaveRendezvousListener {
        void onSaveRendezvousEnd();
    }

    public interface SaveUnRendezvousListener {
        void onSaveUnRendezvousEnd(Rendezvous rendezvous);
    }

    public interface SaveEvenementsListener {
        void onSaveEvenementsEnd();
    }

    public interface ActionOnVeterinaireListListener {
        void onRecuperationListeVeterinaireFavoris();

        void onGetListVeterinaireForActualPosition(List<Veterinaire> veterinaireList, double latitude, double longitude);

        void onSupprimerVeterinaire(int idVeterinaire);

        void onChangerVeterinaireFavorisIntoReferent();
    }

    public interface ActionOnVeterinaireRechercheListListener {
        void onGetListVeterinaireAfterRefresh(List<Veterinaire> veterinaireList, double latitude, double longitude);

        void onAjouterVeterinaireFavoris();

        void onGetListVeteriniareAfterTextQuery(List<Veterinaire> veterinaireList, double latitude, double longitude);
    }

    public interface ModifyActeFromRDVListener {
        void onModifyActeFromRDV(Acte acte);

        void onDeleteActeFromRDV(String nameActe);
    }

    public interface UnlinkActeFromRDVListener {
        void onUnlinkActeFromRDV(int id);
    }

    public interface UnlinkActeAndRdvFromActeListener {
        void onUnlinkActeAndRdvFromActe();
    }

    public interface DownloadRacesChien {
        void onDownloadEnd(List<RaceChienResponseBean> listeRaces);
    }
    //endregion
}
