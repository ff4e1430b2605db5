/*
 * Connects the health form activity to its layout. It looks up each view by id under a root view
 * and stores it in the activity's protected fields. It also wires the phone icon to telephoner and
 * the validate button to valider. The activity starts this through ButterKnife.bind(this) in
 * onCreate, after setContentView, so the ids already exist in the window's view tree. unbind
 * undoes every step and may run only once.
 */
package lorrebex.com.compagnon.ui.animal.assurance.activities.souscription;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import lorrebex.com.compagnon.R;

public class SouscriptionFormulaireSanteActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields get filled; unbind sets it to null, which also marks the binding as
   * already cleared.
   */
  private SouscriptionFormulaireSanteActivity target;

  /**
   * Kept only so unbind can detach the click listener from the phone icon later.
   */
  private View viewTelephoner;

  private View viewValider;

  public SouscriptionFormulaireSanteActivity_ViewBinding(
      SouscriptionFormulaireSanteActivity target) {
    // The window's decor view is the root, so every id from the layout given to setContentView can
    // be found under it.
    this(target, target.getWindow().getDecorView());
  }

  public SouscriptionFormulaireSanteActivity_ViewBinding(
      final SouscriptionFormulaireSanteActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws, naming the field, if the id is absent or the view is not of the expected
    // type.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.questionnaire_scroll_view, "field 'scrollView'", NestedScrollView.class);
    target.texteIntro = Utils.findRequiredViewAsType(source, R.id.textview_questionnaire_intro, "field 'texteIntro'", TextView.class);
    target.detailsAnimalLayout = Utils.findRequiredViewAsType(source, R.id.layout_details_animal, "field 'detailsAnimalLayout'", LinearLayout.class);
    target.animalPhoto = Utils.findRequiredViewAsType(source, R.id.item_animal_en_cours_photo, "field 'animalPhoto'", CircleImageView.class);
    target.animalNom = Utils.findRequiredViewAsType(source, R.id.item_animal_en_cours_nom, "field 'animalNom'", TextView.class);
    target.animalRace = Utils.findRequiredViewAsType(source, R.id.item_animal_en_cours_race, "field 'animalRace'", TextView.class);
    target.animalDate = Utils.findRequiredViewAsType(source, R.id.item_animal_en_cours_date, "field 'animalDate'", TextView.class);
    target.listeQuestionsRecycler = Utils.findRequiredViewAsType(source, R.id.assurance_liste_questions, "field 'listeQuestionsRecycler'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.assurance_telephone, "method 'telephoner'");
    viewTelephoner = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.telephoner();
      }
    });
    view = Utils.findRequiredView(source, R.id.ajouter_animal_bouton, "method 'valider'");
    viewValider = view;
    // The debouncing listener ignores a second tap that arrives before the first is handled, so a
    // quick double tap does not send the answers twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.valider();
      }
    });
  }

  @Override
  public void unbind() {
    SouscriptionFormulaireSanteActivity target = this.target;
    // A second call fails here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scrollView = null;
    target.texteIntro = null;
    target.detailsAnimalLayout = null;
    target.animalPhoto = null;
    target.animalNom = null;
    target.animalRace = null;
    target.animalDate = null;
    target.listeQuestionsRecycler = null;

    // Detaching the listeners stops late clicks from reaching valider or telephoner once the view
    // fields are null.
    viewTelephoner.setOnClickListener(null);
    viewTelephoner = null;
    viewValider.setOnClickListener(null);
    viewValider = null;
  }
}
