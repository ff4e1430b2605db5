/*
 * Login form fragment. It inflates the email and password fields, validates them when the connect
 * button is clicked through the listener callbacks, and on success calls demandeDeConnexion on the
 * host. The host must be a LoginActivity because getActivity() is cast to it. Views are looked up
 * in onCreateView and click handlers are attached in onResume, which relies on that order. The
 * listener lives in a static field set by newInstance, so every instance shares the one from the
 * latest newInstance call.
 */
package lorrebex.com.compagnon.ui.launch.login;

import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import lorrebex.com.compagnon.R;

public class ConnecterFragment extends Fragment {

    private static final String TAG = " /// MON COMPAGNON /// ConnecterFragment";

    /**
     * Static, and set only through newInstance. A fragment created any other way uses whatever the
     * last newInstance stored, or null if none ran.
     */
    private static AccesMonCompagnonActivityViaConnecterFragment listener;

    /**
     * Reset to false at the start of each click and set by any failing check. The login request is
     * sent only if it stays false.
     */
    private boolean erreur = false;

    private EditText emailEditText;
    private EditText motdepasseEditText;
    private TextView motdepasseOublieBouton;
    private TextView seConnecterBouton;
    private TextView erreurEmail;
    private TextView erreurPassword;
    private TextView remplirFormulaireBouton;



    public interface AccesMonCompagnonActivityViaConnecterFragment  {
        boolean onGetResponseCheckString(String string);
        boolean onGetResponseCheckEmail(String string);
        boolean onGetResponseCheckPassword(String string);
    }

    public static ConnecterFragment newInstance(AccesMonCompagnonActivityViaConnecterFragment ecouteur) {

        listener = ecouteur;

        ConnecterFragment fragment = new ConnecterFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.connecter_fragment, container, false);

        emailEditText = rootView.findViewById(R.id.email_edittext);
        motdepasseEditText = rootView.findViewById(R.id.motdepasse_edittext);
        motdepasseOublieBouton = rootView.findViewById(R.id.motdepasse_oublie);
        seConnecterBouton = rootView.findViewById(R.id.se_connecter_button);
        erreurEmail = rootView.findViewById(R.id.erreur_edit_email);
        erreurPassword = rootView.findViewById(R.id.erreur_edit_password);
        remplirFormulaireBouton = rootView.findViewById(R.id.remplir_formulaire);
        // Gives the password field the same typeface as the email field so both render alike.
        motdepasseEditText.setTypeface(emailEditText.getTypeface());

        return rootView;

    }

    @Override
    public void onResume()
    {
        super.onResume();

        motdepasseOublieBouton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                Intent monIntent = new Intent(getActivity(), MotDePasseOublieActivity.class);
                startActivity(monIntent);
            }
        });

        seConnecterBouton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                Log.d(TAG, "Clic sur le bouton 'se connecter' ");

                // Earlier error messages are hidden before rechecking, so only the current
                // failures stay visible.
                erreur=false;
                erreurEmail.setVisibility(View.GONE);
                erreurPassword.setVisibility(View.GONE);


                // On check l’email
                if(!listener.onGetResponseCheckString(emailEditText.getText().toString()))
                {
                    erreur = true;
                    erreurEmail.setVisibility(View.VISIBLE);
                    erreurEmail.setText(R.string.message_erreur_champs_requis);
                }
                else
                if(!listener.onGetResponseCheckEmail(emailEditText.getText().toString()))
                {
                    // Reached only when the email passed the non-empty check. An empty email
                    // therefore shows the required-field message, while non-empty text that
                    // checkEmail rejects shows the incorrect-email message.
                    erreur = true;
                    erreurEmail.setVisibility(View.VISIBLE);
                    erreurEmail.setText(R.string.message_erreur_champs_incorrect_email);
                }


                // On check le mot de passe
                if(!listener.onGetResponseCheckString(motdepasseEditText.getText().toString()))
                {
                    // The password is only checked for being non-empty. Both fields are checked on
                    // every click, so both error messages can show at once.
                    erreur = true;
                    erreurPassword.setVisibility(View.VISIBLE);
                    erreurPassword.setText(R.string.message_erreur_champs_requis);
                }


                // Si le formulaire ne contient pas d’erreur
                if(!erreur)
                    ((LoginActivity)getActivity()).demandeDeConnexion(emailEditText.getText().toString(), motdepasseEditText.getText().toString());
            }
        });

        remplirFormulaireBouton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Ouvrer le lien vers le navigateur
                Uri uri = Uri.parse("https://www.mon-compagnon.example/contact/formulaire-mon-compagnon");
                // ACTION_VIEW on an https URI lets the system open a browser on the contact form.
                Intent lancerBrowser = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(lancerBrowser);
            }
        });
    }
}
