/*
 * Shows the confirmation page after a friend recommendation, with a single button that returns to
 * the animal profile page through the inherited goToProfilAnimal.
 */
package lorrebex.com.compagnon.ui.utilisateur.inscription;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import lorrebex.com.compagnon.R;
import lorrebex.com.compagnon.ui.MonCompagnonActivity;

/**
 *         Page de validation après l'envoi du conseil à un ami
 */

public class ValidationConseilAmiActivity extends MonCompagnonActivity {

    /**
     * Log tag made of a fixed prefix and the class's simple name, used by the click log below.
     */
    private static final String TAG = " /// MON COMPAGNON /// " + ValidationConseilAmiActivity.class.getSimpleName();

    @BindView(R.id.bouton_validation_email_retour_accueil)
    protected Button retourAccueil;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.validation_email_conseil_ami);
        ButterKnife.bind(this);

        retourAccueil.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d(TAG, "Clic sur le bouton retour accueil du conseil à un ami");
                // Passes the same flag string that ConseilAmiActivity uses when it opens the
                // validation step, together with 0.
                goToProfilAnimal("conserver_derniere_activity", 0);
            }
        });
    }

}
