/*
 * Shows one medical cause of the current animal and the acts linked to it, and starts screens to
 * edit the cause or add an act. onCreate reads the cause from the intent extras, and onResume
 * rebuilds the header, the act list and all listeners each time the screen comes back, so the list
 * matches what is stored after a return from another screen. Visibility depends on whether the
 * animal is owned. Two callbacks, onClickUnlick and onModifyActeFromCause, handle changes made to
 * a single row of the list.
 */
package lorrebex.com.compagnon.ui.animal.profil.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import lorrebex.com.compagnon.MonCompagnonApplication;
import lorrebex.com.compagnon.R;
import lorrebex.com.compagnon.beans.application.RowCarnetMedicalItem;
import lorrebex.com.compagnon.beans.database.Acte;
import lorrebex.com.compagnon.beans.database.Cause;
import lorrebex.com.compagnon.ui.MonCompagnonActivity;
import lorrebex.com.compagnon.ui.animal.profil.adapters.ActeAdapter;
import lorrebex.com.compagnon.utils.helpers.DateHelper;

/**
 * Acts as the click listener for its own buttons, the row callback for ActeAdapter, and the
 * ModifyActeFromCauseListener that removes rows after an act is changed.
 */
public class CauseVisualisationActivity extends MonCompagnonActivity implements View.OnClickListener, ActeAdapter.ClickOnItemActe, MonCompagnonActivity.ModifyActeFromCauseListener {

    private static final String TAG = " /// MON COMPAGNON /// CauseVisualisationActivity";
    @BindView(R.id.list_historique_medical)
    protected RecyclerView listHistoriqueMedical;
    @BindView(R.id.add_analyse)
    protected FloatingActionButton addAnalyse;
    @BindView(R.id.add_chirurgie)
    protected FloatingActionButton addChirurgie;
    @BindView(R.id.add_vaccin)
    protected FloatingActionButton addVaccin;
    @BindView(R.id.add_acte_medical)
    protected FloatingActionButton addActeMedical;
    @BindView(R.id.add_vermifuge)
    protected FloatingActionButton addVermifuge;
    @BindView(R.id.add_prise_de_medicament)
    protected FloatingActionButton addPriseDeMedicament;
    @BindView(R.id.floating_menu)
    protected FloatingActionMenu floatingActionMenu;
    @BindView(R.id.linear_layout_visualisation_cause)
    protected LinearLayout linearLayout;
    @BindView(R.id.text_descriptif_visualisation_cause)
    protected TextView textDescriptifVisualisationCause;
    @BindView(R.id.container_cause_visualisation)
    protected NestedScrollView containerCauseVisualisation;

