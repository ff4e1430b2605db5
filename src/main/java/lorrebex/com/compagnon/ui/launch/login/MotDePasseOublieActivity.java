/*
 * Forgotten-password screen. Clicking the send button validates the typed email with the inherited
 * checkString and then checkEmail. Only when both pass does it put the email in an
 * EmailServeurBean and hand it to sendNouveauMotDePasse. Validation and sending all happen inside
 * the click listener set up in onCreate, after binding.
 */
package lorrebex.com.compagnon.ui.launch.login;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import lorrebex.com.compagnon.R;
import lorrebex.com.compagnon.beans.serveur.envois.EmailServeurBean;
import lorrebex.com.compagnon.ui.MonCompagnonActivity;

public class MotDePasseOublieActivity extends MonCompagnonActivity {

    private static final String TAG = " /// MON COMPAGNON /// MotDePasseOublieActivity";

    @BindView(R.id.edit_email)
    protected EditText editEmail;
    @BindView(R.id.erreur_edit_email)
    protected TextView erreurEmail;
    @BindView(R.id.bouton_mot_de_passe_oublie_envoyer)
    protected Button envoyerEmail;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.mot_de_passe_oublie_layout);
        ButterKnife.bind(this);

        // One bean is created per activity and reused. Each successful click overwrites its email
        // before sending.
        final EmailServeurBean emailServeurBean = new EmailServeurBean();

        envoyerEmail.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                Log.d(TAG, "Clic sur le bouton 'mot de passe oublié' ");

                // On check l’email
                if(!checkString(editEmail.getText().toString()))
                {
                    erreurEmail.setText(R.string.message_erreur_champs_requis);
                    erreurEmail.setVisibility(View.VISIBLE);
                }
                else
                if(!checkEmail(editEmail.getText().toString()))
                {
                    // Reached only for non-empty input. An empty field gets the required-field
                    // message, and text that checkEmail rejects gets this one.
                    erreurEmail.setText(R.string.message_erreur_champs_incorrect);
                    erreurEmail.setVisibility(View.VISIBLE);
                }
                else
                {
                    emailServeurBean.setEmail(editEmail.getText().toString());

                    sendNouveauMotDePasse(emailServeurBean);
                    // Hides any error left by an earlier click once the request has been handed
                    // off.
                    erreurEmail.setVisibility(View.GONE);
                }
            }
        });
    }
}
