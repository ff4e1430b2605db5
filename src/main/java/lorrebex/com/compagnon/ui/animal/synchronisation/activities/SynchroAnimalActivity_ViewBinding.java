/*
 * Connects SynchroAnimalActivity's annotated fields to their views. The constructors look up each
 * id under the given root, defaulting to the window's decor view, and fail when a view is missing
 * or of the wrong type; unbind clears every field.
 */
package lorrebex.com.compagnon.ui.animal.synchronisation.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import lorrebex.com.compagnon.R;

public class SynchroAnimalActivity_ViewBinding implements Unbinder {
  private SynchroAnimalActivity target;

  public SynchroAnimalActivity_ViewBinding(SynchroAnimalActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SynchroAnimalActivity_ViewBinding(SynchroAnimalActivity target, View source) {
    this.target = target;

    // The quoted field name is used only in the error message raised when the id is absent.
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.type = Utils.findRequiredViewAsType(source, R.id.type, "field 'type'", TextView.class);
    target.nom = Utils.findRequiredViewAsType(source, R.id.nom, "field 'nom'", TextView.class);
    target.naissance = Utils.findRequiredViewAsType(source, R.id.naissance, "field 'naissance'", TextView.class);
    target.race = Utils.findRequiredViewAsType(source, R.id.race, "field 'race'", TextView.class);
    target.assure = Utils.findRequiredViewAsType(source, R.id.assure, "field 'assure'", TextView.class);
    // Both buttons are kept as plain Views, so no type check is made for them.
    target.ouiButton = Utils.findRequiredView(source, R.id.oui, "field 'ouiButton'");
    target.nonButton = Utils.findRequiredView(source, R.id.non, "field 'nonButton'");
    target.textMatching = Utils.findRequiredViewAsType(source, R.id.text_matching_synchro, "field 'textMatching'", TextView.class);
  }

  @Override
  public void unbind() {
    SynchroAnimalActivity target = this.target;
    // A second unbind call fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references lets the activity's views be collected after unbinding. The fields
    // stay null until bound again.
    target.image = null;
    target.type = null;
    target.nom = null;
    target.naissance = null;
    target.race = null;
    target.assure = null;
    target.ouiButton = null;
    target.nonButton = null;
    target.textMatching = null;
  }
}
