package lorrebex.com.compagnon.ui.utilisateur;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import lorrebex.com.compagnon.R;
import lorrebex.com.compagnon.ui.MonCompagnonActivity;

/**
 * Screen for changing the password. It gives live feedback while typing, then checks again on Save
 * before passing the three field values to modifierMotDePasseUtilisateur.
 */
public class EditerMotDePasseActivity extends MonCompagnonActivity {

    /** Log Tag */
    private static final String TAG = " /// MON COMPAGNON /// EditerMotDePasseActivity";

    // Mot de passe ancien
    @BindView(R.id.old_password)
    protected EditText oldPassword;

    // Nouveau mot de passe
    @BindView(R.id.new_password)
    protected EditText newPassword;

    // Confirmation du mot de passe
    @BindView(R.id.password_confirm)
    protected EditText passwordConfirm;

    // Enregistrer
    @BindView(R.id.enregistrer)
    protected Button enregistrer;

    // Validation de l'access password
    @BindView(R.id.editer_password_icon_check_password)
    protected ImageView validationPassword;

    // Validation de l'access password confirmation
    @BindView(R.id.editer_password_icon_check_password_confirmation)
    protected ImageView validationPasswordConfirmation;

    // Message information password
    @BindView(R.id.message_informations_password)
    protected TextView messageInformationPassword;

    // Zone d'affichage de l'erreur sur le mot de pase
    @BindView(R.id.erreur_edit_password)
    protected TextView erreurPassword;

    // Zone d'affichage de l'erreur sur la confirmation du mot de pase
    @BindView(R.id.erreur_edit_password_confirmation)
    protected TextView erreurPasswordConfirmation;

    // Variables booléennes pour indiquer si le mot de passe est valide
    private boolean isPasswordGood = false;

    // Variables booléennes pour indiquer si la confirmation du mot de passe est valide
    private boolean isPasswordConfirmationGood = false;

    // Erreur
    private boolean erreur = false;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because binding looks the views up in
        // it. The listeners below use the bound fields, so they come after bind.
        setContentView(R.layout.edit_password);

        // on utilise ButterKnife pour gérer l'injection au template
        ButterKnife.bind(this);

        // Action liée à la perte et à la prise de focus sur le champ nouveau mot de passe
        newPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The hint about password rules is shown only while the new-password field has
                // focus.
                if (!hasFocus) { // Si perte du focus
                    messageInformationPassword.setVisibility(View.GONE);
                } else { // Prise du focus
                    messageInformationPassword.setVisibility(View.VISIBLE);
                }
            }
        });

        // Action liée à l'ajout d'un texte dans newPassword
        newPassword.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Reset before every edit, so the flag is true only if afterTextChanged accepts
                // the final text.
                isPasswordGood = false;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The check icon follows checkPassword on every change.
                if (checkPassword(newPassword.getText().toString())) {
                    validationPassword.setVisibility(View.VISIBLE);
                } else {
                    validationPassword.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // This only ever sets isPasswordGood true; the false case comes from the reset in
                // beforeTextChanged.
                if(checkPassword(newPassword.getText().toString())) {
                    isPasswordGood = true;
                }
                isPasswordConfirmationGood = passwordConfirm.getText().toString().equals(newPassword.getText().toString());
            }
        });

        // Action liée à l'ajout d'un texte dans passwordConfirm
        passwordConfirm.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Same reset pattern as the new-password watcher; afterTextChanged below also sets
                // false explicitly.
                isPasswordConfirmationGood = false;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Exact, case-sensitive String.equals, so two empty fields count as matching.
                if (passwordConfirm.getText().toString().equals(newPassword.getText().toString())) {
                    validationPasswordConfirmation.setVisibility(View.VISIBLE);

                } else {
                    validationPasswordConfirmation.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if(passwordConfirm.getText().toString().equals(newPassword.getText().toString())) {
                    isPasswordConfirmationGood = true;
                } else {
                    isPasswordConfirmationGood = false;
                }
            }
        });

        enregistrer.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // Reset so a previous failed attempt cannot block this one. Both fields are always
                // checked, so both errors can show at once.
                erreur = false;
                erreurPassword.setVisibility(View.GONE);
                erreurPasswordConfirmation.setVisibility(View.GONE);

                // faire la vérification
                if (!checkString(newPassword.getText().toString())) {
                    erreurPassword.setVisibility(View.VISIBLE);
                    erreurPassword.setText(R.string.message_erreur_champs_requis);
                    erreur = true;
                } else if (!isPasswordGood) {
                    erreurPassword.setVisibility(View.VISIBLE);
                    erreurPassword.setText(R.string.message_erreur_champs_incorrect_mdp_1);
                    erreur = true;
                }

                // faire la vérification
                if (!checkString(passwordConfirm.getText().toString())) {
                    erreurPasswordConfirmation.setVisibility(View.VISIBLE);
                    erreurPasswordConfirmation.setText(R.string.message_erreur_champs_requis);
                    erreur = true;
                } else if (!isPasswordConfirmationGood) {
                    erreurPasswordConfirmation.setText(R.string.message_erreur_champs_incorrect_mdp_2);
                    erreurPasswordConfirmation.setVisibility(View.VISIBLE);
                    erreur = true;
                }

                // Submit only if neither block flagged an error; the old password is passed as
                // typed, with no check here.
                if (!erreur) {
                    modifierMotDePasseUtilisateur(oldPassword.getText().toString(), newPassword.getText().toString(), passwordConfirm.getText().toString());
                }
            }
        });
    }
}
