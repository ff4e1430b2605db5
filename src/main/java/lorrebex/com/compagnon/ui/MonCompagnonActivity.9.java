package lorrebex.com.compagnon.ui;
import android.app.Application;
import android.util.Log;
import android.widget.Toast;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import java.util.Date;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import lorrebex.com.compagnon.MonCompagnonApplication;
import lorrebex.com.compagnon.beans.application.Evenement;
import lorrebex.com.compagnon.beans.database.Acte;
import lorrebex.com.compagnon.beans.database.Animal;
import lorrebex.com.compagnon.beans.database.Cause;
import lorrebex.com.compagnon.beans.database.Poids;
import lorrebex.com.compagnon.beans.serveur.envois.CauseServeurBean;
import lorrebex.com.compagnon.beans.serveur.envois.PoidsServeurBean;
import lorrebex.com.compagnon.utils.analytics.FirebaseHelper;
import lorrebex.com.compagnon.utils.helpers.DateHelper;
import lorrebex.com.compagnon.utils.helpers.TextHelper;

/**
 * Base activity holding the shared server requests. Each one checks the network, reads the user
 * token from preferences, shows the loading dialog, enqueues the call, persists the result and
 * then navigates or notifies a listener.
 */
public class MonCompagnonActivity extends AppCompatActivity implements Application.ActivityLifecycleCallbacks {

    private static final String TAG = MonCompagnonActivity.class.getSimpleName();

    //DECLARATIONS OF INTERFACES TO ACCESS DATA FROM A LISTENER
    //TO DEFINE ACTIONS TO EXECUTE AFTER SERVER REQUESTS
    public interface ModifyActeFromCauseListener
    {
        /**
         * itemPosition is the itemSelected value passed to modifierActe, unchanged.
         */
        public void onModifyActeFromCause(final int itemPosition);
    }
    public interface UnlinkActeFromRDVListener
    {
        /**
         * Receives the same itemSelected value, and only when no cause listener was given.
         */
        public void onUnlinkActeFromRDV(final int itemPosition);
    }

    public interface UnlinkActeAndRdvFromActeListener
    {
        /**
         * Called only after the updated acte has been persisted.
         */
        public void onUnlinkActeAndRdvFromActe();
    }

