/*
 * Binds the annotated view fields of FormulesActivity to views found by id, and clears them again
 * on unbind. The one-argument constructor uses the activity window's decor view as the lookup
 * root, so the content view must already be set. Each field gets a required, type-checked lookup,
 * and the field description is used in the error if the view is missing or of the wrong type.
 * unbind releases the target and every field, and a second call throws.
 */
package lorrebex.com.compagnon.ui.animal.assurance.activities;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import lorrebex.com.compagnon.R;

public class FormulesActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while the bindings are active; set to null by unbind to mark them cleared.
   */
  private FormulesActivity target;

  public FormulesActivity_ViewBinding(FormulesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FormulesActivity_ViewBinding(FormulesActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the field when the id is absent or the
    // view is not of the requested class.
    target.listeAnimaux = Utils.findRequiredViewAsType(source, R.id.liste_animaux, "field 'listeAnimaux'", RecyclerView.class);
    target.demanderRemboursement = Utils.findRequiredViewAsType(source, R.id.demander_remboursement, "field 'demanderRemboursement'", TextView.class);
    target.telephone = Utils.findRequiredViewAsType(source, R.id.tel, "field 'telephone'", TextView.class);
    target.aucunAnimal = Utils.findRequiredViewAsType(source, R.id.text_view_assurance_aucun_animal, "field 'aucunAnimal'", TextView.class);
    target.demanderRemboursementDisable = Utils.findRequiredViewAsType(source, R.id.demander_remboursement_disable, "field 'demanderRemboursementDisable'", TextView.class);
  }

  @Override
  public void unbind() {
    FormulesActivity target = this.target;
    // A second unbind is rejected instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The bound view fields are nulled so the activity no longer holds references to its views.
    target.listeAnimaux = null;
    target.demanderRemboursement = null;
    target.telephone = null;
    target.aucunAnimal = null;
    target.demanderRemboursementDisable = null;
  }
}
