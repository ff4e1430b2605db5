package lorrebex.com.compagnon.ui;

import android.app.Application;
import android.util.Log;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import lorrebex.com.compagnon.MonCompagnonApplication;
import lorrebex.com.compagnon.beans.database.Animal;
import lorrebex.com.compagnon.beans.database.Typeacte;
import lorrebex.com.compagnon.beans.database.Typealerte;
import lorrebex.com.compagnon.beans.database.Typecause;
import lorrebex.com.compagnon.utils.analytics.FirebaseHelper;
import lorrebex.com.compagnon.utils.helpers.DateHelper;
import lorrebex.com.compagnon.utils.helpers.TextHelper;

/**
 * Activity that holds the server calls that edit an animal profile and load the reference lists of
 * alert, act and cause types. Every call first checks the network, and every callback sends server
 * errors and failures to the shared gestionRetourServeur handlers.
 */
public class MonCompagnonActivity extends AppCompatActivity implements Application.ActivityLifecycleCallbacks {

    private static final String TAG = MonCompagnonActivity.class.getSimpleName();

    /////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    // LISTEUR API
    /////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    public void modifierProfilAnimal(Animal animal, boolean modifierPhoto, boolean isModificationNomPhoto, boolean isFromDeclarationDeces) {
        // When offline, nothing is sent and only a toast is shown. The loading dialog is never
        // opened in that case.
        if (isNetworkAvailable()) {
            MultipartBody.Part filePart = null;

            String token = getPreferences().getString("application_token_utilisateur", "");
            // Dates use the dash format and become an empty string when absent. The matching part
            // is left out of the call anyway, because the ternary below tests the date itself, not
            // this string.
            String dateNaissance = (animal.getDateDeNaissance() != null) ? DateHelper.getSdfDateWithDash().format(animal.getDateDeNaissance()) : "";
            String dateEntree = (animal.getDateEntree() != null) ? DateHelper.getSdfDateWithDash().format(animal.getDateEntree()) : "";
            String dateDeces = (animal.getDateDeces() != null) ? DateHelper.getSdfDateWithDash().format(animal.getDateDeces()): "";
            // The photo part is built only when the photo changes. In that case getPhoto() must
            // hold the JPEG bytes.
            if (modifierPhoto) {
                RequestBody photoBinary = RequestBody.create(MediaType.parse("image/jpeg"), animal.getPhoto());
                filePart = MultipartBody.Part.createFormData("photo", "photoNew.jpeg", photoBinary);
            }

            // A body is built for every field, but the call below passes a field only when its
            // getter is non-null. A missing value is omitted, not sent empty, so the server keeps
            // what it had for that field.
            RequestBody idAnimal = RequestBody.create(MediaType.parse("text/plain"), animal.getId());
            RequestBody idAnimalV9 = RequestBody.create(MediaType.parse("text/plain"), TextHelper.setText(animal.getIdV9()));
            RequestBody idUtilisateur = RequestBody.create(MediaType.parse("text/plain"), animal.getIdUtilisateur());
            RequestBody nom = RequestBody.create(MediaType.parse("text/plain"), animal.getNom());
            RequestBody dateNaissancePart = RequestBody.create(MediaType.parse("text/plain"), dateNaissance);
            RequestBody dateEntreePart = RequestBody.create(MediaType.parse("text/plain"), dateEntree);
            RequestBody type = RequestBody.create(MediaType.parse("text/plain"), animal.getType());
            RequestBody genrePart = RequestBody.create(MediaType.parse("text/plain"), TextHelper.setText(animal.getGenre()));
            RequestBody racePart = RequestBody.create(MediaType.parse("text/plain"), TextHelper.setText(animal.getRace()));
            RequestBody couleurPart = RequestBody.create(MediaType.parse("text/plain"), TextHelper.setText(animal.getCouleur()));
            RequestBody signeDistinctif1Part = RequestBody.create(MediaType.parse("text/plain"), TextHelper.setText(animal.getSigneDistinctif1()));
            RequestBody signeDistinctif2Part = RequestBody.create(MediaType.parse("text/plain"), TextHelper.setText(animal.getSigneDistinctif2()));
            RequestBody signeDistinctif3Part = RequestBody.create(MediaType.parse("text/plain"), TextHelper.setText(animal.getSigneDistinctif3()));
            RequestBody signeDistinctif4Part = RequestBody.create(MediaType.parse("text/plain"), TextHelper.setText(animal.getSigneDistinctif4()));
            RequestBody numeroPucePart = RequestBody.create(MediaType.parse("text/plain"), TextHelper.setText(animal.getNumeroPuce()));
            RequestBody positionPucePart = RequestBody.create(MediaType.parse("text/plain"), TextHelper.setText(animal.getPositionPuce()));
            RequestBody numeroPassportPart = RequestBody.create(MediaType.parse("text/plain"), TextHelper.setText(animal.getNumeroPasseport()));
            RequestBody compagnieAssurancePart = RequestBody.create(MediaType.parse("text/plain"), TextHelper.setText(animal.getCompagnieAssurance()));
            // The death date is also passed through TextHelper, unlike the birth and entry dates.
            RequestBody dateDecesPart = RequestBody.create(MediaType.parse("text/plain"), TextHelper.setText(dateDeces));
            RequestBody causeDecesPart = RequestBody.create(MediaType.parse("text/plain"), TextHelper.setText(animal.getCauseDeces()));
            RequestBody listeDocumentsPart = RequestBody.create(MediaType.parse("text/plain"), TextHelper.setText(animal.getListeDocuments()));

            // The last argument repeats modifierPhoto, so the server is told whether the photo
            // part is meant to replace the stored one.
            Call<Animal> call = MonCompagnonApplication.getServicesServeur().modifierAnimal(
                    token,
                    modifierPhoto ? filePart : null,
                    idAnimal,
                    animal.getIdV9() == null ? null : idAnimalV9,
                    idUtilisateur,
                    animal.getNom() == null ? null : nom,
                    animal.getDateDeNaissance() == null ? null : dateNaissancePart,
                    animal.getDateEntree() == null ? null : dateEntreePart,
                    animal.getType() == null ? null : type,
                    animal.getGenre() == null ? null : genrePart,
                    animal.getRace() == null ? null : racePart,
                    animal.getCouleur() == null ? null : couleurPart,
                    animal.getSigneDistinctif1() == null ? null : signeDistinctif1Part,
                    animal.getSigneDistinctif2() == null ? null : signeDistinctif2Part,
                    animal.getSigneDistinctif3() == null ? null : signeDistinctif3Part,
                    animal.getSigneDistinctif4() == null ? null : signeDistinctif4Part,
                    animal.getSterilisation(),
                    animal.getNumeroPuce() == null ? null : numeroPucePart,
                    animal.getPositionPuce() == null ? null : positionPucePart,
                    animal.getNumeroPasseport() == null ? null : numeroPassportPart,
                    animal.getCompagnieAssurance() == null ? null : compagnieAssurancePart,
                    animal.getAssureSolly(),
                    animal.getDateDeces() == null ? null : dateDecesPart,
                    animal.getCauseDeces() == null ? null : causeDecesPart,
                    animal.getListeDocuments() == null ? null : listeDocumentsPart,
                    animal.getProfilActif(),
                    modifierPhoto);
            // The dialog opens before the call is queued. onResponse closes it on every path.
            displayLoadingDialog();
            call.enqueue(new Callback<Animal>() {
                @Override
                public void onResponse(Call<Animal> call, Response<Animal> response) {
                    if (response != null) {
                        if (response.isSuccessful()) {
                            if (response.body() != null) {
                                //DIMENSIONS PERSONNALISEES FIREBASE
                                FirebaseHelper.sendUserProperty(MonCompagnonApplication.getContext(), "Animal_type", animal.getType().toUpperCase());
                                FirebaseHelper.sendUserProperty(MonCompagnonApplication.getContext(), "Animal_race", animal.getRace());
                                FirebaseHelper.sendUserProperty(MonCompagnonApplication.getContext(), "Animal_genre", animal.getGenre());
                                FirebaseHelper.sendUserProperty(MonCompagnonApplication.getContext(), "Animal_dateNaissance", String.valueOf(animal.getDateDeNaissance()));
                                FirebaseHelper.sendUserProperty(MonCompagnonApplication.getContext(), "Animal_assurance", String.valueOf(animal.getAssureSolly()));
                                FirebaseHelper.sendUserProperty(MonCompagnonApplication.getContext(), "Animal_assureur", animal.getCompagnieAssurance());

                                Log.d(TAG, "Modification d'un animal OK");

                                // The reply is marked as owned before it is saved, so the local
                                // copy carries the flag this request does not send.
                                response.body().setOwned(true);
                                // With a new photo, the server's animal is stored as it is.
                                // Otherwise the bytes held locally are copied onto the reply
                                // first, so the saved record keeps that photo rather than whatever
                                // the reply carries.
                                if (modifierPhoto) {
                                    //REMPLACEMENT DANS LA BASE LOCALE
                                    MonCompagnonApplication.getPersistenceManager().saveAnimal(response.body());
                                } else {
                                    //MISE A JOUR DANS LA BASE LOCALE
                                    byte[] photo = animal.getPhoto();
                                    Animal animalRm = response.body();
                                    animalRm.setPhoto(photo);
                                    MonCompagnonApplication.getPersistenceManager().saveAnimal(animalRm);
                                }
                            }
                            // Navigation runs on any successful answer, even one with no body.
                            // After a name or photo change, the profile screen opens. After any
                            // other edit the screen closes, except when the edit comes from the
                            // death declaration flow, which stays where it is.
                            if (isModificationNomPhoto) {
                                goToProfilAnimal("conserver_derniere_activity", 0);
                            } else {
                                if (!isFromDeclarationDeces) {
                                    onBackPressed();
                                }
                            }
                        } else {
                            // A server rejection goes to the handler that reads an error body from
                            // a multipart request.
                            gestionRetourServeurWithFileUnsuccessful(response.errorBody());
                        }
                    } else {
                        gestionRetourServeurUnsuccessful(response.errorBody());
                    }
                    hideLoadingDialog();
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
     * Sends the same profile request as modifierProfilAnimal, with the same field rules and photo
     * handling. The difference is what happens after the local save. No owned flag is set on the
     * reply here.
     */
    public void synchroniserProfilAnimal(Animal animal, final boolean modifierPhoto, final boolean redirection, final boolean assurance, final SynchroProfilListener synchroProfilListener) {
        if (isNetworkAvailable()) {
            MultipartBody.Part filePart = null;

            String token = getPreferences().getString("application_token_utilisateur", "");
            String dateNaissance = (animal.getDateDeNaissance() != null) ? DateHelper.getSdfDateWithDash().format(animal.getDateDeNaissance()) : "";
            String dateEntree = (animal.getDateEntree() != null) ? DateHelper.getSdfDateWithDash().format(animal.getDateEntree()) : "";
            String dateDeces = (animal.getDateDeces() != null) ? DateHelper.getSdfDateWithDash().format(animal.getDateDeces()) : "";
            if (modifierPhoto) {
                RequestBody photoBinary = RequestBody.create(MediaType.parse("image/jpeg"), animal.getPhoto());
                filePart = MultipartBody.Part.createFormData("photo", "photoNew.jpeg", photoBinary);
            }

            RequestBody idAnimal = RequestBody.create(MediaType.parse("text/plain"), animal.getId());
            RequestBody idAnimalV9 = RequestBody.create(MediaType.parse("text/plain"), TextHelper.setText(animal.getIdV9()));
            RequestBody idUtilisateur = RequestBody.create(MediaType.parse("text/plain"), animal.getIdUtilisateur());
            RequestBody nom = RequestBody.create(MediaType.parse("text/plain"), animal.getNom());
            RequestBody dateNaissancePart = RequestBody.create(MediaType.parse("text/plain"), dateNaissance);
            RequestBody dateEntreePart = RequestBody.create(MediaType.parse("text/plain"), dateEntree);
            RequestBody type = RequestBody.create(MediaType.parse("text/plain"), animal.getType());
            RequestBody genrePart = RequestBody.create(MediaType.parse("text/plain"), TextHelper.setText(animal.getGenre()));
            RequestBody racePart = RequestBody.create(MediaType.parse("text/plain"), TextHelper.setText(animal.getRace()));
            RequestBody couleurPart = RequestBody.create(MediaType.parse("text/plain"), TextHelper.setText(animal.getCouleur()));
            RequestBody signeDistinctif1Part = RequestBody.create(MediaType.parse("text/plain"), TextHelper.setText(animal.getSigneDistinctif1()));
            RequestBody signeDistinctif2Part = RequestBody.create(MediaType.parse("text/plain"), TextHelper.setText(animal.getSigneDistinctif2()));
            RequestBody signeDistinctif3Part = RequestBody.create(MediaType.parse("text/plain"), TextHelper.setText(animal.getSigneDistinctif3()));
            RequestBody signeDistinctif4Part = RequestBody.create(MediaType.parse("text/plain"), TextHelper.setText(animal.getSigneDistinctif4()));
            RequestBody numeroPucePart = RequestBody.create(MediaType.parse("text/plain"), TextHelper.setText(animal.getNumeroPuce()));
            RequestBody positionPucePart = RequestBody.create(MediaType.parse("text/plain"), TextHelper.setText(animal.getPositionPuce()));
            RequestBody numeroPassportPart = RequestBody.create(MediaType.parse("text/plain"), TextHelper.setText(animal.getNumeroPasseport()));
            RequestBody compagnieAssurancePart = RequestBody.create(MediaType.parse("text/plain"), TextHelper.setText(animal.getCompagnieAssurance()));
            RequestBody dateDecesPart = RequestBody.create(MediaType.parse("text/plain"), TextHelper.setText(dateDeces));
            RequestBody causeDecesPart = RequestBody.create(MediaType.parse("text/plain"), TextHelper.setText(animal.getCauseDeces()));
            RequestBody listeDocumentsPart = RequestBody.create(MediaType.parse("text/plain"), TextHelper.setText(animal.getListeDocuments()));

            Call<Animal> call = MonCompagnonApplication.getServicesServeur().modifierAnimal(
                    token,
                    modifierPhoto ? filePart : null,
                    idAnimal,
                    animal.getIdV9() == null ? null : idAnimalV9,
                    idUtilisateur,
                    animal.getNom() == null ? null : nom,
                    animal.getDateDeNaissance() == null ? null : dateNaissancePart,
                    animal.getDateEntree() == null ? null : dateEntreePart,
                    animal.getType() == null ? null : type,
                    animal.getGenre() == null ? null : genrePart,
                    animal.getRace() == null ? null : racePart,
                    animal.getCouleur() == null ? null : couleurPart,
                    animal.getSigneDistinctif1() == null ? null : signeDistinctif1Part,
                    animal.getSigneDistinctif2() == null ? null : signeDistinctif2Part,
                    animal.getSigneDistinctif3() == null ? null : signeDistinctif3Part,
                    animal.getSigneDistinctif4() == null ? null : signeDistinctif4Part,
                    animal.getSterilisation(),
                    animal.getNumeroPuce() == null ? null : numeroPucePart,
                    animal.getPositionPuce() == null ? null : positionPucePart,
                    animal.getNumeroPasseport() == null ? null : numeroPassportPart,
                    animal.getCompagnieAssurance() == null ? null : compagnieAssurancePart,
                    animal.getAssureSolly(),
                    animal.getDateDeces() == null ? null : dateDecesPart,
                    animal.getCauseDeces() == null ? null : causeDecesPart,
                    animal.getListeDocuments() == null ? null : listeDocumentsPart,
                    animal.getProfilActif(),
                    modifierPhoto);

            displayLoadingDialog();
            call.enqueue(new Callback<Animal>() {
                @Override
                public void onResponse(Call<Animal> call, Response<Animal> response) {
                    if (response != null) {
                        if (response.isSuccessful()) {
                            if (response.body() != null) {
                                //DIMENSIONS PERSONNALISEES FIREBASE
                                FirebaseHelper.sendUserProperty(MonCompagnonApplication.getContext(), "Animal_type", animal.getType().toUpperCase());
                                FirebaseHelper.sendUserProperty(MonCompagnonApplication.getContext(), "Animal_race", animal.getRace());
                                FirebaseHelper.sendUserProperty(MonCompagnonApplication.getContext(), "Animal_genre", animal.getGenre());
                                FirebaseHelper.sendUserProperty(MonCompagnonApplication.getContext(), "Animal_dateNaissance", String.valueOf(animal.getDateDeNaissance()));
                                FirebaseHelper.sendUserProperty(MonCompagnonApplication.getContext(), "Animal_assurance", String.valueOf(animal.getAssureSolly()));
                                FirebaseHelper.sendUserProperty(MonCompagnonApplication.getContext(), "Animal_assureur", animal.getCompagnieAssurance());

                                Log.d(TAG, "Modification d'un animal OK");

                                // Same photo rule as in modifierProfilAnimal: local bytes are
                                // copied onto the reply unless a new photo was uploaded.
                                if (modifierPhoto) {
                                    //REMPLACEMENT DANS LA BASE LOCALE
                                    MonCompagnonApplication.getPersistenceManager().saveAnimal(response.body());
                                } else {
                                    //MISE A JOUR DANS LA BASE LOCALE
                                    byte[] photo = animal.getPhoto();
                                    Animal animalRm = response.body();
                                    animalRm.setPhoto(photo);
                                    MonCompagnonApplication.getPersistenceManager().saveAnimal(animalRm);
                                }

                                // Follow-up steps run only when the reply has a body. With
                                // redirection, the assurance flag chooses between the insured area
                                // and the sign-up validation screen. Without it, the listener is
                                // told instead, and it may be null.
                                if (redirection) {
                                    if (assurance) {
                                        goToEspaceAssure("conserver_derniere_activity");
                                    } else {
                                        goToValidationInscription("conserver_derniere_activity");
                                    }
                                } else {
                                    if (!redirection) {
                                        if (synchroProfilListener != null) {
                                            synchroProfilListener.onSynchroProfil();
                                        }
                                    }
                                }
                            }
                        } else {
                            gestionRetourServeurWithFileUnsuccessful(response.errorBody());
                        }
                    } else {
                        gestionRetourServeurUnsuccessful(response.errorBody());
                    }
                    hideLoadingDialog();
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

    /////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    // AUTRES
    /////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    public interface SynchroProfilListener {
        void onSynchroProfil();
    }

    /**
     * Last fetch of the reference chain. It saves the alert types, then moves on to the share list
     * with the same creation flag and map. When offline, nothing happens and no message is shown.
     */
    public void recuperationListeTypeAlerte(final boolean isFromCreationCompte, final HashMap<String, String> hashMap) {
        if (isNetworkAvailable()) {
            String token = getPreferences().getString("application_token_utilisateur", "");

            // The chain runs in a fixed order: acts, then causes, then alerts, then shares. Each
            // step starts only after the previous one saved a non-null list. Any error or failure
            // stops the chain there.
            Call<List<Typealerte>> call = MonCompagnonApplication.getServicesServeur().getListTypeAlerte(token);
            call.enqueue(new Callback<List<Typealerte>>() {
                @Override
                public void onResponse(Call<List<Typealerte>> call, Response<List<Typealerte>> response) {
                    if (response != null) {
                        if (response.isSuccessful()) {
                            if (response.body() != null) {
                                Log.d(TAG, "Récupération de liste des typeAlertes OK => on sauvegarde en base");

                                // The list is saved before the next fetch starts, so the following
                                // step runs with these types already stored.
                                MonCompagnonApplication.getPersistenceManager().saveListTypeAlerte(response.body());
                                recuperationListePartage(null, null, isFromCreationCompte, false, hashMap);
                            } else {
                                gestionRetourServeurUnsuccessful(response.errorBody());
                            }
                        } else {
                            gestionRetourServeurUnsuccessful(response.errorBody());
                        }
                        // The dialog is closed on each answer, although these fetch methods never
                        // open it themselves.
                        hideLoadingDialog();
                    }
                }

                @Override
                public void onFailure(Call<List<Typealerte>> call, Throwable t) {
                    gestionRetourServeurFailure(t);
                }
            });
        }
    }

    /**
     * Entry point of the reference chain. It saves the act types, then fetches the cause types.
     * The creation flag and the map are passed along unchanged to the end of the chain.
     */
    public void recuperationListeTypeActe(final boolean isFromCreationCompte, final HashMap<String, String> hashMap) {
        if (isNetworkAvailable()) {
            String token = getPreferences().getString("application_token_utilisateur", "");

            Call<List<Typeacte>> call = MonCompagnonApplication.getServicesServeur().getListTypeActe(token);
            call.enqueue(new Callback<List<Typeacte>>() {
                @Override
                public void onResponse(Call<List<Typeacte>> call, Response<List<Typeacte>> response) {
                    if (response != null) {
                        if (response.isSuccessful()) {
                            if (response.body() != null) {
                                Log.d(TAG, "Récupération de liste des typeActes OK => on sauvegarde en base");

                                MonCompagnonApplication.getPersistenceManager().saveListTypeActe(response.body());
                                // Moving on only from here means that a failed act fetch leaves
                                // causes, alerts and shares unfetched.
                                recuperationListeTypeCause(isFromCreationCompte, hashMap);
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
                public void onFailure(Call<List<Typeacte>> call, Throwable t) {
                    gestionRetourServeurFailure(t);
                }
            });
        }
    }

    /**
     * Second step of the chain. It saves the cause types, then fetches the alert types.
     */
    public void recuperationListeTypeCause(final boolean isFromCreationCompte, final HashMap<String, String> hashMap) {
        if (isNetworkAvailable()) {
            String token = getPreferences().getString("application_token_utilisateur", "");

            Call<List<Typecause>> call = MonCompagnonApplication.getServicesServeur().getListTypeCause(token);
            call.enqueue(new Callback<List<Typecause>>() {
                @Override
                public void onResponse(Call<List<Typecause>> call, Response<List<Typecause>> response) {
                    if (response != null) {
                        if (response.isSuccessful()) {
                            if (response.body() != null) {
                                Log.d(TAG, "Récupération de liste des typeCauses OK => on sauvegarde en base");

                                MonCompagnonApplication.getPersistenceManager().saveListTypeCause(response.body());
                                // This hands over to the alert fetch, which in turn starts the
                                // share fetch.
                                recuperationListeTypeAlerte(isFromCreationCompte, hashMap);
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
                public void onFailure(Call<List<Typecause>> call, Throwable t) {
                    gestionRetourServeurFailure(t);
                }
            });
        }
    }
}
