/*
 * Plays a timed splash sequence and then sends the user on. onCreate sets the layout, binds the
 * views, hides the status bar and starts a chain. One second later the paw image zooms out. Its
 * end fades in the text image and shows the text, and that fade's end passes the title images to
 * showAllImages and schedules the redirect. Four seconds later, a first launch goes to the
 * tutorial. Otherwise automatic login runs, with a notification deeplink when the intent carries
 * one.
 */
package lorrebex.com.compagnon.ui.launch.splashscreen;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.HashMap;

import lorrebex.com.compagnon.MonCompagnonApplication;
import lorrebex.com.compagnon.R;
import lorrebex.com.compagnon.ui.MonCompagnonActivity;

public class SplashActivity extends MonCompagnonActivity {
    private static final String TAG = " /// MON COMPAGNON /// SplashActivity";

    //region {@link View} utilis√©s dans XML
    @BindView(R.id.splash_image)
    protected ImageView splashImage;
    @BindView(R.id.splash_image_text)
    protected ImageView imageText;
    @BindView(R.id.text_view_splash_screen_texte)
    protected TextView textSplashScreen;
    //endregion

    //region METHODES OVERRIDE
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_layout);

        // Must follow setContentView, since the annotated views are looked up in the layout that
        // was just set.
        ButterKnife.bind(this);

        hideStatusBar(getWindow().getDecorView());

        lancerToutesLesAnimations();
    }
    //endregion

    //region METHODES
    private void lancerToutesLesAnimations() {
        // A Handler built with no arguments posts to the current thread's looper, here the main
        // thread, so the delayed animation code runs on the UI thread.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                lancerAnimationPatte();
            }
        }, 1000);
    }

    private void lancerAnimationPatte() {
        // The view is made visible before the animation starts, so the zoom-out is the first time
        // the paw appears.
        Animation animation = AnimationUtils.loadAnimation(MonCompagnonApplication.getContext(), R.anim.dezoom_patte);
        splashImage.setVisibility(View.VISIBLE);
        splashImage.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Chains to the next step only after the paw animation finishes, which keeps the
                // steps in order.
                lancerAnimationTexte();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    private void lancerAnimationTexte() {
        // Fades from fully transparent to opaque over 600 ms. Only imageText runs this fade, while
        // textSplashScreen simply becomes visible.
        AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setDuration(600);
        imageText.setVisibility(View.VISIBLE);
        textSplashScreen.setVisibility(View.VISIBLE);
        imageText.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                lancerAnimationTraits();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * Start the animation of the Splash Screen image
     */
    private void lancerAnimationTraits() {
        // The array order sets the order in which the title drawables reach showAllImages.
        int[] listeDesImages = new int[]{
                R.drawable.splash_title_1,
                R.drawable.splash_title_2,
                R.drawable.splash_title_3,
                R.drawable.splash_title_4,
                R.drawable.splash_title_5
        };

        showAllImages(imageText, listeDesImages, 0, 600);

        // The redirect is scheduled right after the image sequence starts, not when it ends. The
        // total wait is about 1 s, plus the paw animation, plus 600 ms, plus 4 s.
        attendreAvantDeRediriger();
    }

    /**
     * Wait during 4 seconds while playing the animation and then redirect
     */
    private void attendreAvantDeRediriger() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                //Si l'application n'a jamais √©t√© lanc√©e, aller sur le didacticiel
                if (isFirstTimeOnApp()) {
                    goToDidacticiel("supprimer_toute_la_pile");
                }

                //Sinon si l'Intent contient des extras, transmettre le deeplink eventuel de la notification Batch
                else if (getIntent().getExtras() != null && getIntent().getExtras().keySet() != null && getIntent().getExtras().keySet().size() > 0) {
                    HashMap<String, String> extrasBatch = new HashMap<>();
                    Bundle extrasRecus = getIntent().getBundleExtra("batchPushPayload");
                    if (extrasRecus != null && extrasRecus.getString("deeplink") != null) {
                        extrasBatch.put("deeplink", extrasRecus.getString("deeplink"));
                    }

                    connexionAutomatique(extrasBatch);
                }

                //Sinon, se connecter automatiquement
                else {
                    connexionAutomatique(null);
                }

                // Applies the fade transition after whichever navigation was started above.
                overridePendingTransition(R.anim.fondu_in, R.anim.fondu_out);
            }
        }, 4000);
    }
    //endregion
}
