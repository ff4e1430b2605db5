/*
 * Assigns LoginActivity's four annotated views, the two tab titles and the two selection layouts,
 * from a root view and clears them on unbind. The one-argument constructor uses the activity
 * window's decor view as that root. Each lookup goes through Utils.findRequiredViewAsType, which
 * fails when the id is missing or the view has another type. unbind may run only once; a second
 * call throws because target is already null.
 */
package lorrebex.com.compagnon.ui.launch.login;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import lorrebex.com.compagnon.R;

public class LoginActivity_ViewBinding implements Unbinder
{
    private LoginActivity target;

    public LoginActivity_ViewBinding(LoginActivity target)
    {
        this(target, target.getWindow().getDecorView());
    }

    public LoginActivity_ViewBinding(LoginActivity target, View source)
    {
        this.target = target;

        target.connecterTitre = Utils.findRequiredViewAsType(source, R.id.connecter_titre,
                "field 'connecterTitre'", TextView.class);
        target.inscrireTitre = Utils.findRequiredViewAsType(source, R.id.inscrire_titre,
                "field 'inscrireTitre'", TextView.class);
        target.connecterSelection = Utils.findRequiredViewAsType(source, R.id.connecter_selection,
                "field 'connecterSelection'", LinearLayout.class);
        target.inscrireSelection = Utils.findRequiredViewAsType(source, R.id.inscrire_selection,
                "field 'inscrireSelection'", LinearLayout.class);
    }

    @Override
    public void unbind()
    {
        LoginActivity target = this.target;
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first is what turns a repeated unbind into the exception above.
        this.target = null;

        target.connecterTitre = null;
        target.inscrireTitre = null;
        target.connecterSelection = null;
        target.inscrireSelection = null;
    }
}
