/*
 * Lets the user enter a friend's email address, checks it, and hands the address, a subject string
 * resource and a fixed plain-text body to the inherited sendNativeEmailWithHtml. The send button's
 * click handler validates the field and sets isEmailSend. onResume reads that flag and moves on to
 * the validation step through goToValidationConseillerUnAmi, so the two methods share this one
 * piece of state.
 */
package lorrebex.com.compagnon.ui.utilisateur.inscription;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import lorrebex.com.compagnon.R;
import lorrebex.com.compagnon.ui.MonCompagnonActivity;

/**
 *         Page pour conseiller l'application à un ami par email
 */

public class ConseilAmiActivity extends MonCompagnonActivity {

    private static String EMAIL_BODY = "<html><body>" +
            "<div>" +
            "<p><em>Saisissez votre message ici</em></p>" +
            "<p><a href=\"https://play.google.com/store/apps/details?id=lorrebex.com.compagnon.prod&hl=fr\">https://play.google.com/store/apps/details?id=lorrebex.com.compagnon.prod&hl=fr</a></p>" +
            "</body></html>";

    /**
     * Plain-text body handed to sendNativeEmailWithHtml when the address passes both checks.
     */
    private static String EMAIL_BODY_2 = "Saisissez votre message ici  \n\n" +
            " Téléchargez l'application :  https://play.google.com/store/apps/details?id=lorrebex.com.compagnon.prod&hl=fr  ";

    @BindView(R.id.erreur_edit_email)
    protected TextView erreurEmail;

    @BindView(R.id.edit_text_email_ami)
    protected EditText editEmailAmi;

    @BindView(R.id.bouton_conseil_ami_envoyer)
    protected Button envoyerEmail;

    /**
     * Set only by the click handler, just before the send call. onResume checks it, so any resume
     * after a send leads to the validation step.
     */
    boolean isEmailSend = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because ConseilAmiActivity_ViewBinding
        // looks the views up in the window's decor view and fails if a required one is absent.
        setContentView(R.layout.conseil_ami_layout);
        ButterKnife.bind(this);

        envoyerEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any earlier error is hidden first, so a now-valid address is not shown next to a
                // stale message.
                erreurEmail.setVisibility(View.GONE);
                // The required check runs before the format check. An empty field shows the
                // required-field message, and only a non-empty but badly formed address shows the
                // incorrect-field message.
                if(!checkString(editEmailAmi.getText().toString())){
                    erreurEmail.setText(R.string.message_erreur_champs_requis);
                    erreurEmail.setVisibility(View.VISIBLE);
                } else if(!checkEmail(editEmailAmi.getText().toString())){
                    erreurEmail.setText(R.string.message_erreur_champs_incorrect);
                    erreurEmail.setVisibility(View.VISIBLE);
                } else {
                    isEmailSend = true;
                    sendNativeEmailWithHtml(editEmailAmi.getText().toString(), getResources().getString(R.string.conseil_ami_sujet_email), EMAIL_BODY_2);
                }
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        if(isEmailSend){
            goToValidationConseillerUnAmi("conserver_derniere_activity");
        }
    }
}
