/*
 * Binds the save button and the text field of PuceElectroniqueActivity from its view hierarchy,
 * and nulls both fields again on unbind.
 */
package lorrebex.com.compagnon.ui.animal.profil.activities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import lorrebex.com.compagnon.R;

public class PuceElectroniqueActivity_ViewBinding implements Unbinder {
  private PuceElectroniqueActivity target;

  /**
   * The decor view is used as the root, so the activity's content view must already be set.
   */
  public PuceElectroniqueActivity_ViewBinding(PuceElectroniqueActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PuceElectroniqueActivity_ViewBinding(PuceElectroniqueActivity target, View source) {
    this.target = target;

    // Throws an exception naming 'enregistrer' if this id is absent from the layout or is not a
    // Button.
    target.enregistrer = Utils.findRequiredViewAsType(source, R.id.bouton_profil_animal_enregistrer_puce_elec, "field 'enregistrer'", Button.class);
    target.puceElectronique = Utils.findRequiredViewAsType(source, R.id.edit_profil_animal_puce_electronique, "field 'puceElectronique'", EditText.class);
  }

  @Override
  public void unbind() {
    PuceElectroniqueActivity target = this.target;
    // Nulling target before the fields means a repeated unbind fails fast instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.enregistrer = null;
    target.puceElectronique = null;
  }
}
