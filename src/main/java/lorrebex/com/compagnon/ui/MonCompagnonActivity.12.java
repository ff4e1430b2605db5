package lorrebex.com.compagnon.ui;
import android.app.Application;
import android.util.Log;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import java.text.SimpleDateFormat;
import java.util.List;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import lorrebex.com.compagnon.MonCompagnonApplication;
import lorrebex.com.compagnon.beans.application.Evenement;
import lorrebex.com.compagnon.beans.database.Acte;
import lorrebex.com.compagnon.beans.database.Assure;
import lorrebex.com.compagnon.beans.database.Memo;
import lorrebex.com.compagnon.beans.database.Rendezvous;
import lorrebex.com.compagnon.beans.database.Utilisateur;
import lorrebex.com.compagnon.beans.serveur.envois.AssuranceLoginServeur;
import lorrebex.com.compagnon.beans.serveur.envois.DemandeAssuranceServeur;
import lorrebex.com.compagnon.beans.serveur.retours.UtilisateurResponseBean;
import lorrebex.com.compagnon.utils.helpers.DateHelper;

/**
 * Each server method below follows the same pattern: check the network, read the user token from
 * preferences, and enqueue a Retrofit call whose callbacks run on the main thread. That is why
 * they can show dialogs and Toasts directly.
 */
public class MonCompagnonActivity extends AppCompatActivity implements Application.ActivityLifecycleCallbacks {
    private static final String TAG;







    /**
     * Interface pour nous informer que les mémos ont bien été enregistrés.
     */
    public interface SaveMemosListener {
        /**
         * Called once the memo list request has ended, whatever its outcome.
         */
        void onSaveMemosEnd();
    }





    /**
     * Méthode qui nous permet de récupérer toutes les mémos pour un animal précis
     * @param idAnimal : l'id de l'animal pour lequel je souhaite récupérer les mémos
     * @param listener : l'interface qui nous informe que l'opération est terminée
     */
    public void recuperationListeMemos(String idAnimal, SaveMemosListener listener) {
        // Every path ends with exactly one call to onSaveMemosEnd: offline, any server response,
        // or a network failure. Callers can rely on it to close their operation.
        if(isNetworkAvailable()) {
            // A missing token is read as an empty string, and the request is still sent with it.
            String accesToken = getPreferences().getString("application_token_utilisateur", "");
            Call<List<Memo>> call = MonCompagnonApplication.getServicesServeur().getListMemosAnimal(accesToken, idAnimal);
            call.enqueue(new Callback<List<Memo>>() {
                @Override
                public void onResponse(Call<List<Memo>> call, Response<List<Memo>> response) {
                    if(response != null) {
                        if(response.isSuccessful()) {
                            if(response.body() != null) {
                                Log.d(TAG, "R\u00e9cup\u00e9ration de liste des rendez-vous OK => on sauvegarde en base");
                                MonCompagnonApplication.getPersistenceManager().saveListMemos(response.body());
                            }
                            else gestionRetourServeurUnsuccessful(response.errorBody());
                        }
                    }


                    // et on termine l'opération
                    listener.onSaveMemosEnd();
                }

                @Override
                public void onFailure(Call<List<Memo>> call, Throwable t) {
                    gestionRetourServeurFailure(t);
                    listener.onSaveMemosEnd();
                }
            });
        }
        else listener.onSaveMemosEnd(); // si problème de connexion => on termine directement l'opération
    }





    /**
     * Interface pour nous informer que le mémo a bien été enregistré
     */
    public interface SaveUnMemoListener {
        /**
         * Called once a single memo add or update has ended, whatever its outcome.
         */
        void onSaveUnMemoEnd();
    }




