/*
 * Shown after registration is validated, it offers either to create an animal profile or to skip
 * to the animal profile page. The wording depends on the animal list from the application's
 * persistence manager, read once in onCreate. Each of the two containers leads to its own
 * inherited navigation method.
 */
package lorrebex.com.compagnon.ui.utilisateur.inscription;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import lorrebex.com.compagnon.MonCompagnonApplication;
import lorrebex.com.compagnon.R;
import lorrebex.com.compagnon.beans.database.Animal;
import lorrebex.com.compagnon.ui.MonCompagnonActivity;

/**
 *         Page validation après avoir cliquer sur le bouton valider l'inscription
 */

public class ValidationInscriptionAssureEtNonAssure extends MonCompagnonActivity {

    @BindView(R.id.text_bouton_cree_profil_animal)
    protected TextView texteBoutonCreation;

    @BindView(R.id.text_bouton_passer_creation_profil_animal)
    protected TextView texteBoutonPasser;

    @BindView(R.id.texte_validation_inscription)
    protected TextView texteValidation;

    @BindView(R.id.container_validation_inscription_creer_profil_animal)
    protected LinearLayout creerProfilAnimal;

    @BindView(R.id.container_validation_inscription_pas_ajouter_animal)
    protected LinearLayout nePasAjouterAnimal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.validation_inscription_assure_et_non_assure);
        ButterKnife.bind(this);

        List<Animal> listAnimal = MonCompagnonApplication.getPersistenceManager().getListAnimal();
        // A null or empty list keeps the texts from the layout. With any stored animal, for
        // example a list of size 2, all three texts switch to their alternate string resources.
        if(listAnimal != null && listAnimal.size()>0){
            texteValidation.setText(R.string.validation_inscritpion_message_descriptif2);
            texteBoutonCreation.setText(R.string.validation_inscritpion_message_bouton_creer_profil_animal2);
            texteBoutonPasser.setText(R.string.validation_inscritpion_message_pas_ajouter_animal2);
        }

        creerProfilAnimal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the same flag string used by the return button of
                // ValidationConseilAmiActivity.
                goToAjouterAnimal("conserver_derniere_activity");
            }
        });

        nePasAjouterAnimal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike the create path, this passes a different flag string, along with 0, to
                // goToProfilAnimal.
                goToProfilAnimal("supprimer_toute_la_pile", 0);
            }
        });
    }
}
