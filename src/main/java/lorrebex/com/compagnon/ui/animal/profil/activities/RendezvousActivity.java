package lorrebex.com.compagnon.ui.animal.profil.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.StringTokenizer;

import org.joda.time.LocalDateTime;

import lorrebex.com.compagnon.MonCompagnonApplication;
import lorrebex.com.compagnon.R;
import lorrebex.com.compagnon.beans.application.RowCarnetMedicalItem;
import lorrebex.com.compagnon.beans.database.Acte;
import lorrebex.com.compagnon.beans.database.Animal;
import lorrebex.com.compagnon.beans.database.Rendezvous;
import lorrebex.com.compagnon.beans.database.Typealerte;
import lorrebex.com.compagnon.ui.MonCompagnonActivity;
import lorrebex.com.compagnon.ui.animal.profil.adapters.ActeAdapter;
import lorrebex.com.compagnon.ui.animal.profil.adapters.AlertesAdapter;
import lorrebex.com.compagnon.ui.animal.profil.adapters.AnimalVeterinaireAdapter;
import lorrebex.com.compagnon.ui.animal.profil.adapters.AuteurAdapter;
import lorrebex.com.compagnon.ui.animal.veterinaire.VeterinaireRechercheActivity;
import lorrebex.com.compagnon.utils.helpers.DateHelper;

/**
 * Form screen for a rendez-vous with three modes, creation, visualisation and modification, chosen
 * from intent flags. The isFrom flags record which screen opened it and are sent on again so
 * navigation returns to the right place.
 */
