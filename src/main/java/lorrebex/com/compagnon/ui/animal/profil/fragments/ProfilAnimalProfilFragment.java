/*
 * Shows the profile of the animal whose id is stored under the application_animal_choice
 * preference, and sends taps on each profile row or button to the screen that edits it.
 * onCreateView inflates and binds the views and loads the user and the animal. onResume rereads
 * the chosen id and calls setProfilAnimal, which fills every text, sets each icon's opacity by
 * whether its value is filled, and shows or hides padlock icons and buttons from the animal's
 * insured and owned flags. onClick reloads the animal from the persistence manager at each tap and
 * applies the same insured and owned rules before passing navigation to the hosting activity. The
 * fragment casts getActivity() to MonCompagnonActivity everywhere and to ProfilAnimalActivity for
 * most rows, so it must be hosted by such an activity.
 */
package lorrebex.com.compagnon.ui.animal.profil.fragments;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import lorrebex.com.compagnon.MonCompagnonApplication;
import lorrebex.com.compagnon.R;
import lorrebex.com.compagnon.beans.database.Animal;
import lorrebex.com.compagnon.beans.database.Document;
import lorrebex.com.compagnon.beans.database.Utilisateur;
import lorrebex.com.compagnon.ui.MonCompagnonActivity;
import lorrebex.com.compagnon.ui.animal.profil.ProfilAnimalActivity;
import lorrebex.com.compagnon.ui.animal.profil.activities.RaceActivity;
import lorrebex.com.compagnon.ui.animal.profil.activities.SuppressionProfilAnimalActivity;
import lorrebex.com.compagnon.utils.helpers.TextHelper;
import lorrebex.com.compagnon.utils.management.Permissions;

/**
 * Implements View.OnClickListener itself, so one onClick switch on the view id serves all fourteen
 * clickable views registered in setOnClickListeners.
 */
public class ProfilAnimalProfilFragment extends Fragment implements View.OnClickListener {

