/*
 * Finds the delete and cancel buttons in a root view and assigns them to the activity's bound
 * fields; Utils.findRequiredViewAsType fails when an id is missing or the view is not a Button.
 * The one-argument constructor searches the window's decor view. unbind clears both fields and may
 * run only once.
 */
package lorrebex.com.compagnon.ui.animal.profil.activities;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import lorrebex.com.compagnon.R;

public class SuppressionPartageActivity_ViewBinding implements Unbinder {
    private SuppressionPartageActivity target;

    public SuppressionPartageActivity_ViewBinding(SuppressionPartageActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SuppressionPartageActivity_ViewBinding(SuppressionPartageActivity target, View source) {
        this.target = target;

        target.supprimer = Utils.findRequiredViewAsType(source, R.id.bouton_suppression, "field 'supprimer'", Button.class);
        target.annuler = Utils.findRequiredViewAsType(source, R.id.bouton_annulation, "field 'annuler'", Button.class);
    }

    @Override
    public void unbind() {
        SuppressionPartageActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared first, so any later unbind call hits the exception above.
        this.target = null;

        target.supprimer = null;
        target.annuler = null;
    }
}
