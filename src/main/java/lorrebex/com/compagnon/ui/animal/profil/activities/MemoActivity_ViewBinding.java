/*
 * Connects the activity's view fields to views in its layout and releases them again. Construction
 * looks up each id under the given root and assigns it to the matching field, failing if an id is
 * missing or its view has another type. Unbind sets every field back to null.
 */
package lorrebex.com.compagnon.ui.animal.profil.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import lorrebex.com.compagnon.R;

public class MemoActivity_ViewBinding implements Unbinder {
  private MemoActivity target;

  public MemoActivity_ViewBinding(MemoActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's content can
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  public MemoActivity_ViewBinding(MemoActivity target, View source) {
    this.target = target;

    // The description string names the field in the exception thrown when a lookup fails.
    target.modifier = Utils.findRequiredViewAsType(source, R.id.modifier, "field 'modifier'", TextView.class);
    target.valider = Utils.findRequiredViewAsType(source, R.id.valider, "field 'valider'", TextView.class);
    target.dateDebutEdit = Utils.findRequiredViewAsType(source, R.id.evenement_date_heure_debut, "field 'dateDebutEdit'", EditText.class);
    target.dateFinEdit = Utils.findRequiredViewAsType(source, R.id.evenement_date_heure_fin, "field 'dateFinEdit'", EditText.class);
    target.sujet = Utils.findRequiredViewAsType(source, R.id.evenement_sujet, "field 'sujet'", EditText.class);
    target.notes = Utils.findRequiredViewAsType(source, R.id.evenement_notes, "field 'notes'", EditText.class);
    target.spinnerAlerte = Utils.findRequiredViewAsType(source, R.id.evenement_alerte, "field 'spinnerAlerte'", Spinner.class);
    target.activerPeriodicite = Utils.findRequiredViewAsType(source, R.id.switch_activer_periodicite, "field 'activerPeriodicite'", Switch.class);
    target.containerPeriodicite = Utils.findRequiredViewAsType(source, R.id.container_periodicite, "field 'containerPeriodicite'", LinearLayout.class);
    target.spinnerPeriodicites = Utils.findRequiredViewAsType(source, R.id.evenement_type_periodicite, "field 'spinnerPeriodicites'", Spinner.class);
    target.nombrePeriodicite = Utils.findRequiredViewAsType(source, R.id.evenement_number_periodicite, "field 'nombrePeriodicite'", EditText.class);
    target.erreurSujet = Utils.findRequiredViewAsType(source, R.id.erreur_edit_sujet, "field 'erreurSujet'", TextView.class);
    target.erreurDateDebut = Utils.findRequiredViewAsType(source, R.id.erreur_edit_date_debut, "field 'erreurDateDebut'", TextView.class);
    target.erreurDateFin = Utils.findRequiredViewAsType(source, R.id.erreur_edit_date_fin, "field 'erreurDateFin'", TextView.class);
  }

  @Override
  public void unbind() {
    MemoActivity target = this.target;
    // A second unbind throws because the first cleared target; clearing it before nulling the
    // fields makes the binding one-shot.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.modifier = null;
    target.valider = null;
    target.dateDebutEdit = null;
    target.dateFinEdit = null;
    target.sujet = null;
    target.notes = null;
    target.spinnerAlerte = null;
    target.activerPeriodicite = null;
    target.containerPeriodicite = null;
    target.spinnerPeriodicites = null;
    target.nombrePeriodicite = null;
    target.erreurSujet = null;
    target.erreurDateDebut = null;
    target.erreurDateFin = null;
  }
}
