/*
 * Edits the birth date of the animal selected under the preference application_animal_choice. The
 * date field opens a date picker on tap, and onDateSet stores day, month and year and writes the
 * formatted date into the field. The save button checks those stored numbers with
 * isDateNaissanceGood and shows an error text if they fail. Otherwise it parses the field text
 * back into a Date, sets it on the animal and calls modifierProfilAnimal.
 */
package lorrebex.com.compagnon.ui.animal.profil.activities;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

import lorrebex.com.compagnon.MonCompagnonApplication;
import lorrebex.com.compagnon.R;
import lorrebex.com.compagnon.beans.database.Animal;
import lorrebex.com.compagnon.ui.MonCompagnonActivity;
import lorrebex.com.compagnon.utils.helpers.DateHelper;
import lorrebex.com.compagnon.utils.helpers.TextHelper;

public class NaissanceActivity extends MonCompagnonActivity implements DatePickerDialog.OnDateSetListener {

    @BindView(R.id.text_profil_animal_naissance_date_choisie)
    protected EditText dateChoisie;

    @BindView(R.id.bouton_profil_animal_enregistrer_naissance)
    protected Button enregistrer;

    @BindView(R.id.erreur_edit_naissance)
    protected TextView erreurNaissance;

    /**
     * Set only by onDateSet. Until a date is picked, all three stay 0, and those zeros are what
     * the save check receives.
     */
    private int day;
    private int month;
    private int year;

    /**
     * Reset to false on each save press, so an earlier failed check does not block a later
     * attempt.
     */
    private boolean erreur = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.naissance_layout);
        ButterKnife.bind(this);
        String identifiantAnimal = getPreferences().getString("application_animal_choice", "");
        final Animal animal = MonCompagnonApplication.getPersistenceManager().getAnimalById(identifiantAnimal);
        dateChoisie.setText(TextHelper.setText(animal.getDateDeNaissance()));
        dateChoisie.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePickerDialog();
            }
        });
        enregistrer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                erreur = false;
                erreurNaissance.setVisibility(View.GONE);
                if (!isDateNaissanceGood(day, month, year)) {
                    erreurNaissance.setVisibility(View.VISIBLE);
                    erreurNaissance.setText(R.string.message_erreur_champs_incorrect);
                    erreur = true;
                }
                if (!erreur) {
                    Date birthDateSelected = null;
                    try {
                        // The field text is parsed instead of the stored numbers, so the format
                        // from formatDateWithZero must match getSdfDateWithSlash. If parsing
                        // throws, the exception is logged, birthDateSelected stays null, and null
                        // is set on the animal.
                        birthDateSelected = DateHelper.getSdfDateWithSlash().parse(dateChoisie.getText().toString());
                    } catch (ParseException e) {
                        Log.e("Erreur",e.toString());
                    }
                    animal.setDateDeNaissance(birthDateSelected);
                    modifierProfilAnimal(animal);
                }
            }
        });
    }

    public void showDatePickerDialog() {
        Calendar calendar=Calendar.getInstance();
        // The picker opens on today's date, not on the animal's stored birth date.
        DatePickerDialog datePickerDialog=DatePickerDialog.newInstance(NaissanceActivity.this,calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH),calendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show(getFragmentManager(),"DatePickerDialog");
    }

    @Override
    public void onDateSet(DatePickerDialog datePickerDialog, int year, int month, int day) {
        this.year = year;
        this.day = day;
        // month is kept exactly as the picker passes it and forwarded unchanged to
        // formatDateWithZero and isDateNaissanceGood.
        this.month = month;
        String dateSelected = DateHelper.formatDateWithZero(day, month, year);
        dateChoisie.setText(dateSelected);
    }
}
