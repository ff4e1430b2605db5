/*
 * Sign-up choice fragment with two buttons, one for insured users and one for others. Each button
 * calls the matching LoginActivity method with "conserver_derniere_activity". Views are found in
 * onCreateView and listeners are attached in onResume. The host must be a LoginActivity because
 * getActivity() is cast to it.
 */
package lorrebex.com.compagnon.ui.launch.login;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import lorrebex.com.compagnon.R;

public class InscrireFragment extends Fragment {

    private static final String TAG = " /// MON COMPAGNON /// InscrireFragment";

    private TextView boutonAssure;
    private TextView boutonPasAssure;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.inscrire_fragment, container, false);

        boutonAssure = rootView.findViewById(R.id.bouton_assure);
        boutonPasAssure = rootView.findViewById(R.id.bouton_pas_assure);

        return rootView;

    }

    @Override
    public void onResume() {
        super.onResume();

        // Both buttons pass the same option string; only the target registration form differs.
        boutonAssure.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                ((LoginActivity)getActivity()).goToAssureFormulaireInscription("conserver_derniere_activity");
            }
        });

        boutonPasAssure.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                ((LoginActivity)getActivity()).goToNonAssureFormulaireInscription("conserver_derniere_activity");
            }
        });
    }
}
