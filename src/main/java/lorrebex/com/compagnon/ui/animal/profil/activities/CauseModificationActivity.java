/*
 * Shows an existing medical-record Cause, passed in the intent, for editing and sends the edited
 * version on. onCreate reads a category from preferences (1, 2 or 3, whose title resources name
 * illness, allergy and accident), then sets up the spinner, the page title and which date field is
 * visible, and fills notes, name and date from the cause. One onClick handles save, delete and
 * date-field taps. A date tap opens a picker, and onDateSet writes the result into the date field
 * for the category. Save validates the form, maps the spinner label back to a type id and passes a
 * CauseServeurBean to modifierCause.
 */
package lorrebex.com.compagnon.ui.animal.profil.activities;

import android.content.Intent;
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
import lorrebex.com.compagnon.beans.database.Cause;
import lorrebex.com.compagnon.beans.serveur.envois.CauseServeurBean;
import lorrebex.com.compagnon.ui.MonCompagnonActivity;
import lorrebex.com.compagnon.utils.helpers.DateHelper;

public class CauseModificationActivity extends MonCompagnonActivity implements DatePickerDialog.OnDateSetListener, View.OnClickListener {
    //Constantes de classes
    private static final String TAG = " /// MON COMPAGNON /// CauseModificationActivity";
    //Variables diverses
    private Cause cause;
    /**
     * Read from preferences in onCreate, -1 when absent, in which case no branch there sets up the
     * spinner or a date listener. The value 3 selects the accident date field everywhere in this
     * class.
     */
    private int itemSelected;
    private int year;
    private int day;
    private int month;
    /**
     * Each adapter is created only in its own onCreate branch, so it is null under the other
     * categories; getIdTypeCauseFromSpinner reads only the one for the current category.
     */
    private ArrayAdapter<CharSequence> adapterMaladie;
    private ArrayAdapter<CharSequence> adapterAllergie;

    //Bindings XML
    @BindView(R.id.bouton_carnet_medical_supprimer) protected Button supprimer;
    @BindView(R.id.carnet_medical_valider_modification) protected TextView enregistrer;
    @BindView(R.id.carnet_medical_notes) protected EditText notes;
    @BindView(R.id.carnet_medical_date_diagnostic) protected EditText textDateChoisie;
    @BindView(R.id.carnet_medical_type) protected Spinner listType;
    @BindView(R.id.titre_page) protected TextView titrePage;
    @BindView(R.id.carnet_medical_nom_element) protected EditText nomElement;
    @BindView(R.id.container_carnet_medical_type) protected RelativeLayout containerType;
    @BindView(R.id.erreur_date_creation_cause) protected TextView erreurDate;
    @BindView(R.id.erreur_nom_creation_cause) protected TextView erreurNom;
    @BindView(R.id.container_date_maladie_allergie) protected TextInputLayout containterDateMaladieAllergie;
    @BindView(R.id.container_date_accident) protected TextInputLayout containterDateAccident;
    @BindView(R.id.carnet_medical_date_accident) protected EditText dateAccident;
    @BindView(R.id.erreur_date_creation_cause_accident) protected TextView erreurDateAccident;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //Définition de l'activity
        super.onCreate(savedInstanceState);
        // The layout must be set before bind, because binding looks the views up in it.
        setContentView(R.layout.cause_modification_layout);
        ButterKnife.bind(this);

