/*
 * Looks up fifteen views by resource id and stores each one in a field of the ActeCreationActivity
 * it is given, then clears those same fields on unbind. The one-argument constructor searches the
 * window's decor view, so it only finds views once the activity's content is in place. After
 * unbind, the binder holds no reference to the activity, and a second unbind throws.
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

import lorrebex.com.compagnon.R;

public class ActeCreationActivity_ViewBinding implements Unbinder {
  /**
   * Set only until unbind; unbind checks it for null to detect a second call.
   */
  private ActeCreationActivity target;

  public ActeCreationActivity_ViewBinding(ActeCreationActivity target) {
    // Uses the decor view as the search root, so every id below must be somewhere in the
    // activity's whole view tree.
    this(target, target.getWindow().getDecorView());
  }

  public ActeCreationActivity_ViewBinding(ActeCreationActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception that names the field if the id is missing or the view is
    // not of the given class. The quoted string is used only in that message.
    target.listCause = Utils.findRequiredViewAsType(source, R.id.carnet_medical_cause, "field 'listCause'", Spinner.class);
    target.listType = Utils.findRequiredViewAsType(source, R.id.carnet_medical_type, "field 'listType'", Spinner.class);
    // The container ids differ from the spinner ids above, so type and cause refer to the
    // RelativeLayouts rather than to the spinners.
    target.type = Utils.findRequiredViewAsType(source, R.id.container_carnet_medical_type, "field 'type'", RelativeLayout.class);
    target.cause = Utils.findRequiredViewAsType(source, R.id.container_carnet_medical_cause, "field 'cause'", RelativeLayout.class);
    target.titreItem = Utils.findRequiredViewAsType(source, R.id.carnet_medical_nom_element, "field 'titreItem'", EditText.class);
    target.notes = Utils.findRequiredViewAsType(source, R.id.carnet_medical_notes, "field 'notes'", EditText.class);
    target.marque = Utils.findRequiredViewAsType(source, R.id.carnet_medical_marque, "field 'marque'", EditText.class);
    target.enregistrer = Utils.findRequiredViewAsType(source, R.id.bouton_carnet_medical_enregistrer, "field 'enregistrer'", Button.class);
    target.textDateChoisie = Utils.findRequiredViewAsType(source, R.id.carnet_medical_date_diagnostic, "field 'textDateChoisie'", EditText.class);
    target.titrePage = Utils.findRequiredViewAsType(source, R.id.titre_page, "field 'titrePage'", TextView.class);
    // ajouterDocuments is bound as an EditText, so changing that layout view to another widget
    // class would make this lookup fail.
    target.ajouterDocuments = Utils.findRequiredViewAsType(source, R.id.ajouter_documents, "field 'ajouterDocuments'", EditText.class);
    target.titreCauseSpecifique = Utils.findRequiredViewAsType(source, R.id.titre_cause_specifique, "field 'titreCauseSpecifique'", TextView.class);
    target.erreurDate = Utils.findRequiredViewAsType(source, R.id.erreur_date_creation_acte, "field 'erreurDate'", TextView.class);
    target.erreurNom = Utils.findRequiredViewAsType(source, R.id.erreur_nom_creation_acte, "field 'erreurNom'", TextView.class);
    target.infoAucuneCause = Utils.findRequiredViewAsType(source, R.id.carnet_medical_cause_info_text_view, "field 'infoAucuneCause'", TextView.class);
  }

  @Override
  public void unbind() {
    ActeCreationActivity target = this.target;
    // A repeated unbind throws instead of quietly clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the reference here is what makes the check above catch any later call.
    this.target = null;

    // Every field the constructor set is cleared here. A field added to the constructor must also
    // be nulled here, or the activity keeps a reference to its old view.
    target.listCause = null;
    target.listType = null;
    target.type = null;
    target.cause = null;
    target.titreItem = null;
    target.notes = null;
    target.marque = null;
    target.enregistrer = null;
    target.textDateChoisie = null;
    target.titrePage = null;
    target.ajouterDocuments = null;
    target.titreCauseSpecifique = null;
    target.erreurDate = null;
    target.erreurNom = null;
    target.infoAucuneCause = null;
  }
}
