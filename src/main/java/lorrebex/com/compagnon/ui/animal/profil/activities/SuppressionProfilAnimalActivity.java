/*
 * Shows a confirmation screen for removing an animal, whose id arrives as the "Id de l'animal"
 * intent extra. In onCreate the animal is loaded through the persistence manager, and the
 * description text is swapped when the user does not own the animal. The delete button then takes
 * one of two paths: for an owned animal it deletes the profile; otherwise it looks up the share
 * (Partage) for that animal and deletes only that share. The cancel button just goes back.
 */
package lorrebex.com.compagnon.ui.animal.profil.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import lorrebex.com.compagnon.MonCompagnonApplication;
import lorrebex.com.compagnon.R;
import lorrebex.com.compagnon.beans.database.Animal;
import lorrebex.com.compagnon.beans.database.Partage;
import lorrebex.com.compagnon.ui.MonCompagnonActivity;

public class SuppressionProfilAnimalActivity extends MonCompagnonActivity
{

    // MODELES
    private Animal animal;
    /**
     * Animal id kept as a field so the click listener can reach it after onCreate returns.
     */
    private String idAnimal;

    // VUES
    @BindView(R.id.text_view_description_supprimer_partage_ou_profil) protected TextView description;
    @BindView(R.id.bouton_suppression) protected Button supprimer;
    @BindView(R.id.bouton_annulation) protected Button annuler;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.suppression_profil_animal_layout);
        // Binding must follow setContentView, since the annotated views are looked up in the
        // inflated layout; the fields below are null until this call.
        ButterKnife.bind(this);

        // VARIABLES
        this.animal = MonCompagnonApplication.getPersistenceManager().getAnimalById(getIntent().getStringExtra("Id de l'animal"));
        this.idAnimal = getIntent().getStringExtra("Id de l'animal");

        // GESTION DE L'UI
        if(!this.animal.getOwned())
            this.description.setText(R.string.partage_suppression_texte_descriptif_overlay);

        // ON CLIC SUR LE BOUTON SUPPRIMER
        this.supprimer.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // SUPPRESSION DU PROFIL OU DU PARTAGE
                if(animal.getOwned())
                    supprimerAnimal(idAnimal, true, false);
                else
                {
                    // The share is looked up only when the button is clicked, by animal id, and
                    // its own id is what the inherited delete call receives.
                    Partage partageByIdAnimal = MonCompagnonApplication.getPersistenceManager().getPartageByIdAnimal(SuppressionProfilAnimalActivity.this.idAnimal);
                    supprimerPartage(idAnimal, partageByIdAnimal.getId(), null, false);
                }

            }
        });

        // ON CLIC SUR ANNULER
        this.annuler.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Cancelling deletes nothing and leaves the screen the same way the system back
                // action does.
                onBackPressed();
            }
        });


    }
}
