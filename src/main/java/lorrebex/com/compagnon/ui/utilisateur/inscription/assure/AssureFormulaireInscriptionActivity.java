/*
 * Runs the insured-user sign-up form. It checks five fields, shows an error under each field that
 * fails, and sends one request bean only when none fail. Two text watchers keep isPasswordGood and
 * isPasswordConfirmationGood current while the user types. The create button reads those flags
 * instead of re-checking the password, so the watchers attached in onCreate are what make the
 * password checks work. The consent switch sets canCollecte through its click binding and through
 * onResume, and that value goes into the bean. The help button and both terms links navigate
 * through inherited goTo methods, each passed "conserver_derniere_activity".
 */
package lorrebex.com.compagnon.ui.utilisateur.inscription.assure;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import lorrebex.com.compagnon.R;
import lorrebex.com.compagnon.beans.serveur.envois.UtilisateurAssureServeurBean;
import lorrebex.com.compagnon.ui.MonCompagnonActivity;

/**
 * One onClick serves the create button and both terms links, told apart by view id. The help
 * button and the consent switch have their own listeners. onFocusChange is registered only on the
 * password field.
 */
public class AssureFormulaireInscriptionActivity extends MonCompagnonActivity implements View.OnClickListener, View.OnFocusChangeListener {


    private static final String TAG = " /// MON COMPAGNON /// AssureFormulaireInscriptionActivity";

    @BindView(R.id.erreur_edit_password)
    protected TextView erreurPassword;
    @BindView(R.id.erreur_edit_password_confirmation)
    protected TextView erreurPasswordConfirmation;
    @BindView(R.id.erreur_edit_email)
    protected TextView erreurEmail;
    @BindView(R.id.erreur_edit_numero_contrat)
    protected TextView erreurNumeroContrat;
    @BindView(R.id.erreur_edit_code_activation)
    protected TextView erreurCodeActivation;

    @BindView(R.id.email_edittext)
    protected EditText email;
    @BindView(R.id.motdepasse_edittext)
    protected EditText password;
    @BindView(R.id.repeter_motdepasse_edittext)
    protected EditText passwordConfirmation;
    @BindView(R.id.code_activation_edittext)
    protected EditText codeActivation;
    @BindView(R.id.numero_contrat_edittext)
    protected EditText numeroContrat;

    @BindView(R.id.creer_button)
    protected TextView creerCompte;

    @BindView(R.id.message_informations_password)
    protected TextView messageInformationPassword;

    @BindView(R.id.inscription_icon_check_password)
    protected ImageView validationPassword;

    @BindView(R.id.inscription_icon_check_password_confirmation)
    protected ImageView validationPasswordConfirmation;

    @BindView(R.id.image_button_help_code_activation)
    protected ImageButton helpCodeActivation;

    @BindView(R.id.text_view_lien_CGU_1)
    protected TextView textViewLienCGU1;

    @BindView(R.id.text_view_lien_CGU_2)
    protected TextView textViewLienCGU2;

    @BindView(R.id.switch_collecte_donnees)
    protected Switch switchCollecte;

