/*
 * Shows and edits the insurance company of the animal currently chosen in the app's preferences.
 * onCreate reads the chosen animal's id, loads that animal from persistence and fills the text
 * field with its company. The save button writes the field back into the same Animal object and
 * hands it to modifierProfilAnimal, and a link opens the insurance subscription flow.
 */
package lorrebex.com.compagnon.ui.animal.profil.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import lorrebex.com.compagnon.MonCompagnonApplication;
import lorrebex.com.compagnon.R;
import lorrebex.com.compagnon.beans.database.Animal;
import lorrebex.com.compagnon.ui.MonCompagnonActivity;
import lorrebex.com.compagnon.utils.helpers.TextHelper;

public class AssuranceActivity extends MonCompagnonActivity {

    @BindView(R.id.edit_profil_animal_assurance)
    protected EditText assurance;
    @BindView(R.id.bouton_profil_animal_enregistrer_assurance)
    protected Button enregistrer;
    @BindView(R.id.text_view_assurance_link_formules)
    protected TextView linkFormules;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.assurance_layout);
        // on initialise Butterknife
        ButterKnife.bind(this);
        // on recupere l'id de l'animal
        String idAnimal = getPreferences().getString("application_animal_choice", "");
        // Declared final so the click listener updates the very instance loaded here; the lookup
        // must find the animal, since getCompagnieAssurance is called on the result directly.
        final Animal animal = MonCompagnonApplication.getPersistenceManager().getAnimalById(idAnimal);
        assurance.setText(TextHelper.setText(animal.getCompagnieAssurance()));
        enregistrer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The text is stored exactly as typed, including an empty field, before the
                // profile update is sent.
                animal.setCompagnieAssurance(assurance.getText().toString());
                modifierProfilAnimal(animal);
            }
        });

        linkFormules.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToAssuranceSouscriptionStepOne("conserver_derniere_activity");
            }
        });

    }
}
