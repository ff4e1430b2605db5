/*
 * Connects the retourAccueil button field of the password validation activity to its view in the
 * layout, and clears that field again when unbind is called.
 */
package lorrebex.com.compagnon.ui.launch.login;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import lorrebex.com.compagnon.R;

public class ValidationMotDePasseOublieActivity_ViewBinding implements Unbinder {
    private ValidationMotDePasseOublieActivity target;

    public ValidationMotDePasseOublieActivity_ViewBinding(ValidationMotDePasseOublieActivity target) {
        // Searches the window's decor view, so the activity's layout must already be set when this
        // constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    public ValidationMotDePasseOublieActivity_ViewBinding(ValidationMotDePasseOublieActivity target, View source) {
        this.target = target;

        // Fails with an exception if the id is missing from the layout or its view is not a
        // Button.
        target.retourAccueil = Utils.findRequiredViewAsType(source, R.id.bouton_validation_email_retour_accueil, "field 'retourAccueil'", Button.class);
    }

    @Override
    public void unbind() {
        ValidationMotDePasseOublieActivity target = this.target;
        // A second unbind fails instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.retourAccueil = null;
    }
}
