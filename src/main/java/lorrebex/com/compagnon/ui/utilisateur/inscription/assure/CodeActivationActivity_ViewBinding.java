/*
 * Fills CodeActivationActivity's eight view fields from the layout by id and clears them again on
 * unbind. It sets no listeners; the activity attaches its own in onCreate. The one-argument
 * constructor searches the window's decor view, so setContentView must have run first, as in
 * onCreate before ButterKnife.bind(this).
 */
package lorrebex.com.compagnon.ui.utilisateur.inscription.assure;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import lorrebex.com.compagnon.R;

public class CodeActivationActivity_ViewBinding implements Unbinder {
  private CodeActivationActivity target;

  public CodeActivationActivity_ViewBinding(CodeActivationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CodeActivationActivity_ViewBinding(CodeActivationActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing from the layout or the
    // view has a different type.
    target.non = Utils.findRequiredViewAsType(source, R.id.code_activation_non, "field 'non'", Button.class);
    target.oui = Utils.findRequiredViewAsType(source, R.id.code_activation_oui, "field 'oui'", Button.class);
    target.containerBoutonYesNo = Utils.findRequiredViewAsType(source, R.id.code_activation_container_bouton_yes_no, "field 'containerBoutonYesNo'", LinearLayout.class);
    target.ecran2CodeActivation = Utils.findRequiredViewAsType(source, R.id.ecran2_code_activation, "field 'ecran2CodeActivation'", LinearLayout.class);
    target.ecran3CodeActivation = Utils.findRequiredViewAsType(source, R.id.ecran3_code_activation, "field 'ecran3CodeActivation'", LinearLayout.class);
    target.recevoirCodeActivation = Utils.findRequiredViewAsType(source, R.id.bouton_code_activation, "field 'recevoirCodeActivation'", Button.class);
    target.titrePage = Utils.findRequiredViewAsType(source, R.id.titre_page, "field 'titrePage'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.code_activation_description, "field 'description'", TextView.class);
  }

  @Override
  public void unbind() {
    CodeActivationActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind these fields are null, so any later click handler that reads them throws
    // NullPointerException.
    target.non = null;
    target.oui = null;
    target.containerBoutonYesNo = null;
    target.ecran2CodeActivation = null;
    target.ecran3CodeActivation = null;
    target.recevoirCodeActivation = null;
    target.titrePage = null;
    target.description = null;
  }
}
