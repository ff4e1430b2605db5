package lorrebex.com.compagnon.ui.animal.assurance.activities.souscription;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import lorrebex.com.compagnon.R;
import lorrebex.com.compagnon.beans.serveur.retours.FormuleTarifOutType;
import lorrebex.com.compagnon.beans.serveur.retours.SouscriptionGetTarifsBean;
import lorrebex.com.compagnon.ui.MonCompagnonActivity;
import lorrebex.com.compagnon.ui.animal.assurance.adapters.ListeFormulesAdapter;
import lorrebex.com.compagnon.ui.animal.assurance.fragments.AssuranceFormuleDetailsFragment;
import lorrebex.com.compagnon.ui.animal.assurance.fragments.AssuranceFormuleDetailsGarantiesFragment;

/**
 * Second subscription step. It lists the priced formulas received from step one, shows the details
 * of the chosen one, then opens step three with that choice.
 */
public class SouscriptionStepTwoActivity extends MonCompagnonActivity {
    private static final String TAG = " /// MON COMPAGNON /// SouscriptionStepTwoActivity";

    private ArrayList<String> listeAnimauxSelectionnesId;
    private SouscriptionGetTarifsBean getTarifsResult;
    private String dateEffet;
    /**
     * Index into the formula list of getTarifsResult. The first formula is chosen by default.
     */
    private int idFormuleSelectionnee = 0;

    private RecyclerView listeFormulesRecycler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.assurance_souscription_step_two_layout);

        // On récupère les informations transmises par l'étape une
        if (getIntent() != null) {
            listeAnimauxSelectionnesId = getIntent().getStringArrayListExtra("animaux selectionnes souscription");
            getTarifsResult = getIntent().getParcelableExtra("animaux eligibles get tarifs");
            dateEffet = getIntent().getStringExtra("date d'effet selectionn\u00e9e pour la souscription");
        }

        listeFormulesRecycler = findViewById(R.id.assurance_liste_formules);

        findViewById(R.id.assurance_telephone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToContactOverlay("conserver_derniere_activity");
            }
        });

        findViewById(R.id.continuer_bouton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Step three reads the same extras plus the index of the chosen formula.
                goToAssuranceSouscriptionStepThree("conserver_derniere_activity", listeAnimauxSelectionnesId, getTarifsResult, idFormuleSelectionnee, dateEffet);
            }
        });

        if (getTarifsResult != null
                && getTarifsResult.getFormuleTarifOutType() != null
                && getTarifsResult.getFormuleTarifOutType().size() > 0) {
            listeFormulesRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
            listeFormulesRecycler.setNestedScrollingEnabled(false);
            listeFormulesRecycler.setAdapter(new ListeFormulesAdapter(this, getTarifsResult.getFormuleTarifOutType()));

            // The adapter has no click listener, so each row gets one here when it is attached.
            // The chosen row is fully opaque and the others are dimmed.
            listeFormulesRecycler.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
                @Override
                public void onChildViewAttachedToWindow(@NonNull View view) {
                    view.setAlpha(listeFormulesRecycler.getChildAdapterPosition(view) == idFormuleSelectionnee ? 1f : 0.5f);
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            choisirFormule(listeFormulesRecycler.getChildAdapterPosition(v));
                        }
                    });
                }

                @Override
                public void onChildViewDetachedFromWindow(@NonNull View view) {
                    view.setOnClickListener(null);
                }
            });

            choisirFormule(idFormuleSelectionnee);
        }
    }

    /**
     * Retient la formule choisie et affiche ses détails et ses garanties.
     */
    private void choisirFormule(int position) {
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        idFormuleSelectionnee = position;
        Log.d(TAG, "Formule choisie : " + position);

        for (int i = 0; i < listeFormulesRecycler.getChildCount(); i++) {
            View ligne = listeFormulesRecycler.getChildAt(i);
            ligne.setAlpha(listeFormulesRecycler.getChildAdapterPosition(ligne) == position ? 1f : 0.5f);
        }

        FormuleTarifOutType formule = getTarifsResult.getFormuleTarifOutType().get(position);
        // Both fragments are platform fragments; the details one keeps its data in static fields, so
        // they are created right before the transaction that shows them.
        getFragmentManager().beginTransaction()
                .replace(R.id.container_formule_details, AssuranceFormuleDetailsFragment.newInstance(this, formule))
                .replace(R.id.container_formule_garanties, AssuranceFormuleDetailsGarantiesFragment.newInstance(position))
                .commit();
    }
}
