/*
 * Attaches the refuse and validate buttons and the new-address text view of ValidationEditerProfil
 * to their layout views by id, searching from the decor view when only the activity is given.
 * unbind detaches all three and clears target, so it may run only once; a second call throws
 * IllegalStateException.
 */
package lorrebex.com.compagnon.ui.utilisateur.inscription;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import lorrebex.com.compagnon.R;

public class ValidationEditerProfil_ViewBinding implements Unbinder {

    private ValidationEditerProfil target;

    public ValidationEditerProfil_ViewBinding(ValidationEditerProfil target) {
        this(target, target.getWindow().getDecorView());
    }

    public ValidationEditerProfil_ViewBinding(ValidationEditerProfil target, View source) {
        this.target = target;

        // Each lookup fails if the id is missing or its view is not of the given class. The string
        // names the field in that error.
        target.refuser = Utils.findRequiredViewAsType(source, R.id.refuser, "field 'refuser'", Button.class);
        target.valider = Utils.findRequiredViewAsType(source, R.id.valider, "field 'valider'", Button.class);
        target.newAdressMail = Utils.findRequiredViewAsType(source, R.id.text_view_new_email_adress, "field 'newAdressMail'", TextView.class);

    }

    @Override
    public void unbind() {
        ValidationEditerProfil target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.refuser = null;
        target.valider = null;
        target.newAdressMail = null;

    }
}
