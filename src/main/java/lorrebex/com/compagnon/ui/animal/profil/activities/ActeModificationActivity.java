/*
 * Edits one existing medical acte of an animal and returns or saves it. onCreate reads the acte
 * and the caller's context from intent extras, then fills the form. It picks the title, the
 * visible fields and the type code either from a stored preference value or, when opened from a
 * rendezvous screen, from the acte's own type. The date field, documents field, save button and
 * delete button lead to onClick, the date picker and the documents screen, whose result
 * onActivityResult merges into document lists held in fields. On save the code checks the name and
 * date, then runs document deletions, saves new documents, hands the edited acte back to the
 * rendezvous screen, or persists it through modifierActe.
 */
package lorrebex.com.compagnon.ui.animal.profil.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import lorrebex.com.compagnon.MonCompagnonApplication;
import lorrebex.com.compagnon.R;
import lorrebex.com.compagnon.beans.database.Acte;
import lorrebex.com.compagnon.beans.database.Cause;
import lorrebex.com.compagnon.beans.database.Document;
import lorrebex.com.compagnon.beans.database.Rendezvous;
import lorrebex.com.compagnon.ui.MonCompagnonActivity;
import lorrebex.com.compagnon.ui.animal.profil.adapters.CauseAdapter;
import lorrebex.com.compagnon.utils.helpers.DateHelper;

/**
 * Besides the click and date callbacks, implements two listener interfaces of
 * MonCompagnonActivity; the base-class helpers modifierActeFromRdv and
 * unlickActeAndRdvFromActeVisualisation receive this activity as that listener.
 */
public class ActeModificationActivity extends MonCompagnonActivity implements View.OnClickListener, DatePickerDialog.OnDateSetListener, MonCompagnonActivity.ModifyActeFromRDVListener, MonCompagnonActivity.UnlinkActeAndRdvFromActeListener {

    //////
    //////  Variables class
    //////

    private final static String TAG = " /// MON COMPAGNON /// " + ActeModificationActivity.class.getSimpleName();

    //////
    //////  Variables interface
    //////

        @BindView(R.id.carnet_medical_nom_element)
        protected EditText nomElement;

        @BindView(R.id.titre_page)
        protected TextView titrePage;

        @BindView(R.id.carnet_medical_date_diagnostic)
        protected EditText textDateChoisie;

        @BindView(R.id.carnet_medical_notes)
        protected EditText notes;

        /**
         * Cause spinner; it is filled and shown only when itemSelected is 4 or more, otherwise its
         * container is hidden.
         */
        @BindView(R.id.carnet_medical_cause)
        protected Spinner listCause;

        @BindView(R.id.titre_cause_specifique)
        protected TextView causeSpecifique;

        /**
         * Type spinner with three analysis subtypes; the listeners in onCreate map its position p
         * to type code p + 1.
         */
        @BindView(R.id.carnet_medical_type)
        protected Spinner listType;

        @BindView(R.id.container_carnet_medical_cause)
        protected RelativeLayout cause;

        @BindView(R.id.container_carnet_medical_type)
        protected RelativeLayout type;

        /**
         * Brand field; shown for type codes 5, 6 and 7, and in the preference path for
         * itemSelected 7, 8 and 9.
         */
        @BindView(R.id.carnet_medical_marque)
        protected EditText marque;

        @BindView(R.id.bouton_carnet_medical_supprimer)
        protected Button supprimer;

        /**
         * Save action; a TextView that acts as a button through onClick.
         */
        @BindView(R.id.carnet_medical_valider_modification)
        protected TextView enregistrer;

        /**
         * An EditText used only as a click target that opens the documents screen.
         */
        @BindView(R.id.ajouter_documents)
        protected EditText ajouterDocuments;

        /**
         * Both error labels are hidden at the start of each save attempt and shown again only for
         * the field that fails.
         */
        @BindView(R.id.erreur_nom_creation_acte)
        protected TextView erreurNom;

        @BindView(R.id.erreur_date_creation_acte)
        protected TextView erreurDate;

            // container rdv pour un acte en cours de creation  ou de modification

            protected TextView titreContainerRdvAssocie;
            /**
             * Like the title view above, these rendezvous views are looked up with findViewById in
             * onCreate instead of being bound; they show the rendezvous already linked to the
             * acte.
             */
            protected TextView dateContainerRdvAssocie;
            protected ImageButton unlickRDVFromActe ;
            protected RelativeLayout containerRdvAssocieActeEnCours;



    //////
    //////  Variables dans l'activity
    //////

        private boolean isFromRdv;
        /**
         * Read from preferences under "itemSelected", -1 when absent; outside rendezvous flows, 4
         * and above show the cause spinner and choose the title, while 1 to 3 run the same branch
         * as the isFromCause extra.
         */
        private int itemSelected;
        private Acte acte;
        private ArrayAdapter<CharSequence> adapterType;
        /**
         * Cause id written with the acte on save; set by the cause spinner or the cause extras,
         * and turned into "" when still null at save time.
         */
        private String idCause;
        /**
         * "None" entry appended to the cause list; its empty id ends the position search in
         * onCreate and is the id saved when the user picks it.
         */
        private Cause causeAucun;
        /**
         * Stops the search loop in onCreate once the acte's cause or the empty-id entry has been
         * reached.
         */
        private boolean isPositionCurrentCauseFound = false;

        private List<Cause> listCauses;
        /**
         * One-based counter advanced by the search loop; the spinner selection is this value minus
         * one.
         */
        private int positionCurrentCauseSpinner;

