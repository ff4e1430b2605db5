/*
 * Displays one medical act of the animal currently shown: onCreate reads the act, its cause and a
 * set of origin flags from the launching Intent, and onResume fills the views. onResume picks one
 * of three display paths: itemSelected 1 to 3 (the cause lists), arrival from a rendez-vous screen
 * (showing acteSelectionneFromRDV), or a default path that can also show and unlink the act's
 * stored rendez-vous. Documents are requested through recuperationListeDocumentsParActe with this
 * activity as the GetDocumentsByActe listener, and onGetDocumentsByActe fills the RecyclerView.
 * The edit link builds the modification Intent from the same flags, request 589 results come back
 * through onActivityResult, and onBackPressed uses the flags to choose the return screen.
 */
package lorrebex.com.compagnon.ui.animal.profil.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lorrebex.com.compagnon.MonCompagnonApplication;
import lorrebex.com.compagnon.R;
import lorrebex.com.compagnon.beans.database.Acte;
import lorrebex.com.compagnon.beans.database.Cause;
import lorrebex.com.compagnon.beans.database.Document;
import lorrebex.com.compagnon.beans.database.Rendezvous;
import lorrebex.com.compagnon.ui.MonCompagnonActivity;
import lorrebex.com.compagnon.ui.animal.profil.adapters.DocumentTitreAdapter;
import lorrebex.com.compagnon.utils.helpers.DateHelper;

/**
 * Activité de visualisation de l'acte associé à l'animal en cours de visualisation
 */
