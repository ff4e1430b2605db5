/*
 * Looks up the 28 views of RendezvousActivity's layout by id, assigns each to a field of the
 * activity, and on unbind sets every one of those fields back to null. The activity's fields must
 * be visible to this class, because they are assigned directly. The quoted field names are used
 * only in the exception message when a lookup fails.
 */
package lorrebex.com.compagnon.ui.animal.profil.activities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import lorrebex.com.compagnon.R;

public class RendezvousActivity_ViewBinding implements Unbinder {
  private RendezvousActivity target;

  /**
   * Searches from the activity's decor view, so the content view must be set before this runs.
   */
  public RendezvousActivity_ViewBinding(RendezvousActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required: a single missing id or a view of the wrong type stops the whole
   * binding with an exception.
   */
  public RendezvousActivity_ViewBinding(RendezvousActivity target, View source) {
    this.target = target;

    // modifier and valider are typed as TextView, so the layout may use any TextView subclass,
    // such as a Button, for these ids.
    target.modifier = Utils.findRequiredViewAsType(source, R.id.modifier, "field 'modifier'", TextView.class);
    target.valider = Utils.findRequiredViewAsType(source, R.id.valider, "field 'valider'", TextView.class);
    // The start and end dates are plain EditText fields; this class attaches no input handling to
    // them.
    target.dateDebutEdit = Utils.findRequiredViewAsType(source, R.id.evenement_date_heure_debut, "field 'dateDebutEdit'", EditText.class);
    target.dateFinEdit = Utils.findRequiredViewAsType(source, R.id.evenement_date_heure_fin, "field 'dateFinEdit'", EditText.class);
    target.sujet = Utils.findRequiredViewAsType(source, R.id.evenement_sujet, "field 'sujet'", EditText.class);
    target.lieu = Utils.findRequiredViewAsType(source, R.id.evenement_lieu, "field 'lieu'", EditText.class);
    target.nomAuteur = Utils.findRequiredViewAsType(source, R.id.evenement_nom, "field 'nomAuteur'", EditText.class);
    // The three spinners are only found here; their adapters and listeners are left to the
    // activity.
    target.spinnerAuteur = Utils.findRequiredViewAsType(source, R.id.evenement_auteur, "field 'spinnerAuteur'", Spinner.class);
    target.spinnerAlerte = Utils.findRequiredViewAsType(source, R.id.evenement_alerte, "field 'spinnerAlerte'", Spinner.class);
    // Bound as an androidx RecyclerView; its adapter and layout manager still have to be set by
    // the activity.
    target.listActes = Utils.findRequiredViewAsType(source, R.id.list_actes, "field 'listActes'", RecyclerView.class);
    target.ajouterEvenement = Utils.findRequiredViewAsType(source, R.id.creer_evenement, "field 'ajouterEvenement'", Button.class);
    target.supprimerEvenement = Utils.findRequiredViewAsType(source, R.id.supprimer_evenement, "field 'supprimerEvenement'", Button.class);
    // These containers must stay LinearLayout in the XML; changing one to another ViewGroup type
    // makes its lookup throw here.
    target.ajouterActe = Utils.findRequiredViewAsType(source, R.id.ajouter_acte, "field 'ajouterActe'", LinearLayout.class);
    target.showLayout = Utils.findRequiredViewAsType(source, R.id.show, "field 'showLayout'", LinearLayout.class);
    target.editLayout = Utils.findRequiredViewAsType(source, R.id.edit, "field 'editLayout'", LinearLayout.class);
    target.containerDateDebut = Utils.findRequiredViewAsType(source, R.id.container_date_debut, "field 'containerDateDebut'", LinearLayout.class);
    target.containerDateFin = Utils.findRequiredViewAsType(source, R.id.container_date_fin, "field 'containerDateFin'", LinearLayout.class);
    // The three error labels are bound like the other fields; this class never changes their text
    // or visibility.
    target.erreurSujet = Utils.findRequiredViewAsType(source, R.id.erreur_edit_sujet, "field 'erreurSujet'", TextView.class);
    target.erreurDateDebut = Utils.findRequiredViewAsType(source, R.id.erreur_edit_date_debut, "field 'erreurDateDebut'", TextView.class);
    target.erreurDateFin = Utils.findRequiredViewAsType(source, R.id.erreur_edit_date_fin, "field 'erreurDateFin'", TextView.class);
    target.titrePage = Utils.findRequiredViewAsType(source, R.id.titre_page_ajout_modification_RDV, "field 'titrePage'", TextView.class);
    target.spinnerAnimaux = Utils.findRequiredViewAsType(source, R.id.spinner_animaux_rdv_veterinaire, "field 'spinnerAnimaux'", Spinner.class);
    target.containerSuppressionActe = Utils.findRequiredViewAsType(source, R.id.suppression_acte, "field 'containerSuppressionActe'", LinearLayout.class);
    // bouton_oui and bouton_non are generic ids; if the hierarchy contains more than one view with
    // the same id, the lookup returns the first one found in the tree.
    target.suppressionActe = Utils.findRequiredViewAsType(source, R.id.bouton_oui, "field 'suppressionActe'", Button.class);
    target.nonSuppressionActe = Utils.findRequiredViewAsType(source, R.id.bouton_non, "field 'nonSuppressionActe'", Button.class);
    target.nomActeASupprimer = Utils.findRequiredViewAsType(source, R.id.nom_suppression_acte_from_rdv, "field 'nomActeASupprimer'", TextView.class);
    target.dateActeASupprimer = Utils.findRequiredViewAsType(source, R.id.date_suppression_acte_from_rdv, "field 'dateActeASupprimer'", TextView.class);
    target.containerShowAndEditRendezVous = Utils.findRequiredViewAsType(source, R.id.edit_show_rendez_vous, "field 'containerShowAndEditRendezVous'", LinearLayout.class);
  }

  /**
   * Must be called at most once; target is cleared before the fields so that a second call throws.
   */
  @Override
  public void unbind() {
    RendezvousActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is cleared here, so a binding added or removed there
    // must also be added or removed here.
    target.modifier = null;
    target.valider = null;
    target.dateDebutEdit = null;
    target.dateFinEdit = null;
    target.sujet = null;
    target.lieu = null;
    target.nomAuteur = null;
    target.spinnerAuteur = null;
    target.spinnerAlerte = null;
    target.listActes = null;
    target.ajouterEvenement = null;
    target.supprimerEvenement = null;
    target.ajouterActe = null;
    target.showLayout = null;
    target.editLayout = null;
    target.containerDateDebut = null;
    target.containerDateFin = null;
    target.erreurSujet = null;
    target.erreurDateDebut = null;
    target.erreurDateFin = null;
    target.titrePage = null;
    target.spinnerAnimaux = null;
    target.containerSuppressionActe = null;
    target.suppressionActe = null;
    target.nonSuppressionActe = null;
    target.nomActeASupprimer = null;
    target.dateActeASupprimer = null;
    target.containerShowAndEditRendezVous = null;
  }
}