    //MANAGE RETURN FROM SERVER - ACTES
    public void unlickActeAndRdvFromActeVisualisation(Acte acteToUpdate, Boolean unlinkRdv, final MonCompagnonActivity.UnlinkActeAndRdvFromActeListener uniLinkActeAndRdvFromActelistener)
    {
        //CHECK THAT THERE IS AN INTERNET CONNECTION
        if (isNetworkAvailable())
        {
            //GET THE USER TOKEN
            String id_token = getPreferences().getString("application_token_utilisateur", "");

            //CHECK FOR NULL DATE
            String dateActe = "";
            // Updates an existing acte on the server, persists the result, then calls the
            // listener, which must be non-null. With no date, dateActe stays "" and no date part
            // is sent.
            if (acteToUpdate.getDate()!= null)
            {
                dateActe = DateHelper.getSdfDateWithDash().format(acteToUpdate.getDate());
            }

            //CHECK FOR NULL ACTE CAUSE
            if (acteToUpdate.getIdCause() == null)
            {
                // This writes "" into the caller's Acte itself, so the object still holds "" after
                // the call. The "" is what makes the request send no cause part instead of an
                // empty one.
                acteToUpdate.setIdCause("");
            }

            //SET ALL THE PARAMETERS FROM THE FORM
            RequestBody idRequestBody = RequestBody.create(MediaType.parse("text/plain"), acteToUpdate.getId());
            // id, idAnimal, idTypeacte, notes and nom are not null-guarded: a null value makes
            // RequestBody.create throw before any request or dialog.
            RequestBody idAnimalRequestBody = RequestBody.create(MediaType.parse("text/plain"), acteToUpdate.getIdAnimal());
            RequestBody idCauseRequestBody = RequestBody.create(MediaType.parse("text/plain"), acteToUpdate.getIdCause());
            RequestBody idTypeActeRequestBody = RequestBody.create(MediaType.parse("text/plain"), acteToUpdate.getIdTypeacte());
            RequestBody notesRequestBody = RequestBody.create(MediaType.parse("text/plain"), acteToUpdate.getNotes());
            // A null marque still gets a body so that create() does not throw, but the call below
            // passes null for it, so no marque part is sent.
            RequestBody marqueRequestBody = RequestBody.create(MediaType.parse("text/plain"), acteToUpdate.getMarque() == null ? "" : acteToUpdate.getMarque());
            RequestBody nomRequestBody = RequestBody.create(MediaType.parse("text/plain"), acteToUpdate.getNom());
            // The date body is built even from "" but is sent only when the Acte has a date.
            RequestBody dateRequestBody = RequestBody.create(MediaType.parse("text/plain"), dateActe);

            //SEND REQUEST DATA TO THE SERVER MONCOMPAGNON
            Call<Acte> call = MonCompagnonApplication.getServicesServeur().updateActe(id_token, idRequestBody, idAnimalRequestBody, "".equals(acteToUpdate.getIdCause()) ? null : idCauseRequestBody, idTypeActeRequestBody, acteToUpdate.getDate()==null ? null :dateRequestBody, acteToUpdate.getMarque()==null ? null : marqueRequestBody, nomRequestBody, unlinkRdv, notesRequestBody);

            // The dialog is shown only once the call is built, so an exception while building
            // parts leaves no dialog open.
            displayLoadingDialog();

            //HANDLE THE RESPONSES OF THE SERVER
            call.enqueue(new Callback<Acte>() {
                // On Android, Retrofit delivers these callbacks on the main thread, so UI work and
                // navigation can run here directly.
                @Override
                public void onResponse(Call<Acte> call, Response<Acte> response) {

                    //CHECKING THAT THE RESPOND ISN'T EQUAL TO NULL
                    if (response != null)
                    {
                        //CHECKING THAT THE REQUEST WENT WELL
                        if (response.isSuccessful())
                        {
                            //CHECKING THAT THE RESPONSE HAS A BODY TO IT
                            if (response.body() != null)
                            {
                                // Success requires both a 2xx status and a body. A 2xx with no
                                // body persists nothing and notifies no one.
                                Log.d(TAG, "Modification d'un acte OK");

                                //SAVE THE SAVED ACTE DATA TO THE PERSISTENCE MANAGER
                                MonCompagnonApplication.getPersistenceManager().saveActe(response.body());
                                // This runs after saveActe so the listener sees the updated cache.
                                // It is never called on an error response or a 2xx without a body.
                                uniLinkActeAndRdvFromActelistener.onUnlinkActeAndRdvFromActe();
                            }
                        }

                        else
                        {
                            //GENERAL CASE - ANNONCE THAT A PROBLEM OCCURRED ON THE SERVER
                            gestionRetourServeurUnsuccessful(response.errorBody());
                        }
                    }
                    else
                    {
                        //GENERAL CASE - ANNONCE THAT A PROBLEM OCCURRED ON THE SERVER
                        gestionRetourServeurUnsuccessful(response.errorBody());
                    }

                    // This is reached for every onResponse outcome, success or server error.
                    hideLoadingDialog();
                }

                // Retrofit calls this only for transport errors or an unexecutable request; HTTP
                // error statuses go to onResponse.
                @Override
                public void onFailure(Call<Acte> call, Throwable t) {
                    //GENERAL CASE - ANNONCE THAT A PROBLEM OCCURRED ON THE SERVER
                    gestionRetourServeurFailure(t);
                }
            });
        }
        else
        {
            //IF NO INTERNET CONNECTION, DISPLAY A WARNING
            Toast toast = Toast.makeText(MonCompagnonApplication.getContext(), "Problème de connexion - La connexion Internet semble interrompue.", Toast.LENGTH_LONG);
            // Offline, nothing is queued, no dialog is shown and the listener is never called.
            toast.show();
        }
    }
    /**
     * Form-driven acte update. unlinkRdv is forwarded as is. The two optional listeners and
     * isFromRdv decide what happens after saving: notify a listener, open the acte visualisation,
     * or do both.
     */
    public void modifierActe(final String id, String idAnimal, String typeActe, String idCause, String nom, String marque, String notes, final Date date, final int itemSelected, final @Nullable MonCompagnonActivity.ModifyActeFromCauseListener onModifyActeFromCauseListener, final boolean isFromRdv, final Boolean unlinkRdv, final @Nullable MonCompagnonActivity.UnlinkActeFromRDVListener onUnlinkActeFromRDVListener)
    {
        //CHECK THAT THERE IS AN INTERNET CONNECTION
        if (isNetworkAvailable())
        {
            //GET THE USER TOKEN
            String id_token = getPreferences().getString("application_token_utilisateur", "");

            //CHECK FOR NULL DATE
            String dateActe = "";
            if (date != null)
            {
                dateActe = DateHelper.getSdfDateWithDash().format(date);
            }

            //CHECK FOR NULL ACTE CAUSE
            if (idCause == null)
            {
                // This reassigns only the local parameter; the caller's string is untouched.
                // Because of this reassignment idCause is not effectively final, which is why it
                // is copied below before the callback captures it.
                idCause = "";
            }

            //SET ALL THE PARAMETERS FROM THE FORM
            RequestBody idRequestBody = RequestBody.create(MediaType.parse("text/plain"), id);
            // id, idAnimal, typeActe, notes, marque and nom must be non-null. Here marque is left
            // out of the request only when it equals "", not when it is null.
            RequestBody idAnimalRequestBody = RequestBody.create(MediaType.parse("text/plain"), idAnimal);
            RequestBody idCauseRequestBody = RequestBody.create(MediaType.parse("text/plain"), idCause);
            RequestBody idTypeActeRequestBody = RequestBody.create(MediaType.parse("text/plain"), typeActe);
            RequestBody notesRequestBody = RequestBody.create(MediaType.parse("text/plain"), notes);
            RequestBody marqueRequestBody = RequestBody.create(MediaType.parse("text/plain"), marque);
            RequestBody nomRequestBody = RequestBody.create(MediaType.parse("text/plain"), nom);
            RequestBody dateRequestBody = RequestBody.create(MediaType.parse("text/plain"), dateActe);

            //SEND REQUEST DATA TO THE SERVER MONCOMPAGNON
            Call<Acte> call = MonCompagnonApplication.getServicesServeur().updateActe(id_token, idRequestBody, idAnimalRequestBody, "".equals(idCause) ? null : idCauseRequestBody, idTypeActeRequestBody, date==null ? null :dateRequestBody, "".equals(marque) ? null : marqueRequestBody, nomRequestBody, unlinkRdv, notesRequestBody);

            // This is shown after the parts are built, for the same reason as in the method above.
            displayLoadingDialog();

            // The anonymous Callback can only capture final or effectively final locals; idCause
            // was reassigned above, so this copy is needed.
            final String finalIdCause = idCause;
            //HANDLE THE RESPONSES OF THE SERVER
            call.enqueue(new Callback<Acte>() {
                @Override
                public void onResponse(Call<Acte> call, Response<Acte> response) {

                    //CHECKING THAT THE RESPOND ISN'T EQUAL TO NULL
                    if (response != null)
                    {
                        //CHECKING THAT THE REQUEST WENT WELL
                        if (response.isSuccessful())
                        {
                            //CHECKING THAT THE RESPONSE HAS A BODY TO IT
                            if (response.body() != null)
                            {
                                // Only one listener is notified. The cause listener wins over the
                                // unlink listener when both are given, and each receives
                                // itemSelected unchanged.
                                Log.d(TAG, "Modification d'un acte OK");

                                //SAVE THE SAVED ACTE DATA TO THE PERSISTENCE MANAGER
                                MonCompagnonApplication.getPersistenceManager().saveActe(response.body());

                                //IF THE ACTION WAS INITIATED FROM THE CAUSE MODIFICATION FORM ...
                                if (onModifyActeFromCauseListener != null)
                                {
                                    //THEN AFTER DONE, NOTIFY THE LISTENER
                                    onModifyActeFromCauseListener.onModifyActeFromCause(itemSelected);
                                }
                                //IF THE ACTION WAS INITIATED FROM THE UNLINK RDV FROM ACTE MODIFICATION FORM ...
                                else if (onUnlinkActeFromRDVListener != null)
                                {
                                    //THEN AFTER DONE, NOTIFY THE LISTENER
                                    onUnlinkActeFromRDVListener.onUnlinkActeFromRDV(itemSelected);
                                }

                                //SET THE ACTE OBJECT FROM THE RECEIVED DATA FROM THE SERVER
                                Acte acteActuel = new Acte(response.body().getId(), response.body().getNom(), response.body().getDate(), response.body().getIdCause(), null, response.body().getNotes(), response.body().getMarque(), response.body().getIdAnimal(), response.body().getIdTypeacte(), response.body().getIdRendezvous());

                                //IF THE ACTE CONCERNED IS FROM AN APPOINTEMENT AND IT'S COMPLETION WAS INITIATED FROM THE CARNET MEDICAL (NOT FROM THE RDV) ...
                                if (isFromRdv && onUnlinkActeFromRDVListener == null)
                                {
                                    // This branch runs whenever isFromRdv is true and there is no
                                    // unlink listener, even if the cause listener was just
                                    // notified. Only here is the top activity removed and the last
                                    // argument passed as true. Without a rendezvous, any listener
                                    // suppresses navigation entirely.
                                    goToActeVisualisationCarnetMedical("supprimer_top_activity", acteActuel, itemSelected, isFromRdv, false, finalIdCause, true);
                                }
                                //OTHERWISE, IF THE MODIFICATION WASN'T INITIATED FROM THE CAUSE MODIFICATION FORM
                                //NOR FROM THE UNLINK RDV FROM ACTE MODIFICATION FORM ...
                                else if ((onModifyActeFromCauseListener == null) && (onUnlinkActeFromRDVListener == null))
                                {
                                    //THEN: CALL THE ACTE VISUALISATION ACTIVITY
                                    goToActeVisualisationCarnetMedical("supprimer_derniere_activity", acteActuel, itemSelected, isFromRdv, false, finalIdCause, false);
                                }
                            }
                        }

                        else
                        {
                            //GENERAL CASE - ANNONCE THAT A PROBLEM OCCURRED ON THE SERVER
                            gestionRetourServeurUnsuccessful(response.errorBody());
                        }
                    }
                    else
                    {
                        //GENERAL CASE - ANNONCE THAT A PROBLEM OCCURRED ON THE SERVER
                        gestionRetourServeurUnsuccessful(response.errorBody());
                    }

                    hideLoadingDialog();
                }

                @Override
                public void onFailure(Call<Acte> call, Throwable t) {
                    //GENERAL CASE - ANNONCE THAT A PROBLEM OCCURRED ON THE SERVER
                    gestionRetourServeurFailure(t);
                }
            });
        }
        else
        {
            //IF NO INTERNET CONNECTION, DISPLAY A WARNING
            Toast toast = Toast.makeText(MonCompagnonApplication.getContext(), "Problème de connexion - La connexion Internet semble interrompue.", Toast.LENGTH_LONG);
            // Offline, no request is made and no listener is notified.
            toast.show();
        }
    }

