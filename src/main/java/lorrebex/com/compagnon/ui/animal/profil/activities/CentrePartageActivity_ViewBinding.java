/*
 * Butter Knife binding for CentrePartageActivity: it looks up each annotated view by its id in a
 * root view and assigns it to the activity field after checking the type. The one-argument
 * constructor uses the window's decor view as that root. Utils.findRequiredViewAsType throws if a
 * view is missing or has the wrong type, naming the field in the message. unbind sets every bound
 * field to null and detaches the target.
 */
package lorrebex.com.compagnon.ui.animal.profil.activities;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import lorrebex.com.compagnon.R;
import lorrebex.com.compagnon.utils.libs.PagerContainer;

public class CentrePartageActivity_ViewBinding implements Unbinder {
  private CentrePartageActivity target;

  public CentrePartageActivity_ViewBinding(CentrePartageActivity target) {
    // The decor view covers the whole window, so every id in the inflated layout can be found from
    // it.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * All nine lookups run at construction, so the layout must already be set; otherwise the first
   * required view fails.
   */
  public CentrePartageActivity_ViewBinding(CentrePartageActivity target, View source) {
    this.target = target;

    target.creerNouveauPartage = Utils.findRequiredViewAsType(source, R.id.button_creer_nouveau_partage, "field 'creerNouveauPartage'", Button.class);
    target.listAnimauxPartageEnCoursView = Utils.findRequiredViewAsType(source, R.id.centre_partage_list_animaux_en_cours, "field 'listAnimauxPartageEnCoursView'", RecyclerView.class);
    target.pagerContainer = Utils.findRequiredViewAsType(source, R.id.pager_container_animaux, "field 'pagerContainer'", PagerContainer.class);
    target.accepterPartage = Utils.findRequiredViewAsType(source, R.id.centre_partage_accepter, "field 'accepterPartage'", Button.class);
    target.refuserPartage = Utils.findRequiredViewAsType(source, R.id.centre_partage_refuser, "field 'refuserPartage'", Button.class);
    target.nbrAnimauxEnAttenteValidation = Utils.findRequiredViewAsType(source, R.id.text_view_nbr_animaux_en_attente_validation, "field 'nbrAnimauxEnAttenteValidation'", TextView.class);
    target.nbrAnimauxPartagesEncours = Utils.findRequiredViewAsType(source, R.id.text_view_nbr_animaux_partages_en_cours, "field 'nbrAnimauxPartagesEncours'", TextView.class);
    target.descriptionProprietairePartage = Utils.findRequiredViewAsType(source, R.id.description_proprietaire_partage, "field 'descriptionProprietairePartage'", TextView.class);
    target.containerViewPagerPlusDescriptionProprietairePartage = Utils.findRequiredViewAsType(source, R.id.container_view_pager_plus_description_proprietaire_partage, "field 'containerViewPagerPlusDescriptionProprietairePartage'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    CentrePartageActivity target = this.target;
    // A second call to unbind throws, because the target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so any later call fails fast through the check
    // above.
    this.target = null;

    target.creerNouveauPartage = null;
    target.listAnimauxPartageEnCoursView = null;
    target.pagerContainer = null;
    target.accepterPartage = null;
    target.refuserPartage = null;
    target.nbrAnimauxEnAttenteValidation = null;
    target.nbrAnimauxPartagesEncours = null;
    target.descriptionProprietairePartage = null;
    target.containerViewPagerPlusDescriptionProprietairePartage = null;
  }
}