        //On définit la cause qui a été choisie
        itemSelected = getPreferences().getInt("itemSelected", -1);
        // The cause has to be present: its type, notes, name and date are read below with no null
        // check.
        cause = (Cause) getIntent().getSerializableExtra("cause");
        switch (itemSelected) {
            case 1:
                //C'est une MALADIE
                //Configuration de la spinner
                adapterMaladie = ArrayAdapter.createFromResource(this, R.array.carnet_medical_list_type_maladie, android.R.layout.simple_spinner_item);
                adapterMaladie.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                //On set l'adapter width
                listType.setAdapter(adapterMaladie);

                //On set les spinner choice en fonction de celle ci
                if (cause.getIdTypecause().equals(String.valueOf(1))) {
                    listType.setSelection(0);
                } else if (cause.getIdTypecause().equals(String.valueOf(2))) {
                    listType.setSelection(1);
                } else if (cause.getIdTypecause().equals(String.valueOf(3))) {
                    listType.setSelection(2);
                }

                //Configuration de la page en tant que modification de maladie
                titrePage.setText(R.string.carnet_medical_modifier_maladie);

                //On s'occupe du visuel
                containterDateAccident.setVisibility(View.GONE);
                containterDateMaladieAllergie.setVisibility(View.VISIBLE);

                //On set le onclick sur le texte de la date
                textDateChoisie.setOnClickListener(this);
                break;
            case 2:
                //C'est une allergie
                adapterAllergie = ArrayAdapter.createFromResource(this, R.array.carnet_medical_list_type_allergie, android.R.layout.simple_spinner_item);
                adapterAllergie.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                //On set l'adapter width
                listType.setAdapter(adapterAllergie);

                //On set les spinner choice en fonction de celle ci
                if (cause.getIdTypecause().equals(String.valueOf(5))) {
                    listType.setSelection(0);
                } else if (cause.getIdTypecause().equals(String.valueOf(6))) {
                    listType.setSelection(1);
                } else if (cause.getIdTypecause().equals(String.valueOf(7))) {
                    listType.setSelection(2);
                }

                //Configuration de la page en tant que modification d'allergie
                titrePage.setText(R.string.carnet_medical_modifier_allergie);

                //On s'occupe du visuel
                containterDateAccident.setVisibility(View.GONE);
                containterDateMaladieAllergie.setVisibility(View.VISIBLE);

                //On set le onclick sur le texte de la date
                textDateChoisie.setOnClickListener(this);
                break;
            case 3:
                //C'est un accident
                //Configuration de la page en tant que modification d'accident
                containerType.setVisibility(View.GONE);
                titrePage.setText(R.string.carnet_medical_modifier_accident);

                //On s'occupe du visuel
                containterDateAccident.setVisibility(View.VISIBLE);
                containterDateMaladieAllergie.setVisibility(View.GONE);

                //On set le onclick sur le texte de la date
                dateAccident.setOnClickListener(this);
                break;
        }

        //Clicks
        enregistrer.setOnClickListener(this);
        supprimer.setOnClickListener(this);

