/*
 * Builds the screen for recording a medical act (an Acte) for an animal and saves it, or hands it
 * back to a rendezvous screen. onCreate reads the intent extras and a stored preference, then sets
 * the title, the act type code and which fields are visible for the chosen kind of act. It also
 * starts a chained load of the animal's causes, which ends in initCause filling the cause spinner.
 * On save, onClick checks the title and date, then picks a path: return the act to the rendezvous
 * screen, offer a rendezvous for a future date, or store it at once through ajouterActe.
 * onActivityResult merges the document URIs returned by the documents screen into the lists that
 * the save reads.
 */
package lorrebex.com.compagnon.ui.animal.profil.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import lorrebex.com.compagnon.MonCompagnonApplication;
import lorrebex.com.compagnon.R;
import lorrebex.com.compagnon.beans.database.Acte;
import lorrebex.com.compagnon.beans.database.Animal;
import lorrebex.com.compagnon.beans.database.Cause;
import lorrebex.com.compagnon.beans.database.Document;
import lorrebex.com.compagnon.beans.database.Rendezvous;
import lorrebex.com.compagnon.ui.MonCompagnonActivity;
import lorrebex.com.compagnon.ui.animal.profil.adapters.CauseAdapter;
import lorrebex.com.compagnon.utils.helpers.DateHelper;

/**
 * The activity is its own listener for clicks, for the date picker and for the cause and event
 * loading callbacks, so all of its state lives in the fields below and is shared between those
 * callbacks.
 */
public class ActeCreationActivity extends MonCompagnonActivity implements View.OnClickListener, DatePickerDialog.OnDateSetListener, MonCompagnonActivity.SaveListCauseListener, MonCompagnonActivity.SaveEvenementsListener {

    /**
     * Log tag, used when the typed date cannot be parsed and when a result comes back from another
     * screen.
     */
    private static final String TAG = " /// MON COMPAGNON /// ActeCreationActivity";
    /**
     * Name of the act. It is required, and if it is blank on save, erreurNom is shown and nothing
     * is stored.
     */
    @BindView(R.id.carnet_medical_nom_element)
    protected EditText titreItem;

    /**
     * Analysis sub-type spinner, filled from the examen array. Its selection sets idTypeActe to 1,
     * 2 or 3, but only on the paths where the type code is 4.
     */
    @BindView(R.id.carnet_medical_type)
    protected Spinner listType;
    /**
     * Cause spinner, filled by initCause once the causes have been loaded.
     */
    @BindView(R.id.carnet_medical_cause)
    protected Spinner listCause;

    @BindView(R.id.bouton_carnet_medical_enregistrer)
    protected Button enregistrer;
    /**
     * Date of the act. Tapping it opens the date picker, and on save its text is parsed with the
     * slash format from DateHelper.
     */
    @BindView(R.id.carnet_medical_date_diagnostic)
    protected EditText textDateChoisie;
    /**
     * Shown on save when the name is blank.
     */
    @BindView(R.id.erreur_nom_creation_acte)
    protected TextView erreurNom;
    /**
     * Shown on save when the date is blank and the act does not come from a rendezvous.
     */
    @BindView(R.id.erreur_date_creation_acte)
    protected TextView erreurDate;
    @BindView(R.id.carnet_medical_notes)
    protected EditText notes;

    /**
     * Tapping this field does not start text entry. It opens the documents screen instead.
     */
    @BindView(R.id.ajouter_documents)
    protected EditText ajouterDocuments;

    @BindView(R.id.titre_page)
    protected TextView titrePage;

    /**
     * Brand field. It is made visible for type codes 7, 8 and 9 and hidden for the other codes
     * that are handled.
     */
    @BindView(R.id.carnet_medical_marque)
    protected EditText marque;

    /**
     * Container of the analysis sub-type spinner. It is visible only for type code 4.
     */
    @BindView(R.id.container_carnet_medical_type)
    protected RelativeLayout type;

    /**
     * Container of the cause spinner. It is hidden when the act is opened from a cause, because
     * the cause is already known.
     */
    @BindView(R.id.container_carnet_medical_cause)
    protected RelativeLayout cause;

    /**
     * Shown by initCause when the animal has no cause.
     */
    @BindView(R.id.carnet_medical_cause_info_text_view)
    protected TextView infoAucuneCause;

    /**
     * Its text is replaced only when the item code is 7.
     */
    @BindView(R.id.titre_cause_specifique)
    protected TextView titreCauseSpecifique;

    // ArrayAdapters de chaque listes déroulantes
    private ArrayAdapter<CharSequence> adapterTypeExamen;
    private ArrayAdapter<CharSequence> adapterTypeActe;