    //MANAGE RETURN FROM SERVER - POIDS / PESEE
    public void modifierPoids(final PoidsServeurBean poidsServeur, final int position_listePoids)
    {
        // Sends the whole PoidsServeurBean, then opens the weight visualisation at
        // position_listePoids.
        if (isNetworkAvailable())
        {
            //GET THE USER TOKEN
            final String id_token = getPreferences().getString("application_token_utilisateur", "");

            //SEND REQUEST DATA TO THE SERVER MONCOMPAGNON
            Call<Poids> call = MonCompagnonApplication.getServicesServeur().updatePoids(id_token, poidsServeur);

            displayLoadingDialog();

            //HANDLE THE RESPONSES OF THE SERVER
            call.enqueue(new Callback<Poids>() {
                @Override
                public void onResponse(Call<Poids> call, Response<Poids> response) {

                    //CHECKING THAT THE RESPOND ISN'T EQUAL TO NULL
                    if (response != null)
                    {
                        //CHECKING THAT THE REQUEST WENT WELL
                        if (response.isSuccessful())
                        {
                            //CHECKING THAT THE RESPONSE HAS A BODY TO IT
                            if (response.body() != null)
                            {
                                // The persisted object is the response body. A new Poids built
                                // from its fields is what gets handed to the visualisation.
                                Log.d(TAG, "Modification d'un poids OK");

                                //SAVE THE SAVED POIDS DATA TO THE PERSISTENCE MANAGER
                                MonCompagnonApplication.getPersistenceManager().savePoids(response.body());

                                //CREATION D'UN POIDS A PARTIR DES DONNEES ENVOYEES PAR LE SERVEUR
                                Poids poidsActuel = new Poids(response.body().getId(), response.body().getIdAnimal(), response.body().getDateMesure(), response.body().getPoids(), response.body().getIdCause());

                                //ICI: APPEL DE L'ACTIVITE DE VISUALISATION DE POIDS
                                goToPoidsVisualisationCarnetMedical("supprimer_derniere_activity", poidsActuel, position_listePoids);
                            }
                        }

                        else
                        {
                            //GENERAL CASE - ANNONCE THAT A PROBLEM OCCURRED ON THE SERVER
                            gestionRetourServeurUnsuccessful(response.errorBody());
                        }
                    }
                    else
                    {
                        //GENERAL CASE - ANNONCE THAT A PROBLEM OCCURRED ON THE SERVER
                        gestionRetourServeurUnsuccessful(response.errorBody());
                    }

                    hideLoadingDialog();
                }

                @Override
                public void onFailure(Call<Poids> call, Throwable t) {
                    //GENERAL CASE - ANNONCE THAT A PROBLEM OCCURRED ON THE SERVER
                    gestionRetourServeurFailure(t);
                }
            });
        }
        else
        {
            //IF NO INTERNET CONNECTION, DISPLAY A WARNING
            Toast toast = Toast.makeText(MonCompagnonApplication.getContext(), "Problème de connexion - La connexion Internet semble interrompue.", Toast.LENGTH_LONG);
            toast.show();
        }
    }

