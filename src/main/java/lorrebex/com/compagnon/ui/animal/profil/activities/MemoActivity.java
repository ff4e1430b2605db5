/*
 * Shows one memo tied to an animal and lets the user create, edit or delete memos through a form.
 * onCreate reads the memo id extra: with an id it loads the memo and renders the read-only panel,
 * otherwise it opens the form in add mode, and the modifier button turns the read-only panel into
 * the form in edit mode. Dates are entered by chaining a date picker into a time picker, with
 * isTwice choosing which field receives the result. Saving goes through the parent's ajouterMemo,
 * modifierMemo or supprimerMemo. The typealerte and typeperiodicite fields are filled while
 * rendering details and reused to preselect the spinners in edit mode.
 */
package lorrebex.com.compagnon.ui.animal.profil.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

import org.joda.time.LocalDateTime;

import lorrebex.com.compagnon.MonCompagnonApplication;
import lorrebex.com.compagnon.R;
import lorrebex.com.compagnon.beans.database.Memo;
import lorrebex.com.compagnon.beans.database.Typealerte;
import lorrebex.com.compagnon.beans.database.Typeperiodicite;
import lorrebex.com.compagnon.ui.MonCompagnonActivity;
import lorrebex.com.compagnon.ui.animal.profil.adapters.AlertesAdapter;
import lorrebex.com.compagnon.ui.animal.profil.adapters.PeriodicitesAdapter;
import lorrebex.com.compagnon.utils.helpers.DateHelper;

/**
 * Acts as its own listener for both pickers, for save completion and for both spinners' item
 * clicks, so every callback works on the shared fields below.
 */
public class MemoActivity extends MonCompagnonActivity implements DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener, MonCompagnonActivity.SaveUnMemoListener, AlertesAdapter.ClickOnItemAlertes, PeriodicitesAdapter.ClickOnItemPeriodicite {
    @BindView(R.id.evenement_date_heure_debut)
    protected EditText dateDebutEdit;
    @BindView(R.id.evenement_date_heure_fin)
    protected EditText dateFinEdit;
    @BindView(R.id.evenement_sujet)
    protected EditText sujet;
    @BindView(R.id.evenement_notes)
    protected EditText notes;
    @BindView(R.id.evenement_alerte)
    protected Spinner spinnerAlerte;
    @BindView(R.id.switch_activer_periodicite)
    protected Switch activerPeriodicite;
    @BindView(R.id.evenement_type_periodicite)
    protected Spinner spinnerPeriodicites;
    @BindView(R.id.evenement_number_periodicite)
    protected EditText nombrePeriodicite;
    @BindView(R.id.erreur_edit_sujet)
    protected TextView erreurSujet;
    @BindView(R.id.erreur_edit_date_debut)
    protected TextView erreurDateDebut;
    @BindView(R.id.erreur_edit_date_fin)
    protected TextView erreurDateFin;
    @BindView(R.id.container_periodicite)
    protected LinearLayout containerPeriodicite;
    @BindView(R.id.modifier)
    protected TextView modifier;
    @BindView(R.id.valider)
    protected TextView valider;

    private boolean isTwice; // true if the date picker is for date end else start date
    /**
     * Holds the date part built in onDateSet, which onTimeSet completes with the time; it only
     * holds a full value between those two callbacks.
     */
    private String newDate;

    /**
     * Set when the form opens; true makes the date picker start on today instead of on the memo's
     * stored dates.
     */
    private boolean inAddMemo = false;
    /**
     * Mirrors the periodicity switch through its listener; only the edit save reads it, to decide
     * whether to store the typed count and type.
     */
    private boolean isPeriodiciteActivate = false;

