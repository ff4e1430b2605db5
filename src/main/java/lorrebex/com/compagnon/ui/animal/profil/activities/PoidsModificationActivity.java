/*
 * Edits an existing weight passed in the "poids" extra. The form is prefilled with the weight's
 * value, date and cause. The save link checks the fields and sends, through modifierPoids, a
 * PoidsServeurBean that keeps the weight's id and animal. The delete button hands the weight, its
 * list position and the "date" extra to SuppressionActeCausePoidsActivity. itemSelected is found
 * once in onCreate as the 1-based spinner position of the stored cause, and is passed both on save
 * and on back, while the spinner listener updates only idCause.
 */
package lorrebex.com.compagnon.ui.animal.profil.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import lorrebex.com.compagnon.MonCompagnonApplication;
import lorrebex.com.compagnon.R;
import lorrebex.com.compagnon.beans.database.Cause;
import lorrebex.com.compagnon.beans.database.Poids;
import lorrebex.com.compagnon.beans.serveur.envois.PoidsServeurBean;
import lorrebex.com.compagnon.ui.MonCompagnonActivity;
import lorrebex.com.compagnon.ui.animal.profil.adapters.CauseAdapter;
import lorrebex.com.compagnon.utils.helpers.DateHelper;

public class PoidsModificationActivity extends MonCompagnonActivity implements View.OnClickListener, DatePickerDialog.OnDateSetListener {

    private static final String TAG = " /// MON COMPAGNON /// "+ PoidsModificationActivity.class.getSimpleName();

    @BindView(R.id.carnet_medical_valeur_poids)
    protected EditText detail;

    @BindView(R.id.carnet_medical_cause)
    protected Spinner listCause;

    @BindView(R.id.carnet_medical_valider_modification)
    protected TextView enregistrer;

    @BindView(R.id.bouton_carnet_medical_supprimer)
    protected Button supprimer;

    @BindView(R.id.carnet_medical_date_diagnostic)
    protected TextView textDateChoisie;

    @BindView(R.id.erreur_date_creation_poids)
    protected TextView erreurDate;

    @BindView(R.id.erreur_poids_creation_poids)
    protected TextView erreurPoids;

    /**
     * Read from the intent and used at once in onCreate, so the extra must be present.
     */
    private Poids poids;
    /**
     * Written only by the spinner listener; the null id of the "aucun" entry makes it null.
     */
    private String idCause;

    // on cree une cause qui permet de dire qu'aucune cause n'as été choisie
    private Cause causeAucun;

    // Date Picker
    private int year;
    private int day;
    private int month;

    /**
     * Search state for the loop in onCreate. itemSelected ends as a 1-based index, hence the minus
     * one when it is applied to the spinner.
     */
    private boolean isPositionCurrentCauseFound = false;
    private int itemSelected = 0;

