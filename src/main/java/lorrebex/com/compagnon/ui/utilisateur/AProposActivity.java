/*
 * Shows the about text in a WebView: onCreate binds textBody, then starts an asynchronous request
 * whose callback turns the first returned entry's body into HTML and loads it.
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
import lorrebex.com.compagnon.beans.news.APropos;
import lorrebex.com.compagnon.ui.MonCompagnonActivity;

public class AProposActivity extends MonCompagnonActivity {

    private static final String TAG = " /// MON COMPAGNON /// NewsActivity";

    @BindView(R.id.body_text)
    protected WebView textBody;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_propos_layout);
        // Binding must come before the request, since the response callback writes into textBody.
        ButterKnife.bind(this);
        demanderAPropos();
    }

    /**
     * Récupérer le texte des a propos et l'afficher
     */
    private void demanderAPropos() {

        Call<List<APropos>> call = MonCompagnonApplication.getServicesNews().getAPropos();
        call.enqueue(new Callback<List<APropos>>() {
            @Override
            public void onResponse(Call<List<APropos>> call, Response<List<APropos>> response) {
                Log.d(TAG, "On a récupéré le texte d'à propos");
                // An HTTP error leaves body null and an empty list has no entry, so nothing is
                // loaded; only the first entry is shown, and only if it passes checkString.
                if(response!=null && response.body()!=null && !response.body().isEmpty() && checkString(response.body().get(0).getBody())) {
                    String data = construireHtmlAvecFichierCss(response.body().get(0).getBody());
                    // The asset folder as base URL lets relative references in the built HTML
                    // resolve to files in the app's assets.
                    textBody.loadDataWithBaseURL("file:///android_asset/", data, "text/html", "utf-8", null);
                }
            }

            @Override
            public void onFailure(Call<List<APropos>> call, Throwable t) {
                // A failure is only logged, and the WebView stays empty.
                Log.d(TAG, "Erreur lors de la récupération du texte d'à propos");
            }
        });
    }
}
