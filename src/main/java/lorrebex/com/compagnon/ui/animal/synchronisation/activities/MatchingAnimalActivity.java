/*
 * Shows the animals received through the intent and lets the user continue with them. The title
 * names the contract number of the first stored insured person. The intent's flags decide what
 * continuing does. With the save flag, the whole list is stored in one call and the screen moves
 * on either to the insured space or to the sign-up validation. Without it, each animal is passed
 * in turn to ajouterAnimal.
 */
package lorrebex.com.compagnon.ui.animal.synchronisation.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

import lorrebex.com.compagnon.MonCompagnonApplication;
import lorrebex.com.compagnon.R;
import lorrebex.com.compagnon.beans.database.Animal;
import lorrebex.com.compagnon.beans.database.Assure;
import lorrebex.com.compagnon.beans.serveur.retours.ListAnimauxResponseBean;
import lorrebex.com.compagnon.ui.MonCompagnonActivity;
import lorrebex.com.compagnon.ui.animal.synchronisation.adapters.ListeAnimauxAdapter;

public class MatchingAnimalActivity extends MonCompagnonActivity {

  @BindView(R.id.titre) protected TextView titre;
  @BindView(R.id.liste) protected RecyclerView liste;
  @BindView(R.id.continuer_button) protected View continuer;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_matching_animaux);

    ButterKnife.bind(this);
    // The list extra is required, because its size is read right away; the persisted insured list
    // must also hold at least one entry for the title.
    final ArrayList<Animal> listeAnimaux = getIntent().getParcelableArrayListExtra("matching_liste_animaux");
    final boolean sauvegarder = getIntent().getBooleanExtra("sauvegarder", false);
    final boolean isFromAssurance = getIntent().getBooleanExtra("isFromAssurance", false);

    // Exactly one animal uses the singular title, which takes only the contract number. Any other
    // count, zero included, uses the plural title, which also takes the count.
    if (listeAnimaux.size() == 1) {
      titre.setText(getResources().getString(R.string.titre_matching_animal,
          ((Assure) MonCompagnonApplication.getPersistenceManager().getListAssure().get(0)).getNumeroContratAssure()));
    } else {
      titre.setText(getResources().getString(R.string.titre_matching_animaux, listeAnimaux.size(),
          ((Assure) MonCompagnonApplication.getPersistenceManager().getListAssure().get(0)).getNumeroContratAssure()));
    }

    ListeAnimauxAdapter adapter = new ListeAnimauxAdapter(this, listeAnimaux);
    liste.setLayoutManager(new LinearLayoutManager(MatchingAnimalActivity.this, LinearLayoutManager.VERTICAL, false));
    liste.setAdapter(adapter);

    continuer.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        if (sauvegarder) {
          // The list is wrapped in a response bean because saveListeDesAnimaux takes that type.
          ListAnimauxResponseBean responseBean = new ListAnimauxResponseBean();
          responseBean.setAnimaux(listeAnimaux);
          MonCompagnonApplication.getPersistenceManager().saveListeDesAnimaux(responseBean);
          if (isFromAssurance) {
            goToEspaceAssure("conserver_derniere_activity");
          } else {
            goToValidationInscription("supprimer_toute_la_pile");
          }
        } else {
          for (int i = 0; i < listeAnimaux.size(); i++) {
            // Only the last animal gets true as the third flag: with three animals, indices 0 and
            // 1 pass false and index 2 passes true. The other flags are the same for every call.
            if (i == listeAnimaux.size() - 1)
              ajouterAnimal(listeAnimaux.get(i), false, true, true, isFromAssurance);
            else
              ajouterAnimal(listeAnimaux.get(i), false, false, true, isFromAssurance);
          }
        }
      }
    });
  }
}
