/*
 * Fills MotDePasseOublieActivity's button, email field and error text from a root view, which
 * defaults to the window's decor view, and nulls them on unbind. Utils.findRequiredViewAsType
 * fails on a missing id or a wrong view type, so the layout must contain all three. A second
 * unbind throws IllegalStateException because the first one cleared target.
 */
package lorrebex.com.compagnon.ui.launch.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import lorrebex.com.compagnon.R;

public class MotDePasseOublieActivity_ViewBinding implements Unbinder
{
    private MotDePasseOublieActivity target;

    public MotDePasseOublieActivity_ViewBinding(MotDePasseOublieActivity target)
    {
        this(target, target.getWindow().getDecorView());
    }

    public MotDePasseOublieActivity_ViewBinding(MotDePasseOublieActivity target, View source)
    {
        this.target = target;

        target.envoyerEmail = Utils.findRequiredViewAsType(source,
                R.id.bouton_mot_de_passe_oublie_envoyer, "field 'envoyerEmail'", Button.class);
        target.editEmail = Utils.findRequiredViewAsType(source, R.id.edit_email, "field 'editEmail'",
                EditText.class);
        target.erreurEmail = Utils.findRequiredViewAsType(source, R.id.erreur_edit_email,
                "field 'erreurEmail'", TextView.class);
    }

    @Override
    public void unbind()
    {
        MotDePasseOublieActivity target = this.target;
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Setting target to null is what marks the bindings as cleared for later calls.
        this.target = null;

        target.envoyerEmail = null;
        target.editEmail = null;
        target.erreurEmail = null;
    }
}
