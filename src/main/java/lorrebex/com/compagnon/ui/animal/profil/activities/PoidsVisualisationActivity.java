/*
 * Shows one stored weight read from the "poids" extra: its date, its value and the name of its
 * cause. A modify link opens PoidsModificationActivity, but only for an animal the user owns.
 * Going back resets the integer preference under key "-1" to 0 and returns to the animal profile.
 */
package lorrebex.com.compagnon.ui.animal.profil.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import lorrebex.com.compagnon.MonCompagnonApplication;
import lorrebex.com.compagnon.R;
import lorrebex.com.compagnon.beans.database.Animal;
import lorrebex.com.compagnon.beans.database.Cause;
import lorrebex.com.compagnon.beans.database.Poids;
import lorrebex.com.compagnon.ui.MonCompagnonActivity;
import lorrebex.com.compagnon.utils.helpers.DateHelper;

public class PoidsVisualisationActivity extends MonCompagnonActivity implements View.OnClickListener {

    @BindView(R.id.modifier_item_specifique)
    protected TextView modifierItemSpecifique;

    @BindView(R.id.date_diagnostic)
    protected TextView dateDiagnostic;

    @BindView(R.id.carnet_medical_detail)
    protected TextView valeurPoids;

    @BindView(R.id.carnet_medical_cause)
    protected TextView resultCause;

    Poids poids;
    private int position=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.poids_visualisation_carnet_medical_layout);
        ButterKnife.bind(this);

        // Not used for display; it is only forwarded to the modification screen.
        position = getIntent().getIntExtra("position", 0);

        poids = (Poids) getIntent().getSerializableExtra("poids");

        if (poids.getDateMesure() != null)
            dateDiagnostic.setText(getResources().getString(R.string.carnet_medical_ajoute_le)+DateHelper.getSdfDateWithSlash().format(poids.getDateMesure()));
        valeurPoids.setText(String.valueOf(poids.getPoids()));

        Animal animal = MonCompagnonApplication.getPersistenceManager().getAnimalById(poids.getIdAnimal());
        // For an animal that is not owned, the screen is read-only: the link is hidden and gets no
        // listener.
        if(animal.getOwned()){
            modifierItemSpecifique.setVisibility(View.VISIBLE);
            modifierItemSpecifique.setOnClickListener(this);
        } else {
            modifierItemSpecifique.setVisibility(View.GONE);
        }

        Cause cause = new Cause();
        cause = MonCompagnonApplication.getPersistenceManager().getCauseById(poids.getIdCause());
        // When no cause is found for the weight's cause id, the "aucun" text is shown instead of a
        // name.
        if(cause == null){
            resultCause.setText(R.string.carnet_medical_aucun);
        } else {
            resultCause.setText(cause.getNom());
        }

        // requestUserOnApp runs only when the extra is exactly 0; a missing extra reads as -1 and
        // skips it.
        if(getIntent().getIntExtra("est ce que on a deja demandé son avis au mobinaute", -1)==0){
            requestUserOnApp(this);
        }
    }

    @Override
    public void onClick(View view) {
        switch(view.getId()){
            case R.id.modifier_item_specifique:
                Intent intent = new Intent(this, PoidsModificationActivity.class);
                intent.putExtra("poids",poids);
                intent.putExtra("position",position);
                goToPoidsModificationCarnetMedical("conserver_derniere_activity", intent);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        MonCompagnonActivity.getPreferences().edit().putInt(String.valueOf(-1),0).apply();
        goToProfilAnimal("supprimer_toute_la_pile",2);
    }

}
