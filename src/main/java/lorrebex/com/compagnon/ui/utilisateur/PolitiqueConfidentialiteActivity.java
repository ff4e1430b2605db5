/*
 * Shows the privacy policy screen: on creation it only sets politique_confidentialite_layout as
 * content, with no views bound and no listeners.
 */
package lorrebex.com.compagnon.ui.utilisateur;

import android.os.Bundle;

import lorrebex.com.compagnon.R;
import lorrebex.com.compagnon.ui.MonCompagnonActivity;

public class PolitiqueConfidentialiteActivity extends MonCompagnonActivity {

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.politique_confidentialite_layout);
    }
}
