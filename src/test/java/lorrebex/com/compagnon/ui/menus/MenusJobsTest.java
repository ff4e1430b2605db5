/*
 * Checks logging out and the app-rating prompts for a signed-in account without insurance. Logging
 * out is driven through the drawer menu, and the rating prompts through goToProfilAnimalAndNotate
 * and requestUserOnApp. repondre reads the open popin's message and presses one of its buttons.
 * The shadow application's started-activity queue shows where the store and mail intents go, so it
 * is cleared before the drawer item is tapped. The already-asked preference is read between steps
 * to follow how each answer sets it.
 */
package lorrebex.com.compagnon.ui.menus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.TextView;

import java.time.Duration;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.navigation.NavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import lorrebex.com.compagnon.MonCompagnonApplication;
import lorrebex.com.compagnon.R;
import lorrebex.com.compagnon.Screens;
import lorrebex.com.compagnon.Servers;
import lorrebex.com.compagnon.Session;
import lorrebex.com.compagnon.ui.animal.profil.ProfilAnimalActivity;
import lorrebex.com.compagnon.ui.launch.login.LoginActivity;

/** Log out from the drawer, and rate the app (drawer item, requestUserOnApp popins). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MenusJobsTest {

    /**
     * The preference key as the app spells it. The test reads it as the already-asked flag: true
     * once the popin is shown, false after "later", and true again after the suggestions answer.
     */
    private static final String DEJA_DEMANDE = "est ce que on a deja demandé son avis au mobinaute";

    @Before
    public void servers() {
        // Each test starts from the server state Servers.fresh sets up.
        Servers.fresh();
    }


    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("Mon Compagnon", Context.MODE_PRIVATE);
    }

    /** Taps a drawer item of the (not insured) user's menu. */
    static void menu(MenusActivity ecran, int item) {
        // navigation_view is the menu for users without insurance. performIdentifierAction runs
        // the item's handler without opening the drawer.
        NavigationView menu = ecran.findViewById(R.id.navigation_view);
        menu.getMenu().performIdentifierAction(item, 0);
    }

    private static Intent prochainLancement() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The popin on screen: its message, and the button of the given side is pressed. */
    private static String repondre(int bouton) {
        AlertDialog popin = null;
        // Scans every dialog shown so far and keeps the last one of them that is still showing, so
        // when popins are chained the newest open one is answered.
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof AlertDialog && d.isShowing()) {
                popin = (AlertDialog) d;
            }
        }
        String message = ((TextView) popin.findViewById(android.R.id.message)).getText().toString();
        popin.getButton(bouton).performClick();
        // A short clock advance lets the click's follow-up, such as the next popin or a started
        // activity, happen before the caller checks.
        Screens.run(Duration.ofMillis(10));
        return message;
    }

    /** Lets the screen's own server calls (the home refresh) come back, as a user reading it would. */
    static void lire(long millis) {
        // Measured on the real clock, so lire(1500) keeps Screens.until polling for about 1.5 s of
        // wall time while the screen's server replies come in.
        long fin = System.currentTimeMillis() + millis;
        Screens.until(() -> System.currentTimeMillis() > fin);
    }

    @Test
    public void logOutFromTheDrawer() {
        ProfilAnimalActivity profil = Session.signIn(Session.MARIE, Session.PASSWORD);
        // The token is checked first, so the null after logging out proves that the logout removed
        // it.
        lire(1500);
        assertTrue(prefs().getString("application_token_utilisateur", null) != null);
        menu(profil, R.id.itemDisconnect);
        Screens.awaitStarted(LoginActivity.class);
        assertNull(prefs().getString("application_token_utilisateur", null));
        assertNull(prefs().getString("idUtilidateur", null));
        // Logging out keeps first-launch at false, so the next start skips the tutorial.
        assertFalse(prefs().getBoolean("application_first_launch", true));
        assertTrue(MonCompagnonApplication.getPersistenceManager().getListUtilisateur().isEmpty());
        assertTrue(MonCompagnonApplication.getPersistenceManager().getListAnimal().isEmpty());
    }

    @Test
    public void rateTheApp() throws Exception {
        ProfilAnimalActivity profil = Session.signIn(Session.MARIE, Session.PASSWORD);
        // The store URI that both the drawer item and the five-star answer are expected to open.
        String store = "market://details?id=lorrebex.com.compagnon.prod";

        // The drawer item opens the store page.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // The queue was cleared just before, so the next started activity is the one this tap
        // launched.
        menu(profil, R.id.itemReview);
        assertEquals(store, prochainLancement().getDataString());

        // Asked after a first record (not asked yet): likes it, later.
        profil.goToProfilAnimalAndNotate("conserver_derniere_activity", 0, 0);
        // The third argument is 0 here and 1 in the last step, where no popin appears.
        Screens.awaitStarted(ProfilAnimalActivity.class);
        // The flag is already true while the first popin is still open.
        assertTrue(prefs().getBoolean(DEJA_DEMANDE, false));
        assertEquals("Vous aimez l'application Mon Compagnon ?", repondre(DialogInterface.BUTTON_POSITIVE));
        assertEquals("Merci ! Pouvez-vous prendre un instant pour nous laisser une note sur le store ?",
                repondre(DialogInterface.BUTTON_NEGATIVE));
        // Answering "later" sets the flag back to false, which is why the next record asks again.
        assertFalse(prefs().getBoolean(DEJA_DEMANDE, true));

        // Asked again: likes it, five stars opens the store.
        profil.goToProfilAnimalAndNotate("conserver_derniere_activity", 0, 0);
        ProfilAnimalActivity ecran = Screens.awaitStarted(ProfilAnimalActivity.class);
        // Positive twice: first "likes it", then "rate now", which opens the store URI.
        repondre(DialogInterface.BUTTON_POSITIVE);
        repondre(DialogInterface.BUTTON_POSITIVE);
        assertEquals(store, prochainLancement().getDataString());

        // Does not like it: the suggestions mail.
        ecran.requestUserOnApp(ecran);
        // Negative on the first question leads to the suggestions prompt, and positive there
        // starts the mail intent.
        repondre(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("Dites-nous ce que nous pourrions améliorer.", repondre(DialogInterface.BUTTON_POSITIVE));
        Intent mail = prochainLancement();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("suggestions@moncompagnon.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        // Unlike "later", the suggestions path leaves the flag set to true.
        assertTrue(prefs().getBoolean(DEJA_DEMANDE, false));

        // Already asked (1): no popin.
        long popins = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof AlertDialog).count();
        // The AlertDialogs were counted just before, so an unchanged count shows that no new popin
        // appeared.
        profil.goToProfilAnimalAndNotate("conserver_derniere_activity", 0, 1);
        Screens.awaitStarted(ProfilAnimalActivity.class);
        assertEquals(popins, ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof AlertDialog).count());
    }
}
