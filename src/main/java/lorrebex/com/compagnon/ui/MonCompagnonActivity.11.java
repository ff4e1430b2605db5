package lorrebex.com.compagnon.ui;
import android.app.Application;
import android.util.Log;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import lorrebex.com.compagnon.MonCompagnonApplication;
import lorrebex.com.compagnon.beans.database.Acte;
import lorrebex.com.compagnon.beans.database.Cause;
import lorrebex.com.compagnon.beans.database.Document;
import lorrebex.com.compagnon.beans.database.Poids;
import lorrebex.com.compagnon.beans.database.Rendezvous;
import lorrebex.com.compagnon.beans.serveur.retours.DocumentResponseBean;

/**
 * Base activity that runs the server calls shared by the screens. Each method checks the network,
 * reads the user token from preferences, enqueues an asynchronous call and writes successful
 * results through the persistence manager.
 */
public class MonCompagnonActivity extends AppCompatActivity implements Application.ActivityLifecycleCallbacks {

    private static final String TAG;

    public interface SaveEvenementsListener {
        void onSaveEvenementsEnd();
    }

    public interface SaveListCauseListener {
        void onSaveListMaladies();
        void onSaveListAccidents();
        void onSaveListAllergies();
    }

    public interface GetDocumentsByActe {
        void onGetDocumentsByActe();
    }

    public interface SavePoidsAccueilListener {
        /**
         * isFailure tells the caller whether the request failed to reach the server. lastItem is
         * the value the caller passed in, returned as-is.
         */
        void onSavePoidsAccueilEnd(boolean isFailure, int lastItem);
    }

    public interface SaveRendezvousListener {
        void onSaveRendezvousEnd();
    }

