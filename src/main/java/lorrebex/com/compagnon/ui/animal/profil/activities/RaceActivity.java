/*
 * Lets the user pick or type an animal's race in one of two modes, chosen by the "ajouterAnimal"
 * intent extra. In that mode the save button is hidden, the dog race list is requested through
 * recuperationRaceChien, and tapping a row stores it under "animal_race_choice" and closes the
 * screen. Otherwise the chosen animal is loaded: a CHAT gets only the text field, a CHIEN also
 * gets the list, and save writes the picked or typed race. onDownloadEnd fills the list, and
 * typing in the field then filters it.
 */
package lorrebex.com.compagnon.ui.animal.profil.activities;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import lorrebex.com.compagnon.MonCompagnonApplication;
import lorrebex.com.compagnon.R;
import lorrebex.com.compagnon.beans.database.Animal;
import lorrebex.com.compagnon.beans.serveur.retours.RaceChienResponseBean;
import lorrebex.com.compagnon.ui.MonCompagnonActivity;
import lorrebex.com.compagnon.utils.helpers.TextHelper;

public class RaceActivity extends MonCompagnonActivity implements MonCompagnonActivity.DownloadRacesChien{

    @BindView(R.id.edit_profil_animal_race)
    protected EditText race;

    @BindView(R.id.bouton_profil_animal_enregistrer_race)
    protected Button enregistrer;

    @BindView(R.id.list_profil_animal_race)
    protected ListView listeRace;

    /**
     * Created only in onDownloadEnd, so it stays null until a race download has completed.
     */
    ArrayAdapter<String> adapter;

    /**
     * Pedigree names from every download callback are appended here, and the list is never
     * cleared.
     */
    List<String> liste = new ArrayList<>();

    /**
     * An empty string means no row has been tapped yet; it is set only by row taps in profile-edit
     * mode.
     */
    String raceChoisie = "";

    boolean comeToAjouterAnimal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chercher_race_layout);
        ButterKnife.bind(this);

        String idAnimal = getPreferences().getString("application_animal_choice", "");
        final Animal animal = MonCompagnonApplication.getPersistenceManager().getAnimalById(idAnimal);

        // Defaults to false when the extra is absent, which selects profile-edit mode.
        comeToAjouterAnimal = getIntent().getBooleanExtra("ajouterAnimal", false);

        if (comeToAjouterAnimal) {
            enregistrer.setVisibility(View.GONE);
            recuperationRaceChien(this);
        } else {
            // The type is compared without regard to case; a type that is neither CHAT nor CHIEN
            // fills nothing and requests no list, but still gets the save listener.
            if (animal.getType().equalsIgnoreCase("CHAT")) {
                listeRace.setVisibility(View.GONE);
                race.setText(TextHelper.setText(animal.getRace()));
            } else if (animal.getType().equalsIgnoreCase("CHIEN")) {
                race.setText(TextHelper.setText(animal.getRace()));
                recuperationRaceChien(this);
            }

            enregistrer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // For CHIEN only a tapped row counts and typed text is ignored; for CHAT the
                    // typed text counts. Any other case, such as CHIEN with no row tapped or CHAT
                    // with an empty field, goes back without saving.
                    if (animal.getType().equalsIgnoreCase("CHIEN") && !"".equals(raceChoisie)) {
                        animal.setRace(raceChoisie);
                        modifierProfilAnimal(animal);
                    } else if (animal.getType().equalsIgnoreCase("CHAT") && !"".equals(race.getText().toString())) {
                        animal.setRace(race.getText().toString());
                        modifierProfilAnimal(animal);
                    } else {
                        onBackPressed();
                    }
                }
            });
        }
    }

    @Override
    public void onDownloadEnd(List<RaceChienResponseBean> liste) {
        // Appends rather than replaces, so a second callback would show the first batch of names
        // twice.
        for (RaceChienResponseBean bean : liste) {
            this.liste.add(bean.getPedigree());
        }

        // Shows the list even in add mode; for CHAT it stays hidden because no download is
        // requested.
        listeRace.setVisibility(View.VISIBLE);

        adapter = new ArrayAdapter<String>(this, R.layout.chercher_race_listview_row, R.id.row_listview_profil_animal, this.liste);
        listeRace.setAdapter(adapter);
        listeRace.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (comeToAjouterAnimal) {
                    // commit writes synchronously, so the choice is stored before finish closes
                    // the screen.
                    MonCompagnonActivity.getPreferences().edit().putString("animal_race_choice", adapter.getItem(i)).commit();
                    finish();
                } else {
                    // Position i indexes the adapter's current, possibly filtered, rows. With
                    // "ber" typed, row 0 is the first matching name, not liste.get(0), which is
                    // why getItem is used.
                    raceChoisie = adapter.getItem(i);
                    Log.e("TEST", "Race : " + raceChoisie);
                }
            }
        });

        // The watcher is added only after the download, so text typed before the list arrives does
        // not filter it.
        race.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // ArrayAdapter's filter runs asynchronously and keeps rows whose text, or a word
                // in it, starts with the typed text, ignoring case.
                adapter.getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }
}
