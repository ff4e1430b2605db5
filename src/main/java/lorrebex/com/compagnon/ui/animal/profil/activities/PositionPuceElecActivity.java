/*
 * Edits where an animal's microchip is placed. The animal chosen in preferences under
 * "application_animal_choice" is loaded, and its current position fills the field. The save button
 * writes the field text back into that same Animal object and passes it to modifierProfilAnimal.
 */
package lorrebex.com.compagnon.ui.animal.profil.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import lorrebex.com.compagnon.MonCompagnonApplication;
import lorrebex.com.compagnon.R;
import lorrebex.com.compagnon.beans.database.Animal;
import lorrebex.com.compagnon.ui.MonCompagnonActivity;
import lorrebex.com.compagnon.utils.helpers.TextHelper;

public class PositionPuceElecActivity extends MonCompagnonActivity {

    @BindView(R.id.edit_profil_animal_position_puce_elec)
    protected EditText positionPuceElec;

    @BindView(R.id.bouton_profil_animal_enregistrer_position_puce_elec)
    protected Button enregistrer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.position_puce_elec_layout);
        ButterKnife.bind(this);

        // An empty id is used when no animal has been chosen. The lookup must still return an
        // animal, because its position is read at once.
        final String animalId = getPreferences().getString("application_animal_choice", "");
        final Animal animal = MonCompagnonApplication.getPersistenceManager().getAnimalById(animalId);

        positionPuceElec.setText(TextHelper.setText(animal.getPositionPuce()));

        enregistrer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The text is stored as typed, empty included, with no check.
                animal.setPositionPuce(positionPuceElec.getText().toString());
                modifierProfilAnimal(animal);
            }
        });
    }
}
