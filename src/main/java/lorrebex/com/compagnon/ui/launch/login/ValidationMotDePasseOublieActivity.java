/*
 * Screen with a single button that returns to the login screen through the inherited goToLogin
 * with "conserver_derniere_activity".
 */
package lorrebex.com.compagnon.ui.launch.login;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import lorrebex.com.compagnon.R;
import lorrebex.com.compagnon.ui.MonCompagnonActivity;

public class ValidationMotDePasseOublieActivity extends MonCompagnonActivity
{

    @BindView(R.id.bouton_validation_email_retour_accueil)
    protected Button retourAccueil;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.validation_mot_de_passe_oublie_layout);
        ButterKnife.bind(this);


        // The listener is attached only after ButterKnife.bind, because retourAccueil is null
        // until then.
        retourAccueil.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                goToLogin("conserver_derniere_activity");
            }
        });
    }
}