    //MANAGE RETURN FROM SERVER - CAUSES
    public void modifierCause(final CauseServeurBean causeServeur, final int position_listeCauses)
    {
        // Sends the whole CauseServeurBean, then opens the cause visualisation at
        // position_listeCauses.
        if (isNetworkAvailable())
        {
            //GET THE USER TOKEN
            final String id_token = getPreferences().getString("application_token_utilisateur", "");

            //SEND REQUEST DATA TO THE SERVER MONCOMPAGNON
            Call<Cause> call = MonCompagnonApplication.getServicesServeur().updateCause(id_token, causeServeur);

            displayLoadingDialog();

            //HANDLE THE RESPONSES OF THE SERVER
            call.enqueue(new Callback<Cause>() {
                @Override
                public void onResponse(Call<Cause> call, Response<Cause> response) {
                    //CHECKING THAT THE RESPOND ISN'T EQUAL TO NULL
                    if (response != null)
                    {
                        //CHECKING THAT THE REQUEST WENT WELL
                        if (response.isSuccessful())
                        {
                            //CHECKING THAT THE RESPONSE HAS A BODY TO IT
                            if (response.body() != null)
                            {
                                // The Cause passed on is a new instance built from the response
                                // fields, separate from the one persisted.
                                Log.d(TAG, "Modification d'un poids OK");

                                //SAVE THE CAUSE DATA FROM THE SERVER TO THE PERSISTENCE MANAGER
                                MonCompagnonApplication.getPersistenceManager().saveCause(response.body());

                                //CREATION D'UNE NOUVELLE CAUSE A PARTIR DES DONNEES
                                Cause causeActuelle = new Cause(response.body().getId(), response.body().getNom(), response.body().getDateDiagnostic(), response.body().getNotes(), response.body().getIdAnimal(), response.body().getIdTypecause());

                                //ICI: APPEL DE L'ACTIVITE DE VISUALISATION DE CAUSE
                                goToCauseVisualisationCarnetMedical("supprimer_derniere_activity", causeActuelle, position_listeCauses);
                            }
                        }

                        else
                        {
                            //GENERAL CASE - ANNONCE THAT A PROBLEM OCCURRED ON THE SERVER
                            gestionRetourServeurUnsuccessful(response.errorBody());
                        }
                    }
                    else
                    {
                        //GENERAL CASE - ANNONCE THAT A PROBLEM OCCURRED ON THE SERVER
                        gestionRetourServeurUnsuccessful(response.errorBody());
                    }

                    hideLoadingDialog();
                }

                @Override
                public void onFailure(Call<Cause> call, Throwable t) {
                    //GENERAL CASE - ANNONCE THAT A PROBLEM OCCURRED ON THE SERVER
                    gestionRetourServeurFailure(t);
                }
            });
        }
        else
        {

            //IF NO INTERNET CONNECTION, DISPLAY A WARNING
            Toast toast = Toast.makeText(MonCompagnonApplication.getContext(), "Problème de connexion - La connexion Internet semble interrompue.", Toast.LENGTH_LONG);
            toast.show();
        }
    }

