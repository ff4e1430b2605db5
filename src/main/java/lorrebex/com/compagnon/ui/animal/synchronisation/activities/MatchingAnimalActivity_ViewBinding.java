/*
 * Binds the activity's title, list and continue views by id onto its fields, and clears them again
 * on unbind.
 */
package lorrebex.com.compagnon.ui.animal.synchronisation.activities;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import lorrebex.com.compagnon.R;

public class MatchingAnimalActivity_ViewBinding implements Unbinder {
  private MatchingAnimalActivity target;

  public MatchingAnimalActivity_ViewBinding(MatchingAnimalActivity target) {
    // Without an explicit root, views are looked up in the window's decor view, so the content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public MatchingAnimalActivity_ViewBinding(MatchingAnimalActivity target, View source) {
    this.target = target;

    target.titre = Utils.findRequiredViewAsType(source, R.id.titre, "field 'titre'", TextView.class);
    target.liste = Utils.findRequiredViewAsType(source, R.id.liste, "field 'liste'", RecyclerView.class);
    // Each lookup is required: a missing view makes the binding fail with a message that names the
    // field.
    target.continuer = Utils.findRequiredView(source, R.id.continuer_button, "field 'continuer'");
  }

  @Override
  public void unbind() {
    MatchingAnimalActivity target = this.target;
    // A second unbind throws, because the first one clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titre = null;
    target.liste = null;
    target.continuer = null;
  }
}
