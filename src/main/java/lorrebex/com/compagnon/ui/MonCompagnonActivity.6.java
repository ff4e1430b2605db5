package lorrebex.com.compagnon.ui;
import android.app.Application;
import android.util.Log;
import androidx.appcompat.app.AppCompatActivity;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import lorrebex.com.compagnon.MonCompagnonApplication;
import lorrebex.com.compagnon.beans.database.Animal;
import lorrebex.com.compagnon.beans.database.Assure;
import lorrebex.com.compagnon.beans.database.Typeperiodicite;
import lorrebex.com.compagnon.beans.database.Utilisateur;
import lorrebex.com.compagnon.beans.serveur.envois.EmailServeurBean;
import lorrebex.com.compagnon.beans.serveur.envois.LoginServeurBean;
import lorrebex.com.compagnon.beans.serveur.retours.ListAnimauxResponseBean;
import lorrebex.com.compagnon.beans.serveur.retours.RaceChienResponseBean;
import lorrebex.com.compagnon.beans.serveur.retours.TokenServeurResponse;
import lorrebex.com.compagnon.beans.serveur.retours.UtilisateurResponseBean;
import lorrebex.com.compagnon.utils.analytics.FirebaseHelper;

public class MonCompagnonActivity extends AppCompatActivity implements Application.ActivityLifecycleCallbacks {

    private static final String TAG;
    public interface DownloadRacesChien {
        void onDownloadEnd(List<RaceChienResponseBean> races);
    }
    private boolean fromConnexion = false;

    /**
     * Logs in and stores the token, then starts the profile chain. Nothing happens when offline. A
     * successful response whose token fails checkString ends the flow here.
     */
    public void connexion(final String email, String password, boolean fromCreationCompte, final boolean fromConnexionManuelle) {
        if (isNetworkAvailable()) {
            LoginServeurBean loginServeurBean = new LoginServeurBean(email, password, true);
            Call<TokenServeurResponse> call = MonCompagnonApplication.getServicesServeur().authentification(loginServeurBean);
            displayLoadingDialog();
            call.enqueue(new Callback<TokenServeurResponse>() {
                @Override
                public void onResponse(Call<TokenServeurResponse> call, Response<TokenServeurResponse> response) {
                    if (response == null) {
                        if(fromConnexionManuelle) {
                            // The flag is set only for a manual login, before the error handler
                            // runs.
                            fromConnexion = true;
                        }
                        gestionRetourServeurUnsuccessful(response.errorBody());
                    } else {
                        if (response.isSuccessful()) {
                            if (checkString(response.body().getToken())) {
                                Log.d(TAG, "Appel au login OK => on sauvegarde le token");
                                // The token is saved before recuperationProfilUtilisateur, which
                                // reads it back from preferences. apply() makes it visible to that
                                // read at once. Every later call uses this key.
                                getPreferences().edit().putString("application_token_utilisateur", response.body().getToken()).apply();
                                final AdjustEvent adjustEvent = new AdjustEvent("8p1ste");
                                // The login email is attached to the tracked Adjust event.
                                adjustEvent.addCallbackParameter("Email", email);
                                Adjust.trackEvent(adjustEvent);
                                recuperationProfilUtilisateur(fromCreationCompte, false, fromConnexionManuelle);
                            }
                        } else {
                            if(fromConnexionManuelle) {
                                fromConnexion = true;
                            }
                            gestionRetourServeurUnsuccessful(response.errorBody());
                        }
                    }
                }

                @Override
                public void onFailure(Call<TokenServeurResponse> call, Throwable t) {
                    gestionRetourServeurFailure(t);
                }
            });
        }
    }