    // Entier représentant les item choisis dans les listes déroulantes
    private int itemSelected;
    /**
     * Type code sent by the rendezvous screen. It is -1 when the screen is not opened from a
     * rendezvous.
     */
    private int itemSelectedFromRDV;

    /**
     * Act type as a string from 1 to 8. Values 1 to 3 are the analysis sub-types chosen by spinner
     * position, and the item codes 5, 7, 8, 9 and 10 map to 4, 5, 6, 7 and 8. It remains null if
     * no branch sets it.
     */
    private String idTypeActe;

    // Chaine de caractère provenant de la BDD
    private String idCause;
    /**
     * Animal that owns the act. It comes from the current animal, from the selected cause, or from
     * the owned animal chosen in the rendezvous spinner.
     */
    private String idAnimal;
    /**
     * A new random UUID is created on each save.
     */
    private String idActe;

    // Liste d'objets
    private List<Document> documents;
    /**
     * The "none" entry, with an empty id, that initCause appends at the end of the cause list.
     */
    private Cause causeAucun;
    /**
     * Acts that are waiting to be attached to a rendezvous. They travel between screens in the "
     * liste actes temporaires" extra, whose key starts with a space and must match exactly when
     * read.
     */
    private List<Acte> actesTemporaires;
    /**
     * Filled from persistence with the acts already stored for the rendezvous being edited.
     */
    private List<Acte> actesDejaCrees;
    /**
     * Latest list of new document URIs returned by the documents screen.
     */
    private ArrayList<String> newDocs;
    /**
     * All new document URIs collected so far, across several visits to the documents screen.
     */
    private ArrayList<String> docs;
    /**
     * Latest list of removed document URIs returned by the documents screen.
     */
    private ArrayList<String> oldDocuments;
    /**
     * All removed document URIs collected so far. They are used to filter docs and documents.
     */
    private ArrayList<String> oldDocumentsTemp;

    /**
     * Set when the item code is from 1 to 3, which means the act is opened from an existing cause.
     * It is passed on to ajouterActe.
     */
    private boolean isFromCause = false;
    /**
     * When set, the date field is hidden and the save returns the act to the rendezvous screen
     * instead of storing it.
     */
    private boolean fromRendezVous = false;
    private boolean isFromRendezVousCreation = false;
    private boolean isFromRendezVousModification = false;
    private boolean isFromVeterany = false;
    private boolean isFromVeteranyRecherche = false;
    private boolean isFromProfilAnimalAccueilFragment = false;

    /**
     * Index into the list of owned animals. -1 means the act belongs to the current animal.
     */
    private int positionSpinnerAnimaux = -1;

    /**
     * Rendezvous still being created. Its start date becomes the act date.
     */
    private Rendezvous rdvTemporaire;
    /**
     * Stored rendezvous being edited. Its id and start date go into the act.
     */
    private Rendezvous rdvDejaCree;

    private boolean isNewRdv;
    private int year;
    private int month;
    private int day;

