/*
 * Shows the guarantee text of one of four formulas as styled text. newInstance stores the formula
 * index in the fragment arguments, and onCreateView reads it back, picks the matching HTML string
 * resource, converts it and puts it in the bound text view.
 */
package lorrebex.com.compagnon.ui.animal.assurance.fragments;

import android.app.Fragment;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import lorrebex.com.compagnon.R;

public class AssuranceFormuleDetailsGarantiesFragment extends Fragment {

    private static final String ARG_FORMULE = "formuleChoisie";

    /**
     * The formula index of this instance, read from the fragment arguments.
     */
    private int mFormuleEnCours;

    @BindView(R.id.texte_detail_garanties)
    protected TextView detailGaranties;

    public AssuranceFormuleDetailsGarantiesFragment() {
    }

    /**
     * Constructeur du fragment
     *
     * @param formuleChoisie L'index de la formule choisie (0 à 3)
     * @return L'instance du fragment
     */
    public static AssuranceFormuleDetailsGarantiesFragment newInstance(int formuleChoisie) {

        // Passing the index through setArguments keeps it when the system recreates the fragment
        // with the empty constructor.
        AssuranceFormuleDetailsGarantiesFragment fragment = new AssuranceFormuleDetailsGarantiesFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_FORMULE, formuleChoisie);
        fragment.setArguments(args);

        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle saveInstance) {

        View myView = inflater.inflate(R.layout.formule_detail_garanties_fragment, container, false);

        // This fills detailGaranties from the inflated view, so it must run before the setText
        // call below.
        ButterKnife.bind(this, myView);

        // The fallback is a single space, which stays for any index outside 0 to 3; for example,
        // an index of 5 leaves the view blank.
        Spanned spanResultat = fromHtml(" ");

        // Without arguments the index falls back to 0, the first formula.
        mFormuleEnCours = getArguments() != null ? getArguments().getInt(ARG_FORMULE) : 0;

        switch (mFormuleEnCours) {
            case 0:
                spanResultat = fromHtml(getString(R.string.assurnace_detail_garanties_formule_1));
                break;
            case 1:
                spanResultat = fromHtml(getString(R.string.assurnace_detail_garanties_formule_2));
                break;
            case 2:
                spanResultat = fromHtml(getString(R.string.assurnace_detail_garanties_formule_3));
                break;
            case 3:
                spanResultat = fromHtml(getString(R.string.assurnace_detail_garanties_formule_4));
                break;
            default:
                break;
        }

        detailGaranties.setText(spanResultat);

        return myView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    private static Spanned fromHtml(String html) {
        Spanned valeur;

        // From API 24 (N) the overload that takes a flag is used; FROM_HTML_MODE_LEGACY keeps the
        // block spacing of the older one-argument call.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            valeur = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        } else {
            valeur = Html.fromHtml(html);
        }

        return valeur;
    }

}
