/*
 * Binds the retour view of DemandeDeRemboursementSuccessActivity to retourButton, using the
 * window's decor view as root when no source is given, and nulls the field on unbind.
 */
package lorrebex.com.compagnon.ui.animal.assurance.activities;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import lorrebex.com.compagnon.R;

public class DemandeDeRemboursementSuccessActivity_ViewBinding implements Unbinder {
  private DemandeDeRemboursementSuccessActivity target;

  public DemandeDeRemboursementSuccessActivity_ViewBinding(DemandeDeRemboursementSuccessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DemandeDeRemboursementSuccessActivity_ViewBinding(DemandeDeRemboursementSuccessActivity target,
      View source) {
    this.target = target;

    target.retourButton = Utils.findRequiredViewAsType(source, R.id.retour, "field 'retourButton'", TextView.class);
  }

  @Override
  public void unbind() {
    DemandeDeRemboursementSuccessActivity target = this.target;
    // Nulling target first makes a repeated unbind throw instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.retourButton = null;
  }
}