    /**
     * Action buttons: for an animal the user does not own, setProfilAnimal hides the modify and
     * death buttons and relabels the delete button.
     */
    @BindView(R.id.bouton_profil_animal_modifier_profil)
    protected Button modifierProfil;
    @BindView(R.id.bouton_profil_animal_suppression_profil)
    protected Button suppressionProfil;
    @BindView(R.id.bouton_profil_animal_declarer_deces)
    protected Button declarerDeces;
    // Informations principales
    @BindView(R.id.layout_profil_animal_race)
    protected LinearLayout race;
    /**
     * Each information row has a clickable LinearLayout, a value TextView and a title TextView;
     * the layouts get the click listener and setProfilAnimal fills the value views.
     */
    @BindView(R.id.textview_profil_animal_race)
    protected TextView raceChoisie;
    @BindView(R.id.textview_profil_animal_race_titre)
    protected TextView raceTitre;
    @BindView(R.id.layout_profil_animal_naissance)
    protected LinearLayout naissance;
    @BindView(R.id.textview_profil_animal_naissance)
    protected TextView naissanceChoisie;
    @BindView(R.id.textview_profil_animal_naissance_titre)
    protected TextView naissanceTitre;
    @BindView(R.id.layout_profil_animal_puce_electronique)
    protected LinearLayout puceElectronique;
    @BindView(R.id.textview_profil_animal_puce_electronique)
    protected TextView puceElectroniqueChoisie;
    @BindView(R.id.textview_profil_animal_puce_titre)
    protected TextView puceTitre;
    @BindView(R.id.layout_profil_animal_position_puce_elec)
    protected LinearLayout positionPuceElec;
    @BindView(R.id.textview_profil_animal_position_puce_elec)
    protected TextView positionPuceChoisie;
    @BindView(R.id.textview_profil_animal_position_puce_titre)
    protected TextView positionPuceTitre;
    @BindView(R.id.layout_profil_animal_couleur)
    protected LinearLayout couleur;
    @BindView(R.id.textview_profil_animal_couleur)
    protected TextView couleurChoisie;
    @BindView(R.id.textview_profil_animal_couleur_titre)
    protected TextView couleurTitre;
    @BindView(R.id.layout_profil_animal_sterilisation)
    protected LinearLayout sterilisation;
    @BindView(R.id.textview_profil_animal_sterilisation)
    protected TextView sterilisationChoisie;
    @BindView(R.id.textview_profil_animal_sterilisation_titre)
    protected TextView sterilisationTitre;
    @BindView(R.id.layout_profil_animal_signes_distinctifs)
    protected LinearLayout signesDistinctifs;
    @BindView(R.id.textview_profil_animal_signes_distinctifs)
    protected TextView signesDistinctifsChoisis;
    @BindView(R.id.textview_profil_animal_signes_distinctifs_titre)
    protected TextView signesTitre;
    @BindView(R.id.layout_profil_animal_assurance)
    protected LinearLayout assurance;
    @BindView(R.id.textview_profil_animal_assurance)
    protected TextView assuranceChoisie;
    @BindView(R.id.textview_profil_animal_assurance_titre)
    protected TextView assuranceTitre;
    @BindView(R.id.layout_profil_animal_documents)
    protected LinearLayout documents;
    /**
     * Holds the document count as text, and is hidden when the animal has no documents.
     */
    @BindView(R.id.textview_profil_animal_documents)
    protected TextView nbrDocument;
    @BindView(R.id.textview_profil_animal_documents_titre)
    protected TextView documentsTitre;
    @BindView(R.id.layout_profil_animal_passeport)
    protected LinearLayout passeport;
    @BindView(R.id.textview_profil_animal_nbr_passeports)
    protected TextView nbrPasseport;
    @BindView(R.id.textview_profil_animal_passeports_titre)
    protected TextView passeportsTitre;
    /**
     * Row icons whose opacity shows whether the matching value is filled: 1 when present, 0.30
     * when missing.
     */
    @BindView(R.id.image_profil_animal_documents)
    protected ImageView imageDocuments;
    @BindView(R.id.image_profil_animal_passeport)
    protected ImageView imagePasseport;
    @BindView(R.id.image_profil_animal_race)
    protected ImageView imageRace;
    @BindView(R.id.image_profil_animal_type)
    protected ImageView imageType;
    @BindView(R.id.image_profil_animal_genre)
    protected ImageView imageGenre;
    @BindView(R.id.image_profil_animal_naissance)
    protected ImageView imageNaissance;
    @BindView(R.id.image_profil_animal_puce_electronique)
    protected ImageView imagePuce;
    @BindView(R.id.image_profil_animal_position_puce_elec)
    protected ImageView imagePositionPuce;
    @BindView(R.id.image_profil_animal_couleur)
    protected ImageView imageCouleur;
    @BindView(R.id.image_profil_animal_sterilisation)
    protected ImageView imageSterilisation;
    @BindView(R.id.image_profil_animal_signes_distinctifs)
    protected ImageView imageSignes;
    @BindView(R.id.image_profil_animal_assurance)
    protected ImageView imageAssurance;
    /**
     * The type row has no bound layout, so it is display only and is never registered for clicks.
     */
    @BindView(R.id.textview_profil_animal_type)
    protected TextView typeChoisi;
    @BindView(R.id.textview_profil_animal_type_titre)
    protected TextView typeTitre;
    @BindView(R.id.layout_profil_animal_genre)
    protected LinearLayout genre;
    @BindView(R.id.textview_profil_animal_genre)
    protected TextView genreChoisi;
    @BindView(R.id.textview_profil_animal_genre_titre)
    protected TextView genreTitre;
    /**
     * Padlocks for race, genre, chip number, birth date and insurance follow both the insured and
     * the ownership flags; those for chip position, colour, sterilisation and distinctive marks
     * follow ownership only.
     */
    @BindView(R.id.image_lock_race) protected ImageView lockRace;
    @BindView(R.id.image_lock_genre) protected ImageView lockGenre;
    @BindView(R.id.image_lock_puce_electronique) protected ImageView lockPuce;
    @BindView(R.id.image_lock_naissance) protected ImageView lockNaissance;
    @BindView(R.id.image_lock_assurance) protected ImageView lockAssurance;
    @BindView(R.id.image_lock_type) protected ImageView lockType;
    @BindView(R.id.image_lock_position_puce_electronique) protected ImageView lockPositionPuceElec;
    @BindView(R.id.image_lock_couleur) protected ImageView lockCouleur;
    @BindView(R.id.image_lock_sterilisation) protected ImageView lockSterilisation;
    @BindView(R.id.image_lock_signes_distinctifs) protected ImageView lockSignesDistinctifs;
    /**
     * Explains why rows are locked; setProfilAnimal picks its string, and the shared-animal text
     * overrides the insured or uninsured one.
     */
    @BindView(R.id.text_view_lock) protected TextView lockText;

