/*
 * Edits the sex of the current animal with two radio buttons. onCreate loads the animal whose id
 * is stored in preferences and checks the button matching its genre. The save button writes "F" or
 * "M" back and passes the animal to modifierProfilAnimal.
 */
package lorrebex.com.compagnon.ui.animal.profil.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import lorrebex.com.compagnon.MonCompagnonApplication;
import lorrebex.com.compagnon.R;
import lorrebex.com.compagnon.beans.database.Animal;
import lorrebex.com.compagnon.ui.MonCompagnonActivity;

public class GenreActivity extends MonCompagnonActivity {

    protected @BindView(R.id.genre_male) RadioButton male;
    protected @BindView(R.id.genre_femelle) RadioButton femelle;
    protected @BindView(R.id.radio_group_genre) RadioGroup genre;
    protected @BindView(R.id.bouton_profil_animal_enregistrer_genre) Button enregistrer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.genre_layout);
        ButterKnife.bind(this);

        // The animal id is read from the "application_animal_choice" preference.
        String idAnimal = getPreferences().getString("application_animal_choice","");
        Animal animal = MonCompagnonApplication.getPersistenceManager().getAnimalById(idAnimal);

        // A null genre leaves both buttons as the layout sets them; any value other than "F" or
        // "M" unchecks both.
        if(animal.getGenre()!=null) {
            if (animal.getGenre().equals("F")){
                femelle.setChecked(true);
                male.setChecked(false);
            }
            else if (animal.getGenre().equals("M")){
                femelle.setChecked(false);
                male.setChecked(true);
            }
            else{
                femelle.setChecked(false);
                male.setChecked(false);
            }
        }

        enregistrer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only femelle is tested, so when neither button is checked "M" is saved.
                if(femelle.isChecked())
                    animal.setGenre("F");
                else
                    animal.setGenre("M");

                modifierProfilAnimal(animal);
            }
        });
    }
}
