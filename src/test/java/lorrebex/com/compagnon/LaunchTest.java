/*
 * Robolectric tests that start the app from its splash screen with a launcher intent and check
 * which screen it opens next. On a fresh install that is the tutorial; with the first-launch flag
 * set to false beforehand, it is the sign-in screen.
 */
package lorrebex.com.compagnon;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import lorrebex.com.compagnon.ui.launch.didacticiel.DidacticielActivity;
import lorrebex.com.compagnon.ui.launch.login.LoginActivity;
import lorrebex.com.compagnon.ui.launch.splashscreen.SplashActivity;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    private Activity launch() {
        Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
        // Ten seconds of main-looper time lets the splash screen's delayed steps run before its
        // started activity is read.
        Screens.run(Duration.ofSeconds(10));
        return Screens.next();
    }

    @Test
    public void freshInstallShowsTheTutorial() {
        assertEquals(DidacticielActivity.class, launch().getClass());
    }

    @Test
    public void laterLaunchWithoutTokenShowsSignIn() {
        // The flag must be stored before launch().
        RuntimeEnvironment.getApplication().getSharedPreferences("Mon Compagnon", Context.MODE_PRIVATE)
                .edit().putBoolean("application_first_launch", false).apply();
        assertEquals(LoginActivity.class, launch().getClass());
    }
}