    /**
     * Méthode qui nous permet d'ajouter un nouveau mémo via une requête au serveur !
     * @param memo : le mémo à ajouter
     */
    public void ajouterMemo(Memo memo, SaveUnMemoListener listener) {
        // Offline, only a Toast is shown and the listener is not called. On any response or
        // failure, it is called once.
        if(isNetworkAvailable()) {
            String accesToken = getPreferences().getString("application_token_utilisateur", "");
            Call<Memo> call = MonCompagnonApplication.getServicesServeur().ajouterMemo(accesToken, memo);
            displayLoadingDialog();
            call.enqueue(new Callback<Memo>() {
                @Override
                public void onResponse(Call<Memo> call, Response<Memo> response) {
                    if(response != null) {
                        if(response.isSuccessful()) {
                            if(response.body() != null) {
                                Log.d(TAG, "Ajout d'un m\u00e9mo OK");
                                // The memo returned by the server is saved, not the one passed in.
                                MonCompagnonApplication.getPersistenceManager().saveMemo(response.body());
                            }
                        }
                        else gestionRetourServeurUnsuccessful(response.errorBody());
                    }
                    else gestionRetourServeurUnsuccessful(response.errorBody());
                    listener.onSaveUnMemoEnd();
                }

                @Override
                public void onFailure(Call<Memo> call, Throwable t) {
                    gestionRetourServeurFailure(t);
                    listener.onSaveUnMemoEnd();
                }
            });
        }
        else Toast.makeText(MonCompagnonApplication.getContext(), "Probl\u00e8me de connexion - La connexion Internet semble interrompue.", Toast.LENGTH_LONG).show();
    }





    /**
     * Méthode qui nous permet de modifier un mémo via une requête au serveur !
     * @param memo : le mémo à modifier
     */
    public void modifierMemo(Memo memo, SaveUnMemoListener listener) {
        if(isNetworkAvailable()) {
            String accesToken = getPreferences().getString("application_token_utilisateur", "");
            Call<Memo> call = MonCompagnonApplication.getServicesServeur().modifierMemo(accesToken, memo);
            displayLoadingDialog();
            call.enqueue(new Callback<Memo>() {
                @Override
                public void onResponse(Call<Memo> call, Response<Memo> response) {
                    if(response != null) {
                        if(response.isSuccessful()) {
                            if(response.body() != null) {
                                Log.d(TAG, "Modification d'un m\u00e9mo OK");
                                // As for an add, the server's copy replaces the local memo.
                                MonCompagnonApplication.getPersistenceManager().saveMemo(response.body());
                            }
                        }
                        else gestionRetourServeurUnsuccessful(response.errorBody());
                    }
                    else gestionRetourServeurUnsuccessful(response.errorBody());
                    listener.onSaveUnMemoEnd();
                }

                @Override
                public void onFailure(Call<Memo> call, Throwable t) {
                    gestionRetourServeurFailure(t);
                    listener.onSaveUnMemoEnd();
                }
            });
        }
        else Toast.makeText(MonCompagnonApplication.getContext(), "Probl\u00e8me de connexion - La connexion Internet semble interrompue.", Toast.LENGTH_LONG).show();
    }







    /**
     * Méthode qui nous permet d'ajouter un nouveau rendez-vous via une requête au serveur !
     * @param rdv : le rendez-vous à ajouter
     */
    public void ajouterRendezVousDepuisActe(Rendezvous rdv, Acte acteTemporaire, boolean isActeCreation) {
        if(isNetworkAvailable()) {
            String accesToken = getPreferences().getString("application_token_utilisateur", "");
            Call<Rendezvous> call = MonCompagnonApplication.getServicesServeur().ajouterRendezvous(accesToken, rdv);
            displayLoadingDialog();
            call.enqueue(new Callback<Rendezvous>() {
                @Override
                public void onResponse(Call<Rendezvous> call, Response<Rendezvous> response) {
                    if(response != null) {
                        if(response.isSuccessful()) {
                            if(response.body() != null) {
                                Log.d(TAG, "Ajout d'un rendez-vous OK");
                                // Only the server's copy is saved. The calendar step that follows
                                // runs only with both calendar permissions. addCalendar must come
                                // before addRdvToCalendar so the app calendar exists when the
                                // event is added. The rdv passed in, not the response body, goes
                                // to the calendar.
                                MonCompagnonApplication.getPersistenceManager().saveRendezvous(response.body());




                                //batch calendar submission : ajout dans le calendrier du smartphone
                                MonCompagnonApplication.getMonCompagnonActivity().sendBatchEvent("calender_submission", response.body().getSujet(), null);
                                //Vérification des permissions
                                if (isCalendarPermissionRead() && isCalendarPermissionWrite()) {
                                    //On crée le calendrier de l'app dans le smartphone s'il n'existe pas
                                    addCalendar();
                                    //On enregistre le rdv dans le calendrier
                                    addRdvToCalendar(rdv);
                                }






                                String dateActe = DateHelper.getSdfDateWithDash().format(acteTemporaire.getDate());
                                // The acte is linked to the new server id before it is created or
                                // modified. Its date is formatted first, from the acte as it
                                // stood.
                                acteTemporaire.setIdRendezvous(response.body().getId());
                                if (isActeCreation) {
                                // The literal 0 and 1 are passed where ajouterRendezvous passes
                                // the last index and the loop index.
                                ajouterActeFromRdv(acteTemporaire, dateActe, rdv,0,1,false, false, false);
                                }else modifierActeFromRdv(acteTemporaire, false, null);
                            }
                        }
                        else gestionRetourServeurUnsuccessful(response.errorBody());
                    }
                    else gestionRetourServeurUnsuccessful(response.errorBody());
                    // The loading dialog is hidden after any response, whether or not it
                    // succeeded.
                    hideLoadingDialog();
                }

                @Override
                public void onFailure(Call<Rendezvous> call, Throwable t) {
                }
            });
        }
        else Toast.makeText(MonCompagnonApplication.getContext(), "Probl\u00e8me de connexion - La connexion Internet semble interrompue.", Toast.LENGTH_LONG).show();
    }





