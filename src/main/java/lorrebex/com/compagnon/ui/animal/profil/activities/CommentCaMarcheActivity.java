/*
 * Shows a static help screen by inflating its layout, with no bound views or logic.
 */
package lorrebex.com.compagnon.ui.animal.profil.activities;

import android.os.Bundle;

import lorrebex.com.compagnon.R;
import lorrebex.com.compagnon.ui.MonCompagnonActivity;

public class CommentCaMarcheActivity extends MonCompagnonActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comment_ca_marche_layout);
    }


}