public class ActeVisualisationActivity extends MonCompagnonActivity implements View.OnClickListener, MonCompagnonActivity.GetDocumentsByActe,
                                                                                DocumentTitreAdapter.ClickOnDocumentTitle, MonCompagnonActivity.UnlinkActeAndRdvFromActeListener {
    /**
     * TAG
     */
    private static final String TAG = " /// MON COMPAGNON /// ActeVisualisationActivity";
    /**
     * Déclaration nom de l'élément spécifique (via findViewBy)
     */
    protected TextView nomElementSpecifique;
    /**
     * Déclaration date du diagnostic (via findViewBy)
     */
    protected TextView dateDiagnostic;
    /**
     * Déclaration du message "modifier l'élément spécifique (via findViewBy)
     */
    protected TextView modifierItemSpecifique;
    /**
     * Type de l'acte
     */
    @BindView(R.id.carnet_medical_type)
    protected TextView type;
    /**
     * Notes que l'utilisateur écrira sur l'acte
     */
    protected TextView notes;
    /**
     * Cause associée à l'acte
     */
    @BindView(R.id.carnet_medical_cause)
    protected TextView cause;
    /**
     * Marque du médicament
     */
    @BindView(R.id.carnet_medical_marque)
    protected TextView marque;
    /**
     * Title label that is always shown and hidden together with marque.
     */
    @BindView(R.id.marque)
    protected TextView titreMarque;
    /**
     * Container de type
     */
    protected RelativeLayout containerType;
    /**
     * Information concernant le rendez-vous associé à l'acte
     */
    protected TextView titreRendezVousAssocie;
    /**
     * Container de rendez vous associé
     */
    protected RelativeLayout containerRdvAssocieActeEnCours;
    /**
     * Nom du rendez-vous associé à l'acte
     */
    protected TextView titreContainerRdvAssocie;
    /**
     * Date du rendez-vous associé à l'acte
     */
    protected TextView dateContainerRdvAssocie;
    /**
     * Bouton pour dissocier le rendez-vous de l'acte en cours
     */
    protected ImageButton unlickRDVFromActe;
    /**
     * Item sélectionné
     */
    private int itemSelected;
    /**
     * Acte récupéré
     */
    private Acte acte;
    /**
     * Cause associée à l'acte
     */
    private Cause causeFrom;
    /**
     * Savoir si on est arrivé à l'écran de visualisation de l'acte depuis un clic sur la liste de documents par acte
     * ou depuis l'écran de modification de l'acte
     */
    private boolean isFromModifierActe;
    /**
     * Position de l'acte dans la liste dans le fragment correspondant
     */
    private int position;
    /**
     * Documents de l'acte
     */
    private List<Document> documents;
    /**
     * Adapter pour les documents
     */
    private DocumentTitreAdapter adapter;
    /**
     * TextView permettant d'afficher le nombre de documents attachés à un acte
     */
    @BindView(R.id.nombre_documents)
    protected TextView nombreDocuments;
    /**
     * Recyclerview des noms des documents d'un acte
     */
    @BindView(R.id.list_documents_acte)
    protected RecyclerView listDocumentsActe;
    /**
     * Act passed in when arriving from a rendez-vous screen; onActivityResult replaces it with the
     * edited copy, and onClick forwards it to the modification screen.
     */
    private Acte acteSelectionneFromRDV;
    /**
     * Acts list carried between the rendez-vous screens under a key that begins with a space;
     * onActivityResult can create it or swap the edited act into it.
     */
    private List<Acte> actesTemporaires;
    /**
     * Rendez-vous handed back to the creation screen when back is pressed from the creation
     * origin.
     */
    private Rendezvous rdvTemporaire;
    /**
     * Read from the Intent in onCreate, but the default path of onResume overwrites it with the
     * rendez-vous stored on the act; the visualisation and modification back presses pass it on.
     */
    private Rendezvous rdvDejaCree;
    private Rendezvous rdv;
    private List<Acte> listActe;
    private String idActe;
    private String idCause;
    /**
     * Set by a RESULT_OK from request 589; once true, the cause path of onResume stops re-reading
     * acte and its cause from the Intent.
     */
    private boolean fromModificationRDV = false;
    /**
     * Set when result -2 returns a cause, so onClick no longer falls back to the Intent's cause.
     */
    private boolean fromOnBackPressed = false;
    private boolean isFromRdv;
    /**
     * Origin flags are read from the Intent in onCreate and forwarded unchanged to the
     * modification and rendez-vous screens.
     */
    private boolean isFromVeterany = false;
    private boolean isFromVeteranyRecherche = false;
    private boolean isFromProfilAnimalFragment = false;
    /**
     * Any of these three selects the rendez-vous path in onResume, unless itemSelected is 1 to 3;
     * each also selects its own return screen in onBackPressed.
     */
    private boolean isFromRdvCreation = false;
    private boolean isFromRdvVisualisation = false;
    private boolean isFromRdvModification = false;
    private boolean isFromActeModification = false;
    private boolean isNewRdv = false;
    /**
     * Defaults to -1 when the extra is absent and is passed back unchanged to the rendez-vous and
     * modification screens.
     */
    private int positionSpinnerAnimaux;
    /***********************************************************************************************************************************************/
    /**
     * Méthode de création de l'activité
     *
     * @param savedInstanceState Saved Instance State
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acte_visualisation_carnet_medical_layout);
        // Binding fills type, cause, marque, titreMarque, nombreDocuments and listDocumentsActe,
        // and the other views are looked up by id below; both need setContentView first so the
        // layout exists.
        ButterKnife.bind(this);
        nomElementSpecifique = (TextView) findViewById(R.id.nom_element_specifique_carnet_medical);
        dateDiagnostic = (TextView) findViewById(R.id.date_diagnostic);
        modifierItemSpecifique = (TextView) findViewById(R.id.modifier_item_specifique);
        notes = (TextView) findViewById(R.id.carnet_medical_notes);
        containerType = (RelativeLayout) findViewById(R.id.container_carnet_medical_type);
        containerRdvAssocieActeEnCours = (RelativeLayout) findViewById(R.id.container_rdv_associe);
        dateContainerRdvAssocie = (TextView) findViewById(R.id.date_item_rendez_vous);
        titreContainerRdvAssocie = (TextView) findViewById(R.id.nom_item_rendez_vous);
        unlickRDVFromActe = (ImageButton) findViewById(R.id.unlink_icon_item_rendez_vous);
        titreRendezVousAssocie = (TextView) findViewById(R.id.rendez_vous_associe);
        // Extras are read once here, and each key string must match the sender's exactly,
        // including accents and the leading space in " liste actes temporaires".
        acte = (Acte) getIntent().getSerializableExtra("acte");

        causeFrom = (Cause) getIntent().getSerializableExtra("cause");
        // itemSelected comes from this activity's preferences, not the Intent; when nothing is
        // stored it is -1, which keeps onResume off the cause path.
        itemSelected = getPreferences().getInt("itemSelected", -1);
        position = getIntent().getIntExtra("position", 0);
        isFromRdv = getIntent().getBooleanExtra("formulaire_acte_d_ou_on_vient", false);
        rdv = (Rendezvous) getIntent().getSerializableExtra("données du rendez-vous");
        // listActe and idCause are only forwarded to the modification screen in onClick.
        listActe = (List<Acte>) getIntent().getSerializableExtra("liste actes");
        idCause = getIntent().getStringExtra("id_cause");
        isNewRdv = getIntent().getBooleanExtra("new rendez-vous", false);
        isFromModifierActe = getIntent().getBooleanExtra("modifier_acte", false);
        // Used only on the rendez-vous path of onResume and in the rendez-vous branch of onClick,
        // so it may be null for other origins.
        acteSelectionneFromRDV = (Acte) getIntent().getSerializableExtra("acte séléctionné à partie d'un rdv");
        isFromVeterany = getIntent().getBooleanExtra("isFromVeterinary", false);
        isFromVeteranyRecherche = getIntent().getBooleanExtra("isFromVeterinaryRecherche", false);
        isFromProfilAnimalFragment = getIntent().getBooleanExtra("isFromProfilAnimalAccueilFragment", false);
        isFromRdvCreation = getIntent().getBooleanExtra("isFromRDVCreation", false);
        isFromRdvVisualisation = getIntent().getBooleanExtra("isFromRDVVisualisation", false);
        isFromRdvModification = getIntent().getBooleanExtra("isFromRDVModification", false);
        rdvTemporaire = (Rendezvous) getIntent().getSerializableExtra("rdvTemporaire");
        actesTemporaires = (List<Acte>) getIntent().getSerializableExtra(" liste actes temporaires");
        rdvDejaCree = (Rendezvous) getIntent().getSerializableExtra("rdvDejaCree");
        positionSpinnerAnimaux = getIntent().getIntExtra("position dans le spinner pour les animaux dans rdv", -1);
        // Only an explicit 0 triggers the prompt; an absent extra gives -1 and skips it.
        if(getIntent().getIntExtra("est ce que on a deja demandé son avis au mobinaute", -1)==0)
        {
            requestUserOnApp(this);
        }
    }
    /***********************************************************************************************************************************************/
    /**
     * Méthode de reprise de l'activité
     */
    @Override
    protected void onResume() {
        super.onResume();
        // The edit link is visible only for an owned animal, and the result of getAnimalById is
        // dereferenced directly, so the current animal must exist.
        if(MonCompagnonApplication.getPersistenceManager().getAnimalById(getIdAnimalEnCours()).getOwned())
        {
            modifierItemSpecifique.setVisibility(View.VISIBLE);
        }
        else
        {
            modifierItemSpecifique.setVisibility(View.GONE);
        }
        // Cause path: itemSelected is 1, 2 or 3.
        if (itemSelected > 0 && itemSelected < 4) {
            // Unless an edited act has come back from request 589, the act is re-read from the
            // Intent on every resume and its cause is reloaded from the database.
            if (!fromModificationRDV) {
                acte = (Acte) getIntent().getSerializableExtra("acte");
                causeFrom = MonCompagnonApplication.getPersistenceManager().getCauseById(acte.getIdCause());
            }
            nomElementSpecifique.setText(acte.getNom());
            // The date uses DateHelper's slash pattern; this path shows it without the diagnosis
            // prefix that the other two paths add.
            String stringDate = DateHelper.getSdfDateWithSlash().format(acte.getDate());
            dateDiagnostic.setText(stringDate);
            notes.setText(acte.getNotes());
            // Type ids 5, 6 and 7, which afficherType labels carnet_medical_vaccin,
            // carnet_medical_vermifuge and carnet_medical_prise_medicament, show the brand; any
            // other id hides it and its title.
            if(fromStringToInt(acte.getIdTypeacte()) == 5){
                marque.setVisibility(View.VISIBLE);
                titreMarque.setVisibility(View.VISIBLE);
                marque.setText(acte.getMarque());
            }
            else if(fromStringToInt(acte.getIdTypeacte()) == 6){
                marque.setVisibility(View.VISIBLE);
                titreMarque.setVisibility(View.VISIBLE);
                marque.setText(acte.getMarque());
            }
            else if(fromStringToInt(acte.getIdTypeacte()) == 7){
                marque.setVisibility(View.VISIBLE);
                titreMarque.setVisibility(View.VISIBLE);
                marque.setText(acte.getMarque());
            }
            else{
                marque.setVisibility(View.GONE);
                titreMarque.setVisibility(View.GONE);
            }
            // The cause label here is the category named by itemSelected, not the cause's own
            // name; any value other than 1 or 2, which on this path means 3, gives accidents.
            if (itemSelected == 1) {
                cause.setText(R.string.carnet_medical_maladies);
            } else if (itemSelected == 2) {
                cause.setText(R.string.carnet_medical_allergies);
            } else {
                cause.setText(R.string.carnet_medical_accidents);
            }
            afficherType(acte);
        } else if(isFromRdvCreation || isFromRdvModification || isFromRdvVisualisation){
            nomElementSpecifique.setText(acteSelectionneFromRDV.getNom());
            String stringDate = DateHelper.getSdfDateWithSlash().format(acteSelectionneFromRDV.getDate());
            dateDiagnostic.setText(getResources().getString(R.string.carnet_medical_diagnostiquée_le) + stringDate);
            notes.setText(acteSelectionneFromRDV.getNotes());
            if(fromStringToInt(acteSelectionneFromRDV.getIdTypeacte()) == 5){
                marque.setVisibility(View.VISIBLE);
                titreMarque.setVisibility(View.VISIBLE);
                marque.setText(acteSelectionneFromRDV.getMarque());
            }
            else if(fromStringToInt(acteSelectionneFromRDV.getIdTypeacte()) == 6){
                marque.setVisibility(View.VISIBLE);
                titreMarque.setVisibility(View.VISIBLE);
                marque.setText(acteSelectionneFromRDV.getMarque());
            }
            else if(fromStringToInt(acteSelectionneFromRDV.getIdTypeacte()) == 7){
                marque.setVisibility(View.VISIBLE);
                titreMarque.setVisibility(View.VISIBLE);
                marque.setText(acteSelectionneFromRDV.getMarque());
            }
            else{
                marque.setVisibility(View.GONE);
                titreMarque.setVisibility(View.GONE);
            }
            afficherType(acteSelectionneFromRDV);
            // A null cause id and an id with no stored cause both show carnet_medical_aucun.
            if (acteSelectionneFromRDV.getIdCause() != null) {
                Cause causeFromActe = MonCompagnonApplication.getPersistenceManager().getCauseById(acteSelectionneFromRDV.getIdCause());

                if (causeFromActe != null) {
                    cause.setText(causeFromActe.getNom());
                } else {
                    cause.setText(R.string.carnet_medical_aucun);
                }
            } else {
                cause.setText(R.string.carnet_medical_aucun);
            }
        }
        else {
            // The default path decides brand visibility from itemSelected 7, 8 or 9 instead of
            // from the act's type id.
            if(itemSelected==7){
                marque.setVisibility(View.VISIBLE);
                titreMarque.setVisibility(View.VISIBLE);
                marque.setText(acte.getMarque());
            }
            else if(itemSelected==8){
                marque.setVisibility(View.VISIBLE);
                titreMarque.setVisibility(View.VISIBLE);
                marque.setText(acte.getMarque());
            }
            else if(itemSelected==9){
                marque.setVisibility(View.VISIBLE);
                titreMarque.setVisibility(View.VISIBLE);
                marque.setText(acte.getMarque());
            }
            else{
                marque.setVisibility(View.GONE);
                titreMarque.setVisibility(View.GONE);
            }
            // On this path acte is the value onCreate read or that is already held; it is not
            // refreshed on resume.
            nomElementSpecifique.setText(acte.getNom());
            String stringDate = DateHelper.getSdfDateWithSlash().format(acte.getDate());
            dateDiagnostic.setText(getResources().getString(R.string.carnet_medical_diagnostiquée_le) + stringDate);
            notes.setText(acte.getNotes());
            afficherType(acte);
            if (acte.getIdCause() != null) {
                Cause causeFromActe = MonCompagnonApplication.getPersistenceManager().getCauseById(acte.getIdCause());
                if (causeFromActe != null) {
                    cause.setText(causeFromActe.getNom());
                } else {
                    cause.setText(R.string.carnet_medical_aucun);
                }
            } else {
                cause.setText(R.string.carnet_medical_aucun);
            }
            // The linked rendez-vous block is filled only when the act has a non-empty rendez-vous
            // id that resolves to a stored rendez-vous; otherwise its visibility is left as it
            // was.
            if (acte.getIdRendezvous() != null && !"".equals(acte.getIdRendezvous())) {
                rdvDejaCree = MonCompagnonApplication.getPersistenceManager().getRendezvousById(acte.getIdRendezvous());
                if (rdvDejaCree != null) {
                    containerRdvAssocieActeEnCours.setVisibility(View.VISIBLE);
                    titreRendezVousAssocie.setVisibility(View.VISIBLE);
                    titreContainerRdvAssocie.setText(rdvDejaCree.getSujet());
                    // Passing this activity as the listener lets onUnlinkActeAndRdvFromActe hide
                    // the block once the link is removed.
                    unlickRDVFromActe.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            unlickActeAndRdvFromActeVisualisation(acte, true, ActeVisualisationActivity.this);
                        }
                    });
                    // Tapping the block opens the rendez-vous read during this resume, passing the
                    // "conserver_derniere_activity" mode.
                    containerRdvAssocieActeEnCours.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            goToRendezVousVisualisationFromActeVisualisation("conserver_derniere_activity", rdvDejaCree);
                        }
                    });
                }
            }
        }
        // Set Listener
        modifierItemSpecifique.setOnClickListener(this);
        // Documents are requested only when acte is set; on the rendez-vous path acte comes from
        // the "acte" extra and may be absent, in which case no list is loaded.
        if (acte != null) {
            recuperationListeDocumentsParActe(acte.getId(), getIdAnimalEnCours(), this);
        }
    }
    /***********************************************************************************************************************************************/
    /**
     * Méthode d'affichage du type d'acte
     */
    public void afficherType(Acte acte) {
        // Ids outside 1 to 8 leave the type text unchanged.
        switch (fromStringToInt(acte.getIdTypeacte())) {
            case 1:
                type.setText(R.string.carnet_medical_bilan_sanguin);
                break;
            case 2:
                type.setText(R.string.carnet_medical_radiologie);
                break;
            case 3:
                type.setText(R.string.carnet_medical_autre);
                break;
            case 4:
                type.setText(R.string.carnet_medical_chirurgie);
                break;
            case 5:
                type.setText(R.string.carnet_medical_vaccin);
                break;
            case 6:
                type.setText(R.string.carnet_medical_vermifuge);
                break;
            case 7:
                type.setText(R.string.carnet_medical_prise_medicament);
                break;
            case 8:
                type.setText(R.string.carnet_medical_autre_acte_medical);
                break;
        }
    }
    /***********************************************************************************************************************************************/
    /**
     * Méthode au clic de l'utilisateur
     *
     * @param v View
     */
    @Override
    public void onClick(View v) {

        // Only the edit link is handled; onResume reattaches its listener on each resume.
        switch (v.getId()) {
            case R.id.modifier_item_specifique:
                // 1. On démarre la nouvelle Activité (la vue de l'écran de modification de l'acte)
                Intent intent = new Intent(this, ActeModificationActivity.class);

                // Falls back to the Intent's cause only when no cause has come back with result
                // -2.
                if(!fromOnBackPressed) {
                    if (causeFrom == null)
                        causeFrom = (Cause) getIntent().getSerializableExtra("cause");
                }
                // 2. On passe les données en extra :
                if (isFromRdvCreation || isFromRdvVisualisation || isFromRdvModification) {
                    intent.putExtra("isFromRDVCreation", isFromRdvCreation);
                    intent.putExtra(" liste actes temporaires", (Serializable) actesTemporaires);
                    intent.putExtra("acte séléctionné à partie d'un rdv", acteSelectionneFromRDV);
                    intent.putExtra("liste actes", (Serializable) listActe);
                    intent.putExtra("new rendez-vous", true);
                    intent.putExtra("isFromVeterinary", isFromVeterany);
                    intent.putExtra("isFromVeterinaryRecherche", isFromVeteranyRecherche);
                    intent.putExtra("position dans le spinner pour les animaux dans rdv", positionSpinnerAnimaux);
                    intent.putExtra("isFromProfilAnimalAccueilFragment", isFromProfilAnimalFragment);
                    intent.putExtra("isFromRDVVisualisation", isFromRdvVisualisation);
                    intent.putExtra("isFromRDVModification", isFromRdvModification);
                    intent.putExtra("rdvDejaCree", rdvDejaCree);
                    intent.putExtra("rdvTemporaire", rdvTemporaire);
                }
                 else if (getIntent().getBooleanExtra("isFromCause", false) || (itemSelected > 0
                        && itemSelected < 4)) {
                    // Reached through the isFromCause extra or itemSelected 1 to 3; carries the
                    // act, the Intent's id_cause and the resolved cause.
                    intent.putExtra("isFromCause", getIntent().getBooleanExtra("isFromCause", false));
                    intent.putExtra("acte", acte);
                    intent.putExtra("id_cause", idCause);
                    intent.putExtra("cause", causeFrom);
                } else {
                    // Other origins pass only the act and its position in the list it was opened
                    // from.
                    intent.putExtra("position", position);
                    intent.putExtra("acte", acte);
                }
                goToActeModificationCarnetMedical("conserver_derniere_activity", intent);

                break;
            default:
                break;
        }
    }
    /***********************************************************************************************************************************************/
    /**
     * Méthode permettant de récupérer la liste des documents
     */
    @Override
    public void onGetDocumentsByActe() {
        // 1. On requête la base de données
        documents = MonCompagnonApplication.getPersistenceManager().getListDocumentByActe(acte.getId());
        // 2. On affiche le nombre de documents liés à cet acte
        nombreDocuments.setText(String.format(getString(R.string.carnet_medical_acte_document), documents.size()));
        // 3. On met en place le RecyclerView
        if (documents.size() > 0) {
            // 3.1. Instanciation de l'Adapter
            adapter = new DocumentTitreAdapter(documents, this);
            // With at least one document, a new adapter and a vertical layout manager replace any
            // earlier ones; with none, the count shows zero and the RecyclerView keeps whatever it
            // held before.
            LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);

            listDocumentsActe.setLayoutManager(layoutManager);
            // 3.2. Association de l'adapter à notre RecyclerView
            listDocumentsActe.setAdapter(adapter);
        }
    }
    /***********************************************************************************************************************************************/
    /**
     * Méthode appelée lorsque l'utilisateur clique sur le titre du document afin d'ouvrir une vue zoomable de l'image
     *
     * @param position position dans le recyclerview
     */
    @Override
    public void onClickOnTitle(int position) {
        Log.d(TAG, "On ouvre la vue de l'image zoomable");
        // position indexes the documents list most recently loaded by onGetDocumentsByActe, which
        // is the list the adapter was built from.
        dialogZoomDocument(documents.get(position));
    }
    /***********************************************************************************************************************************************/
    @Override
    public void onUnlinkActeAndRdvFromActe() {
        // INVISIBLE keeps the block's space in the layout, where GONE would collapse it.
        containerRdvAssocieActeEnCours.setVisibility(View.INVISIBLE);
        titreRendezVousAssocie.setVisibility(View.INVISIBLE);
    }
    /***********************************************************************************************************************************************/
    /**
     * Méthode d'action sur la flèche back pressed
     */
    @Override
    public void onBackPressed() {
        // Rendez-vous origins are checked first, in the order visualisation, modification,
        // creation; each returns with its own rendez-vous and the current actesTemporaires.
        if (isFromRdvVisualisation) {
            goToRendezVousVisualisationFromActeVisualisation("supprimer_toute_la_pile", rdvDejaCree, actesTemporaires, isFromVeterany, isFromVeteranyRecherche, isFromProfilAnimalFragment, positionSpinnerAnimaux);
        } else if (isFromRdvModification) {
            goToRendezVousModificationFromActeVisualisation("supprimer_toute_la_pile", rdvDejaCree, actesTemporaires);
        } else if(isFromRdvCreation) {
            goToRendezvousCreationFromActeVisualisation("supprimer_toute_la_pile", rdvTemporaire, actesTemporaires, isFromVeterany, isFromVeteranyRecherche, isFromProfilAnimalFragment, positionSpinnerAnimaux);
        } else {
            // itemSelected 1, 2 or 3 returns to the cause screen with causeFrom; every other
            // value, including 4, 5 and -1, calls goToProfilAnimal with 2.
            if (itemSelected != 5 && itemSelected != 4) {
                if (itemSelected == 2 || itemSelected == 3 || itemSelected == 1) {
                    Intent intent = new Intent(this, CauseVisualisationActivity.class);
                    intent.putExtra("cause", causeFrom);
                    goToCauseVisualisationCarnetMedical("supprimer_toute_la_pile", intent);
                } else {
                    goToProfilAnimal("supprimer_toute_la_pile", 2);
                }
            } else {
                goToProfilAnimal("supprimer_toute_la_pile", 2);
            }
        }
    }
    /***********************************************************************************************************************************************/
    /**
     * Retour de l'écran de modification de l'acte : mise à jour de l'acte dans la liste des actes temporaires (-1)
     * ou récupération de la cause (-2)
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 589 is handled: RESULT_OK carries an edited rendez-vous act, and
        // result code -2 carries a cause.
        if (requestCode == 589) {
            if (resultCode == RESULT_OK) {
                acteSelectionneFromRDV = (Acte) data.getSerializableExtra("acte séléctionné à partie d'un rdv");
                actesTemporaires = (List<Acte>) data.getSerializableExtra(" liste actes temporaires");
                // The origin flags are re-read from this activity's own Intent, not from data, so
                // they keep the values they had in onCreate.
                isFromVeterany = getIntent().getBooleanExtra("isFromVeterinary", false);
                isFromVeteranyRecherche = getIntent().getBooleanExtra("isFromVeterinaryRecherche", false);
                positionSpinnerAnimaux = getIntent().getIntExtra("position dans le spinner pour les animaux dans rdv", -1);
                isFromProfilAnimalFragment = getIntent().getBooleanExtra("isFromProfilAnimalAccueilFragment", false);
                isFromRdvCreation = getIntent().getBooleanExtra("isFromRDVCreation", false);
                isFromRdvVisualisation = getIntent().getBooleanExtra("isFromRDVVisualisation", false);
                isFromRdvModification = getIntent().getBooleanExtra("isFromRDVModification", false);
                // Example: for the list [A, B] with edited B', B is replaced in place, giving [A,
                // B']; a null list becomes a new empty list without the act; an empty list gets
                // the act appended; a non-empty list with no matching id stays unchanged.
                boolean trouve = false;
                if (actesTemporaires == null) {
                    actesTemporaires = new ArrayList<>();
                } else {
                    for (int i = 0; trouve == false && i < actesTemporaires.size(); i++) {
                        if (actesTemporaires.get(i).getId().equals(acteSelectionneFromRDV.getId()))
                        {
                            actesTemporaires.remove(i);
                            actesTemporaires.add(i, acteSelectionneFromRDV);
                            trouve = true;
                        }
                    }
                    if (actesTemporaires.size() == 0) {
                        actesTemporaires.add(acteSelectionneFromRDV);
                    }
                }
                // Stops the cause path of onResume from overwriting acte and causeFrom with the
                // Intent's values.
                fromModificationRDV = true;
            }
            if (resultCode == -2) {
                causeFrom = (Cause) data.getSerializableExtra("cause");
                // Makes onClick keep this returned cause instead of falling back to the Intent's
                // cause.
                fromOnBackPressed = true;
            }
        }
    }

    /***********************************************************************************************************************************************/

}
