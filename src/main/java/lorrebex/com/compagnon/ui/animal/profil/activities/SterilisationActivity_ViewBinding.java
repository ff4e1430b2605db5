/*
 * Binds the two radio buttons, their RadioGroup and the save button of SterilisationActivity, and
 * nulls all four on unbind.
 */
package lorrebex.com.compagnon.ui.animal.profil.activities;

import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import lorrebex.com.compagnon.R;

public class SterilisationActivity_ViewBinding implements Unbinder {
  private SterilisationActivity target;

  /**
   * Uses the decor view as the root, so setContentView must have run first.
   */
  public SterilisationActivity_ViewBinding(SterilisationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SterilisationActivity_ViewBinding(SterilisationActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception quoting the field name if the id is missing or has another
    // view type.
    target.sterilisationOui = Utils.findRequiredViewAsType(source, R.id.sterilisation_oui, "field 'sterilisationOui'", RadioButton.class);
    target.sterilisationNon = Utils.findRequiredViewAsType(source, R.id.sterilisation_non, "field 'sterilisationNon'", RadioButton.class);
    // The group is bound as well as its buttons, although SterilisationActivity reads the buttons'
    // checked state directly.
    target.sterilisation = Utils.findRequiredViewAsType(source, R.id.radio_group_sterilisation, "field 'sterilisation'", RadioGroup.class);
    target.enregistrer = Utils.findRequiredViewAsType(source, R.id.bouton_profil_animal_enregistrer_sterilisation, "field 'enregistrer'", Button.class);
  }

  @Override
  public void unbind() {
    SterilisationActivity target = this.target;
    // Clearing target first makes a repeated unbind throw instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // These four assignments mirror the constructor; a binding added or removed there must also be
    // changed here.
    target.sterilisationOui = null;
    target.sterilisationNon = null;
    target.sterilisation = null;
    target.enregistrer = null;
  }
}
