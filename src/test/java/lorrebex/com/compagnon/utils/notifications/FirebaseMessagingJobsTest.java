/*
 * Checks the push receiver two ways: a received message makes the signed-in animal profile refresh
 * its new-share badge, and a new token is saved to preferences. The first test changes server
 * state through the service client as a second account, then calls onMessageReceived on a
 * Robolectric-built service and waits for the badge.
 */
package lorrebex.com.compagnon.utils.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;

import java.io.IOException;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import lorrebex.com.compagnon.MonCompagnonApplication;
import lorrebex.com.compagnon.R;
import lorrebex.com.compagnon.Screens;
import lorrebex.com.compagnon.Servers;
import lorrebex.com.compagnon.Session;
import lorrebex.com.compagnon.beans.serveur.envois.AjouterPartageBean;
import lorrebex.com.compagnon.beans.serveur.envois.LoginServeurBean;
import lorrebex.com.compagnon.ui.animal.profil.ProfilAnimalActivity;
import lorrebex.com.compagnon.utils.services.MonCompagnonServices;

/** Push messages: a message refreshes the share badge; a new token is kept for the server. */
@RunWith(RobolectricTestRunner.class)
public class FirebaseMessagingJobsTest {

    @Before
    public void servers() {
        Servers.fresh();
    }

    @Test
    public void aMessageRefreshesTheShareBadge() throws IOException {
        ProfilAnimalActivity marie = Session.signIn(Session.MARIE, Session.PASSWORD);
        TextView bulle = marie.findViewById(R.id.text_view_nbr_new_partage);
        // The badge is hidden while no share is pending.
        assertEquals(View.GONE, bulle.getVisibility());

        // Paul, on his own phone, shares his dog Rex with Marie; the server then pushes a message.
        MonCompagnonServices serveur = MonCompagnonApplication.getServicesServeur();
        // Signs in as the second account straight through the service client to get its token.
        String jeton = serveur.authentification(new LoginServeurBean(Session.PAUL, Session.PASSWORD, true)).execute().body().getToken();
        // The first animal of that account is the one shared.
        String rex = serveur.getAnimauxV9(jeton, true).execute().body().get(0).getId();
        serveur.ajouterPartage(jeton, new AjouterPartageBean(Session.MARIE, Collections.singletonList(rex))).execute();
        // The message carries no data, so the count shown must come from the refresh it triggers.
        Robolectric.buildService(FirebaseMessagingReceiver.class).create().get()
                .onMessageReceived(new RemoteMessage.Builder("compagnon@fcm.googleapis.com").build());

        assertTrue(Screens.until(() -> bulle.getVisibility() == View.VISIBLE));
        // One pending share shows as "1".
        assertEquals("1", bulle.getText().toString());
    }

    @Test
    public void aNewTokenIsKeptUnderTokenFireBase() {
        Robolectric.buildService(FirebaseMessagingReceiver.class).create().get().onNewToken("jeton-fcm-42");
        // the preferences that MonCompagnonActivity reads when it sends the token back to the server
        assertEquals("jeton-fcm-42", RuntimeEnvironment.getApplication()
                .getSharedPreferences("Mon Compagnon", Context.MODE_PRIVATE).getString("tokenFireBase", ""));
    }
}
