/*
 * Edits the colour of the animal currently chosen in the app. It reads the chosen id from
 * preferences, loads that Animal from the persistence manager and prefills the text field. Tapping
 * save writes the field's text into the same Animal and passes it to modifierProfilAnimal.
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

public class CouleurActivity extends MonCompagnonActivity {

    @BindView(R.id.edit_profil_animal_couleur)
    protected EditText couleur;
    @BindView(R.id.bouton_profil_animal_enregistrer_couleur)
    protected Button enregistrer;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.choisir_couleur_layout);
        ButterKnife.bind(this);

        // An empty string is the default when no animal has been chosen.
        String idAnimalChoisi = getPreferences().getString("application_animal_choice", "");
        // The animal is final so that the click listener captures and updates the same instance
        // that was loaded here.
        final Animal animal = MonCompagnonApplication.getPersistenceManager().getAnimalById(idAnimalChoisi);

        couleur.setText(TextHelper.setText(animal.getCouleur()));

        enregistrer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The text is stored as typed, with no trimming or validation, so an empty field
                // sets an empty colour.
                animal.setCouleur(couleur.getText().toString());
                modifierProfilAnimal(animal);
            }
        });
    }

}