        //pour la DatePicker
        private int year, month, day;
        /**
         * Passed to modifierActe on save; nothing in this class assigns it, so it keeps the int
         * default 0.
         */
        private int position;
        /**
         * Type code saved with the acte, a numeric string from "1" to "8"; it starts as the acte's
         * own code and is then replaced by the position switch or the type spinner listener.
         */
        private String idTypeActe;

        /**
         * Animal id set on the Document objects built from returned images; it is assigned only in
         * the cause branch of onCreate.
         */
        private String idAnimal;
        private Cause causeFromCause; // cause transmise depuis la page cause

        //DOCUMENTS
        private ArrayList<String> oldDocuments;
        /**
         * Every document URI reported removed by the documents screen across all returns; it
         * filters both docs and newDocuments.
         */
        private ArrayList<String> oldDocumentsTemp;
        /**
         * Ids of removed documents, accumulated across returns; on save each id triggers one
         * supprimerDocumentActe call, and the list is also handed back to the documents screen.
         */
        private ArrayList<String> oldDocumentsbyId;
        /**
         * Ids from the latest documents result only, appended into oldDocumentsbyId.
         */
        private ArrayList<String> newOldDocumentsbyId;
        /**
         * URIs of documents added so far, accumulated across returns from the documents screen.
         */
        private ArrayList<String> docs;
        /**
         * URIs from the latest documents result only, appended into docs.
         */
        private ArrayList<String> newDocs;
        /**
         * Document objects built from added URIs with their image bytes, minus removed ones; save
         * persists or attaches exactly this list.
         */
        private List<Document> newDocuments;
        private List<Document> temp;

            /**
             * Replaced in onCreate by the "liste actes" extra, so it becomes null when that extra
             * is absent.
             */
            private List<Acte> listeActe = new ArrayList<>();

        // POUR LES RDV

        private boolean isNewRdv = false;  // pour savoir si le rdv est nouveau

        private boolean isFromVeterany = false; // pour savoir si l'utilisateur est allé sur un rdv vétérinaire

        private boolean isFromVeteranyRecherche = false; // pour savoir si l'utilisateur est allé sur la partie recherche des vétérinaires

        private boolean isFromProfilAnimalAccueilFragment = false; // pour savoir si l'utilisateur vient de l'accueil du profil animal

        /**
         * Set when opened from rendezvous creation, visualisation or modification; any of them
         * changes the extra key of the acte, derives the layout from the acte type, skips the
         * linked-rendezvous lookup and changes how save and back return.
         */
        private boolean isFromRdvCreation = false;
        private boolean isFromRdvVisusalisation = false;
        private boolean isFromRdvModification = false;
        /**
         * -1 when absent; never read here, only forwarded to the next screens.
         */
        private int positionSpinnerAnimaux = -1;

        /* rendez-vous déjà créé auquel l'acte est associé */
        private Rendezvous rdvDejaCree;

        /* rendez-vous temporaire transmis entre les écrans */
        private Rendezvous rdvTemporaire;

        /* actes temporaires liés au rdv */
        private List<Acte> actesTemporaires;


    //////
    //////  Override
    //////

