/*
 * Looks up the menu screen's views under a root view and stores them in the package-visible fields
 * of a MenusActivity, then nulls those same fields again in unbind. Each lookup goes through
 * ButterKnife's Utils, which throws an IllegalStateException naming the field when an id is absent
 * or the view has another type. Binding must follow setContentView, and unbind works once per
 * binding.
 */
package lorrebex.com.compagnon.ui.menus;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.navigation.NavigationView;

import lorrebex.com.compagnon.R;

public class MenusActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; unbind resets it to null, which is how a repeated unbind
   * is detected.
   */
  private MenusActivity target;

  /**
   * Searches from the window's decor view, so the views are found only once the activity's content
   * view has been set.
   */
  public MenusActivity_ViewBinding(MenusActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Accepts any root view; every id below must exist under it, or construction stops at the first
   * one that is missing.
   */
  public MenusActivity_ViewBinding(MenusActivity target, View source) {
    this.target = target;

    // The quoted text only feeds the exception message, so a missing drawer_layout is reported as
    // field 'drawerLayout'.
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    target.navigationView = Utils.findRequiredViewAsType(source, R.id.navigation_view, "field 'navigationView'", NavigationView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // holderView and contentView are fetched without a type check and stay plain Views, so any
    // view class is accepted for these two ids.
    target.holderView = Utils.findRequiredView(source, R.id.holder, "field 'holderView'");
    target.contentView = Utils.findRequiredView(source, R.id.content, "field 'contentView'");
    target.burgerMainView = Utils.findRequiredViewAsType(source, R.id.burger_main_content, "field 'burgerMainView'", LinearLayout.class);
    target.tabBar = Utils.findRequiredViewAsType(source, R.id.tabbar_content, "field 'tabBar'", LinearLayout.class);
    target.ongletProfile = Utils.findRequiredViewAsType(source, R.id.onglet_profile, "field 'ongletProfile'", LinearLayout.class);
    // ongletNews is expected as a RelativeLayout while the other tab containers are checked as
    // LinearLayout, so a change of view kind in the layout must be matched here.
    target.ongletNews = Utils.findRequiredViewAsType(source, R.id.onglet_news, "field 'ongletNews'", RelativeLayout.class);
    target.nbrNewArticles = Utils.findRequiredViewAsType(source, R.id.textview_nbr_new_articles, "field 'nbrNewArticles'", TextView.class);
    target.ongletUrgence = Utils.findRequiredViewAsType(source, R.id.onglet_urgence, "field 'ongletUrgence'", LinearLayout.class);
    target.ongletVeterinaire = Utils.findRequiredViewAsType(source, R.id.onglet_veterinaire, "field 'ongletVeterinaire'", LinearLayout.class);
    target.ongletAssurance = Utils.findRequiredViewAsType(source, R.id.onglet_assurance, "field 'ongletAssurance'", LinearLayout.class);
    target.banniereMenu = Utils.findRequiredViewAsType(source, R.id.banniere_menu, "field 'banniereMenu'", LinearLayout.class);
    target.centrePartage = Utils.findRequiredViewAsType(source, R.id.image_button_centre_partage, "field 'centrePartage'", ImageButton.class);
    target.nbrNewPartage = Utils.findRequiredViewAsType(source, R.id.text_view_nbr_new_partage, "field 'nbrNewPartage'", TextView.class);
    // Each tab's image and text are bound as a pair, checked as ImageView and TextView.
    target.ongletProfilImage = Utils.findRequiredViewAsType(source, R.id.image_onglet_profil, "field 'ongletProfilImage'", ImageView.class);
    target.ongletProfilText = Utils.findRequiredViewAsType(source, R.id.textview_onglet_profil, "field 'ongletProfilText'", TextView.class);
    target.ongletNewsImage = Utils.findRequiredViewAsType(source, R.id.image_onglet_news, "field 'ongletNewsImage'", ImageView.class);
    target.ongletNewsText = Utils.findRequiredViewAsType(source, R.id.textview_onglet_news, "field 'ongletNewsText'", TextView.class);
    target.ongletAssuranceImage = Utils.findRequiredViewAsType(source, R.id.image_onglet_assurance, "field 'ongletAssuranceImage'", ImageView.class);
    target.ongletAssuranceText = Utils.findRequiredViewAsType(source, R.id.textview_onglet_assurance, "field 'ongletAssuranceText'", TextView.class);
    target.ongletUrgenceImage = Utils.findRequiredViewAsType(source, R.id.image_onglet_urgence, "field 'ongletUrgenceImage'", ImageView.class);
    target.ongletUrgenceText = Utils.findRequiredViewAsType(source, R.id.textview_onglet_urgence, "field 'ongletUrgenceText'", TextView.class);
    target.ongletVeterinaireImage = Utils.findRequiredViewAsType(source, R.id.image_onglet_veterinaire, "field 'ongletVeterinaireImage'", ImageView.class);
    target.ongletVeterinaireText = Utils.findRequiredViewAsType(source, R.id.textview_onglet_veterinaire, "field 'ongletVeterinaireText'", TextView.class);
  }

  @Override
  public void unbind() {
    // Read into a local first so the fields below can still be reached after this.target is
    // dropped.
    MenusActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later unbind on this object throws at the check above.
    this.target = null;

    // Every field the constructor assigns is nulled here, dropping the activity's references to
    // the view tree; a field added there needs a matching line here.
    target.drawerLayout = null;
    target.navigationView = null;
    target.toolbar = null;
    target.holderView = null;
    target.contentView = null;
    target.burgerMainView = null;
    target.tabBar = null;
    target.ongletProfile = null;
    target.ongletNews = null;
    target.nbrNewArticles = null;
    target.ongletUrgence = null;
    target.ongletVeterinaire = null;
    target.ongletAssurance = null;
    target.banniereMenu = null;
    target.centrePartage = null;
    target.nbrNewPartage = null;
    target.ongletProfilImage = null;
    target.ongletProfilText = null;
    target.ongletNewsImage = null;
    target.ongletNewsText = null;
    target.ongletAssuranceImage = null;
    target.ongletAssuranceText = null;
    target.ongletUrgenceImage = null;
    target.ongletUrgenceText = null;
    target.ongletVeterinaireImage = null;
    target.ongletVeterinaireText = null;
  }
}
