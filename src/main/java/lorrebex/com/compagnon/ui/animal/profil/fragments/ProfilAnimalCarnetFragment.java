/*
 * Shows a pet's medical record in three nested views: a menu of seven categories, a sub-menu of
 * four treatment kinds, and a list of records for the chosen entry. The current choice is a code
 * (-1 for the menu, 0 to 6 for categories, 7 to 10 for treatment kinds). It is kept in the field
 * itemSelected and in the shared preference "itemSelected", so onResume can replay it through
 * setCarnetAnimal. Weights load directly from the persistence manager. Causes and acts are
 * requested from the host activity with this fragment as listener, and onSaveEvenementsEnd then
 * reloads, sorts by date and refills the shared row list. Creation and viewing screens are built
 * as Intents here and handed to the host through the static interface reference, which newInstance
 * must set before any view callback runs.
 */
package lorrebex.com.compagnon.ui.animal.profil.fragments;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import lorrebex.com.compagnon.MonCompagnonApplication;
import lorrebex.com.compagnon.R;
import lorrebex.com.compagnon.beans.application.CarnetMedicalItem;
import lorrebex.com.compagnon.beans.application.RowCarnetMedicalItem;
import lorrebex.com.compagnon.beans.database.Acte;
import lorrebex.com.compagnon.beans.database.Animal;
import lorrebex.com.compagnon.beans.database.Cause;
import lorrebex.com.compagnon.beans.database.Poids;
import lorrebex.com.compagnon.ui.MonCompagnonActivity;
import lorrebex.com.compagnon.ui.animal.profil.activities.ActeCreationActivity;
import lorrebex.com.compagnon.ui.animal.profil.activities.ActeVisualisationActivity;
import lorrebex.com.compagnon.ui.animal.profil.activities.CauseCreationActivity;
import lorrebex.com.compagnon.ui.animal.profil.activities.CauseVisualisationActivity;
import lorrebex.com.compagnon.ui.animal.profil.activities.PoidsCreationActivity;
import lorrebex.com.compagnon.ui.animal.profil.activities.PoidsVisualisationActivity;
import lorrebex.com.compagnon.ui.animal.profil.adapters.CarnetMedicalAdapter;
import lorrebex.com.compagnon.ui.animal.profil.adapters.ItemGeneralCarnetMedicalAdapter;
import lorrebex.com.compagnon.ui.animal.profil.adapters.TraitementAdapter;
import lorrebex.com.compagnon.ui.animal.profil.comparators.PoidsDateComparator;

/**
 * Adapters call back into this class through the four callback interfaces: a category tap, a
 * record tap, a treatment-kind tap, and the end of a host fetch.
 */
