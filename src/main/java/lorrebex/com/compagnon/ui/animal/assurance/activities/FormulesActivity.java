/*
 * Lets the user pick owned animals that are not yet insured and send a quote request by email.
 * Views are bound by ButterKnife once the content view is set. The filtered animals feed a
 * horizontal adapter, and isSelectedTab holds one flag per animal at the same index. The adapter
 * reports each selection change through onClickOnItemListAnimauxNonAssure, which updates the flags
 * and swaps the enabled and disabled request buttons. A click on the enabled button builds the
 * email from the selected animals, the contract number and the user's details.
 */
package lorrebex.com.compagnon.ui.animal.assurance.activities;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import lorrebex.com.compagnon.MonCompagnonApplication;
import lorrebex.com.compagnon.R;
import lorrebex.com.compagnon.beans.database.Animal;
import lorrebex.com.compagnon.beans.database.Assure;
import lorrebex.com.compagnon.beans.database.Utilisateur;
import lorrebex.com.compagnon.ui.MonCompagnonActivity;
import lorrebex.com.compagnon.ui.animal.assurance.adapters.ListeAnimauxAssuresAdapter;
import lorrebex.com.compagnon.utils.helpers.DateHelper;

public class FormulesActivity extends MonCompagnonActivity implements ListeAnimauxAssuresAdapter.ClickOnListAnimauxNonAssureListener{

	private static final String TAG = " /// MON COMPAGNON /// AssuranceAnimalActivity";

	@BindView(R.id.liste_animaux)
	protected RecyclerView listeAnimaux;
	@BindView(R.id.demander_remboursement)
	protected TextView demanderRemboursement;
	@BindView(R.id.tel)
	protected TextView telephone;
	@BindView(R.id.text_view_assurance_aucun_animal)
	protected TextView aucunAnimal;
	@BindView(R.id.demander_remboursement_disable)
	protected TextView demanderRemboursementDisable;

	/**
	 * One text block per selected animal, cleared and rebuilt on each request click.
	 */
	private List<String> listAnimauxEmail;

	private ArrayList<Animal> animauxNonAssures;

	/**
	 * Concatenation of the blocks in listAnimauxEmail, inserted as the last argument of the mail
	 * template.
	 */
	private  String listAnimauxSelectionneEmail = "";

