/*
 * Connects the final subscription screen to its layout. It finds the two alternative panels and
 * their email texts by id and stores them in the activity's fields. It also attaches the phone
 * icon and the two return-home buttons to their handlers. The activity runs this binding through
 * ButterKnife.bind(this) after setContentView, before it shows one panel and hides the other.
 * unbind clears everything and may be called once.
 */
package lorrebex.com.compagnon.ui.animal.assurance.activities.souscription;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import lorrebex.com.compagnon.R;

public class SouscriptionStepFourActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; unbind sets it to null, and that null is what blocks a second unbind.
   */
  private SouscriptionStepFourActivity target;

  private View viewTelephoner;

  private View viewRetourAccueilEnregistrer;

  /**
   * One view is kept per click target so that each listener can be removed in unbind.
   */
  private View viewRetourAccueilSouscrire;

  public SouscriptionStepFourActivity_ViewBinding(SouscriptionStepFourActivity target) {
    // Falls back to the window's decor view as the search root, which holds the content set by
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public SouscriptionStepFourActivity_ViewBinding(
      final SouscriptionStepFourActivity target, View source) {
    this.target = target;

    View view;
    // Both panels are bound, even though only one of them is visible at a time.
    target.layoutSouscrire = Utils.findRequiredViewAsType(source, R.id.layout_souscrire, "field 'layoutSouscrire'", LinearLayout.class);
    target.souscrireEmailText = Utils.findRequiredViewAsType(source, R.id.assurance_souscrire_email, "field 'souscrireEmailText'", TextView.class);
    target.layoutEnregistrer = Utils.findRequiredViewAsType(source, R.id.layout_enregistrer, "field 'layoutEnregistrer'", LinearLayout.class);
    target.enregistrerEmailText = Utils.findRequiredViewAsType(source, R.id.assurance_enregistrer_email, "field 'enregistrerEmailText'", TextView.class);
    // A missing id throws at bind time, naming the method that would have handled the click.
    view = Utils.findRequiredView(source, R.id.icon_telephone_contactez_nous, "method 'telephoner'");
    viewTelephoner = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.telephoner();
      }
    });
    view = Utils.findRequiredView(source, R.id.souscription_enregistrer_retour_accueil, "method 'retourAccueilEnregistrer'");
    viewRetourAccueilEnregistrer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.retourAccueilEnregistrer();
      }
    });
    view = Utils.findRequiredView(source, R.id.souscription_souscrire_retour_accueil, "method 'retourAccueilSouscrire'");
    viewRetourAccueilSouscrire = view;
    // Both return-home buttons lead to the same navigation, but each one keeps its own handler and
    // listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.retourAccueilSouscrire();
      }
    });
  }

  @Override
  public void unbind() {
    SouscriptionStepFourActivity target = this.target;
    // Guards against a double unbind, which would otherwise hit the listener views that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutSouscrire = null;
    target.souscrireEmailText = null;
    target.layoutEnregistrer = null;
    target.enregistrerEmailText = null;

    viewTelephoner.setOnClickListener(null);
    viewTelephoner = null;
    viewRetourAccueilEnregistrer.setOnClickListener(null);
    viewRetourAccueilEnregistrer = null;
    viewRetourAccueilSouscrire.setOnClickListener(null);
    viewRetourAccueilSouscrire = null;
  }
}