    /**
     * Comes from the "position" extra (default 0) and is forwarded only to the delete screen.
     */
    private int position = 0;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.poids_modification_carnet_medical_layout);
        ButterKnife.bind(this);

        textDateChoisie.setOnClickListener(this);
        enregistrer.setOnClickListener(this);
        supprimer.setOnClickListener(this);

        poids = (Poids)getIntent().getSerializableExtra("poids");
        position = getIntent().getIntExtra("position",0);

        causeAucun = new Cause(null , getResources().getString(R.string.carnet_medical_aucun));
        final List<Cause> listCauses = MonCompagnonApplication.getPersistenceManager().getListCauseByIdAnimal(poids.getIdAnimal());

        // Appended last, which the search loop relies on: reaching the null-id entry means the
        // stored cause was not found.
        listCauses.add(causeAucun);
        final CauseAdapter adapterCause = new CauseAdapter(this,android.R.layout.simple_spinner_item, listCauses);
        adapterCause.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        listCause.setAdapter(adapterCause);

        detail.setText(String.valueOf(poids.getPoids()));

        if (poids.getDateMesure() != null)
            textDateChoisie.setText(DateHelper.getSdfDateWithSlash().format(poids.getDateMesure()));
        // recherche de la position de la cause courante dans la liste (la cause "aucun" est en dernier)
        for (int i = 0; i < listCauses.size() && isPositionCurrentCauseFound == false; i++) {
            // With causes A, B and aucun and a stored cause B: i=0 gives itemSelected 1 with no
            // match; i=1 gives 2 and a match, so index 1 is selected. With an absent or null
            // cause, the loop reaches aucun at i=2 and sets itemSelected to the size 3, which
            // selects index 2.
            itemSelected++;
            if (listCauses.get(i).getId() != null) {
                if (listCauses.get(i).getId().equals(poids.getIdCause())) {
                    isPositionCurrentCauseFound = true;
                }
            } else {
                itemSelected = listCauses.size();
                isPositionCurrentCauseFound = true;
            }
        }

        listCause.setSelection(itemSelected  - 1);


        listCause.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Changes idCause only; itemSelected keeps the value found in onCreate.
                Cause selectedCause = adapterCause.getItem(position);
                idCause = selectedCause.getId();

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.carnet_medical_date_diagnostic:
                showDatePickerDialog();
                break;
            case R.id.bouton_carnet_medical_supprimer:
                // The "date" extra is forwarded unchanged from this activity's own intent.
                Intent intentSuppresionPoids = new Intent(this, SuppressionActeCausePoidsActivity.class);
                intentSuppresionPoids.putExtra("date", getIntent().getStringExtra("date"));
                intentSuppresionPoids.putExtra("position", position);
                intentSuppresionPoids.putExtra("poids",poids);
                MonCompagnonActivity.getPreferences().edit().putInt(String.valueOf(-1),0).apply();
                startActivity(intentSuppresionPoids);
                break;
            case R.id.carnet_medical_valider_modification:
                erreurDate.setVisibility(View.GONE);
                erreurPoids.setVisibility(View.GONE);

                // Falls back to the current time when the text cannot be parsed; the failure is
                // only logged.
                Date dateServeur = new Date();
                try {
                    dateServeur = DateHelper.getSdfDateWithSlash().parse(textDateChoisie.getText().toString());
                }catch (Exception e){
                    Log.d(TAG, "Erreur de conversion de la string en date" + e.toString());
                }
                boolean erreur = false;
                // Both fields are checked, so both error labels can show together.
                if(!checkString(textDateChoisie.getText().toString())){
                    erreur = true;
                    erreurDate.setVisibility(View.VISIBLE);
                }
                if(!checkString(detail.getText().toString())){
                    erreur = true;
                    erreurPoids.setVisibility(View.VISIBLE);
                }
                if(!erreur){
                    // Converts from the slash display format to the dash format sent to the
                    // server.
                    String dateserveurString = DateHelper.getSdfDateWithDash().format(dateServeur);

                    MonCompagnonActivity.getPreferences().edit().putInt(String.valueOf(-1),0).apply();
                    // The weight keeps its existing id and animal; only the date, value and cause
                    // come from the form.
                    modifierPoids(new PoidsServeurBean(poids.getId(), poids.getIdAnimal(),dateserveurString, Double.valueOf(detail.getText().toString()), idCause),itemSelected);
                }

                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Returns to the view screen with the weight object received at start, not the form
        // values, after the default back handling.
        goToPoidsVisualisationCarnetMedical("supprimer_derniere_activity", poids, itemSelected);
    }


    public void showDatePickerDialog() {
        Calendar now = Calendar.getInstance();
        DatePickerDialog dpd = DatePickerDialog.newInstance(
                this,
                now.get(Calendar.YEAR), // Initial year selection
                now.get(Calendar.MONTH), // Initial month selection
                now.get(Calendar.DAY_OF_MONTH) // Initial day selection
        );
        dpd.show(getFragmentManager(), "DatePickerDialog");
    }

    // Date picker methode
    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        this.year = year;
        this.day = dayOfMonth;
        this.month = monthOfYear;

        // month is taken as the picker gives it, in the Calendar numbering used to seed it. The
        // result fills the field that the save step parses with the slash format.
        String dt = DateHelper.formatDateWithZero(dayOfMonth , month, year);

        textDateChoisie.setText(dt);
    }
}
