/*
 * Final refund-request screen: on creation it records a "refund_request" event through
 * sendBatchEvent, and its back button calls goToEspaceAssure with the
 * "supprimer_derniere_activity" flag.
 */
package lorrebex.com.compagnon.ui.animal.assurance.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import lorrebex.com.compagnon.R;
import lorrebex.com.compagnon.ui.MonCompagnonActivity;

public class DemandeDeRemboursementSuccessActivity extends MonCompagnonActivity {


    private static final String TAG = " /// MON COMPAGNON /// AssuranceAnimalActivity";

    @BindView(R.id.retour)
    protected TextView retourButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.assurance_demande_remboursement_success);
        ButterKnife.bind(this);

        // Sent from onCreate, so a recreated activity, for example after rotation, sends the event
        // again.
        sendBatchEvent("refund_request",null,null);

        retourButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToEspaceAssure("supprimer_derniere_activity");
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