    //Méthode de récupération de la liste des documents par id animal
    public void recuperationListeDocumentsParAnimal(String idAnimal, String typeRetour){
        if (isNetworkAvailable()) {
            String token = getPreferences().getString("application_token_utilisateur", "");
            Call<List<Document>> call = MonCompagnonApplication.getServicesServeur().getListDocument(token, idAnimal);
            displayLoadingDialog();

            call.enqueue(new Callback<List<Document>>() {
                @Override
                public void onResponse(Call<List<Document>> call, Response<List<Document>> response) {
                    // The loading dialog is hidden only when a response object arrives. The
                    // failure path relies on gestionRetourServeurFailure.
                    if (response != null) {
                        if (response.isSuccessful()) {
                            if (response.body() != null) {
                                Log.d(TAG, "Récupération de liste des documents OK => on sauvegarde en base");
                                MonCompagnonApplication.getPersistenceManager().saveListDocument(response.body());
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
                public void onFailure(Call<List<Document>> call, Throwable t) {
                    gestionRetourServeurFailure(t);
                }
            });
        }
    }

    //Méthode de récupération de la liste des documents par id acte
    public void recuperationListeDocumentsParActe(String idAnimal, String idActe, GetDocumentsByActe listener){
        if (isNetworkAvailable()) {
            String token = getPreferences().getString("application_token_utilisateur", "");
            Call<List<Document>> call = MonCompagnonApplication.getServicesServeur().getListDocumentsByActe(
                    token,
                    idAnimal,
                    idActe
            );

            call.enqueue(new Callback<List<Document>>() {
                @Override
                public void onResponse(Call<List<Document>> call, Response<List<Document>> response) {
                    if (response != null) {
                        if (response.isSuccessful()) {
                            if (response.body() != null) {
                                Log.d(TAG, "Récupération de liste des documents OK => on sauvegarde en base");
                                MonCompagnonApplication.getPersistenceManager().saveListDocument(response.body());
                            } else {
                                gestionRetourServeurUnsuccessful(response.errorBody());
                            }
                        } else {
                            gestionRetourServeurUnsuccessful(response.errorBody());
                        }
                        hideLoadingDialog();
                    }
                    // The listener is called once on every path: response, failure or no network.
                    // Callers can rely on it to resume, and it must not be null.
                    listener.onGetDocumentsByActe();
                }

                @Override
                public void onFailure(Call<List<Document>> call, Throwable t) {
                    gestionRetourServeurFailure(t);
                    listener.onGetDocumentsByActe();
                }
            });
        } else {
            // Offline, the listener still fires, so a waiting caller is released without any data
            // refresh.
            listener.onGetDocumentsByActe();
        }
    }

    public void recuperationListeActes(String idAnimal, String typeRetour, SaveEvenementsListener listener){
        if (isNetworkAvailable()) {
            String token = getPreferences().getString("application_token_utilisateur", "");
            Call<List<Acte>> call = MonCompagnonApplication.getServicesServeur().getListActe(token, idAnimal, typeRetour);

            call.enqueue(new Callback<List<Acte>>() {
                @Override
                public void onResponse(Call<List<Acte>> call, Response<List<Acte>> response) {
                    if (response != null) {
                        if (response.isSuccessful()) {
                            if (response.body() != null) {
                                Log.d(TAG, "Récupération de liste des actes OK => on sauvegarde en base");
                                // The list is saved together with typeRetour, so each kind of acte
                                // is stored under its own type.
                                MonCompagnonApplication.getPersistenceManager().saveListActe(response.body(), typeRetour);
                            } else {
                                gestionRetourServeurUnsuccessful(response.errorBody());
                            }
                        } else {
                            gestionRetourServeurUnsuccessful(response.errorBody());
                        }
                        hideLoadingDialog();
                    }
                    // Completion is signalled even when nothing was saved, so the caller cannot
                    // use this callback to tell success from failure.
                    listener.onSaveEvenementsEnd();
                }

                @Override
                public void onFailure(Call<List<Acte>> call, Throwable t) {
                    gestionRetourServeurFailure(t);
                    listener.onSaveEvenementsEnd();
                }
            });
        } else {
            // Offline, no request is made and the listener is told immediately.
            listener.onSaveEvenementsEnd();
        }
    }

    public void recuperationListeCauses(String idAnimal, String typeRetour, SaveEvenementsListener listener, SaveListCauseListener listenerCause) {
        if (isNetworkAvailable()) {
            String token = getPreferences().getString("application_token_utilisateur", "");
            Call<List<Cause>> call = MonCompagnonApplication.getServicesServeur().getListCause(token, idAnimal, typeRetour);

            call.enqueue(new Callback<List<Cause>>() {
                @Override
                public void onResponse(Call<List<Cause>> call, Response<List<Cause>> response) {
                    if (response != null) {
                        if (response.isSuccessful()) {
                            if (response.body() != null) {
                                Log.d(TAG, "Récupération de liste des causes OK => on sauvegarde en base");
                                MonCompagnonApplication.getPersistenceManager().saveListCause(response.body(), typeRetour);
                                // typeRetour picks the cause callback: "malad", "accid" or
                                // "aller". Any other value is saved but fires no cause callback.
                                // typeRetour is only dereferenced when listenerCause is non-null.
                                if (listenerCause != null && typeRetour.equals("malad"))
                                    listenerCause.onSaveListMaladies();
                                else if (listenerCause != null && typeRetour.equals("accid"))
                                    listenerCause.onSaveListAccidents();
                                else if (listenerCause != null && typeRetour.equals("aller"))
                                    listenerCause.onSaveListAllergies();
                            } else {
                                gestionRetourServeurUnsuccessful(response.errorBody());
                            }
                        } else {
                            gestionRetourServeurUnsuccessful(response.errorBody());
                        }
                    }

                    // Unlike the other methods, both listeners are optional here. The completion
                    // listener fires on every path, whatever the outcome.
                    if (listener != null)
                        listener.onSaveEvenementsEnd();
                }

                @Override
                public void onFailure(Call<List<Cause>> call, Throwable t) {
                    gestionRetourServeurFailure(t);
                    if (listener != null)
                        listener.onSaveEvenementsEnd();
                }
            });
        } else {
            if (listener != null)
                listener.onSaveEvenementsEnd();
        }
    }

    //Méthode de récupération de la liste des Poids
    public void recuperationListePoidsAccueil(String idAnimal, SavePoidsAccueilListener listener, int lastItem){
        if (isNetworkAvailable()) {
            String token = getPreferences().getString("application_token_utilisateur", "");
            Call<List<Poids>> call = MonCompagnonApplication.getServicesServeur().getListPoids(token, idAnimal);
            displayLoadingDialog();

            call.enqueue(new Callback<List<Poids>>() {
                @Override
                public void onResponse(Call<List<Poids>> call, Response<List<Poids>> response) {
                    if (response != null) {
                        if (response.isSuccessful()) {
                            if (response.body() != null) {
                                Log.d(TAG, "Récupération des Poids OK => on sauvegarde en base");
                                // Weights are saved against idAnimal, tying the stored list to
                                // that animal.
                                MonCompagnonApplication.getPersistenceManager().saveListPoidsByIdAnimal(response.body(), idAnimal);
                            } else {
                                gestionRetourServeurUnsuccessful(response.errorBody());
                            }
                        } else {
                            gestionRetourServeurUnsuccessful(response.errorBody());
                        }
                        // isFailure stays false after any response, even an unsuccessful one. Only
                        // a transport failure or missing network reports true, and lastItem is
                        // passed back unchanged in all cases.
                        listener.onSavePoidsAccueilEnd(false, lastItem);
                    } else {
                        listener.onSavePoidsAccueilEnd(false, lastItem);
                    }
                }

                @Override
                public void onFailure(Call<List<Poids>> call, Throwable t) {
                    Log.d(TAG, "WS failure");
                    Log.d(TAG, "Erreur lors de l'appel : " + t.toString());
                    hideLoadingDialog();
                    // Only a throwable whose toString() is exactly "Unauthorized" logs the user
                    // out. Every other failure shows the connection error dialog.
                    if (t.toString().equals("Unauthorized")){
                        deconnexion();
                    } else {
                        openDialog("Erreur", "Échec de connexion. Veuillez vérifier votre connexion réseau");
                    }
                    listener.onSavePoidsAccueilEnd(true, lastItem);
                }
            });
        } else {
            openDialog("Erreur", "Échec de connexion. Veuillez vérifier votre connexion réseau");
            listener.onSavePoidsAccueilEnd(true, lastItem);
        }
    }

    //Méthode appelée pour ajouter et sauvegarder la liste des document ajoutés
    public void sauvegarderAllDocument(List<Document> documentsListe, String idAnimal, String type) {
        if (isNetworkAvailable()){
            List<MultipartBody.Part> documentsFichierListe = new ArrayList<>();
            for (int i = 0; i < documentsListe.size(); i++) {
                byte[] documentBytes = documentsListe.get(i).getDocument();
                if (documentBytes != null) {
                    // Every file is sent as image/jpeg, whatever the actual content of the bytes.
                    RequestBody requestFileDocument = RequestBody.create(MediaType.parse("image/jpeg"), documentBytes);
                    // Each file part is named with the document's position in documentsListe, so a
                    // document without bytes leaves a gap. With three documents where the second
                    // has no bytes, the parts are documents[0].document and documents[2].document.
                    documentsFichierListe.add(MultipartBody.Part.createFormData("documents[" + i + "].document", "photo" + i + ".jpeg", requestFileDocument));
                }
            }
            // Les types sont envoyés avec les fichiers ; la liste dédiée reste vide
            List<MultipartBody.Part> documentsTypeListe = new ArrayList<>();
            for (int j = 0; j < documentsListe.size(); j++) {
                // One type part is added for every document, including those without bytes, and
                // all carry the same type. In the three-document example this gives
                // documents[0].type, documents[1].type and documents[2].type. They go into the
                // file list, which is the list sent as documents.
                documentsFichierListe.add(MultipartBody.Part.createFormData("documents[" + j + "].type", type));
            }
            String token = getPreferences().getString("application_token_utilisateur", "");
            RequestBody requestFileIdAnimal = RequestBody.create(MediaType.parse("text/plain"), idAnimal);
            Call<List<DocumentResponseBean>> call = MonCompagnonApplication.getServicesServeur().createDocument(token, requestFileIdAnimal, documentsFichierListe, documentsTypeListe);
            displayLoadingDialog();

            call.enqueue(new Callback<List<DocumentResponseBean>>() {
                @Override
                public void onResponse(Call<List<DocumentResponseBean>> call, Response<List<DocumentResponseBean>> response) {
                    if (response != null) {
                        if (response.isSuccessful()) {
                            // The i-th returned bean is paired with the i-th local document's
                            // bytes. The server list must therefore follow upload order and be no
                            // longer than documentsListe, or get(i) throws.
                            for (int i = 0; i < response.body().size(); i++) {
                                Document document = new Document(response.body().get(i).getId(),
                                        response.body().get(i).getIdAnimal(),
                                        documentsListe.get(i).getDocument(),
                                        response.body().get(i).getIdActe(),
                                        response.body().get(i).getType(),
                                        null);

                                MonCompagnonApplication.getPersistenceManager().saveDocument(document);
                            }
                            // The screen is left only after every returned document has been
                            // saved, and only on success.
                            onBackPressed();
                        } else {
                            // A rejected upload goes through the file-specific error handler. The
                            // generic one is used for the other branch.
                            gestionRetourServeurWithFileUnsuccessful(response.errorBody());
                        }
                    } else {
                        gestionRetourServeurUnsuccessful(response.errorBody());
                    }
                    hideLoadingDialog();
                }

                @Override
                public void onFailure(Call<List<DocumentResponseBean>> call, Throwable t) {
                    gestionRetourServeurFailure(t);
                }
            });
        } else {
            // Offline, nothing is sent and no callback or dialog follows, only this toast.
            Toast.makeText(MonCompagnonApplication.getContext(), "Problème de connexion - La connexion Internet semble interrompue.", Toast.LENGTH_LONG).show();
        }
    }

    //Méthode appelée pour supprimer un document
    public void supprimerDocument(String idAnimal, String idDocument, List<Document> documentsListePourAjout, String type){
        if (isNetworkAvailable()){
            String token = getPreferences().getString("application_token_utilisateur", "");
            Call<ResponseBody> call = MonCompagnonApplication.getServicesServeur().deleteDocument(token, idAnimal, idDocument);
            displayLoadingDialog();

            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response != null) {
                        if (response.isSuccessful()) {
                            if (response.body() != null) {
                                Log.d(TAG, "Suppression d'un document");
                                // The local copy is removed only after the server confirms the
                                // deletion. The pending additions are uploaded only after that, so
                                // no upload happens if the delete fails.
                                MonCompagnonApplication.getPersistenceManager().deleteDocumentById(idDocument);
                                if (documentsListePourAjout != null) {
                                    // A null list skips the upload. An empty list still sends a
                                    // request carrying only the animal id.
                                    sauvegarderAllDocument(documentsListePourAjout, idAnimal, type);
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
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    gestionRetourServeurFailure(t);
                }
            });
        } else {
            Toast.makeText(MonCompagnonApplication.getContext(), "Problème de connexion - La connexion Internet semble interrompue.", Toast.LENGTH_LONG).show();
        }
    }

    //Méthode appelée pour supprimer un document lié à un acte, puis mettre à jour l'acte
    public void supprimerDocumentActe(String idAnimal, Acte acte, String idDocument, String typeActe, String idInfoCause, String lieu, String praticien, String description, Date dateFormateParDefaut, List<Document> documentsListePourAjout, boolean isLastDocument) {
        if (isNetworkAvailable()){
            String token = getPreferences().getString("application_token_utilisateur", "");
            Call<ResponseBody> call = MonCompagnonApplication.getServicesServeur().deleteDocumentActe(token, idAnimal, acte.getId(), idDocument);
            displayLoadingDialog();

            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response != null) {
                        if (response.isSuccessful()) {
                            if (response.body() != null) {
                                Log.d(TAG, "Suppression d'un document");
                                MonCompagnonApplication.getPersistenceManager().deleteDocumentById(idDocument);
                                // Only the call flagged as the last document goes on to upload or
                                // update the acte. This keeps the acte from being updated once per
                                // deleted document when several are removed in a row.
                                if (isLastDocument) {
                                    if (documentsListePourAjout != null && !documentsListePourAjout.isEmpty()) {
                                        // The upload path ends by calling modifierActe itself, so
                                        // exactly one of these two branches updates the acte.
                                        sauvegarderAllDocumentsActe(documentsListePourAjout, idAnimal, acte, typeActe, idInfoCause, lieu, praticien, description, dateFormateParDefaut);
                                    } else {
                                        // The trailing arguments match those in
                                        // sauvegarderAllDocumentsActe, so both paths update the
                                        // acte the same way.
                                        modifierActe(acte.getId(),
                                                acte.getIdAnimal(),
                                                typeActe,
                                                idInfoCause,
                                                lieu,
                                                praticien,
                                                description,
                                                dateFormateParDefaut,
                                                6,
                                                null,
                                                false,
                                                false,
                                                null);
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
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    gestionRetourServeurFailure(t);
                }
            });
        } else {
            Toast.makeText(MonCompagnonApplication.getContext(), "Problème de connexion - La connexion Internet semble interrompue.", Toast.LENGTH_LONG).show();
        }
    }

    //Méthode appelée pour ajouter et sauvegarder la liste des document ajoutés à un acte
    public void sauvegarderAllDocumentsActe(List<Document> documentsListe, String idAnimal, Acte acte, String typeActe, String idInfoCause, String lieu, String praticien, String description, Date dateFormateParDefaut){
        if (isNetworkAvailable()){
            List<MultipartBody.Part> documentsFichierListe = new ArrayList<>();

            // No null check is made on the bytes here, so every document passed in must carry its
            // image data.
            for (int i = 0; i < documentsListe.size(); i++) {
                byte[] documentBytes = documentsListe.get(i).getDocument();
                RequestBody requestFileDocument = RequestBody.create(MediaType.parse("image/jpeg"), documentBytes);
                documentsFichierListe.add(MultipartBody.Part.createFormData("documents[" + i + "].document", "photo" + i + ".jpeg", requestFileDocument));
            }

            String token = getPreferences().getString("application_token_utilisateur", "");
            RequestBody requestFileIdAnimal = RequestBody.create(MediaType.parse("text/plain"), idAnimal);
            // The acte id is sent as a plain-text part next to the animal id, so the server
            // attaches the files to that acte.
            RequestBody requestFileIdActe = RequestBody.create(MediaType.parse("text/plain"), acte.getId());
            Call<List<DocumentResponseBean>> call = MonCompagnonApplication.getServicesServeur().createDocumentActe(token, requestFileIdAnimal, requestFileIdActe, documentsFichierListe);
            displayLoadingDialog();
            call.enqueue(new Callback<List<DocumentResponseBean>>() {
                @Override
                public void onResponse(Call<List<DocumentResponseBean>> call, Response<List<DocumentResponseBean>> response) {
                    if (response != null) {
                        if (response.isSuccessful()) {
                            // The animal and acte ids come from the local acte, not from the
                            // response, so saved documents always point at the acte being edited.
                            for (int i = 0; i < response.body().size(); i++) {
                                Document document = new Document(response.body().get(i).getId(),
                                        acte.getIdAnimal(),
                                        documentsListe.get(i).getDocument(),
                                        acte.getId(),
                                        response.body().get(i).getType(),
                                        null);

                                MonCompagnonApplication.getPersistenceManager().saveDocument(document);
                            }

                            //Mise à jour de l'acte
                            modifierActe(acte.getId(),
                                    acte.getIdAnimal(),
                                    typeActe,
                                    idInfoCause,
                                    lieu,
                                    praticien,
                                    description,
                                    dateFormateParDefaut,
                                    6,
                                    null,
                                    false,
                                    false,
                                    null);
                        } else {
                            gestionRetourServeurWithFileUnsuccessful(response.errorBody());
                        }
                    } else {
                        gestionRetourServeurUnsuccessful(response.errorBody());
                    }
                    hideLoadingDialog();
                }

                @Override
                public void onFailure(Call<List<DocumentResponseBean>> call, Throwable t) {
                    gestionRetourServeurFailure(t);
                }
            });
        } else {
            Toast.makeText(MonCompagnonApplication.getContext(), "Problème de connexion - La connexion Internet semble interrompue.", Toast.LENGTH_LONG).show();
        }
    }

    //Méthode de récupération de la liste des rendez-vous
    public void recuperationListeRendezVous(String idAnimal, SaveRendezvousListener listener){
        if (isNetworkAvailable()) {
            String token = getPreferences().getString("application_token_utilisateur", "");
            Call<List<Rendezvous>> call = MonCompagnonApplication.getServicesServeur().getListRendezVousAnimal(token, idAnimal);

            call.enqueue(new Callback<List<Rendezvous>>() {
                @Override
                public void onResponse(Call<List<Rendezvous>> call, Response<List<Rendezvous>> response) {
                    if (response != null) {
                        if (response.isSuccessful()) {
                            if (response.body() != null) {
                                Log.d(TAG, "Récupération de liste des rendez-vous OK => on sauvegarde en base");
                                // Appointments are saved against idAnimal, tying the stored list
                                // to that animal.
                                MonCompagnonApplication.getPersistenceManager().saveListRendezVousByIdAnmial(response.body(), idAnimal);
                            } else {
                                gestionRetourServeurUnsuccessful(response.errorBody());
                            }
                        } else {
                            gestionRetourServeurUnsuccessful(response.errorBody());
                        }
                    }
                    // Called even when the response is null, so the caller always gets completion.
                    // The listener must not be null.
                    listener.onSaveRendezvousEnd();
                }

                @Override
                public void onFailure(Call<List<Rendezvous>> call, Throwable t) {
                    gestionRetourServeurFailure(t);
                    listener.onSaveRendezvousEnd();
                }
            });
        } else {
            listener.onSaveRendezvousEnd();
        }
    }

}
