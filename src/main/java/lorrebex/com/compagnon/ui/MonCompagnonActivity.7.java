package lorrebex.com.compagnon.ui;
import android.app.Application;
import android.util.Log;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import lorrebex.com.compagnon.MonCompagnonApplication;
import lorrebex.com.compagnon.beans.database.Acte;
import lorrebex.com.compagnon.beans.database.Assure;
import lorrebex.com.compagnon.beans.database.Rendezvous;
import lorrebex.com.compagnon.beans.database.Utilisateur;
import lorrebex.com.compagnon.beans.serveur.envois.UtilisateurAssureServeurBean;
import lorrebex.com.compagnon.beans.serveur.retours.UtilisateurResponseBean;
import lorrebex.com.compagnon.utils.analytics.FirebaseHelper;

/**
 * Base activity holding the server calls shared by the screens: sign-up, profile edits and
 * deletions. Each call needs network access, sends the token stored under
 * "application_token_utilisateur", and updates local persistence only after the server answers
 * with success.
 */
public class MonCompagnonActivity extends AppCompatActivity implements Application.ActivityLifecycleCallbacks {

	private static final String TAG;

	/**
	 * Lets a rendezvous screen learn that one of its actes was changed or deleted, so it can
	 * refresh without reloading everything.
	 */
	public interface ModifyActeFromRDVListener {
		void onModifyActeFromRDV(Acte acte);
		void onDeleteActeFromRDV(String idActe);
	}

	/**
	 * AUTHENTIFICATION / CONNEXION /////////////////////////////////
	 */

	public void inscriptionNonAssure(byte[] photo,
	                                 String email,
	                                 String motDePasse,
	                                 String nom,
	                                 int civilite,
	                                 String prenom,
	                                 String dateDeNaissance,
	                                 String adresse1,
	                                 String adresse2,
	                                 String codePostal,
	                                 String ville,
	                                 String telephone,
	                                 String complement,
	                                 boolean inscriptionNewsletter) {
		// When offline, only a toast is shown: no request is built and no loading dialog appears.
		if (isNetworkAvailable()) {
			// photo is always wrapped here, so it must be non-null; OkHttp cannot build a body
			// from a null byte array.
			RequestBody body =
					RequestBody.create(MediaType.parse("image/jpeg"), photo);
			RequestBody rEmail =
					RequestBody.create(MediaType.parse("text/plain"), email);
			RequestBody rMotDePasse =
					RequestBody.create(MediaType.parse("text/plain"), motDePasse);
			RequestBody rNom =
					RequestBody.create(MediaType.parse("text/plain"), nom);
			RequestBody rAdresse1 =
					RequestBody.create(MediaType.parse("text/plain"), adresse1);
			RequestBody rPrenom =
					RequestBody.create(MediaType.parse("text/plain"), prenom);
			RequestBody rDateDeNaissance =
					RequestBody.create(MediaType.parse("text/plain"), dateDeNaissance);
			RequestBody rAdresse2 =
					RequestBody.create(MediaType.parse("text/plain"), adresse2);
			RequestBody rCodePostal =
					RequestBody.create(MediaType.parse("text/plain"), codePostal);
			RequestBody rVille =
					RequestBody.create(MediaType.parse("text/plain"), ville);
			RequestBody rTelephone =
					RequestBody.create(MediaType.parse("text/plain"), telephone);
			RequestBody rComplement =
					RequestBody.create(MediaType.parse("text/plain"), complement);
			MultipartBody.Part fichierPart =
					MultipartBody.Part.createFormData("photo", "photo.jpeg", body);
			// Optional fields left as "" are passed as null so Retrofit leaves that part out of
			// the multipart request. Email, password and name are always sent, even when empty.
			Call<UtilisateurResponseBean> appelRetour =
					MonCompagnonApplication.getServicesServeur().inscriptionNonAssure(fichierPart, rEmail, rMotDePasse, rNom, civilite, ("".equals(prenom) ? null : rPrenom), ("".equals(dateDeNaissance) ? null : rDateDeNaissance), ("".equals(adresse1) ? null : rAdresse1), ("".equals(adresse2) ? null : rAdresse2), ("".equals(codePostal) ? null : rCodePostal), ("".equals(ville) ? null : rVille), ("".equals(telephone) ? null : rTelephone), ("".equals(complement) ? null : rComplement), inscriptionNewsletter);
			// The dialog is shown only once the call has been built, right before it is queued.
			displayLoadingDialog();
			appelRetour.enqueue(new Callback<UtilisateurResponseBean>() {

				@Override
				public void onResponse(Call<UtilisateurResponseBean> appelRetour, Response<UtilisateurResponseBean> success) {
					if (success != null) {
						if (success.isSuccessful()) {
							// A 2xx answer can still carry a message; a non-empty one is treated
							// as a server refusal and nothing else below runs.
							if (checkString(success.body().getMessage())) {
								gestionRetourServeurMessage(success.body().getMessage());
							}
							else {
								Log.d(TAG, "Appel à la création de compte non assure OK => on retourne à la connexion");
								// Runs before connexion(...), so the non-insured state is recorded
								// before the automatic login starts.
								onEnregistreLaDeconnexionAssurance();
								AdjustEvent adjustEvent = new AdjustEvent("dfa4oy");
								adjustEvent.addCallbackParameter("Email", success.body().getEmail());
								adjustEvent.addCallbackParameter("Nom", success.body().getNom());
								adjustEvent.addCallbackParameter("Prenom", success.body().getPrenom());
								adjustEvent.addCallbackParameter("Telephone", success.body().getTelephone());
								adjustEvent.addCallbackParameter("Adresse", success.body().getAdresse1());
								adjustEvent.addCallbackParameter("CodePostal", success.body().getCodePostal());
								adjustEvent.addCallbackParameter("Ville", success.body().getVille());
								Adjust.trackEvent(adjustEvent);
								// Logs straight in with the email returned by the server and the
								// password typed locally.
								connexion(success.body().getEmail(), motDePasse, true, false);
							}
						}
						else {
							gestionRetourServeurWithFileUnsuccessful(success.errorBody());
						}
					}
					else {
						gestionRetourServeurUnsuccessful(success.errorBody());
					}
					hideLoadingDialog();
				}

				@Override
				public void onFailure(Call<UtilisateurResponseBean> appelRetour, Throwable failure) {
					gestionRetourServeurFailure(failure);
				}
			});
		}
		else {
			Toast.makeText(MonCompagnonApplication.getContext(), "Problème de connexion - La connexion Internet semble interrompue.", Toast.LENGTH_LONG).show();
		}
	}

