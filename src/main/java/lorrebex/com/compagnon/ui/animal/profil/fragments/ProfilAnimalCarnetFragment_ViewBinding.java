/*
 * Copies nine views from an inflated layout into the carnet fragment's fields, and clears them
 * again when the binding is released. The constructor looks up each view by its id in the source
 * view and checks its type, and it throws if a view is missing. The unbind method may run only
 * once for each binding, because a second call throws.
 */
package lorrebex.com.compagnon.ui.animal.profil.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import lorrebex.com.compagnon.R;

public class ProfilAnimalCarnetFragment_ViewBinding implements Unbinder {
  /**
   * This holds the fragment until unbind runs. A null value means the bindings have already been
   * cleared.
   */
  private ProfilAnimalCarnetFragment target;

  /**
   * The source view must be the inflated root that contains every id below. A single missing or
   * mistyped view stops the whole binding with an exception.
   */
  public ProfilAnimalCarnetFragment_ViewBinding(ProfilAnimalCarnetFragment target, View source) {
    this.target = target;

    target.listCarnetMedicalLayout = Utils.findRequiredViewAsType(source, R.id.list_carnet_medical_layout, "field 'listCarnetMedicalLayout'", LinearLayout.class);
    target.listItemCarnetMedicalLayout = Utils.findRequiredViewAsType(source, R.id.item_carnet_medical_layout, "field 'listItemCarnetMedicalLayout'", LinearLayout.class);
    target.listTraitementLayout = Utils.findRequiredViewAsType(source, R.id.list_traitement_layout, "field 'listTraitementLayout'", LinearLayout.class);
    target.listCarnetMedical = Utils.findRequiredViewAsType(source, R.id.list_carnet_medical, "field 'listCarnetMedical'", RecyclerView.class);
    target.titreContainerCarnetMedical = Utils.findRequiredViewAsType(source, R.id.titre_container_carnet_medical, "field 'titreContainerCarnetMedical'", RelativeLayout.class);
    target.listItemCarnetMedical = Utils.findRequiredViewAsType(source, R.id.item_carnet_medical, "field 'listItemCarnetMedical'", RecyclerView.class);
    target.titreCarnetMedical = Utils.findRequiredViewAsType(source, R.id.titre_carnet_medical, "field 'titreCarnetMedical'", TextView.class);
    target.iconTitreCarnetMedical = Utils.findRequiredViewAsType(source, R.id.icon_titre_carnet_medical, "field 'iconTitreCarnetMedical'", ImageView.class);
    target.listTraitement = Utils.findRequiredViewAsType(source, R.id.list_traitement, "field 'listTraitement'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local variable and the field is cleared first, so a second call to
    // unbind fails at the null check instead of clearing the fields twice.
    ProfilAnimalCarnetFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is nulled, so the fragment no longer holds views from a layout that has
    // been discarded.
    target.listCarnetMedicalLayout = null;
    target.listItemCarnetMedicalLayout = null;
    target.listTraitementLayout = null;
    target.listCarnetMedical = null;
    target.titreContainerCarnetMedical = null;
    target.listItemCarnetMedical = null;
    target.titreCarnetMedical = null;
    target.iconTitreCarnetMedical = null;
    target.listTraitement = null;
  }
}
