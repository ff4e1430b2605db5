/*
 * Contact overlay that offers a phone call or an email; each choice first records an Adjust event
 * tagged with the chosen option, then starts the action. A tap on the overlay view closes it like
 * the back button.
 */
package lorrebex.com.compagnon.ui.animal.assurance.activities;

import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;

import lorrebex.com.compagnon.R;
import lorrebex.com.compagnon.ui.MonCompagnonActivity;

public class ContactOverlayActivity extends MonCompagnonActivity {

    private static final String TAG = " /// MON COMPAGNON /// " + ContactOverlayActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contact_overlay_layout);

        ButterKnife.bind(this);
    }

    @OnClick(R.id.assurance_contact_appelez)
    public void appelezNous() {
        AdjustEvent event = new AdjustEvent("ADJUST_EVENT_TOKEN");
        // Both choices use the same event token, and only the "Option" callback parameter tells a
        // call apart from an email.
        event.addCallbackParameter("Option", "Call");
        Adjust.trackEvent(event);
        appeler("0100000000");
    }

    @OnClick(R.id.assurance_contact_ecrivez)
    public void ecrivezNous() {
        AdjustEvent event = new AdjustEvent("ADJUST_EVENT_TOKEN");
        event.addCallbackParameter("Option", "Email");
        Adjust.trackEvent(event);
        // Calls the inherited sendNativeEmail with a subject taken from resources and an empty
        // body.
        sendNativeEmail("devis@assurance-animaux.example",getResources().getString(R.string.assurance_formules_objet_mail),"");
    }

    @OnClick(R.id.contact_overlay)
    public void fermerOverlay() {
        // Same effect as the back button, so the overlay closes and the previous screen shows
        // again.
        onBackPressed();
    }
}
