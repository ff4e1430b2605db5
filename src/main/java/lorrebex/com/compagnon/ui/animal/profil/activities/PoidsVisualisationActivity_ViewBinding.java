/*
 * Connects the four text fields of PoidsVisualisationActivity to the views with the matching
 * layout ids, and clears them on unbind. A missing view, or one of the wrong type, makes binding
 * fail with an exception naming the field.
 */
package lorrebex.com.compagnon.ui.animal.profil.activities;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import lorrebex.com.compagnon.R;

public class PoidsVisualisationActivity_ViewBinding implements Unbinder {
  private PoidsVisualisationActivity target;

  public PoidsVisualisationActivity_ViewBinding(PoidsVisualisationActivity target) {
    // The decor view is the search root, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public PoidsVisualisationActivity_ViewBinding(PoidsVisualisationActivity target, View source) {
    this.target = target;

    target.dateDiagnostic = Utils.findRequiredViewAsType(source, R.id.date_diagnostic, "field 'dateDiagnostic'", TextView.class);
    target.modifierItemSpecifique = Utils.findRequiredViewAsType(source, R.id.modifier_item_specifique, "field 'modifierItemSpecifique'", TextView.class);
    target.resultCause = Utils.findRequiredViewAsType(source, R.id.carnet_medical_cause, "field 'resultCause'", TextView.class);
    target.valeurPoids = Utils.findRequiredViewAsType(source, R.id.carnet_medical_detail, "field 'valeurPoids'", TextView.class);
  }

  @Override
  public void unbind() {
    PoidsVisualisationActivity target = this.target;
    // Calling unbind twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dateDiagnostic = null;
    target.modifierItemSpecifique = null;
    target.resultCause = null;
    target.valeurPoids = null;
  }
}
