/*
 * Binds the three views of the delete-confirmation activity to its fields by resource id, and
 * clears them again on unbind. One instance serves one activity.
 */
package lorrebex.com.compagnon.ui.animal.profil.activities;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import lorrebex.com.compagnon.R;

public class SuppressionProfilAnimalActivity_ViewBinding implements Unbinder {
    private SuppressionProfilAnimalActivity target;

    public SuppressionProfilAnimalActivity_ViewBinding(SuppressionProfilAnimalActivity target) {
        // With no explicit root, the activity window's decor view is searched, so every view in
        // the content layout can be found.
        this(target, target.getWindow().getDecorView());
    }

    public SuppressionProfilAnimalActivity_ViewBinding(SuppressionProfilAnimalActivity target, View source) {
        this.target = target;

        // ButterKnife's required lookup throws if the id is absent or the view has the wrong type;
        // the quoted text names the field in that error.
        target.supprimer = Utils.findRequiredViewAsType(source, R.id.bouton_suppression, "field 'supprimer'", Button.class);
        target.annuler = Utils.findRequiredViewAsType(source, R.id.bouton_annulation, "field 'annuler'", Button.class);
        target.description = Utils.findRequiredViewAsType(source, R.id.text_view_description_supprimer_partage_ou_profil, "field 'description'", TextView.class);
    }

    @Override
    public void unbind() {
        SuppressionProfilAnimalActivity target = this.target;
        // A second unbind is rejected, because the target reference was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.supprimer = null;
        target.annuler = null;
        target.description = null;
    }
}