    @Override
    protected void onCreate( final Bundle savedInstanceState )
        {
            super.onCreate( savedInstanceState );
            setContentView( R.layout.acte_modification_carnet_medical_layout );
            // Binding must follow setContentView, because ButterKnife resolves the annotated ids
            // in the inflated layout.
            ButterKnife.bind( this );

                // container rdv

                containerRdvAssocieActeEnCours = (RelativeLayout) findViewById(R.id.container_rdv_associe);
                // These manual lookups also depend on the layout being set above.
                dateContainerRdvAssocie = (TextView) findViewById(R.id.date_item_rendez_vous);
                titreContainerRdvAssocie = (TextView) findViewById(R.id.nom_item_rendez_vous);
                unlickRDVFromActe = (ImageButton) findViewById(R.id.unlink_icon_item_rendez_vous);

            // Reset before the cause search loop, which counts up from zero.
            positionCurrentCauseSpinner = 0;
            // Built with an empty id and the localized "none" label, so it can be told apart from
            // real causes.
            causeAucun = new Cause("", getResources().getString(R.string.carnet_medical_aucun));

            // First read of the acte; the flags read below choose the extra key that finally
            // supplies it.
            acte = (Acte) getIntent().getSerializableExtra("acte");
            // All lists start empty so the size checks and appends in onClick and onActivityResult
            // work before any documents result arrives.
            newDocuments = new ArrayList<>();
            oldDocuments = new ArrayList<>();
            oldDocumentsTemp = new ArrayList<>();

            oldDocumentsbyId = new ArrayList<>();
            newOldDocumentsbyId = new ArrayList<>();

            docs = new ArrayList<>();
            newDocs = new ArrayList<>();
            temp = new ArrayList<>();

            listeActe = (List<Acte>)getIntent().getSerializableExtra("liste actes");

            // Default -1 matches neither the 1 to 3 branch nor the 4 and above branch, so the
            // cause spinner is hidden.
            itemSelected = getPreferences().getInt("itemSelected", -1);

            // Hides the delete button in onResume and is passed on to modifierActe.
            isFromRdv = getIntent().getBooleanExtra("formulaire_acte_d_ou_on_vient", false);
            isNewRdv = getIntent().getBooleanExtra("new rendez-vous", false);
            isFromVeterany = getIntent().getBooleanExtra("isFromVeterinary", false);
            isFromVeteranyRecherche = getIntent().getBooleanExtra("isFromVeterinaryRecherche", false);
            isFromProfilAnimalAccueilFragment = getIntent().getBooleanExtra("isFromProfilAnimalAccueilFragment", false);

                isFromRdvCreation = getIntent().getBooleanExtra("isFromRDVCreation", false);
                isFromRdvVisusalisation = getIntent().getBooleanExtra("isFromRDVVisualisation", false);
                isFromRdvModification = getIntent().getBooleanExtra("isFromRDVModification", false);

                // These rendezvous objects are not displayed; they are forwarded in the delete
                // intent and result intents, and actesTemporaires also decides the modification
                // path on save.
                rdvTemporaire = (Rendezvous) getIntent().getSerializableExtra("rdvTemporaire");
                actesTemporaires = (List<Acte>) getIntent().getSerializableExtra(" liste actes temporaires");
                rdvDejaCree = (Rendezvous) getIntent().getSerializableExtra("rdvDejaCree");
                positionSpinnerAnimaux = getIntent().getIntExtra("position dans le spinner pour les animaux dans rdv", -1);

            // The acte must be present under the key that matches the flags, or the getter call
            // just after this branch throws a NullPointerException.
            if(isFromRdvCreation || isFromRdvVisusalisation || isFromRdvModification)
            {
                acte = (Acte) getIntent().getSerializableExtra("acte séléctionné à partie d'un rdv");
            }
            else
            {
                acte = (Acte) getIntent().getSerializableExtra("acte");
            }

            // Initial type code; the switches and listeners below may overwrite it before save.
            idTypeActe = acte.getIdTypeacte();

            // Preference branch; for example itemSelected 7 shows the brand field with its value
            // and swaps the cause title for the specific-cause label.
            if(itemSelected >= 4 )
            {

                // The returned list must accept add, since causeAucun is appended as its last
                // entry.
                listCauses = MonCompagnonApplication.getPersistenceManager().getListCauseByIdAnimal(acte.getIdAnimal());
                listCauses.add(causeAucun);

                if(itemSelected == 7)
                {
                    causeSpecifique.setText(getResources().getString(R.string.carnet_medical_cause_specifique));
                    marque.setVisibility(View.VISIBLE);
                    marque.setText(acte.getMarque());
                }
                else if(itemSelected == 8)
                {
                    marque.setVisibility(View.VISIBLE);
                    marque.setText(acte.getMarque());
                }
                else if(itemSelected == 9)
                {
                    marque.setVisibility(View.VISIBLE);
                    marque.setText(acte.getMarque());
                }
                else
                {
                    marque.setVisibility(View.GONE);
                }

                // The adapter and the search loop below work on the same list, so spinner
                // positions equal list indexes.
                final CauseAdapter adapterCause = new CauseAdapter(this, android.R.layout.simple_spinner_item, listCauses);
                adapterCause.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                listCause.setAdapter(adapterCause);

                // Example: causes [A, B, none] with acte cause B give counter 1 at A, 2 at B and
                // stop; with an unknown cause the loop reaches the empty-id entry and sets the
                // counter to the list size, 3.
                for(int i = 0; !isPositionCurrentCauseFound && i < listCauses.size(); i++)
                    {
                        positionCurrentCauseSpinner++;

                        if (!"".equals(listCauses.get(i).getId()))
                        {
                            if (listCauses.get(i).getId().equals(acte.getIdCause())) {
                                isPositionCurrentCauseFound = true;
                            }
                        }
                        else
                        {
                            isPositionCurrentCauseFound = true;
                            positionCurrentCauseSpinner = listCauses.size();
                        }
                    }

                    // Converts the one-based counter to an index: 2 selects B, 3 selects the
                    // "none" entry.
                    listCause.setSelection(positionCurrentCauseSpinner - 1);

                    // Until this listener fires, idCause stays null, and save then stores an empty
                    // cause id.
                    listCause.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
                    {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
                        {
                            Cause c = adapterCause.getItem(position);
                            idCause = c.getId();
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent)
                        {

                        }

                    });
            }
            else
            {
                // Below 4 the cause container is hidden, so idCause can only come from the cause
                // extras.
                cause.setVisibility(View.GONE);
            }

            // The type spinner is filled in every path so the selections and listeners below
            // always have an adapter.
            adapterType = ArrayAdapter.createFromResource(this, R.array.carnet_medical_list_type_examen, android.R.layout.simple_spinner_item);
            adapterType.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            listType.setAdapter(adapterType);

            // Codes "1" to "3" map to positions 0 to 2; any other code leaves the spinner on its
            // default first entry.
            if (acte.getIdTypeacte().equals(String.valueOf(1)))
            {
                listType.setSelection(0);
            }
            else if (acte.getIdTypeacte().equals(String.valueOf(2)))
            {
                listType.setSelection(1);
            }
            else if (acte.getIdTypeacte().equals(String.valueOf(3)))
            {
                listType.setSelection(2);
            }

            // In rendezvous flows the preference value is ignored and the layout is derived from
            // the acte; for example code "6" gives position 8, the vermifuge title and idTypeActe
            // "6".
            int itemPosition = itemSelected;
            if(isFromRdvCreation || isFromRdvVisusalisation || isFromRdvModification)
                {
                    // Integer.valueOf requires a numeric type code; a non-numeric one throws
                    // NumberFormatException here.
                    if(Integer.valueOf(acte.getIdTypeacte()) < 4)
                    {
                        itemPosition = 4;
                    }
                    else if (Integer.valueOf(acte.getIdTypeacte()) == 4)
                    {
                        itemPosition = 5;
                    }
                    else if (Integer.valueOf(acte.getIdTypeacte()) == 5)
                    {
                        itemPosition = 7;
                    }
                    else if (Integer.valueOf(acte.getIdTypeacte()) == 6)
                    {
                        itemPosition = 8;
                    }
                    else if (Integer.valueOf(acte.getIdTypeacte()) == 7)
                    {
                        itemPosition = 9;
                    }
                    else if (Integer.valueOf(acte.getIdTypeacte()) == 8)
                    {
                        itemPosition = 10;
                    }
                    else
                    {
                        itemPosition = -1;
                    }
                }

