/*
 * Shows the logged-in user's insurance space (full name and contract number) and wires three
 * actions: a phone call, a prefilled email describing the user's insured animals, and the start of
 * the claim flow. The user id from preferences is used to load the Utilisateur and the Assure from
 * the persistence manager. Owned animals whose insured flag is TRUE are copied once into
 * listAnimaux, which both the email and claim listeners read later. On each resume the screen
 * sends the user back to the insurance entry screen if the in-app insurance connection is gone;
 * otherwise it records a visit event.
 */
package lorrebex.com.compagnon.ui.animal.assurance.activities;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import lorrebex.com.compagnon.MonCompagnonApplication;
import lorrebex.com.compagnon.R;
import lorrebex.com.compagnon.beans.database.Animal;
import lorrebex.com.compagnon.beans.database.Assure;
import lorrebex.com.compagnon.beans.database.Utilisateur;
import lorrebex.com.compagnon.ui.MonCompagnonActivity;
import lorrebex.com.compagnon.ui.menus.MenusActivity;
import lorrebex.com.compagnon.utils.helpers.DateHelper;
import lorrebex.com.compagnon.utils.helpers.TextHelper;

public class EspaceAssureActivity extends MenusActivity {

	private static final String TAG = " /// MON COMPAGNON /// AssuranceAnimalActivity";

	/**
	 * Owned insured animals, filled once in onCreate and not refreshed afterwards, so the email
	 * and claim listeners see the list as it was at creation.
	 */
	private List<Animal> listAnimaux;

	/**
	 * Accumulated animal text for the email body; an empty string after the build loop means no
	 * insured animal and selects the template without an animal list.
	 */
	private  String listAnimauxEmail = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The screen layout is inflated as a child of the inherited burgerMainView, which is why
		// the findViewById calls below can reach its views.
		View.inflate(this, R.layout.assurance_espace_assure, burgerMainView);
		getToolbar().setBackgroundColor(ContextCompat.getColor(MonCompagnonApplication.getContext(), R.color.orange_app_banniere));
		TextView nom = this.findViewById(R.id.nom);
		TextView numeroContrat = this.findViewById(R.id.numero_contrat);
		View declarer = this.findViewById(R.id.declarer);

		// Initiations des informations séquestrées
		String idUtilisateur = MonCompagnonActivity.getPreferences().getString("idUtilidateur", "");
		Utilisateur utilisateur = MonCompagnonApplication.getPersistenceManager().getUtilisateurById(idUtilisateur);

		// Remplissage des données par rapport a l'utilisateur
		nom.setText(TextHelper.setText(utilisateur.getPrenom() + " " + TextHelper.setText(utilisateur.getNom())));

		// Récuperation de l'assuré
		Assure assure = MonCompagnonApplication.getPersistenceManager().getAssureByIdUtilisateur(idUtilisateur);

		// Remplissage du numéro de contrat
		if (assure != null &&
				checkString(assure.getNumeroContratAssure()))
		{
			// Remplissage du numero de contrat
			numeroContrat.setText(getResources().getString(R.string.assurance_espace_assure_numero,
					TextHelper.setText(assure.getNumeroContratAssure())));
		}

		listAnimaux = new ArrayList<>();
		List<Animal> tempListAnimaux = MonCompagnonApplication.getPersistenceManager().getListAnimal();
		for (Animal animal: tempListAnimaux){
			// Boolean.TRUE.equals makes a null insured flag count as not insured; for example, of
			// A (insured, owned), B (flag null, owned) and C (insured, not owned), only A is kept.
			if (Boolean.TRUE.equals(animal.getAssureSolly()) && animal.getOwned()){
				listAnimaux.add(animal);
			}
		}

		View phone = this.findViewById(R.id.phone);
		View email = this.findViewById(R.id.email);

		// Action click sur le telephone
		phone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String phoneNumber = getResources().getString(R.string.assurance_espace_assurer_destinataire_phone);
				// A failure from appeler is logged and then rethrown unchecked, so it is not
				// silently swallowed.
				try {
					appeler(phoneNumber);
				} catch (Exception e) {
					Log.e(TAG, e.getMessage());
					throw new RuntimeException(e);
				}
			}
		});

		// Action click sur le mail
		email.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Reset on every click so that pressing the email button twice does not append the
				// animals a second time.
				listAnimauxEmail = "";

				// Construction de l'email
				for (int i=0; i< listAnimaux.size(); i++)
				{
					// Gestion du numero de puce
					String numeroPuce = getResources().getString(R.string.assurance_espace_assurer_destinataire_puce_number);

					if (listAnimaux.get(i).getNumeroPuce() != null)
					{
						numeroPuce = listAnimaux.get(i).getNumeroPuce();
					}

					// Each animal block starts with two newlines so that blocks are separated by a
					// blank line; a missing birth date leaves "Né le : " followed by nothing.
					String animal = "\n\n" + listAnimaux.get(i).getNom()
							+ "\n" + listAnimaux.get(i).getType()
							+ "\nNé le : " + (listAnimaux.get(i).getDateDeNaissance() != null ? DateHelper.getSdfDateWithSlash().format(listAnimaux.get(i).getDateDeNaissance()) : "")
							+ "\nRace : " + listAnimaux.get(i).getRace()
							+ "\nPuce : " + numeroPuce;

					if (listAnimauxEmail != null)
					{
						listAnimauxEmail = listAnimauxEmail + animal;
					}
					else {
						listAnimauxEmail = animal;
					}
				}

				String corps;

				// L'assuré peut être absent de la base
				String numeroDeContrat = assure != null ? assure.getNumeroContratAssure() : " -- ";

				// Two templates: the first takes six arguments including the animal blocks, the
				// second takes the same five user and contract fields without the list.
				if (!"".equals(listAnimauxEmail)){
					corps = String.format(getResources().getString(R.string.assurance_espace_assurer_body_mail),
											utilisateur.getNom(),
											utilisateur.getPrenom(),
											utilisateur.getEmail(),
											utilisateur.getTelephone(),
											numeroDeContrat,
											listAnimauxEmail);
				}
				else {
					corps =  String.format(getResources().getString(R.string.assurance_espace_assurer_body_mail_without_animal),
											utilisateur.getNom(),
											utilisateur.getPrenom(),
											utilisateur.getEmail(),
											utilisateur.getTelephone(),
											numeroDeContrat);
				}

				// Recipient, subject and body are handed to the inherited sendNativeEmail;
				// recipient and subject both come from string resources.
				sendNativeEmail(getResources().getString(R.string.assurance_espace_assurer_destinataire_mail),
						getResources().getString(R.string.assurance_espace_assurer_objet_mail),
						corps);
			}
		});

		// Action click sur "Déclarer un sinistre"
		declarer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Si la liste est vide
				if (listAnimaux.size()==0)
				{
					openDialog(EspaceAssureActivity.this, "Erreur", "Aucun animal assuré trouvé !");
				} else {
					// Acceder à l'écran de démande de remboursement
					goToDemandeDeRemboursementStepOne("conserver_derniere_activity");
				}
			}
		});
	}

	@Override
	protected void onResume() {
		getPreferences().edit().putInt(String.valueOf(1), 5).apply();
		super.onResume();

		// If the in-app insurance connection is lost, the user is sent to the insurance entry
		// screen; only a still-connected visit is reported as an event, with null extras.
		if(!isStillConnectedToAssuranceInApp()) {
			this.goToAssuranceAnimal("conserver_derniere_activity");
		}else{
			sendBatchEvent("visited_assurance_section"
					, null
					,null);
		}
	}
}
