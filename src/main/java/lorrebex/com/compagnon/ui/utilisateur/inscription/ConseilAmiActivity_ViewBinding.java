/*
 * Connects the three view fields of ConseilAmiActivity to the views of its layout and later clears
 * them. The one-argument constructor uses the activity's decor view as the search root. The
 * two-argument constructor looks up each id and assigns the field, and unbind nulls the same
 * fields.
 */
package lorrebex.com.compagnon.ui.utilisateur.inscription;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import lorrebex.com.compagnon.R;

public class ConseilAmiActivity_ViewBinding implements Unbinder {

    private ConseilAmiActivity target;

    public ConseilAmiActivity_ViewBinding(ConseilAmiActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ConseilAmiActivity_ViewBinding(ConseilAmiActivity target, View source) {
        this.target = target;

        target.envoyerEmail = Utils.findRequiredViewAsType(source, R.id.bouton_conseil_ami_envoyer, "field 'envoyerEmail'", Button.class);
        target.editEmailAmi = Utils.findRequiredViewAsType(source, R.id.edit_text_email_ami, "field 'editEmailAmi'", EditText.class);
        target.erreurEmail = Utils.findRequiredViewAsType(source, R.id.erreur_edit_email, "field 'erreurEmail'", TextView.class);


    }

    @Override
    public void unbind() {
        ConseilAmiActivity target = this.target;
        // A second unbind call throws instead of doing nothing, because the first call clears
        // target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.envoyerEmail = null;
        target.editEmailAmi = null;
        target.erreurEmail = null;

    }
}
