/*
 * Drives the launcher screen under Robolectric to check where start-up leads. With a token from an
 * earlier sign-in, the splash ends on ProfilAnimalActivity with the account's data stored locally.
 * With no network it goes straight to that profile. With a token the server rejects, it clears the
 * token and users and opens LoginActivity. With no stored preferences it shows the tutorial pages,
 * then sign-in. All tests share the app's "Mon Compagnon" preferences and persistence manager, so
 * sessionPrecedente must write its keys before the splash is built, and the clock must be advanced
 * past the splash delay before the next screen can be read.
 */
package lorrebex.com.compagnon.ui.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import lorrebex.com.compagnon.MonCompagnonApplication;
import lorrebex.com.compagnon.R;
import lorrebex.com.compagnon.Screens;
import lorrebex.com.compagnon.Servers;
import lorrebex.com.compagnon.Session;
import lorrebex.com.compagnon.beans.serveur.envois.LoginServeurBean;
import lorrebex.com.compagnon.ui.animal.profil.ProfilAnimalActivity;
import lorrebex.com.compagnon.ui.launch.didacticiel.DidacticielActivity;
import lorrebex.com.compagnon.ui.launch.login.LoginActivity;
import lorrebex.com.compagnon.ui.launch.splashscreen.SplashActivity;

/** Start (with a stored token, offline, revoked token) and the tutorial. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LancementJobsTest {

    /**
     * Runs before every test, so each one starts from whatever server state Servers.fresh sets up
     * rather than from what an earlier test left.
     */
    @Before
    public void servers() {
        Servers.fresh();
    }


    /**
     * Uses the same file name and mode as the app, so keys written here are the ones the splash
     * reads, and keys the app clears show up as null here.
     */
    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("Mon Compagnon", Context.MODE_PRIVATE);
    }

    /** The launcher activity with its splash delay run through; returns the screen it opens. */
    private static Activity lancer() {
        Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
        // The splash only moves on once its delay has elapsed, so the ten seconds of clock must
        // run before Screens.next can return the started screen.
        Screens.run(Duration.ofSeconds(10));
        return Screens.next();
    }

    /** The state a previous session leaves: tutorial seen, the server's token stored. */
    private static void sessionPrecedente(String email) throws Exception {
        // The service client has to be built before getServicesServeur is called. The token then
        // comes from a real authentication call against the test server, so the server knows it
        // when the splash checks it.
        MonCompagnonApplication.initializeServeurRequests();
        String jeton = MonCompagnonApplication.getServicesServeur()
                .authentification(new LoginServeurBean(email, Session.PASSWORD, true)).execute().body().getToken();
        // A first-launch value of false takes the launcher past the tutorial. apply updates the
        // in-memory preferences at once, so the splash built next sees both keys.
        prefs().edit().putBoolean("application_first_launch", false).putString("application_token_utilisateur", jeton).apply();
    }

    @Test
    public void storedTokenRunsTheProfileChainAtStart() throws Exception {
        sessionPrecedente(Session.MARIE);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        // Checked right after setup, before the clock runs, while the splash is still the screen
        // on display.
        assertNotNull(((ImageView) splash.findViewById(R.id.splash_image)).getDrawable());
        Screens.run(Duration.ofSeconds(10));
        ProfilAnimalActivity profil = Screens.awaitStarted(ProfilAnimalActivity.class);
        Screens.save(profil, "demarrage-avec-jeton");
        // Nothing was written to local storage by the test, so the first stored animal and user
        // can only come from the start-up chain's downloads for this account.
        assertEquals("Filou", MonCompagnonApplication.getPersistenceManager().getListAnimal().get(0).getNom());
        assertEquals(Session.MARIE, MonCompagnonApplication.getPersistenceManager().getListUtilisateur().get(0).getEmail());
    }

    @Test
    public void offlineOrRevokedTokenAtStart() throws Exception {
        // A normal start first fills local storage, so the offline start below has data to show.
        sessionPrecedente(Session.MARIE);
        Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
        Screens.run(Duration.ofSeconds(10));
        Screens.awaitStarted(ProfilAnimalActivity.class);

        // Offline: straight to the profile from the local data.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the same network can be put back after the offline check; otherwise the
        // revoked-token step would also run offline.
        android.net.NetworkInfo reseau = cm.getActiveNetworkInfo();
        // A null active network is how the shadowed ConnectivityManager reports no connection.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals(ProfilAnimalActivity.class, lancer().getClass());
        shadowOf(cm).setActiveNetworkInfo(reseau);

        // A token the server no longer knows: logged out, data and token cleared, sign-in screen.
        prefs().edit().putString("application_token_utilisateur", "jeton-inconnu").apply();
        // The token has been replaced with one the server never issued, so the start-up check must
        // fail on the server side.
        Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
        Screens.run(Duration.ofSeconds(10));
        Screens.awaitStarted(LoginActivity.class);
        // Passing null as the default shows that the key was removed, not set to an empty string.
        assertNull(prefs().getString("application_token_utilisateur", null));
        // The local users are cleared along with the token, so a later sign-in starts from empty
        // storage.
        assertEquals(0, MonCompagnonApplication.getPersistenceManager().getListUtilisateur().size());
    }

    @Test
    public void tutorialPagesLeadToSignIn() throws Exception {
        // No preferences are written in this test, so the launcher takes the first-launch path
        // into the tutorial.
        Activity ecran = lancer();
        // Five pages are checked in order. The fifth click's result is not checked; the screen
        // started after it must be LoginActivity.
        String[] titres = {"Carnet médical", "Calendrier", "Actualités et conseils", "Partage de profil", "Vétérinaires"};
        for (int page = 0; page < titres.length; page++) {
            assertEquals(DidacticielActivity.class, ecran.getClass());
            assertEquals(titres[page], ((TextView) ecran.findViewById(R.id.didacticiel_titre)).getText().toString());
            if (page == 0) {
                Screens.save(ecran, "didacticiel-1");
            }
            // Each continue click starts a new activity, so ecran is replaced on every pass. A
            // stale reference would read the previous page's title.
            ecran.findViewById(R.id.didacticiel_continuer).performClick();
            ecran = Screens.next();
        }
        // Page 6 hands on to the sign-in screen.
        assertEquals(LoginActivity.class, Screens.next().getClass());
    }
}
