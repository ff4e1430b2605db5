/*
 * Connects SouscriptionStepOneActivity to its layout. The constructor looks up each required view
 * by id, stores it in the activity's fields, and attaches debounced click listeners that forward
 * to the activity's methods. The four clickable views are also kept in this object's own fields so
 * that unbind, which may run only once, can detach their listeners and clear every reference to
 * the activity and its views.
 */
package lorrebex.com.compagnon.ui.animal.assurance.activities.souscription;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import lorrebex.com.compagnon.R;

public class SouscriptionStepOneActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null value is how unbind detects a second
   * call.
   */
  private SouscriptionStepOneActivity target;

  /**
   * The four view fields hold the clicked views so unbind can remove their listeners; the
   * telephone and formules views have no activity field, so these are the only references to them.
   */
  private View view7f09007b;

  private View view7f090102;

  private View view7f090099;

  private View view7f090095;

  public SouscriptionStepOneActivity_ViewBinding(SouscriptionStepOneActivity target) {
    // Uses the window's decor view as the search root, so every id looked up below must be in the
    // activity's content view hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  public SouscriptionStepOneActivity_ViewBinding(final SouscriptionStepOneActivity target,
      View source) {
    this.target = target;

    View view;
    // Each findRequired call throws if the id is absent or the view has the wrong type; the quoted
    // description is what the error message names.
    target.dateEffetIntitule = Utils.findRequiredViewAsType(source, R.id.assurance_date_effet_intitule, "field 'dateEffetIntitule'", TextView.class);
    target.dateEffetTexte = Utils.findRequiredViewAsType(source, R.id.assurance_date_effet_texte, "field 'dateEffetTexte'", TextView.class);
    // findRequiredView followed by castView is used here because this view both fills a field and
    // takes a click listener.
    view = Utils.findRequiredView(source, R.id.assurance_date_effet, "field 'dateEffetLayout' and method 'changerDateEffet'");
    target.dateEffetLayout = Utils.castView(view, R.id.assurance_date_effet, "field 'dateEffetLayout'", RelativeLayout.class);
    view7f09007b = view;
    // The debouncing listener ignores a click that follows another too quickly, so a double tap
    // calls changerDateEffet once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changerDateEffet();
      }
    });
    target.votreDemandeDeDevis = Utils.findRequiredViewAsType(source, R.id.texte_votre_demande_de_devis, "field 'votreDemandeDeDevis'", TextView.class);
    target.animauxSelectionnesTexte = Utils.findRequiredViewAsType(source, R.id.texte_animaux_selectionnes, "field 'animauxSelectionnesTexte'", TextView.class);
    target.listeAnimauxRecycler = Utils.findRequiredViewAsType(source, R.id.assurance_liste_animaux, "field 'listeAnimauxRecycler'", RecyclerView.class);
    target.aucunAnimal = Utils.findRequiredViewAsType(source, R.id.assurance_aucun_animal, "field 'aucunAnimal'", TextView.class);
    view = Utils.findRequiredView(source, R.id.calculer_tarif_bouton, "field 'calculerTarif' and method 'calculerTarif'");
    target.calculerTarif = Utils.castView(view, R.id.calculer_tarif_bouton, "field 'calculerTarif'", TextView.class);
    view7f090102 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.calculerTarif();
      }
    });
    target.flecheDateEffet = Utils.findRequiredViewAsType(source, R.id.fleche_date_effet, "field 'flecheDateEffet'", ImageView.class);
    target.banniereSouscription = Utils.findRequiredViewAsType(source, R.id.banniere_souscription, "field 'banniereSouscription'", LinearLayout.class);
    target.texteBanniere = Utils.findRequiredViewAsType(source, R.id.texte_banniere, "field 'texteBanniere'", TextView.class);
    // This view is only clickable: it gets a listener but no activity field.
    view = Utils.findRequiredView(source, R.id.assurance_telephone, "method 'telephoner'");
    view7f090099 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.telephoner();
      }
    });
    view = Utils.findRequiredView(source, R.id.assurance_lien_formules, "method 'lienFormules'");
    view7f090095 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lienFormules();
      }
    });
  }

  @Override
  public void unbind() {
    SouscriptionStepOneActivity target = this.target;
    // A second unbind call fails here instead of nulling everything again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dateEffetIntitule = null;
    target.dateEffetTexte = null;
    target.dateEffetLayout = null;
    target.votreDemandeDeDevis = null;
    target.animauxSelectionnesTexte = null;
    target.listeAnimauxRecycler = null;
    target.aucunAnimal = null;
    target.calculerTarif = null;
    target.flecheDateEffet = null;
    target.banniereSouscription = null;
    target.texteBanniere = null;

    // Removing the listeners stops the views from holding the anonymous classes, which capture the
    // activity.
    view7f09007b.setOnClickListener(null);
    view7f09007b = null;
    view7f090102.setOnClickListener(null);
    view7f090102 = null;
    view7f090099.setOnClickListener(null);
    view7f090099 = null;
    view7f090095.setOnClickListener(null);
    view7f090095 = null;
  }
}
