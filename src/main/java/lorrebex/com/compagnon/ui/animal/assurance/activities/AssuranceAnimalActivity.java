/*
 * Shows the insurance sign-in screen inside the menu layout and sets it to one of two modes from
 * the stored user's insured flag. An insured user signs in with an email and password, unless the
 * "contrat résilié" preference is set. Anyone else enters a contract number and a code, sees the
 * activation-code help links, and submits an insurance request. The connect button checks both
 * fields, then builds either an AssuranceLoginServeur or a DemandeAssuranceServeur and passes it
 * to the inherited loginAssurance or demanderAssurance. For an insured user, the offers block is
 * hidden when no stored animal is marked insured.
 */
package lorrebex.com.compagnon.ui.animal.assurance.activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import lorrebex.com.compagnon.MonCompagnonApplication;
import lorrebex.com.compagnon.R;
import lorrebex.com.compagnon.beans.database.Animal;
import lorrebex.com.compagnon.beans.serveur.envois.AssuranceLoginServeur;
import lorrebex.com.compagnon.beans.serveur.envois.DemandeAssuranceServeur;
import lorrebex.com.compagnon.ui.menus.MenusActivity;

public class AssuranceAnimalActivity extends MenusActivity
{
    private static final String TAG = " /// MON COMPAGNON /// " + AssuranceAnimalActivity.class.getSimpleName();

    protected EditText              contratOuEmail;
    protected EditText              codeOuMdp;
    protected TextView              connecter;
    protected ImageButton           helpCodeActivation;
    protected TextView              pasDeCodeRecu;
    /**
     * Mode flag set once in onCreate and read later by the connect listener: true means email and
     * password login, false means a contract and code request.
     */
    private boolean                 isAssure = false;
    protected LinearLayout          formules;

    private boolean erreur = false;

    protected TextView boutonSouscription;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Puts the connection layout inside burgerMainView, which comes from MenusActivity, so the
        // findViewById calls below can find these views only after this line.
        View.inflate(this, R.layout.assurance_connexion_layout, this.burgerMainView);

        contratOuEmail     = (EditText) findViewById(R.id.contrat_ou_email);
        codeOuMdp          = (EditText) findViewById(R.id.code_ou_mdp);
        helpCodeActivation = (ImageButton) findViewById(R.id.image_button_help_code_activation);
        connecter          = (TextView) findViewById(R.id.se_connecter_button);
        pasDeCodeRecu      = (TextView) findViewById(R.id.code_pas_recu);
        formules           = (LinearLayout) findViewById(R.id.formules);
        boutonSouscription = (TextView) findViewById(R.id.connexion_souscription_assurance);

        getToolbar().setBackgroundColor(ContextCompat.getColor(MonCompagnonApplication.getContext(), R.color.orange_app_banniere));

        SharedPreferences preference = getPreferences();
        String idUtilisateur = preference.getString("idUtilidateur", "");
        isAssure = MonCompagnonApplication.getPersistenceManager().getUtilisateurById(idUtilisateur).getAssureSolly();
        // A terminated contract forces the contract and code mode even when the stored user is
        // marked insured.
        if (preference.getBoolean("contrat résilié", false)){
            isAssure = false;
        }

        if (isAssure){
            if (contratOuEmail != null){
                contratOuEmail.setHint(getResources().getString(R.string.email));
            }
            if (codeOuMdp != null){
                codeOuMdp.setHint(getResources().getString(R.string.mot_de_passe));
            }
            if (pasDeCodeRecu != null){
                pasDeCodeRecu.setVisibility(View.GONE);
            }
            if (helpCodeActivation != null){
                helpCodeActivation.setVisibility(View.GONE);
            }
        } else {
            if (contratOuEmail != null){
                contratOuEmail.setHint(getResources().getString(R.string.assurance_connexion_numero_de_contrat));
            }
            if (codeOuMdp != null){
                codeOuMdp.setHint(getResources().getString(R.string.assurance_connexion_code));
            }
            if (pasDeCodeRecu != null){
                pasDeCodeRecu.setVisibility(View.VISIBLE);
            }
            // Only the contract and code mode changes the input type of the second field; insured
            // mode keeps the type set in the layout.
            if (codeOuMdp != null){
                codeOuMdp.setInputType(4097);
            }
            if (helpCodeActivation != null){
                helpCodeActivation.setVisibility(View.VISIBLE);
            }
        }
        // The label next to the help button copies that button's visibility, so it is GONE in
        // insured mode and VISIBLE otherwise.
        if (helpCodeActivation != null){
            findViewById(R.id.texte_image_button_help_code_activation).setVisibility(helpCodeActivation.getVisibility());
        }

        if(helpCodeActivation != null)
        {
            helpCodeActivation.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // The help button and the "no code received" link open the same activation
                    // screen with the same argument.
                    goToCodeActivation("conserver_derniere_activity");
                }
            });
        }

        if(pasDeCodeRecu != null)
        {
            pasDeCodeRecu.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    goToCodeActivation("conserver_derniere_activity");
                }
            });
        }

        if(connecter != null)
        {
            connecter.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    Log.d(TAG, "Clic sur le bouton 'se connecter' de l'onglet assurance");

                    // Reset on each click so that a failed earlier attempt does not block this
                    // one.
                    erreur = false;

                    // The first field must pass checkString in both modes, but checkEmail applies
                    // only in insured mode, so a contract number such as "12345" is accepted for a
                    // non-insured user and rejected when isAssure is true.
                    if(!checkString(contratOuEmail.getText().toString())){
                        erreur = true;
                    } else if(!checkEmail(contratOuEmail.getText().toString()) && isAssure){
                        erreur = true;
                    }

                    // The second field is checked on its own, so erreur is true if either field
                    // fails; in that case nothing is sent and this listener shows no message.
                    if(!checkString(codeOuMdp.getText().toString())){
                        erreur = true;
                    }

                    if(!erreur)
                    {
                        Log.d(TAG, "Clic sur le bouton 'se connecter' de l'onglet assurance");

                        // The mode decides the request: a login for an insured user, an insurance
                        // request for anyone else, each built from the same two fields.
                        if(isAssure){
                            loginAssurance(new AssuranceLoginServeur(contratOuEmail.getText().toString(), codeOuMdp.getText().toString()));
                        } else {

                            demanderAssurance(new DemandeAssuranceServeur(contratOuEmail.getText().toString(), codeOuMdp.getText().toString()));
                        }
                    }
                }
            });
        }
        // The loop clears aucunAnimauxAssures at the first insured animal and keeps going;
        // Boolean.TRUE.equals counts a null flag as not insured, so formules is hidden only when
        // no animal has the flag set to TRUE.
        if (isAssure){
            boolean aucunAnimauxAssures = true;
            for (Animal animal : MonCompagnonApplication.getPersistenceManager().getListAnimal()){
                if (Boolean.TRUE.equals(animal.getAssureSolly())){
                    aucunAnimauxAssures = false;
                }
            }
            if (aucunAnimauxAssures){
                formules.setVisibility(View.GONE);
            }
        }

        if (boutonSouscription != null){
            boutonSouscription.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    goToAssuranceSouscriptionStepOne("conserver_derniere_activity");
                }
            });
        }
    }

    @Override
    protected void onResume()
    {
        // Stores the value 5 under the key "1" in the activity preferences each time the screen
        // comes back, before the parent's onResume runs.
        getPreferences().edit().putInt(String.valueOf(1), 5).apply();
        super.onResume();
    }
}
