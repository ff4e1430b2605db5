/*
 * Binds and releases the return button of ValidationConseilAmiActivity. The one-argument
 * constructor starts its search at the activity's decor view, so the layout must already be set.
 * The two-argument constructor assigns the button found by id, and unbind clears it.
 */
package lorrebex.com.compagnon.ui.utilisateur.inscription;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import lorrebex.com.compagnon.R;

/**
 *          Page de validation d'un email envoyé à une personne
 */

public class ValidationConseilAmiActivity_ViewBinding implements Unbinder {

    private ValidationConseilAmiActivity target;

    public ValidationConseilAmiActivity_ViewBinding(ValidationConseilAmiActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ValidationConseilAmiActivity_ViewBinding(ValidationConseilAmiActivity target, View source) {
        this.target = target;

        target.retourAccueil = Utils.findRequiredViewAsType(source, R.id.bouton_validation_email_retour_accueil, "field 'retourAccueil'", Button.class);


    }

    @Override
    public void unbind() {
        ValidationConseilAmiActivity target = this.target;
        // A repeat call throws, since the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.retourAccueil = null;

    }
}
