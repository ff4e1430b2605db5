/*
 * Wires DidacticielActivity's annotated view fields to their layout views and clears them again.
 * The one-argument constructor searches the window's decor view, and the two-argument one fills
 * each field through Utils.findRequiredViewAsType, which fails if an id is absent or the view has
 * the wrong type. The layout must therefore contain all five views. unbind nulls the fields once
 * and throws if called a second time.
 */
package lorrebex.com.compagnon.ui.launch.didacticiel;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import lorrebex.com.compagnon.R;

public class DidacticielActivity_ViewBinding implements Unbinder
{
    private DidacticielActivity target;

    public DidacticielActivity_ViewBinding(DidacticielActivity target)
    {
        this(target, target.getWindow().getDecorView());
    }

    public DidacticielActivity_ViewBinding(DidacticielActivity target, View source)
    {
        this.target = target;

        target.logo = Utils.findRequiredViewAsType(source, R.id.didacticiel_logo, "field 'logo'",
                ImageView.class);
        target.titre = Utils.findRequiredViewAsType(source, R.id.didacticiel_titre, "field 'titre'",
                TextView.class);
        target.texte = Utils.findRequiredViewAsType(source, R.id.didacticiel_texte, "field 'texte'",
                TextView.class);
        target.autoriser = Utils.findRequiredViewAsType(source, R.id.didacticiel_autoriser,
                "field 'autoriser'", Button.class);
        target.continuer = Utils.findRequiredViewAsType(source, R.id.didacticiel_continuer,
                "field 'continuer'", Button.class);
    }

    @Override
    public void unbind()
    {
        DidacticielActivity target = this.target;
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target before the fields is what makes a second unbind reach the exception
        // above.
        this.target = null;

        target.logo = null;
        target.titre = null;
        target.texte = null;
        target.autoriser = null;
        target.continuer = null;
    }
}