	/**
	 * Selection flags indexed like animauxNonAssures, the same list the adapter reports positions
	 * from; all start false.
	 */
	private boolean[] isSelectedTab;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.assurance_formules);
		// Binding must follow setContentView, because the view lookup uses the window's decor view
		// as its root.
		ButterKnife.bind(this);

		// Hidden by default and only shown below when there is no candidate animal.
		aucunAnimal.setVisibility(View.GONE);

		// Initiations des informations séquestrées :
		// Utilisateur
		String idUtilisateur = MonCompagnonActivity.getPreferences().getString("idUtilidateur", "");
		final Utilisateur utilisateur = MonCompagnonApplication.getPersistenceManager().getUtilisateurById(idUtilisateur);

		// Assuré
		final Assure assure = MonCompagnonApplication.getPersistenceManager().getAssureByIdUtilisateur(idUtilisateur);

		// Preparation de la liste d'animaux, qui nous permettra de trouver uniquement ceux qui ne sont pas assurés
		listAnimauxEmail = new ArrayList<>();
		List<Animal> tempListAnimaux = MonCompagnonApplication.getPersistenceManager().getListAnimal();
		animauxNonAssures = new ArrayList<>();
		for (Animal animal: tempListAnimaux)
		{
			// This is the complement of the insured filter: a null or false insured flag counts as
			// not insured, and the animal must still be owned.
			if (!Boolean.TRUE.equals(animal.getAssureSolly()) && animal.getOwned())
			{
				animauxNonAssures.add(animal);
			}
		}

		// Si pas d'animaux
		if (animauxNonAssures.size() == 0)
		{
			aucunAnimal.setVisibility(View.VISIBLE);
			demanderRemboursementDisable.setVisibility(View.VISIBLE);
			demanderRemboursement.setVisibility(View.GONE);
		}

		// The array is sized after filtering so that every adapter position has a slot; Java
		// initialises each entry to false.
		isSelectedTab = new boolean[animauxNonAssures.size()];

		// Initialisation de la listeAnimauxView
		ListeAnimauxAssuresAdapter adapter = new ListeAnimauxAssuresAdapter(this, animauxNonAssures, this);
		listeAnimaux.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
		listeAnimaux.setAdapter(adapter);


		// telephone onclick
		telephone.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The number here is a literal in the code, not a string resource.
				String phoneNumber = "0100000000";
				try {
					appeler(phoneNumber);
				} catch (Exception e) {
					Log.e(TAG, e.getMessage());
					throw new RuntimeException(e);
				}
			}
		});

		// demander remboursement onclick
		demanderRemboursement.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Both buffers are reset so that each click rebuilds the body from the current
				// selection only.
				listAnimauxSelectionneEmail = "";

				listAnimauxEmail.clear();

				// Construction de l'email
				for (int i=0; i< animauxNonAssures.size(); i++)
				{
					// Si cet animal a ete selectionné
					if (isSelectedTab[i])
					{
						// Gestion du numero de puce
						String numeroPuce = getResources().getString(R.string.assurance_espace_assurer_destinataire_puce_number);

						if (animauxNonAssures.get(i).getNumeroPuce() != null)
						{
							numeroPuce = animauxNonAssures.get(i).getNumeroPuce();
						}

						String animal = "\n\n" + animauxNonAssures.get(i).getNom()
								+ "\n" + animauxNonAssures.get(i).getType()
								+ "\nNé le : " + DateHelper.getSdfDateWithSlash().format(animauxNonAssures.get(i).getDateDeNaissance())
								+ "\nRace : " + animauxNonAssures.get(i).getRace()
								+ "\nPuce : " + numeroPuce;

						listAnimauxEmail.add(animal);
					}
				}

				// Affichage des animaux selectionner
				for (int i=0; i<listAnimauxEmail.size(); i++)
				{
					if (listAnimauxSelectionneEmail != null)
					{
						listAnimauxSelectionneEmail = listAnimauxSelectionneEmail + listAnimauxEmail.get(i);
					}
					else {
						listAnimauxSelectionneEmail = listAnimauxEmail.get(i);
					}
				}

				String corps;

				// On peut verifier si cette personne a deja un contrat existant ou bien donnée par l'assureur
				String numeroDeContrat = " -- ";

				if (assure != null && checkString(assure.getNumeroContratAssure()))
				{
					numeroDeContrat = assure.getNumeroContratAssure();
				}

				// A single template is used here; the animal list argument can be empty.
				corps = String.format(getResources().getString(R.string.assurance_formules_body_mail),
						utilisateur.getNom(),
						utilisateur.getPrenom(),
						utilisateur.getEmail(),
						utilisateur.getTelephone(),
						numeroDeContrat,
						listAnimauxSelectionneEmail);

				sendNativeEmail("devis@assureur.example",
						getResources().getString(R.string.assurance_formules_objet_mail),
						corps);
			}
		});
	}

	/**
	 * Only delegates to the base class; nothing is refreshed on resume.
	 */
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onClickOnItemListAnimauxNonAssure(int position, boolean isSelected) {

		// Stores the state the adapter reports; position must be a valid index into isSelectedTab.
		if (isSelected)
		{
			isSelectedTab[position] = true;
		}
		else {
			isSelectedTab[position] = false;
		}

		boolean aucunSelectionné = true;

		// Stops at the first selected animal; for [false, true, false], the loop ends after i = 1.
		for (int i=0; aucunSelectionné && i<isSelectedTab.length; i++)
		{
			if (isSelectedTab[i])
			{
				aucunSelectionné = false;
			}
		}

		// On active / desactive la vue
		if (aucunSelectionné)
		{
			demanderRemboursementDisable.setVisibility(View.VISIBLE);
			demanderRemboursement.setVisibility(View.GONE);
		}
		else {
			demanderRemboursementDisable.setVisibility(View.GONE);
			demanderRemboursement.setVisibility(View.VISIBLE);
		}
	}
}