    /**
     * Creates a rendezvous on the server and saves the returned copy. When permissions allow, it
     * adds the rendezvous to the phone calendar, then creates any attached actes. Offline, only a
     * Toast is shown and the listener is not called.
     */
    public void ajouterRendezvous(Rendezvous rdv, List<Acte> actesTemporaires, SaveUnRendezvousListener listener, boolean isActeCreation, boolean isActeCreationRecherche, boolean isFromProfilAnimalAccueilFragment) {
        if(isNetworkAvailable()) {
            String accesToken = getPreferences().getString("application_token_utilisateur", "");
            Call<Rendezvous> call = MonCompagnonApplication.getServicesServeur().ajouterRendezvous(accesToken, rdv);
            displayLoadingDialog();
            call.enqueue(new Callback<Rendezvous>() {
                @Override
                public void onResponse(Call<Rendezvous> call, Response<Rendezvous> response) {
                    if(response != null) {
                        if(response.isSuccessful()) {
                            if(response.body() != null) {
                                Log.d(TAG, "Ajout d'un rendez-vous OK");
                                MonCompagnonApplication.getPersistenceManager().saveRendezvous(response.body());



                                //Batch calendar submission : ajout dans le calendrier du smartphone
                                MonCompagnonApplication.getMonCompagnonActivity().sendBatchEvent("calender_submission", response.body().getSujet(), null);
                                //Vérification des permissions
                                if (isCalendarPermissionRead() && isCalendarPermissionWrite()) {
                                    //On crée le calendrier de l'app dans le smartphone s'il n'existe pas
                                    addCalendar();
                                    //On enregistre le rdv dans le calendrier
                                    addRdvToCalendar(rdv);

                                }
                                

                                //Si on a des actes associés au rdv
                                if(actesTemporaires != null && !actesTemporaires.isEmpty()) {
                                    for (int i=0; i<actesTemporaires.size(); i++) {
                                        String dateActe="";

                                        if (actesTemporaires.get(i).getDate() != null) {
                                        	// A null acte date is sent as an empty string instead
                                        	// of being formatted. A set date gives, for example, 5
                                        	// March 2024 → "2024-03-05".
                                        	dateActe = new SimpleDateFormat("yyyy-MM-dd").format(actesTemporaires.get(i).getDate());
                                        }

                                        // Every acte is linked to the rendezvous id returned by
                                        // the server before it is created.
                                        actesTemporaires.get(i).setIdRendezvous(response.body().getId());
                                        // Each acte receives the last index and its own index. For
                                        // example, with 3 actes the calls get (2,0), (2,1) and
                                        // (2,2).
                                        ajouterActeFromRdv(actesTemporaires.get(i), dateActe, response.body(), actesTemporaires.size()-1, i, isActeCreation, isActeCreationRecherche, isFromProfilAnimalAccueilFragment);
                                    }
                                    // The listener runs as soon as the loop has called
                                    // ajouterActeFromRdv for every acte. It receives the
                                    // rendezvous returned by the server.
                                    listener.onSaveUnRendezvousEnd(response.body()); // on active le listener car l'ajout s'est bien passé
                                }
                                else {
                                    // je n'ai pas d'acte et j'ai créé directement mon rdv => donc je peux signaler que mon rendez-vous est bien créé
                                    listener.onSaveUnRendezvousEnd(response.body()); // on active le listener car l'ajout s'est bien passé
                                }

                            }
                        }
                        else {
                            gestionRetourServeurUnsuccessful(response.errorBody());
                            // Retrofit's body() is null for a non-successful response, so on this
                            // path the listener receives null. Callers must treat a null
                            // rendezvous as a failed add.
                            listener.onSaveUnRendezvousEnd(response.body()); // échec d'ajout => j'active quand même le listener
                        }
                    }
                    else {
                        gestionRetourServeurUnsuccessful(response.errorBody());
                        listener.onSaveUnRendezvousEnd(response.body()); // échec d'ajout => j'active quand même le listener
                    }
                    hideLoadingDialog();
                }

                @Override
                public void onFailure(Call<Rendezvous> call, Throwable t) {
                    gestionRetourServeurFailure(t);
                }
            });
        }
        else Toast.makeText(MonCompagnonApplication.getContext(), "Probl\u00e8me de connexion - La connexion Internet semble interrompue.", Toast.LENGTH_LONG).show();
    }





