/*
 * Binds NaissanceActivity's date field, save button and error text by id under a root view,
 * checking each type, and clears them on unbind.
 */
package lorrebex.com.compagnon.ui.animal.profil.activities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import lorrebex.com.compagnon.R;

public class NaissanceActivity_ViewBinding implements Unbinder {

    private NaissanceActivity target;

    public NaissanceActivity_ViewBinding(NaissanceActivity target) {
        // Searches the window's decor view, so the activity's layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public NaissanceActivity_ViewBinding(NaissanceActivity target, View source) {
        this.target = target;

        target.dateChoisie = Utils.findRequiredViewAsType(source, R.id.text_profil_animal_naissance_date_choisie, "field 'dateChoisie'", EditText.class);
        target.enregistrer = Utils.findRequiredViewAsType(source, R.id.bouton_profil_animal_enregistrer_naissance, "field 'enregistrer'", Button.class);
        target.erreurNaissance = Utils.findRequiredViewAsType(source, R.id.erreur_edit_naissance, "field 'erreurNaissance'", TextView.class);
    }

    @Override
    public void unbind() {
        NaissanceActivity target = this.target;
        // Guards against a second unbind; target is nulled before the fields, so the check fires
        // on any later call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.dateChoisie = null;
        target.enregistrer = null;
        target.erreurNaissance = null;
    }
}
