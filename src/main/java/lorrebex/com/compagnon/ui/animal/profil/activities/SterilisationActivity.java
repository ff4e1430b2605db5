/*
 * Edits the chosen animal's sterilisation flag with a yes/no radio pair. onCreate loads the animal
 * by the stored preference id and checks the button matching the stored Boolean. Save writes the
 * checked choice through modifierProfilAnimal. For yes it also sends a "completed_profile" batch
 * event when the animal has at least one weight entry and a birth date.
 */
package lorrebex.com.compagnon.ui.animal.profil.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import lorrebex.com.compagnon.MonCompagnonApplication;
import lorrebex.com.compagnon.R;
import lorrebex.com.compagnon.beans.database.Animal;
import lorrebex.com.compagnon.beans.database.Poids;
import lorrebex.com.compagnon.ui.MonCompagnonActivity;

public class SterilisationActivity extends MonCompagnonActivity {

    @BindView(R.id.sterilisation_oui)
    protected RadioButton sterilisationOui;

    @BindView(R.id.sterilisation_non)
    protected RadioButton sterilisationNon;

    @BindView(R.id.radio_group_sterilisation)
    protected RadioGroup sterilisation;

    @BindView(R.id.bouton_profil_animal_enregistrer_sterilisation)
    protected Button enregistrer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sterilisation_layout);
        ButterKnife.bind(this);

        String idAnimal = getPreferences().getString("application_animal_choice", "");
        final Animal animal = MonCompagnonApplication.getPersistenceManager().getAnimalById(idAnimal);

        // The value is a nullable Boolean; when it is null both buttons stay unchecked, and the
        // check guards the unboxing on the next line.
        if (animal.getSterilisation() != null) {
            if (animal.getSterilisation()) {
                // Both buttons are set explicitly instead of relying on the RadioGroup to uncheck
                // the other one.
                sterilisationOui.setChecked(true);
                sterilisationNon.setChecked(false);
            } else {
                sterilisationOui.setChecked(false);
                sterilisationNon.setChecked(true);
            }
        }

        enregistrer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If neither button is checked, which is possible when the stored value was null,
                // the click does nothing and the screen stays open.
                if (sterilisationOui.isChecked()) {
                    animal.setSterilisation(true);
                    modifierProfilAnimal(animal);
                    // Weights are read after the save, using the animal's id. For example, one
                    // Poids entry plus a birth date meets the condition below, while an empty list
                    // or a null list does not.
                    List<Poids> listPoidsAnimal = MonCompagnonApplication.getPersistenceManager().getListPoidsByIdAnimal(animal.getId());

                    if (listPoidsAnimal != null && !listPoidsAnimal.isEmpty() && animal.getDateDeNaissance() != null) {
                        // Sent only on the yes path and again on each yes save that meets the
                        // condition; saving no never sends it.
                        MonCompagnonApplication.getMonCompagnonActivity().sendBatchEvent("completed_profile", null, null);
                    }
                } else if (sterilisationNon.isChecked()) {
                    animal.setSterilisation(false);
                    modifierProfilAnimal(animal);
                }
            }
        });
    }
}