    /**
     * Interface pour nous informer que le rendez vous a bien été enregistré
     */
    public interface SaveUnRendezvousListener {
        /**
         * Receives the server's rendezvous on success. See ajouterRendezvous for the paths where
         * it receives null.
         */
        void onSaveUnRendezvousEnd(Rendezvous rendezvous);
    }



    /**
     * Méthode qui nous permet de modifier des informations concernant un rendez-vous médical via une requête dédiée vers le serveur
     * @param rdv : le rendez-vous à modifier
     */
    public void modifierRendezvous(Rendezvous rdv, SaveUnRendezvousListener listener, List<Acte> actesTemporaires) {
        if(isNetworkAvailable()) {
            String accesToken = getPreferences().getString("application_token_utilisateur", "");
            Call<Rendezvous> call = MonCompagnonApplication.getServicesServeur().modifierRendezvous(accesToken, rdv);
            displayLoadingDialog();
            call.enqueue(new Callback<Rendezvous>() {
                @Override
                public void onResponse(Call<Rendezvous> call, Response<Rendezvous> response) {
                    if(response != null) {
                        if(response.isSuccessful()) {
                            if(response.body() != null) {
                                Log.d(TAG, "Modification d'un rendez-vous OK");
                                // After the server copy is saved, the calendar is rebuilt only
                                // when both read and write permissions are granted. The order
                                // matters: the whole app calendar is deleted, then recreated, then
                                // every stored rendezvous is re-added through addListRdv. No
                                // single event is edited in place.
                                MonCompagnonApplication.getPersistenceManager().saveRendezvous(response.body());



                                //Vérification des permissions
                                if (isCalendarPermissionRead() && isCalendarPermissionWrite()) {
                                    //Suppression du calendrier
                                    deleteCalendar(getCurrentFocus());
                                    //recréation du calendrier de l'app dans le smartphone
                                    addCalendar();
                                    //On enregistre tous les rdv dans le calendrier
                                    addListRdv();
                                }





                                //si mes actes ne sont pas nulls et pas vides => j'ai des actes à créer (je peux très bien avoir supprimé tous les actes d'un rendez-vous)
                                if(actesTemporaires != null && !actesTemporaires.isEmpty()) {
                                    for (int i=0; i<actesTemporaires.size(); i++) {
                                        String dateActe;
                                        // A date that cannot be formatted is logged and rethrown
                                        // as a RuntimeException. This runs inside the Retrofit
                                        // callback, which Retrofit on Android delivers on the main
                                        // thread, so nothing here catches it. The actes loop stops
                                        // at the first failing acte.
                                        try{
                                            dateActe = DateHelper.getSdfDateWithDash().format(actesTemporaires.get(i).getDate());
                                        }
                                        catch (Exception e){
                                            Log.e(TAG, e.getMessage());
                                            throw new RuntimeException(e);

                                        }
                                        // Unlike ajouterRendezvous, the rdv passed in is
                                        // forwarded, not the server's response body. The acte
                                        // flags are forced to false here.
                                        ajouterActeFromRdv(actesTemporaires.get(i), dateActe, rdv, actesTemporaires.size()-1, i, false, false, false);
                                    }
                                }
                                else {
                                // The listener and hideLoadingDialog are called here only when
                                // there are no actes to create. When actes are present, this
                                // method calls neither of them after the server response.
                                listener.onSaveUnRendezvousEnd(rdv);
                                hideLoadingDialog();}

                            }
                        }
                        else gestionRetourServeurUnsuccessful(response.errorBody());
                    }
                    else gestionRetourServeurUnsuccessful(response.errorBody());
                }

                @Override
                public void onFailure(Call<Rendezvous> call, Throwable t) {
                    gestionRetourServeurFailure(t);
                }
            });
        }
        else Toast.makeText(MonCompagnonApplication.getContext(), "Probl\u00e8me de connexion - La connexion Internet semble interrompue.", Toast.LENGTH_LONG).show();
    }









