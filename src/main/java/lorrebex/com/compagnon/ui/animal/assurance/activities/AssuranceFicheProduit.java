/*
 * Shows the product sheet with a link that opens the information notice PDF; the quote button only
 * closes the screen.
 */
package lorrebex.com.compagnon.ui.animal.assurance.activities;

import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import lorrebex.com.compagnon.R;
import lorrebex.com.compagnon.ui.MonCompagnonActivity;

public class AssuranceFicheProduit extends MonCompagnonActivity {

    private static final String TAG = " /// MON COMPAGNON /// " + AssuranceFicheProduit.class.getSimpleName();

    @BindView(R.id.fiche_produit_pdf)
    protected TextView linkPdf;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.assurance_fiche_produit_layout);

        ButterKnife.bind(this);

        // The HTML anchor becomes tappable only because of the movement method set on the next
        // line; without it the link text would show but taps would do nothing.
        linkPdf.setText(Html.fromHtml("<a href=http://actus.appli-animaux.example/sites/default/files/" + "CG_CHIEN_CHAT_0" + ".pdf>Consulter la notice d’information</a>"));
        linkPdf.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Calls finish and nothing else, so the user goes back to the previous screen.
     */
    @OnClick(R.id.fiche_produit_devis)
    public void devisEmail() {
        finish();
    }
}