	public void inscriptionAssure(UtilisateurAssureServeurBean utilisateur) {
		if (isNetworkAvailable()) {
			// Defaults to "" when no token has been stored yet.
			String token =
					getPreferences().getString("application_token_utilisateur", "");
			Call<UtilisateurResponseBean> appelRetour =
					MonCompagnonApplication.getServicesServeur().inscriptionAssure(token, utilisateur);
			displayLoadingDialog();
			appelRetour.enqueue(new Callback<UtilisateurResponseBean>() {

				@Override
				public void onResponse(Call<UtilisateurResponseBean> appelRetour, Response<UtilisateurResponseBean> success) {
					if (success != null) {
						if (success.isSuccessful()) {
							if (checkString(success.body().getMessage())) {
								gestionRetourServeurMessage(success.body().getMessage());
							}
							else {
								Log.d(TAG, "Appel à la création de compte assure OK => on retourne à la connexion");
								// A response without an Assure sets the "contrat résilié" flag
								// instead of recording the insured connection; the login below
								// happens in both cases.
								if (success.body().getAssure() == null) {
									getPreferences().edit().putBoolean("contrat résilié", true).apply();
								}
								else {
									onEnregistreLaConnexionAssurance();
								}
								AdjustEvent adjustEvent = new AdjustEvent("xk4b36");
								adjustEvent.addCallbackParameter("Email", utilisateur.getEmail());
								adjustEvent.addCallbackParameter("Numero contrat solly azar", utilisateur.getNumeroContratAssure());
								Adjust.trackEvent(adjustEvent);
								// Email comes from the server response, password from the bean
								// that was sent.
								connexion(success.body().getEmail(), utilisateur.getMotDePasse(), true, false);
							}
						}
						else {
							gestionRetourServeurWithFileUnsuccessful(success.errorBody());
						}
					}
					else {
						gestionRetourServeurWithFileUnsuccessful(success.errorBody());
					}
					hideLoadingDialog();
				}

				@Override
				public void onFailure(Call<UtilisateurResponseBean> appelRetour, Throwable failure) {
					gestionRetourServeurFailure(failure);
				}
			});
		}
		else {
			Toast.makeText(MonCompagnonApplication.getContext(), "Problème de connexion - La connexion Internet semble interrompue.", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * PROFIL /////////////////////////////////
	 */

	public void supprimerAnimal(String idAnimal, boolean issueDeSuppressionAnimal, boolean issueDeDeces) {
		if (isNetworkAvailable()) {
			String token = getPreferences().getString("application_token_utilisateur", "");
			Call<ResponseBody> appelRetour = MonCompagnonApplication.getServicesServeur().deleteAnimal(token, idAnimal);
			displayLoadingDialog();
			appelRetour.enqueue(new Callback<ResponseBody>() {

				@Override
				public void onResponse(Call<ResponseBody> appelRetour, Response<ResponseBody> success) {
					if (success != null) {
						// A successful status with an empty body is handled as a failure, so the
						// local copy is kept.
						if (success.isSuccessful() && success.body() != null) {
							Log.d(TAG, "Suppression d'un animal");
							// The animal is removed locally only after the server confirms the
							// deletion.
							MonCompagnonApplication.getPersistenceManager().deleteAnimalById(idAnimal);
							// After a death, the user stays on the current screen; otherwise the
							// profile opens on the tab passed as 1.
							if (!issueDeDeces) {
								goToProfilAnimal("conserver_derniere_activity", 1, issueDeSuppressionAnimal, null);
							}
						}
						else {
							gestionRetourServeurUnsuccessful(success.errorBody());
						}
						hideLoadingDialog();
					}
				}

				@Override
				public void onFailure(Call<ResponseBody> appelRetour, Throwable failure) {
					gestionRetourServeurFailure(failure);
				}
			});
		}
		else {
			Toast.makeText(MonCompagnonApplication.getContext(), "Problème de connexion - La connexion Internet semble interrompue.", Toast.LENGTH_LONG).show();
		}
	}

	public void supprimerActeFromRDV(String idAnimal, String idActe, Rendezvous rdv, int nombre, int position, ModifyActeFromRDVListener modifyActeFromRDVListener) {
		if (isNetworkAvailable()) {
			String token = getPreferences().getString("application_token_utilisateur", "");
			Call<ResponseBody> appelRetour = MonCompagnonApplication.getServicesServeur().deleteActe(token, idAnimal, idActe);
			displayLoadingDialog();
			appelRetour.enqueue(new Callback<ResponseBody>() {

				@Override
				public void onResponse(Call<ResponseBody> appelRetour, Response<ResponseBody> success) {
					if (success != null) {
						if (success.isSuccessful() && success.body() != null) {
							Log.d(TAG, "Suppression d'un acte");
							// The local acte is removed first, then the rendezvous if needed, and
							// the listener is told last.
							MonCompagnonApplication.getPersistenceManager().deleteActeById(idActe);
							// When nombre equals position, the rendezvous itself is also deleted,
							// using the same idAnimal.
							if (nombre == position) {
								supprimerRendezvous(idAnimal, rdv);
							}
							// The listener is optional; null just skips the notification.
							if (modifyActeFromRDVListener != null) {
								modifyActeFromRDVListener.onDeleteActeFromRDV(idActe);
							}
						}
						else {
							gestionRetourServeurUnsuccessful(success.errorBody());
						}
						hideLoadingDialog();
					}
				}

				@Override
				public void onFailure(Call<ResponseBody> appelRetour, Throwable failure) {
					gestionRetourServeurFailure(failure);
				}
			});
		}
		else {
			Toast.makeText(MonCompagnonApplication.getContext(), "Problème de connexion - La connexion Internet semble interrompue.", Toast.LENGTH_LONG).show();
		}
	}

	public void supprimerActe(String idAnimal, String idActe, boolean isIssuFromRdv) {
		if (isNetworkAvailable()) {
			String token = getPreferences().getString("application_token_utilisateur", "");
			Call<ResponseBody> appelRetour = MonCompagnonApplication.getServicesServeur().deleteActe(token, idAnimal, idActe);
			displayLoadingDialog();
			appelRetour.enqueue(new Callback<ResponseBody>() {

				@Override
				public void onResponse(Call<ResponseBody> appelRetour, Response<ResponseBody> success) {
					if (success != null) {
						if (success.isSuccessful() && success.body() != null) {
							Log.d(TAG, "Suppression d'un acte");
							MonCompagnonApplication.getPersistenceManager().deleteActeById(idActe);
							// When the deletion comes from a rendezvous, the caller keeps control
							// of navigation.
							if (!isIssuFromRdv) {
								goToProfilAnimal("conserver_derniere_activity", 2);
							}
						}
						else {
							gestionRetourServeurUnsuccessful(success.errorBody());
						}
						hideLoadingDialog();
					}
				}

				@Override
				public void onFailure(Call<ResponseBody> appelRetour, Throwable failure) {
					gestionRetourServeurFailure(failure);
				}
			});
		}
		else {
			Toast.makeText(MonCompagnonApplication.getContext(), "Problème de connexion - La connexion Internet semble interrompue.", Toast.LENGTH_LONG).show();
		}
	}

	public void supprimerCause(String idAnimal, String idCause) {
		if (isNetworkAvailable()) {
			String token = getPreferences().getString("application_token_utilisateur", "");
			Call<ResponseBody> appelRetour = MonCompagnonApplication.getServicesServeur().deleteCause(token, idAnimal, idCause);
			displayLoadingDialog();
			appelRetour.enqueue(new Callback<ResponseBody>() {

				@Override
				public void onResponse(Call<ResponseBody> appelRetour, Response<ResponseBody> success) {
					if (success != null) {
						if (success.isSuccessful() && success.body() != null) {
							Log.d(TAG, "Suppression d'une cause");
							// Local delete happens only after the server confirms, then the
							// profile reopens on tab 2.
							MonCompagnonApplication.getPersistenceManager().deleteCauseById(idCause);
							goToProfilAnimal("conserver_derniere_activity", 2);
						}
						else {
							gestionRetourServeurUnsuccessful(success.errorBody());
						}
						hideLoadingDialog();
					}
				}

				@Override
				public void onFailure(Call<ResponseBody> appelRetour, Throwable failure) {
					gestionRetourServeurFailure(failure);
				}
			});
		}
		else {
			Toast.makeText(MonCompagnonApplication.getContext(), "Problème de connexion - La connexion Internet semble interrompue.", Toast.LENGTH_LONG).show();
		}
	}

	public void supprimerPoids(String idAnimal, String id) {
		if (isNetworkAvailable()) {
			String token = getPreferences().getString("application_token_utilisateur", "");
			Call<ResponseBody> appelRetour = MonCompagnonApplication.getServicesServeur().deletePoids(token, idAnimal, id);
			displayLoadingDialog();
			appelRetour.enqueue(new Callback<ResponseBody>() {

				@Override
				public void onResponse(Call<ResponseBody> appelRetour, Response<ResponseBody> success) {
					if (success != null) {
						if (success.isSuccessful() && success.body() != null) {
							Log.d(TAG, "Suppression du poids");
							// id is the weight entry's identifier, used for both the server call
							// and the local delete.
							MonCompagnonApplication.getPersistenceManager().deletePoidsById(id);
							goToProfilAnimal("conserver_derniere_activity", 2);
						}
						else {
							gestionRetourServeurUnsuccessful(success.errorBody());
						}
						hideLoadingDialog();
					}
				}

				@Override
				public void onFailure(Call<ResponseBody> appelRetour, Throwable failure) {
					gestionRetourServeurFailure(failure);
				}
			});
		}
		else {
			Toast.makeText(MonCompagnonApplication.getContext(), "Problème de connexion - La connexion Internet semble interrompue.", Toast.LENGTH_LONG).show();
		}
	}

	public void modifierProfilUtilisateur(byte[] photo, String email, int civilite, String nom, String prenom, String dateDeNaissance, String adresse1, String adresse2, String codePostal, String ville, String telephone) {
		// Defaults isEdit to false, so the photo is not uploaded; it is still stored locally with
		// the profile.
		modifierProfilUtilisateur(photo, email, civilite, nom, prenom, dateDeNaissance, adresse1, adresse2, codePostal, ville, telephone, false);
	}

	public void modifierProfilUtilisateur(byte[] photo, String email, int civilite, String nom, String prenom, String dateDeNaissance, String adresse1, String adresse2, String codePostal, String ville, String telephone, boolean isEdit) {
		if (isNetworkAvailable()) {
			String token = getPreferences().getString("application_token_utilisateur", "");
			RequestBody body;
			MultipartBody.Part fichierPart = null;
			// photo is only read when isEdit is true, so it may be null otherwise.
			if (isEdit) {
				body = RequestBody.create(MediaType.parse("image/jpeg"), photo);
				fichierPart = MultipartBody.Part.createFormData("photo", "photo.jpeg", body);
			}
			RequestBody rDateDeNaissance =
					RequestBody.create(MediaType.parse("text/plain"), dateDeNaissance);
			RequestBody rNom =
					RequestBody.create(MediaType.parse("text/plain"), nom);
			RequestBody rPrenom =
					RequestBody.create(MediaType.parse("text/plain"), prenom);
			RequestBody aAdresse1 =
					RequestBody.create(MediaType.parse("text/plain"), adresse1);
			RequestBody rAdresse2 =
					RequestBody.create(MediaType.parse("text/plain"), adresse2);
			RequestBody rCodePostal =
					RequestBody.create(MediaType.parse("text/plain"), codePostal);
			RequestBody rVille =
					RequestBody.create(MediaType.parse("text/plain"), ville);
			RequestBody rTelephone =
					RequestBody.create(MediaType.parse("text/plain"), telephone);
			Call<UtilisateurResponseBean> appelRetour;
			// A null email selects the endpoint with no email field at all. An empty email still
			// uses editProfilAvecEmail but sends that part as null.
			if (email != null) {
				RequestBody rEmail =
						RequestBody.create(MediaType.parse("text/plain"), email);
				// Same rule as sign-up: each empty text field becomes a null part and is omitted.
				appelRetour = MonCompagnonApplication.getServicesServeur().editProfilAvecEmail(token, (isEdit ? fichierPart : null), ("".equals(email) ? null : rEmail), civilite, ("".equals(nom) ? null : rNom), ("".equals(prenom) ? null : rPrenom), ("".equals(dateDeNaissance) ? null : rDateDeNaissance), ("".equals(adresse1) ? null : aAdresse1), ("".equals(adresse2) ? null : rAdresse2), ("".equals(codePostal) ? null : rCodePostal), ("".equals(ville) ? null : rVille), ("".equals(telephone) ? null : rTelephone), isEdit);
			}
			else {
				appelRetour = MonCompagnonApplication.getServicesServeur().editProfil(token, (isEdit ? fichierPart : null), civilite, ("".equals(nom) ? null : rNom), ("".equals(prenom) ? null : rPrenom), ("".equals(dateDeNaissance) ? null : rDateDeNaissance), ("".equals(adresse1) ? null : aAdresse1), ("".equals(adresse2) ? null : rAdresse2), ("".equals(codePostal) ? null : rCodePostal), ("".equals(ville) ? null : rVille), ("".equals(telephone) ? null : rTelephone), isEdit);
			}
			displayLoadingDialog();
			appelRetour.enqueue(new Callback<UtilisateurResponseBean>() {

				@Override
				public void onResponse(Call<UtilisateurResponseBean> appelRetour, Response<UtilisateurResponseBean> success) {
					if (success != null) {
						if (success.isSuccessful()) {
							if (checkString(success.body().getMessage())) {
								gestionRetourServeurMessage(success.body().getMessage());
							}
							else {
								Log.d(TAG, "Edit profil OK");
								// The server may issue a new token; saving it means the next call
								// reads it from preferences.
								if (checkString(success.body().getNewToken())) {
									getPreferences().edit().putString("application_token_utilisateur", success.body().getNewToken()).apply();
								}
								Assure assure = success.body().getAssure();
								if (assure != null) {
									// The Assure from the response is linked to the user id before
									// both are saved together.
									assure.setIdUtilisateur(success.body().getId());
								}
								// The stored photo is the local byte array passed in, not anything
								// returned by the server.
								Utilisateur utilisateur = new Utilisateur(success.body().getId(), success.body().getType(), success.body().getNom(), success.body().getPrenom(), success.body().getDateDeNaissance(), success.body().getEmail(), success.body().getAdresse1(), success.body().getAdresse2(), success.body().getCodePostal(), success.body().getVille(), success.body().getTelephone(), success.body().isAssureSolly(), photo, success.body().getDateMajServeur());
								FirebaseHelper.sendUserProperty(MonCompagnonApplication.getContext(), "Utilisateur_Type", utilisateur.getType());
								// The age sent is computed locally from the birth date the server
								// returned.
								FirebaseHelper.sendUserProperty(MonCompagnonApplication.getContext(), "Utilisateur_Age", String.valueOf(trouverAge(utilisateur.getDateDeNaissance())));
								FirebaseHelper.sendUserProperty(MonCompagnonApplication.getContext(), "Utilisateur_CP", utilisateur.getCodePostal());
								FirebaseHelper.sendUserProperty(MonCompagnonApplication.getContext(), "Utilisateur_Ville", utilisateur.getVille());
								// assure may be null here when the response has none.
								MonCompagnonApplication.getPersistenceManager().saveAssureEtUtilisateurUnique(assure, utilisateur);
								goToProfilAnimal("conserver_derniere_activity", 0);
							}
						}
						else {
							gestionRetourServeurWithFileUnsuccessful(success.errorBody());
						}
					}
					else {
						gestionRetourServeurUnsuccessful(success.errorBody());
					}
					hideLoadingDialog();
				}

				@Override
				public void onFailure(Call<UtilisateurResponseBean> appelRetour, Throwable failure) {
					gestionRetourServeurFailure(failure);
				}
			});
		}
		else {
			Toast.makeText(MonCompagnonApplication.getContext(), "Problème de connexion - La connexion Internet semble interrompue.", Toast.LENGTH_LONG).show();
		}
	}

}