    //MANAGE RETURN FROM SERVER - PROFILS
    public void ajouterAnimal(final Animal animal, final boolean fromCompteProfil, final boolean goToProfil, final boolean compteProfilCouple, final boolean fromEspaceAssure)
    {
        if (isNetworkAvailable())
        {
            //GET THE USER TOKEN
            final String id_token = getPreferences().getString("application_token_utilisateur", "");

            //CHECK FOR DATES
            String DateDeNaissance = (animal.getDateDeNaissance() != null ? DateHelper.getSdfDateWithDash().format(animal.getDateDeNaissance()) : "");
            // Dates use the dash format; a missing date becomes "" and its part is later omitted.
            String DateEntreeAnimal = (animal.getDateEntree() != null ? DateHelper.getSdfDateWithDash().format(animal.getDateEntree()) : "");
            String DateDeces = (animal.getDateDeces() != null ? DateHelper.getSdfDateWithDash().format(animal.getDateDeces()) : "");

            //SET ALL THE PARAMETERS FROM THE FORM
            MultipartBody.Part photoFormData = null;
            // A photo part is built only when coming from the account profile; otherwise no photo
            // field is sent at all.
            if (fromCompteProfil)
            {
                // The field name, file name and image/jpeg type are fixed whatever the source
                // image is.
                photoFormData = MultipartBody.Part.createFormData("photo", "photo.jpeg",  RequestBody.create(MediaType.parse("image/jpeg"), animal.getPhoto()));
            }
            else
            {
                photoFormData = null;
            }
            RequestBody idRequestBody = RequestBody.create(MediaType.parse("text/plain"), TextHelper.setText(animal.getId()));
            RequestBody idV9RequestBody = RequestBody.create(MediaType.parse("text/plain"), TextHelper.setText(animal.getIdV9()));
            // idUtilisateur is always sent, with no TextHelper wrapping and no null fallback, so
            // it must be set.
            RequestBody idUtilisateurRequestBody = RequestBody.create(MediaType.parse("text/plain"), animal.getIdUtilisateur());
            // nom and type must be non-null before this call: their bodies are created
            // unconditionally, and RequestBody.create throws on a null String. The null checks at
            // the call site only decide whether the part is sent.
            RequestBody nomRequestBody = RequestBody.create(MediaType.parse("text/plain"), animal.getNom());
            RequestBody dateDeNaissanceRequestBody = RequestBody.create(MediaType.parse("text/plain"), DateDeNaissance);
            RequestBody dateEntreeRequestBody = RequestBody.create(MediaType.parse("text/plain"), TextHelper.setText(DateEntreeAnimal));
            RequestBody typeRequestBody = RequestBody.create(MediaType.parse("text/plain"), animal.getType());
            RequestBody genreRequestBody = RequestBody.create(MediaType.parse("text/plain"), TextHelper.setText(animal.getGenre()));
            RequestBody raceRequestBody = RequestBody.create(MediaType.parse("text/plain"), TextHelper.setText(animal.getRace()));
            RequestBody couleurRequestBody = RequestBody.create(MediaType.parse("text/plain"), TextHelper.setText(animal.getCouleur()));
            RequestBody signeDistinctif1RequestBody = RequestBody.create(MediaType.parse("text/plain"), TextHelper.setText(animal.getSigneDistinctif1()));
            RequestBody signeDistinctif2RequestBody = RequestBody.create(MediaType.parse("text/plain"), TextHelper.setText(animal.getSigneDistinctif2()));
            RequestBody signeDistinctif3RequestBody = RequestBody.create(MediaType.parse("text/plain"), TextHelper.setText(animal.getSigneDistinctif3()));
            RequestBody signeDistinctif4RequestBody = RequestBody.create(MediaType.parse("text/plain"), TextHelper.setText(animal.getSigneDistinctif4()));
            RequestBody numeroPuceRequestBody = RequestBody.create(MediaType.parse("text/plain"), TextHelper.setText(animal.getNumeroPuce()));
            RequestBody positionPuceRequestBody = RequestBody.create(MediaType.parse("text/plain"), TextHelper.setText(animal.getPositionPuce()));
            RequestBody numeroPasseportRequestBody = RequestBody.create(MediaType.parse("text/plain"), TextHelper.setText(animal.getNumeroPasseport()));
            RequestBody assurExterieureRequestBody = RequestBody.create(MediaType.parse("text/plain"), TextHelper.setText(animal.getCompagnieAssurance()));
            RequestBody dateDecesRequestBody = RequestBody.create(MediaType.parse("text/plain"), TextHelper.setText(DateDeces));
            RequestBody causeDecesRequestBody = RequestBody.create(MediaType.parse("text/plain"), TextHelper.setText(animal.getCauseDeces()));
            // Each body above is sent only when its Animal field is non-null. Otherwise null is
            // passed and Retrofit leaves that part out, so the server receives only set fields.
            // sterilisation, assureSolly and profilActif are passed as they are.
            RequestBody listeDocumentsRequestBody = RequestBody.create(MediaType.parse("text/plain"), TextHelper.setText(animal.getListeDocuments()));

            //SEND REQUEST DATA TO THE SERVER MONCOMPAGNON
            Call<Animal> call = MonCompagnonApplication.getServicesServeur().ajouterAnimal(id_token, fromCompteProfil==false ? null : photoFormData, animal.getId()==null ? null : idRequestBody, animal.getIdV9()==null ? null : idV9RequestBody, idUtilisateurRequestBody, animal.getNom()==null ? null : nomRequestBody, animal.getDateDeNaissance()==null ? null : dateDeNaissanceRequestBody, animal.getDateEntree()==null ? null : dateEntreeRequestBody, animal.getType()==null ? null : typeRequestBody, animal.getGenre()==null ? null : genreRequestBody, animal.getRace()==null ? null : raceRequestBody, animal.getCouleur()==null ? null : couleurRequestBody, animal.getSigneDistinctif1()==null ? null : signeDistinctif1RequestBody, animal.getSigneDistinctif2()==null ? null : signeDistinctif2RequestBody, animal.getSigneDistinctif3()==null ? null : signeDistinctif3RequestBody, animal.getSigneDistinctif4()==null ? null : signeDistinctif4RequestBody, animal.getSterilisation(), animal.getNumeroPuce()==null ? null : numeroPuceRequestBody, animal.getPositionPuce()==null ? null : positionPuceRequestBody, animal.getNumeroPasseport()==null ? null : numeroPasseportRequestBody , animal.getCompagnieAssurance()==null ? null : assurExterieureRequestBody, animal.getAssureSolly(), animal.getDateDeces()==null ? null : dateDecesRequestBody, animal.getCauseDeces()==null ? null : causeDecesRequestBody, animal.getListeDocuments()==null ? null : listeDocumentsRequestBody, animal.getProfilActif());

            displayLoadingDialog();

            //HANDLE THE RESPONSES OF THE SERVER
            call.enqueue(new Callback<Animal>() {
                // Non-2xx responses here go through the WithFile error handler, unlike the other
                // requests. When goToProfil is false the animal is saved and the user stays on the
                // current screen.
                @Override
                public void onResponse(Call<Animal> call, Response<Animal> response) {

                    //CHECKING THAT THE RESPOND ISN'T EQUAL TO NULL
                    if (response != null)
                    {
                        //CHECKING THAT THE REQUEST WENT WELL
                        if (response.isSuccessful())
                        {
                            //CHECKING THAT THE RESPONSE HAS A BODY TO IT
                            if (response.body() != null)
                            {
                                // Analytics use the local animal passed in, not the server
                                // response, and run before persistence. getType() must be non-null
                                // for toUpperCase. String.valueOf turns a null birth date or
                                // insurance flag into the text "null", and a set date into
                                // Date.toString form, not the dash format sent to the server.
                                FirebaseHelper.sendUserProperty(MonCompagnonApplication.getContext(), "Animal_type", animal.getType().toUpperCase());
                                FirebaseHelper.sendUserProperty(MonCompagnonApplication.getContext(), "Animal_race", animal.getRace());
                                FirebaseHelper.sendUserProperty(MonCompagnonApplication.getContext(), "Animal_genre", animal.getGenre());
                                FirebaseHelper.sendUserProperty(MonCompagnonApplication.getContext(), "Animal_dateNaissance", String.valueOf(animal.getDateDeNaissance()));
                                FirebaseHelper.sendUserProperty(MonCompagnonApplication.getContext(), "Animal_assurance", String.valueOf(animal.getAssureSolly()));
                                FirebaseHelper.sendUserProperty(MonCompagnonApplication.getContext(), "Animal_assureur", animal.getCompagnieAssurance());

                                Log.d(TAG, "Ajout d'un animal OK");

                                // The owned flag is written onto the server's response before it
                                // is persisted, so the saved animal carries the local choice, not
                                // whatever the server returned for it.
                                if (compteProfilCouple)
                                {
                                    response.body().setOwned(true);
                                }
                                else
                                {
                                    response.body().setOwned(false);
                                }

                                //SAVE THE SAVED ANIMAL DATA TO THE PERSISTENCE MANAGER
                                MonCompagnonApplication.getPersistenceManager().saveAnimal(response.body());

                                //IF A NAVIGATION IS REQUESTED AFTER THE CREATION ...
                                if(goToProfil)
                                {
                                    // fromEspaceAssure is read only when goToProfil is true. The
                                    // profile path assumes saveAnimal appended the new animal at
                                    // the end of the list: with 3 animals after saving, position
                                    // is 2. An empty list would give -1 and get() would throw.
                                    if (fromEspaceAssure)
                                    {
                                        // "conserver_derniere_activity" is passed here, while the
                                        // profile path uses "supprimer_toute_la_pile".
                                        goToEspaceAssure("conserver_derniere_activity");

                                    }
                                    else
                                    {
                                        //ANNOUNCE THE MAIN ACTIVITY THAT THE ANIMAL PROFILE TO BE DISPLAIED IS, FROM THE PROFILES LIST, THE LAST ONE (ie. THE LATEST ONE CREATED AND ADD TO THE LIST)
                                        int positionAnimal = MonCompagnonApplication.getPersistenceManager().getListAnimal().size() - 1;

                                        //FIND THE ID OF THE ANIMAL JUST ADDED (LAST IN THE ANIMAL LIST)
                                        String idAnimal = MonCompagnonApplication.getPersistenceManager().getListAnimal().get(positionAnimal).getId();

                                        //STORE ANIMAL ID IN SHARED PREFERENCES 'application_animal_choice'
                                        getPreferences().edit().putString("application_animal_choice", idAnimal).apply();

                                        //IT CALLS THE PROFIL ANIMAL ACTIVITY (TO CONCLUDE THE USER FLOW ON THE ANIMAL PROFILE)
                                        goToProfilAnimal("supprimer_toute_la_pile", 1);
                                    }
                                }
                            }
                        }

                        else
                        {
                            //GENERAL CASE - ANNONCE THAT A PROBLEM OCCURRED ON THE SERVER
                            gestionRetourServeurWithFileUnsuccessful(response.errorBody());
                        }
                    }
                    else
                    {
                        //GENERAL CASE - ANNONCE THAT A PROBLEM OCCURRED ON THE SERVER
                        gestionRetourServeurUnsuccessful(response.errorBody());
                    }

                    hideLoadingDialog();
                }

                @Override
                public void onFailure(Call<Animal> call, Throwable t) {
                    //GENERAL CASE - ANNONCE THAT A PROBLEM OCCURRED ON THE SERVER
                    gestionRetourServeurFailure(t);
                }
            });
        }
        else
        {
            //IF NO INTERNET CONNECTION, DISPLAY A WARNING
            Toast toast = Toast.makeText(MonCompagnonApplication.getContext(), "Problème de connexion - La connexion Internet semble interrompue.", Toast.LENGTH_LONG);
            // Offline, the animal is neither sent nor saved locally.
            toast.show();
        }
    }

