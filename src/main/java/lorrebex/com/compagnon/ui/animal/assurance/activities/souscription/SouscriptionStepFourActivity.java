package lorrebex.com.compagnon.ui.animal.assurance.activities.souscription;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import lorrebex.com.compagnon.R;
import lorrebex.com.compagnon.ui.MonCompagnonActivity;

/* ***** Ecran de validation de la souscription ou de l'enregistrement du devis *****
 * Affiche l'email de destination du devis
 * */

public class SouscriptionStepFourActivity extends MonCompagnonActivity{

    private static final String TAG = " /// MON COMPAGNON /// " + SouscriptionStepFourActivity.class.getSimpleName();


    @BindView(R.id.layout_souscrire)
    protected LinearLayout layoutSouscrire;
    @BindView(R.id.assurance_souscrire_email)
    protected TextView souscrireEmailText;

    @BindView(R.id.layout_enregistrer)
    protected LinearLayout layoutEnregistrer;
    @BindView(R.id.assurance_enregistrer_email)
    protected TextView enregistrerEmailText;


    private String emailSelectionne;
    private boolean isFromSouscription;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.assurance_souscription_step_four_layout);
        ButterKnife.bind(this);

        if (getIntent() != null) {
            // The extra key must match the sender exactly, accents and spaces included. A missing
            // extra reads as false and shows the saved-quote layout.
            isFromSouscription = getIntent().getBooleanExtra("choix du bouton à la dernière étape de souscription", false);

            // checkString decides whether the extra is used; otherwise the fixed address below
            // goes into the text.
            if (checkString(getIntent().getStringExtra("email de reception selectionné pour la souscription"))) {
                emailSelectionne = getIntent().getStringExtra("email de reception selectionné pour la souscription");
                Log.v(TAG, "Le mail de destination du devis est : "+emailSelectionne );
            } else { //si on n'a pas recuperé une chaine de caractere pour le mail
                emailSelectionne = "utilisateur@email.com";
            }
        }


        // Exactly one of the two layouts is visible. Each string resource must take one string
        // argument for the address.
        if (isFromSouscription) {
            //on a cliqué sur le bouton - Je souscris -
            Log.v(TAG, "On est sur la page de validation de la souscription, après avoir cliqué sur - Je souscris -");
            layoutSouscrire.setVisibility(View.VISIBLE);
            layoutEnregistrer.setVisibility(View.GONE);
            //on modifie bien le text pour mettre à jour l'email
            souscrireEmailText.setText(String.format(getString(R.string.assurance_souscription_souscrire_validation_3), emailSelectionne));
        }else {
            //on a cliqué sur le bouton - J'enregistre mon devis - (à la place du bouton - Je souscris -)
            Log.v(TAG, "On est sur la page de validation de la souscription, après avoir cliqué sur - J'enregistre mon devis -");
            layoutSouscrire.setVisibility(View.GONE);
            layoutEnregistrer.setVisibility(View.VISIBLE);
            //on modifie bien le text pour mettre à jour l'email
            enregistrerEmailText.setText(String.format(getString(R.string.assurance_souscription_enregistrer_validation_1), emailSelectionne));
        }


    }

    /* ***** Interactions utilisateurs a l'ecran *****
     * */

    //Quand on clique sur l'icône du téléphone
    @OnClick(R.id.icon_telephone_contactez_nous)
    public void telephoner() {
        appeler("0123456789");
    }

    //Quand on clique sur le bouton pour retourner à l'accueil
    @OnClick(R.id.souscription_enregistrer_retour_accueil)
    public void retourAccueilEnregistrer(){
        // Both home buttons lead to the same place; they differ only in which layout holds them.
        goToEspaceAssure("conserver_derniere_activity");
    }


    @OnClick(R.id.souscription_souscrire_retour_accueil)
    public void retourAccueilSouscrire(){
        goToEspaceAssure("conserver_derniere_activity");
    }


}