    /**
     * Loaded in onCreateView; setProfilAnimal and onClick each load their own local animal instead
     * of reading this field.
     */
    private Animal animal;
    private String idUtilisateur;
    private Utilisateur utilisateur;
    /**
     * Reread from preferences in onResume and at each click, so it follows a change of the chosen
     * animal made while this fragment was paused.
     */
    private String idAnimal;

    /**
     * Takes no arguments, because the user and animal ids are read from the activity's preferences
     * once the views exist.
     */
    public static ProfilAnimalProfilFragment newInstance()
    {
        return new ProfilAnimalProfilFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View layout = inflater.inflate(R.layout.profil_animal_profil_fragment, container, false);
        ButterKnife.bind(this,layout);

        MonCompagnonActivity monCompagnonActivityUtilisateur = (MonCompagnonActivity) getActivity();
        // The user id is read under the key idUtilidateur; like the animal id below, it defaults
        // to an empty string when unset and is passed as is to the persistence lookup.
        idUtilisateur = monCompagnonActivityUtilisateur.getPreferences().getString("idUtilidateur", "");
        utilisateur = MonCompagnonApplication.getPersistenceManager().getUtilisateurById(idUtilisateur);

        MonCompagnonActivity monCompagnonActivityAnimal = (MonCompagnonActivity) getActivity();
        idAnimal = monCompagnonActivityAnimal.getPreferences().getString("application_animal_choice", "");

        // Stored in the field only; the profile is drawn later, in onResume.
        animal = MonCompagnonApplication.getPersistenceManager().getAnimalById(idAnimal);

        return layout;
    }

    /**
     * Redraws the profile on every resume, so changes made in the screens opened from onClick show
     * when the user comes back.
     */
    @Override
    public void onResume() {
        super.onResume();
        MonCompagnonActivity monCompagnonActivity = (MonCompagnonActivity) getActivity();
        idAnimal = monCompagnonActivity.getPreferences().getString("application_animal_choice", "");
        // With an empty id nothing is redrawn and the views keep their last content.
        if (!"".equals(idAnimal)) {
            setProfilAnimal(idAnimal);
        }
    }

