/*
 * Walks the user through a short help flow about the activation code inside a single layout. It
 * changes which sections are visible instead of opening new screens. One button moves from the
 * first screen to the second, then to a yes/no question whose buttons leave through inherited
 * navigation methods. The state field records which screen is showing.
 */
package lorrebex.com.compagnon.ui.utilisateur.inscription.assure;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import lorrebex.com.compagnon.R;
import lorrebex.com.compagnon.ui.MonCompagnonActivity;

public class CodeActivationActivity extends MonCompagnonActivity {

    @BindView(R.id.code_activation_non)
    protected Button non;
    @BindView(R.id.code_activation_oui)
    protected Button oui;
    @BindView(R.id.code_activation_container_bouton_yes_no)
    protected LinearLayout containerBoutonYesNo;
    @BindView(R.id.ecran2_code_activation)
    protected LinearLayout ecran2CodeActivation;
    @BindView(R.id.ecran3_code_activation)
    protected LinearLayout ecran3CodeActivation;

    @BindView(R.id.bouton_code_activation)
    protected Button recevoirCodeActivation;
    @BindView(R.id.titre_page)
    protected TextView titrePage;
    @BindView(R.id.code_activation_description)
    protected TextView description;
    // Current screen of the activation code flow (1 = first screen, 2 = second screen)
    private int state = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.code_activation_layout);
        ButterKnife.bind(this);

        recevoirCodeActivation.setVisibility(View.GONE);

        recevoirCodeActivation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // First click: go to screen 2, change the title, relabel the button to OK, and
                // hide the introductory description.
                if (state == 1) {
                    state = 2;
                    titrePage.setText(R.string.code_activation_bouton_recevoir_code_activation);
                    ecran2CodeActivation.setVisibility(View.VISIBLE);
                    recevoirCodeActivation.setText(R.string.code_activation_bouton_OK);
                    description.setVisibility(View.GONE);
                } else {
                    ecran2CodeActivation.setVisibility(View.GONE);
                    ecran3CodeActivation.setVisibility(View.VISIBLE);
                    recevoirCodeActivation.setVisibility(View.GONE);
                    containerBoutonYesNo.setVisibility(View.VISIBLE);
                    oui.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Yes leads to the forgotten-password validation screen. No leads back
                            // to the insured sign-up form.
                            goToValidationMotDePasseOublie("conserver_derniere_activity");
                        }
                    });
                    non.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            goToAssureFormulaireInscription("conserver_derniere_activity");
                        }
                    });
                }
            }
        });
    }
}
