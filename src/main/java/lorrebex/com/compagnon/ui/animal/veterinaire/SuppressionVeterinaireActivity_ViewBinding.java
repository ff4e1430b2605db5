/*
 * Fills the activity's two Button fields by looking up their ids in a view tree, and clears them
 * again on unbind; a lookup throws if the id is absent or the view is not a Button.
 */
package lorrebex.com.compagnon.ui.animal.veterinaire;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import lorrebex.com.compagnon.R;

public class SuppressionVeterinaireActivity_ViewBinding implements Unbinder {
  private SuppressionVeterinaireActivity target;

  public SuppressionVeterinaireActivity_ViewBinding(SuppressionVeterinaireActivity target) {
    // With no explicit root given, the activity window's whole decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public SuppressionVeterinaireActivity_ViewBinding(SuppressionVeterinaireActivity target,
      View source) {
    this.target = target;

    target.supprimerVeterinaire = Utils.findRequiredViewAsType(source, R.id.bouton_suppression, "field 'supprimerVeterinaire'", Button.class);
    target.annulerVeterinaire = Utils.findRequiredViewAsType(source, R.id.bouton_annulation, "field 'annulerVeterinaire'", Button.class);
  }

  @Override
  public void unbind() {
    SuppressionVeterinaireActivity target = this.target;
    // Unbinding works only once: target is nulled just below, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.supprimerVeterinaire = null;
    target.annulerVeterinaire = null;
  }
}
