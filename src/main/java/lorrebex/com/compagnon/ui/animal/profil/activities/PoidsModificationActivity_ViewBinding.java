/*
 * Connects each view field of PoidsModificationActivity to the view with the matching layout id,
 * and clears the fields on unbind. Each lookup requires the view to exist and to have the expected
 * type; otherwise it fails with an exception naming the field, so a layout missing one of these
 * ids breaks binding.
 */
package lorrebex.com.compagnon.ui.animal.profil.activities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import lorrebex.com.compagnon.R;

public class PoidsModificationActivity_ViewBinding implements Unbinder {
  private PoidsModificationActivity target;

  public PoidsModificationActivity_ViewBinding(PoidsModificationActivity target) {
    // Searches from the window decor view, so setContentView must run before binding, as it does
    // in onCreate.
    this(target, target.getWindow().getDecorView());
  }

  public PoidsModificationActivity_ViewBinding(PoidsModificationActivity target, View source) {
    this.target = target;

    target.enregistrer = Utils.findRequiredViewAsType(source, R.id.carnet_medical_valider_modification, "field 'enregistrer'", TextView.class);
    target.supprimer = Utils.findRequiredViewAsType(source, R.id.bouton_carnet_medical_supprimer, "field 'supprimer'", Button.class);
    target.textDateChoisie = Utils.findRequiredViewAsType(source, R.id.carnet_medical_date_diagnostic, "field 'textDateChoisie'", TextView.class);
    target.detail = Utils.findRequiredViewAsType(source, R.id.carnet_medical_valeur_poids, "field 'detail'", EditText.class);
    target.listCause = Utils.findRequiredViewAsType(source, R.id.carnet_medical_cause, "field 'listCause'", Spinner.class);
    target.erreurDate = Utils.findRequiredViewAsType(source, R.id.erreur_date_creation_poids, "field 'erreurDate'", TextView.class);
    target.erreurPoids = Utils.findRequiredViewAsType(source, R.id.erreur_poids_creation_poids, "field 'erreurPoids'", TextView.class);
  }

  @Override
  public void unbind() {
    PoidsModificationActivity target = this.target;
    // A second unbind throws; target is cleared first, so this check catches any later call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the activity's references to its views.
    target.enregistrer = null;
    target.supprimer = null;
    target.textDateChoisie = null;
    target.detail = null;
    target.listCause = null;
    target.erreurDate = null;
    target.erreurPoids = null;
  }
}
