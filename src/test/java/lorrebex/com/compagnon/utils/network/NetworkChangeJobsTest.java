/*
 * Checks the toasts of the connectivity receiver that the manifest registers. A broadcast with the
 * default shadow network gives the connected message; after the active network is removed, the
 * next one gives the offline message. Each step sends CONNECTIVITY_ACTION and runs the UI for 100
 * ms before reading the latest toast.
 */
package lorrebex.com.compagnon.utils.network;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import lorrebex.com.compagnon.Screens;

/** Connectivity: the receiver that the manifest registers toasts each connectivity change. */
@RunWith(RobolectricTestRunner.class)
public class NetworkChangeJobsTest {

    @Test
    public void connectivityChangeShowsItsToast() {
        changement();
        assertEquals("Vous êtes maintenant connecté. Vous pouvez enregistrer vos informations.", ShadowToast.getTextOfLatestToast());

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is what the receiver reads as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        changement();
        assertEquals("Aucune modification ne peut être enregistrée sans accès au réseau ou au wifi.", ShadowToast.getTextOfLatestToast());
    }

    private static void changement() {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Screens.run(Duration.ofMillis(100));
    }
}
