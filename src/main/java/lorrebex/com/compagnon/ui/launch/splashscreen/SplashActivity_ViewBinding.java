/*
 * Connects the three splash views (paw image, text image and text) to their SplashActivity fields,
 * and sets those fields back to null on unbind.
 */
package lorrebex.com.compagnon.ui.launch.splashscreen;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import lorrebex.com.compagnon.R;

public class SplashActivity_ViewBinding implements Unbinder {
    private SplashActivity target;

    public SplashActivity_ViewBinding(SplashActivity target) {
        // Uses the window's decor view as the search root, so this must run after setContentView.
        this(target, target.getWindow().getDecorView());
    }

    public SplashActivity_ViewBinding(SplashActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or its view has a different type, so a layout
        // change fails here at binding time.
        target.splashImage = Utils.findRequiredViewAsType(source, R.id.splash_image, "field 'splashImage'", ImageView.class);
        target.imageText = Utils.findRequiredViewAsType(source, R.id.splash_image_text, "field 'imageText'", ImageView.class);
        target.textSplashScreen = Utils.findRequiredViewAsType(source, R.id.text_view_splash_screen_texte, "field 'textSplashScreen'", TextView.class);
    }

    @Override
    public void unbind() {
        SplashActivity target = this.target;
        // Unbinding twice throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is released before the fields are cleared, so a later call finds null and
        // fails.
        this.target = null;

        target.splashImage = null;
        target.imageText = null;
        target.textSplashScreen = null;
    }
}