public class RendezvousActivity extends MonCompagnonActivity implements DatePickerDialog.OnDateSetListener,
        TimePickerDialog.OnTimeSetListener, MonCompagnonActivity.SaveUnRendezvousListener, View.OnClickListener, ActeAdapter.ClickOnItemActe,
        AlertesAdapter.ClickOnItemAlertes, AuteurAdapter.ClickOnItemAuteur, MonCompagnonActivity.SaveListCauseListener, MonCompagnonActivity.UnlinkActeFromRDVListener {

    private static final String TAG = " /// MON COMPAGNON /// RendezvousActivity";

    // Ordre de remplissage des dates (false: date de debut, true: date de fin)
    private boolean isTwice;

    // layouts
    @BindView(R.id.edit) protected LinearLayout editLayout;
    @BindView(R.id.show) protected LinearLayout showLayout;
    @BindView(R.id.suppression_acte) protected LinearLayout containerSuppressionActe;
    @BindView(R.id.edit_show_rendez_vous) protected LinearLayout containerShowAndEditRendezVous;

    // boutons
    @BindView(R.id.creer_evenement) protected Button ajouterEvenement;
    @BindView(R.id.supprimer_evenement) protected Button supprimerEvenement;
    @BindView(R.id.bouton_oui) protected Button suppressionActe;
    @BindView(R.id.bouton_non) protected Button nonSuppressionActe;
    @BindView(R.id.ajouter_acte) protected LinearLayout ajouterActe;

    // Menu circulaire
    @BindView(R.id.modifier) protected TextView modifier;
    @BindView(R.id.valider) protected TextView valider;

    // Error textViews + titre page
    @BindView(R.id.erreur_edit_sujet) protected TextView erreurSujet;
    @BindView(R.id.erreur_edit_date_debut) protected TextView erreurDateDebut;
    @BindView(R.id.erreur_edit_date_fin) protected TextView erreurDateFin;
    @BindView(R.id.titre_page_ajout_modification_RDV) protected TextView titrePage;

    // Formulaire
    @BindView(R.id.evenement_date_heure_debut) protected EditText dateDebutEdit;
    @BindView(R.id.evenement_date_heure_fin) protected EditText dateFinEdit;
    @BindView(R.id.evenement_sujet) protected EditText sujet;
    @BindView(R.id.evenement_nom) protected EditText nomAuteur;
    @BindView(R.id.evenement_auteur) protected Spinner spinnerAuteur;
    @BindView(R.id.spinner_animaux_rdv_veterinaire) protected Spinner spinnerAnimaux;
    @BindView(R.id.evenement_lieu) protected EditText lieu;
    @BindView(R.id.evenement_alerte) protected Spinner spinnerAlerte;

    // le container où s'affiche la liste des actes
    @BindView(R.id.list_actes) protected RecyclerView listActes;

    // overlay
    @BindView(R.id.container_date_debut) protected LinearLayout containerDateDebut;
    @BindView(R.id.container_date_fin) protected LinearLayout containerDateFin;

    // Suppression acte from RDV
    @BindView(R.id.nom_suppression_acte_from_rdv) protected TextView nomActeASupprimer;
    @BindView(R.id.date_suppression_acte_from_rdv) protected TextView dateActeASupprimer;

    // Listes
    private List<Acte> actesDejaCrees;
    private List<Acte> actesTemporaires;
    private List<Acte> actesDuRdv;
    private List<RowCarnetMedicalItem> listRowCarnetMedicalItem;

    // Objets
    private Acte acteTemporaire;
    private Acte acteDejaCree;
    private Rendezvous rendezVousTemporaire;
    private Rendezvous rendezVousDejaCree;
    private Typealerte typealerte;

    // Variable date
    private int yearDateDebut = -1;
    private int monthDateDebut = -1;
    private int dayDateDebut = -1;
    /**
     * -1 means no time has been picked yet. The save check in onAfficheLeFormulaireCreation reads
     * hoursDateDebut and hoursDateFin for that purpose.
     */
    private int hoursDateDebut = -1;
    private int minutesDateDebut = -1;

    private int yearDateFin = -1;
    private int monthDateFin = -1;
    private int dayDateFin = -1;
    private int hoursDateFin = -1;
    private int minutesDateFin = -1;
    /**
     * Holds only the date part between onDateSet and onTimeSet; onTimeSet appends the time.
     */
    private String newDate;

    // LocalDate Joda Time
    private LocalDateTime dateDebut = null;
    private LocalDateTime dateFin = null;

    // Adapter
    private ActeAdapter adapter;

    // Variables booleennes
    private boolean isNewRdv;
    private boolean isInCreationRDV = false;
    private boolean isInVisualisationRDV = false;
    private boolean isInModificationRDV = false;
    private boolean isFromActeCreation = false;
    private boolean isFromActeVisualisation = false;
    private boolean isFromActeModification = false;
    private boolean isFromVeterinary = false;
    private boolean isFromVeterinaryRecherche = false;
    private boolean isFromProfilAnimalAccueilFragment = false;
    private boolean isFromRendezVousCreation = false;
    private boolean isFromRendezVousVisualisation = false;
    private boolean isFromRendezVousModification = false;
    private boolean isFromActeFromRendezVous = false;
    /**
     * Index into the snapshot of stored actes shown in the delete overlay. It is reset to 0 each
     * time the overlay opens.
     */
    private int positonInListeActeASupprimer = 0;
    /**
     * Index in the owned-animal list built by afficherSpinnerAnimaux, not in the full animal list.
     * -1 keeps the spinner default. It travels through intents so the selection is restored on
     * return.
     */
    private int positionSpinnerAnimaux = -1;

    // Objet necessaire à la transmission des donnees
    private String lieuVeterinaire;
    private String nomVeterinaire;

    // Type d'acte selectionne dans la liste des types d'actes
    private int itemSelectedGlobal;

    // ID Animal veterinaire
    private String idAnimalVeterinaire;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rendezvous_formulaire_layout);
        ButterKnife.bind(this);

        // On recupere si on est dans la page de creation/modification/visualisation des RDV
        isInCreationRDV = getIntent().getBooleanExtra(" goToRDVCreation", false);
        // Extra keys must match the sender character for character. These three start with a
        // space, as does the key of the temporary acte list.
        isInVisualisationRDV = getIntent().getBooleanExtra(" goToRDVVisualisation", false);
        isInModificationRDV = getIntent().getBooleanExtra(" goToRDVModification", false);

        // On recupere les actes ou l'on vient pour revenir a la bonne page
        isFromActeCreation = getIntent().getBooleanExtra("isFromActeCreation", false);
        isFromActeVisualisation = getIntent().getBooleanExtra("isFromActeVisualisation", false);
        isFromActeModification = getIntent().getBooleanExtra("isFromActeModification", false);

        // On recupere si l'on vient de fiche veterinaire
        isFromVeterinary = getIntent().getBooleanExtra("isFromVeterinary", false);
        isFromVeterinaryRecherche = getIntent().getBooleanExtra("isFromVeterinaryRecherche", false);

        // On recupere si l'on vient de l'accueil du profil animal
        isFromProfilAnimalAccueilFragment = getIntent().getBooleanExtra("isFromProfilAnimalAccueilFragment", false);

        // On recupere si l'on vient de la visualisation/creation/modification d'un RDV
        isFromRendezVousCreation = getIntent().getBooleanExtra("isFromRDVCreation", false);
        isFromRendezVousVisualisation = getIntent().getBooleanExtra("isFromRDVVisualisation", false);
        isFromRendezVousModification = getIntent().getBooleanExtra("isFromRDVModification", false);
        isFromActeFromRendezVous = getIntent().getBooleanExtra("retour au rendez-vous temporaire après création d'un acte temporaire", false);

        // On recupere la liste des actes et les actes
        actesTemporaires = (List<Acte>) getIntent().getSerializableExtra(" liste actes temporaires");
        acteTemporaire = (Acte) getIntent().getSerializableExtra("acte temporaire");
        acteDejaCree = (Acte) getIntent().getSerializableExtra("acte déjà crée");

        // On recupere le RDV (cree ou en cours de creation)
        rendezVousTemporaire = (Rendezvous) getIntent().getSerializableExtra("rdvTemporaire");
        rendezVousDejaCree = (Rendezvous) getIntent().getSerializableExtra("rdvDejaCree");

        // On recupere les donnees du veterinaire et la position dans le spinner des animaux
        lieuVeterinaire = getIntent().getStringExtra("lieu du vétérinaire");
        nomVeterinaire = getIntent().getStringExtra("nom du vétérinaire");
        positionSpinnerAnimaux = getIntent().getIntExtra("position dans le spinner pour les animaux dans rdv", -1);

        // On initialise la liste des actes d'un RDV
        actesDuRdv = new ArrayList<>();

        // On initialise la liste des actes du RDV deja cree
        if(rendezVousDejaCree != null) {
            // actesDejaCrees stays null when no stored rendez-vous was passed. The add-acte click
            // below uses that null to tell a fresh rendez-vous apart.
            actesDejaCrees = MonCompagnonApplication.getPersistenceManager().getlistActeByIdRendezvous(rendezVousDejaCree.getId());
        }

        // Remplissage du spinner Auteur
        AuteurAdapter spinnerAuteurAdapter = new AuteurAdapter(
                MonCompagnonApplication.getContext(),
                R.layout.item_general_view_selected,
                Arrays.asList(getResources().getStringArray(R.array.auteur_arrays)),
                this
        );
        spinnerAuteur.setAdapter(spinnerAuteurAdapter);

        // Remplissage du spinner Alertes
        AlertesAdapter spinnerAlerteAdapter = new AlertesAdapter(
                MonCompagnonApplication.getContext(),
                R.layout.item_general_view_selected,
                MonCompagnonApplication.getPersistenceManager().getListTypealerte(),
                this
        );
        spinnerAlerte.setAdapter(spinnerAlerteAdapter);

        // On initialise les donnees en fonction du type de vue dans laquel on est sur la page (creation/visualisation/modification) des RDV
        if (isInVisualisationRDV && (!isInCreationRDV && !isInModificationRDV)) {
            // Visualisation or modification is chosen only when its flag is the only one set.
            // Every other combination, including no flag at all, opens creation.
            rendezVousVisualisation(rendezVousDejaCree);
        } else if (isInModificationRDV && (!isInCreationRDV && !isInVisualisationRDV)) {
            rendezVousModification(rendezVousDejaCree);
        } else {
            rendezVousCreation();
        }

        // Au clic sur le layout pour la date de debut
        dateDebutEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isTwice tells onDateSet and onTimeSet which field to fill. In the acte flows
                // only the time picker opens, because onTimeSet takes the day from the acte.
                // Otherwise the date picker opens and chains into the time picker.
                isTwice = false;
                if (isFromActeCreation || isFromActeModification) {
                    showTimePickerDialog();
                } else {
                    showDatePickerDialog();
                }
            }
        });

        // The watcher is attached after the mode setup above. Text filled in by
        // rendezVousCreation, rendezVousModification or onSetLesDonnees therefore triggers neither
        // the default end time nor the acte date rewrite; only later edits of the start field do.
        dateDebutEdit.addTextChangedListener(textWatcher);

        // Au clic sur le layout pour la date de fin
        dateFinEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isTwice = true;
                if (isFromActeCreation || isFromActeModification) {
                    showTimePickerDialog();
                } else {
                    showDatePickerDialog();
                }
            }
        });

        // Au clic sur le bouton modifier
        modifier.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Creation and visualisation flags are cleared here; rendezVousModification sets
                // isInModificationRDV itself.
                isInCreationRDV = false;
                isInVisualisationRDV = false;
                rendezVousModification(rendezVousDejaCree);
            }
        });

        // Au clic sur le layout pour ajouter un evenement a la liste des actes
        ajouterActe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // On recupere le type acte grâce à la case qui se trouve dans la liste
                ArrayAdapter adapter = new ArrayAdapter<>(
                        RendezvousActivity.this,
                        R.layout.general_spinner_item,
                        Arrays.asList(getResources().getStringArray(R.array.carnet_medical_list_type_acte))
                );

                // On cree un nouvel objet rendezvous
                Rendezvous rendezvous = newRendezvous();

                // on verifie que l'utilisateur a bien rentre au moins une date de debut de rendez-vous
                if (isInCreationRDV && checkString(dateDebutEdit.getText().toString())) {
                    // newRendezvous above also parses the date fields into dateDebut and dateFin.
                    // In creation, the type dialog opens only when no acte list exists or when
                    // temporary actes exist.
                    if (isNewRdv && actesDejaCrees == null && actesTemporaires == null) {
                        dialogListeDeTypesCauses(RendezvousActivity.this, adapter, rendezvous, true, null, null);
                    } else if (isNewRdv && (actesTemporaires != null)) {
                        dialogListeDeTypesCauses(RendezvousActivity.this, adapter, rendezvous, true, null, actesTemporaires);
                    }
                } else if (isInCreationRDV && !checkString(dateDebutEdit.getText().toString())) {
                    erreurDateDebut.setVisibility(View.VISIBLE);
                    erreurDateDebut.setText(R.string.message_erreur_champs_incorrect_date_debut_rdv_acte);
                }

                // Ajout d'un acte a un rendez-vous en cours de modification
                if (isInModificationRDV) {
                    // In modification the stored rendez-vous is passed, with isTemporaire false.
                    if (!isNewRdv && (actesDejaCrees == null) && (actesTemporaires == null)) {

                        dialogListeDeTypesCauses(RendezvousActivity.this, adapter, rendezVousDejaCree, false, null, null);
                    } else if (!isNewRdv && ((actesDejaCrees != null) || (actesTemporaires != null))) {
                        dialogListeDeTypesCauses(RendezvousActivity.this, adapter, rendezVousDejaCree, false, actesDejaCrees == null ? null : actesDejaCrees, actesTemporaires == null ? null : actesTemporaires);
                    }
                }
            }
        });
    }



    /**
     * Runs after every change of the start field. It fills an empty end field with start plus one
     * hour, then gives every listed acte the start date and rebuilds the acte list. As a field
     * initializer it already exists when onCreate attaches it.
     */
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start,
                                      int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start,
                                  int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            //When User changed the Text

            Calendar c1 = Calendar.getInstance();
            // The two spaces between date and time must match the text built in onTimeSet, or the
            // parses below fail and keep c1 as it was.
            String DATE_FORMAT = "dd/MM/yyyy  HH:mm";
            SimpleDateFormat sdfRecup = new SimpleDateFormat(DATE_FORMAT);

            // On met la valeur par defaut sur date fin si l'on a une date de debut de rdv
            if (!checkString(dateFinEdit.getText().toString())) {
                try {
                    c1.setTime(sdfRecup.parse(dateDebutEdit.getText().toString()));
                } catch (ParseException e) {
                    Log.d(TAG, e.toString());
                }

                // Worked example: a start of 14:30 gives an end of 15:30, and 23:30 rolls over to
                // 00:30 on the next day through Calendar. If the start text did not parse, c1
                // still holds the current time, so the end becomes now plus one hour.
                c1.add(Calendar.HOUR_OF_DAY, 1);

                // hoursDateFin is set here so the save check sees an end time even though the time
                // picker was never opened for the end field.
                hoursDateFin = c1.get(Calendar.HOUR_OF_DAY);

                String dateOutput = sdfRecup.format(c1.getTime());
                dateFinEdit.setText(dateOutput);
            }

            // Les actes du rdv prennent la date de debut du rdv
            actesDuRdv.clear();
            // On verifie qu'il y a des actes temporaires
            if (actesTemporaires != null && actesTemporaires.size() > 0) {
                // Each acte's date is changed in place, so the objects held in actesTemporaires
                // and actesDejaCrees carry the new date too. Temporary actes are added before
                // stored ones.
                for (int i = 0 ; i < actesTemporaires.size() ; i++) {
                    Acte acteCree = actesTemporaires.get(i);

                    try {
                        c1.setTime(sdfRecup.parse(dateDebutEdit.getText().toString()));
                    } catch (ParseException e) {
                        Log.d(TAG, e.toString());
                    }

                    // If the parse fails, c1 keeps the last time it held: either the computed end
                    // or the current time.
                    acteCree.setDate(c1.getTime());

                    actesDuRdv.add(actesTemporaires.get(i));
                }
            }

            // On verifie qu'il y a des actes deja crees
            if (actesDejaCrees != null && actesDejaCrees.size() > 0) {
                for (int i = 0 ; i < actesDejaCrees.size() ; i++) {
                    Acte acteCree = actesDejaCrees.get(i);

                    try {
                        c1.setTime(sdfRecup.parse(dateDebutEdit.getText().toString()));
                    } catch (ParseException e) {
                        Log.d(TAG, e.toString());
                    }

                    acteCree.setDate(c1.getTime());
                    actesDuRdv.add(actesDejaCrees.get(i));
                }
            }

            // With no actes, the previous adapter stays in place. The list is replaced only when
            // there is something to show.
            if (actesDuRdv.size() > 0) {

                listRowCarnetMedicalItem = transformListActe(actesDuRdv);

                adapter = new ActeAdapter(listRowCarnetMedicalItem, RendezvousActivity.this);

                RecyclerView recyclerView = (RecyclerView) findViewById(R.id.list_actes);
                recyclerView.setLayoutManager(new LinearLayoutManager(RendezvousActivity.this, RecyclerView.VERTICAL, false));
                recyclerView.setAdapter(adapter);
            }
        }
    };

    /**
     * Methode de creation d'un rendez-vous
     */
    private void rendezVousCreation() {

        isNewRdv = true;
        showLayout.setVisibility(View.GONE);
        editLayout.setVisibility(View.VISIBLE);

        // Menu circulaire
        modifier.setVisibility(View.GONE);

        // bouton supprimer evenement
        supprimerEvenement.setVisibility(View.GONE);

        // Au choix de l'auteur, on affiche le champ nom si l'auteur n'est pas l'utilisateur
        spinnerAuteur.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Position 1 of auteur_arrays reveals the name field, and every other position
                // hides it. onSetLesDonnees and the veterinary flow select 1 for the same reason.
                switch (position) {
                    default:
                        findViewById(R.id.container_nom).setVisibility(View.GONE);
                        break;
                    case 1:
                        findViewById(R.id.container_nom).setVisibility(View.VISIBLE);
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                findViewById(R.id.container_nom).setVisibility(View.GONE);
            }
        });

        titrePage.setText(R.string.evenements_titre);

        // Initialisation si l'on vient de la creation, modification d'un acte
        if (isFromActeCreation) {
            // Creation from an acte fills the fields with the date-time format, while modification
            // from an acte uses the slash date format.
            String newActeDate = DateHelper.getSdfDateTime().format(acteTemporaire.getDate());
            // on set l'heure debut et date par defaut
            dateDebutEdit.setText(newActeDate);
            dateFinEdit.setText(newActeDate);

            // On initalise les heures
            hoursDateDebut = 0;
            // Hours are preset to 0 so the -1 checks at save time pass without opening the time
            // picker. The modification branch below does not preset them, so there a time must be
            // picked for both fields.
            hoursDateFin = 0;

            // Mise en place du formulaire d'un rendezvous
            onAfficheLeFormulaireCreation();
        } else if (isFromActeModification) {
            String newActeDate = DateHelper.getSdfDateWithSlash().format(acteDejaCree.getDate());
            // on set l'heure debut et date par defaut
            dateDebutEdit.setText(newActeDate);
            dateFinEdit.setText(newActeDate);

            // Mise en place du formulaire d'un rendezvous
            onAfficheLeFormulaireCreation();
        } else if (isFromActeFromRendezVous) { // retour rendez-vous temporaire apres creation d'un acte
            // Mise en place du formulaire d'un rendezvous
            onAfficheLeFormulaireCreation();

            // remplissage des donnees
            onSetLesDonnees(rendezVousTemporaire, actesTemporaires, null);
        } else if (isFromVeterinary || isFromVeterinaryRecherche || isFromProfilAnimalAccueilFragment) {
            // A rendez-vous passed back from another screen is restored as it is. Without one, the
            // veterinary flows prefill place and author from the veterinarian.
            if (rendezVousTemporaire != null) {
                // Affichage spinner animaux
                if (isFromVeterinaryRecherche || isFromVeterinary) {
                    afficherSpinnerAnimaux();
                }

                // Mise en place du formulaire d'un rendezvous
                onAfficheLeFormulaireCreation();

                // remplissage des donnees
                onSetLesDonnees(rendezVousTemporaire, actesTemporaires, actesDejaCrees);
            } else {
                if (isFromVeterinaryRecherche || isFromVeterinary) {
                    lieu.setText(lieuVeterinaire);
                    // Selecting position 1 reveals the name field, which is then filled with the
                    // veterinarian's name.
                    spinnerAuteur.setSelection(1);
                    nomAuteur.setText(nomVeterinaire);

                    // Affichage spinner animaux
                    afficherSpinnerAnimaux();

                    // Mise en place du formulaire d'un rendezvous
                    onAfficheLeFormulaireCreation();
                } else if (isFromProfilAnimalAccueilFragment) {
                    // Mise en place du formulaire d'un rendezvous
                    onAfficheLeFormulaireCreation();
                }
            }
        }
    }

    /**
     * Methode de visualisation d'un rendez-vous
     */
    private void rendezVousVisualisation(Rendezvous rendezvous) {

        // All three mode flags are set here so onClickItemActe, onClickOnItemAlerte and
        // onBackPressed follow the visualisation path.
        isInCreationRDV = false;
        isInVisualisationRDV = true;
        isInModificationRDV = false;

        titrePage.setText(R.string.evenements_rdv);
        showLayout.setVisibility(View.VISIBLE);
        editLayout.setVisibility(View.GONE);

        // Menu circulaire
        modifier.setVisibility(View.VISIBLE);
        valider.setVisibility(View.GONE);

        // Declarations
        TextView evenementSujet = (TextView) findViewById(R.id.evenement_sujet_show);
        TextView evenementDateHeureDebut = (TextView) findViewById(R.id.evenement_date_heure_debut_show);
        TextView evenementDateHeureFin = (TextView) findViewById(R.id.evenement_date_heure_fin_show);
        TextView evenementLieu = (TextView) findViewById(R.id.evenement_lieu_show);
        TextView evenementAuteur = (TextView) findViewById(R.id.evenement_nom_show);
        TextView evenementAlerte = (TextView) findViewById(R.id.evenement_alerte_show);
        LinearLayout listActeDetailLayout = (LinearLayout) findViewById(R.id.list_actes_detail_layout);

        RecyclerView listeActesDetail = (RecyclerView) findViewById(R.id.list_actes_detail);

        // getDateDebut is read without a null check, so a displayed rendez-vous must have a start
        // date. The end date may be null and then shows the placeholder.
        evenementSujet.setText(rendezvous.getSujet());

        // Date de debut du rdv
        evenementDateHeureDebut.setText(DateHelper.getSdfDateTime().format(rendezvous.getDateDebut().toDate()));

        // On verifie que l'on a une date de fin de rdv
        if (rendezvous.getDateFin() != null) {
            evenementDateHeureFin.setText(DateHelper.getSdfDateTime().format(rendezvous.getDateFin().toDate()));
        } else {
            evenementDateHeureFin.setText(getResources().getString(R.string.rien_a_afficher));
        }

        // On verifie que l'on a un lieu de rdv
        if (checkString(rendezvous.getLieu())) {
            evenementLieu.setText(rendezvous.getLieu());
        } else {
            evenementLieu.setText(getResources().getString(R.string.rien_a_afficher));
        }

        // On recupere le type d'alerte
        evenementAlerte.setText(recupererLibelleAlerte(rendezvous));

        // On verifie que l'on a un auteur de rdv
        if (checkString(rendezvous.getNomAuteur())) {
            evenementAuteur.setText(rendezvous.getNomAuteur());
        } else {
            // An empty author name is shown as the user.
            evenementAuteur.setText("Vous");
        }

        /*
        ------------------------------------------------------
            On verifie si on a une liste d'actes ou pas
         ------------------------------------------------------
        */

        // Si l'on vient de la creation d'un acte
        if (isFromRendezVousCreation && (isFromActeCreation || isFromActeModification)) {
            // After returning from acte creation or modification, the edit button stays visible
            // and the acte list is not reloaded.
            modifier.setVisibility(View.VISIBLE);
        } else if (isFromRendezVousCreation) {
            // On verifie si l'utilisateur est proprietaire de la fiche de l'animal ou non
            Animal animal = MonCompagnonApplication.getPersistenceManager().getAnimalById(rendezvous.getIdAnimal());
            // getAnimalById must return an animal here. The edit button is hidden when the user
            // does not own the animal.
            if (!animal.getOwned()) {
                modifier.setVisibility(View.GONE);
            } else {
                modifier.setVisibility(View.VISIBLE);
            }

            // On verifie si l'on a des actes crees dans la bdd
            actesDejaCrees = MonCompagnonApplication.getPersistenceManager().getlistActeByIdRendezvous(rendezvous.getId());

            // On verifie que l'on a une liste a afficher
            listRowCarnetMedicalItem = transformListActe(actesDejaCrees);

            if (listRowCarnetMedicalItem.size() > 0) {

                listActeDetailLayout.setVisibility(View.VISIBLE);
                adapter = new ActeAdapter(listRowCarnetMedicalItem, RendezvousActivity.this);
                listeActesDetail.setLayoutManager(new LinearLayoutManager(RendezvousActivity.this, RecyclerView.VERTICAL, false));
                listeActesDetail.setAdapter(adapter);
            }
        } else if (isFromRendezVousModification) {
            // On verifie si l'utilisateur est proprietaire de la fiche de l'animal ou non
            Animal animal = MonCompagnonApplication.getPersistenceManager().getAnimalById(rendezvous.getIdAnimal());
            if (!animal.getOwned()) {
                modifier.setVisibility(View.GONE);
            } else {
                modifier.setVisibility(View.VISIBLE);
            }

            // On verifie si l'on a des actes crees dans la bdd
            actesDejaCrees = MonCompagnonApplication.getPersistenceManager().getlistActeByIdRendezvous(rendezvous.getId());

            // On verifie que l'on a une liste a afficher
            listRowCarnetMedicalItem = transformListActe(actesDejaCrees);

            if (listRowCarnetMedicalItem.size() > 0) {

                listActeDetailLayout.setVisibility(View.VISIBLE);
                adapter = new ActeAdapter(listRowCarnetMedicalItem, RendezvousActivity.this);
                listeActesDetail.setLayoutManager(new LinearLayoutManager(RendezvousActivity.this, RecyclerView.VERTICAL, false));
                listeActesDetail.setAdapter(adapter);
            }
        } else if (isFromActeVisualisation || isFromActeModification) {
            // On verifie si l'utilisateur est proprietaire de la fiche de l'animal ou non
            Animal animal = MonCompagnonApplication.getPersistenceManager().getAnimalById(rendezvous.getIdAnimal());
            if (!animal.getOwned()) {
                modifier.setVisibility(View.GONE);
            } else {
                modifier.setVisibility(View.VISIBLE);
            }
        } else {
            // On verifie si l'utilisateur est proprietaire de la fiche de l'animal ou non
            Animal animal = MonCompagnonApplication.getPersistenceManager().getAnimalById(rendezvous.getIdAnimal());
            if (!animal.getOwned()) {
                modifier.setVisibility(View.GONE);
            } else {
                modifier.setVisibility(View.VISIBLE);
            }

            // On verifie si l'on a des actes crees dans la bdd
            actesDejaCrees = MonCompagnonApplication.getPersistenceManager().getlistActeByIdRendezvous(rendezvous.getId());

            // On verifie que l'on a une liste a afficher
            listRowCarnetMedicalItem = transformListActe(actesDejaCrees);

            if (listRowCarnetMedicalItem.size() > 0) {

                listActeDetailLayout.setVisibility(View.VISIBLE);
                adapter = new ActeAdapter(listRowCarnetMedicalItem, RendezvousActivity.this);
                listeActesDetail.setLayoutManager(new LinearLayoutManager(RendezvousActivity.this, RecyclerView.VERTICAL, false));
                listeActesDetail.setAdapter(adapter);
            }
        }
    }

    /**
     * Methode de modification d'un rendez-vous
     */
    private void rendezVousModification(Rendezvous rendezVousAModifier) {

        // Only isInModificationRDV is set here. Callers clear the other mode flags before calling.
        isInModificationRDV = true;

        titrePage.setText(R.string.evenements_titre_modifier);
        showLayout.setVisibility(View.GONE);
        editLayout.setVisibility(View.VISIBLE);

        // bouton creer evenement
        ajouterEvenement.setVisibility(View.GONE);
        supprimerEvenement.setVisibility(View.VISIBLE);

        // Menu circulaire
        valider.setVisibility(View.VISIBLE);
        modifier.setVisibility(View.GONE);

        // On recupere la liste des actes si il y en a
        actesDejaCrees = MonCompagnonApplication.getPersistenceManager().getlistActeByIdRendezvous(rendezVousAModifier.getId());

        onSetLesDonnees(rendezVousAModifier, actesTemporaires, actesDejaCrees);

        // Au clic sur l'icone supprimer
        supprimerEvenement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // on verifie si l'on a des actes
                if (actesDejaCrees.size() > 0) {

                    // With stored actes, each one is offered in turn in an overlay before the
                    // rendez-vous itself is deleted.
                    containerSuppressionActe.setVisibility(View.VISIBLE);
                    containerShowAndEditRendezVous.setVisibility(View.GONE);

                    // The map freezes each acte's index at the moment of the click, so later
                    // removals do not change which acte a position shows.
                    HashMap<Integer, Acte> listeActeSupprimer = new HashMap<>();
                    for (int i = 0 ; i < actesDejaCrees.size() ; i++) {
                        listeActeSupprimer.put(i, actesDejaCrees.get(i));
                    }

                    // On set le premier acte dans l'overlay
                    positonInListeActeASupprimer = 0;
                    onAfficheOverlaySuppresionAvecInfoActeASupprimer(listeActeSupprimer.get(positonInListeActeASupprimer));

                    /*
                     * Plusieurs onClick:
                     *      1) Oui ==> On enleve l'acte du RDV et on affiche l'acte suivant
                     *      2) Non ==> On affiche l'acte suivant, apres le dernier on supprime le RDV
                     */

                    suppressionActe.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // After the last acte, supprimerActeFromRDV is already deleting the rendez-vous.
                            if (positonInListeActeASupprimer >= actesDejaCrees.size()) {
                                return;
                            }

                            // On retire l'acte du RDV
                            supprimerActeFromRDV(
                                    listeActeSupprimer.get(positonInListeActeASupprimer).getIdAnimal(),
                                    listeActeSupprimer.get(positonInListeActeASupprimer).getId(),
                                    rendezVousAModifier,
                                    actesDejaCrees.size()-1,
                                    positonInListeActeASupprimer,
                                    null
                            );

                            // Yes unlinks the current acte and moves on. No moves on. After the
                            // last acte, either answer deletes the rendez-vous, as does having no
                            // actes.
                            positonInListeActeASupprimer += 1;

                            // on verifie si l'on a atteint la derniere position
                            if (positonInListeActeASupprimer < actesDejaCrees.size()) {
                                onAfficheOverlaySuppresionAvecInfoActeASupprimer(listeActeSupprimer.get(positonInListeActeASupprimer));
                            }
                        }
                    });

                    nonSuppressionActe.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            positonInListeActeASupprimer += 1;

                            if (positonInListeActeASupprimer < actesDejaCrees.size()) {
                                onAfficheOverlaySuppresionAvecInfoActeASupprimer(listeActeSupprimer.get(positonInListeActeASupprimer));
                            } else {
                                supprimerRendezvous(idAnimalVeterinaire == null ? getIdAnimalEnCours() : idAnimalVeterinaire, rendezVousAModifier);
                            }
                        }
                    });
                } else {
                    supprimerRendezvous(idAnimalVeterinaire == null ? getIdAnimalEnCours() : idAnimalVeterinaire, rendezVousAModifier);
                }
            }
        });

        // Au clic validation de la modification d'un evenement
        valider.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                boolean erreur = false;

                // Definition des dates de debut et de fin du RDV
                LocalDateTime dateDebutRDVLocaleDateTime = null;
                LocalDateTime dateFinRDVLocaleDateTime = null;

                // Both dates are parsed in one block. If the start fails, the end is not parsed
                // and both stay null, which skips the order check below.
                try {
                    dateDebutRDVLocaleDateTime = new LocalDateTime(DateHelper.getSdfDateTime().parse(dateDebutEdit.getText().toString()));
                    dateFinRDVLocaleDateTime = new LocalDateTime(DateHelper.getSdfDateTime().parse(dateFinEdit.getText().toString()));
                } catch (ParseException e) {
                    Log.e("Erreur", e.toString());
                }

                // on verifie le sujet
                if (!checkString(sujet.getText().toString())) {
                    erreurSujet.setVisibility(View.VISIBLE);
                    erreur = true;
                }

                // on verifie que l'utilisateur a bien rentre une date de debut de rendez-vous
                if (!checkString(dateDebutEdit.getText().toString())) {
                    erreurDateDebut.setVisibility(View.VISIBLE);
                    erreur = true;
                }

                // On verifie date debut et date fin
                if (dateDebutRDVLocaleDateTime != null && dateFinRDVLocaleDateTime != null) {
                    // after() is strict, so a start equal to the end is accepted.
                    if (dateDebutRDVLocaleDateTime.toDate().after(dateFinRDVLocaleDateTime.toDate())) {
                        erreurDateFin.setVisibility(View.VISIBLE);
                        erreurDateFin.setText(R.string.message_erreur_champs_incorrect_date_fin);
                        erreur = true;
                    }
                }

                // on verifie si il n'y a pas d'erreur avant d'update le rdv
                if (!erreur) {
                    // Set values
                    rendezVousAModifier.setSujet(sujet.getText().toString());
                    rendezVousAModifier.setDateDebut(dateDebutRDVLocaleDateTime);
                    rendezVousAModifier.setDateFin(dateFinRDVLocaleDateTime);
                    // The animal chosen in the animal spinner wins; without one, the current
                    // animal is used.
                    rendezVousAModifier.setIdAnimal(idAnimalVeterinaire == null ? getIdAnimalEnCours() : idAnimalVeterinaire);
                    rendezVousAModifier.setLieu(lieu.getText().toString());
                    rendezVousAModifier.setNomAuteur(nomAuteur.getText().toString());
                    rendezVousAModifier.setIdTypeAlert(((Typealerte) spinnerAlerte.getSelectedItem()).getId());
                    // The note is reset to 0.00 on every save.
                    rendezVousAModifier.setNotationVeterinaire(0.00);

                    // modification rendez-vous
                    if (isFromActeCreation) {
                        // When coming from acte creation, the rendez-vous is only shown again and
                        // is not passed to modifierRendezvous.
                        rendezVousVisualisation(rendezVousAModifier);
                    } else {
                        if (isFromActeVisualisation) {
                            modifierRendezvous(rendezVousAModifier, RendezvousActivity.this, null);
                        } else {
                            // on dit qu'il n'y a pas d'acte a update parmi les actes temporaires
                            rendezVousAModifier.setIdActe(null);
                            // Coming from acte visualisation, null is passed instead of the
                            // temporary actes.
                            modifierRendezvous(rendezVousAModifier, RendezvousActivity.this, actesTemporaires);
                        }
                    }
                }
            }
        });
    }

    /**
     * Methode qui affiche le spinner des animaux dont l'utilisateur est proprietaire
     */
    public void afficherSpinnerAnimaux() {
        // Only animals the user owns are listed.
        spinnerAnimaux.setVisibility(View.VISIBLE);

        // Remplissage du spinner animaux
        List<Animal> listAnimal = MonCompagnonApplication.getPersistenceManager().getListAnimal();
        List<Animal> listAnimalChecked = new ArrayList<>();

        for (int i = 0 ; i < listAnimal.size() ; i++) {
            if (listAnimal.get(i).getOwned()) {
                listAnimalChecked.add(listAnimal.get(i));
            }
        }

        AnimalVeterinaireAdapter spinnerAnimalAdapter = new AnimalVeterinaireAdapter(
                MonCompagnonApplication.getContext(),
                R.layout.item_general_view_selected,
                listAnimalChecked
        );

        spinnerAnimaux.setAdapter(spinnerAnimalAdapter);

        if (positionSpinnerAnimaux != -1) {
            spinnerAnimaux.setSelection(positionSpinnerAnimaux);
        }

        // The selection is read right away, so idAnimalVeterinaire is set even if the user never
        // touches the spinner.
        Animal animalItem = (Animal) spinnerAnimaux.getSelectedItem();
        if (animalItem != null) {
            idAnimalVeterinaire = animalItem.getId();
        }


        // Au choix d'un animal dans le spinner
        spinnerAnimaux.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // on recupere l'objet animal
                Animal animal = (Animal) parent.getSelectedItem();
                // position refers to the owned-animal list and is kept for the outgoing intents.
                idAnimalVeterinaire = animal.getId();
                positionSpinnerAnimaux = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Methode qui permet d'afficher l'acte à supprimer du rendez-vous
     * param: l'acte de la liste d'actes du RDV dont on veut avoir le nom + date
     */
    private void onAfficheOverlaySuppresionAvecInfoActeASupprimer(Acte acte) {
        nomActeASupprimer.setText(acte.getNom());

        String dateActe;
        // A null or unformattable date shows as empty text instead of stopping the overlay.
        try {
            dateActe = DateHelper.getSdfDateWithSlash().format(acte.getDate());
        } catch (Exception e) {
            dateActe = "";
            Log.d(TAG, e.toString());
        }

        dateActeASupprimer.setText(dateActe);
    }

    /**
     * Methode qui met en place le formulaire de creation d'un rendez-vous
     */
    private void onAfficheLeFormulaireCreation() {
        // The add button's listener reads the form at click time, not when it is bound.
        isNewRdv = true;

        valider.setVisibility(View.GONE);
        supprimerEvenement.setVisibility(View.GONE);
        ajouterEvenement.setVisibility(View.VISIBLE);

        ajouterEvenement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // creation d'un rendez-vous
                Rendezvous rendezvous = newRendezvous();

                // newRendezvous above reparses the fields into dateDebut and dateFin, which the
                // order and past-date checks below read.
                boolean erreur = false;

                // On reinitialise les erreurs
                erreurSujet.setVisibility(View.GONE);
                erreurDateFin.setVisibility(View.GONE);
                erreurDateDebut.setVisibility(View.GONE);

                // on verifie le sujet
                if (!checkString(sujet.getText().toString())) {
                    erreurSujet.setVisibility(View.VISIBLE);
                    erreurSujet.setText(getResources().getString(R.string.message_erreur_champs_requis));
                    sujet.requestFocus();
                    erreur = true;
                } else {
                    // Fields are checked in the order subject, start, end, and only the first
                    // failing one gets focus. A rendez-vous restored from an intent has filled
                    // fields but -1 hours, so there the text is checked instead.
                    if (hoursDateDebut == -1 && (isFromActeCreation || isFromActeModification)) {
                        erreurDateDebut.setVisibility(View.VISIBLE);
                        erreurDateDebut.setText(getResources().getString(R.string.message_erreur_champs_incorrect_date_hours));
                        dateDebutEdit.requestFocus();
                        erreur = true;
                    } else if (hoursDateDebut == -1 && rendezVousTemporaire != null) {
                        // on verifie que l'utilisateur a bien rentre une date de debut de rendez-vous
                        if (!checkString(dateDebutEdit.getText().toString())) {
                            erreurDateDebut.setVisibility(View.VISIBLE);
                            erreurDateDebut.setText(getResources().getString(R.string.message_erreur_champs_requis));
                            dateDebutEdit.requestFocus();
                            erreur = true;
                        }
                    } else {
                        if (hoursDateDebut == -1) {
                            erreurDateDebut.setVisibility(View.VISIBLE);
                            erreurDateDebut.setText(getResources().getString(R.string.message_erreur_champs_requis));
                            dateDebutEdit.requestFocus();
                            erreur = true;
                        } else {
                            if (hoursDateFin == -1 && (isFromActeCreation || isFromActeModification)) {
                                erreurDateFin.setVisibility(View.VISIBLE);
                                erreurDateFin.setText(getResources().getString(R.string.message_erreur_champs_incorrect_date_hours));
                                dateFinEdit.requestFocus();
                                erreur = true;
                            } else if (hoursDateFin == -1 && rendezVousTemporaire != null) {
                                // on verifie que l'utilisateur a bien rentre une date de fin de rendez-vous
                                if (!checkString(dateFinEdit.getText().toString())) {
                                    erreurDateFin.setVisibility(View.VISIBLE);
                                    erreurDateFin.setText(getResources().getString(R.string.message_erreur_champs_requis));
                                    dateFinEdit.requestFocus();
                                    erreur = true;
                                }
                            } else {
                                if (hoursDateFin == -1) {
                                    erreurDateFin.setVisibility(View.VISIBLE);
                                    erreurDateFin.setText(getResources().getString(R.string.message_erreur_champs_requis));
                                    dateFinEdit.requestFocus();
                                    erreur = true;
                                }
                            }
                        }
                    }
                }

                /*
                 * DATEDEBUT && DATEFIN
                 */
                if (!erreur) {
                    // le RDV
                    Date rendezvousDate = new Date();

                    // On teste si la date de debut est apres la date de fin
                    if (dateDebut.toDate().after(dateFin.toDate())) {
                        erreurDateDebut.setVisibility(View.VISIBLE);
                        erreurDateDebut.setText(getResources().getString(R.string.message_erreur_champs_incorrect_date_debut));
                        erreurDateFin.setVisibility(View.VISIBLE);
                        erreurDateFin.setText(getResources().getString(R.string.message_erreur_champs_incorrect_date_fin));

                        dateDebutEdit.requestFocus();
                    } else {
                        // On verifie si la date n'est pas une date passée
                        boolean isDateDebutOk = !dateDebut.toDate().before(rendezvousDate);

                        // The start must not be earlier than the moment of the click.
                        if (!isDateDebutOk) {
                            erreurDateDebut.setVisibility(View.VISIBLE);
                            erreurDateDebut.setText(getResources().getString(R.string.message_erreur_champs_incorrect_date_debut_rdv));
                            dateDebutEdit.requestFocus();
                        } else {
                            // Cas de l'enregistrement depuis le veterinaire ou le profil animal
                            if (isFromVeterinary || isFromProfilAnimalAccueilFragment || isFromVeterinaryRecherche){
                                // The veterinary and profile origins save through
                                // ajouterRendezvous, and the acte origins through
                                // ajouterRendezVousDepuisActe. With none of these flags set, the
                                // click saves nothing.
                                ajouterRendezvous(rendezvous, actesTemporaires, RendezvousActivity.this, isFromVeterinary, isFromVeterinaryRecherche, isFromProfilAnimalAccueilFragment);
                            } else {
                                /*
                                 * Creation du rdv lie a un acte
                                 * true : acte temporaire (en cours de creation)
                                 * false : acte deja cree
                                 */
                                if (isFromActeCreation) {
                                    ajouterRendezVousDepuisActe(rendezvous, acteTemporaire, true);
                                } else if (isFromActeModification) {
                                    ajouterRendezVousDepuisActe(rendezvous, acteDejaCree, false);
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Methode qui permet de remplir le formulaire avec les donnees passees en parametres
     * param: l'objet rendezvous, les actes en cours de creation, la liste des actes
     */
    private void onSetLesDonnees(Rendezvous rendezvous, List<Acte> actesNouveaux, List<Acte> actesDejaCrees) {
        // Fills the form without touching the mode flags, except in modification, where isNewRdv
        // becomes false.
        sujet.setText(rendezvous.getSujet());
        if (rendezvous.getDateDebut() != null) {
            dateDebutEdit.setText(DateHelper.getSdfDateTime().format(rendezvous.getDateDebut().toDate()));
        }
        if (rendezvous.getDateFin() != null) {
            dateFinEdit.setText(DateHelper.getSdfDateTime().format(rendezvous.getDateFin().toDate()));
        }
        lieu.setText(rendezvous.getLieu());

        if (checkString(rendezvous.getNomAuteur())) {
            findViewById(R.id.container_nom).setVisibility(View.VISIBLE);
            nomAuteur.setText(rendezvous.getNomAuteur());
            spinnerAuteur.setSelection(1);
        } else {
            findViewById(R.id.container_nom).setVisibility(View.GONE);
        }

        // On parcourt la liste des alertes pour selectionner la bonne alerte dans le spinner
        for (int i = 0; i < spinnerAlerte.getAdapter().getCount(); i++) {
            // typealerte is set only by recupererLibelleAlerte, so without a prior visualisation
            // it is null and no alert is selected. Items are matched by toString against the
            // label, and the last match wins.
            if (typealerte != null &&  spinnerAlerte.getItemAtPosition(i).toString().equals(typealerte.getLibelle())) {
                spinnerAlerte.setSelection(i);
            }
        }

        if (isInCreationRDV) {
            if (actesNouveaux != null && actesNouveaux.size() > 0) {

                listRowCarnetMedicalItem = transformListActe(actesNouveaux);

                adapter = new ActeAdapter(listRowCarnetMedicalItem, RendezvousActivity.this);

                RecyclerView recyclerView = (RecyclerView) findViewById(R.id.list_actes);
                recyclerView.setLayoutManager(new LinearLayoutManager(RendezvousActivity.this, RecyclerView.VERTICAL, false));
                recyclerView.setAdapter(adapter);
            }
        } else if (isInModificationRDV) {
            // Modification reached from an acte screen shows no acte list.
            isNewRdv = false;
            if (isFromActeCreation || isFromActeVisualisation || isFromActeModification) {
                // rien a afficher
            } else {
                actesDuRdv.clear();
                // On verifie qu'il y a des actes temporaires
                if (actesNouveaux != null && actesNouveaux.size() > 0) {
                    // Same order as the text watcher: temporary actes first, then stored ones.
                    for (int i = 0 ; i < actesNouveaux.size() ; i++) {
                        actesDuRdv.add(actesNouveaux.get(i));
                    }
                }

                // On verifie qu'il y a des actes deja crees
                if (actesDejaCrees != null && actesDejaCrees.size() > 0) {
                    for (int i = 0 ; i < actesDejaCrees.size() ; i++) {
                        actesDuRdv.add(actesDejaCrees.get(i));
                    }
                }

                if (actesDuRdv.size() > 0) {

                    listRowCarnetMedicalItem = transformListActe(actesDuRdv);

                    adapter = new ActeAdapter(listRowCarnetMedicalItem, RendezvousActivity.this);

                    RecyclerView recyclerView = (RecyclerView) findViewById(R.id.list_actes);
                    recyclerView.setLayoutManager(new LinearLayoutManager(RendezvousActivity.this, RecyclerView.VERTICAL, false));
                    recyclerView.setAdapter(adapter);
                }
            }
        }
    }

    /**
     * @return rendezvous
     * Methode qui permet de creer un rendez-vous
     */
    private Rendezvous newRendezvous() {
        // Joda time
        try {
            // dateDebut and dateFin are fields. If a parse fails they keep their previous value,
            // which is null before any successful parse.
            dateDebut = new LocalDateTime(DateHelper.getSdfDateTime().parse(dateDebutEdit.getText().toString()));
            dateFin = new LocalDateTime(DateHelper.getSdfDateTime().parse(dateFinEdit.getText().toString()));
        } catch (ParseException e) {
            Log.e("Erreur", e.toString());
        }

        // On cree l'objet avec les donnees utilisateur
        Rendezvous rendezvous = new Rendezvous(
                String.valueOf(System.currentTimeMillis()),
                sujet.getText().toString(),
                dateDebut,
                dateFin,
                null,
                idAnimalVeterinaire == null ? getIdAnimalEnCours() : idAnimalVeterinaire,
                lieu.getText().toString(),
                nomAuteur.getText().toString(),
                ((Typealerte) spinnerAlerte.getSelectedItem()).getId(),
                0.00d
        );

        // The id is the creation time in milliseconds, as a string, so that no earlier rendez-vous
        // nor its calendar event shares it; the server gives the saved copy its own. The alert
        // spinner must have a selection, or getId is called on null.
        return rendezvous;
    }

    /**
     * Methode qui permet de recuperer le libelle de l'alerte selon son id
     * params: l'objet rendezvous
     */
    private String recupererLibelleAlerte(Rendezvous rendezvous) {

        if (checkString(rendezvous.getIdTypeAlert())) {
            // This also stores the found type in the typealerte field, which onSetLesDonnees later
            // uses to preselect the alert.
            typealerte = MonCompagnonApplication.getPersistenceManager().getTypealerteById(rendezvous.getIdTypeAlert());
            if (typealerte != null) {
                return typealerte.getLibelle();
            }
        }

        return "";
    }

    /**
     * Methode qui affiche le calendrier avec la date du jour par defaut
     */
    private void showDatePickerDialog() {

        // date du jour
        Calendar calendar = Calendar.getInstance();

        // on set les donnees par defaut qui seront affichees dans le datapickerlayout
        DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(this, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

        // Opens on today's date; the chosen date arrives in onDateSet.
        datePickerDialog.show(getFragmentManager(), "DatePickerDialog");
    }

    /**
     * Methode qui affiche le choix de l'heure avec l'heure actuelle par defaut
     */
    private void showTimePickerDialog() {

        Calendar calendar = Calendar.getInstance();

        // on set les donnees par defaut qui seront affichees dans le timepickerlayout
        TimePickerDialog timePickerDialog = TimePickerDialog.newInstance(this, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true);

        // Uses 24-hour mode, starting at the current hour and minute. The tag is the same as the
        // date picker's.
        timePickerDialog.show(getFragmentManager(), "DatePickerDialog");
    }

    /**
     * @param view
     * @param year
     * @param monthOfYear
     * @param dayOfMonth
     *
     * Methode qui permet de recuperer les datas de la date selectionnee
     */
    @Override public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {

        if (isTwice) {
            yearDateFin = year;
            monthDateFin = monthOfYear;
            dayDateFin = dayOfMonth;
        } else {
            yearDateDebut = year;
            monthDateDebut = monthOfYear;
            dayDateDebut = dayOfMonth;
        }

        // monthOfYear is 0-based, as in Calendar, and is passed on unchanged.
        newDate = DateHelper.formatDateWithZero(dayOfMonth, monthOfYear, year);

        // lancement heure de debut
        showTimePickerDialog();
    }

    /**
     * @param view
     * @param hourOfDay
     * @param minute
     * @param second
     *
     * Methode qui permet de recuperer les datas de l'heure selectionnee
     */
    @Override public void onTimeSet(TimePickerDialog view, int hourOfDay, int minute, int second) {

        // Si isFromActeCreation or isFromActeModification
        if (isFromActeCreation || isFromActeModification) {
            // In the acte flows the day comes from the acte, not from a date picker, because the
            // date fields open only the time picker there. If neither acte is present, actedate
            // stays empty and the first nextToken throws NoSuchElementException.
            String actedate = "";
            if (acteTemporaire != null) {
                actedate = DateHelper.getSdfDateWithSlash().format(acteTemporaire.getDate());
            } else if (acteDejaCree != null) {
                actedate = DateHelper.getSdfDateWithSlash().format(acteDejaCree.getDate());
            }

            // On decoupe la date dd/MM/yyyy avec le delimiteur "/"
            StringTokenizer tokens = new StringTokenizer(actedate, "/");

            //"dd" in substring generated from dateString variable:
            String dd = tokens.nextToken();

            //"mm" in substring generated from dateString variable:
            String mm = tokens.nextToken();

            //"yy" in substring generated from dateString variable:
            String yyyy = tokens.nextToken();

            // Start and end both take the acte's day. Only the picked hour and minute differ
            // between the two fields.
            yearDateFin = Integer.valueOf(yyyy);
            monthDateFin = Integer.valueOf(mm);
            dayDateFin = Integer.valueOf(dd);

            yearDateDebut = Integer.valueOf(yyyy);
            monthDateDebut = Integer.valueOf(mm);
            dayDateDebut = Integer.valueOf(dd);

            // The acte date is split as dd/MM/yyyy, so the month token is 1-based. Subtracting 1
            // gives the 0-based month that onDateSet passes to formatDateWithZero. For the tokens
            // 07 and 03, the call receives day 7 and month 2.
            newDate = DateHelper.formatDateWithZero(Integer.valueOf(dd), Integer.valueOf(mm)-1, Integer.valueOf(yyyy));
            newDate += "  " + DateHelper.formatTimeWithZero(String.valueOf(hourOfDay), String.valueOf(minute));
        } else {
            // Outside the acte flows, newDate already holds the date part set by onDateSet. Two
            // spaces separate date and time, matching the "dd/MM/yyyy  HH:mm" pattern the text
            // watcher parses.
            newDate += "  " + DateHelper.formatTimeWithZero(String.valueOf(hourOfDay), String.valueOf(minute));
        }

        // Setting the start text triggers the watcher, which may fill the end. Setting the end
        // text does not.
        if (isTwice) {
            hoursDateFin = hourOfDay;
            minutesDateFin = minute;
            dateFinEdit.setText(newDate);
        } else {
            hoursDateDebut = hourOfDay;
            minutesDateDebut = minute;
            dateDebutEdit.setText(newDate);
        }
    }

    /**
     * @param rendezvous
     *
     * Methode qui est un callback et qui appelle la methode de visualisation du rendez-vous
     */
    @Override
    public void onSaveUnRendezvousEnd(Rendezvous rendezvous){
        // The flags switch to visualisation with creation as the origin, so the acte list and back
        // navigation follow that path.
        isInCreationRDV = false;
        isInVisualisationRDV = true;
        isFromRendezVousCreation = true;
        rendezVousDejaCree = rendezvous;
        rendezVousVisualisation(rendezvous);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onClickOnItemAlerte(int position) {

        if (isInCreationRDV) {
            // position is an index into getListTypealerte, so the spinner must list the types in
            // that same order. In creation the value goes to rendezVousTemporaire, which is
            // non-null only when it came in the intent.
            if (rendezVousTemporaire != null) {
                rendezVousTemporaire.setIdTypeAlert(MonCompagnonApplication.getPersistenceManager().getListTypealerte().get(position).getId());
            }
        } else if (isInModificationRDV) {
            rendezVousDejaCree.setIdTypeAlert(MonCompagnonApplication.getPersistenceManager().getListTypealerte().get(position).getId());
        }
    }

    /**
     * Methode qui permet de naviguer vers la page de visualisation d'un acte depuis le rendez-vous
     * @param acte
     */
    @Override
    public void onClickItemActe(Acte acte) {

        // Every branch sends the origin flags and the animal spinner position, so the acte screen
        // can come back to this same mode.
        Intent intent = new Intent(RendezvousActivity.this, ActeVisualisationActivity.class);

        if (isInCreationRDV) {
            intent.putExtra("isFromRDVCreation", true);
            intent.putExtra(" liste actes temporaires", (Serializable) actesTemporaires);
            intent.putExtra("acte séléctionné à partie d'un rdv", acte);

            // on reenvoie les infos de provenance pour revenir a la bonne page
            intent.putExtra("isFromVeterinary", isFromVeterinary);
            intent.putExtra("isFromVeterinaryRecherche", isFromVeterinaryRecherche);
            intent.putExtra("position dans le spinner pour les animaux dans rdv", positionSpinnerAnimaux);
            intent.putExtra("isFromProfilAnimalAccueilFragment", isFromProfilAnimalAccueilFragment);

            // on recupere le rendez-vous Temporaire
            intent.putExtra("rdvTemporaire", newRendezvous());
        } else if (isInVisualisationRDV) {
            intent.putExtra("isFromRDVVisualisation", true);

            // on reenvoie les infos de provenance pour revenir a la bonne page
            intent.putExtra("isFromVeterinary", isFromVeterinary);
            intent.putExtra("isFromVeterinaryRecherche", isFromVeterinaryRecherche);
            intent.putExtra("position dans le spinner pour les animaux dans rdv", positionSpinnerAnimaux);
            intent.putExtra("isFromProfilAnimalAccueilFragment", isFromProfilAnimalAccueilFragment);

            // On recupere l'acte select
            intent.putExtra("acte séléctionné à partie d'un rdv", acte);
            intent.putExtra("rdvDejaCree", rendezVousDejaCree);
            intent.putExtra(" liste actes temporaires", (Serializable) actesTemporaires);
        } else if (isInModificationRDV) {
            intent.putExtra("isFromRDVModification", true);

            // on reenvoie les infos de provenance pour revenir a la bonne page
            intent.putExtra("isFromVeterinary", isFromVeterinary);
            intent.putExtra("isFromVeterinaryRecherche", isFromVeterinaryRecherche);
            intent.putExtra("position dans le spinner pour les animaux dans rdv", positionSpinnerAnimaux);
            intent.putExtra("isFromProfilAnimalAccueilFragment", isFromProfilAnimalAccueilFragment);

            // On recupere l'acte select
            intent.putExtra("acte séléctionné à partie d'un rdv", acte);
            intent.putExtra("rdvDejaCree", rendezVousDejaCree);
            intent.putExtra(" liste actes temporaires", (Serializable) actesTemporaires);
        }

        goToActeVisualisationCarnetMedical(
                "conserver_derniere_activity",
                intent
        );
    }

    /**
     * @param position
     * @param idNew
     *
     * Si l'acte existe dans la bdd on le modifie, sinon on le retire de la liste
     * Methode d'un callback recuperer depuis l'adapter
     */
    @Override
    public void onClickUnlick(int position, String idNew, Acte acte) {

        // An acte found in the database is updated through modifierActe. An acte that exists only
        // in memory is just dropped from the display list and from actesDuRdv.
        Acte acteDansLaBdd = MonCompagnonApplication.getPersistenceManager().getActeById(idNew);

        if (acteDansLaBdd != null) {
            modifierActe(
                    acte.getId(),
                    acte.getIdAnimal(),
                    acte.getIdTypeacte(),
                    acte.getIdCause() == null ? "" : acte.getIdCause(),
                    acte.getNom(),
                    "",
                    acte.getNotes(),
                    acte.getDate(),
                    position,
                    null,
                    true,
                    true,
                    this
            );
        } else {
            // Both lists lose the same position, so their order must stay aligned.
            listRowCarnetMedicalItem.remove(position);
            actesDuRdv.remove(position);
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * @param position
     *
     * Methode d'un callback recuperer depuis l'adapter
     */
    @Override
    public void onClickOnItemAuteur(int position) {

    }

    /**
     * @param context
     * @param adapter
     * @param rendezvous
     * @param isTemporaire
     * @param actesDejaCrees
     * @param actesTemporaires
     *
     * Pdp qui recupere la liste des types d'actes en cliquant sur le +
     */
    public void dialogListeDeTypesCauses(Context context, ArrayAdapter adapter ,Rendezvous rendezvous, boolean isTemporaire, List<Acte> actesDejaCrees, List<Acte> actesTemporaires) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // On recupere une liste de type d'actes pour afficher la liste des elements dans le spinner
        builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int position) {

                // on recupere l'element selectonne : refers to general_spinner_item
                if (position < 2) {
                    // Positions 0 and 1 map to 4 and 5. From position 2 on, the offset is 5, so 2
                    // gives 7 and the value 6 is never produced. The result is later sent as
                    // itemSelectedFromRDV.
                    itemSelectedGlobal = position + 4;
                } else {
                    itemSelectedGlobal = position + 5;
                }

                // This starts a chain of three loads: "malad" here, then "accid" in
                // onSaveListMaladies, then "aller" in onSaveListAccidents. Only
                // onSaveListAllergies opens the acte form.
                recuperationListeCauses(idAnimalVeterinaire == null ? getIdAnimalEnCours() : idAnimalVeterinaire, "malad", null, RendezvousActivity.this);
            }
        });

        builder.show();
    }

    @Override
    public void onSaveListMaladies() {
        // On recupere une liste d'accident pour afficher la liste des elements dans le spinner
        recuperationListeCauses(idAnimalVeterinaire == null ? getIdAnimalEnCours() : idAnimalVeterinaire, "accid", null, RendezvousActivity.this);
    }

    @Override
    public void onSaveListAccidents() {
        // On recupere une liste d'allergies pour afficher la liste des elements dans le spinner
        recuperationListeCauses(idAnimalVeterinaire == null ? getIdAnimalEnCours() : idAnimalVeterinaire, "aller", null, RendezvousActivity.this);
    }

    @Override
    public void onSaveListAllergies() {
        // This is the last step of the chain started in dialogListeDeTypesCauses. The acte form
        // receives the chosen type and the origin flags needed to come back to this screen.
        Intent intent = new Intent(RendezvousActivity.this, ActeCreationActivity.class);
        if (isInCreationRDV) {

            // on set les infos dans l'intent
            intent.putExtra("itemSelectedFromRDV", itemSelectedGlobal);
            // The unsaved form is packed into a new Rendezvous, so it can come back as
            // rdvTemporaire when the acte form returns here.
            intent.putExtra("rdvTemporaire", newRendezvous()); // set le rdv temporaire
            intent.putExtra("new rendez-vous", true);
            intent.putExtra("formulaire_acte_d_ou_on_vient", true);
            intent.putExtra("isFromRDVCreation", true);

            // on reenvoie les infos de provenance pour revenir a la bonne page
            intent.putExtra("isFromVeterinary", isFromVeterinary);
            intent.putExtra("isFromVeterinaryRecherche", isFromVeterinaryRecherche);
            intent.putExtra("position dans le spinner pour les animaux dans rdv", positionSpinnerAnimaux);
            intent.putExtra("isFromProfilAnimalAccueilFragment", isFromProfilAnimalAccueilFragment);

            // on met la liste d'actes dans l'intent
            if (actesTemporaires != null) {
                intent.putExtra(" liste actes temporaires", (Serializable) actesTemporaires);
            }
        } else if (isInModificationRDV) {
            // on set les infos dans l'intent
            intent.putExtra("itemSelectedFromRDV", itemSelectedGlobal);
            intent.putExtra("new rendez-vous", false);
            intent.putExtra("formulaire_acte_d_ou_on_vient", true);
            intent.putExtra("isFromRDVModification", true);

            // on reenvoie les infos de provenance pour revenir a la bonne page
            intent.putExtra("isFromVeterinary", isFromVeterinary);
            intent.putExtra("isFromVeterinaryRecherche", isFromVeterinaryRecherche);
            intent.putExtra("position dans le spinner pour les animaux dans rdv", positionSpinnerAnimaux);
            intent.putExtra("isFromProfilAnimalAccueilFragment", isFromProfilAnimalAccueilFragment);

            // on transmet le rendez-vous deja cree
            intent.putExtra("rdvDejaCree", rendezVousDejaCree);

            // les actes deja crees et temporaires de ce rdv
            intent.putExtra(" liste actes déjà crées", (Serializable) actesDejaCrees);
            intent.putExtra(" liste actes temporaires", (Serializable) actesTemporaires);
        }

        goToActeCreationCarnetMedical(
                "conserver_derniere_activity",
                intent
        );
    }

    @Override
    public void onBackPressed() {
        // In creation, back with none of these origins does nothing.
        if (isInCreationRDV) {
            if (isFromProfilAnimalAccueilFragment) {
                goToProfilAnimal("supprimer_toute_la_pile", 0);
            } else if (isFromVeterinary || isFromVeterinaryRecherche) {
                super.onBackPressed();
            } else if (isFromActeCreation) {
                super.onBackPressed();
            }
        } else if (isInVisualisationRDV) {
            if (isFromRendezVousCreation && !(isFromActeModification || isFromActeCreation) && !isFromVeterinary && !isFromVeterinaryRecherche) {
                goToProfilAnimal("supprimer_toute_la_pile", 0);
            } else if (isFromRendezVousCreation && (isFromActeModification || isFromActeCreation)) {
                // retour vers l'acte d'ou l'on vient
                if (isFromActeModification) {
                    Intent intent = new Intent(RendezvousActivity.this, ActeModificationActivity.class);
                    intent.putExtra("rdvTemporaire", rendezVousTemporaire);
                    intent.putExtra("acte déjà crée", acteDejaCree);
                    goToActeModificationCarnetMedical("supprimer_toute_la_pile", intent);
                } else if (isFromActeCreation) {
                    Intent intent = new Intent(RendezvousActivity.this, ActeCreationActivity.class);
                    intent.putExtra("rdvTemporaire", rendezVousTemporaire);
                    intent.putExtra("acte temporaire", acteTemporaire);
                    goToActeCreationCarnetMedical("supprimer_toute_la_pile", intent);
                }
            } else if (isFromActeVisualisation || isFromActeModification) {
                super.onBackPressed();
            } else if (isFromVeterinary) {
                goToVeterinaireAnimal("supprimer_toute_la_pile", true);
            } else if (isFromVeterinaryRecherche) {
                Intent intent = new Intent(RendezvousActivity.this, VeterinaireRechercheActivity.class);
                goToVeterinaireRecherche("supprimer_toute_la_pile", intent, true);
            } else {
                goToProfilAnimal("supprimer_toute_la_pile", 0);
            }
        } else if (isInModificationRDV) {
            // Back from modification returns to visualisation without saving the edits.
            rendezVousVisualisation(rendezVousDejaCree);
        }
    }

    @Override
    public void onUnlinkActeFromRDV(int position) {
        // on retire l'acte de la liste affichee
        listRowCarnetMedicalItem.remove(position);

        // Only the displayed row is removed here; actesDuRdv keeps the acte.
        adapter.notifyDataSetChanged();
    }
}
