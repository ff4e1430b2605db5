package lorrebex.com.compagnon;

import android.app.Activity;
import android.content.Intent;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import lorrebex.com.compagnon.ui.launch.splashscreen.SplashActivity;

/**
 * The start command (see README): launches the app from its launcher activity, runs the splash
 * delay through and saves each screen that the app then shows under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        Servers.fresh();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Activity screen = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        for (int i = 1; screen != null && i <= 5; i++) {
            Screens.run(Duration.ofSeconds(10));
            System.out.println("Screen " + i + ": " + screen.getClass().getSimpleName() + " -> "
                    + Screens.save(screen, i + "-" + screen.getClass().getSimpleName()));
            screen = Screens.next();
        }
    }
}