            // Each case sets the title and turns the position back into its type code, the inverse
            // of the mapping above, so codes 4 to 8 round-trip unchanged.
            switch (itemPosition)
                {
                    case 4:
                    {
                        type.setVisibility(View.VISIBLE);
                        titrePage.setText(R.string.carnet_medical_modifier_analyse);
                        // Only the analysis case lets the user change the code; positions 0, 1 and
                        // 2 become "1", "2" and "3".
                        listType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
                        {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
                            {
                                if (position == 0)
                                {
                                    idTypeActe = String.valueOf(1);
                                }
                                else if (position == 1)
                                {
                                    idTypeActe = String.valueOf(2);
                                }
                                else if (position == 2)
                                {
                                    idTypeActe = String.valueOf(3);
                                }
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent)
                            {

                            }
                        });
                        break;
                    }
                    case 5:
                    {
                        // Surgery keeps code "4" and hides the subtype spinner.
                        titrePage.setText(R.string.carnet_medical_modifier_chirurgie);
                        type.setVisibility(View.GONE);
                        idTypeActe = String.valueOf(4);
                        type.setVisibility(View.GONE);
                        break;
                    }
                    // Positions 7, 8, 9 and 10 fix the codes "5", "6", "7" and "8", each with the
                    // subtype spinner hidden.
                    case 7:
                    {
                        titrePage.setText(R.string.carnet_medical_modifier_vaccin);
                        idTypeActe = String.valueOf(5);
                        type.setVisibility(View.GONE);
                        break;
                    }
                    case 8:
                    {
                        titrePage.setText(R.string.carnet_medical_modifier_vermifuge);
                        idTypeActe = String.valueOf(6);
                        type.setVisibility(View.GONE);
                        break;
                    }
                    case 9:
                    {
                        titrePage.setText(R.string.carnet_medical_modifier_prise_medicaments);
                        idTypeActe = String.valueOf(7);
                        type.setVisibility(View.GONE);
                        break;
                    }
                    case 10:
                    {
                        titrePage.setText(R.string.carnet_medical_modifier_autre_acte_medical);
                        idTypeActe = String.valueOf(8);
                        type.setVisibility(View.GONE);
                        break;
                    }
                    // Positions 6, -1 and values below 4 land here and leave both the title and
                    // idTypeActe as they were.
                    default:
                    {
                        break;
                    }
                }

                // The date field, save and delete all go through onClick, which dispatches on the
                // view id.
                textDateChoisie.setOnClickListener(this);
                enregistrer.setOnClickListener(this);
                supprimer.setOnClickListener(this);

                // Form values come from the acte in every branch; the brand text is set even when
                // its field is hidden.
                notes.setText(acte.getNotes());
                nomElement.setText(acte.getNom());
                // The acte date must be non-null; it is written in DateHelper's slash format, the
                // same one parsed on save, so an unchanged date keeps its value.
                String date = DateHelper.getSdfDateWithSlash().format(acte.getDate());
                textDateChoisie.setText(date);
                marque.setText(acte.getMarque());


            // modification à partir de la page cause, ou pour un élément sélectionné entre 1 et 3
            if(getIntent().getBooleanExtra("isFromCause", false) || itemSelected > 0 && itemSelected < 4)
            {
                // Because && binds tighter than ||, this branch runs for the isFromCause extra or
                // for itemSelected 1 to 3; it runs after the setup above and overrides its
                // adapter, listener, title and visibility.
                adapterType = ArrayAdapter.createFromResource(this, R.array.carnet_medical_list_type_examen, android.R.layout.simple_spinner_item);
                adapterType.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                listType.setAdapter(adapterType);

                // A passed Cause supplies both cause and animal ids; otherwise the "id_cause"
                // extra and the acte's animal are used.
                causeFromCause = (Cause) getIntent().getSerializableExtra("cause");
                if(causeFromCause != null)
                {
                    idCause = causeFromCause.getId();
                    idAnimal = causeFromCause.getIdAnimal();
                }
                else
                {
                    idCause = getIntent().getStringExtra("id_cause");
                    idAnimal = acte.getIdAnimal();
                }
                idTypeActe = acte.getIdTypeacte();
                // Position is code minus one, so code "2" selects index 1.
                listType.setSelection(Integer.valueOf(idTypeActe)-1);

                // Replaces any listener set above with the same 0 to 2 mapping onto codes "1" to
                // "3".
                listType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
                {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
                        {
                            if (position == 0)
                            {
                                idTypeActe = String.valueOf(1);
                            }
                            else if (position == 1)
                            {
                                idTypeActe = String.valueOf(2);
                            }
                            else if (position == 2)
                            {
                                idTypeActe = String.valueOf(3);
                            }
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent)
                        {

                        }
                });

                // The cause spinner is always hidden here, since the cause comes from the extras.
                cause.setVisibility(View.GONE);

                // Codes 1 to 3 show the subtype spinner; 5, 6 and 7 show the brand field; 4 and 8
                // show neither.
                switch (Integer.valueOf(idTypeActe))
                {
                    case 1:
                    {
                        titrePage.setText(R.string.carnet_medical_modifier_analyse);
                        type.setVisibility(View.VISIBLE);
                        marque.setVisibility(View.GONE);
                        break;
                    }
                    case 2:
                    {
                        titrePage.setText(R.string.carnet_medical_modifier_analyse);
                        type.setVisibility(View.VISIBLE);
                        marque.setVisibility(View.GONE);
                        break;
                    }
                    case 3:
                    {
                        titrePage.setText(R.string.carnet_medical_modifier_analyse);
                        type.setVisibility(View.VISIBLE);
                        marque.setVisibility(View.GONE);
                        break;
                    }
                    case 4:
                    {
                        titrePage.setText(R.string.carnet_medical_modifier_chirurgie);
                        type.setVisibility(View.GONE);
                        marque.setVisibility(View.GONE);
                        break;
                    }
                    case 5:
                    {
                        titrePage.setText(R.string.carnet_medical_modifier_vaccin);
                        type.setVisibility(View.GONE);
                        marque.setVisibility(View.VISIBLE);
                        break;
                    }
                    case 6:
                    {
                        titrePage.setText(R.string.carnet_medical_modifier_vermifuge);
                        type.setVisibility(View.GONE);
                        marque.setVisibility(View.VISIBLE);
                        break;
                    }
                    case 7:
                    {
                        titrePage.setText(R.string.carnet_medical_modifier_prise_medicaments);
                        type.setVisibility(View.GONE);
                        marque.setVisibility(View.VISIBLE);
                        break;
                    }
                    case 8:
                    {
                        titrePage.setText(R.string.carnet_medical_modifier_autre_acte_medical);
                        type.setVisibility(View.GONE);
                        marque.setVisibility(View.GONE);
                        break;
                    }
                    default:
                    {
                        break;
                    }
                }
            }

            // Sends the documents screen only the added URIs not removed since, together with the
            // removed ids.
            ajouterDocuments.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    ArrayList<String> docsNeed;
                    docsNeed = new ArrayList<String>();
                    // Example: docs [u1, u2, u3] and removed [u2] give docsNeed [u1, u3].
                    if(docs != null)
                    {
                        if(!oldDocumentsTemp.isEmpty())
                        {
                            boolean isDocFound;
                            for (int i = 0; i < docs.size(); i++)
                            {
                                isDocFound = false;
                                for (int j = 0; !isDocFound && j < oldDocumentsTemp.size(); j++)
                                {
                                    if (oldDocumentsTemp.get(j).equals(docs.get(i)))
                                    {
                                        isDocFound= true;
                                    }
                                }
                                if (!isDocFound)
                                {
                                    docsNeed.add(docs.get(i));
                                }
                            }
                        }
                        else
                        {
                            // With nothing removed, docsNeed is the docs list object itself, not a
                            // copy.
                            docsNeed = docs;
                        }
                        goToDocumentsActe("conserver_derniere_activity", acte.getId(), docsNeed, oldDocumentsbyId);
                    }
                    else
                    {
                        // With no docs list, both lists are passed as null.
                        goToDocumentsActe("conserver_derniere_activity", acte.getId(), null, null);
                    }

                }
            });

            // Only outside rendezvous flows, and only when the acte holds a non-empty rendezvous
            // id, is the linked rendezvous looked up and shown.
            if( !isFromRdvCreation && !isFromRdvModification && !isFromRdvVisusalisation && (acte.getIdRendezvous() != null && !"".equals(acte.getIdRendezvous())))
            {
                rdvDejaCree = MonCompagnonApplication.getPersistenceManager().getRendezvousById(acte.getIdRendezvous());
                // When the lookup yields null, the container keeps its layout visibility and gets
                // no listeners.
                if(rdvDejaCree != null)
                {
                    containerRdvAssocieActeEnCours.setVisibility(View.VISIBLE);
                    titreContainerRdvAssocie.setText(rdvDejaCree.getSujet());

                    unlickRDVFromActe.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v)
                        {
                            // Passes this activity as the unlink listener;
                            // onUnlinkActeAndRdvFromActe then hides the row.
                            unlickActeAndRdvFromActeVisualisation(acte, true, ActeModificationActivity.this);
                        }
                    });

                    containerRdvAssocieActeEnCours.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v)
                        {
                            // Opens the linked rendezvous with the same
                            // "conserver_derniere_activity" marker used for the documents screen.
                            goToRendezVousVisualisationFromActeModification( "conserver_derniere_activity" , rdvDejaCree);
                        }
                    });
                }
            }

        }

    @Override
    protected void onResume()
        {
            // Runs after onCreate and on every return to this screen, so its title and brand
            // choices override those made in onCreate.
            super.onResume();
            if (isFromRdv)
            {
                supprimer.setVisibility(View.GONE);
                // Uses the acte's stored type, not the edited idTypeActe, so a subtype picked in
                // the spinner does not change this title.
                switch (Integer.valueOf(acte.getIdTypeacte()))
                {
                    case 1:
                    {
                        titrePage.setText(R.string.carnet_medical_modifier_analyse);
                        marque.setVisibility(View.GONE);
                        break;
                    }
                    case 2:
                    {
                        titrePage.setText(R.string.carnet_medical_modifier_analyse);
                        marque.setVisibility(View.GONE);
                        break;
                    }
                    case 3:
                    {
                        titrePage.setText(R.string.carnet_medical_modifier_analyse);
                        marque.setVisibility(View.GONE);
                        break;
                    }
                    case 4:
                    {
                        titrePage.setText(R.string.carnet_medical_modifier_chirurgie);
                        marque.setVisibility(View.GONE);
                        break;
                    }
                    case 5:
                    {
                        titrePage.setText(R.string.carnet_medical_modifier_vaccin);
                        marque.setVisibility(View.VISIBLE);
                        break;
                    }
                    case 6:
                    {
                        titrePage.setText(R.string.carnet_medical_modifier_vermifuge);
                        marque.setVisibility(View.VISIBLE);
                        break;
                    }
                    case 7:
                    {
                        titrePage.setText(R.string.carnet_medical_modifier_prise_medicaments);
                        marque.setVisibility(View.VISIBLE);
                        break;
                    }
                    case 8:
                    {
                        titrePage.setText(R.string.carnet_medical_modifier_autre_acte_medical);
                        marque.setVisibility(View.GONE);
                        break;
                    }
                    default:
                    {
                        break;
                    }
                }
            }
            else
            {
                // Same condition as the cause branch in onCreate: delete is hidden there and shown
                // in every other case.
                if (getIntent().getBooleanExtra("isFromCause", false) || itemSelected > 0 && itemSelected < 4)
                {
                    supprimer.setVisibility(View.GONE);
                }
                else
                {
                    supprimer.setVisibility(View.VISIBLE);
                }
            }
        }

    @Override
    public void onClick( View v )
        {
            // Routes the three listeners registered in onCreate by view id.
            int idView = v.getId();
            switch (idView)
            {
                case R.id.carnet_medical_date_diagnostic:
                {
                    showDatePickerDialog();
                    break;
                }

                case R.id.bouton_carnet_medical_supprimer:
                {
                    // The delete screen gets the acte, the current type code under "id_acte" and
                    // the whole rendezvous context so it can route back.
                    Intent intent = new Intent(this, SuppressionActeCausePoidsActivity.class);
                    intent.putExtra("acte", acte);
                    intent.putExtra("id_acte", idTypeActe);
                    intent.putExtra("cause", getIntent().getSerializableExtra("cause"));
                    intent.putExtra("isFromRDVCreation", isFromRdvCreation);
                    intent.putExtra("isFromRDVVisualisation", isFromRdvVisusalisation);
                    intent.putExtra("isFromRDVModification", isFromRdvModification);
                    intent.putExtra("isFromVeterinary", isFromVeterany);
                    intent.putExtra("isFromVeterinaryRecherche", isFromVeteranyRecherche);
                    intent.putExtra("position dans le spinner pour les animaux dans rdv", positionSpinnerAnimaux);
                    intent.putExtra("isFromProfilAnimalAccueilFragment", isFromProfilAnimalAccueilFragment);
                    intent.putExtra("rdvTemporaire", rdvTemporaire);
                    intent.putExtra("rdvDejaCree", rdvDejaCree);
                    intent.putExtra(" liste actes temporaires", (Serializable) actesTemporaires);
                    // Started with startActivity, not for a result, so nothing from the delete
                    // screen comes back through onActivityResult.
                    startActivity(intent);
                    break;
                }

                case R.id.carnet_medical_valider_modification:
                {
                    erreurDate.setVisibility( View.GONE );
                    erreurNom.setVisibility( View.GONE );

                    // If parsing fails, for example on empty text, the date stays at the current
                    // moment and the failure is only logged.
                    Date dateChoisie = new Date();
                    try
                    {
                        dateChoisie = DateHelper.getSdfDateWithSlash().parse( textDateChoisie.getText().toString() );
                    }
                    catch( Exception e )
                    {
                        Log.d( TAG, "Erreur de conversion de la string en date" + e.toString() );
                    }

                    String dateTextString = DateHelper.getSdfDateWithSlash().format( dateChoisie );
                    boolean erreur = false;

                    // Both checks run before deciding, so both error labels can appear at once.
                    if( ! checkString( textDateChoisie.getText().toString() ) )
                    {
                        erreurDate.setVisibility( View.VISIBLE );
                        erreur = true;
                    }

                    if( ! checkString( nomElement.getText().toString() ) )
                    {
                        erreurNom.setVisibility( View.VISIBLE );
                        erreur = true;
                    }

                    if( ! erreur )
                    {
                        // Normalizes an unchosen cause to the empty id before any save call.
                        if( idCause == null )
                        {
                            idCause = "";
                        }

                        // Removed-document ids take precedence: when there are any, newDocuments
                        // is handed to every deletion call and the other branches are skipped.
                        if( ! oldDocumentsbyId.isEmpty() )
                        {
                            for( int i = 0; i < oldDocumentsbyId.size(); i++ )
                            {
                                // Only the last call gets true; with three ids the flags are
                                // false, false, true.
                                if( i == oldDocumentsbyId.size() - 1 )
                                {
                                    supprimerDocumentActe( acte.getIdAnimal(), acte, String.valueOf( oldDocumentsbyId.get( i ) ), idTypeActe, idCause, nomElement.getText().toString(), marque.getText().toString(), notes.getText().toString(), dateChoisie, newDocuments, true );
                                }
                                else
                                {
                                    supprimerDocumentActe( acte.getIdAnimal(), acte, String.valueOf( oldDocumentsbyId.get( i ) ), idTypeActe, idCause, nomElement.getText().toString(), marque.getText().toString(), notes.getText().toString(), dateChoisie, newDocuments, false );
                                }
                            }
                        }
                        else
                            {
                            // With no removals but new documents, everything is saved in one call
                            // with the form values.
                            if( newDocuments.size() > 0 )
                            {
                                sauvegarderAllDocumentsActe( newDocuments, acte.getIdAnimal(), acte, idTypeActe, idCause, nomElement.getText().toString(), marque.getText().toString(), notes.getText().toString(), dateChoisie );
                            }
                            else
                            {

                                // Creation flow: nothing is persisted here, and the edited acte is
                                // returned to the caller. Like the two branches below, this branch
                                // uses the edited idTypeActe.
                                if (isFromRdvCreation)
                                {
                                    Acte acteSelectionneAPartirRDV = new Acte(acte.getId(), nomElement.getText().toString(), dateChoisie, idCause, newDocuments, notes.getText().toString(), marque.getText().toString(), acte.getIdAnimal(), idTypeActe, (acte.getIdRendezvous() != null ? acte.getIdRendezvous() : ""));

                                    Intent intent = new Intent();
                                    intent.putExtra("acte séléctionné à partie d'un rdv", acteSelectionneAPartirRDV);
                                    intent.putExtra(" liste actes temporaires", (Serializable) actesTemporaires);

                                    intent.putExtra("isFromVeterinary", isFromVeterany);
                                    intent.putExtra("isFromVeterinaryRecherche", isFromVeteranyRecherche);
                                    intent.putExtra("position dans le spinner pour les animaux dans rdv", positionSpinnerAnimaux);
                                    intent.putExtra("isFromProfilAnimalAccueilFragment", isFromProfilAnimalAccueilFragment);

                                    intent.putExtra("isFromRDVCreation", isFromRdvCreation);
                                    intent.putExtra("isFromRDVVisualisation", isFromRdvVisusalisation);
                                    intent.putExtra("isFromRDVModification", isFromRdvModification);

                                    setResult(RESULT_OK, intent);
                                    finish();
                                }
                                else if (isFromRdvVisusalisation)
                                {
                                    Acte acteSelectionneAPartirRDV = new Acte(acte.getId(), nomElement.getText().toString(), dateChoisie, idCause, newDocuments, notes.getText().toString(), marque.getText().toString(), acte.getIdAnimal(), idTypeActe, (acte.getIdRendezvous() != null ? acte.getIdRendezvous() : ""));
                                    // Hands the edited acte to modifierActeFromRdv with this
                                    // activity as listener, and does not finish here.
                                    modifierActeFromRdv(acteSelectionneAPartirRDV, false, ActeModificationActivity.this);

                                }
                                else if (isFromRdvModification)
                                {
                                    Acte acteSelectionneAPartirRDV = new Acte(acte.getId(), nomElement.getText().toString(), dateChoisie, idCause, newDocuments, notes.getText().toString(), marque.getText().toString(), acte.getIdAnimal(), idTypeActe, (acte.getIdRendezvous() != null ? acte.getIdRendezvous() : ""));

                                    // Searches the temporary actes by id; a match stops the loop
                                    // early.
                                    boolean acteDejaEnregistrer = false;
                                    if (actesTemporaires != null && actesTemporaires.size() > 0)
                                    {
                                        for (int i = 0; !acteDejaEnregistrer && i < actesTemporaires.size(); i++)
                                        {
                                            if (acteSelectionneAPartirRDV.getId().equals(actesTemporaires.get(i).getId()))
                                            {
                                                acteDejaEnregistrer = true;
                                            }
                                        }
                                    }

                                    // An acte already in the temporary list is returned to the
                                    // rendezvous screen directly, with the same extras as the
                                    // creation branch.
                                    if (acteDejaEnregistrer)
                                    {
                                        Intent intent = new Intent();
                                        intent.putExtra("acte séléctionné à partie d'un rdv", acteSelectionneAPartirRDV);
                                        intent.putExtra(" liste actes temporaires", (Serializable) actesTemporaires);

                                        intent.putExtra("isFromVeterinary", isFromVeterany);
                                        intent.putExtra("isFromVeterinaryRecherche", isFromVeteranyRecherche);
                                        intent.putExtra("position dans le spinner pour les animaux dans rdv", positionSpinnerAnimaux);
                                        intent.putExtra("isFromProfilAnimalAccueilFragment", isFromProfilAnimalAccueilFragment);

                                        intent.putExtra("isFromRDVCreation", isFromRdvCreation);
                                        intent.putExtra("isFromRDVVisualisation", isFromRdvVisusalisation);
                                        intent.putExtra("isFromRDVModification", isFromRdvModification);

                                        setResult(RESULT_OK, intent);
                                        finish();
                                    }

                                    else
                                    {
                                        // Acte not in the temporary list: handled like the
                                        // visualisation branch.
                                        modifierActeFromRdv(acteSelectionneAPartirRDV, false, ActeModificationActivity.this);
                                    }
                                }
                                else
                                {
                                    // Default path outside rendezvous flows; the form values are
                                    // persisted through modifierActe with the isFromRdv flag.
                                    modifierActe(acte.getId(), acte.getIdAnimal(), idTypeActe, idCause, nomElement.getText().toString(), marque.getText().toString(), notes.getText().toString(), dateChoisie, position, null, isFromRdv, false, null);
                                }
                            }
                        }
                    }

                    break;
                }

                default:
                {
                    break;
                }

            }
        }

        public void showDatePickerDialog()
        {
            // Use the current date as the default date in the picker
            final Calendar calendar = Calendar.getInstance();
            // The picker opens on today's date, not on the date already in the field.
            int yy = calendar.get(Calendar.YEAR);
            int mm = calendar.get(Calendar.MONTH);
            int dd = calendar.get(Calendar.DAY_OF_MONTH);

            // Create a new instance of DatePickerDialog and show it
            DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(this, yy, mm, dd);
            // Uses the platform fragment manager, as required by this picker's show method.
            datePickerDialog.show(getFragmentManager(), "DatePickerDialog");
        }

        @Override
        public void onDateSet(DatePickerDialog view, int yy, int mm, int dd) {
            // Month is zero-based, matching the Calendar.MONTH value the picker was opened with.
            year = yy;
            day = dd;
            month = mm;

            // Only the text changes here; save parses this text back into a Date.
            textDateChoisie.setText(DateHelper.formatDateWithZero(day, month, year));
        }



    @Override
    public void onBackPressed()
    {
        // In rendezvous flows back uses the default behaviour, with no result set by this class.
        if (isFromRdvCreation || isFromRdvVisusalisation || isFromRdvModification)
        {
            super.onBackPressed();
        }
        else
        {

            Intent intent = new Intent();
            intent.putExtra("cause", causeFromCause);

            // Elsewhere the caller gets result code -2 with the cause received from the extras,
            // which is null when none was passed.
            setResult(-2, intent);
            finish();
        }
    }

    @Override
    protected void onActivityResult( int requestCode, int resultCode, Intent data )
        {
            super.onActivityResult( requestCode, resultCode, data );
            // Only an OK result with data and request code 256 is merged into the document lists.
            if( requestCode == 256 && resultCode == RESULT_OK && data != null )
            {
                oldDocuments = data.getStringArrayListExtra( "liste des documents supprimés" );
                // The result must carry all three lists, since their size is read without a null
                // check.
                if( oldDocuments.size() > 0 )
                {
                    if( oldDocumentsTemp.size() > 0 )
                    {
                        for( int j = 0; j < oldDocuments.size(); j++ )
                        {
                            oldDocumentsTemp.add( oldDocuments.get( j ) );
                        }
                    }
                    else
                    {
                        // With nothing stored yet the returned list object itself becomes the
                        // accumulator, and later returns append to it.
                        oldDocumentsTemp = oldDocuments;
                    }
                }

                newOldDocumentsbyId = data.getStringArrayListExtra( "liste des documents supprimés par id" );
                if( newOldDocumentsbyId.size() > 0 )
                {
                    if( oldDocumentsbyId.size() > 0 )
                    {
                        for( int j = 0; j < newOldDocumentsbyId.size(); j++ )
                        {
                            oldDocumentsbyId.add( newOldDocumentsbyId.get( j ) );
                        }
                    }
                    else
                    {
                        oldDocumentsbyId = newOldDocumentsbyId;
                    }
                }

                // The same key is read twice: liste drives the Document building below, newDocs is
                // merged into docs.
                List<String> liste = data.getStringArrayListExtra( "liste des nouveaux documents" );

                newDocs = data.getStringArrayListExtra( "liste des nouveaux documents" );

                if( newDocs.size() > 0 )
                {
                    if( docs.size() > 0 )
                    {
                        for( int j = 0; j < newDocs.size(); j++ )
                        {
                            docs.add( newDocs.get( j ) );
                        }
                    }
                    else
                    {
                        docs = newDocs;
                    }
                }

                for( String uri : liste )
                {
                    Uri imageUri = Uri.parse( uri );
                    // Images whose bytes cannot be read are skipped and never reach newDocuments.
                    byte[] imageByte = convertImageToByte( this, imageUri );
                    if( imageByte != null )
                    {
                        // Each Document carries idAnimal, the image bytes, the acte id and its
                        // URI, whose string form is matched against removed URIs below.
                        Document d = new Document( null, idAnimal, imageByte, acte.getId(), null, imageUri );

                        newDocuments.add( d );
                    }
                }
                // Les documents supprimés sont retirés des nouveaux documents de l'acte.
                for( int j = newDocuments.size() - 1; j >= 0; j-- )
                {
                    // Iterating from the end means each removal shifts only entries already
                    // checked.
                    if( oldDocumentsTemp.contains( String.valueOf( newDocuments.get( j ).getFileUri() ) ) )
                    {
                        newDocuments.remove( j );
                    }
                }
            }
        }


    //////
    //////  Listener
    //////

        @Override
        public void onUnlinkActeAndRdvFromActe()
        {
            // INVISIBLE hides the rendezvous row but keeps its space in the layout.
            containerRdvAssocieActeEnCours.setVisibility(View.INVISIBLE);
        }

        /**
         * Returns the acte it receives with the rendezvous context, using the same keys as the
         * save branches, then closes this screen.
         */
        @Override
        public void onModifyActeFromRDV( Acte actePassAjouter)
        {
            Intent intent = new Intent();
            intent.putExtra( "acte séléctionné à partie d'un rdv", actePassAjouter);
            intent.putExtra( " liste actes temporaires", (Serializable) actesTemporaires );

            intent.putExtra( "isFromVeterinary", isFromVeterany );
            intent.putExtra( "isFromVeterinaryRecherche", isFromVeteranyRecherche );
            intent.putExtra( "position dans le spinner pour les animaux dans rdv", positionSpinnerAnimaux );
            intent.putExtra( "isFromProfilAnimalAccueilFragment", isFromProfilAnimalAccueilFragment);

            intent.putExtra( "isFromRDVCreation", isFromRdvCreation );
            intent.putExtra( "isFromRDVVisualisation", isFromRdvVisusalisation );
            intent.putExtra( "isFromRDVModification", isFromRdvModification );

            setResult(RESULT_OK, intent);
            finish();

        }

        /**
         * Deletion from a rendezvous is not handled here; this callback does nothing.
         */
        @Override
        public void onDeleteActeFromRDV(String idActe){}
}
