/*
 * Confirmation screen for deleting a veterinarian. The delete button returns to the caller the
 * list position it was launched with, and the cancel button leaves without setting that result.
 */
package lorrebex.com.compagnon.ui.animal.veterinaire;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import lorrebex.com.compagnon.R;
import lorrebex.com.compagnon.ui.MonCompagnonActivity;

public class SuppressionVeterinaireActivity extends MonCompagnonActivity {
    @BindView(R.id.bouton_suppression)
    protected Button supprimerVeterinaire;

    @BindView(R.id.bouton_annulation)
    protected Button annulerVeterinaire;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.suppression_veterinaire_layout);

        // Must come after setContentView, since the bound buttons are looked up in the layout just
        // set; both fields stay null until this call.
        ButterKnife.bind(this);

        supprimerVeterinaire.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent =  new Intent();
                // Copies the caller's "position" extra back so the caller knows which row to
                // remove; if the caller sent none, 0 is returned.
                intent.putExtra("position", getIntent().getIntExtra("position", 0));

                SuppressionVeterinaireActivity.this.setResult(RESULT_OK, intent);
                SuppressionVeterinaireActivity.this.finish();
            }
        });

        annulerVeterinaire.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through the back-press path instead of setResult, so no position is handed
                // back.
                SuppressionVeterinaireActivity.this.onBackPressed();
            }
        });

    }
}
