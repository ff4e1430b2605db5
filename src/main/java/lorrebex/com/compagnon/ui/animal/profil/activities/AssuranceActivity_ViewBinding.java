/*
 * Connects the three view fields of AssuranceActivity to its layout views and clears them on
 * unbind. The one-argument constructor uses the activity's window decor view as the root, and each
 * lookup demands that the id exist with the given view type. unbind throws if it is run a second
 * time.
 */
package lorrebex.com.compagnon.ui.animal.profil.activities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import lorrebex.com.compagnon.R;

public class AssuranceActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind; the null check in unbind depends on this.
     */
    private AssuranceActivity target;

    public AssuranceActivity_ViewBinding(AssuranceActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public AssuranceActivity_ViewBinding(AssuranceActivity target, View source) {
        this.target = target;

        target.assurance = Utils.findRequiredViewAsType(source, R.id.edit_profil_animal_assurance, "field 'assurance'", EditText.class);
        target.enregistrer = Utils.findRequiredViewAsType(source, R.id.bouton_profil_animal_enregistrer_assurance, "field 'enregistrer'", Button.class);
        target.linkFormules = Utils.findRequiredViewAsType(source, R.id.text_view_assurance_link_formules, "field 'linkFormules'", TextView.class);
    }

    @Override
    public void unbind() {
        AssuranceActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are nulled, so any later unbind fails at once.
        this.target = null;

        target.assurance = null;
        target.enregistrer = null;
        target.linkFormules = null;
    }
}
