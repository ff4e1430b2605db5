/*
 * Form for adding a disease, an allergy or an accident to an animal's medical record. onCreate
 * reads the kind from the preferences key itemSelected (1, 2 or 3) and uses it to choose the
 * spinner adapter, the title and the date field. Each date field opens a date picker, and
 * onDateSet writes the chosen day back into the field for the current kind. On save, onClick
 * checks the date and name, turns the date from slash to dash format and calls ajouterCause with a
 * CauseServeurBean. The bean's type id comes from the spinner, or is fixed for accidents.
 */
package lorrebex.com.compagnon.ui.animal.profil.activities;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.textfield.TextInputLayout;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.util.Calendar;
import java.util.Date;

import lorrebex.com.compagnon.R;
import lorrebex.com.compagnon.beans.serveur.envois.CauseServeurBean;
import lorrebex.com.compagnon.ui.MonCompagnonActivity;
import lorrebex.com.compagnon.utils.helpers.DateHelper;

public class CauseCreationActivity extends MonCompagnonActivity implements View.OnClickListener, DatePickerDialog.OnDateSetListener {

    private static final String TAG = " /// MON COMPAGNON /// CauseCreationActivity";

    @BindView(R.id.titre_page)
    protected TextView titrePage;
    @BindView(R.id.carnet_medical_date_accident)
    protected EditText dateAccident;
    @BindView(R.id.carnet_medical_nom_element)
    protected EditText titreItem;
    @BindView(R.id.carnet_medical_date_diagnostic)
    protected EditText textDateChoisie;
    @BindView(R.id.carnet_medical_notes)
    protected EditText notes;
    @BindView(R.id.bouton_carnet_medical_enregistrer)
    protected Button enregistrer;
    @BindView(R.id.erreur_nom_creation_cause)
    protected TextView erreurNom;
    @BindView(R.id.erreur_date_creation_cause)
    protected TextView erreurDate;
    @BindView(R.id.erreur_date_creation_cause_accident)
    protected TextView erreurDateAccident;
    @BindView(R.id.carnet_medical_type)
    protected Spinner listType;
    @BindView(R.id.container_carnet_medical_type)
    protected RelativeLayout containerType;
    @BindView(R.id.container_date_maladie_allergie)
    protected TextInputLayout containterDateMaladieAllergie;
    @BindView(R.id.container_date_accident)
    protected TextInputLayout containterDateAccident;

    /**
     * Only the adapter for the current kind is created; getIdTypeCauseFromSpinner reads it back,
     * so the kind passed there must be the one set up in onCreate or the adapter is null.
     */
    private ArrayAdapter<CharSequence> adapterMaladie;
    private ArrayAdapter<CharSequence> adapterAllergie;