    /**
     * Méthode qui nous permet de supprimer un rendez-vous médical en local et en base
     * @param idAnimal : l'id de l'animal en question
     * @param rdv : le rendez-vous à supprimer
     */
    public void supprimerRendezvous(String idAnimal, Rendezvous rdv) {
        if(isNetworkAvailable()) {
            String accesToken = getPreferences().getString("application_token_utilisateur", "");
            Call<ResponseBody> call = MonCompagnonApplication.getServicesServeur().supprimerRendezvous(accesToken, idAnimal, rdv.getId());
            displayLoadingDialog();
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if(response != null) {
                        if(response.isSuccessful()) {
                            // The deletion counts as done locally only when the server sent a
                            // non-null body. A successful status with no body goes to
                            // gestionRetourServeurUnsuccessful, and nothing is deleted on the
                            // device.
                            if(response.body() != null) {
                                Log.d(TAG, "Suppression d'un rendez-vous OK");



                                // The evenement must be looked up before the rendezvous row is
                                // deleted, because it is found by the rendezvous id. The alarm is
                                // cancelled from it before its own row is removed.
                                Evenement evenement = MonCompagnonApplication.getPersistenceManager().getEvenementByIdRdvMemo(rdv.getId());
                                //on supprime l'alarme du rdv
                                deleteAlarmNotification(evenement);

                                MonCompagnonApplication.getPersistenceManager().deleteRendezVousById(rdv.getId());
                                if (evenement!=null){
                                    // The evenement row is deleted only when one was found. A
                                    // rendezvous without an evenement is still deleted.
                                    MonCompagnonApplication.getPersistenceManager().deleteEvenementByIdRdvMemo(evenement.getIdRdvMemo());
                                }
                                // The profile screen is opened only after the local rows are gone.
                                goToProfilAnimal("supprimer_toute_la_pile", 0);
                            }
                            else gestionRetourServeurUnsuccessful(response.errorBody());
                        }
                        else gestionRetourServeurUnsuccessful(response.errorBody());
                        // The dialog is hidden only when Retrofit passed a response.
                        hideLoadingDialog();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    gestionRetourServeurFailure(t);
                }
            });
        }
        else Toast.makeText(MonCompagnonApplication.getContext(), "Probl\u00e8me de connexion - La connexion Internet semble interrompue.", Toast.LENGTH_LONG).show();
    }



    /**
     * Méthode qui correspond à la gestion de connexion à l'assurance ! Cette méthode envoie la requête au serveur et, si l'authentification réussit, enregistre la connexion à l'assurance
     * @param assuranceLoginServeurBean : le bean de connexion à l'assurance
     */
    public void loginAssurance(AssuranceLoginServeur assuranceLoginServeurBean) {
        // Sends the insurance credentials, and on success opens the espace assuré while keeping
        // the current activity.
        if(isNetworkAvailable()) {
            String accesToken = getPreferences().getString("application_token_utilisateur", "");

            Call<ResponseBody> call = MonCompagnonApplication.getServicesServeur().loginAssurance(accesToken, assuranceLoginServeurBean);

            displayLoadingDialog();

            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if(response != null) {
                        if(response.isSuccessful()) {
                            if(response.body() != null) {
                                Log.d(TAG, "Authentification \u00e0 l'assurance OK");
                                // The insurance connection is recorded only after a successful
                                // response with a body, and before navigating to the espace
                                // assuré.
                                onEnregistreLaConnexionAssurance();



                                //demande d'avis
                                if(!getPreferences().getBoolean("est ce que on a deja demand\u00e9 son avis au mobinaute", false)) requestUserOnApp(MonCompagnonActivity.this);
                                goToEspaceAssure("conserver_derniere_activity");
                            }
                            else gestionRetourServeurUnsuccessful(response.errorBody());
                        }
                        else gestionRetourServeurUnsuccessful(response.errorBody());

                        hideLoadingDialog();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    gestionRetourServeurFailure(t);
                }
            });
        }
        else Toast.makeText(MonCompagnonApplication.getContext(), "Probl\u00e8me de connexion - La connexion Internet semble interrompue.", Toast.LENGTH_LONG).show();
    }




    /**
     * Activer l'accord d'assurance pour débloquer la fonctionnalité d'accès à l'espace assuré
     */
    public void demanderAssurance(DemandeAssuranceServeur demandeAssuranceServeurBean) {
        // Sends the insurance request. On a clean answer, it saves the assure and the user, tracks
        // the activation, and refreshes the animals.
        if(isNetworkAvailable()) {
            String accesToken = getPreferences().getString("application_token_utilisateur", "");
            Call<UtilisateurResponseBean> call = MonCompagnonApplication.getServicesServeur().demandeAssurance(accesToken, demandeAssuranceServeurBean);
            displayLoadingDialog();

            call.enqueue(new Callback<UtilisateurResponseBean>() {
                @Override
                public void onResponse(Call<UtilisateurResponseBean> call, Response<UtilisateurResponseBean> response) {
                    if(response != null) {
                        if(response.isSuccessful()) {

                            // An HTTP success can still carry an error. When checkString accepts
                            // the message, it is shown through gestionRetourServeurMessage, and
                            // nothing is saved or tracked.
                            if(response.body() != null) {

                                //si message d'erreur => specific error message
                                if (checkString(response.body().getMessage())) gestionRetourServeurMessage(response.body().getMessage());
                                 else {
                                Log.d(TAG, "Authentification \u00e0 l'assurance OK");

                                //validation code assuré bon
                                onEnregistreLaConnexionAssurance();

                                // création de notre assuré => on enregistre l'assuré et l'utilisateur
                                Assure assure = response.body().getAssure();
                                // The assure is tied to the user id returned in the same response
                                // before both are saved together.
                                if (assure != null) {
                                    assure.setIdUtilisateur(response.body().getId());
                                }
                                // The Utilisateur is built only from the fields in the server
                                // response, so the saved user mirrors the server's copy.
                                Utilisateur utilisateur = new Utilisateur(response.body().getId(),response.body().getType() ,response.body().getNom(), response.body().getPrenom(), response.body().getDateDeNaissance(), response.body().getEmail(), response.body().getAdresse1(), response.body().getAdresse2(), response.body().getCodePostal(), response.body().getVille(), response.body().getTelephone(), response.body().isAssureSolly(), response.body().getPhoto(), response.body().getDateMajServeur());
                                MonCompagnonApplication.getPersistenceManager().saveAssureEtUtilisateurUnique(assure, utilisateur);
                                // The Adjust event carries the client code and contract number of
                                // the assure that was just saved.
                                AdjustEvent event = new AdjustEvent("YOUR_ADJUST_EVENT_TOKEN");
                                event.addCallbackParameter("Code client assure", assure.getCodeClientAssure());
                                event.addCallbackParameter("Numero contrat solly azar", assure.getNumeroContratAssure());

                                Adjust.trackEvent(event);



                                //batch : Espace Assuré - À la pleine activation de l'espace
                                sendBatchEvent("insured_space_activated", null, null);


                                //on récupère la liste de nos animaux via une requête dédiée
                                MonCompagnonActivity.this.recuperationDesAnimaux(false, true, null);
                                 }



                            }
                            else gestionRetourServeurUnsuccessful(response.errorBody());

                        }
                        else gestionRetourServeurUnsuccessful(response.errorBody());

                        hideLoadingDialog();
                    }
                }

                @Override
                public void onFailure(Call<UtilisateurResponseBean> call, Throwable t) {
                    gestionRetourServeurFailure(t);
                }
            });
        }
        else Toast.makeText(MonCompagnonApplication.getContext(), "Probl\u00e8me de connexion - La connexion Internet semble interrompue.", Toast.LENGTH_LONG).show();
    }


}