public class ProfilAnimalCarnetFragment extends Fragment implements CarnetMedicalAdapter.ClickOnItemCarnetMedical, View.OnClickListener,
        ItemGeneralCarnetMedicalAdapter.ClickItemSpecifique, TraitementAdapter.ClickOnItemTraitement, MonCompagnonActivity.SaveEvenementsListener {

    private static final String TAG = " /// MON COMPAGNON /// ProfilAnimalCarnetFragment";

    /**
     * All bound views are null until ButterKnife.bind runs in onCreateView. This RecyclerView
     * holds the seven-category menu.
     */
    @BindView(R.id.list_carnet_medical)
    protected RecyclerView listCarnetMedical;
    @BindView(R.id.list_carnet_medical_layout)
    protected LinearLayout listCarnetMedicalLayout;
    @BindView(R.id.titre_container_carnet_medical)
    protected RelativeLayout titreContainerCarnetMedical;
    @BindView(R.id.icon_titre_carnet_medical)
    protected ImageView iconTitreCarnetMedical;
    @BindView(R.id.titre_carnet_medical)
    protected TextView titreCarnetMedical;
    /**
     * RecyclerView for the records of the chosen category. It gets its adapter only once data has
     * been loaded.
     */
    @BindView(R.id.item_carnet_medical)
    protected RecyclerView listItemCarnetMedical;
    @BindView(R.id.item_carnet_medical_layout)
    protected LinearLayout listItemCarnetMedicalLayout;
    /**
     * RecyclerView for the four treatment kinds. It is attached to traitementAdapter only when
     * code 6 is chosen.
     */
    @BindView(R.id.list_traitement)
    protected RecyclerView listTraitement;
    @BindView(R.id.list_traitement_layout)
    protected LinearLayout listTraitementLayout;

    /**
     * Selection code: -1 is the menu, 0 to 6 are the categories in menu order, and 7 to 10 are the
     * treatment kinds. After onClickItemTraitement it can lag behind the "itemSelected" preference
     * until onSaveEvenementsEnd reads the preference again.
     */
    private int itemSelected = -1;
    private int backitemSelected = -1;
    /**
     * Taken from the "application_animal_choice" preference or passed to setCarnetAnimal. It is
     * used for the weight queries, while animal lookups and Intents use the host's onGetIdAnimal
     * instead.
     */
    private String idAnimal;
    /**
     * Built over the same object as the list field. The transform methods append to that object
     * and return it, so the adapter keeps seeing the refilled rows after each clear-and-refill.
     */
    private ItemGeneralCarnetMedicalAdapter itemGeneralCarnetMedicalAdapter;
    /**
     * Shared row buffer for every category. Callers clear it before each transform call, because
     * the transform methods only append.
     */
    private List<RowCarnetMedicalItem> list;
    /**
     * The four treatment-kind rows, coded 7 to 10 to match the cases in onClickItemTraitement.
     */
    private List<RowCarnetMedicalItem> traitements;
    private TraitementAdapter traitementAdapter;
    /**
     * Treatment code read back from the preferences when a code above 6 is restored. It defaults
     * to 0 when no value was stored.
     */
    private int traitementSelected;

    //-----
    //Objet pour accéder à la MonCompagnonActivity via les méthodes de l'interface
    private static AccesMonCompagnonActivityViaFragment accesMonCompagnonActivityViaFragment;

    //-----
    //Interface permettant de faire appel à des méthodes de la MonCompagnonActivity
    public interface AccesMonCompagnonActivityViaFragment {
        /**
         * The fragment passes 11 when the current animal is owned and 12 otherwise. It also passes
         * 12 when going back to a menu.
         */
        void actionOnFloatingButton(int state);
        /**
         * Supplies the animal id used for the Intent extras and for the animal lookup in the click
         * handlers.
         */
        String onGetIdAnimal();
        /**
         * Receives the current category code and a prepared Intent for a creation screen.
         */
        void onCreationActeCausePoids(int idString, Intent intent);
        /**
         * Receives the current category code and a prepared Intent for a viewing screen that
         * carries the tapped record.
         */
        void onVisualisationActeCausePoids(int idString, Intent intent);
        void onRecuperationListPoids();
        /**
         * Takes the type code, an act name (null for analyses and surgeries) and a listener. The
         * fragment passes itself, so that its onSaveEvenementsEnd rebuilds the list.
         */
        void onRecuperationListActe(String idTypeActe, String nomActeTrait, MonCompagnonActivity.SaveEvenementsListener listenerCallBack);
        void onRecuperationListCause(String idTypeCause, MonCompagnonActivity.SaveEvenementsListener listenerCallBack);
    }

    //-----
    //Constructeur du fragment
    public static ProfilAnimalCarnetFragment newInstance(AccesMonCompagnonActivityViaFragment accesMainActicity) {
        // The host is kept in a static field, so every instance shares it and each call replaces
        // it. Every click handler dereferences it, so it must be set before the fragment's views
        // receive events.
        accesMonCompagnonActivityViaFragment = accesMainActicity;
        return new ProfilAnimalCarnetFragment();
    }

    //-----
    //Méthode appelée au moment de la création de la vue
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated without being attached, since attaching is left to the fragment
        // framework. Binding right after it fills all the @BindView fields before any other method
        // touches them.
        final View view = inflater.inflate(R.layout.profil_animal_carnet_fragment, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    //-----
    //Méthode appelée entre la méthode 'onStart' et la méthode 'onPause'
    @Override
    public void onResume() {
        super.onResume();
        // The stored code is restored before setCarnetAnimal, because that method replays it to
        // rebuild the same screen.
        itemSelected = MonCompagnonActivity.getPreferences().getInt("itemSelected", -1);
        MonCompagnonActivity monCompagnonActivity = (MonCompagnonActivity) getActivity();
        // An empty string means no animal has been chosen. In that case no adapter is built and
        // the bound views stay as inflated.
        this.idAnimal = MonCompagnonActivity.getPreferences().getString("application_animal_choice", "");
        if (!"".equals(this.idAnimal)) {
            setCarnetAnimal(idAnimal);
        }
    }

    //-----
    //Méthode appelée lorsque le fragment n'est plus au premier plan
    @Override
    public void onPause() {
        super.onPause();
    }

    //-----
    //Méthode servant à renseigner toutes les données spécifiques de l'animal choisi
    public void setCarnetAnimal(String idAnimal) {
        // Each call rebuilds all three adapters and the row lists from scratch, then replays
        // itemSelected. The title bar is wired to onClick here, so it only reacts after a first
        // call.
        this.idAnimal = idAnimal;
        this.titreContainerCarnetMedical.setOnClickListener(this);
        List<CarnetMedicalItem> carnetMedicalItems = new ArrayList<>();
        // The seven menu entries are listed in the same order as cases 0 to 6 in
        // onClickItemCarnetMedical: weight, diseases, allergies, accidents, analyses, surgeries,
        // treatments.
        carnetMedicalItems.add(new CarnetMedicalItem(getResources().getString(R.string.carnet_medical_poids), R.drawable.icon_weight));
        carnetMedicalItems.add(new CarnetMedicalItem(getResources().getString(R.string.carnet_medical_maladies), R.drawable.icon_disease));
        carnetMedicalItems.add(new CarnetMedicalItem(getResources().getString(R.string.carnet_medical_allergies), R.drawable.icon_allergy));
        carnetMedicalItems.add(new CarnetMedicalItem(getResources().getString(R.string.carnet_medical_accidents), R.drawable.icon_pansement));
        carnetMedicalItems.add(new CarnetMedicalItem(getResources().getString(R.string.carnet_medical_analyses), R.drawable.icon_tube));
        carnetMedicalItems.add(new CarnetMedicalItem(getResources().getString(R.string.carnet_medical_chirurgies), R.drawable.icon_surgery));
        carnetMedicalItems.add(new CarnetMedicalItem(getResources().getString(R.string.carnet_medical_traitements), R.drawable.icon_treatment));
        // This fragment is the click callback, so a menu tap arrives in onClickItemCarnetMedical.
        CarnetMedicalAdapter carnetMedicalAdapter = new CarnetMedicalAdapter(getActivity(), carnetMedicalItems, this);
        listCarnetMedical.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        listCarnetMedical.setAdapter(carnetMedicalAdapter);

        // A fresh list is made on each call and wrapped by the new adapter. The adapter is not
        // attached until a category's data is loaded.
        this.list = new ArrayList<>();
        listItemCarnetMedical.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        itemGeneralCarnetMedicalAdapter = new ItemGeneralCarnetMedicalAdapter(this.list, this);

        //Création d'une liste d'éléments :
        traitements = new ArrayList<>();
        // These four codes continue the menu numbering and are the ids that onClickItemTraitement
        // switches on.
        traitements.add(new RowCarnetMedicalItem(7));
        traitements.add(new RowCarnetMedicalItem(8));
        traitements.add(new RowCarnetMedicalItem(9));
        traitements.add(new RowCarnetMedicalItem(10));
        listTraitement.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // The treatment adapter is kept here and attached only by case 6 of
        // onClickItemCarnetMedical.
        traitementAdapter = new TraitementAdapter(traitements, this);

        // Codes -1 to 6 are replayed directly, and -1 brings back the menu. Codes 7 to 10 reopen
        // the treatment menu and then the stored treatment.
        if(itemSelected <= 6) {
            // With -1 only the menu layout is shown. With 0 to 6 the category is loaded as if
            // tapped.
            onClickItemCarnetMedical(itemSelected);
        }
        else {
            onClickItemCarnetMedical(6);
            // For example, a stored code of 8 first opens the treatment sub-menu, which writes 6
            // to the preference. Then traitementSelected 8 runs case 8, which writes 8 back. With
            // the default 0, onClickItemTraitement matches no case, so it only changes the layout
            // and the floating button state.
            traitementSelected = MonCompagnonActivity.getPreferences().getInt("traitementSelected", 0);
            onClickItemTraitement(traitementSelected);
        }
    }

    //-----
    //Gère le clic sur le titre de l'item sélectionné
    @Override
    public void onClick(View view) {
        // Tapping the title goes back one level. Codes below 7, including 6 on the treatment
        // sub-menu, return to the main menu and reset the preference to -1. Codes 7 to 10 return
        // to the treatment sub-menu.
        if(view.getId() == R.id.titre_container_carnet_medical) {
            if(itemSelected < 7) {
                modifierAffichage("afficher", "cacher", "cacher", "cacher");
                accesMonCompagnonActivityViaFragment.actionOnFloatingButton(12);
                MonCompagnonActivity.getPreferences().edit().putInt("itemSelected", -1).apply();
            }
            else {
                titreCarnetMedical.setText(R.string.carnet_medical_traitements);
                // Only the field is set to 6 here. The preference keeps the treatment code until
                // another selection writes it.
                itemSelected = 6; //identifiant du traitement
                modifierAffichage("cacher", "afficher", "cacher", "afficher");
                accesMonCompagnonActivityViaFragment.actionOnFloatingButton(12);
            }
        }
    }

    /**
     * Opens the creation screen that matches itemSelected: weight for 0, cause for 1 to 3, and act
     * for 4, 5 and 7 to 10. Codes -1 and 6 start nothing. The screen itself is started through the
     * host, which also receives the category code.
     */
    public void onTouchFloatingButton() {
        if(itemSelected == 0) {
            Intent intent = new Intent(getActivity(), PoidsCreationActivity.class);
            // Only the weight screen gets the "isFromAccueil" flag, set to false.
            intent.putExtra("isFromAccueil", false);
            intent.putExtra("Id de l'animal", accesMonCompagnonActivityViaFragment.onGetIdAnimal());
            accesMonCompagnonActivityViaFragment.onCreationActeCausePoids(itemSelected, intent);
        }
        else if(itemSelected == 1 || itemSelected == 2 || itemSelected == 3) {
            Intent intent = new Intent(getActivity(), CauseCreationActivity.class);
            intent.putExtra("Id de l'animal", accesMonCompagnonActivityViaFragment.onGetIdAnimal());
            accesMonCompagnonActivityViaFragment.onCreationActeCausePoids(itemSelected, intent);
        }
        else if(itemSelected == 7 || itemSelected == 8 || itemSelected == 9 || itemSelected == 10 || itemSelected == 4 || itemSelected == 5) {
            Intent intent = new Intent(getActivity(), ActeCreationActivity.class);
            intent.putExtra("Id de l'animal", accesMonCompagnonActivityViaFragment.onGetIdAnimal());
            accesMonCompagnonActivityViaFragment.onCreationActeCausePoids(itemSelected, intent);
        }
    }

    /**
     * The adapter passes a weight, an act and a cause, and only the one that fits the current
     * category is put into the Intent. The "back" extra carries the category code, with the same
     * grouping as onTouchFloatingButton.
     */
    @Override
    public void onClickItemSpecifique(Poids poids, Acte acte, Cause cause) {
        Log.d(TAG, "itemSelected : " + itemSelected);
        if(itemSelected == 0) {
            Intent intent = new Intent(getActivity(), PoidsVisualisationActivity.class);
            intent.putExtra("poids", poids);
            intent.putExtra("back", itemSelected);
            accesMonCompagnonActivityViaFragment.onVisualisationActeCausePoids(itemSelected, intent);
        }
        else if(itemSelected == 1 || itemSelected == 2 || itemSelected == 3) {
            Intent intent = new Intent(getActivity(), CauseVisualisationActivity.class);
            intent.putExtra("cause", cause);
            intent.putExtra("back", itemSelected);
            accesMonCompagnonActivityViaFragment.onVisualisationActeCausePoids(itemSelected, intent);
        }
        else if(itemSelected == 7 || itemSelected == 8 || itemSelected == 9 || itemSelected == 10 || itemSelected == 4 || itemSelected == 5) {
            Intent intent = new Intent(getActivity(), ActeVisualisationActivity.class);
            intent.putExtra("acte", acte);
            intent.putExtra("back", itemSelected);
            accesMonCompagnonActivityViaFragment.onVisualisationActeCausePoids(itemSelected, intent);
        }
    }

    /**
     * Appends one row per weight to the shared list without clearing it, and returns that same
     * list object. A null argument throws on size().
     */
    public List<RowCarnetMedicalItem> transformListPoids(List<Poids> listPoids) {
        for(int i = 0; i < listPoids.size(); i++) {
            list.add(new RowCarnetMedicalItem(listPoids.get(i)));
        }
        return list;
    }

    /**
     * Same append-and-return-shared-list pattern as transformListPoids, for acts.
     */
    public List<RowCarnetMedicalItem> transformListActe(List<Acte> listActes) {
        for(int i = 0; i < listActes.size(); i++) {
            list.add(new RowCarnetMedicalItem(listActes.get(i)));
        }
        return list;
    }

    /**
     * Same append-and-return-shared-list pattern, for causes.
     */
    public List<RowCarnetMedicalItem> transformListCause(List<Cause> listCause) {
        for(int i = 0; i < listCause.size(); i++) {
            list.add(new RowCarnetMedicalItem(listCause.get(i)));
        }
        return list;
    }

    /**
     * Code -1 shows only the menu. Any other code shows the title and the record list, then
     * depends on the animal lookup. If no animal is found, the title, the floating button and the
     * data are all left unchanged. Each case writes its code to the preferences and reads it back,
     * so the field and the preference agree.
     */
    @Override
    public void onClickItemCarnetMedical(int id) {
        if(id == -1) {
            modifierAffichage("afficher", "cacher", "cacher", "cacher");
        }
        else {
            modifierAffichage("cacher", "afficher", "afficher", "cacher");
            // The animal is looked up by the host's id, not by the idAnimal field.
            Animal animal = MonCompagnonApplication.getPersistenceManager().getAnimalById(accesMonCompagnonActivityViaFragment.onGetIdAnimal());
            if (animal != null) {
                if (animal.getOwned() == true) {
                    accesMonCompagnonActivityViaFragment.actionOnFloatingButton(11); //action sur le FloatingButton
                }
                else {
                    accesMonCompagnonActivityViaFragment.actionOnFloatingButton(12); //action sur le FloatingButton
                }
                switch (id) {
                    case 0: //identifiant du poids
                        MonCompagnonActivity.getPreferences().edit().putInt("itemSelected", 0).apply();
                        itemSelected = MonCompagnonActivity.getPreferences().getInt("itemSelected", -1);
                        titreCarnetMedical.setText(R.string.carnet_medical_poids);
                        iconTitreCarnetMedical.setImageDrawable(ContextCompat.getDrawable(MonCompagnonApplication.getContext(), R.drawable.icon_weight));
                        // Weights are loaded synchronously in the order the persistence manager
                        // returns them. The date sort happens only when onSaveEvenementsEnd
                        // reloads them.
                        List<Poids> listPoids = MonCompagnonApplication.getPersistenceManager().getListPoidsByIdAnimal(idAnimal);
                        //Retourne une liste d'éléments (tuples de la base de données)
                        list.clear(); //videz la liste de poids avant de la peupler à nouveau
                        //Appel la méthode de transformation de liste de poids
                        list = transformListPoids(listPoids);
                        //Passe les données de la liste transformée à l'adaptateur et demande son actualisation
                        itemGeneralCarnetMedicalAdapter.notifyDataSetChanged();
                        //Attache l'adaptateur à la vue
                        listItemCarnetMedical.setAdapter(itemGeneralCarnetMedicalAdapter);

                        //Collecte l'évènement d'utilisation du carnet médical du poids
                        MonCompagnonApplication.getMonCompagnonActivity().sendBatchEvent("used_medical_register", "poids", null);
                        break;
                    case 1: //identifiant de la maladie
                        MonCompagnonActivity.getPreferences().edit().putInt("itemSelected", 1).apply();
                        itemSelected = MonCompagnonActivity.getPreferences().getInt("itemSelected", -1);
                        titreCarnetMedical.setText(R.string.carnet_medical_maladies);
                        iconTitreCarnetMedical.setImageDrawable(ContextCompat.getDrawable(MonCompagnonApplication.getContext(), R.drawable.icon_disease));
                        //Demande à la MonCompagnonActivity la liste des causes de type 'malad'
                        accesMonCompagnonActivityViaFragment.onRecuperationListCause("malad", this);

                        //Collecte l'évènement d'utilisation du carnet médical des maladies
                        MonCompagnonApplication.getMonCompagnonActivity().sendBatchEvent("used_medical_register", "maladies", null);
                        break;
                    case 2: //identifiant de l'allergie
                        MonCompagnonActivity.getPreferences().edit().putInt("itemSelected", 2).apply();
                        itemSelected = MonCompagnonActivity.getPreferences().getInt("itemSelected", -1);
                        titreCarnetMedical.setText(R.string.carnet_medical_allergies);
                        iconTitreCarnetMedical.setImageDrawable(ContextCompat.getDrawable(MonCompagnonApplication.getContext(), R.drawable.icon_allergy));
                        //Demande à la MonCompagnonActivity la liste des causes de type 'aller'
                        accesMonCompagnonActivityViaFragment.onRecuperationListCause("aller", this);

                        //Collecte l'évènement d'utilisation du carnet médical des allergies
                        MonCompagnonApplication.getMonCompagnonActivity().sendBatchEvent("used_medical_register", "allergies", null);
                        break;
                    case 3: //identifiant de l'accident
                        MonCompagnonActivity.getPreferences().edit().putInt("itemSelected", 3).apply();
                        itemSelected = MonCompagnonActivity.getPreferences().getInt("itemSelected", -1);
                        titreCarnetMedical.setText(R.string.carnet_medical_accidents);
                        iconTitreCarnetMedical.setImageDrawable(ContextCompat.getDrawable(MonCompagnonApplication.getContext(), R.drawable.icon_pansement));
                        //Demande à la MonCompagnonActivity la liste des causes de type 'accid'
                        accesMonCompagnonActivityViaFragment.onRecuperationListCause("accid", this);

                        //Collecte l'évènement d'utilisation du carnet médical des accidents
                        MonCompagnonApplication.getMonCompagnonActivity().sendBatchEvent("used_medical_register", "accidents", null);
                        break;
                    case 4: //identifiant de l'analyse
                        MonCompagnonActivity.getPreferences().edit().putInt("itemSelected", 4).apply();
                        itemSelected = MonCompagnonActivity.getPreferences().getInt("itemSelected", -1);
                        titreCarnetMedical.setText(R.string.carnet_medical_analyses);
                        iconTitreCarnetMedical.setImageDrawable(ContextCompat.getDrawable(MonCompagnonApplication.getContext(), R.drawable.icon_tube));
                        //Demande à la MonCompagnonActivity la liste des actes de type 'analy'
                        accesMonCompagnonActivityViaFragment.onRecuperationListActe("analy", null, this);

                        //Collecte l'évènement d'utilisation du carnet médical des analyses
                        MonCompagnonApplication.getMonCompagnonActivity().sendBatchEvent("used_medical_register", "analyses", null);
                        break;
                    case 5: //identifiant de la chirurgie
                        MonCompagnonActivity.getPreferences().edit().putInt("itemSelected", 5).apply();
                        itemSelected = MonCompagnonActivity.getPreferences().getInt("itemSelected", -1);
                        titreCarnetMedical.setText(R.string.carnet_medical_chirurgies);
                        iconTitreCarnetMedical.setImageDrawable(ContextCompat.getDrawable(MonCompagnonApplication.getContext(), R.drawable.icon_surgery));
                        //Demande à la MonCompagnonActivity la liste des actes de type 'chiru'
                        accesMonCompagnonActivityViaFragment.onRecuperationListActe("chiru", null, this);

                        //Collecte l'évènement d'utilisation du carnet médical des chirurgies
                        MonCompagnonApplication.getMonCompagnonActivity().sendBatchEvent("used_medical_register", "chirurgies", null);
                        break;
                    case 6:
                        MonCompagnonActivity.getPreferences().edit().putInt("itemSelected", 6).apply();
                        itemSelected = MonCompagnonActivity.getPreferences().getInt("itemSelected", -1);
                        iconTitreCarnetMedical.setImageDrawable(ContextCompat.getDrawable(MonCompagnonApplication.getContext(), R.drawable.icon_treatment));
                        // Overrides the owned-animal button state set above with 12, because the
                        // sub-menu has no records to create.
                        accesMonCompagnonActivityViaFragment.actionOnFloatingButton(12); //action sur le FloatingButton
                        titreCarnetMedical.setText(R.string.carnet_medical_traitements);
                        // Replaces the layout set at the start of the method. The record list is
                        // hidden and the treatment sub-menu is shown in its place.
                        modifierAffichage("cacher", "afficher", "cacher", "afficher");
                        listTraitement.setAdapter(traitementAdapter);

                        //Collecte l'évènement d'utilisation du carnet médical des traitements
                        MonCompagnonApplication.getMonCompagnonActivity().sendBatchEvent("used_medical_register", "traitements", null);

                }
            }
        }
    }

    /**
     * Returns the field, not the preference. Right after onClickItemTraitement it still holds 6
     * until onSaveEvenementsEnd runs.
     */
    @Override
    public int onGetItemSelected() {
        return itemSelected;
    }

    /**
     * Switches from the treatment sub-menu to the record list and records the kind in both
     * preference keys. The field itemSelected is not changed here. The treatment icon set by case
     * 6 stays in place, and any id other than 7 to 10 only changes the layout and the button.
     */
    @Override
    public void onClickItemTraitement(int id) {
        modifierAffichage("cacher", "afficher", "afficher", "cacher");
        Animal animal = MonCompagnonApplication.getPersistenceManager().getAnimalById(accesMonCompagnonActivityViaFragment.onGetIdAnimal());
        if (animal != null) {
            if (animal.getOwned() == true) {
                accesMonCompagnonActivityViaFragment.actionOnFloatingButton(11); //action sur le FloatingButton
            } else {
                accesMonCompagnonActivityViaFragment.actionOnFloatingButton(12); //action sur le FloatingButton
            }
            switch (id) {
                case 7:
                    titreCarnetMedical.setText(R.string.carnet_medical_vaccin);
                    MonCompagnonActivity.getPreferences().edit().putInt("itemSelected", 7).apply();
                    MonCompagnonActivity.getPreferences().edit().putInt("traitementSelected", 7).apply();
                    // Every treatment kind asks the host for type "trait" plus a display name. The
                    // final filtering by kind is done locally in onSaveEvenementsEnd.
                    accesMonCompagnonActivityViaFragment.onRecuperationListActe("trait", "Vaccin", this);
                    break;
                case 8:
                    titreCarnetMedical.setText(R.string.carnet_medical_vermifuge);
                    MonCompagnonActivity.getPreferences().edit().putInt("itemSelected", 8).apply();
                    MonCompagnonActivity.getPreferences().edit().putInt("traitementSelected", 8).apply();
                    accesMonCompagnonActivityViaFragment.onRecuperationListActe("trait", "Vermifuge", this);
                    break;
                case 9:
                    titreCarnetMedical.setText(R.string.carnet_medical_prise_medicament);
                    MonCompagnonActivity.getPreferences().edit().putInt("itemSelected", 9).apply();
                    MonCompagnonActivity.getPreferences().edit().putInt("traitementSelected", 9).apply();
                    accesMonCompagnonActivityViaFragment.onRecuperationListActe("trait", "Prise de médicaments", this);
                    break;
                case 10:
                    titreCarnetMedical.setText(R.string.carnet_medical_autre_acte_medical);
                    MonCompagnonActivity.getPreferences().edit().putInt("itemSelected", 10).apply();
                    MonCompagnonActivity.getPreferences().edit().putInt("traitementSelected", 10).apply();
                    accesMonCompagnonActivityViaFragment.onRecuperationListActe("trait", "Autre acte médical", this);
                    break;
            }
        }
    }

    @Override
    public void onSaveEvenementsEnd() {
        // Reading the preference is what brings the field up to date after a treatment kind was
        // chosen, for example from 6 to 8.
        itemSelected = MonCompagnonActivity.getPreferences().getInt("itemSelected", -1);
        if(itemSelected == 0) {
            List<Poids> listPoids = new ArrayList<>();
            // The empty list created above is replaced straight away by the query result.
            listPoids = MonCompagnonApplication.getPersistenceManager().getListPoidsByIdAnimal(idAnimal);
            // Sorts oldest first by measurement date, weights without a date last.
            Collections.sort(listPoids, new PoidsDateComparator());
            list.clear(); //videz la liste de poids avant de la peupler à nouveau
            //Appel la méthode de transformation de liste de poids
            list = transformListPoids(listPoids);
        }
        else if(itemSelected == 1 || itemSelected == 2 || itemSelected == 3) {
            List<Cause> listCause = new ArrayList<>();
            // Code 1 maps to "malad" and code 3 to "accid". Code 2 falls to the else branch and
            // uses "aller".
            if(itemSelected == 1) {
                listCause = MonCompagnonApplication.getPersistenceManager().getListCauseByTypeCause("malad");
            }
            else if(itemSelected == 3) {
                listCause = MonCompagnonApplication.getPersistenceManager().getListCauseByTypeCause("accid");
            }
            else {
                listCause = MonCompagnonApplication.getPersistenceManager().getListCauseByTypeCause("aller");
            }
            // Sorts oldest diagnosis first. Every cause needs a non-null diagnostic date, since
            // compareTo is called on it.
            Collections.sort(listCause, new Comparator<Cause>() {
                @Override
                public int compare(Cause cause1, Cause cause2) {
                    return cause1.getDateDiagnostic().compareTo(cause2.getDateDiagnostic());
                }
            });
            list.clear(); //videz la liste de causes avant de la peupler à nouveau
            list = transformListCause(listCause);
        }
        else if(itemSelected == 4 || itemSelected == 5) {
            List<Acte> listActe = new ArrayList<>();
            // Code 4 maps to "analy" and code 5 to "chiru". No other code reaches this branch.
            if(itemSelected == 4) {
                listActe = MonCompagnonApplication.getPersistenceManager().getListActeByTypeActe("analy");
            }
            else if(itemSelected == 5) {
                listActe = MonCompagnonApplication.getPersistenceManager().getListActeByTypeActe("chiru");
            }
            // Sorts oldest first by act date. Every act needs a non-null date.
            Collections.sort(listActe, new Comparator<Acte>() {
                @Override
                public int compare(Acte acte1, Acte acte2) {
                    return acte1.getDate().compareTo(acte2.getDate());
                }
            });
            list.clear(); //videz la liste d'actes avant de la peupler à nouveau
            //Appel la méthode de transformation de liste d'actes
            list = transformListActe(listActe);
        }
        else if(itemSelected == 7 || itemSelected == 8 || itemSelected == 9 || itemSelected == 10){
            // All acts of type "trait" are loaded, then kept only if their type id matches the
            // chosen kind.
            List<Acte> listTraitements = MonCompagnonApplication.getPersistenceManager().getListActeByTypeActe("trait");
                List<Acte> traitementsSelected = new ArrayList<>();
                //Correspondance entre l'item de traitement et l'identifiant du type d'acte
                int typeActeId = 0;
                // The type id is always the treatment code minus two. For example, code 9 gives 7,
                // which is compared as the string "7" with getIdTypeacte.
                switch (itemSelected){
                    case 7:
                        typeActeId = 5;
                        break;
                    case 8:
                        typeActeId = 6;
                        break;
                    case 9:
                        typeActeId = 7;
                        break;
                    case 10:
                        typeActeId = 8;
                        break;
                }
                for(Acte acte : listTraitements){
                    if(acte.getIdTypeacte().equals(String.valueOf(typeActeId))){
                        traitementsSelected.add(acte);
                    }
                }
            // Same ascending date sort as the other acts, applied to the filtered treatments.
            Collections.sort(traitementsSelected, new Comparator<Acte>() {
                @Override
                public int compare(Acte acte1, Acte acte2) {
                    return acte1.getDate().compareTo(acte2.getDate());
                }
            });
            list.clear();
            //Appel la méthode de transformation de liste d'actes
            list = transformListActe(traitementsSelected);
        }
        // This runs for every code. For -1 or 6 no branch above changes the list, so the adapter
        // is refreshed and attached with the existing rows.
        itemGeneralCarnetMedicalAdapter.notifyDataSetChanged();
        listItemCarnetMedical.setAdapter(itemGeneralCarnetMedicalAdapter);
    }

    //-----
    //Méthode permettant de basculer entre l'affichage de tous les items et l'affichage d'un item seul du RecyclerView
    private void modifierAffichage(String carnetState, String titreState, String itemState, String traitementState) {
        //Permet d'afficher ou de cacher le menu du carnet médical
        if(carnetState.equals("afficher")) {
            // Each argument is "afficher" to show a part, and any other string hides it. The calls
            // here use three combinations: menu only; title plus records; and title plus treatment
            // sub-menu. A shown menu takes MATCH_PARENT in both directions.
            LinearLayout.LayoutParams mParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            listCarnetMedicalLayout.setLayoutParams(mParam);
            listCarnetMedicalLayout.setVisibility(View.VISIBLE);
        }
        else {
            // A hidden layout gets 0 by 0 parameters as well as GONE, so it takes no space in the
            // parent.
            LinearLayout.LayoutParams mParam = new LinearLayout.LayoutParams(0, 0);
            listCarnetMedicalLayout.setLayoutParams(mParam);
            listCarnetMedicalLayout.setVisibility(View.GONE);
        }
        //Permet d'afficher ou de cacher le titre de l'item sélectionné
        if(titreState.equals("afficher")) {
            // Only visibility changes for the title bar, and its layout parameters are never
            // touched.
            titreContainerCarnetMedical.setVisibility(View.VISIBLE);
        }
        else {
            titreContainerCarnetMedical.setVisibility(View.GONE);
        }
        //Permet d'afficher ou de cacher la liste des items d'actes, de poids ou de causes
        if(itemState.equals("afficher")) {
            // The record list gets the same MATCH_PARENT or 0 by 0 sizing as the menu.
            LinearLayout.LayoutParams mParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            listItemCarnetMedicalLayout.setLayoutParams(mParam);
            listItemCarnetMedicalLayout.setVisibility(View.VISIBLE);
        }
        else {
            LinearLayout.LayoutParams mParam = new LinearLayout.LayoutParams(0,0);
            listItemCarnetMedicalLayout.setLayoutParams(mParam);
            listItemCarnetMedicalLayout.setVisibility(View.GONE);
        }
        //Permet d'afficher ou de cacher la liste des items de traitements
        if(traitementState.equals("afficher")) {
            // Only visibility changes for the treatment sub-menu, and its size is left as
            // inflated.
            listTraitementLayout.setVisibility(View.VISIBLE);
        }
        else {
            listTraitementLayout.setVisibility(View.GONE);
        }
    }
}
