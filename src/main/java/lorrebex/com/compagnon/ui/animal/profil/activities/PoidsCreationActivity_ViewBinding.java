/*
 * Connects each view field of PoidsCreationActivity to the view with the matching layout id, and
 * clears the fields again on unbind. Each lookup requires the view to exist and to have the
 * expected type; otherwise it fails with an exception naming the field.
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

public class PoidsCreationActivity_ViewBinding implements Unbinder {
  private PoidsCreationActivity target;

  public PoidsCreationActivity_ViewBinding(PoidsCreationActivity target) {
    // Uses the window decor view as the search root, so the content view must already be set;
    // onCreate calls setContentView before binding.
    this(target, target.getWindow().getDecorView());
  }

  public PoidsCreationActivity_ViewBinding(PoidsCreationActivity target, View source) {
    this.target = target;

    target.valeurPoids = Utils.findRequiredViewAsType(source, R.id.carnet_medical_valeur_poids, "field 'valeurPoids'", EditText.class);
    target.listCause = Utils.findRequiredViewAsType(source, R.id.carnet_medical_cause, "field 'listCause'", Spinner.class);
    target.enregistrer = Utils.findRequiredViewAsType(source, R.id.bouton_carnet_medical_enregistrer, "field 'enregistrer'", Button.class);
    target.textDateChoisie = Utils.findRequiredViewAsType(source, R.id.carnet_medical_date_diagnostic, "field 'textDateChoisie'", EditText.class);
    target.erreurDate = Utils.findRequiredViewAsType(source, R.id.erreur_date_creation_poids, "field 'erreurDate'", TextView.class);
    target.erreurPoids = Utils.findRequiredViewAsType(source, R.id.erreur_poids_creation_poids, "field 'erreurPoids'", TextView.class);
    target.aucuneCauseInfo = Utils.findRequiredViewAsType(source, R.id.carnet_medical_cause_info_text_view, "field 'aucuneCauseInfo'", TextView.class);
  }

  @Override
  public void unbind() {
    PoidsCreationActivity target = this.target;
    // A second unbind throws rather than doing nothing; clearing target first is what makes this
    // check work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.valeurPoids = null;
    target.listCause = null;
    target.enregistrer = null;
    target.textDateChoisie = null;
    target.erreurDate = null;
    target.erreurPoids = null;
    target.aucuneCauseInfo = null;
  }
}