    /**
     * Views must be bound before anything else touches them. After that, the fields are configured
     * in up to three passes: one for a type code coming from a rendezvous, one for item codes of 4
     * or more, and one for act types reached from a cause. Later passes overwrite the title and
     * type set by earlier ones.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acte_creation_carnet_medical_layout);
        // Every @BindView field stays null until this call has run.
        ButterKnife.bind(this);

        // The "no cause" notice stays hidden until initCause finds that the list is empty.
        infoAucuneCause.setVisibility(View.GONE);
        cause.setVisibility(View.VISIBLE);

        textDateChoisie.setOnClickListener(this);
        enregistrer.setOnClickListener(this);

        documents = new ArrayList<>();
        docs = new ArrayList<>();
        oldDocuments = new ArrayList<>();
        oldDocumentsTemp =  new ArrayList<>();

        // Item sélectionné, lu depuis les préférences.
        itemSelected = getPreferences().getInt("itemSelected", -1);
        // Stored in the field declared at the end of the class.
        acteTemporaire = (Acte) getIntent().getSerializableExtra("acte temporaire");
        rdvTemporaire = (Rendezvous) getIntent().getSerializableExtra("rdvTemporaire");
        isNewRdv = getIntent().getBooleanExtra("new rendez-vous",false);
        actesTemporaires = (List<Acte>) getIntent().getSerializableExtra(" liste actes temporaires");
        itemSelectedFromRDV = getIntent().getIntExtra("itemSelectedFromRDV", -1);
        fromRendezVous = getIntent().getBooleanExtra("formulaire_acte_d_ou_on_vient", false);

        isFromRendezVousCreation = getIntent().getBooleanExtra("isFromRDVCreation", false);
        isFromRendezVousModification = getIntent().getBooleanExtra("isFromRDVModification", false);
        isFromVeterany = getIntent().getBooleanExtra("isFromVeterinary", false);
        isFromVeteranyRecherche = getIntent().getBooleanExtra("isFromVeterinaryRecherche", false);
        positionSpinnerAnimaux = getIntent().getIntExtra("position dans le spinner pour les animaux dans rdv", -1);
        isFromProfilAnimalAccueilFragment = getIntent().getBooleanExtra("isFromProfilAnimalAccueilFragment", false);
        rdvDejaCree = (Rendezvous) getIntent().getSerializableExtra("rdvDejaCree");

        // Acte créé depuis un rendez-vous : configuration selon le type d'acte choisi.
        if (itemSelectedFromRDV != -1) {
            switch (itemSelectedFromRDV) {
                case 4:
                    type.setVisibility(View.VISIBLE);
                    titrePage.setText(R.string.carnet_medical_ajouter_analyse);
                    listType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            // Maps spinner position 0, 1 or 2 to type "1", "2" or "3". Any other
                            // position leaves the previous value.
                            if (position == 0)
                                idTypeActe = String.valueOf(1);
                            else if (position == 1)
                                idTypeActe = String.valueOf(2);
                            else if (position == 2)
                                idTypeActe = String.valueOf(3);
                        }
                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {
                        }
                    });
                    // On cache la marque
                    marque.setVisibility(View.GONE);
                    break;
                case 5:
                    titrePage.setText(R.string.carnet_medical_ajouter_chirurgie);
                    idTypeActe = String.valueOf(4);
                    type.setVisibility(View.GONE);
                    // On cache la marque
                    marque.setVisibility(View.GONE);
                    break;
                case 7:
                    titrePage.setText(R.string.carnet_medical_ajouter_vaccin);
                    idTypeActe = String.valueOf(5);
                    type.setVisibility(View.GONE);
                    // On affiche la marque
                    marque.setVisibility(View.VISIBLE);
                    break;
                case 8:
                    titrePage.setText(R.string.carnet_medical_ajouter_vermifuge);
                    idTypeActe = String.valueOf(6);
                    type.setVisibility(View.GONE);
                    // On affiche la marque
                    marque.setVisibility(View.VISIBLE);
                    break;
                case 9:
                    titrePage.setText(R.string.carnet_medical_ajouter_prise_medicaments);
                    idTypeActe = String.valueOf(7);
                    type.setVisibility(View.GONE);
                    // On affiche la marque
                    marque.setVisibility(View.VISIBLE);
                    break;
                case 10:
                    titrePage.setText(R.string.carnet_medical_ajouter_autre_acte_medical);
                    idTypeActe = String.valueOf(8);
                    type.setVisibility(View.GONE);
                    // On cache la marque
                    marque.setVisibility(View.GONE);
                    break;
            }
            // The date is not asked for because the act takes the rendezvous date when it is
            // saved.
            textDateChoisie.setVisibility(View.GONE);
            // Created before the load starts, because initCause appends it to the list once the
            // callbacks finish.
            causeAucun = new Cause("", getResources().getString(R.string.carnet_medical_aucun));
            idAnimal = getIdAnimalEnCours();
            // Starts the chain of loads. The "malad" load is followed by "accid" and then "aller"
            // through the callbacks below, and initCause runs at the end.
            recuperationListeCauses(getIdAnimalEnCours(), "malad", null, this);
        }


        // This can run as well as the rendezvous block above, in which case the cause load is
        // requested a second time.
        if (itemSelected >= 4) {
            if (itemSelected == 7) {
                // Only the vaccine code, 7, also changes the cause title.
                titreCauseSpecifique.setText(getResources().getString(R.string.carnet_medical_cause_specifique));
                marque.setVisibility(View.VISIBLE);
            } else if (itemSelected == 8) {
                marque.setVisibility(View.VISIBLE);
            } else if (itemSelected == 9) {
                marque.setVisibility(View.VISIBLE);
            } else {
                marque.setVisibility(View.GONE);
            }
            causeAucun = new Cause("", getResources().getString(R.string.carnet_medical_aucun));
            idAnimal = getIdAnimalEnCours();
            if (fromRendezVous) textDateChoisie.setVisibility(View.GONE);
            recuperationListeCauses(getIdAnimalEnCours(), "malad", null, this);
        }

        // The adapter is attached in every case, even though its spinner is shown only for code 4.
        adapterTypeExamen = ArrayAdapter.createFromResource(this,
                R.array.carnet_medical_list_type_examen,
                android.R.layout.simple_spinner_item);
        adapterTypeExamen
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        listType.setAdapter(adapterTypeExamen);

        // Sets the title and idTypeActe from the stored item code. This switch leaves the brand
        // visibility as the block above set it.
        switch (itemSelected) {
            case 4:
                type.setVisibility(View.VISIBLE);
                titrePage.setText(R.string.carnet_medical_ajouter_analyse);
                listType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        if (position == 0)
                            idTypeActe = String.valueOf(1);
                        else if (position == 1)
                            idTypeActe = String.valueOf(2);
                        else if (position == 2)
                            idTypeActe = String.valueOf(3);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });
                break;

            case 5:
                titrePage.setText(R.string.carnet_medical_ajouter_chirurgie);
                idTypeActe = String.valueOf(4);
                type.setVisibility(View.GONE);
                break;

            case 7:
                titrePage.setText(R.string.carnet_medical_ajouter_vaccin);
                idTypeActe = String.valueOf(5);
                type.setVisibility(View.GONE);
                break;

            case 8:
                titrePage.setText(R.string.carnet_medical_ajouter_vermifuge);
                idTypeActe = String.valueOf(6);
                type.setVisibility(View.GONE);
                break;
            case 9:
                titrePage.setText(R.string.carnet_medical_ajouter_prise_medicaments);
                idTypeActe = String.valueOf(7);
                type.setVisibility(View.GONE);
                break;

            case 10:
                titrePage.setText(R.string.carnet_medical_ajouter_autre_acte_medical);
                idTypeActe = String.valueOf(8);
                type.setVisibility(View.GONE);
                break;
        }

        // Item codes 1 to 3 mean the screen was opened from a cause. The actual act type is then
        // read from the acteSelectedFromCause extra.
        if (itemSelected > 0 && itemSelected < 4) {

            isFromCause = true;

            // Defaults to 0, which matches no case and leaves idTypeActe unset.
            int modeProvenance = getIntent().getIntExtra("acteSelectedFromCause", 0);
            Cause causeSelectionnee = (Cause) getIntent().getSerializableExtra("cause");

            // Without a cause, idAnimal and idCause keep their earlier values. A null idCause is
            // turned into an empty string on save.
            if (causeSelectionnee != null) {
                idAnimal = causeSelectionnee.getIdAnimal();
                idCause = causeSelectionnee.getId();

            }

            switch (modeProvenance) {

                case 4:
                    type.setVisibility(View.VISIBLE);
                    /* Permet de sélectionner le Type de l'acte qui correspond au tableau des Types, et de mettre à jour
                    * automatiquement le code de celui-ci.
                     */
                    listType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            if (position == 0){
                                idTypeActe = String.valueOf(1);
                                titrePage.setText(R.string.carnet_medical_ajouter_analyse);
                            }
                            else if (position == 1){
                                idTypeActe = String.valueOf(2);
                                titrePage.setText(R.string.carnet_medical_ajouter_analyse);
                            }
                            else if (position == 2) {
                                idTypeActe = String.valueOf(3);
                                titrePage.setText(R.string.carnet_medical_ajouter_analyse);
                            }
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {
                        }
                    });
                    // On cache la marque
                    marque.setVisibility(View.GONE);
                    break;

                case 5:
                    /* Met à jour le Type de l'acte associé de façon automatique dès lors qu'il est défini comme Chirurgie. Dans ce cas,
                    * le Type de l'acte doit être 4 et le layout Type doit être masqué.
                    */
                    type.setVisibility(View.GONE);
                    idTypeActe = String.valueOf(4);
                    titrePage.setText(R.string.carnet_medical_ajouter_chirurgie);
                    // On cache la marque
                    marque.setVisibility(View.GONE);
                    break;

                case 7:
                    /* Met à jour le Type de l'acte associé de façon automatique dès lors qu'il est défini comme Vaccin. Dans ce cas,
                    * le Type de l'acte doit être 5 et le layout Type doit être masqué.
                     */
                    type.setVisibility(View.GONE);
                    idTypeActe = String.valueOf(5);
                    titrePage.setText(R.string.carnet_medical_ajouter_vaccin);
                    // On affiche la marque
                    marque.setVisibility(View.VISIBLE);
                    break;

                case 8:
                    /* Met à jour le Type de l'acte associé de façon automatique dès lors qu'il est défini comme Vermifuge. Dans ce cas,
                    * le Type de l'acte doit être 6 et le layout Type doit être masqué.
                     */
                    type.setVisibility(View.GONE);
                    idTypeActe = String.valueOf(6);
                    titrePage.setText(R.string.carnet_medical_ajouter_vermifuge);
                    // On affiche la marque
                    marque.setVisibility(View.VISIBLE);
                    break;

                case 9:
                    /* Met à jour le Type de l'acte associé de façon automatique dès lors qu'il est défini comme Prise de médicaments. Dans ce cas,
                    * le Type de l'acte doit être 7 et le layout Type doit être masqué.
                     */
                    type.setVisibility(View.GONE);
                    idTypeActe = String.valueOf(7);
                    titrePage.setText(R.string.carnet_medical_ajouter_prise_medicaments);
                    // On affiche la marque
                    marque.setVisibility(View.VISIBLE);
                    break;

                case 10:
                    /* Met à jour le Type de l'acte associé de façon automatique dès lors qu'il est défini comme Autre acte médical. Dans ce cas,
                    * le Type de l'acte doit être 8 et le layout Type doit être masqué.
                     */
                    type.setVisibility(View.GONE);
                    idTypeActe = String.valueOf(8);
                    titrePage.setText(R.string.carnet_medical_ajouter_autre_acte_medical);
                    // On cache la marque
                    marque.setVisibility(View.GONE);
                    break;
            }

            cause.setVisibility(View.GONE);

        } else {
            // On the other paths, the date field is prefilled from the pending rendezvous start
            // date, formatted as dd/MM/yyyy, when that date exists and its text is not empty.
            if (rdvTemporaire != null && rdvTemporaire.getDateDebut() != null && checkString(rdvTemporaire.getDateDebut().toString())) {
                String dateString = rdvTemporaire.getDateDebut().
                        toString("dd/MM/yyyy");
                textDateChoisie.setText(dateString);
            }
        }

        // Permet d'ajouter des documents à l'acte.
        ajouterDocuments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> temp = new ArrayList<String>();
                if (docs != null) {
                    if (!oldDocumentsTemp.isEmpty()) {
                        for (int i = 0; i < docs.size(); i++) {
                            boolean trouve = false;
                            // Stops scanning as soon as a match is found.
                            for (int a = 0; trouve == false && a < oldDocumentsTemp.size(); a++) {
                                if (oldDocumentsTemp.get(a).equals(docs.get(i)))
                                    trouve = true;
                            }
                            if (trouve == false) temp.add(docs.get(i));
                        }
                    } else {
                        temp = docs;
                    }
                    goToDocumentsActe("conserver_derniere_activity", null, temp, null);
                } else goToDocumentsActe("conserver_derniere_activity", null, null, null);
            }
        });
    }


    /**
     * Loads the causes of idAnimal from persistence and always appends the "none" entry, so the
     * spinner is never empty. Choosing an entry stores its id in idCause, and the "none" entry
     * gives an empty id.
     */
    private void initCause() {
        // Permet de charger les Causes pour l'Animal correspondant à cet Acte
        List<Cause> causes = MonCompagnonApplication.getPersistenceManager().getListCauseByIdAnimal(idAnimal);
        // The check runs before the "none" entry is appended, so it really does detect an animal
        // with no cause.
        if (causes.size() == 0) infoAucuneCause.setVisibility(View.VISIBLE);
        causes.add(causeAucun);
        final CauseAdapter adapterCause = new CauseAdapter(ActeCreationActivity.this,
                android.R.layout.simple_spinner_item, causes);
        adapterCause.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        listCause.setAdapter(adapterCause);
        listCause.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent,
                                       View view, int position, long id) {
                Cause cause = adapterCause.getItem(position);
                idCause = cause.getId();
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * When the screen was opened from a rendezvous, going back returns to the creation or
     * modification screen, clears the back stack and keeps the pending acts. Otherwise the default
     * back action is used.
     */
    @Override
    public void onBackPressed() {

        if (fromRendezVous) {
            if (isFromRendezVousCreation) {
                goToRendezvousCreationFromActeCreation("supprimer_toute_la_pile", rdvTemporaire, actesTemporaires, isFromVeterany, isFromVeteranyRecherche, isFromProfilAnimalAccueilFragment, positionSpinnerAnimaux);
            } else if (isFromRendezVousModification) {
                // Reloads the acts stored for the rendezvous being edited before leaving.
                actesDejaCrees = MonCompagnonApplication.getPersistenceManager().getlistActeByIdRendezvous(rdvDejaCree.getId());
                goToRendezVousModificationFromActeCreation("supprimer_toute_la_pile", rdvDejaCree, actesTemporaires);
            }
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Dispatches the two click listeners set in onCreate: the date field opens the picker, and the
     * save button validates the form and saves.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.carnet_medical_date_diagnostic:
                showDatePickerDialog();
                break;
            case R.id.bouton_carnet_medical_enregistrer:
                erreurDate.setVisibility(View.GONE);
                erreurNom.setVisibility(View.GONE);

                // Both checks run, so the date error and the name error can be shown together.
                boolean erreurSaisie = false;
                // If the text does not parse, date stays at the current time and the failure is
                // only logged.
                Date date = new Date();
                Date maintenant = new Date();
                try {
                    date = DateHelper.getSdfDateWithSlash().parse(textDateChoisie.getText().toString());
                } catch (Exception e) {
                    Log.d(TAG, "Erreur de conversion de la string en date" + e.toString());
                }
                // Vérification de la date de l'acte.
                if (fromRendezVous) {
                    // La date n'est pas vérifiée car le champ reste invisible.
                } else if (!checkString(textDateChoisie.getText().toString())) {
                    erreurDate.setVisibility(View.VISIBLE);
                    erreurSaisie = true;
                }
                // Vérification du nom de l'acte.
                if (!checkString(titreItem.getText().toString())) {
                    erreurNom.setVisibility(View.VISIBLE);
                    erreurSaisie = true;
                }

                if (erreurSaisie == false) {
                    // The dash format is the string form that ajouterActe receives.
                    String dateChoisie = DateHelper.getSdfDateWithDash().format(date);
                    // Permet de nommer automatiquement l'acte qui va être inséré en BDD.
                    idActe = UUID.randomUUID().toString();
                    // An unset cause is stored the same way as the "none" entry, as an empty id.
                    if (idCause == null) idCause = "";

                    // Date de l'acte : celle du rendez-vous s'il y en a un, sinon la date saisie.
                    Date dateSoumise = maintenant;
                    if (isFromRendezVousCreation) {
                        if (rdvTemporaire.getDateDebut() != null) {
                            dateSoumise = rdvTemporaire.getDateDebut().toDate();
                        }
                    } else if (isFromRendezVousModification) {
                        if (rdvDejaCree.getDateDebut() != null) {
                            dateSoumise = rdvDejaCree.getDateDebut().toDate();
                        }
                    } else {
                        dateSoumise = date;
                    }
                    // An act from a rendezvous always goes back to it. Otherwise only a strictly
                    // future date opens the dialog, and past dates and the present moment are saved at once.
                    if (fromRendezVous || dateSoumise.after(maintenant)) {
                        if (fromRendezVous) {

                            // The pending list is read again from the same extra. A new empty list
                            // is used when the launching screen sent none.
                            List<Acte> tempList = (List<Acte>) getIntent().getSerializableExtra(" liste actes temporaires");
                            if (tempList != null) actesTemporaires = tempList;
                            else
                                actesTemporaires = new ArrayList<>();

                            // A fresh id, so that no pending or stored act shares it.
                            idActe = UUID.randomUUID().toString();

                            // Acte lié à un rendez-vous en cours de création.
                            if (isFromRendezVousCreation) {
                                // A position of -1 uses the current animal. Any other position
                                // indexes the owned animals in the order persistence returns them.
                                // For example, with [A owned, B not owned, C owned], position 1
                                // selects C.
                                if (positionSpinnerAnimaux == -1) {
                                    Acte acteAEnvoyer = new Acte(idActe, titreItem.getText().toString(), dateSoumise, idCause, documents, notes.getText().toString(), marque.getText().toString(), getIdAnimalEnCours(), String.valueOf(idTypeActe), "");
                                    actesTemporaires.add(acteAEnvoyer);
                                } else {
                                    List<Animal> animaux = MonCompagnonApplication.getPersistenceManager().getListAnimal();
                                    List<Animal> animauxPossessed = new ArrayList<>();
                                    for (int i = 0; i < animaux.size(); i++) {
                                        if (animaux.get(i).getOwned() == true) animauxPossessed.add(animaux.get(i));
                                    }
                                    idAnimal = animauxPossessed.get(positionSpinnerAnimaux).getId();
                                    Acte acteAEnvoyer = new Acte(idActe, titreItem.getText().toString(), dateSoumise, idCause, documents, notes.getText().toString(), marque.getText().toString(), idAnimal, String.valueOf(idTypeActe), "");
                                    actesTemporaires.add(acteAEnvoyer);
                                }
                                // Acte lié à un rendez-vous existant en modification.
                            } else if (isFromRendezVousModification) {
                                if (positionSpinnerAnimaux == -1) {
                                    // When a rendezvous is being edited, the act is linked to its
                                    // stored id. When a rendezvous is being created, an empty id
                                    // is used because the rendezvous has no id yet.
                                    Acte acteAEnvoyer = new Acte(idActe, titreItem.getText().toString(), dateSoumise, idCause, documents, notes.getText().toString(), marque.getText().toString(), getIdAnimalEnCours(), String.valueOf(idTypeActe), rdvDejaCree.getId());
                                    actesTemporaires.add(acteAEnvoyer);
                                } else {
                                    List<Animal> animaux = MonCompagnonApplication.getPersistenceManager().getListAnimal();
                                    List<Animal> animauxPossessed = new ArrayList<>();
                                    for (int i = 0; i < animaux.size(); i++) {
                                        if (animaux.get(i).getOwned() == true) animauxPossessed.add(animaux.get(i));
                                    }
                                    idAnimal = animauxPossessed.get(positionSpinnerAnimaux).getId();
                                    Acte acteAEnvoyer = new Acte(idActe, titreItem.getText().toString(), dateSoumise, idCause, documents, notes.getText().toString(), marque.getText().toString(), idAnimal, String.valueOf(idTypeActe), rdvDejaCree.getId());
                                    actesTemporaires.add(acteAEnvoyer);
                                }
                            }

                            // After the act is added to the pending list, control goes back to the
                            // rendezvous screen. On creation the act is also passed on its own; on
                            // modification both branches make the same call.
                            if (isFromRendezVousCreation) {
                                if (positionSpinnerAnimaux == -1) {
                                    Acte acteAEnvoyer = new Acte(idActe, titreItem.getText().toString(), dateSoumise, idCause, documents, notes.getText().toString(), marque.getText().toString(), getIdAnimalEnCours(), String.valueOf(idTypeActe), "");
                                    goToRendezVousTemporaireFromActeCreation("supprimer_toute_la_pile", acteAEnvoyer, rdvTemporaire, isFromRendezVousCreation, false, isFromRendezVousModification, isFromVeterany, isFromVeteranyRecherche, isFromProfilAnimalAccueilFragment, true, true, true, actesTemporaires, positionSpinnerAnimaux);
                                } else {
                                    Acte acteAEnvoyer = new Acte(idActe, titreItem.getText().toString(), dateSoumise, idCause, documents, notes.getText().toString(), marque.getText().toString(), idAnimal, String.valueOf(idTypeActe), "");

                                    goToRendezVousTemporaireFromActeCreation("supprimer_toute_la_pile", acteAEnvoyer, rdvTemporaire, isFromRendezVousCreation, false, isFromRendezVousModification, isFromVeterany, isFromVeteranyRecherche, isFromProfilAnimalAccueilFragment, true, true, true, actesTemporaires, positionSpinnerAnimaux);
                                }
                            } else if (isFromRendezVousModification) {
                                if (positionSpinnerAnimaux == -1) {
                                    goToRendezVousModificationFromActeCreation("supprimer_toute_la_pile", rdvDejaCree, actesTemporaires);
                                } else {
                                    goToRendezVousModificationFromActeCreation("supprimer_toute_la_pile", rdvDejaCree, actesTemporaires);
                                }
                            }
                        } else {
                            // Date future : propose de créer un rendez-vous pour cet acte.
                            final Date finalDateSoumise = date;
                            new AlertDialog.Builder(this)
                                    .setTitle(getResources().getString(R.string.carnet_medical_titre_dialog_prise_rdv_futur))
                                    .setMessage(getResources().getString(R.string.carnet_medical_message_dialog_prise_rdv_futur))
                                    .setNegativeButton(getResources().getString(R.string.non),
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                    // Stores the act exactly as the past-date path below
                                                    // does, using the date typed in the form.
                                                    ajouterActe(idActe, getIdAnimalEnCours(), String.valueOf(idTypeActe), idCause, titreItem.getText().toString(), marque.getText().toString(), notes.getText().toString(), dateChoisie, "", documents, true, itemSelected, isFromCause, false, null, null, false);
                                                }
                                            })
                                    .setPositiveButton(getResources().getString(R.string.oui),
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    Acte acteAEnvoyer = new Acte(idActe, titreItem.getText().toString(), finalDateSoumise, idCause, documents, notes.getText().toString(), marque.getText().toString(), getIdAnimalEnCours(), String.valueOf(idTypeActe), "");
                                                    goToRendezVousCreationFromActeCreation("conserver_derniere_activity", acteAEnvoyer);
                                                }
                                            })
                                    .show();
                        }
                    } else {
                        // A date in the past, or equal to the current moment, is stored at once
                        // without asking anything.
                        ajouterActe(idActe, getIdAnimalEnCours(), String.valueOf(idTypeActe), idCause, titreItem.getText().toString(), marque.getText().toString(), notes.getText().toString(), dateChoisie, "", documents, true, itemSelected, isFromCause, false, null, null, false);
                    }
                }
                break;

            default:
                break;
        }
    }

    /**
     * Opens the picker on today's date. The chosen date comes back through onDateSet.
     */
    public void showDatePickerDialog() {
        Calendar now = Calendar.getInstance();
        // Utilisation de la librairie MaterialDateTimePicker
        DatePickerDialog dpd = DatePickerDialog.newInstance(this, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
        dpd.show(getFragmentManager(), "DatePickerDialog");
    }

    @Override
    public void onDateSet(DatePickerDialog datePickerDialog, int year, int month, int day) {
        this.year = year;
        this.day = day;
        this.month = month;
        textDateChoisie.setText(DateHelper.formatDateWithZero(day, month, year));
    }

    /**
     * Handles the result of the documents screen (request code 256, RESULT_OK, non-null data). It
     * merges the returned lists into oldDocumentsTemp and docs, turns each new URI into a
     * Document, and then drops the Documents whose URI is in the removed set.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult");

        super.onActivityResult(requestCode, resultCode, data);
        // Retour de l'écran de gestion de documents de l'acte.
        if (requestCode == 256 && resultCode == RESULT_OK && data != null) {

            oldDocuments = data.getStringArrayListExtra("liste des documents supprimés");
            // The first time, oldDocumentsTemp takes the returned list itself. After that, the
            // returned entries are appended to it.
            if (oldDocuments.size() > 0) {
                // Si deja rempli
                if (oldDocumentsTemp.size() > 0) {
                    for (int i = 0; i < oldDocuments.size(); i++) {
                        oldDocumentsTemp.add(oldDocuments.get(i));
                    }
                } else {
                    // Si vide
                    oldDocumentsTemp = oldDocuments;
                }
            }

            List<String> listeNouveauxDocuments = data.getStringArrayListExtra("liste des nouveaux documents");
            newDocs = data.getStringArrayListExtra("liste des nouveaux documents");
            // docs is updated the same way: it takes the list itself when empty and has entries
            // appended otherwise.
            if (newDocs.size() > 0) {
                // Si deja rempli
                if (docs.size() > 0) {
                    for (int i = 0; i < newDocs.size(); i++) {
                        docs.add(newDocs.get(i));
                    }
                } else {
                    // Si vide
                    docs = newDocs;
                }
            }

            // Each new URI is read into bytes. An image that cannot be read opens one error
            // dialog, and the other images are still added.
            for (String s : listeNouveauxDocuments) {
                boolean erreur = false;
                Uri imageUri = Uri.parse(s);
                byte[] bytesImageDocument = convertImageToByte(ActeCreationActivity.this, imageUri);
                if (bytesImageDocument != null) {
                    Document document = new Document(null, idAnimal, bytesImageDocument, null, null, imageUri);
                    documents.add(document);
                } else {
                    erreur = true;
                }
                if (erreur == true)
                    openDialog(ActeCreationActivity.this, "Erreur", "Une erreur est survenue lors du traitement de l'image.");
            }
            // Les documents supprimés sont retirés de la liste de l'acte.
            for (int i = documents.size() - 1; i >= 0; i--) {
                // Compares using the string form of each Document's URI, the same form the removed
                // list holds.
                if (oldDocumentsTemp.contains(String.valueOf(documents.get(i).getFileUri()))) {
                    documents.remove(i);
                }
            }
        }
    }

    /**
     * Second link of the chain: after the "malad" causes, it requests the "accid" causes.
     */
    @Override
    public void onSaveListMaladies() {
        recuperationListeCauses(getIdAnimalEnCours(), "accid", null, this);
    }

    /**
     * Third link of the chain: after the "accid" causes, it requests the "aller" causes.
     */
    @Override
    public void onSaveListAccidents() {
        recuperationListeCauses(getIdAnimalEnCours(), "aller", null, this);
    }

    /**
     * Last link of the chain: the spinner is built only once all three categories have been
     * handled.
     */
    @Override
    public void onSaveListAllergies() {
        initCause();
    }


    /**
     * The event-loading callback builds the cause spinner from persistence as well.
     */
    @Override
    public void onSaveEvenementsEnd() {
        initCause();
    }

    /**
     * Act received in the "acte temporaire" extra in onCreate.
     */
    private Acte acteTemporaire;
}