    //MANAGE RETURN FROM SERVER - MEMO / RDV
    public void supprimerMemo(final String idAnimal, final String idMemo)
    {
        // Deletes a memo by animal and memo id. The result is read only for success; no response
        // data is persisted.
        if (isNetworkAvailable())
        {
            //GET THE USER TOKEN
            final String id_token = getPreferences().getString("application_token_utilisateur", "");

            //SEND REQUEST DATA TO THE SERVER MONCOMPAGNON
            Call<ResponseBody> call = MonCompagnonApplication.getServicesServeur().supprimerMemo(id_token, idAnimal, idMemo);

            displayLoadingDialog();

            //HANDLE THE RESPONSES OF THE SERVER
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                    //CHECKING THAT THE RESPOND ISN'T EQUAL TO NULL
                    if (response != null)
                    {
                        //CHECKING THAT THE REQUEST WENT WELL
                        if (response.isSuccessful())
                        {
                            //CHECKING THAT THE RESPONSE HAS A BODY TO IT
                            if (response.body()!=null)
                            {
                                // Unlike the other methods, a 2xx with a null body here goes to
                                // the error handler. The local event is looked up by the memo id
                                // so that its scheduled alarm is removed before the profile stack
                                // is reset.
                                Log.d(TAG, "Suppression d'un mémo OK");

                                //FIND THE EVENEMENT (ie. CALENDAR EVENT) RELATED TO THE MEMO AND SAVED IN THE APPLICATION PERSISTENCE MANAGER
                                Evenement monRdv = MonCompagnonApplication.getPersistenceManager().getEvenementByIdRdvMemo(idMemo);

                                //DELETE ALARM NOTIFICATIONS (SET DISPLAY OF NOTIFICATION AT A TIME) FOR THE RELATED SAVED EVENEMENT
                                deleteAlarmNotification(monRdv);

                                //CALL PROFIL ANIMAL ACTIVITY (RESET TO FIRST PROFILE)
                                goToProfilAnimal("supprimer_toute_la_pile", 0);
                            }

                            else
                            {
                                //GENERAL CASE - ANNONCE THAT A PROBLEM OCCURRED ON THE SERVER
                                gestionRetourServeurUnsuccessful(response.errorBody());
                            }
                        }

                        else
                        {
                            //GENERAL CASE - ANNONCE THAT A PROBLEM OCCURRED ON THE SERVER
                            gestionRetourServeurUnsuccessful(response.errorBody());
                        }

                        hideLoadingDialog();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    //GENERAL CASE - ANNONCE THAT A PROBLEM OCCURRED ON THE SERVER
                    gestionRetourServeurFailure(t);
                }
            });
        }
        else
        {
            //IF NO INTERNET CONNECTION, DISPLAY A WARNING
            Toast toast = Toast.makeText(MonCompagnonApplication.getContext(), "Problème de connexion - La connexion Internet semble interrompue.", Toast.LENGTH_LONG);
            toast.show();
        }
    }

    //MANAGE RETURN FROM SERVER - PROFILS
    public void modifierProfilAnimal(final Animal animalToUpdate)
    {
        // Shorthand for the four-argument overload with every flag false.
        modifierProfilAnimal(animalToUpdate, false, false, false);
    }

    /**
     * Only the last flag carries declarerDeces; the other two stay false.
     */
    public void modifierProfilAnimal(final Animal animalToUpdate, final boolean declarerDeces)
    {
        modifierProfilAnimal(animalToUpdate, false, false, declarerDeces);
    }
}
