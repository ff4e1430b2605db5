/*
 * Lets the user record a new weight for one animal. The form is filled from the intent extras and
 * from the causes stored for that animal, and the date comes from a date picker dialog. The save
 * button checks the date and weight fields, then builds a PoidsServeurBean and hands it to
 * ajouterPoids. The spinner listener keeps idCause in step with the chosen cause. onDateSet writes
 * the picked date into the field that the save step later parses. Saving and going back both reset
 * the integer preference stored under key "-1" to 0.
 */
package lorrebex.com.compagnon.ui.animal.profil.activities;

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

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import lorrebex.com.compagnon.MonCompagnonApplication;
import lorrebex.com.compagnon.R;
import lorrebex.com.compagnon.beans.database.Animal;
import lorrebex.com.compagnon.beans.database.Cause;
import lorrebex.com.compagnon.beans.serveur.envois.PoidsServeurBean;
import lorrebex.com.compagnon.ui.MonCompagnonActivity;
import lorrebex.com.compagnon.ui.animal.profil.adapters.CauseAdapter;
import lorrebex.com.compagnon.utils.helpers.DateHelper;

public class PoidsCreationActivity extends MonCompagnonActivity implements View.OnClickListener, DatePickerDialog.OnDateSetListener {

    @BindView(R.id.carnet_medical_valeur_poids)
    protected EditText valeurPoids;

    @BindView(R.id.carnet_medical_cause)
    protected Spinner listCause;

    @BindView(R.id.bouton_carnet_medical_enregistrer)
    protected Button enregistrer;

    @BindView(R.id.carnet_medical_date_diagnostic)
    protected EditText textDateChoisie;

    @BindView(R.id.erreur_date_creation_poids)
    protected TextView erreurDate;

    @BindView(R.id.erreur_poids_creation_poids)
    protected TextView erreurPoids;

    @BindView(R.id.carnet_medical_cause_info_text_view)
    protected TextView aucuneCauseInfo;

    /**
     * Read from the "isFromAccueil" extra, false when absent, and passed unchanged to ajouterPoids
     * on save.
     */
    private boolean isFromAccueil;

    /**
     * Written only by the spinner listener; it becomes null when the "aucun" entry is chosen,
     * since that entry carries a null id.
     */
    private String idCause;

    // on cree une cause qui permet de dire qu'aucune cause n'as été choisie
    private Cause causeAucun;

    // Date Picker
    private int year;
    private int day;
    private int month;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.poids_creation_carnet_medical_layout);
        ButterKnife.bind(this);

        textDateChoisie.setOnClickListener(this);

        aucuneCauseInfo.setVisibility(View.GONE);

        enregistrer.setOnClickListener(this);

        // The same "Id de l'animal" extra is read again at save time, both to build the weight and
        // to look up the animal.
        String idAnimal = getIntent().getStringExtra("Id de l'animal");
        isFromAccueil = getIntent().getBooleanExtra("isFromAccueil", false);

        causeAucun = new Cause(null , getResources().getString(R.string.carnet_medical_aucun));

        List<Cause> listCauses = MonCompagnonApplication.getPersistenceManager().getListCauseByIdAnimal(idAnimal);
        // The check runs before the "aucun" entry is appended, which would make the size at least
        // 1, so the info text shows only when the animal has no stored cause.
        if(listCauses.size() == 0){
            aucuneCauseInfo.setVisibility(View.VISIBLE);
        }
        // Putting this entry last means the spinner always has at least one choice, even for an
        // animal with no causes.
        listCauses.add(causeAucun);
        final CauseAdapter adapterCause = new CauseAdapter(this,android.R.layout.simple_spinner_item, listCauses);
        adapterCause.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        listCause.setAdapter(adapterCause);
        listCause.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                Cause selectedCause = adapterCause.getItem(position);
                if(selectedCause != null) {
                    idCause = selectedCause.getId();
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The preference reset comes after the default back handling.
        MonCompagnonActivity.getPreferences().edit().putInt(String.valueOf(-1),0).apply();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.carnet_medical_date_diagnostic:
                showDatePickerDialog();
                break;
            case R.id.bouton_carnet_medical_enregistrer:
                erreurDate.setVisibility(View.GONE);
                erreurPoids.setVisibility(View.GONE);
                Date dateServeur;
                String dateserveurString="";
                try {
                    // The field holds the slash format written by onDateSet and is re-emitted in
                    // the dash format for the server. If the text does not parse, the error is
                    // only logged and dateserveurString stays empty.
                    dateServeur = DateHelper.getSdfDateWithSlash().parse(textDateChoisie.getText().toString());
                    dateserveurString = DateHelper.getSdfDateWithDash().format(dateServeur);
                } catch (ParseException e) {
                    Log.e("Erreur", e.toString());
                }
                boolean erreur = false;
                // Both checks always run, so both error labels can be shown at once.
                if(!checkString(textDateChoisie.getText().toString())){
                    erreur = true;
                    erreurDate.setVisibility(View.VISIBLE);
                }
                if(!checkString(valeurPoids.getText().toString())){
                    erreur = true;
                    erreurPoids.setVisibility(View.VISIBLE);
                }
                if(!erreur){
                    // The new id is the current count of stored weights, as text: with 3 weights
                    // stored, the id is "3". idCause may be null.
                    PoidsServeurBean poids = new PoidsServeurBean(""+MonCompagnonApplication.getPersistenceManager().getListPoids().size(),getIntent().getStringExtra("Id de l'animal"), dateserveurString,Double.valueOf(valeurPoids.getText().toString()),idCause);
                    MonCompagnonActivity.getPreferences().edit().putInt(String.valueOf(-1),0).apply();
                    ajouterPoids(poids, isFromAccueil,0);

                    Animal animal = MonCompagnonApplication.getPersistenceManager().getAnimalById(getIntent().getStringExtra("Id de l'animal"));
                    // completed_profile is sent only when sterilisation is true, not merely
                    // non-null, and a birth date is set. The test runs after every successful
                    // save.
                    if(animal.getSterilisation() != null && animal.getSterilisation() && animal.getDateDeNaissance() != null) {
                        MonCompagnonApplication.getMonCompagnonActivity().sendBatchEvent("completed_profile",null,null);
                    }
                }
                break;
        }
    }

    public void showDatePickerDialog() {
        Calendar now = Calendar.getInstance();
        // The dialog always opens on today's date, not on the date already in the field.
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
        // month is passed on exactly as the picker gives it, in the same Calendar month numbering
        // used to seed the dialog. The formatted text is what the save step parses with the slash
        // format.
        this.year = year;
        this.day = dayOfMonth;
        this.month = monthOfYear;

        String dt = DateHelper.formatDateWithZero(dayOfMonth, month,year);

        textDateChoisie.setText(dt);
    }
}