    /**
     * Reset at the start of every create click and set by any failing check. It is read once, at
     * the end of that click, to decide whether to submit.
     */
    boolean erreur = false;
    /**
     * Cleared before every password edit and set true afterwards only if checkPassword accepts the
     * whole new text, so it always matches the current password.
     */
    boolean isPasswordGood = false;
    /**
     * Recomputed by both watchers as an exact string match between the two password fields.
     */
    boolean isPasswordConfirmationGood = false;
    /**
     * Starts false. The switch handler changes it and onResume copies the restored switch state,
     * and its value is what goes into the request.
     */
    private boolean canCollecte = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.assure_formulaire_inscription_layout);
        ButterKnife.bind(this);

        creerCompte.setOnClickListener(this);
        textViewLienCGU1.setOnClickListener(this);
        textViewLienCGU2.setOnClickListener(this);
        // The focus listener only toggles the password hint message (see onFocusChange).
        password.setOnFocusChangeListener(this);

        password.setTypeface(email.getTypeface());
        passwordConfirmation.setTypeface(email.getTypeface());
        // The caps flag only asks the keyboard for capitals. Lower-case text that is typed or
        // pasted is kept as entered.
        codeActivation.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
        // For each edit the order is: beforeTextChanged clears the flag, onTextChanged shows or
        // hides the tick, and afterTextChanged sets the flag again if the text passes. Example:
        // the first character that makes checkPassword pass clears the flag, shows the tick, then
        // sets the flag to true.
        password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                isPasswordGood = false;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!checkPassword(password.getText().toString())) {
                    validationPassword.setVisibility(View.GONE);
                } else {
                    validationPassword.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (checkPassword(password.getText().toString())) {
                    isPasswordGood = true;
                }
                // The confirmation match is checked again on every password edit. Example: both
                // fields hold "abc1", then the password becomes "abc12", so the flag becomes false
                // and the create click will report a mismatch.
                isPasswordConfirmationGood = passwordConfirmation.getText().toString().equals(password.getText().toString());
            }
        });
        passwordConfirmation.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                isPasswordConfirmationGood = false;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The icon is updated only when the confirmation field itself changes. The flag is
                // also recomputed when the password changes.
                if (!passwordConfirmation.getText().toString().equals(password.getText().toString())) {
                    validationPasswordConfirmation.setVisibility(View.GONE);
                } else {
                    validationPasswordConfirmation.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // On a mismatch the flag stays false, as cleared in beforeTextChanged.
                if (passwordConfirmation.getText().toString().equals(password.getText().toString())) {
                    isPasswordConfirmationGood = true;
                }
            }
        });

        // Opens the activation-code help flow.
        helpCodeActivation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToCodeActivation("conserver_derniere_activity");
            }
        });

        // The translated consent text must be at least 272 characters long in every language, or
        // setSpan throws when the link and colour spans are applied.
        String text1 = getString(R.string.non_assure_formulaire_collecte_donnees);
        SpannableString spannable1 = new SpannableString(text1);
        // Fixed character range of the link inside the translated text
        spannable1.setSpan(new URLSpan("http://www.app.example/conditions-generales#protectiondesdonnees"), 224, 272, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable1.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.orange_app)), 224, 272, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView texte3 = (TextView) findViewById(R.id.politique_confidentialite);
        texte3.setText(spannable1, TextView.BufferType.SPANNABLE);
        // Without LinkMovementMethod, taps on the URLSpan would not open the link.
        texte3.setMovementMethod(LinkMovementMethod.getInstance());

        Log.d(TAG, "Est-ce qu'on peut collecter les données de l'utilisateur ? " + canCollecte);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // canCollecte is not part of the saved state, so after the activity is recreated this line
        // brings it back in line with the switch's checked state.
        canCollecte = switchCollecte.isChecked();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // The hint is visible only while the password field has focus. Leaving the field hides it
        // again.
        if (v.getId() == R.id.motdepasse_edittext) {
            if (!hasFocus) {
                messageInformationPassword.setVisibility(View.GONE);
            } else {
                messageInformationPassword.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.creer_button:
                // Hiding all five error labels first means a field fixed since the last click
                // loses its old message.
                erreur = false;

                erreurEmail.setVisibility(View.GONE);
                erreurNumeroContrat.setVisibility(View.GONE);
                erreurCodeActivation.setVisibility(View.GONE);
                erreurPassword.setVisibility(View.GONE);
                erreurPasswordConfirmation.setVisibility(View.GONE);

                // Each field checks emptiness first and its format second, so it shows at most one
                // message. There is no early return, so every failing field is flagged on the same
                // click.
                if (!checkString(email.getText().toString())) {
                    erreurEmail.setVisibility(View.VISIBLE);
                    erreurEmail.setText(R.string.message_erreur_champs_requis);
                    erreur = true;

                } else {
                    if (!checkEmail(email.getText().toString())) {
                        erreurEmail.setVisibility(View.VISIBLE);
                        erreurEmail.setText(R.string.message_erreur_champs_incorrect_email);
                        erreur = true;
                    }
                }

                if (!checkString(password.getText().toString())) {
                    erreurPassword.setVisibility(View.VISIBLE);
                    erreurPassword.setText(R.string.message_erreur_champs_requis);
                    erreur = true;
                } else {
                    // Uses the flag kept by the text watcher rather than calling checkPassword
                    // again here.
                    if (!isPasswordGood) {
                        erreurPassword.setVisibility(View.VISIBLE);
                        erreurPassword.setText(R.string.message_erreur_champs_incorrect_mdp_1);
                        erreur = true;
                    }
                }

                if (!checkString(passwordConfirmation.getText().toString())) {
                    erreurPasswordConfirmation.setVisibility(View.VISIBLE);
                    erreurPasswordConfirmation.setText(R.string.message_erreur_champs_requis);
                    erreur = true;
                } else {
                    if (!isPasswordConfirmationGood) {
                        erreurPasswordConfirmation.setText(R.string.message_erreur_champs_incorrect_mdp_2);
                        erreurPasswordConfirmation.setVisibility(View.VISIBLE);
                        erreur = true;
                    }
                }

                // The activation code and contract number are only required to be non-empty. Their
                // format is not checked.
                if (!checkString(codeActivation.getText().toString())) {
                    erreurCodeActivation.setVisibility(View.VISIBLE);
                    erreurCodeActivation.setText(R.string.message_erreur_champs_requis);
                    erreur = true;
                }

                if (!checkString(numeroContrat.getText().toString())) {
                    erreurNumeroContrat.setVisibility(View.VISIBLE);
                    erreurNumeroContrat.setText(R.string.message_erreur_champs_requis);
                    erreur = true;
                }

                // The bean takes both password fields and canCollecte as it stands at the moment
                // of the click.
                if (!erreur) {
                    inscriptionAssure(new UtilisateurAssureServeurBean(
                            email.getText().toString(),
                            password.getText().toString(),
                            passwordConfirmation.getText().toString(),
                            numeroContrat.getText().toString(),
                            codeActivation.getText().toString(),
                            canCollecte
                    ));
                }
                break;

            // Both terms links open the same screen.
            case R.id.text_view_lien_CGU_1:
                goToConditionsGeneralesReglages("conserver_derniere_activity");
                break;

            case R.id.text_view_lien_CGU_2:
                goToConditionsGeneralesReglages("conserver_derniere_activity");
                break;
        }
    }

    /**
     * A Switch toggles itself before its click listener runs, so isChecked() already returns the
     * new position here.
     */
    @OnClick(R.id.switch_collecte_donnees)
    public void switchCollecteDonnees() {
        canCollecte = switchCollecte.isChecked();
        Log.d(TAG, "Est-ce qu'on peut collecter les données de l'utilisateur ? " + canCollecte);
    }
}
