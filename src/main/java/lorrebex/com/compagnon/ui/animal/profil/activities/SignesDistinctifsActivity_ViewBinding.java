/*
 * Binds the save button and the text field of SignesDistinctifsActivity from its view hierarchy,
 * and nulls both fields on unbind.
 */
package lorrebex.com.compagnon.ui.animal.profil.activities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import lorrebex.com.compagnon.R;

public class SignesDistinctifsActivity_ViewBinding implements Unbinder {
  private SignesDistinctifsActivity target;

  /**
   * Looks up views from the decor view, so the activity's layout must already be set.
   */
  public SignesDistinctifsActivity_ViewBinding(SignesDistinctifsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SignesDistinctifsActivity_ViewBinding(SignesDistinctifsActivity target, View source) {
    this.target = target;

    // Throws with the quoted field name if the id is absent or the view is not a Button.
    target.enregistrer = Utils.findRequiredViewAsType(source, R.id.bouton_profil_animal_enregistrer_signes, "field 'enregistrer'", Button.class);
    target.signes = Utils.findRequiredViewAsType(source, R.id.edit_profil_animal_signes_distinctifs, "field 'signes'", EditText.class);
  }

  @Override
  public void unbind() {
    SignesDistinctifsActivity target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.enregistrer = null;
    target.signes = null;
  }
}