        //On set les valeurs à partir de la cause
        //Des notes
        notes.setText(cause.getNotes());
        //Du nom
        nomElement.setText(cause.getNom());
        //De la date
        String uneDate = DateHelper.getSdfDateWithSlash().format(cause.getDateDiagnostic());
        if (itemSelected != 3) {
            textDateChoisie.setText(uneDate);
        } else {
            dateAccident.setText(uneDate);
        }

    }

    @Override
    public void onClick(View viewCliquee) {
        switch (viewCliquee.getId()) {
            case R.id.carnet_medical_valider_modification:
                //On checke les erreurs
                erreurDate.setVisibility(View.GONE);
                erreurNom.setVisibility(View.GONE);
                erreurDateAccident.setVisibility(View.GONE);

                //On récupère la date choisie et celle actuelle
                Date laDateChoisie = new Date();
                if (itemSelected != 3) {
                    try {
                        laDateChoisie = DateHelper.getSdfDateWithSlash().parse(textDateChoisie.getText().toString());
                    } catch (Exception e) {
                        Log.d(TAG, "Erreur de conversion de la string en date" + e.toString());
                    }
                } else {
                    try {
                        laDateChoisie = DateHelper.getSdfDateWithSlash().parse(dateAccident.getText().toString());
                    } catch (Exception e) {
                        Log.d(TAG, "Erreur de conversion de la string en date" + e.toString());
                    }
                }
                Date laDateActuelle = new Date();

                //Booleen pour savoir si y'a une erreur
                boolean erreur = false;

                // The date checks are chained: empty field first, then a date after now, so at
                // most one date error shows. The name check after them is separate, so a name
                // error and a date error can appear together. Example: category 2 with tomorrow's
                // date shows erreurDate with the modification message.
                if (itemSelected != 3 && !checkString(textDateChoisie.getText().toString())) {
                    erreurDate.setVisibility(View.VISIBLE);
                    erreur = true;
                } else if (itemSelected == 3 && !checkString(dateAccident.getText().toString())) {
                    erreurDateAccident.setVisibility(View.VISIBLE);
                    erreur = true;
                } else if (laDateChoisie.after(laDateActuelle) && itemSelected != 3) {
                    erreurDate.setVisibility(View.VISIBLE);
                    erreurDate.setText(R.string.message_erreur_champs_incorrect_date_cause_modification);
                    erreur = true;
                } else if(laDateChoisie.after(laDateActuelle) && itemSelected == 3){
                    erreurDateAccident.setVisibility(View.VISIBLE);
                    erreurDateAccident.setText(R.string.message_erreur_champs_incorrect_date_cause_modification);
                    erreur = true;
                }

                if (!checkString(nomElement.getText().toString())) {
                    erreurNom.setVisibility(View.VISIBLE);
                    erreur = true;
                }
                if (!erreur) {
                    //On crée un cause server bean
                    String dateOk = DateHelper.getSdfDateWithDash().format(laDateChoisie);
                    // String.valueOf(-1) is the key "-1", the same key the delete branch writes;
                    // it stores the "back" extra, or 0 when the intent lacks it.
                    getPreferences().edit().putInt(String.valueOf(-1), getIntent().getIntExtra("back", 0)).apply();
                    // Id and animal id come from the original cause; type, notes, name and date
                    // come from the form.
                    CauseServeurBean uneCauseFinale = new CauseServeurBean(cause.getId(), cause.getIdAnimal(), String.valueOf(this.getIdTypeCauseFromSpinner(itemSelected)), notes.getText().toString(), nomElement.getText().toString(), dateOk);
                    modifierCause(uneCauseFinale, itemSelected);
                }
                break;
            case R.id.carnet_medical_date_diagnostic:
                showDatePickerDialog();
                break;
            case R.id.bouton_carnet_medical_supprimer:
                //On supprime l'item en allant sur une page de selection
                Intent intent = new Intent(this, SuppressionActeCausePoidsActivity.class);
                // The delete screen gets both the cause and the category, so it can act on this
                // entry without reading preferences.
                intent.putExtra("cause", cause);
                intent.putExtra("position", itemSelected);

                getPreferences().edit().putInt("-1", getIntent().getIntExtra("back",0)).apply();
                startActivity(intent);
                break;
            case R.id.carnet_medical_date_accident:
                showDatePickerDialog();
                break;
        }
    }

    /**
     * Fonction permettant d'afficher la popup choix date
     */
    public void showDatePickerDialog() {
        // The picker always opens on today, not on the date already shown in the field.
        Calendar now = Calendar.getInstance();
        DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(this, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show(getFragmentManager(), "DatePickerDialog");
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        this.year = year;
        day = dayOfMonth;
        month = monthOfYear;
        if (itemSelected != 3) {
            // monthOfYear is passed to the helper exactly as the picker supplies it.
            textDateChoisie.setText(DateHelper.formatDateWithZero(dayOfMonth, monthOfYear, year));
        } else {
            dateAccident.setText(DateHelper.formatDateWithZero(dayOfMonth, monthOfYear, year));
        }
    }


    /**
     * Turns the spinner's current label back into a numeric type id, the reverse of the
     * id-to-position mapping in onCreate. It compares label text, so the strings in the array
     * resources must equal these literals exactly. A label that matches none gives 0, and a
     * category other than 1 or 2 keeps the default 4. Example: category 2 with the spinner on
     * "Alimentaire" returns 5.
     */
    public int getIdTypeCauseFromSpinner(int categorie) {

        int idTypeCause = 4;
        switch (categorie) {
            case 1:

                //C'est une maladie
                String maladieChoisie = adapterMaladie.getItem(listType.getSelectedItemPosition()).toString();
                switch (maladieChoisie) {
                    case "Parasitaire":
                        idTypeCause = 1;
                        break;
                    case "Infectieuse":
                        idTypeCause = 2;
                        break;
                    case "G\u00e9n\u00e9rale":
                        idTypeCause = 3;
                        break;
                    default:
                        idTypeCause = 0;
                        break;
                }
                break;
            case 2:
                //C'est une allergie
                String allergieChoisie = adapterAllergie.getItem(listType.getSelectedItemPosition()).toString();
                switch (allergieChoisie) {
                    case "Alimentaire":
                        idTypeCause = 5;
                        break;
                    case "Cutan\u00e9e":
                        idTypeCause = 6;
                        break;
                    case "Autre type d'allergie":
                        idTypeCause = 7;
                        break;
                    default:
                        idTypeCause = 0;
                        break;
                }
                break;
        }
        return idTypeCause;
    }

    @Override
    public void onBackPressed() {
        // The superclass call runs first; then the cause and category are passed to the navigation
        // to the cause view.
        super.onBackPressed();
        goToCauseVisualisationCarnetMedical("supprimer_derniere_activity", cause, itemSelected);
    }
}
