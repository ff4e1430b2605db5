/*
 * Shows the general conditions text in a WebView: onCreate binds textBody, then sends an
 * asynchronous request whose callback builds HTML from the first returned entry's body and loads
 * it.
 */
package lorrebex.com.compagnon.ui.utilisateur;

import android.os.Bundle;
import android.util.Log;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import lorrebex.com.compagnon.MonCompagnonApplication;
import lorrebex.com.compagnon.R;
import lorrebex.com.compagnon.beans.news.ConditionsGenerales;
import lorrebex.com.compagnon.ui.MonCompagnonActivity;

public class ConditionsGeneralesActivity extends MonCompagnonActivity {

    private static final String TAG = " /// MON COMPAGNON /// NewsActivity";

    @BindView(R.id.body_text)
    protected WebView textBody;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.conditions_generales_layout);
        // Must come before demanderConditionsGenerales, because the callback writes into textBody.
        ButterKnife.bind(this);
        demanderConditionsGenerales();
    }

    /**
     * Récupérer le texte des conditions générales et l'afficher
     */
    private void demanderConditionsGenerales() {

        Call<List<ConditionsGenerales>> call = MonCompagnonApplication.getServicesNews().getConditionsGenerales();
        call.enqueue(new Callback<List<ConditionsGenerales>>() {
            @Override
            public void onResponse(Call<List<ConditionsGenerales>> call, Response<List<ConditionsGenerales>> response) {
                Log.d(TAG, "On a récupéré le texte des condtiions générales");
                // Non-success responses leave body null and empty lists have no entry, so both
                // leave the view untouched; entries after the first are ignored, and the first
                // must pass checkString.
                if(response!=null && response.body()!=null && !response.body().isEmpty() && checkString(response.body().get(0).getBody())) {
                    String data = construireHtmlAvecFichierCss(response.body().get(0).getBody());
                    // The asset folder as base URL lets relative paths in the built page resolve
                    // against the app's assets.
                    textBody.loadDataWithBaseURL("file:///android_asset/", data, "text/html", "utf-8", null);
                }
            }

            @Override
            public void onFailure(Call<List<ConditionsGenerales>> call, Throwable t) {
                // A failed call is only logged; no retry is made and the view stays empty.
                Log.d(TAG, "Erreur lors de la récupération du texte des condtiions générales");
            }
        });
    }
}
