/*
 * Butter Knife binding for CouleurActivity: it finds the colour field and the save button by id in
 * the root view and assigns them to the activity. The one-argument constructor uses the decor view
 * as that root. Each lookup throws if the view is absent or has the wrong type.
 */
package lorrebex.com.compagnon.ui.animal.profil.activities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import lorrebex.com.compagnon.R;

public class CouleurActivity_ViewBinding implements Unbinder {
  private CouleurActivity target;

  public CouleurActivity_ViewBinding(CouleurActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CouleurActivity_ViewBinding(CouleurActivity target, View source) {
    this.target = target;

    target.couleur = Utils.findRequiredViewAsType(source, R.id.edit_profil_animal_couleur, "field 'couleur'", EditText.class);
    target.enregistrer = Utils.findRequiredViewAsType(source, R.id.bouton_profil_animal_enregistrer_couleur, "field 'enregistrer'", Button.class);
  }

  @Override
  public void unbind() {
    CouleurActivity target = this.target;
    // A repeated unbind throws, because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.couleur = null;
    target.enregistrer = null;
  }
}
