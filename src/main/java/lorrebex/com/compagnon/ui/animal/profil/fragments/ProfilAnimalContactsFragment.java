/*
 * Shows the referent vet of the animal chosen in preferences, with buttons to navigate to the vet
 * and to call the vet. After binding its views, onCreateView reads the animal id and passes it to
 * setContactsCles. For an owned animal, the referent is taken from the locally stored vet list.
 * For any other animal, the host activity is asked to fetch it and reports back through
 * onGetVeterinaireReferentAnimalPartage. Both paths store their result in the shared fields
 * isVeterinaireReferentFound and veterinaireReferent, then call mettreAJourVeterinaireReferent to
 * show either the vet's details or a "not filled in" message.
 */
package lorrebex.com.compagnon.ui.animal.profil.fragments;

import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import lorrebex.com.compagnon.MonCompagnonApplication;
import lorrebex.com.compagnon.R;
import lorrebex.com.compagnon.beans.database.Animal;
import lorrebex.com.compagnon.beans.database.Veterinaire;
import lorrebex.com.compagnon.beans.serveur.retours.VeterinaireFavLightBean;
import lorrebex.com.compagnon.ui.MonCompagnonActivity;
import lorrebex.com.compagnon.ui.animal.profil.ProfilAnimalActivity;

/**
 * The host activity is cast to MonCompagnonActivity when the view is created, and to
 * ProfilAnimalActivity for shared animals and for calls. It must therefore support both casts.
 */
public class ProfilAnimalContactsFragment extends Fragment  implements MonCompagnonActivity.GetVeterinaireReferentAnimalPartageListener {

    /**
     * This flag is reset to false at each owned-animal lookup, and set again by the callback. It
     * decides which branch mettreAJourVeterinaireReferent displays.
     */
    private boolean isVeterinaireReferentFound = false;

    /**
     * The navigation and phone buttons read this vet at click time and do nothing while it is
     * null.
     */
    private Veterinaire veterinaireReferent;
    /**
     * This is the index in the stored vet list of the first entry flagged as referent. It is
     * meaningful only when the flag is true.
     */
    private int positionReferent = 0;
    /**
     * A null or non-owned animal selects the shared-animal wording of the "not filled in" message.
     */
    private Animal animal;

    /**
     * The bound view fields are filled by ButterKnife.bind in onCreateView and cannot be used
     * before that call.
     */
    @BindView(R.id.icon_position_veterinaire_referent)
    protected ImageButton positionVeterinaireReferent;

    @BindView(R.id.icon_telephone_veterinaire_referent)
    protected ImageButton telephoneVeterinaireReferent;

    @BindView(R.id.adresse_veterinaire_referent)
    protected TextView adresseVeterinaireReferent;

    @BindView(R.id.nom_veterinaire_referent)
    protected TextView nomVeterinaireReferent;

    @BindView(R.id.container_veterinaire_referent_renseigne)
    protected LinearLayout containerVeterinaireReferentRenseigne;

    @BindView(R.id.message_veterinaire_referent_pas_renseigne)
    protected TextView messageVeterinairePasRenseigne;

    @BindView(R.id.container_contacts_cles)
    protected LinearLayout containerContactsCles;

    /** Permet de creer une nouvelle instance du fragment
     * @return Instance du fragment
     */
    public static ProfilAnimalContactsFragment newInstance() {
        // It takes no arguments, because the fragment reads the chosen animal id from the
        // preferences, not from a bundle.
        ProfilAnimalContactsFragment fragment = new ProfilAnimalContactsFragment();
        return fragment;
    }



    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment

        View view = inflater.inflate(R.layout.profil_animal_contacts_fragment, container, false);
        MonCompagnonActivity.getPreferences().edit().putInt(String.valueOf(-1), -1).apply();
        // Binding must happen before setContactsCles, which writes to the bound views and sets
        // their listeners.
        ButterKnife.bind(this, view);

        //On remplit la liste des veterinaires favoris
        ((MonCompagnonActivity)getActivity()).recupererListVeterinaireFavorisEtVeterinaireReferent(null);

        // The empty default means no animal is chosen. In that case nothing is filled in and no
        // click listeners are set.
        String animalId = MonCompagnonActivity.getPreferences().getString("application_animal_choice", "");