    /**
     * Null in add mode; in edit mode the form's values are copied into this instance before it is
     * passed to modifierMemo.
     */
    private Memo memoSelected;
    /**
     * Cached by recupererLibelleAlerte; it stays null until details are rendered, and the edit
     * form needs it to preselect the alert spinner.
     */
    private Typealerte typealerte;
    private Typeperiodicite typeperiodicite;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.memo_formulaire_layout);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        // The presence of this extra chooses the mode: read-only details for an existing memo, or
        // an empty add form.
        String evenementSelected = intent.getStringExtra("evenementSelectedId");
        if(evenementSelected != null){
            memoSelected = MonCompagnonApplication.getPersistenceManager().getMemoById(evenementSelected);
            afficherDetailsMemo(memoSelected);
        }
        else{
            ajouterOuModifierMemo();
        }

        // Toggled once the listener is attached, so isPeriodiciteActivate follows the switch.
        activerPeriodicite.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    containerPeriodicite.setVisibility(View.VISIBLE);
                    isPeriodiciteActivate = true;
                }
                else{
                    containerPeriodicite.setVisibility(View.GONE);
                    isPeriodiciteActivate = false;
                }
            }
        });
        activerPeriodicite.toggle();

        // Reopens the screen as the edit form; it can only run after onCreate, so the switch
        // listener is already attached when the form toggles the switch.
        modifier.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ajouterOuModifierMemo();
            }
        });
    }


    private void afficherDetailsMemo(Memo memo) {
        findViewById(R.id.show).setVisibility(View.VISIBLE);
        findViewById(R.id.edit).setVisibility(View.GONE);

        // The button is first shown, then hidden again unless getOwned is true for the memo's
        // animal, so only then can the edit form be reached.
        modifier.setVisibility(View.VISIBLE);
        if (MonCompagnonApplication.getPersistenceManager().getAnimalById(memo.getIdAnimal()).getOwned())
            modifier.setVisibility(View.VISIBLE);
        else
            modifier.setVisibility(View.GONE);

        TextView titre = (TextView)findViewById(R.id.evenement_sujet_show);
        TextView dateFrom = (TextView) findViewById(R.id.evenement_date_heure_debut_show);
        TextView dateTo = (TextView) findViewById(R.id.evenement_date_heure_fin_show);
        TextView notes = (TextView) findViewById(R.id.evenement_notes_show);
        TextView alertes = (TextView) findViewById(R.id.evenement_alerte_show);
        TextView periodicite = (TextView) findViewById(R.id.evenement_periodicite_number_show);
        TextView periodiciteLibelle = (TextView) findViewById(R.id.evenement_periodicite_titre_show);

        titre.setText(memo.getSujet());
        dateFrom.setText(DateHelper.getSdfDateTime().format(memo.getDateDebut().toDate()));
        if(memo.getDateFin() != null)
            dateTo.setText(DateHelper.getSdfDateTime().format(memo.getDateFin().toDate()));
        else
            dateTo.setText(getResources().getString(R.string.rien_a_afficher));
        notes.setText(memo.getNotes());
        // Besides returning the label, this call caches typealerte, which ajouterOuModifierMemo
        // later needs to preselect the spinner.
        alertes.setText(recupererLibelleAlerte());

        // A periodicity of 0 means none; the two periodicity views then keep their layout text and
        // typeperiodicite is not loaded, so the edit form preselects no periodicity type.
        if(memo.getPeriodicite() != 0) {
            periodicite.setText(String.valueOf(memo.getPeriodicite()));
            periodiciteLibelle.setText(recupererLibelleTypePeriodicite());
        }
    }

    /**
     * Turns the screen into the form, attaches the date field listeners and fills both spinners,
     * then branches: with no memo it wires the create button, otherwise it prefills the fields and
     * wires delete and validate.
     */
    private void ajouterOuModifierMemo() {
        findViewById(R.id.show).setVisibility(View.GONE);
        findViewById(R.id.edit).setVisibility(View.VISIBLE);

        Button ajouter = (Button)findViewById(R.id.creer_evenement);
        Button supprimer = (Button)findViewById(R.id.supprimer_evenement);

        modifier.setVisibility(View.GONE);

        // Each date field records in isTwice which field it targets before opening the picker,
        // because onTimeSet reads that flag later to know where to write.
        dateDebutEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isTwice = false;
                showDatePickerDialog();
            }
        });

        dateFinEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isTwice = true;
                showDatePickerDialog();
            }
        });

        AlertesAdapter alertesAdapter = new AlertesAdapter(MonCompagnonApplication.getContext(), R.layout.item_general_view_selected, MonCompagnonApplication.getPersistenceManager().getListTypealerte(), this);
        spinnerAlerte.setAdapter(alertesAdapter);

        PeriodicitesAdapter periodicitesAdapter = new PeriodicitesAdapter(MonCompagnonApplication.getContext(), R.layout.item_general_view_selected, MonCompagnonApplication.getPersistenceManager().getListTypeperiodicite(), this);
        spinnerPeriodicites.setAdapter(periodicitesAdapter);

        if(memoSelected == null){
            inAddMemo = true;
            valider.setVisibility(View.GONE);
            supprimer.setVisibility(View.GONE);
            ajouter.setVisibility(View.VISIBLE);

            ajouter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only visibility is reset between clicks; a label whose text is replaced
                    // below keeps that text for later errors.
                    erreurSujet.setVisibility(View.GONE);
                    erreurDateDebut.setVisibility(View.GONE);
                    erreurDateFin.setVisibility(View.GONE);

                    LocalDateTime dateDebut = null;
                    LocalDateTime dateFin = null;
                    // Both parses share one try: if the start text does not parse, the end is not
                    // attempted and both stay null; an empty or unparsable end leaves dateFin null
                    // while dateDebut keeps its value.
                    try {
                        dateDebut = new LocalDateTime(DateHelper.getSdfDateTime().parse(dateDebutEdit.getText().toString()));
                        dateFin = new LocalDateTime(DateHelper.getSdfDateTime().parse(dateFinEdit.getText().toString()));
                    } catch (ParseException e) {
                        Log.e("Erreur", e.toString());
                    }
                    boolean isEmpty = false;
                    if (!checkString(sujet.getText().toString())) {
                        erreurSujet.setVisibility(View.VISIBLE);
                        isEmpty = true;
                    }
                    if (!checkString(dateDebutEdit.getText().toString())) {
                        erreurDateDebut.setVisibility(View.VISIBLE);
                        isEmpty = true;
                    }
                    // A typed periodicity count requires an end date.
                    if (checkString(nombrePeriodicite.getText().toString()) && !checkString(dateFinEdit.getText().toString())) {
                        erreurDateFin.setVisibility(View.VISIBLE);
                        isEmpty = true;
                    }
                    // A start later than the end is flagged with the end-date message, for example
                    // a start one day after the end.
                    if(dateDebut != null && dateFin != null && dateDebut.toDate().after(dateFin.toDate())){
                        erreurDateFin.setVisibility(View.VISIBLE);
                        erreurDateFin.setText(R.string.message_erreur_champs_incorrect_date_fin);
                        isEmpty = true;
                    }
                    Date dateNow = new Date();
                    // A start in the past returns at once and skips the save even when every other
                    // check passed; only the add handler has this check.
                    if(dateDebut != null && dateDebut.toDate().before(dateNow)){
                        erreurDateDebut.setVisibility(View.VISIBLE);
                        erreurDateDebut.setText(R.string.message_erreur_champs_incorrect_date_debut_memo);
                        return;
                    }
                    if (!isEmpty) {
                        // The count is taken from the text whether or not the periodicity switch
                        // is on, and the periodicity type always comes from the spinner.
                        int periodicite = 0;
                        if(checkString(nombrePeriodicite.getText().toString()))
                            periodicite = fromStringToInt(nombrePeriodicite.getText().toString());

                        // The new id is the current number of memos plus one, so 4 stored memos
                        // give the id "5".
                        String id = String.valueOf(MonCompagnonApplication.getPersistenceManager().getListMemo().size() + 1);
                        Memo memo = new Memo(id, sujet.getText().toString(), dateDebut, dateFin, periodicite, ((Typeperiodicite)spinnerPeriodicites.getSelectedItem()).getId(), notes.getText().toString(), ((Typealerte)spinnerAlerte.getSelectedItem()).getId(), getIdAnimalEnCours());
                        // This activity is passed with the memo; it implements SaveUnMemoListener,
                        // whose onSaveUnMemoEnd leaves the screen.
                        ajouterMemo(memo, MemoActivity.this);
                    }
                }
            });
        }
        else{
            inAddMemo = false;
            ajouter.setVisibility(View.GONE);
            supprimer.setVisibility(View.VISIBLE);
            valider.setVisibility(View.VISIBLE);

            sujet.setText(memoSelected.getSujet());
            dateDebutEdit.setText(DateHelper.getSdfDateTime().format(memoSelected.getDateDebut().toDate()));
            if(memoSelected.getDateFin() != null) {
                dateFinEdit.setText(DateHelper.getSdfDateTime().format(memoSelected.getDateFin().toDate()));
            }
            notes.setText(memoSelected.getNotes());

            // A stored periodicity of 0 is written as "0"; the validate handler exempts that value
            // from needing an end date.
            nombrePeriodicite.setText(String.valueOf(memoSelected.getPeriodicite()));
            // Matches on the label text; there is no break, so the last matching position wins,
            // and nothing is selected while typealerte is null.
            for (int i=0;i< spinnerAlerte.getAdapter().getCount(); i++)
            {
                if(typealerte != null)
                {
                    if (spinnerAlerte.getItemAtPosition(i).toString().equals(typealerte.getLibelle()))
                    {
                        spinnerAlerte.setSelection(i);
                    }
                }
            }

            for (int i=0;i< spinnerPeriodicites.getAdapter().getCount(); i++)
            {
                if(typeperiodicite != null)
                {
                    // Compares the adapter's item id plus one with the numeric type id, so item id
                    // 2 matches type id "3"; Integer.valueOf requires the id to be a decimal
                    // integer string.
                    if (spinnerPeriodicites.getItemIdAtPosition(i) + 1 == Integer.valueOf(typeperiodicite.getId()))
                    {
                        spinnerPeriodicites.setSelection(i);
                    }
                }
            }

            // Reached only from the modifier button, after onCreate attached the switch listener,
            // so this toggle also updates isPeriodiciteActivate and shows or hides the container.
            if(memoSelected.getPeriodicite() == 0)
                activerPeriodicite.toggle();

            supprimer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    supprimerMemo(getIdAnimalEnCours(), memoSelected.getId());
                }
            });

            valider.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    erreurSujet.setVisibility(View.GONE);
                    erreurDateDebut.setVisibility(View.GONE);
                    erreurDateFin.setVisibility(View.GONE);

                    LocalDateTime dateDebut = null;
                    LocalDateTime dateFin = null;
                    try {
                        dateDebut = new LocalDateTime(DateHelper.getSdfDateTime().parse(dateDebutEdit.getText().toString()));
                        dateFin = new LocalDateTime(DateHelper.getSdfDateTime().parse(dateFinEdit.getText().toString()));
                    } catch (ParseException e) {
                        Log.e("Erreur", e.toString());
                    }
                    boolean isEmpty = false;
                    if (!checkString(sujet.getText().toString())){
                        erreurSujet.setVisibility(View.VISIBLE);
                        isEmpty = true;
                    }
                    if (!checkString(dateDebutEdit.getText().toString())) {
                        erreurDateDebut.setVisibility(View.VISIBLE);
                        isEmpty = true;
                    }
                    // Unlike add mode, a count of "0" needs no end date, so a memo without
                    // periodicity can be saved with an empty end.
                    if (checkString(nombrePeriodicite.getText().toString()) && !"0".equals(nombrePeriodicite.getText().toString()) && !checkString(dateFinEdit.getText().toString())) {
                        erreurDateFin.setVisibility(View.VISIBLE);
                        isEmpty = true;
                    }

                    if(dateDebut != null && dateFin != null && dateDebut.toDate().after(dateFin.toDate())){
                        erreurDateFin.setVisibility(View.VISIBLE);
                        erreurDateFin.setText(R.string.message_erreur_champs_incorrect_date_fin);
                        isEmpty = true;
                    }
                    if (!isEmpty) {
                        memoSelected.setSujet(sujet.getText().toString());
                        memoSelected.setDateDebut(dateDebut);
                        memoSelected.setDateFin(dateFin);

                        // Reassigns the memo to the animal returned by getIdAnimalEnCours.
                        memoSelected.setIdAnimal(getIdAnimalEnCours());

                        // With the switch off the count and type are cleared, whatever the fields
                        // still hold; with it on, the count text is converted by fromStringToInt.
                        if(isPeriodiciteActivate) {
                            memoSelected.setPeriodicite(fromStringToInt(nombrePeriodicite.getText().toString()));
                            memoSelected.setIdTypePeriodicite(((Typeperiodicite)spinnerPeriodicites.getSelectedItem()).getId());
                        }
                        else{
                            memoSelected.setPeriodicite(0);
                            memoSelected.setIdTypePeriodicite(null);
                        }
                        memoSelected.setIdTypeAlert(((Typealerte)spinnerAlerte.getSelectedItem()).getId());
                        modifierMemo(memoSelected, MemoActivity.this);
                    }
                }
            });
        }
    }
    /**
     * Looks up the alert type by the memo's id and caches it in typealerte as a side effect; it
     * returns an empty string when the id is null, fails checkString or matches no type.
     */
    private String recupererLibelleAlerte(){
        if(memoSelected.getIdTypeAlert() != null && checkString(memoSelected.getIdTypeAlert())) {
            typealerte = MonCompagnonApplication.getPersistenceManager().getTypealerteById(memoSelected.getIdTypeAlert());
            if(typealerte != null)
                return typealerte.getLibelle();
        }
        return "";
    }

    /**
     * Same lookup for the periodicity type, caching typeperiodicite; here checkString alone guards
     * the id.
     */
    private String recupererLibelleTypePeriodicite(){
        if(checkString(memoSelected.getIdTypePeriodicite())) {
            typeperiodicite = MonCompagnonApplication.getPersistenceManager().getTypeperiodiciteById(memoSelected.getIdTypePeriodicite());
            if(typeperiodicite != null)
                return typeperiodicite.getLibelle();
        }
        return "";
    }

    /**
     * In add mode the picker opens on today's date; in edit mode it opens on the stored end when
     * editing the end, otherwise on the stored start, so an end edit with no stored end falls back
     * to the start, and with neither no dialog opens.
     */
    private void showDatePickerDialog(){
        if(inAddMemo) {
            Calendar now = Calendar.getInstance();
            DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(MemoActivity.this, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
            datePickerDialog.show(getFragmentManager(), "DatePickerDialog");
        }
        else{
            if(isTwice && memoSelected != null && memoSelected.getDateFin() != null) {
                // Joda months run from 1 to 12 while the picker takes Calendar-style months from
                // 0, as the add branch passes Calendar.MONTH; March is 3 and is passed as 2.
                DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(MemoActivity.this, memoSelected.getDateFin().getYear(), memoSelected.getDateFin().getMonthOfYear() - 1, memoSelected.getDateFin().getDayOfMonth());
                datePickerDialog.show(getFragmentManager(), "DatePickerDialog");
            }
            else if(memoSelected != null && memoSelected.getDateDebut() != null) {
                DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(MemoActivity.this, memoSelected.getDateDebut().getYear(), memoSelected.getDateDebut().getMonthOfYear() - 1, memoSelected.getDateDebut().getDayOfMonth());
                datePickerDialog.show(getFragmentManager(), "DatePickerDialog");
            }
        }
    }

    private void showTimePickerDialog(){
        Calendar now = Calendar.getInstance();
        // Always starts on the current time in 24-hour mode; its result arrives in onTimeSet.
        TimePickerDialog timePickerDialog = TimePickerDialog.newInstance(MemoActivity.this, now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), true);
        timePickerDialog.show(getFragmentManager(), "DatePickerDialog");
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        // Only the date is stored here; the time picker opened next completes newDate.
        newDate = DateHelper.formatDateWithZero(dayOfMonth, monthOfYear, year);
        showTimePickerDialog();
    }

    @Override
    public void onTimeSet(TimePickerDialog view, int hourOfDay, int minute, int second) {
        // Two spaces separate date and time; the combined text is what the save handlers later
        // parse back with DateHelper.getSdfDateTime.
        newDate = newDate + "  " + DateHelper.formatTimeWithZero(String.valueOf(hourOfDay), String.valueOf(minute));
        if(isTwice){
            dateFinEdit.setText(newDate);
        }
        else{
            dateDebutEdit.setText(newDate);
        }
    }

    @Override
    public void onSaveUnMemoEnd() {
        // Called once a save ends; onBackPressed by default finishes the activity and returns to
        // the previous screen.
        onBackPressed();
    }

    @Override
    public void onClickItemPeriodicite(int position) {
        // The position indexes a freshly fetched type list, so this relies on that list having the
        // adapter's order; in add mode there is no memo and the click is ignored, since the create
        // handler reads the spinner instead.
        if(memoSelected != null)
            memoSelected.setIdTypePeriodicite(MonCompagnonApplication.getPersistenceManager().getListTypeperiodicite().get(position).getId());
    }

    @Override
    public void onClickOnItemAlerte(int position) {
        // Same position lookup on the alert type list; ignored in add mode for the same reason.
        if(memoSelected != null)
            memoSelected.setIdTypeAlert(MonCompagnonApplication.getPersistenceManager().getListTypealerte().get(position).getId());
    }
}
