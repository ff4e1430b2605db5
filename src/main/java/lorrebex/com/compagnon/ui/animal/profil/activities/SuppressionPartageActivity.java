/*
 * Confirmation screen with two buttons. The delete button passes the animal and share ids from the
 * Intent to the base activity's supprimerPartage, with this activity as the listener, and the
 * cancel button goes back. When the base activity reports the deletion through onDeletePartage,
 * the screen returns RESULT_OK to its caller and closes.
 */
package lorrebex.com.compagnon.ui.animal.profil.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import lorrebex.com.compagnon.R;
import lorrebex.com.compagnon.ui.MonCompagnonActivity;

//Classe déléguée à la suppression d'un partage animal.
public class SuppressionPartageActivity extends MonCompagnonActivity implements MonCompagnonActivity.DeletePartageListener {

    @BindView(R.id.bouton_suppression)
    protected Button supprimer;

    @BindView(R.id.bouton_annulation)
    protected Button annuler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.suppression_partage_layout);

        ButterKnife.bind(this);

        supprimer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The ids are read from the Intent at click time; a missing extra is passed on as
                // null.
                supprimerPartage(getIntent().getStringExtra("idAnimal"), getIntent().getStringExtra("idPartage"), SuppressionPartageActivity.this, false);
            }
        });

        annuler.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onDeletePartage() {
        // The result is set before finish, so the calling activity receives RESULT_OK and can
        // refresh its list of shares.
        setResult(RESULT_OK);
        finish();
    }
}