    /**
     * Loads the animal by id and redraws the whole profile in a fixed order: listeners, lock
     * state, type, document counts, values, then icon opacities. It can be called with any id, but
     * it always reads the animal again and never updates the animal field.
     */
    public void setProfilAnimal(String id)  {
        MonCompagnonActivity monCompagnonActivity = (MonCompagnonActivity) getActivity();
        // Calls the activity's recuperationListeDocumentsParAnimal for this id, with null as
        // second argument, before the document lists below are counted.
        monCompagnonActivity.recuperationListeDocumentsParAnimal(id,null);
        Animal animal = MonCompagnonApplication.getPersistenceManager().getAnimalById(id);

        // Done at each refresh rather than once; setOnClickListener replaces any listener already
        // on a view, so repeated calls do not stack handlers.
        setOnClickListeners();

        // 0 = Visible
        // 8 = Not visible

        // Verrouillage des informations impossibles à modifier
        if (animal.getAssureSolly() != null && animal.getAssureSolly()) {
            // Insured animals lock race, genre, birth date, chip number and insurance; the
            // ownership check that follows can still override this state.
            lockGenre.setVisibility(View.VISIBLE);
            lockNaissance.setVisibility(View.VISIBLE);
            lockPuce.setVisibility(View.VISIBLE);
            lockRace.setVisibility(View.VISIBLE);
            lockAssurance.setVisibility(View.VISIBLE);
            lockText.setText(R.string.profil_animal_texte_modifier_données_verrouillées_assure);
        }
        else {
            // For an uninsured animal these five padlocks are hidden here, though the ownership
            // check below shows them again for a shared animal.
            lockGenre.setVisibility(View.GONE);
            lockNaissance.setVisibility(View.GONE);
            lockPuce.setVisibility(View.GONE);
            lockRace.setVisibility(View.GONE);
            lockAssurance.setVisibility(View.GONE);
            lockText.setText(R.string.profil_animal_texte_modifier_données_verrouillées_non_assure);
        }

        // Must run after the insurance block: for an animal not owned, all nine padlocks and the
        // shared text win whatever the insured flag was. Example: insured and not owned gives nine
        // padlocks and the shared text; insured and owned keeps five padlocks and the insured
        // text.
        if (!animal.getOwned()) {
            lockGenre.setVisibility(View.VISIBLE);
            lockNaissance.setVisibility(View.VISIBLE);
            lockPuce.setVisibility(View.VISIBLE);
            lockRace.setVisibility(View.VISIBLE);
            lockAssurance.setVisibility(View.VISIBLE);
            lockCouleur.setVisibility(View.VISIBLE);
            lockPositionPuceElec.setVisibility(View.VISIBLE);
            lockSterilisation.setVisibility(View.VISIBLE);
            lockText.setText(R.string.profil_animal_texte_modifier_données_verrouillées_partage);
            lockSignesDistinctifs.setVisibility(View.VISIBLE);
            // A shared animal cannot be edited or declared dead from this screen, and its delete
            // button gets the shared label.
            modifierProfil.setVisibility(View.GONE);
            declarerDeces.setVisibility(View.GONE);
            suppressionProfil.setText(R.string.profil_animal_bouton_suppression_partage);
        }
        else {
            // Only the four ownership-only padlocks are cleared here; the other five keep what the
            // insurance block set.
            lockCouleur.setVisibility(View.GONE);
            lockPositionPuceElec.setVisibility(View.GONE);
            lockSterilisation.setVisibility(View.GONE);
            lockSignesDistinctifs.setVisibility(View.GONE);
            modifierProfil.setVisibility(View.VISIBLE);
            declarerDeces.setVisibility(View.VISIBLE);
            suppressionProfil.setText(R.string.profil_animal_bouton_suppression_profil);
        }

        if (animal.getDateDeces() != null) {
            // Checked after the ownership rules, so a stored death date hides the death button
            // even when the owned branch has just made it visible.
            declarerDeces.setVisibility(View.GONE);
        }

        // Met à jour le texte du type de l'animal sélectionné
        String typeAniamlFinal = animal.getType().substring(0, 1).toUpperCase() + animal.getType().substring(1).toLowerCase();
        // The type is shown with its first letter upper-cased and the rest lower-cased; for
        // example CHIEN and chIEN both display as Chien.
        typeChoisi.setText(typeAniamlFinal);

        // Recherche de la liste de tous les documents pour l'animal choisi
        List<Document> listDocument = MonCompagnonApplication.getPersistenceManager().getListDocumentByAnimal(id);
        // Documents and passports come from two separate queries on the same animal id; only their
        // sizes are used.
        List<Document> listPassport = MonCompagnonApplication.getPersistenceManager().getListPassportByAnimal(id);

        // Change l'alpha de l'icône si aucun document
        if (listDocument.size() > 0) {
            // Example: three documents show the count 3 with the icon at full opacity; zero hides
            // the count and dims the icon to 0.30.
            nbrDocument.setVisibility(View.VISIBLE);
            nbrDocument.setText(String.valueOf(listDocument.size()));
            imageDocuments.setAlpha(1f);
        }
        else {
            nbrDocument.setVisibility(View.GONE);
            imageDocuments.setAlpha(0.30f);
        }

        // Same rule for passports, with their own counter and icon.
        if (listPassport.size() > 0) {
            nbrPasseport.setVisibility(View.VISIBLE);
            nbrPasseport.setText(String.valueOf(listPassport.size()));
            imagePasseport.setAlpha(1f);
        }
        else {
            nbrPasseport.setVisibility(View.GONE);
            imagePasseport.setAlpha(0.30f);
        }

        // Informations
        if (animal.getGenre() == null) {
            // A null genre clears the text and only F and M map to labels; any other value leaves
            // the text from the previous refresh in place.
            genreChoisi.setText("");
        }
        else if (animal.getGenre().equals("F")) {
            genreChoisi.setText(getResources().getString(R.string.profil_animal_genre_femelle));
        }
        else if (animal.getGenre().equals("M")) {
            genreChoisi.setText(getResources().getString(R.string.profil_animal_genre_male));
        }
        // The other values are passed through TextHelper.setText before display.
        raceChoisie.setText(TextHelper.setText(animal.getRace()));
        naissanceChoisie.setText(TextHelper.setText(animal.getDateDeNaissance()));
        puceElectroniqueChoisie.setText(TextHelper.setText(animal.getNumeroPuce()));
        positionPuceChoisie.setText(TextHelper.setText(animal.getPositionPuce()));
        couleurChoisie.setText(TextHelper.setText(animal.getCouleur()));
        // Sterilisation is tested for null only, here and for its icon below, while the string
        // fields also count an empty string as missing.
        if (animal.getSterilisation() != null) {
            sterilisationChoisie.setText(TextHelper.setText(animal.getSterilisation()));
        }
        else {
            sterilisationChoisie.setText("");
        }
        signesDistinctifsChoisis.setText(TextHelper.setText(animal.getSigneDistinctif1()));
        assuranceChoisie.setText(TextHelper.setText(animal.getCompagnieAssurance()));

        // Mise en Alpha des images condition remplie
        if (animal.getGenre() == null || "".equals(animal.getGenre())) {
            // Each icon below is dimmed to 0.30 when its value is null or an empty string and
            // shown at 1 otherwise.
            imageGenre.setAlpha(0.30f);
        }
        else {
            imageGenre.setAlpha(1f);
        }
        if (animal.getType() == null || "".equals(animal.getType())) {
            imageType.setAlpha(0.30f);
        }
        else {
            imageType.setAlpha(1f);
        }
        if (animal.getRace() == null || "".equals(animal.getRace())) {
            imageRace.setAlpha(0.30f);
        }
        else {
            imageRace.setAlpha(1f);
        }
        if (animal.getDateDeNaissance() == null || "".equals(animal.getDateDeNaissance())) {
            imageNaissance.setAlpha(0.30f);
        }
        else {
            imageNaissance.setAlpha(1f);
        }
        if (animal.getNumeroPuce() == null || "".equals(animal.getNumeroPuce())) {
            imagePuce.setAlpha(0.30f);
        }
        else {
            imagePuce.setAlpha(1f);
        }
        if (animal.getPositionPuce() == null || "".equals(animal.getPositionPuce())) {
            imagePositionPuce.setAlpha(0.30f);
        }
        else {
            imagePositionPuce.setAlpha(1f);
        }
        if (animal.getCouleur() == null || "".equals(animal.getCouleur())) {
            imageCouleur.setAlpha(0.30f);
        }
        else {
            imageCouleur.setAlpha(1f);
        }
        if (animal.getSterilisation() == null) {
            imageSterilisation.setAlpha(0.30f);
        }
        else {
            imageSterilisation.setAlpha(1f);
        }
        if (animal.getSigneDistinctif1() == null || "".equals(animal.getSigneDistinctif1())) {
            imageSignes.setAlpha(0.30f);
        }
        else {
            imageSignes.setAlpha(1f);
        }
        // Reads the insurance text set above, so it must stay after that setText. The icon is
        // fully opaque when the insured flag is TRUE or the shown company name is not empty;
        // Boolean.TRUE.equals treats a null flag as not insured.
        if ((Boolean.TRUE.equals(animal.getAssureSolly()) || (assuranceChoisie.getText().toString() != null && !"".equals(assuranceChoisie.getText().toString())))) {
            imageAssurance.setAlpha(1f);
        }
        else {
            imageAssurance.setAlpha(0.30f);
        }
    }

