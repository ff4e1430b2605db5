/*
 * Confirmation screen for a profile edit. It displays the new email address from the starting
 * intent, goes back on refusal, and on acceptance passes every profile value from the intent
 * extras to the inherited modifierProfilUtilisateur. No profile data is kept in fields: the extras
 * are read again from getIntent() at click time.
 */
package lorrebex.com.compagnon.ui.utilisateur.inscription;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import lorrebex.com.compagnon.R;
import lorrebex.com.compagnon.ui.MonCompagnonActivity;

public class ValidationEditerProfil extends MonCompagnonActivity {


    @BindView(R.id.refuser)
    protected Button refuser;

    @BindView(R.id.valider)
    protected Button valider;

    @BindView(R.id.text_view_new_email_adress)
    protected TextView newAdressMail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.validation_editer_profil_layout);
        ButterKnife.bind(this);

        // getStringExtra returns null when the sender put no "email" extra, which leaves the text
        // view empty.
        newAdressMail.setText(getIntent().getStringExtra("email"));
        refuser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        valider.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Arguments are positional and read by exact keys, including the keys with spaces,
                // "complement adresse" and "code postal". A missing key gives null for the strings
                // and the byte array, 0 for type and false for isPhotoModifie.
                modifierProfilUtilisateur(getIntent().getByteArrayExtra("photo"),
                        getIntent().getStringExtra("email"),
                        getIntent().getIntExtra("type",0),
                        getIntent().getStringExtra("prenom"),
                        getIntent().getStringExtra("nom"),
                        getIntent().getStringExtra("date"),
                        getIntent().getStringExtra("telephone"),
                        getIntent().getStringExtra("adresse"),
                        getIntent().getStringExtra("complement adresse"),
                        getIntent().getStringExtra("code postal"),
                        getIntent().getStringExtra("ville"),
                        getIntent().getBooleanExtra("isPhotoModifie",false));
            }
        });
    }

}
