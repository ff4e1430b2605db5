/*
 * Looks up the save button and the text field of PositionPuceElecActivity in its view hierarchy,
 * stores them in the activity's fields, and sets those fields back to null on unbind.
 */
package lorrebex.com.compagnon.ui.animal.profil.activities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import lorrebex.com.compagnon.R;

public class PositionPuceElecActivity_ViewBinding implements Unbinder {
  private PositionPuceElecActivity target;

  /**
   * Uses the activity's whole window decor view as the search root, so setContentView must have
   * run before this constructor.
   */
  public PositionPuceElecActivity_ViewBinding(PositionPuceElecActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PositionPuceElecActivity_ViewBinding(PositionPuceElecActivity target, View source) {
    this.target = target;

    // If the id is missing or the view has another type, the lookup throws an exception that
    // quotes the field name given here.
    target.enregistrer = Utils.findRequiredViewAsType(source, R.id.bouton_profil_animal_enregistrer_position_puce_elec, "field 'enregistrer'", Button.class);
    target.positionPuceElec = Utils.findRequiredViewAsType(source, R.id.edit_profil_animal_position_puce_elec, "field 'positionPuceElec'", EditText.class);
  }

  @Override
  public void unbind() {
    PositionPuceElecActivity target = this.target;
    // The binding is single-use: target is cleared first, so a second unbind call throws instead
    // of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.enregistrer = null;
    target.positionPuceElec = null;
  }
}
