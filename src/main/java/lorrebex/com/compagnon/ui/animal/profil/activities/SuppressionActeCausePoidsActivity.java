/*
 * Shows a confirmation screen for deleting one entry of an animal's medical record (a weight, a
 * cause such as an illness, allergy or accident, or a medical act) and performs the deletion when
 * the user confirms. onCreate reads the entry and the calling context from the Intent, and the
 * selected record tab from the preferences, then fills in the title, the date and the button
 * label. onClick takes one of three paths: it edits the appointment's temporary act list and
 * returns to the appointment screen, it asks the base activity to delete an act of a saved
 * appointment (answered through onDeleteActeFromRDV), or it calls the base deletion method that
 * matches itemSelected. The isSuppresionClicked flag decides whether
 * choixActeCorrespondantCorrectCause only relabels the button or also deletes the act.
 */
package lorrebex.com.compagnon.ui.animal.profil.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import lorrebex.com.compagnon.R;
import lorrebex.com.compagnon.beans.database.Acte;
import lorrebex.com.compagnon.beans.database.Cause;
import lorrebex.com.compagnon.beans.database.Poids;
import lorrebex.com.compagnon.beans.database.Rendezvous;
import lorrebex.com.compagnon.ui.MonCompagnonActivity;
import lorrebex.com.compagnon.utils.helpers.DateHelper;

/**
 * Listens to its own two buttons, and is passed as the listener to supprimerActeFromRDV so that
 * the base activity can report a finished deletion through onDeleteActeFromRDV.
 */
