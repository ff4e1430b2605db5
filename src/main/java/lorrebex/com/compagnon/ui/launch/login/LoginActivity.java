/*
 * Login screen with two tabs, sign-in and sign-up, each shown as a fragment in the
 * espace_fragments container. onCreate selects the sign-in tab. The title listeners attached in
 * onResume switch tabs by recoloring the titles, toggling the two selection layouts and replacing
 * the fragment. The activity also acts as the sign-in fragment's validation listener, forwarding
 * to the inherited check methods, and receives the calls that send a login request or open one of
 * the two registration forms.
 */
package lorrebex.com.compagnon.ui.launch.login;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import lorrebex.com.compagnon.MonCompagnonApplication;
import lorrebex.com.compagnon.R;
import lorrebex.com.compagnon.ui.MonCompagnonActivity;
import lorrebex.com.compagnon.ui.utilisateur.inscription.assure.AssureFormulaireInscriptionActivity;
import lorrebex.com.compagnon.ui.utilisateur.inscription.nonassure.NonAssureFormulaireInscriptionActivity;

public class LoginActivity extends MonCompagnonActivity implements ConnecterFragment.AccesMonCompagnonActivityViaConnecterFragment {

    private static final String TAG = " /// MON COMPAGNON /// LoginActivity";

    @BindView(R.id.connecter_titre)
    protected TextView connecterTitre;
    @BindView(R.id.inscrire_titre)
    protected TextView inscrireTitre;
    @BindView(R.id.connecter_selection)
    protected LinearLayout connecterSelection;
    @BindView(R.id.inscrire_selection)
    protected LinearLayout inscrireSelection;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_layout);
        ButterKnife.bind(this);

        // Runs before onResume attaches listeners, so the sign-in tab shows from the start. On a
        // first launch the container is empty, so this switch is not added to the back stack.
        selectionnerConnexion();
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        connecterTitre.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                selectionnerConnexion();
            }
        });

        inscrireTitre.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                selectionnerInscription();
            }
        });

    }


    private void selectionnerConnexion()
    {
        Log.d(TAG, "On switch sur le fragment 'se connecter' ");

        connecterTitre.setTextColor(ContextCompat.getColor(MonCompagnonApplication.getContext(), R.color.texte_focus));
        inscrireTitre.setTextColor(ContextCompat.getColor(MonCompagnonApplication.getContext(), R.color.texte_not_focus));

        connecterSelection.setVisibility(View.VISIBLE);
        inscrireSelection.setVisibility(View.INVISIBLE);

       // Each switch builds a new fragment, and newInstance also sets the static listener to this
       // activity again.
       changerDeFragment(ConnecterFragment.newInstance(this));
    }

    private void selectionnerInscription()
    {
        Log.d(TAG, "On switch sur le fragment 's'inscrire' ");

        connecterTitre.setTextColor(ContextCompat.getColor(MonCompagnonApplication.getContext(), R.color.texte_not_focus));
        inscrireTitre.setTextColor(ContextCompat.getColor(MonCompagnonApplication.getContext(), R.color.texte_focus));

        connecterSelection.setVisibility(View.INVISIBLE);
        inscrireSelection.setVisibility(View.VISIBLE);

        // Created directly because this fragment takes no listener.
        changerDeFragment(new InscrireFragment());
    }

    private void changerDeFragment(Fragment nouveauFragment)
    {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        // replace removes whatever fragment was in the container before adding the new one.
        transaction.replace(R.id.espace_fragments, nouveauFragment);
        // Every switch after the first one shown is pushed on the back stack, so
        // Back reverses switches one at a time.
        if (getFragmentManager().findFragmentById(R.id.espace_fragments) != null)
        {
            transaction.addToBackStack(null);
        }
        // commit is asynchronous, so the new fragment appears after the current main-thread work
        // finishes.
        transaction.commit();
    }

    @Override
    protected void goToAssureFormulaireInscription(String typeAction)
    {
        Log.d(TAG, "Go to le formulaire d'inscription réservé aux assurés");

        Intent monIntent = new Intent(MonCompagnonApplication.getContext(), AssureFormulaireInscriptionActivity.class);
        // The intent is replaced by the one the inherited onGereLaPileDesActivites returns for the
        // given option string, which the fragments pass as "conserver_derniere_activity".
        monIntent = onGereLaPileDesActivites(monIntent, typeAction);
        startActivity(monIntent);
    }

    protected void goToNonAssureFormulaireInscription(String typeAction)
    {
        Log.d(TAG, "Go to le formulaire d'inscription pour les non assurés");

        Intent monIntent = new Intent(MonCompagnonApplication.getContext(), NonAssureFormulaireInscriptionActivity.class);
        monIntent = onGereLaPileDesActivites(monIntent, typeAction);
        startActivity(monIntent);
    }

    protected void demandeDeConnexion(String email, String password)
    {
        // Forwards the already validated credentials to the inherited connexion with the fixed
        // flags false and true.
        connexion(email, password, false, true);
    }




    /**************************************************************  CHECK DU FORMULAIRE DE CONNEXION  *************************************************************************/
    @Override
    public boolean onGetResponseCheckString(String string)
    {
        // Each callback only delegates to the inherited check. ConnecterFragment treats a false
        // return as a field error.
        return checkString(string);
    }

    @Override
    public boolean onGetResponseCheckEmail(String string)
    {
        return checkEmail(string);
    }

    @Override
    public boolean onGetResponseCheckPassword(String string)
    {
        return checkPassword(string);
    }



}
