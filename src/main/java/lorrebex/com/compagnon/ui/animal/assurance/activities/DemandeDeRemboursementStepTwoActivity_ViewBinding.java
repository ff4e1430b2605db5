/*
 * Binds the seven annotated view fields of DemandeDeRemboursementStepTwoActivity to the views with
 * matching ids and nulls them on unbind; ButterKnife.bind(this) in the activity finds this class
 * by its name.
 */
package lorrebex.com.compagnon.ui.animal.assurance.activities;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import lorrebex.com.compagnon.R;

public class DemandeDeRemboursementStepTwoActivity_ViewBinding implements Unbinder {
  private DemandeDeRemboursementStepTwoActivity target;

  /**
   * Uses the window's decor view as the search root, so the content view must already be set.
   */
  public DemandeDeRemboursementStepTwoActivity_ViewBinding(DemandeDeRemboursementStepTwoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DemandeDeRemboursementStepTwoActivity_ViewBinding(DemandeDeRemboursementStepTwoActivity target,
      View source) {
    this.target = target;

    // Fields declared as plain View use findRequiredView, which checks only that the view exists;
    // the typed lookups also fail if the view is not an ImageView or ImageButton.
    target.miniatureContainer = Utils.findRequiredView(source, R.id.miniature_container, "field 'miniatureContainer'");
    target.miniature = Utils.findRequiredViewAsType(source, R.id.miniature, "field 'miniature'", ImageView.class);
    target.miniatureDelete = Utils.findRequiredViewAsType(source, R.id.delete_miniature, "field 'miniatureDelete'", ImageButton.class);
    target.buttonContainer = Utils.findRequiredView(source, R.id.buttonContainer, "field 'buttonContainer'");
    target.continuer = Utils.findRequiredView(source, R.id.continuer, "field 'continuer'");
    target.continuerDisable = Utils.findRequiredView(source, R.id.continuer_disable, "field 'continuerDisable'");
    target.photo = Utils.findRequiredViewAsType(source, R.id.photo, "field 'photo'", ImageView.class);
  }

  @Override
  public void unbind() {
    DemandeDeRemboursementStepTwoActivity target = this.target;
    // target is cleared before the fields, so a second unbind throws; afterwards the activity's
    // view fields are null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.miniatureContainer = null;
    target.miniature = null;
    target.miniatureDelete = null;
    target.buttonContainer = null;
    target.continuer = null;
    target.continuerDisable = null;
    target.photo = null;
  }
}