public class SuppressionActeCausePoidsActivity extends MonCompagnonActivity implements
        View.OnClickListener, MonCompagnonActivity.ModifyActeFromRDVListener {

    @BindView(R.id.bouton_suppression)
    protected Button suppression;

    @BindView(R.id.bouton_annulation)
    protected Button annulation;

    @BindView(R.id.titre_page_suppression)
    protected TextView titrePage;

    @BindView(R.id.date_diagnostic)
    protected TextView dateDiagnostic;

    /**
     * Only one of cause, poids and acte is normally needed; the branch chosen in onCreate and
     * onClick decides which one is dereferenced, so the others may stay null.
     */
    private Cause cause;
    private Poids poids;
    private Acte acte;
    /**
     * Record tab read from the preferences. It selects the labels in onCreate and the deletion in
     * onClick whenever the screen was not opened from an appointment.
     */
    private int itemSelected;
    /**
     * Read from the extra "formulaire_acte_d_ou_on_vient" and forwarded unchanged to every
     * supprimerActe call.
     */
    private boolean isFromRdv;
    private boolean isFromVeterany;
    private boolean isFromProfilAnimalAccueilFragment;
    /**
     * Any one of these three appointment flags routes both onCreate and onClick away from the
     * itemSelected switches.
     */
    private boolean isFromRdvCreation;
    private boolean isFromRdvVisualisation;
    private boolean isFromRdvModification;
    private boolean isFromVeteranyRecherche;
    /**
     * Acts attached to the appointment but not yet saved. onClick removes the matching act from
     * this list, and the list is then passed back to the appointment screen.
     */
    private List<Acte> actesTemporaires;
    /**
     * rdvTemporaire is returned on the creation path and rdvDejaCree on the visualisation and
     * modification paths.
     */
    private Rendezvous rdvTemporaire;
    private Rendezvous rdvDejaCree;
    /**
     * Defaults to -1 when the extra is missing, and is only forwarded back to the appointment
     * screens.
     */
    private int positionSpinnerAnimaux = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.general_item_suppression_carnet_medical_layout);

        // Binding must happen before the listeners are attached, because the button fields are
        // null until ButterKnife fills them.
        ButterKnife.bind(this);

        suppression.setOnClickListener(this);
        annulation.setOnClickListener(this);

        // getSerializableExtra returns null for an absent key, so each later branch relies on the
        // caller having put the object that branch needs.
        poids = (Poids) getIntent().getSerializableExtra("poids");
        acte = (Acte) getIntent().getSerializableExtra("acte");
        cause = (Cause) getIntent().getSerializableExtra("cause");
        // The default of -1 matches no case of either switch, so with no stored tab the layout
        // keeps its default texts and the button deletes nothing.
        itemSelected = getPreferences().getInt("itemSelected", -1);
        isFromRdv = getIntent().getBooleanExtra("formulaire_acte_d_ou_on_vient", false);
        isFromVeterany = getIntent().getBooleanExtra("isFromVeterinary", false);
        isFromProfilAnimalAccueilFragment = getIntent().getBooleanExtra("isFromProfilAnimalAccueilFragment", false);
        isFromRdvCreation = getIntent().getBooleanExtra("isFromRDVCreation", false);
        isFromRdvVisualisation = getIntent().getBooleanExtra("isFromRDVVisualisation", false);
        isFromRdvModification = getIntent().getBooleanExtra("isFromRDVModification", false);
        rdvTemporaire = (Rendezvous) getIntent().getSerializableExtra("rdvTemporaire");
        actesTemporaires = (List<Acte>) getIntent().getSerializableExtra(" liste actes temporaires");
        rdvDejaCree = (Rendezvous) getIntent().getSerializableExtra("rdvDejaCree");
        isFromVeteranyRecherche = getIntent().getBooleanExtra("isFromVeterinaryRecherche", false);
        positionSpinnerAnimaux = getIntent().getIntExtra("position dans le spinner pour les animaux dans rdv", -1);

        // On the appointment paths the label comes from the act's own type id rather than the tab,
        // so acte must be non-null here. Integer.valueOf throws NumberFormatException on a
        // non-numeric id. For example, "5" selects the vaccine label, and a value outside 1 to 8
        // leaves the default texts.
        if (isFromRdvCreation || isFromRdvVisualisation || isFromRdvModification) {
            switch (Integer.valueOf(acte.getIdTypeacte())) {
                case 1:
                    suppression.setText(R.string.carnet_medical_supprimer_analyse);

                    // La date.
                    String dateStr = DateHelper.getSdfDateWithSlash().format(acte.getDate());
                    // The formatted date is concatenated directly after the prefix string, so any
                    // spacing has to come from the string resource.
                    dateDiagnostic.setText(getResources().getString(R.string.carnet_medical_ajoute_le) + dateStr);

                    // Le titre.
                    titrePage.setText(acte.getNom());
                    break;
                case 2:
                    suppression.setText(R.string.carnet_medical_supprimer_analyse);

                    // La date.
                    dateStr = DateHelper.getSdfDateWithSlash().format(acte.getDate());
                    dateDiagnostic.setText(getResources().getString(R.string.carnet_medical_ajoute_le) + dateStr);

                    // Le titre.
                    titrePage.setText(acte.getNom());
                    break;
                case 3:
                    suppression.setText(R.string.carnet_medical_supprimer_analyse);

                    // La date.
                    dateStr = DateHelper.getSdfDateWithSlash().format(acte.getDate());
                    dateDiagnostic.setText(getResources().getString(R.string.carnet_medical_ajoute_le) + dateStr);

                    // Le titre.
                    titrePage.setText(acte.getNom());
                    break;
                case 4:
                    suppression.setText(R.string.carnet_medical_supprimer_chirurgie);

                    // La date.
                    dateStr = DateHelper.getSdfDateWithSlash().format(acte.getDate());
                    dateDiagnostic.setText(getResources().getString(R.string.carnet_medical_ajoute_le) + dateStr);

                    // Le titre.
                    titrePage.setText(acte.getNom());
                    break;
                case 5:
                    suppression.setText(R.string.carnet_medical_supprimer_vaccin);

                    // La date.
                    dateStr = DateHelper.getSdfDateWithSlash().format(acte.getDate());
                    dateDiagnostic.setText(getResources().getString(R.string.carnet_medical_ajoute_le) + dateStr);

                    // Le titre.
                    titrePage.setText(acte.getNom());
                    break;
                case 6:
                    suppression.setText(R.string.carnet_medical_supprimer_vermifuge);

                    // La date.
                    dateStr = DateHelper.getSdfDateWithSlash().format(acte.getDate());
                    dateDiagnostic.setText(getResources().getString(R.string.carnet_medical_ajoute_le) + dateStr);

                    // Le titre.
                    titrePage.setText(acte.getNom());
                    break;
                case 7:
                    suppression.setText(R.string.carnet_medical_supprimer_prise_de_medicaments);

                    // La date.
                    dateStr = DateHelper.getSdfDateWithSlash().format(acte.getDate());
                    dateDiagnostic.setText(getResources().getString(R.string.carnet_medical_ajoute_le) + dateStr);

                    // Le titre.
                    titrePage.setText(acte.getNom());
                    break;
                case 8:
                    suppression.setText(R.string.carnet_medical_supprimer_autre_acte_medical);

                    // La date.
                    dateStr = DateHelper.getSdfDateWithSlash().format(acte.getDate());
                    dateDiagnostic.setText(getResources().getString(R.string.carnet_medical_ajoute_le) + dateStr);

                    // Le titre.
                    titrePage.setText(acte.getNom());
                    break;
            }
        } else {
            // Tab path: 0 is a weight, 1 to 3 are causes, and 4, 5 and 7 to 10 are acts. Any other
            // value leaves the screen unchanged.
            switch (itemSelected) {
                case 0:
                    titrePage.setText(R.string.carnet_medical_poids);
                    suppression.setText(R.string.carnet_medical_supprimer_poids);

                    // La date.
                    String dateStr = poids.getDateMesure() != null ? DateHelper.getSdfDateWithSlash().format(poids.getDateMesure()) : "";
                    dateDiagnostic.setText(getResources().getString(R.string.carnet_medical_ajoute_le) + dateStr);
                    break;
                case 1:
                    suppression.setText(R.string.carnet_medical_supprimer_maladie);

                    // La date de diagnostic.
                    dateStr = DateHelper.getSdfDateWithSlash().format(cause.getDateDiagnostic());
                    dateDiagnostic.setText(getResources().getString(R.string.carnet_medical_ajoutee_le) + dateStr);

                    // Le titre.
                    titrePage.setText(cause.getNom());

                    // Runs while isSuppresionClicked is still false, so it only relabels the
                    // button for an act tied to this cause; nothing is deleted yet.
                    choixActeCorrespondantCorrectCause();
                    break;
                case 2:
                    suppression.setText(R.string.carnet_medical_supprimer_allergie);

                    // La date.
                    dateStr = DateHelper.getSdfDateWithSlash().format(cause.getDateDiagnostic());
                    dateDiagnostic.setText(getResources().getString(R.string.carnet_medical_ajoutee_le) + dateStr);

                    // Le titre.
                    titrePage.setText(cause.getNom());

                    choixActeCorrespondantCorrectCause();
                    break;
                case 3:
                    suppression.setText(R.string.carnet_medical_supprimer_accident);

                    // La date.
                    dateStr = DateHelper.getSdfDateWithSlash().format(cause.getDateDiagnostic());
                    dateDiagnostic.setText(getResources().getString(R.string.carnet_medical_ajoute_le) + dateStr);

                    // Le titre.
                    titrePage.setText(cause.getNom());

                    choixActeCorrespondantCorrectCause();
                    break;
                case 4:
                    suppression.setText(R.string.carnet_medical_supprimer_analyse);

                    // La date.
                    dateStr = DateHelper.getSdfDateWithSlash().format(acte.getDate());
                    dateDiagnostic.setText(getResources().getString(R.string.carnet_medical_ajoutee_le) + dateStr);

                    // Le titre.
                    titrePage.setText(acte.getNom());
                    break;
                case 5:
                    suppression.setText(R.string.carnet_medical_supprimer_chirurgie);

                    // La date.
                    dateStr = DateHelper.getSdfDateWithSlash().format(acte.getDate());
                    dateDiagnostic.setText(getResources().getString(R.string.carnet_medical_ajoutee_le) + dateStr);

                    // Le titre.
                    titrePage.setText(acte.getNom());
                    break;
                case 7:
                    titrePage.setText(R.string.carnet_medical_vaccin);
                    suppression.setText(R.string.carnet_medical_supprimer_vaccin);

                    // La date.
                    dateStr = DateHelper.getSdfDateWithSlash().format(acte.getDate());
                    dateDiagnostic.setText(getResources().getString(R.string.carnet_medical_ajoute_le) + dateStr);

                    // Le titre.
                    titrePage.setText(acte.getNom());
                    break;
                case 8:
                    titrePage.setText(R.string.carnet_medical_vermifuge);
                    suppression.setText(R.string.carnet_medical_supprimer_vermifuge);

                    // La date.
                    dateStr = DateHelper.getSdfDateWithSlash().format(acte.getDate());
                    dateDiagnostic.setText(getResources().getString(R.string.carnet_medical_ajoute_le) + dateStr);

                    // Le titre.
                    titrePage.setText(acte.getNom());
                    break;
                case 9:
                    titrePage.setText(R.string.carnet_medical_prise_medicament);
                    suppression.setText(R.string.carnet_medical_supprimer_prise_de_medicaments);

                    // La date.
                    dateStr = DateHelper.getSdfDateWithSlash().format(acte.getDate());
                    dateDiagnostic.setText(getResources().getString(R.string.carnet_medical_ajoute_le) + dateStr);

                    // Le titre.
                    titrePage.setText(acte.getNom());
                    break;
                case 10:
                    titrePage.setText(R.string.carnet_medical_autre_acte_medical);
                    suppression.setText(R.string.carnet_medical_supprimer_autre_acte_medical);

                    // La date.
                    dateStr = DateHelper.getSdfDateWithSlash().format(acte.getDate());
                    dateDiagnostic.setText(getResources().getString(R.string.carnet_medical_ajoute_le) + dateStr);

                    // Le titre.
                    titrePage.setText(acte.getNom());
                    break;
            }
        }
    }

    /**
     * False while the screen is being set up, and set to true in onClick just before
     * choixActeCorrespondantCorrectCause is called a second time, which makes that call delete the
     * act.
     */
    private boolean isSuppresionClicked = false;

    /**
     * Does nothing unless an act with a cause id was passed. The act's type is converted by the
     * base method fromStringToInt, and cases 0 to 5 each pick a button label; any other result
     * changes nothing.
     */
    public void choixActeCorrespondantCorrectCause() {
        if (acte != null) {
            if (acte.getIdCause() != null) {
                switch (fromStringToInt(acte.getIdTypeacte())) {
                    case 0:
                        suppression.setText(R.string.carnet_medical_supprimer_analyse);
                        if (isSuppresionClicked) {
                            // Every case calls the same supprimerActe with the act's animal id and
                            // act id, so the type changes only the wording of the button.
                            supprimerActe(acte.getIdAnimal(), acte.getId(), isFromRdv);
                        }
                        break;
                    case 1:
                        suppression.setText(R.string.carnet_medical_supprimer_chirurgie);
                        if (isSuppresionClicked) {
                            supprimerActe(acte.getIdAnimal(), acte.getId(), isFromRdv);
                        }
                        break;
                    case 2:
                        suppression.setText(R.string.carnet_medical_supprimer_vaccin);
                        if (isSuppresionClicked) {
                            supprimerActe(acte.getIdAnimal(), acte.getId(), isFromRdv);
                        }
                        break;
                    case 3:
                        suppression.setText(R.string.carnet_medical_supprimer_vermifuge);
                        if (isSuppresionClicked) {
                            supprimerActe(acte.getIdAnimal(), acte.getId(), isFromRdv);
                        }
                        break;
                    case 4:
                        suppression.setText(R.string.carnet_medical_supprimer_prise_de_medicaments);
                        if (isSuppresionClicked) {
                            supprimerActe(acte.getIdAnimal(), acte.getId(), isFromRdv);
                        }
                        break;
                    case 5:
                        suppression.setText(R.string.carnet_medical_supprimer_autre_acte_medical);
                        if (isSuppresionClicked) {
                            supprimerActe(acte.getIdAnimal(), acte.getId(), isFromRdv);
                        }
                        break;
                }
            }
        }
    }

    @Override
    public void onModifyActeFromRDV(Acte acte) {

    }

    /**
     * Reached only after supprimerActeFromRDV, which onClick calls on the visualisation and
     * modification paths. It returns to the matching appointment screen with the saved appointment
     * and the current temporary list.
     */
    @Override
    public void onDeleteActeFromRDV(String message) {
        // Retour au rendez-vous après la suppression de l'acte.
        if (isFromRdvModification) {
            goToRendezVousModificationFromActeSuppression("supprimer_toute_la_pile", rdvDejaCree, actesTemporaires, isFromVeterany, isFromVeteranyRecherche, isFromProfilAnimalAccueilFragment, positionSpinnerAnimaux);
        } else if (isFromRdvVisualisation) {
            goToRendezVousVisualisationFromActeSuppression("supprimer_toute_la_pile", rdvDejaCree, actesTemporaires, isFromVeterany, isFromVeteranyRecherche, isFromProfilAnimalAccueilFragment, positionSpinnerAnimaux);
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.bouton_suppression:
                boolean trouve;
                // On the creation path the act exists only in the temporary list, so deleting it
                // means removing it from the list and reopening the creation screen with
                // rdvTemporaire.
                if (isFromRdvCreation) {
                    trouve = false;
                    // The !trouve condition stops the loop at the first match, so removing inside
                    // the index loop is harmless. For example, with ids [A, B, C] and acte B,
                    // index 1 is removed and the list becomes [A, C].
                    for (int i = 0; !trouve && i < actesTemporaires.size(); i++) {
                        // Ids are compared with equals, so each act in the list needs a non-null
                        // id.
                        if (actesTemporaires.get(i).getId().equals(acte.getId())) {
                            actesTemporaires.remove(i);
                            trouve = true;
                        }
                    }
                    goToRendezVousCreationFromActeSuppression("supprimer_toute_la_pile", rdvTemporaire, actesTemporaires, isFromVeterany, isFromVeteranyRecherche, isFromProfilAnimalAccueilFragment, positionSpinnerAnimaux);
                } else if (isFromRdvVisualisation || isFromRdvModification) {
                    trouve = false;
                    // A null or empty list leaves trouve false, which sends the act to the
                    // deletion for a saved appointment below.
                    if (actesTemporaires != null && actesTemporaires.size() > 0) {
                        for (int i = 0; !trouve && i < actesTemporaires.size(); i++) {
                            if (actesTemporaires.get(i).getId().equals(acte.getId())) {
                                actesTemporaires.remove(i);
                                trouve = true;
                            }
                        }
                    }

                    // A match means the act was never saved, so only the appointment screen needs
                    // updating and nothing is deleted through the base activity.
                    if (trouve) {
                        if (isFromRdvModification) {
                            goToRendezVousModificationFromActeSuppression("supprimer_toute_la_pile", rdvDejaCree, actesTemporaires, isFromVeterany, isFromVeteranyRecherche, isFromProfilAnimalAccueilFragment, positionSpinnerAnimaux);
                        } else if (isFromRdvVisualisation) {
                            goToRendezVousVisualisationFromActeSuppression("supprimer_toute_la_pile", rdvDejaCree, actesTemporaires, isFromVeterany, isFromVeteranyRecherche, isFromProfilAnimalAccueilFragment, positionSpinnerAnimaux);
                        }
                    } else {
                        // The act is not in the temporary list, so it belongs to the saved
                        // appointment; the base activity deletes it and then calls
                        // onDeleteActeFromRDV on this activity.
                        supprimerActeFromRDV(acte.getIdAnimal(), acte.getId(), rdvDejaCree, 0, 1, SuppressionActeCausePoidsActivity.this);
                    }
                } else {
                    // Must be set before the switch, so that choixActeCorrespondantCorrectCause
                    // performs the deletion instead of only relabelling.
                    isSuppresionClicked = true;
                    // Suppression.
                    switch (itemSelected) {
                        case 0:
                            supprimerPoids(poids.getIdAnimal(), poids.getId());
                            break;
                        case 1:
                            // For the three cause tabs, an act with a cause id is deleted through
                            // choixActeCorrespondantCorrectCause, an act without a cause id leads
                            // to no deletion, and the cause itself is deleted only when no act was
                            // passed.
                            if (acte != null) {
                                if (acte.getIdCause() != null)
                                    choixActeCorrespondantCorrectCause();
                            } else
                                supprimerCause(cause.getIdAnimal(), cause.getId());
                            break;
                        case 2:
                            if (acte != null) {
                                if (acte.getIdCause() != null)
                                    choixActeCorrespondantCorrectCause();
                            } else
                                supprimerCause(cause.getIdAnimal(), cause.getId());
                            break;
                        case 3:
                            if (acte != null) {
                                if (acte.getIdCause() != null)
                                    choixActeCorrespondantCorrectCause();
                            } else
                                supprimerCause(cause.getIdAnimal(), cause.getId());
                            break;
                        case 4:
                            // For tabs 4 and 5 the tab number is stored under the key "-1" before
                            // the deletion; apply updates the in-memory preferences at once and
                            // writes them to disk in the background.
                            MonCompagnonActivity.getPreferences().edit()
                                    .putInt(String.valueOf(-1), 4)
                                    .apply();
                            supprimerActe(acte.getIdAnimal(), acte.getId(), isFromRdv);
                            break;
                        case 5:
                            MonCompagnonActivity.getPreferences().edit()
                                    .putInt(String.valueOf(-1), 5)
                                    .apply();
                            supprimerActe(acte.getIdAnimal(), acte.getId(), isFromRdv);
                            break;
                        case 7:
                            // For tabs 7 to 10, 6 is stored under "-1" and the tab itself under
                            // "-5". For example, tab 8 stores "-1" = 6 and "-5" = 8 before the act
                            // is deleted.
                            MonCompagnonActivity.getPreferences().edit()
                                    .putInt(String.valueOf(-1), 6)
                                    .apply();
                            MonCompagnonActivity.getPreferences().edit()
                                    .putInt(String.valueOf(-5), 7)
                                    .apply();
                            supprimerActe(acte.getIdAnimal(), acte.getId(), isFromRdv);
                            break;
                        case 8:
                            MonCompagnonActivity.getPreferences().edit()
                                    .putInt(String.valueOf(-1), 6)
                                    .apply();
                            MonCompagnonActivity.getPreferences().edit()
                                    .putInt(String.valueOf(-5), 8)
                                    .apply();
                            supprimerActe(acte.getIdAnimal(), acte.getId(), isFromRdv);
                            break;
                        case 9:
                            MonCompagnonActivity.getPreferences().edit()
                                    .putInt(String.valueOf(-1), 6)
                                    .apply();
                            MonCompagnonActivity.getPreferences().edit()
                                    .putInt(String.valueOf(-5), 9)
                                    .apply();
                            supprimerActe(acte.getIdAnimal(), acte.getId(), isFromRdv);
                            break;
                        case 10:
                            MonCompagnonActivity.getPreferences().edit()
                                    .putInt(String.valueOf(-1), 6)
                                    .apply();
                            MonCompagnonActivity.getPreferences().edit()
                                    .putInt(String.valueOf(-5), 10)
                                    .apply();
                            supprimerActe(acte.getIdAnimal(), acte.getId(), isFromRdv);
                            break;
                    }
                }
                break;
            case R.id.bouton_annulation:
                // Cancel leaves the screen through the normal back navigation, without changing
                // any data.
                onBackPressed();
                break;
        }
    }
}