        if (!"".equals(animalId)) {
            setContactsCles(animalId);
        }
        return view;
    }

    @Override
    public void onResume(){
        super.onResume();

    }

    /**
     * This can be called again to refresh the fragment for another animal id, and each call
     * replaces both click listeners. An empty id does nothing.
     */
    public void setContactsCles(String animalId) {
        if (!"".equals(animalId)) {

            animal = MonCompagnonApplication.getPersistenceManager().getAnimalById(animalId);
            // An owned animal is resolved from local data right away. Otherwise the activity
            // fetches the referent for the shared animal and later calls back into this fragment.
            // If an owned animal has a null or empty vet list, the display is not updated at all.
            if (animal != null && animal.getOwned()) {

                // The reset keeps a referent found by an earlier call from carrying over.
                isVeterinaireReferentFound = false;
                List<Veterinaire> vetoFavDetails = new ArrayList<>();
                List<Veterinaire> listVeterinaire = MonCompagnonApplication.getPersistenceManager().getListVeterinaire();
                if (listVeterinaire != null && listVeterinaire.size() > 0) {
                    // The loop stops at the first match. For example, with entries [no, yes, yes],
                    // positionReferent becomes 1 and the second vet is used. Null entries are
                    // skipped.
                    for (int i = 0; isVeterinaireReferentFound == false && i < listVeterinaire.size(); i++) {
                        if (listVeterinaire.get(i) != null && listVeterinaire.get(i).getReferent()) {
                            isVeterinaireReferentFound = true;
                            positionReferent = i;
                        }
                    }
                    if (isVeterinaireReferentFound) {
                        veterinaireReferent = listVeterinaire.get(positionReferent);
                    }
                    // The display is refreshed whether or not a referent was found, so the message
                    // replaces any stale details.
                    mettreAJourVeterinaireReferent();

                }
            }
            else
            {
                ((ProfilAnimalActivity)getActivity()).recupererVeterinaireReferentPourAnimalPartage(animalId, this);
            }

            // The vet is read when the click happens, so a referent delivered later by the
            // callback is used without setting the listener again.
            positionVeterinaireReferent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The latitude and longitude go into a navigation URI. Setting the Maps
                    // package limits the intent to that one app.
                    if (veterinaireReferent != null) {
                        // On créé une chaine de caractères avec les coordonnées où l’on va naviguer
                        String url = "google.navigation:q=" + veterinaireReferent.getLatitude() + "," + veterinaireReferent.getLongitude();
                        // On créé une instance d’un Intent dans lequel on passe la chaine des coordonnées
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        // on spécifie à l’intent que seul Google Maps pourra gérer cet Intent (car le package de Maps est identifié)
                        intent.setPackage("com.google.android.apps.maps");
                        // On exécute l’Intent => on lance le navigateur
                        startActivity(intent);
                    }

                }
            });

            telephoneVeterinaireReferent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Dialing is delegated to the host activity, which receives the vet's phone
                    // number.
                    if (veterinaireReferent != null) {
                        ((ProfilAnimalActivity) getActivity()).appeler(veterinaireReferent.getTelephone());
                    }
                }
            });
        }
    }

    /**
     * A null bean, or a bean without a vet, shows the "not filled in" message.
     */
    @Override
    public void onGetVeterinaireReferentAnimalPartage(VeterinaireFavLightBean vetReferent) {

        // The light bean from the server response is stored directly as the referent. Its address
        // and name are then displayed like those of a local vet.
        if (vetReferent != null && vetReferent.getVeterinaireLightBean() != null)
        {
            isVeterinaireReferentFound = true;
            veterinaireReferent = vetReferent.getVeterinaireLightBean();

            mettreAJourVeterinaireReferent();
        }
        else {
            isVeterinaireReferentFound = false;
            mettreAJourVeterinaireReferent();
        }
    }


    /**
     * The views must be bound before this runs. When the flag is true, veterinaireReferent is
     * dereferenced without a null check, so every caller sets it before setting the flag.
     */
    private void mettreAJourVeterinaireReferent()
    {

        if (isVeterinaireReferentFound == false) {
            messageVeterinairePasRenseigne.setVisibility(View.VISIBLE);
            containerVeterinaireReferentRenseigne.setVisibility(View.GONE);
            // For example, a shared animal with no referent gets the shared-animal text, while an
            // owned animal with no referent gets the non-shared text.
            if (animal == null || !animal.getOwned())
                messageVeterinairePasRenseigne.setText(R.string.veterinaire_message_no_veterinaire_referent_animal_partage);
            else
                messageVeterinairePasRenseigne.setText(R.string.veterinaire_message_no_veterinaire_referent_animal_non_partage);
        }
        else
        {
            messageVeterinairePasRenseigne.setVisibility(View.GONE);
            containerVeterinaireReferentRenseigne.setVisibility(View.VISIBLE);

            // Only the address and the name are shown here. The coordinates and the phone number
            // are read when the buttons are clicked.
            adresseVeterinaireReferent.setText(veterinaireReferent.getAdresse());
            nomVeterinaireReferent.setText(veterinaireReferent.getNom());
        }

    }

}
