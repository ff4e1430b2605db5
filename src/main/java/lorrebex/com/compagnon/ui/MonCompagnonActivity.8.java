package lorrebex.com.compagnon.ui;
import android.app.Application;
import android.util.Log;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import lorrebex.com.compagnon.MonCompagnonApplication;
import lorrebex.com.compagnon.beans.database.Acte;
import lorrebex.com.compagnon.beans.database.Cause;
import lorrebex.com.compagnon.beans.database.Document;
import lorrebex.com.compagnon.beans.database.Poids;
import lorrebex.com.compagnon.beans.database.Rendezvous;
import lorrebex.com.compagnon.beans.serveur.envois.CauseServeurBean;
import lorrebex.com.compagnon.beans.serveur.envois.EditPasswordBean;
import lorrebex.com.compagnon.beans.serveur.envois.PoidsServeurBean;
import lorrebex.com.compagnon.beans.serveur.retours.ActeResponseBean;
import lorrebex.com.compagnon.beans.serveur.retours.UtilisateurResponseBean;
import lorrebex.com.compagnon.utils.helpers.DateHelper;

public class MonCompagnonActivity extends AppCompatActivity implements Application.ActivityLifecycleCallbacks {

    private static final String TAG;

    public void modifierMotDePasseUtilisateur(String ancienMotDePasse, String motDePasse, String confirmationMotDePasse) {

        if (isNetworkAvailable()) {

            String token = getPreferences().getString("application_token_utilisateur", "");

            EditPasswordBean editPasswordBean = new EditPasswordBean(ancienMotDePasse, motDePasse, confirmationMotDePasse);
            // The token is read from preferences on every call. When none is stored, an empty
            // token is still sent.
            Call<UtilisateurResponseBean> utilisateurResponseBeanCall = MonCompagnonApplication.getServicesServeur().editMotDePasse(token, editPasswordBean);
            displayLoadingDialog();
            utilisateurResponseBeanCall.enqueue(new Callback<UtilisateurResponseBean>() {
                @Override
                public void onResponse(Call<UtilisateurResponseBean> call, Response<UtilisateurResponseBean> response) {

                    if (response != null) {
                        if (response.isSuccessful()) {
                            // A successful HTTP status can still carry a message from the server.
                            // Any message that checkString accepts is shown through
                            // gestionRetourServeurMessage and the screen stays open. Only a
                            // response without a message counts as success and closes the screen.
                            if (checkString(response.body().getMessage())) {
                                String message = response.body().getMessage();
                                gestionRetourServeurMessage(message);
                            } else {
                                Log.d(TAG, "Edit profil OK");
                                // With no message, the password change is accepted and the screen
                                // closes.
                                onBackPressed();
                            }
                        } else {
                            gestionRetourServeurUnsuccessful(response.errorBody());
                        }
                    } else {
                        gestionRetourServeurUnsuccessful(response.errorBody());
                    }

                    // Runs after every response branch, so the dialog shown at 43 is hidden
                    // whatever the outcome.
                    hideLoadingDialog();
                }

                @Override
                public void onFailure(Call<UtilisateurResponseBean> call, Throwable t) {

                    gestionRetourServeurFailure(t);

                }

            });
        } else {
            // Without a network nothing is sent and no dialog is shown, only this toast.
            Toast.makeText(MonCompagnonApplication.getContext(), "Probl\u00e8me de connexion - La connexion Internet semble interrompue.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Sends an acte attached to an existing appointment, with the acte's stored photos. On success
     * it saves the acte and its documents locally, then navigates according to position and
     * positionRedirection.
     */
    public void ajouterActeFromRdv(Acte acte, String idActeServeur, Rendezvous rdvDejaCree, int position, int positionRedirection, boolean isFromVeterany, boolean isFromVeteranyRecherche, boolean isFromProfilAnimalAccueilFragment) {

        if (isNetworkAvailable()) {

            String token = getPreferences().getString("application_token_utilisateur", "");

            List<MultipartBody.Part> listePhotos = new ArrayList<>();
            // Each photo becomes one multipart part whose index is its position in the list. For
            // three photos the parts are documents[0].document to documents[2].document, with file
            // names photo0.jpeg to photo2.jpeg. The loop at 116 depends on this order.
            for (int i = 0; i < acte.getListeDocuments().size(); i++) {
                byte[] documentRenvoye = acte.getListeDocuments().get(i).getDocument();
                final RequestBody fbody = RequestBody.create(MediaType.parse("image/jpeg"), documentRenvoye);
                listePhotos.add(MultipartBody.Part.createFormData("documents[" + i + "].document", "photo" + i + ".jpeg", fbody));

            }

            RequestBody fNamePart1 = RequestBody.create(MediaType.parse("text/plain"), acte.getId());
            RequestBody fNamePart2 = RequestBody.create(MediaType.parse("text/plain"), acte.getIdAnimal());
            RequestBody fNamePart3 = RequestBody.create(MediaType.parse("text/plain"), acte.getIdCause());
            RequestBody fNamePart4 = RequestBody.create(MediaType.parse("text/plain"), acte.getIdTypeacte());
            RequestBody fNamePart5 = RequestBody.create(MediaType.parse("text/plain"), acte.getNotes());
            RequestBody fNamePart6 = RequestBody.create(MediaType.parse("text/plain"), acte.getMarque());
            RequestBody fNamePart7 = RequestBody.create(MediaType.parse("text/plain"), acte.getNom());
            RequestBody fNamePart8 = RequestBody.create(MediaType.parse("text/plain"), idActeServeur);
            RequestBody fNamePart9 = RequestBody.create(MediaType.parse("text/plain"), acte.getIdRendezvous());

            // Arguments follow the order declared by createActeRdv, not the part numbering. The
            // acte type (part 4) and the server acte id (part 8) come before the brand. An empty
            // cause or brand is passed as null, and Retrofit then leaves that part out of the
            // request.
            Call<ActeResponseBean> acteResponseBeanCall = MonCompagnonApplication.getServicesServeur().createActeRdv(token, fNamePart1, fNamePart2, "".equals(acte.getIdCause()) ? null : fNamePart3, fNamePart4, fNamePart8,
                    "".equals(acte.getMarque()) ? null : fNamePart6, fNamePart7, fNamePart5, fNamePart9, listePhotos);
            acteResponseBeanCall.enqueue(new Callback<ActeResponseBean>() {
                @Override
                public void onResponse(Call<ActeResponseBean> call, Response<ActeResponseBean> response) {

                    if (response != null) {
                        if (response.isSuccessful()) {
                            if (response.body() != null) {
                                Log.d(TAG, "Ajout d'un acte OK");
                                // The local acte is rebuilt from the server response, so ids and
                                // dates come from the server, not from the submitted acte. The
                                // fifth argument is always null here.
                                MonCompagnonApplication.getPersistenceManager().saveActe(new Acte(response.body().getId(), response.body().getNom(), response.body().getDate(), response.body().getIdCause(), null, response.body().getNotes(),
                                        response.body().getMarque(), response.body().getIdAnimal(), response.body().getIdTypeacte(), response.body().getIdRendezvous()));
                                // The server's documents are matched to local photos by index, so
                                // this relies on the server returning them in upload order and no
                                // more than were sent. Document i gets the server id and type but
                                // keeps the local bytes of photo i.
                                for (int i=0; i < response.body().getDocuments().size(); i++) {
                                Document document = new Document(response.body().getDocuments().get(i).getId(),  response.body().getIdAnimal(), acte.getListeDocuments().get(i).getDocument(), response.body().getDocuments().get(i).getIdActe(), response.body().getDocuments().get(i).getType(), null);
                                MonCompagnonApplication.getPersistenceManager().saveDocument(document);

                                }
                                // The first matching rule wins. Equal positions return to the
                                // appointment view and clear the whole stack. Position 0 with
                                // redirection 1 opens the new acte. Any other pair saves locally
                                // without navigating.
                                if (position == positionRedirection) {
                                    goToRendezVousVisualisationFromRendezVousModification("supprimer_toute_la_pile", rdvDejaCree, isFromVeterany, isFromVeteranyRecherche, isFromProfilAnimalAccueilFragment);
                                    hideLoadingDialog();
                                } else if (position == 0 && positionRedirection == 1) {
                                    goToActeVisualisationFromRDVCreation("conserver_derniere_activity", new Acte(response.body().getId(), response.body().getNom(), response.body().getDate(), response.body().getIdCause(), null, response.body().getNotes(),
                                            response.body().getMarque(), response.body().getIdAnimal(), response.body().getIdTypeacte(), response.body().getIdRendezvous()));
                                }
                            }
                        } else {
                            gestionRetourServeurUnsuccessful(response.errorBody());
                        }

                    } else {
                        gestionRetourServeurUnsuccessful(response.errorBody());
                    }
                }

                @Override
                public void onFailure(Call<ActeResponseBean> call, Throwable t) {

                }
            });


        } else {
            Toast.makeText(MonCompagnonApplication.getContext(), "Probl\u00e8me de connexion - La connexion Internet semble interrompue.", Toast.LENGTH_LONG).show();
        }
    }
    /**
     * Creates an acte with or without an appointment, depending on idRdv. It uploads listePhotos
     * and, on success, saves the result locally and navigates according to the boolean flags, in
     * the order they are tested.
     */
    public void ajouterActe(String idActe, String idAnimal, String numeroSelection, String idCause, String nomActe, String marque, String notes, String idActeServeur, String idRdv, List<Document> listePhotos, boolean isFromCarnetMedical, int position, boolean isFromCauseVisualisation,  boolean isFromRdvAccueil, Rendezvous rendezvousSelectionne, List<Acte> listeActesRendezvousSelectionne, boolean isModeEdit) {

        if (isNetworkAvailable()) {

            String token = getPreferences().getString("application_token_utilisateur", "");

            List<MultipartBody.Part> listePhotosFinales = new ArrayList<>();
            for (int i = 0; i < listePhotos.size(); i++) {
                byte[] documentRenvoye = listePhotos.get(i).getDocument();
                final RequestBody fbody = RequestBody.create(MediaType.parse("image/jpeg"), documentRenvoye);
                listePhotosFinales.add(MultipartBody.Part.createFormData("documents[" + i + "].document", "photo" + i + ".jpeg", fbody));

            }

            RequestBody fNamePart1 = RequestBody.create(MediaType.parse("text/plain"), idActe);
            RequestBody fNamePart2 = RequestBody.create(MediaType.parse("text/plain"), idAnimal);
            RequestBody fNamePart3 = RequestBody.create(MediaType.parse("text/plain"), idCause);
            // numeroSelection fills the same slot that ajouterActeFromRdv fills with the acte type
            // id, so it must hold a type-of-acte identifier.
            RequestBody fNamePart4 = RequestBody.create(MediaType.parse("text/plain"), numeroSelection);
            RequestBody fNamePart5 = RequestBody.create(MediaType.parse("text/plain"), notes);
            RequestBody fNamePart6 = RequestBody.create(MediaType.parse("text/plain"), marque);
            RequestBody fNamePart7 = RequestBody.create(MediaType.parse("text/plain"), nomActe);
            RequestBody fNamePart8 = RequestBody.create(MediaType.parse("text/plain"), idActeServeur);
            RequestBody fNamePart9 = RequestBody.create(MediaType.parse("text/plain"), idRdv);

            Call<ActeResponseBean> acteResponseBeanCall;
            // An appointment id selects the endpoint that also takes the appointment part (part
            // 9). Without one, createActe is called, and it has no such parameter.
            if (checkString(idRdv)) {
                acteResponseBeanCall = MonCompagnonApplication.getServicesServeur().createActeRdv(token, fNamePart1, fNamePart2, "".equals(idCause) ? null : fNamePart3, fNamePart4, fNamePart8,
                        "".equals(marque) ? null : fNamePart6, fNamePart7, fNamePart5, fNamePart9, listePhotosFinales);
            } else {
                acteResponseBeanCall = MonCompagnonApplication.getServicesServeur().createActe(token, fNamePart1, fNamePart2, "".equals(idCause) ? null : fNamePart3, fNamePart4, fNamePart8,
                        "".equals(marque) ? null : fNamePart6, fNamePart7, fNamePart5, listePhotosFinales);
            }

            // The loading dialog appears only on the medical record path. The check at 220 hides
            // it under the same condition, so the two tests must stay identical.
            if (isFromCarnetMedical) {
                displayLoadingDialog();
            }

            acteResponseBeanCall.enqueue(new Callback<ActeResponseBean>() {
                @Override
                public void onResponse(Call<ActeResponseBean> call, Response<ActeResponseBean> response) {

                    if (response != null) {
                        if (response.isSuccessful()) {
                            if (response.body() != null) {
                                Log.d(TAG, "Ajout d'un acte OK");
                                MonCompagnonApplication.getPersistenceManager().saveActe(new Acte(response.body().getId(), response.body().getNom(), response.body().getDate(), response.body().getIdCause(), null, response.body().getNotes(),
                                        response.body().getMarque(), response.body().getIdAnimal(), response.body().getIdTypeacte(), response.body().getIdRendezvous()));
                                // Same index matching as the upload loop. Server document i is
                                // paired with listePhotos.get(i), so the list must not be
                                // reordered or changed while the call is in flight.
                                for (int i=0; i < response.body().getDocuments().size(); i++) {
                                    Document document = new Document(response.body().getDocuments().get(i).getId(),  response.body().getIdAnimal(), listePhotos.get(i).getDocument(), response.body().getDocuments().get(i).getIdActe(), response.body().getDocuments().get(i).getType(), null);
                                    MonCompagnonApplication.getPersistenceManager().saveDocument(document);

                                }
                                // Navigation depends on the caller. The medical record path opens
                                // the created acte. The appointment home path goes back to the
                                // appointment with its actes. Any other path returns to the animal
                                // profile and clears the stack.
                                if (isFromCarnetMedical) {
                                    Acte acteBienNomme = new Acte(response.body().getId(), response.body().getNom(), response.body().getDate(), response.body().getIdCause(), null, response.body().getNotes(),
                                            response.body().getMarque(), response.body().getIdAnimal(), response.body().getIdTypeacte(), response.body().getIdRendezvous());
                                    // The key must match, character for character, the one written
                                    // where the rating prompt is recorded. The flag maps to 1 when
                                    // already asked and 0 otherwise, and the ...AndNotate screen
                                    // receives that value.
                                    boolean _isFirstAskedToRateTheApp = getPreferences().getBoolean("est ce que on a deja demand\u00e9 son avis au mobinaute", false);
                                    int recupererPhotosQuestion = _isFirstAskedToRateTheApp ? 1 : 0;
                                            goToActeVisualisationCarnetMedicalAndNotate("conserver_derniere_activity", acteBienNomme, position, false, isFromCauseVisualisation, null, false, recupererPhotosQuestion);
                                } else if (isFromRdvAccueil) {
                                    goToRendezvousAccueilFromActe("supprimer_derniere_activity", rendezvousSelectionne, listeActesRendezvousSelectionne, isModeEdit, false, false);
                                } else {
                                    goToProfilAnimal("supprimer_toute_la_pile", 0);
                                }
                            }
                        } else {
                            gestionRetourServeurUnsuccessful(response.errorBody());
                        }

                    } else {
                        gestionRetourServeurUnsuccessful(response.errorBody());
                    }
                    if (isFromCarnetMedical) {
                        hideLoadingDialog();
                    }
                }

                @Override
                public void onFailure(Call<ActeResponseBean> call, Throwable t) {

                    gestionRetourServeurFailure(t);
                }
            });


        } else {
            Toast.makeText(MonCompagnonApplication.getContext(), "Probl\u00e8me de connexion - La connexion Internet semble interrompue.", Toast.LENGTH_LONG).show();
        }
    }
    /**
     * Creates a cause on the server, saves it locally and opens its view with the rating prompt
     * flag. The dialog is hidden after any response.
     */
    public void ajouterCause(CauseServeurBean causeServeurBean, int position) {

        if (isNetworkAvailable()) {

            String token = getPreferences().getString("application_token_utilisateur", "");

            Call<Cause> causeCall = MonCompagnonApplication.getServicesServeur().createCause(token, causeServeurBean);
            displayLoadingDialog();
            causeCall.enqueue(new Callback<Cause>() {
                @Override
                public void onResponse(Call<Cause> call, Response<Cause> response) {

                    if (response != null) {
                        if (response.isSuccessful()) {
                            if (response.body() != null) {
                                Log.d(TAG, "Ajout d'une cause OK");
                                // The response body is stored as received. Navigation gets a Cause
                                // built from the listed fields of that body.
                                MonCompagnonApplication.getPersistenceManager().saveCause(response.body());
                                Cause causeBienNommee = new Cause(response.body().getId(), response.body().getNom(), response.body().getDateDiagnostic(), response.body().getNotes(), response.body().getIdAnimal(), response.body().getIdTypecause());
                                // Same preference key and the same 1/0 mapping as in ajouterActe.
                                boolean _isFirstAskedToRateTheApp = getPreferences().getBoolean("est ce que on a deja demand\u00e9 son avis au mobinaute", false);
                                int recupererPhotosQuestion = _isFirstAskedToRateTheApp ? 1 : 0;
                                goToCauseVisualisationCarnetMedicalAndNotate("supprimer_derniere_activity", causeBienNommee, position, recupererPhotosQuestion);
                            }
                        } else {
                            gestionRetourServeurUnsuccessful(response.errorBody());
                        }

                    } else {
                        gestionRetourServeurUnsuccessful(response.errorBody());
                    }
                    hideLoadingDialog();
                }

                @Override
                public void onFailure(Call<Cause> call, Throwable t) {
                    gestionRetourServeurFailure(t);
                }
            });
        } else {
            Toast.makeText(MonCompagnonApplication.getContext(), "Probl\u00e8me de connexion - La connexion Internet semble interrompue.", Toast.LENGTH_LONG).show();
        }
    }

    public void ajouterPoids(PoidsServeurBean poidsServeurBean, boolean firstPoids, int position) {

        if (isNetworkAvailable()) {

            String token = getPreferences().getString("application_token_utilisateur", "");

            Call<Poids> poidsCall = MonCompagnonApplication.getServicesServeur().createPoids(token, poidsServeurBean);
            displayLoadingDialog();
            poidsCall.enqueue(new Callback<Poids>() {
                @Override
                public void onResponse(Call<Poids> call, Response<Poids> response) {

                    if (response != null) {
                        if (response.isSuccessful()) {
                            if (response.body() != null) {
                                Log.d(TAG, "Ajout d'un poids OK");
                                // Stored as received from the server. The view gets a Poids built
                                // from the listed fields.
                                MonCompagnonApplication.getPersistenceManager().savePoids(response.body());
                                Poids poidsBienNomme = new Poids(response.body().getId(), response.body().getIdAnimal(), response.body().getDateMesure(), response.body().getPoids(), response.body().getIdCause());
                                // Same preference key and the same 1/0 mapping as in ajouterActe.
                                boolean _isFirstAskedToRateTheApp = getPreferences().getBoolean("est ce que on a deja demand\u00e9 son avis au mobinaute", false);
                                int recupererPhotosQuestion = _isFirstAskedToRateTheApp ? 1 : 0;
                                // The first weight recorded for an animal returns to the animal
                                // profile and keeps the previous activity. Later weights open that
                                // weight's view and replace the current activity.
                                if (firstPoids) {
                                    goToProfilAnimalAndNotate("conserver_derniere_activity", 0, recupererPhotosQuestion);
                                } else {
                                    goToPoidsVisualisationCarnetMedicalAndNotate("supprimer_derniere_activity", poidsBienNomme, position, recupererPhotosQuestion);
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

                @Override
                public void onFailure(Call<Poids> call, Throwable t) {
                    gestionRetourServeurFailure(t);
                }
            });
        } else {
            Toast.makeText(MonCompagnonApplication.getContext(), "Probl\u00e8me de connexion - La connexion Internet semble interrompue.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Lets a caller of modifierActeFromRdv handle the updated acte itself instead of the default
     * navigation. Only onModifyActeFromRDV is called in this class.
     */
    public interface ModifyActeFromRDVListener {
        void onDeleteActeFromRDV(String idRdvEdit);
        void onModifyActeFromRDV(Acte acte);
    }

    /**
     * Updates an existing acte without uploading documents. Empty cause, brand and missing date
     * are omitted from the request.
     */
    public void modifierActeFromRdv(Acte acteSelectionne, Boolean reponseRestitutionJustificatifs, ModifyActeFromRDVListener mListener) {
        if (isNetworkAvailable()) {
            String token = getPreferences().getString("application_token_utilisateur", "");

            // The date stays empty when the acte has none. At 352 the date part is then sent as
            // null and omitted, so the empty string never reaches the server.
            String date = "";
            if (acteSelectionne.getDate() != null) {
               date = DateHelper.getSdfDateWithDash().format(acteSelectionne.getDate());
            }

            // RequestBody.create needs non-null text, so a missing cause becomes "". At 352 that
            // empty value drops the part. This changes the caller's Acte object, which keeps ""
            // after the call.
            if (acteSelectionne.getIdCause() == null) {
                acteSelectionne.setIdCause("");
            }

            RequestBody fNamePart1 = RequestBody.create(MediaType.parse("text/plain"), acteSelectionne.getId());
            RequestBody fNamePart2 = RequestBody.create(MediaType.parse("text/plain"), acteSelectionne.getIdAnimal());
            RequestBody fNamePart3 = RequestBody.create(MediaType.parse("text/plain"), acteSelectionne.getIdCause());
            RequestBody fNamePart4 = RequestBody.create(MediaType.parse("text/plain"), acteSelectionne.getIdTypeacte());
            RequestBody fNamePart5 = RequestBody.create(MediaType.parse("text/plain"), acteSelectionne.getNotes());
            RequestBody fNamePart6 = RequestBody.create(MediaType.parse("text/plain"), acteSelectionne.getMarque());
            RequestBody fNamePart7 = RequestBody.create(MediaType.parse("text/plain"), acteSelectionne.getNom());
            RequestBody fNamePart8 = RequestBody.create(MediaType.parse("text/plain"), date);

            // The restitution flag is passed as a plain Boolean, not a text part, in the position
            // declared by updateActe.
            Call<Acte> acteCall = MonCompagnonApplication.getServicesServeur().updateActe(token, fNamePart1, fNamePart2, "".equals(acteSelectionne.getIdCause()) ? null : fNamePart3, fNamePart4, acteSelectionne.getDate() == null ? null : fNamePart8,
                    "".equals(acteSelectionne.getMarque()) ? null : fNamePart6, fNamePart7, reponseRestitutionJustificatifs, fNamePart5);
            displayLoadingDialog();
            acteCall.enqueue(new Callback<Acte>() {
                @Override
                public void onResponse(Call<Acte> call, Response<Acte> response) {
                    if (response != null) {
                        if (response.isSuccessful()) {
                            if (response.body() != null) {
                                Log.d(TAG, "Modification d'un acte OK");
                                // The acte returned by the server replaces the local copy before
                                // the listener or the next screen sees it.
                                MonCompagnonApplication.getPersistenceManager().saveActe(response.body());
                                // A listener takes priority. With a listener the caller decides
                                // what happens next. Without one, the acte view opens and the
                                // whole stack is cleared.
                                if (mListener != null) {
                                    mListener.onModifyActeFromRDV(response.body());
                                } else {
                                goToActeVisualisationFromRDVCreation("supprimer_toute_la_pile", response.body());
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

                @Override
                public void onFailure(Call<Acte> call, Throwable t) {

                }
            });

        } else {
            Toast.makeText(MonCompagnonApplication.getContext(), "Probl\u00e8me de connexion - La connexion Internet semble interrompue.", Toast.LENGTH_LONG).show();

        }
    }

}
