/*
 * Looks up the nine views of EditerMotDePasseActivity's edit_password screen by id and stores them
 * in the activity's protected fields, then sets those fields back to null on unbind. The
 * one-argument constructor delegates to the two-argument one, using the window's decor view as the
 * root to search, so the layout must already be set by setContentView.
 * Utils.findRequiredViewAsType fails when an id is absent or its view is of another class. The
 * field names passed along only serve that error message.
 */
package lorrebex.com.compagnon.ui.utilisateur;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import lorrebex.com.compagnon.R;

public class EditerMotDePasseActivity_ViewBinding implements Unbinder {
    private EditerMotDePasseActivity target;

    public EditerMotDePasseActivity_ViewBinding(EditerMotDePasseActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public EditerMotDePasseActivity_ViewBinding(EditerMotDePasseActivity target, View source) {
        this.target = target;

        target.oldPassword = Utils.findRequiredViewAsType(source, R.id.old_password, "field 'oldPassword'", EditText.class);
        target.newPassword = Utils.findRequiredViewAsType(source, R.id.new_password, "field 'newPassword'", EditText.class);
        target.passwordConfirm = Utils.findRequiredViewAsType(source, R.id.password_confirm, "field 'passwordConfirm'", EditText.class);
        target.enregistrer = Utils.findRequiredViewAsType(source, R.id.enregistrer, "field 'enregistrer'", Button.class);
        target.validationPassword = Utils.findRequiredViewAsType(source, R.id.editer_password_icon_check_password, "field 'validationPassword'", ImageView.class);
        target.validationPasswordConfirmation = Utils.findRequiredViewAsType(source, R.id.editer_password_icon_check_password_confirmation, "field 'validationPasswordConfirmation'", ImageView.class);
        target.messageInformationPassword = Utils.findRequiredViewAsType(source, R.id.message_informations_password, "field 'messageInformationPassword'", TextView.class);
        target.erreurPassword = Utils.findRequiredViewAsType(source, R.id.erreur_edit_password, "field 'erreurPassword'", TextView.class);
        target.erreurPasswordConfirmation = Utils.findRequiredViewAsType(source, R.id.erreur_edit_password_confirmation, "field 'erreurPasswordConfirmation'", TextView.class);
    }

    @Override
    public void unbind() {
        EditerMotDePasseActivity target = this.target;
        // The stored target doubles as the bound flag. It is nulled before the fields are cleared,
        // so a second unbind finds null and throws IllegalStateException instead of touching the
        // activity again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.oldPassword = null;
        target.newPassword = null;
        target.passwordConfirm = null;
        target.enregistrer = null;
        target.validationPassword = null;
        target.validationPasswordConfirmation = null;
        target.messageInformationPassword = null;
        target.erreurPassword = null;
        target.erreurPasswordConfirmation = null;
    }
}
