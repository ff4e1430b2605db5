/*
 * Edits the numeroPuce value of the animal currently chosen in the shared preferences. onCreate
 * reads the stored animal id, loads that Animal through the persistence manager and shows its
 * value in the text field. The save button copies the field's text back into the same Animal
 * instance and passes it to modifierProfilAnimal.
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

public class PuceElectroniqueActivity extends MonCompagnonActivity {


    @BindView(R.id.edit_profil_animal_puce_electronique)
    protected EditText puceElectronique;


    @BindView(R.id.bouton_profil_animal_enregistrer_puce_elec)
    protected Button enregistrer;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.puce_electronique_layout);
        // Binding must come after setContentView, because the binding searches the window's views
        // that the layout has just created.
        ButterKnife.bind(this);

        // Reads the animal id stored under "application_animal_choice", with an empty string as
        // the default when nothing is stored.
        String idAnimal = getPreferences().getString("application_animal_choice", "");
        // Declared final so the click listener below can capture it; the save changes and persists
        // this same object.
        final Animal animal = MonCompagnonApplication.getPersistenceManager().getAnimalById(idAnimal);

        // The stored value goes through TextHelper.setText before it is shown.
        puceElectronique.setText(TextHelper.setText(animal.getNumeroPuce()));

        enregistrer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // The current text replaces the stored value as it is, including when it is empty,
               // and then the whole animal is saved.
               animal.setNumeroPuce(puceElectronique.getText().toString());
               modifierProfilAnimal(animal);
            }
        });
    }
}
