/*
 * Assigns the contacts fragment's seven annotated view fields from an inflated layout, and nulls
 * them out again on unbind. Each lookup checks both the id and the type, and throws when a view is
 * missing or mistyped. The unbind method may be called only once.
 */
package lorrebex.com.compagnon.ui.animal.profil.fragments;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import lorrebex.com.compagnon.R;

public class ProfilAnimalContactsFragment_ViewBinding implements Unbinder {
  /**
   * A null target means unbind has already run.
   */
  private ProfilAnimalContactsFragment target;

  /**
   * The source view must be the root inflated from the contacts layout, and it must contain all
   * seven ids. One bad id makes the constructor throw before the fragment sees any of its views.
   */
  public ProfilAnimalContactsFragment_ViewBinding(ProfilAnimalContactsFragment target,
      View source) {
    this.target = target;

    target.positionVeterinaireReferent = Utils.findRequiredViewAsType(source, R.id.icon_position_veterinaire_referent, "field 'positionVeterinaireReferent'", ImageButton.class);
    target.telephoneVeterinaireReferent = Utils.findRequiredViewAsType(source, R.id.icon_telephone_veterinaire_referent, "field 'telephoneVeterinaireReferent'", ImageButton.class);
    target.adresseVeterinaireReferent = Utils.findRequiredViewAsType(source, R.id.adresse_veterinaire_referent, "field 'adresseVeterinaireReferent'", TextView.class);
    target.nomVeterinaireReferent = Utils.findRequiredViewAsType(source, R.id.nom_veterinaire_referent, "field 'nomVeterinaireReferent'", TextView.class);
    target.containerVeterinaireReferentRenseigne = Utils.findRequiredViewAsType(source, R.id.container_veterinaire_referent_renseigne, "field 'containerVeterinaireReferentRenseigne'", LinearLayout.class);
    target.messageVeterinairePasRenseigne = Utils.findRequiredViewAsType(source, R.id.message_veterinaire_referent_pas_renseigne, "field 'messageVeterinairePasRenseigne'", TextView.class);
    target.containerContactsCles = Utils.findRequiredViewAsType(source, R.id.container_contacts_cles, "field 'containerContactsCles'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // The field is cleared before the views are, so any repeated call throws at the null check.
    ProfilAnimalContactsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each view lets the fragment outlive its layout without holding onto it.
    target.positionVeterinaireReferent = null;
    target.telephoneVeterinaireReferent = null;
    target.adresseVeterinaireReferent = null;
    target.nomVeterinaireReferent = null;
    target.containerVeterinaireReferentRenseigne = null;
    target.messageVeterinairePasRenseigne = null;
    target.containerContactsCles = null;
  }
}
