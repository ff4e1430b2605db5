/*
 * Edits the first distinctive-sign text (getSigneDistinctif1) of the animal currently chosen in
 * the shared preferences. onCreate loads the Animal by the stored id and fills the text field with
 * it. The save button copies the text back into that same instance and saves it through
 * modifierProfilAnimal.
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

public class SignesDistinctifsActivity extends MonCompagnonActivity {

    @BindView(R.id.edit_profil_animal_signes_distinctifs)
    protected EditText signes;

    @BindView(R.id.bouton_profil_animal_enregistrer_signes)
    protected Button enregistrer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.signes_disctinctifs_layout);
        // Must run after setContentView so the bound views exist in the window.
        ButterKnife.bind(this);

        // Same preference key as the other profile screens, with an empty string as the default
        // when no animal has been chosen.
        String idAnimal = getPreferences().getString("application_animal_choice", "");
        // Final so the click listener can capture it; edits change this loaded instance.
        final Animal animal = MonCompagnonApplication.getPersistenceManager().getAnimalById(idAnimal);

        signes.setText(TextHelper.setText(animal.getSigneDistinctif1()));

        enregistrer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the first sign is written; the field's text, even if empty, overwrites it.
                animal.setSigneDistinctif1(signes.getText().toString());
                modifierProfilAnimal(animal);
            }
        });
    }
}
