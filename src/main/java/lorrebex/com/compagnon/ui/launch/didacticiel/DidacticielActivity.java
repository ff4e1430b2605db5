/*
 * Shows one page of a multi-page tutorial per activity instance. The page number arrives in the
 * intent extra "numero_page_didacticiel", defaulting to 1, and onResume fills the logo, title and
 * text for that page. Pressing continue starts a new instance of the same activity with the number
 * plus one, so each page is its own entry on the activity stack. Page 2 also offers a permission
 * button while calendar read access is missing, and page 6 hands off to the login screen instead
 * of drawing content.
 */
package lorrebex.com.compagnon.ui.launch.didacticiel;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import lorrebex.com.compagnon.R;
import lorrebex.com.compagnon.ui.MonCompagnonActivity;

public class DidacticielActivity extends MonCompagnonActivity {

     private static final String TAG = " /// MON COMPAGNON /// DidacticielActivity";

     /**
      * Current page number, read once from the launching intent. Values outside 1 to 6 match no
      * case in onResume and leave the layout's default content.
      */
     private int pageEnCours;
    @BindView(R.id.didacticiel_logo)
    protected ImageView logo;
    @BindView(R.id.didacticiel_titre)
    protected TextView titre;
    @BindView(R.id.didacticiel_texte)
    protected TextView texte;
    @BindView(R.id.didacticiel_autoriser)
    protected Button autoriser;
    @BindView(R.id.didacticiel_continuer)
    protected Button continuer;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.didacticiel_layout);
        // Binding must come after setContentView so the annotated views exist in the inflated
        // layout. The fields stay null until this call.
        ButterKnife.bind(this);

        Intent monIntent = getIntent();
        // Example: the first launch carries no extra and gets page 1; pressing continue there
        // launches page 2.
        pageEnCours = monIntent.getIntExtra("numero_page_didacticiel", 1);
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        // Content is set in onResume rather than onCreate, so coming back to this page, for
        // example after the permission dialog, re-evaluates whether the calendar button is still
        // needed.
        switch (pageEnCours)
        {
            case 1:
                logo.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.didacticiel_carnet_logo, null));
                titre.setText(R.string.didacticiel_carnet_mediacal_titre);
                texte.setText(R.string.didacticiel_carnet_mediacal_texte);
                autoriser.setVisibility(View.GONE);
                break;

            case 2:
                logo.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.didacticiel_calendrier_logo, null));
                titre.setText(R.string.didacticiel_calendrier_mediacal_titre);
                texte.setText(R.string.didacticiel_calendrier_mediacal_texte);

                // The button is shown only while calendar read permission is missing. Once it is
                // granted, the next onResume hides it.
                if(!isCalendarPermissionRead())
                {
                    autoriser.setVisibility(View.VISIBLE);
                    autoriser.setText(R.string.didacticiel_calendrier_mediacal_bouton);
                    autoriser.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View view)
                        {
                            askForCalendarPermission();
                        }
                    });
                }
                else
                {
                    autoriser.setVisibility(View.GONE);
                }
                break;

            case 3:
                logo.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.didacticiel_actualites_logo, null));
                titre.setText(R.string.didacticiel_actualites_conseils_titre);
                texte.setText(R.string.didacticiel_actualites_conseils_texte);
                break;

            case 4:
                logo.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.didactitiel_partage_logo, null));
                titre.setText(R.string.didacticiel_partage_profil_titre);
                texte.setText(R.string.didacticiel_partage_profil_texte);
                break;

            case 5:
                logo.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.didactitiel_veterinaire_logo, null));
                titre.setText(R.string.didacticiel_veterinaire_titre);
                texte.setText(R.string.didacticiel_veterinaire_texte);
                break;

            case 6:
                // Page 6 has no content of its own and goes straight to login.
                goToLogin();
                break;
        }

        // The listener reads pageEnCours at click time. From page 5 the next launch gets 6, which
        // redirects to login.
        continuer.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                goToNextDidacticielPage(pageEnCours + 1);
            }
        });
    }

    private void goToNextDidacticielPage(final int numeroPage)
    {
        Log.d(TAG, "Go to next didacticiel page");
        Intent monIntent = new Intent(this, DidacticielActivity.class);
        monIntent.putExtra("numero_page_didacticiel", numeroPage);
        startActivity(monIntent);
        // Replaces the default transition with the app's enter and exit animations. It must follow
        // startActivity to apply to that launch.
        overridePendingTransition(R.anim.enter,R.anim.exit);
    }

    public void goToLogin()
    {
        // Passes the option string "supprimer_toute_la_pile" to the inherited goToLogin, then
        // applies the same animations used between pages.
        super.goToLogin("supprimer_toute_la_pile");
        overridePendingTransition(R.anim.enter,R.anim.exit);
    }
}
