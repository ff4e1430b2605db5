/*
 * Finds each view CauseCreationActivity needs in its layout and stores it in the matching field of
 * that activity, then clears those fields again when unbind is called. The one-argument
 * constructor searches from the activity window's decor view and hands off to the two-argument
 * one, so the content view must be set before binding. unbind works once per instance; after it,
 * every view field listed here is null on the activity.
 */
package lorrebex.com.compagnon.ui.animal.profil.activities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;

import lorrebex.com.compagnon.R;

public class CauseCreationActivity_ViewBinding implements Unbinder {
  /**
   * Kept only until unbind; a null here is how a repeated unbind is detected.
   */
  private CauseCreationActivity target;

  public CauseCreationActivity_ViewBinding(CauseCreationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CauseCreationActivity_ViewBinding(CauseCreationActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is not in the view tree or the
    // view is not of the given class. A layout change that removes or retypes any of these ids
    // therefore fails when the screen is created, not later on use.
    target.titrePage = Utils.findRequiredViewAsType(source, R.id.titre_page, "field 'titrePage'", TextView.class);
    target.listType = Utils.findRequiredViewAsType(source, R.id.carnet_medical_type, "field 'listType'", Spinner.class);
    target.containerType = Utils.findRequiredViewAsType(source, R.id.container_carnet_medical_type, "field 'containerType'", RelativeLayout.class);
    target.notes = Utils.findRequiredViewAsType(source, R.id.carnet_medical_notes, "field 'notes'", EditText.class);
    target.textDateChoisie = Utils.findRequiredViewAsType(source, R.id.carnet_medical_date_diagnostic, "field 'textDateChoisie'", EditText.class);
    target.titreItem = Utils.findRequiredViewAsType(source, R.id.carnet_medical_nom_element, "field 'titreItem'", EditText.class);
    target.enregistrer = Utils.findRequiredViewAsType(source, R.id.bouton_carnet_medical_enregistrer, "field 'enregistrer'", Button.class);
    target.erreurDate = Utils.findRequiredViewAsType(source, R.id.erreur_date_creation_cause, "field 'erreurDate'", TextView.class);
    target.erreurNom = Utils.findRequiredViewAsType(source, R.id.erreur_nom_creation_cause, "field 'erreurNom'", TextView.class);
    target.containterDateMaladieAllergie = Utils.findRequiredViewAsType(source, R.id.container_date_maladie_allergie, "field 'containterDateMaladieAllergie'", TextInputLayout.class);
    target.containterDateAccident = Utils.findRequiredViewAsType(source, R.id.container_date_accident, "field 'containterDateAccident'", TextInputLayout.class);
    target.dateAccident = Utils.findRequiredViewAsType(source, R.id.carnet_medical_date_accident, "field 'dateAccident'", EditText.class);
    target.erreurDateAccident = Utils.findRequiredViewAsType(source, R.id.erreur_date_creation_cause_accident, "field 'erreurDateAccident'", TextView.class);
  }

  @Override
  public void unbind() {
    CauseCreationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later call stops at the check above instead of nulling the
    // fields again.
    this.target = null;

    target.titrePage = null;
    target.listType = null;
    target.containerType = null;
    target.notes = null;
    target.textDateChoisie = null;
    target.titreItem = null;
    target.enregistrer = null;
    target.erreurDate = null;
    target.erreurNom = null;
    target.containterDateMaladieAllergie = null;
    target.containterDateAccident = null;
    target.dateAccident = null;
    target.erreurDateAccident = null;
  }
}