    // Gère les actions des clics
    private void setOnClickListeners() {
        // Eleven row layouts and the three action buttons all share this fragment as their
        // listener.
        race.setOnClickListener(this);
        documents.setOnClickListener(this);
        couleur.setOnClickListener(this);
        naissance.setOnClickListener(this);
        passeport.setOnClickListener(this);
        signesDistinctifs.setOnClickListener(this);
        puceElectronique.setOnClickListener(this);
        positionPuceElec.setOnClickListener(this);
        assurance.setOnClickListener(this);
        sterilisation.setOnClickListener(this);
        modifierProfil.setOnClickListener(this);
        declarerDeces.setOnClickListener(this);
        suppressionProfil.setOnClickListener(this);
        genre.setOnClickListener(this);
    }

    /**
     * Reloads the animal for each tap, so the edit rules use the stored insured and owned flags
     * rather than the values last drawn.
     */
    @Override
    public void onClick(View v) {
        MonCompagnonActivity monCompagnonActivity = (MonCompagnonActivity) getActivity();
        idAnimal = monCompagnonActivity.getPreferences().getString("application_animal_choice", "");
        Animal animal = MonCompagnonApplication.getPersistenceManager().getAnimalById(idAnimal);
        switch (v.getId()){
            // Rows that insurance locks open their editor only when the animal is not insured and
            // is owned, matching the five padlocks drawn in setProfilAnimal; a tap on a locked row
            // does nothing. The race row builds its own Intent for RaceActivity and hands it to
            // the activity.
            case R.id.layout_profil_animal_race :
                // Si animal pas assuré et propriétaire
                if (!Boolean.TRUE.equals(animal.getAssureSolly()) && animal.getOwned()) {
                    // Lancement modif race activité
                    Intent intent = new Intent(getActivity(), RaceActivity.class);
                    ((ProfilAnimalActivity) getActivity()).goToRaceProfilAnimal(intent, "conserver_derniere_activity");
                };
                break;

            case R.id.layout_profil_animal_naissance :
                // Si animal pas assuré et propriétaire
                if (!Boolean.TRUE.equals(animal.getAssureSolly()) && animal.getOwned()) {
                    // Lancement modif naissance
                    ((ProfilAnimalActivity) getActivity()).goToNaissanceProfilAnimal("conserver_derniere_activity");
                };
                break;

            case R.id.layout_profil_animal_puce_electronique :
                // Si animal pas assuré et propriétaire
                if (!Boolean.TRUE.equals(animal.getAssureSolly()) && animal.getOwned()) {
                    // Lancement modif puce électronique
                    ((ProfilAnimalActivity) getActivity()).goToPuceElectroniqueProfilAnimal("conserver_derniere_activity");
                };
                break;

            // Ownership-only rows stay editable for an insured animal as long as the user owns it,
            // matching the four padlocks that only the ownership check shows.
            case R.id.layout_profil_animal_position_puce_elec :
                // Si propriétaire
                if (animal.getOwned()) {
                    // Lancement modif position puce
                    ((ProfilAnimalActivity) getActivity()).goToPositionPuceElecProfilAnimal("conserver_derniere_activity");
                };
                break;

            case R.id.layout_profil_animal_couleur :
                // Si propriétaire
                if (animal.getOwned()) {
                    // Lancement modif couleur
                    ((ProfilAnimalActivity) getActivity()).goToCouleurProfilAnimal("conserver_derniere_activity");
                };
                break;

            case R.id.layout_profil_animal_sterilisation :
                // Si propriétaire
                if (animal.getOwned()) {
                    // Lancement modif stérilisation
                    ((ProfilAnimalActivity) getActivity()).goToSterilisationProfilAnimal("conserver_derniere_activity");
                };
                break;

            case R.id.layout_profil_animal_signes_distinctifs :
                // Si propriétaire
                if (animal.getOwned()) {
                    // Lancement modif signes distinctifs
                    ((ProfilAnimalActivity) getActivity()).goToSignesDistinctifsProfilAnimal("conserver_derniere_activity");
                };
                break;

            // Genre and insurance follow the same insured-and-owned rule as race, birth date and
            // chip number.
            case R.id.layout_profil_animal_genre :
                // Si animal pas assuré et propriétaire
                if (!Boolean.TRUE.equals(animal.getAssureSolly()) && animal.getOwned()) {
                    // Lancement modif genre
                    ((ProfilAnimalActivity) getActivity()).goToGenreProfilAnimal("conserver_derniere_activity");
                };
                break;

            case R.id.layout_profil_animal_assurance :
                // Si animal pas assuré et propriétaire
                if (!Boolean.TRUE.equals(animal.getAssureSolly()) && animal.getOwned() ) {
                    // Lancement modif assurance
                    ((ProfilAnimalActivity) getActivity()).goToAssuranceProfilAnimal("conserver_derniere_activity");
                };
                break;

            // The passport screen needs WRITE_EXTERNAL_STORAGE and is opened through
            // MonCompagnonActivity, not ProfilAnimalActivity.
            case R.id.layout_profil_animal_passeport :
                // On vérifie les autorisations
                int permissionCheck = ActivityCompat.checkSelfPermission(getActivity(),
                        "android.permission.WRITE_EXTERNAL_STORAGE");
                // 0 is the value of PackageManager.PERMISSION_GRANTED.
                if (permissionCheck == 0) {
                    ((MonCompagnonActivity) getActivity()).goToPasseportProfilAnimal("conserver_derniere_activity");
                } else { // Demander la permission
                    // The permission is requested with request code 3 and the answer goes to the
                    // activity's onRequestPermissionsResult; this tap does not open the passport
                    // screen.
                    ActivityCompat.requestPermissions(getActivity(),
                            new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"},
                            3);
                }
                break;

            // Documents use the Permissions helper instead of a direct check; when it reports no
            // permission the helper is asked for access, and this tap does not navigate.
            case R.id.layout_profil_animal_documents :
                // On vérifie les autorisations
                if (Permissions.hasPermissionForTakePicture(getActivity())) {
                    ((MonCompagnonActivity) getActivity()).goToDocumentsProfilAnimal("conserver_derniere_activity");
                }
                else { // Demander la permission
                    Permissions.grantedAccessForTakePicture(getActivity());
                }
                break;

            // Opens the name and photo editor; this button is visible only for owned animals.
            case R.id.bouton_profil_animal_modifier_profil :
                ((ProfilAnimalActivity) getActivity()).goToModifierNomPhotoProfilAnimal("conserver_derniere_activity");
                break;

            // Reloads the animal again and refuses deletion with a dialog only when it exists, is
            // insured, is owned and has no death date. Example: an insured animal that is shared,
            // or one already declared dead, goes straight to the delete screen.
            case R.id.bouton_profil_animal_suppression_profil :
                MonCompagnonActivity monCompanionActivityAnimalSuppression = (MonCompagnonActivity) getActivity();
                idAnimal = monCompanionActivityAnimalSuppression.getPreferences().getString("application_animal_choice", "");
                Animal animalSuppression = MonCompagnonApplication.getPersistenceManager().getAnimalById(idAnimal);
                if (animalSuppression != null && Boolean.TRUE.equals(animalSuppression.getAssureSolly()) && animalSuppression.getOwned() && animalSuppression.getDateDeces() == null) {
                    ((ProfilAnimalActivity) getActivity()).openDialog(getActivity(), getResources().getString(R.string.profil_animal_suppression_animal_impossible_titre), getResources().getString(R.string.profil_animal_suppression_animal_impossible_message));
                }
                else {
                    Intent intent = new Intent(getActivity(), SuppressionProfilAnimalActivity.class);
                    // The receiving activity has to read the id under this exact extra key.
                    intent.putExtra("Id de l'animal", idAnimal);
                    startActivity(intent);
                }
                break;

            // Hands the declaration to the activity and hides the button as soon as that call
            // returns; later refreshes keep it hidden once a death date is stored.
            case R.id.bouton_profil_animal_declarer_deces :
                MonCompagnonActivity monCompagnonActivityDeces = (MonCompagnonActivity) getActivity();
                // On essaie de déclarer le décès de l'animal
                monCompagnonActivityDeces.declarerDeces(getActivity());
                // On cache le bouton
                declarerDeces.setVisibility(View.GONE);
                break;
        }

    }
}