    /**
     * Nothing is sent when offline. Only a successful response leads to the validation screen.
     */
    public void sendNouveauMotDePasse(EmailServeurBean emailServeurBean) {
        if (isNetworkAvailable()) {
            Call<ResponseBody> call = MonCompagnonApplication.getServicesServeur().sendMotDePassePerdu(emailServeurBean);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response == null) {
                        gestionRetourServeurUnsuccessful(response.errorBody());
                    } else {
                        if (response.isSuccessful()) {
                            goToValidationMotDePasseOublie("conserver_derniere_activity");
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
        }
    }

    /**
     * Defaults fromConnexionManuelle to false and deeplinks to null.
     */
    public void recuperationProfilUtilisateur(final boolean fromCreationCompte, final boolean fromTokenFirebase) {
        recuperationProfilUtilisateur(fromCreationCompte, fromTokenFirebase, false);
    }

    /**
     * Defaults deeplinks to null.
     */
    public void recuperationProfilUtilisateur(final boolean fromCreationCompte, final boolean fromTokenFirebase, final boolean fromConnexionManuelle) {
        recuperationProfilUtilisateur(fromCreationCompte, fromTokenFirebase, fromConnexionManuelle, null);
    }

    /**
     * First step of the chain profile, then periodicity types, then act types. Each step starts
     * only after the previous one succeeds with a body.
     */
    public void recuperationProfilUtilisateur(final boolean fromCreationCompte, final boolean fromTokenFirebase, final boolean fromConnexionManuelle, final HashMap<String, String> deeplinks) {
        if (isNetworkAvailable()) {
            // With no stored token the empty string is sent.
            String token = getPreferences().getString("application_token_utilisateur", "");
            Call<UtilisateurResponseBean> call = MonCompagnonApplication.getServicesServeur().getUtilisateur(token);
            call.enqueue(new Callback<UtilisateurResponseBean>() {
                @Override
                public void onResponse(Call<UtilisateurResponseBean> call, Response<UtilisateurResponseBean> response) {
                    if (response == null) {
                        gestionRetourServeurUnsuccessful(response.errorBody());
                        // Logging out is skipped when the call comes from the Firebase token path.
                        if (!fromTokenFirebase) {
                            deconnexion();
                        }
                    } else {
                        if (response.isSuccessful()) {
                            if (response.body() != null) {
                                Log.d(TAG, "Récupération de l'utilisateur OK => on sauvegarde en base");
                                Assure assure = response.body().getAssure();
                                // The assure may be absent. When present it is tied to the user's
                                // id before saving.
                                if (assure != null) {
                                    assure.setIdUtilisateur(response.body().getId());
                                }
                                Utilisateur utilisateur = new Utilisateur(
                                        response.body().getId(),
                                        response.body().getType(),
                                        response.body().getNom(),
                                        response.body().getPrenom(),
                                        response.body().getDateDeNaissance(),
                                        response.body().getEmail(),
                                        response.body().getAdresse1(),
                                        response.body().getAdresse2(),
                                        response.body().getCodePostal(),
                                        response.body().getVille(),
                                        response.body().getTelephone(),
                                        response.body().isAssureSolly(),
                                        response.body().getPhoto(),
                                        response.body().getDateMajServeur());
                                // The user id is kept in preferences under this exact key.
                                getPreferences().edit().putString("idUtilidateur", response.body().getId()).apply();

                                MonCompagnonApplication.getPersistenceManager().saveAssureEtUtilisateurUnique(assure, utilisateur);
                                // Assurance login is recorded only for a manual login by an
                                // assured user.
                                if (fromConnexionManuelle && utilisateur.getAssureSolly()) {
                                    onEnregistreLaConnexionAssurance();
                                }
                                FirebaseHelper.sendUserProperty(MonCompagnonApplication.getContext(), "Utilisateur_Type", utilisateur.getType());
                                // Age is derived from the date of birth by trouverAge and sent as
                                // a string.
                                FirebaseHelper.sendUserProperty(MonCompagnonApplication.getContext(), "Utilisateur_Age", String.valueOf(trouverAge(utilisateur.getDateDeNaissance())));
                                FirebaseHelper.sendUserProperty(MonCompagnonApplication.getContext(), "Utilisateur_CP", utilisateur.getCodePostal());
                                FirebaseHelper.sendUserProperty(MonCompagnonApplication.getContext(), "Utilisateur_Ville", utilisateur.getVille());

                                // Deeplinks are carried down the chain.
                                recuperationTypesPeriodicite(fromCreationCompte, deeplinks);
                            }
                        } else {
                            // The profile error goes through the file-aware handler, unlike the
                            // other calls.
                            gestionRetourServeurWithFileUnsuccessful(response.errorBody());
                            if (!fromTokenFirebase) {
                                deconnexion();
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<UtilisateurResponseBean> call, Throwable t) {
                    gestionRetourServeurFailure(t);
                    // A transport failure also logs out unless it comes from the Firebase token
                    // path.
                    if (!fromTokenFirebase) {
                        deconnexion();
                    }
                }
            });
        }
    }

    /**
     * Saves the periodicity types, then moves on to the act types.
     */
    public void recuperationTypesPeriodicite(final boolean fromCreationCompte, final HashMap<String, String> deeplinks) {
        if (isNetworkAvailable()) {
            String token = getPreferences().getString("application_token_utilisateur", "");
            Call<List<Typeperiodicite>> call = MonCompagnonApplication.getServicesServeur().getTypesPeriodicites(token);
            call.enqueue(new Callback<List<Typeperiodicite>>() {
                @Override
                public void onResponse(Call<List<Typeperiodicite>> call, Response<List<Typeperiodicite>> response) {
                    if (response == null) {
                        gestionRetourServeurUnsuccessful(response.errorBody());
                    } else {
                        if (response.isSuccessful()) {
                            if (response.body() != null) {
                                Log.d(TAG, "Récupération des types de périodicité OK => on sauvegarde en base");
                                MonCompagnonApplication.getPersistenceManager().saveListTypeperiodicite(response.body());
                                recuperationListeTypeActe(fromCreationCompte, deeplinks);
                            }
                        } else {
                            gestionRetourServeurUnsuccessful(response.errorBody());
                        }
                    }
                }

                @Override
                public void onFailure(Call<List<Typeperiodicite>> call, Throwable t) {
                    gestionRetourServeurFailure(t);
                }
            });
        }
    }

    /**
     * The listener is called only for a successful response with a body. Error responses never
     * reach it.
     */
    public void recuperationRaceChien(final DownloadRacesChien listener) {
        if (isNetworkAvailable()) {
            String token = getPreferences().getString("application_token_utilisateur", "");
            Call<List<RaceChienResponseBean>> call = MonCompagnonApplication.getServicesServeur().getRaceChien(token);
            displayLoadingDialog();
            call.enqueue(new Callback<List<RaceChienResponseBean>>() {
                @Override
                public void onResponse(Call<List<RaceChienResponseBean>> call, Response<List<RaceChienResponseBean>> response) {
                    if (response == null) {
                        gestionRetourServeurUnsuccessful(response.errorBody());
                    } else {
                        if (response.isSuccessful()) {
                            if (response.body() != null) {
                                Log.d(TAG, "Récupération des races de chien => OK");
                                listener.onDownloadEnd(response.body());
                            }
                        } else {
                            gestionRetourServeurUnsuccessful(response.errorBody());
                        }
                    }
                    // The dialog is hidden after every response, success or error.
                    hideLoadingDialog();
                }

                @Override
                public void onFailure(Call<List<RaceChienResponseBean>> call, Throwable t) {
                    gestionRetourServeurFailure(t);
                }
            });
        }
    }

    /**
     * Saves the server animals locally, publishes analytics, picks a default animal, then either
     * syncs V9 animals or moves on.
     */
    public void recuperationDesAnimaux(final boolean fromCreationCompte, final boolean fromAssurance, final HashMap<String, String> deeplinks) {
        if (isNetworkAvailable()) {
            String token = getPreferences().getString("application_token_utilisateur", "");
            Call<ListAnimauxResponseBean> call = MonCompagnonApplication.getServicesServeur().getAnimaux(token);
            call.enqueue(new Callback<ListAnimauxResponseBean>() {
                @Override
                public void onResponse(Call<ListAnimauxResponseBean> call, Response<ListAnimauxResponseBean> response) {
                    if (response == null) {
                        gestionRetourServeurUnsuccessful(response.errorBody());
                    } else {
                        if (response.isSuccessful()) {
                            if (response.body() != null) {
                                Log.d(TAG, "Récupération des animaux OK => on sauvegarde en base");
                                MonCompagnonApplication.getPersistenceManager().saveListeDesAnimaux(response.body());
                                // Count of animals is sent first. Inside the loop every animal is
                                // sent under the same property names, so the values are not kept
                                // per animal.
                                FirebaseHelper.sendUserProperty(MonCompagnonApplication.getContext(), "Utilisateur_Nbre_Animaux", String.valueOf(response.body().getAnimaux().size()));
                                for (Animal animal: response.body().getAnimaux()) {
                                    // getType() must be non-null for toUpperCase.
                                    FirebaseHelper.sendUserProperty(MonCompagnonApplication.getContext(), "Animal_type", animal.getType().toUpperCase());
                                    FirebaseHelper.sendUserProperty(MonCompagnonApplication.getContext(), "Animal_race", animal.getRace());
                                    FirebaseHelper.sendUserProperty(MonCompagnonApplication.getContext(), "Animal_genre", animal.getGenre());
                                    FirebaseHelper.sendUserProperty(MonCompagnonApplication.getContext(), "Animal_dateNaissance", String.valueOf(animal.getDateDeNaissance()));
                                    FirebaseHelper.sendUserProperty(MonCompagnonApplication.getContext(), "Animal_assurance", String.valueOf(animal.getAssureSolly()));
                                    FirebaseHelper.sendUserProperty(MonCompagnonApplication.getContext(), "Animal_assureur", animal.getCompagnieAssurance());
                                }

                                // The first stored animal becomes the default choice. With no
                                // animal the choice is reset to an empty string rather than left
                                // stale.
                                if (!MonCompagnonApplication.getPersistenceManager().getListAnimal().isEmpty()) {
                                    getPreferences().edit().putString("application_animal_choice", MonCompagnonApplication.getPersistenceManager().getListAnimal().get(0).getId()).apply();
                                } else {
                                    getPreferences().edit().putString("application_animal_choice", "").apply();
                                }

                                final  List<Utilisateur> utilisateurList = MonCompagnonApplication.getPersistenceManager().getListUtilisateur();
                                // Only when the first stored user is assured is the V9 list
                                // fetched. It is fetched with enregistrer true only when the save
                                // at 254 left no local animal.
                                if(!utilisateurList.isEmpty() && utilisateurList.get(0).getAssureSolly()) {

                                    if (MonCompagnonApplication.getPersistenceManager().getListAnimal().isEmpty()) {
                                        recuperationDesAnimauxV9(true, fromCreationCompte, fromAssurance, deeplinks);
                                    } else {
                                        recuperationDesAnimauxV9(false, fromCreationCompte, fromAssurance, deeplinks);
                                    }

                                } else {
                                    goToValidationOuProfilOuAssurance(fromCreationCompte, fromAssurance, deeplinks);
                                }
                            }
                        } else {
                            gestionRetourServeurUnsuccessful(response.errorBody());
                        }
                    }
                    hideLoadingDialog();
                }

                @Override
                public void onFailure(Call<ListAnimauxResponseBean> call, Throwable t) {
                    gestionRetourServeurFailure(t);
                }
            });
        }
    }

    /**
     * Fetches V9 animals. With enregistrer true the list is saved locally and sent to matching.
     * Otherwise it is reconciled with local animals by idV9.
     */
    public void recuperationDesAnimauxV9(final boolean enregistrer, final boolean fromCreationCompte, final boolean fromAssurance, final HashMap<String, String> deeplinks) {
        if (isNetworkAvailable()) {
            String token = getPreferences().getString("application_token_utilisateur", "");
            Call<List<Animal>> call = MonCompagnonApplication.getServicesServeur().getAnimauxV9(token, enregistrer);
            call.enqueue(new Callback<List<Animal>>() {
                @Override
                public void onResponse(Call<List<Animal>> call, Response<List<Animal>> response) {
                    if (response == null) {
                        gestionRetourServeurUnsuccessful(response.errorBody());
                    } else {
                        if (response.isSuccessful()) {
                            if (response.body() != null) {
                                Log.d(TAG, "Récupération des animaux V9 OK => on sauvegarde en base");
                                if (enregistrer) {
                                    MonCompagnonApplication.getPersistenceManager().saveListeDesAnimauxV9(response.body());
                                }

                                if (!MonCompagnonApplication.getPersistenceManager().getListAnimal().isEmpty()) {
                                    // commit() writes to disk synchronously before the navigation
                                    // below, unlike apply() at 266, which updates memory at once
                                    // and writes later. Either way, the choice is readable right
                                    // after.
                                    getPreferences().edit().putString("application_animal_choice", MonCompagnonApplication.getPersistenceManager().getListAnimal().get(0).getId()).commit();
                                } else {
                                    getPreferences().edit().putString("application_animal_choice", "").commit();
                                }

                                // An empty server list, or any deeplink map (even an empty one),
                                // skips matching and goes straight to the next screen with the
                                // deeplinks kept.
                                if (response.body().isEmpty() || deeplinks != null) {
                                    goToValidationOuProfilOuAssurance(fromCreationCompte, fromAssurance, deeplinks);
                                } else if(enregistrer){
                                    goToMatchingAnimal("supprimer_toute_la_pile", (ArrayList<Animal>) response.body(), true, fromAssurance);
                                } else {
                                    // Local animals that are owned and have no idV9 (null or
                                    // empty) are candidates for linking to server animals. Their
                                    // photo is cleared on the instance passed on.
                                    ArrayList<Animal> animauxSansIdV9 = new ArrayList<>();
                                    boolean isSansIdListeNonVide = false;

                                    for(Animal animalLocal: MonCompagnonApplication.getPersistenceManager().getListAnimal()) {
                                        if ((animalLocal.getIdV9() == null || animalLocal.getIdV9().isEmpty()) && animalLocal.getOwned()) {
                                            animalLocal.setPhoto(null);
                                            animauxSansIdV9.add(animalLocal);
                                            isSansIdListeNonVide = true;
                                        }
                                    }

                                    ArrayList<Animal> animauxAvecIdNonSynchronises = new ArrayList<>();
                                    for(Animal animalServeur: response.body()) {
                                        boolean animalIdPresent = false;
                                        String idAnimalPresent = "";
                                        for (Animal animalLocal: MonCompagnonApplication.getPersistenceManager().getListAnimal()) {
                                            // Each server animal must carry a non-null idV9, since
                                            // equals is called on it. If several local animals
                                            // share that idV9, the last one in the list wins.
                                            if (animalServeur.getIdV9().equals(animalLocal.getIdV9())) {
                                                animalIdPresent = true;
                                                idAnimalPresent = animalLocal.getId();
                                            }
                                        }
                                        // A server animal with no local idV9 match is collected
                                        // for synchro or matching. A matched one updates the local
                                        // record instead.
                                        if (!animalIdPresent) {
                                            animauxAvecIdNonSynchronises.add(animalServeur);
                                        } else {
                                            Animal animalLocal = MonCompagnonApplication.getPersistenceManager().getAnimalById(idAnimalPresent);
                                            // Genre is kept when the server sends none. The other
                                            // fields below are copied as is, nulls included.
                                            if (animalServeur.getGenre() != null) {
                                                animalLocal.setGenre(animalServeur.getGenre());
                                            }
                                            animalLocal.setType(animalServeur.getType());
                                            animalLocal.setRace(animalServeur.getRace());
                                            animalLocal.setDateDeNaissance(animalServeur.getDateDeNaissance());
                                            animalLocal.setNom(animalServeur.getNom());
                                            animalLocal.setNumeroPuce(animalServeur.getNumeroPuce());

                                            // The local record is replaced by deleting it and
                                            // saving the updated instance under the same id.
                                            MonCompagnonApplication.getPersistenceManager().deleteAnimalById(idAnimalPresent);
                                            MonCompagnonApplication.getPersistenceManager().saveAnimal(animalLocal);
                                        }
                                    }

                                    // Unmatched server animals go to the synchro screen when there
                                    // are also unlinked local animals, and to matching (flag
                                    // false) otherwise. When all are matched, deeplinks are
                                    // dropped and null is passed on.
                                    if (!animauxAvecIdNonSynchronises.isEmpty()) {
                                        if (isSansIdListeNonVide) {
                                            goToSynchroAnimal("supprimer_toute_la_pile", animauxSansIdV9, animauxAvecIdNonSynchronises, fromAssurance);
                                        } else {
                                            goToMatchingAnimal("supprimer_toute_la_pile", animauxAvecIdNonSynchronises, false, fromAssurance);
                                        }
                                    } else {
                                        // Tous les animaux sont synchronisés => On passe à la suite
                                        goToValidationOuProfilOuAssurance(fromCreationCompte, fromAssurance, null);
                                    }
                                }
                            }
                        } else {
                            gestionRetourServeurUnsuccessful(response.errorBody());
                        }
                    }
                    hideLoadingDialog();
                }

                @Override
                public void onFailure(Call<List<Animal>> call, Throwable t) {
                    gestionRetourServeurFailure(t);
                }
            });

        }
    }
}