    /**
     * Read from the launching intent's "Id de l'animal" extra and sent unchanged with the new
     * cause.
     */
    private String idAnimal;
    // 1: maladie, 2: allergie, 3: accident
    private int itemSelected;
    /**
     * Last date picked, with the month as the picker delivers it; used only to format the field
     * text.
     */
    private int year, month, day;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cause_creation_carnet_medical_layout);
        // on initialise Butterknife
        ButterKnife.bind(this);
        // on ajoute le listener
        enregistrer.setOnClickListener(this);
        getIntent();
        // -1 when no kind is stored; any value outside 1 to 3 falls to default, which keeps the
        // layout's initial fields and sets no date listener.
        itemSelected = getPreferences().getInt("itemSelected", -1);
        idAnimal = (String) getIntent().getSerializableExtra("Id de l'animal");

        switch (itemSelected) {
            case 1:
                // on ajoute le listener sur le champ de date
                textDateChoisie.setOnClickListener(this);
                // creation de l'adapter pour les maladies
                adapterMaladie = ArrayAdapter.createFromResource(CauseCreationActivity.this, R.array.carnet_medical_list_type_maladie, android.R.layout.simple_spinner_item);
                adapterMaladie.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                listType.setAdapter(adapterMaladie);
                // on met le texte de la page en mode maladie
                titrePage.setText(R.string.carnet_medical_ajouter_maladie);
                // on cache le champ datepicker pour l'accident
                containterDateAccident.setVisibility(View.GONE);
                // on montre le champ pour la maladie/allergie
                containterDateMaladieAllergie.setVisibility(View.VISIBLE);
                // The chosen kind is also written under the key "-1", the same key onBackPressed
                // writes.
                getPreferences().edit().putInt(String.valueOf(-1), 1).apply();

                break;
            case 2:
                // on ajoute le listener sur le champ de date
                textDateChoisie.setOnClickListener(this);
                // creation de l'adapter pour les allergies
                adapterAllergie = ArrayAdapter.createFromResource(CauseCreationActivity.this, R.array.carnet_medical_list_type_allergie, android.R.layout.simple_spinner_item);
                adapterAllergie.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                listType.setAdapter(adapterAllergie);
                // on met le texte de la page en mode allergie
                titrePage.setText(R.string.carnet_medical_ajouter_allergie);
                // on cache le champ datepicker pour l'accident
                containterDateAccident.setVisibility(View.GONE);
                // on montre le champ pour la maladie/allergie
                containterDateMaladieAllergie.setVisibility(View.VISIBLE);
                getPreferences().edit().putInt(String.valueOf(-1), 2).apply();
                break;
            // Accidents have no type spinner and use their own date field, so only dateAccident
            // gets the click listener here.
            case 3:
                // on ajoute le listener sur le champ de date
                dateAccident.setOnClickListener(this);
                // on cache le spinner pour le type de maladie
                containerType.setVisibility(View.GONE);
                // on met le texte de la page en mode accident
                titrePage.setText(R.string.carnet_medical_ajouter_accident);
                // on montre le champ datepicker pour l'accident
                containterDateAccident.setVisibility(View.VISIBLE);
                // on cache le champ pour la maladie/allergie
                containterDateMaladieAllergie.setVisibility(View.GONE);
                getPreferences().edit().putInt(String.valueOf(-1), 3).apply();
                break;
            default:
                break;
        }


    }

    @Override
    public void onClick(View v) {
        // One listener serves the save button and both date fields; each date field is registered
        // only for its matching kind, and both ids open the same picker.
        switch (v.getId()) {
            case R.id.carnet_medical_date_diagnostic:
                showDatePickerDialog();
                break;
            case R.id.bouton_carnet_medical_enregistrer:
                // par defaut on considere qu'il n'y a pas d'erreur
                boolean erreur = false;

                // on cache les textview des messages d'erreur des champs obligatoires
                erreurDate.setVisibility(View.GONE);
                // All error labels are hidden first, so only the problems found in this attempt
                // stay visible.
                erreurNom.setVisibility(View.GONE);
                erreurDateAccident.setVisibility(View.GONE);
                // empêcher l'utilisateur d'enregistrer une date de maladie/allergie postérieure à la date du jour
                Date date = new Date();
                // dateTemp1 is the current moment. If parsing below fails, the exception is only
                // logged and date keeps the moment it was created, which is not after dateTemp1;
                // an empty field is instead caught by the checkString tests.
                Date dateTemp1 = new Date();
                if (itemSelected != 3) {
                    try {
                        // Disease and allergy dates come from textDateChoisie, accident dates from
                        // dateAccident; both use DateHelper's slash pattern, the same field that
                        // onDateSet fills.
                        date = DateHelper.getSdfDateWithSlash().parse(textDateChoisie.getText().toString());
                    } catch (Exception ex) {
                        Log.d(TAG, "Erreur de conversion de la string en date" + ex.toString());
                    }
                }
                else {
                    try {
                        date = DateHelper.getSdfDateWithSlash().parse(dateAccident.getText().toString());
                    } catch (Exception ex) {
                        Log.d(TAG, "Erreur de conversion de la string en date" + ex.toString());
                    }
                }

                // on vérifie les champs obligatoires si c'est une maladie ou une allergie
                if (itemSelected != 3 &&  !checkString(textDateChoisie.getText().toString())) {
                    erreur = true;
                    erreurDate.setVisibility(View.VISIBLE);
                }
                // on vérifie les champs obligatoires si c'est un accident
                else if (itemSelected == 3 && !checkString(dateAccident.getText().toString())) {
                    erreur = true;
                    erreurDateAccident.setVisibility(View.VISIBLE);
                }
                else if (date.after(dateTemp1)) {
                    erreur = true;
                    if (itemSelected == 1) {
                        erreurDate.setVisibility(View.VISIBLE);
                        erreurDate.setText(R.string.message_erreur_champs_incorrect_date_cause_creation_maladie);
                    } else if (itemSelected == 2) {
                        erreurDate.setVisibility(View.VISIBLE);
                        erreurDate.setText(R.string.message_erreur_champs_incorrect_date_cause_creation_allergie);
                    } else if (itemSelected == 3) {
                        erreurDateAccident.setVisibility(View.VISIBLE);
                        erreurDateAccident.setText(R.string.message_erreur_champs_incorrect_date_cause_creation_accident);
                    }
                }

                // The name is checked apart from the date chain, so its label can show alongside a
                // date message.
                if (!checkString(titreItem.getText().toString())) {
                    erreur = true;
                    erreurNom.setVisibility(View.VISIBLE);
                }

                if (!erreur) {
                    // The checked date is formatted again with the dash pattern for the server
                    // bean.
                    String dateDone = DateHelper.getSdfDateWithDash().format(date);
                    switch (itemSelected) {
                        case 1:
                            // Diseases and allergies take their type id from the selected spinner
                            // entry; 0 is sent if the entry matches none of the known labels.
                            ajouterCause(new CauseServeurBean(idAnimal, String.valueOf(getIdTypeCauseFromSpinner(1)), notes.getText().toString(), titreItem.getText().toString(), dateDone), itemSelected);
                            break;
                        case 2:
                            ajouterCause(new CauseServeurBean(idAnimal, String.valueOf(getIdTypeCauseFromSpinner(2)), notes.getText().toString(), titreItem.getText().toString(), dateDone), itemSelected);
                            break;
                        case 3:
                            // Accidents have no spinner and always send the fixed type id 4.
                            ajouterCause(new CauseServeurBean(idAnimal, String.valueOf(4), notes.getText().toString(), titreItem.getText().toString(), dateDone), itemSelected);
                            break;
                        default:
                            break;
                    }
                }

                break;
            case R.id.carnet_medical_date_accident:
                showDatePickerDialog();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed runs first, and the preference write still follows it.
        super.onBackPressed();
        switch (itemSelected) {
            case 1:
                // on mémorise le type d'élément sous la clé "-1"
                getPreferences().edit().putInt(String.valueOf(-1), 1).apply();
                break;
            case 2:
                // on mémorise le type d'élément sous la clé "-1"
                getPreferences().edit().putInt(String.valueOf(-1), 2).apply();
                break;
            case 3:
                // on mémorise le type d'élément sous la clé "-1"
                getPreferences().edit().putInt(String.valueOf(-1), 3).apply();
                break;
            default:
                break;
        }
    }

    /**
     * Maps the selected spinner label to a cause type id by exact string comparison, so the labels
     * in the resource arrays must match these literals; e.g. "Cutanée" gives 6. Any other label,
     * or a typeCause other than 1 or 2, returns 0.
     */
    public int getIdTypeCauseFromSpinner(int typeCause) {
        int idTypeCause = 0;
        // pour les maladies
        if (typeCause == 1) {
            String cause = adapterMaladie.getItem(listType.getSelectedItemPosition()).toString();
            switch (cause) {
                case "Infectieuse":
                    idTypeCause = 2;
                    break;
                case "Générale":
                    idTypeCause = 3;
                    break;
                case "Parasitaire":
                    idTypeCause = 1;
                    break;
                default:
                    break;
            }
        } else if (typeCause == 2) {
            // pour les allergies
            String cause = adapterAllergie.getItem(listType.getSelectedItemPosition()).toString();
            switch (cause) {
                case "Alimentaire":
                    idTypeCause = 5;
                    break;
                case "Cutanée":
                    idTypeCause = 6;
                    break;
                case "Autre type d'allergie":
                    idTypeCause = 7;
                    break;
                default:
                    break;
            }
        }
        return idTypeCause;
    }

    public void showDatePickerDialog() {
        // The picker always opens on today's date, not on the date already in the field.
        Calendar now = Calendar.getInstance();

        DatePickerDialog dpd = DatePickerDialog.newInstance(
                CauseCreationActivity.this,
                now.get(Calendar.YEAR),
                now.get(Calendar.MONTH),
                now.get(Calendar.DAY_OF_MONTH)
        );

        // Shown through the framework fragment manager; since this activity is the listener, the
        // choice comes back to onDateSet.
        dpd.show(getFragmentManager(), "DatePickerDialog");
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        this.year = year;
        this.day = dayOfMonth;
        this.month = monthOfYear;
        // The picked date goes to the field of the current kind: dateAccident for accidents,
        // textDateChoisie otherwise, which is the field onClick later parses.
        if (itemSelected != 3)
            textDateChoisie.setText(DateHelper.formatDateWithZero(this.day, this.month,  this.year));
        else
            dateAccident.setText(DateHelper.formatDateWithZero(this.day, this.month,  this.year));
    }
}
