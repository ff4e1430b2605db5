/*
 * Looks up the four views of the deletion screen in a root view and assigns them to the activity's
 * bound fields; Utils.findRequiredViewAsType fails when an id is missing or the view has another
 * type. The one-argument constructor uses the window's decor view as the root, so it can only find
 * the views once the content view is set. unbind clears the same fields and drops the target.
 */
package lorrebex.com.compagnon.ui.animal.profil.activities;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import lorrebex.com.compagnon.R;

public class SuppressionActeCausePoidsActivity_ViewBinding implements Unbinder {
    private SuppressionActeCausePoidsActivity target;

    public SuppressionActeCausePoidsActivity_ViewBinding(SuppressionActeCausePoidsActivity target) {
        // getDecorView contains the layout set by setContentView, so the ids resolve only after
        // that call.
        this(target, target.getWindow().getDecorView());
    }

    public SuppressionActeCausePoidsActivity_ViewBinding(SuppressionActeCausePoidsActivity target, View source) {
        this.target = target;

        target.suppression = Utils.findRequiredViewAsType(source, R.id.bouton_suppression, "field 'suppression'", Button.class);
        target.annulation = Utils.findRequiredViewAsType(source, R.id.bouton_annulation, "field 'annulation'", Button.class);
        target.titrePage = Utils.findRequiredViewAsType(source, R.id.titre_page_suppression, "field 'titrePage'", TextView.class);
        target.dateDiagnostic = Utils.findRequiredViewAsType(source, R.id.date_diagnostic, "field 'dateDiagnostic'", TextView.class);
    }

    @Override
    public void unbind() {
        SuppressionActeCausePoidsActivity target = this.target;
        // A second unbind throws, because the target reference is cleared the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.suppression = null;
        target.annulation = null;
        target.titrePage = null;
        target.dateDiagnostic = null;
    }
}