    /**
     * Built in onResume over listRowCarnetMedicalItem, so removing an item from that list and
     * calling notifyDataSetChanged updates the rows shown.
     */
    private ActeAdapter adapter;
    private List<RowCarnetMedicalItem> listRowCarnetMedicalItem;
    protected TextView modifierItemSpecifique;
    /**
     * Read from preferences under "itemSelected", -1 when missing, and forwarded to the next
     * screens as the "back" or "position" extra.
     */
    private int itemSelected;
    protected TextView nomElementSpecifique;
    protected TextView dateDiagnostic;
    protected TextView notes;
    protected TextView type;
    /**
     * Taken from the "cause" extra in onCreate and replaced only by onActivityResult, so onResume
     * skips all setup when it is null.
     */
    private Cause cause;
    private int position;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cause_visualisation_carnet_medical_layout);
        ButterKnife.bind(this);
        // These views are not ButterKnife fields and are looked up by hand after bind, from the
        // layout set just above.
        nomElementSpecifique = (TextView) findViewById(R.id.nom_element_specifique_carnet_medical);
        dateDiagnostic = (TextView) findViewById(R.id.date_diagnostic);
        modifierItemSpecifique = (TextView) findViewById(R.id.modifier_item_specifique);
        notes = (TextView) findViewById(R.id.carnet_medical_notes);
        type = (TextView) findViewById(R.id.carnet_medical_type);
        cause = (Cause) getIntent().getSerializableExtra("cause");
        // The prompt runs only when the extra is exactly 0, so a missing extra, read as -1, shows
        // nothing.
        if (getIntent().getIntExtra("est ce que on a deja demand\u00e9 son avis au mobinaute", -1) == 0) {
            requestUserOnApp(CauseVisualisationActivity.this);
        }
        containerCauseVisualisation.setNestedScrollingEnabled(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (cause != null) {
            // The type id is parsed as an Integer, so a non-numeric id throws
            // NumberFormatException. Ids 1 to 3 use the illness wording, 4 the accident string, 5
            // to 7 the allergy wording, and any other id leaves the text unchanged.
            switch (Integer.valueOf(cause.getIdTypecause())) {
                case 1:
                case 2:
                case 3:
                    textDescriptifVisualisationCause.setText(String.format(getString(R.string.carnet_medical_text_descriptif_visualisation_cause), "maladie"));
                    break;
                case 4:
                    textDescriptifVisualisationCause.setText(String.format(getString(R.string.carnet_medical_text_descriptif_visualisation_cause_accident), "accident"));
                    break;
                case 5:
                case 6:
                case 7:
                    textDescriptifVisualisationCause.setText(String.format(getString(R.string.carnet_medical_text_descriptif_visualisation_cause), "allergie"));
                    break;
            }
            nomElementSpecifique.setText(cause.getNom());
            DateFormat dateFormat = DateHelper.getSdfDateWithSlash();
            // Formatted with the slash date pattern from DateHelper and appended straight after
            // the "diagnosed on" label.
            String date = dateFormat.format(cause.getDateDiagnostic());
            dateDiagnostic.setText(getResources().getString(R.string.carnet_medical_diagnostiquée_le) + date);
            notes.setText(cause.getNotes());
            type.setText(getTypeWithIdTypeCause(Integer.valueOf(cause.getIdTypecause())));
            itemSelected = getPreferences().getInt("itemSelected", -1);

            int fromProfil = getIntent().getIntExtra("back", 0);
            // Stores the "back" extra, 0 when absent, under the preference key "-1".
            getPreferences().edit().putInt(String.valueOf(-1), fromProfil).apply();

            modifierItemSpecifique.setOnClickListener(this);
            addAnalyse.setOnClickListener(this);
            addChirurgie.setOnClickListener(this);
            addVaccin.setOnClickListener(this);
            addActeMedical.setOnClickListener(this);
            addVermifuge.setOnClickListener(this);
            addPriseDeMedicament.setOnClickListener(this);

            // Only an owned animal shows the edit link and the add menu; otherwise both are GONE
            // and the screen is read-only.
            if (MonCompagnonApplication.getPersistenceManager().getAnimalById(getIdAnimalEnCours()).getOwned()) {
                modifierItemSpecifique.setVisibility(View.VISIBLE);
                floatingActionMenu.setVisibility(View.VISIBLE);
            } else {
                modifierItemSpecifique.setVisibility(View.GONE);
                floatingActionMenu.setVisibility(View.GONE);
            }
            listRowCarnetMedicalItem = new ArrayList<>();

            listRowCarnetMedicalItem = (transformListActe((MonCompagnonApplication.getPersistenceManager().getlistActeByIdCause(cause.getId()))));
            // The descriptive text serves as the empty state and is shown only when the cause has
            // no acts.
            if (listRowCarnetMedicalItem.size() > 0) {
                textDescriptifVisualisationCause.setVisibility(View.GONE);
            } else {
                textDescriptifVisualisationCause.setVisibility(View.VISIBLE);
            }

            if (listRowCarnetMedicalItem.size() > 1) {
                // Sorts in ascending date order, so an act dated in January comes before one dated
                // in March. Each act must have a non-null date, or compareTo throws.
                Collections.sort(listRowCarnetMedicalItem, new Comparator<RowCarnetMedicalItem>() {
                    @Override
                    public int compare(RowCarnetMedicalItem rcmi1, RowCarnetMedicalItem rcmi2) {
                        return rcmi1.getActe().getDate().compareTo(rcmi2.getActe().getDate());
                    }
                });
            }

            // While the floating menu is open, touches on the list are consumed by returning true,
            // and the menu gets this activity as its click listener. When the menu is closed, its
            // listener is cleared and the list scrolls normally.
            listHistoriqueMedical.setOnTouchListener(new RecyclerView.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (floatingActionMenu.isOpened()) {
                        floatingActionMenu.setOnClickListener(CauseVisualisationActivity.this);
                        return true;
                    } else {
                        floatingActionMenu.setOnClickListener(null);
                        return false;
                    }
                }
            });

            adapter = new ActeAdapter(listRowCarnetMedicalItem, CauseVisualisationActivity.this);
            listHistoriqueMedical.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            listHistoriqueMedical.setAdapter(adapter);
        }
    }

    @Override
    public void onClick(View v) {
        // Every action keeps the current screen on the back stack through
        // "conserver_derniere_activity" and sends the cause with itemSelected as "back".
        switch (v.getId()) {
            case R.id.modifier_item_specifique:
                Intent MCCivity = new Intent(CauseVisualisationActivity.this, CauseModificationActivity.class);
                MCCivity.putExtra("position", position);
                MCCivity.putExtra("cause", cause);
                MCCivity.putExtra("back", itemSelected);
                goToCauseModificationCarnetMedical("conserver_derniere_activity", MCCivity);
                break;
            case R.id.add_analyse:
                // Each add button opens act creation with its own "acteSelectedFromCause" code: 4
                // here, then 5, 7, 10, 8 and 9 for the other buttons.
                Intent analyse = new Intent(CauseVisualisationActivity.this, ActeCreationActivity.class);
                analyse.putExtra("acteSelectedFromCause", 4);
                analyse.putExtra("back", itemSelected);
                analyse.putExtra("cause", cause);
                goToActeCreationCarnetMedical("conserver_derniere_activity", analyse);
                break;
            case R.id.add_chirurgie:
                Intent chirurgie = new Intent(CauseVisualisationActivity.this, ActeCreationActivity.class);
                chirurgie.putExtra("acteSelectedFromCause", 5);
                chirurgie.putExtra("cause", cause);
                chirurgie.putExtra("back", itemSelected);
                goToActeCreationCarnetMedical("conserver_derniere_activity", chirurgie);
                break;
            case R.id.add_vaccin:
                Intent vaccin = new Intent(CauseVisualisationActivity.this, ActeCreationActivity.class);
                vaccin.putExtra("acteSelectedFromCause", 7);
                vaccin.putExtra("cause", cause);
                vaccin.putExtra("back", itemSelected);
                goToActeCreationCarnetMedical("conserver_derniere_activity", vaccin);
                break;
            case R.id.add_acte_medical:
                Intent acteMedical = new Intent(CauseVisualisationActivity.this, ActeCreationActivity.class);
                acteMedical.putExtra("acteSelectedFromCause", 10);
                acteMedical.putExtra("cause", cause);
                acteMedical.putExtra("back", itemSelected);
                goToActeCreationCarnetMedical("conserver_derniere_activity", acteMedical);
                break;
            case R.id.add_vermifuge:
                Intent vermifuge = new Intent(CauseVisualisationActivity.this, ActeCreationActivity.class);
                vermifuge.putExtra("acteSelectedFromCause", 8);
                vermifuge.putExtra("cause", cause);
                vermifuge.putExtra("back", itemSelected);
                goToActeCreationCarnetMedical("conserver_derniere_activity", vermifuge);
                break;
            case R.id.add_prise_de_medicament:
                Intent priseDeMedicament = new Intent(CauseVisualisationActivity.this, ActeCreationActivity.class);
                priseDeMedicament.putExtra("acteSelectedFromCause", 9);
                priseDeMedicament.putExtra("cause", cause);
                priseDeMedicament.putExtra("back", itemSelected);
                goToActeCreationCarnetMedical("conserver_derniere_activity", priseDeMedicament);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        getPreferences().getInt("itemSelected", -1);
        // Goes back to the animal profile in the "supprimer_toute_la_pile" mode with 2 as its
        // argument.
        goToProfilAnimal("supprimer_toute_la_pile", 2);
    }

    public void closeFloatingButton() {
        // Closes the menu with its animate flag set to false and paints the layout background
        // black.
        floatingActionMenu.close(false);
        linearLayout.setBackgroundColor(getResources().getColor(R.color.black, getTheme()));
    }

    @Override
    public void onClickItemActe(Acte acte) {
        Intent activity = new Intent(CauseVisualisationActivity.this, ActeVisualisationActivity.class);
        activity.putExtra("position", itemSelected);
        activity.putExtra("acte", acte);
        activity.putExtra("cause", cause);
        goToActeVisualisationCarnetMedical("conserver_derniere_activity", activity);
    }

    @Override
    public void onClickUnlick(int position, String acteId, Acte acte) {
        Acte acteUpdate;
        // Uses the stored copy of the act when one is found by id and falls back to the adapter's
        // instance otherwise. The update passes empty strings for two fields and this activity as
        // the listener.
        if (MonCompagnonApplication.getPersistenceManager().getActeById(acteId) != null) {
            acteUpdate = MonCompagnonApplication.getPersistenceManager().getActeById(acteId);
        } else {
            acteUpdate = acte;
        }
        modifierActe(acteUpdate.getId(), acteUpdate.getIdAnimal(), acteUpdate.getIdTypeacte(), "",
                acteUpdate.getNom(), "", acteUpdate.getNotes(),
                acteUpdate.getDate(), position, this, false, false, null);
    }

    @Override
    public void onModifyActeFromCause(int position) {
        listRowCarnetMedicalItem.remove(position);
        adapter.notifyDataSetChanged();
        if (listRowCarnetMedicalItem.size() > 0) {
            textDescriptifVisualisationCause.setVisibility(View.GONE);
        } else {
            textDescriptifVisualisationCause.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {

        // Only a successful result for request code 569 replaces the cause, and onResume then
        // redraws the screen from it.
        if (requestCode == 569 && resultCode == Activity.RESULT_OK) {
            cause = (Cause) intent.getSerializableExtra("cause");


        }

    }
}
