/*
 * Connects AssureEditerProfilActivity to its layout. The constructor looks up each bound view by
 * id and assigns it to the activity's field, then attaches a debounced click listener to the
 * delete button that calls supprimerCompte. unbind reverses this by nulling the fields and
 * detaching that listener, and it may be called only once.
 */
package lorrebex.com.compagnon.ui.utilisateur.inscription.assure;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import lorrebex.com.compagnon.R;

public class AssureEditerProfilActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the binding as already released.
   */
  private AssureEditerProfilActivity target;

  /**
   * Kept so unbind can remove the click listener set on it.
   */
  private View viewBoutonSupprimerCompte;

  @UiThread
  public AssureEditerProfilActivity_ViewBinding(AssureEditerProfilActivity target) {
    // Binds against the window's decor view, so the activity's content view must already be set,
    // as onCreate does before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AssureEditerProfilActivity_ViewBinding(final AssureEditerProfilActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the layout or the view has another type; the
    // quoted text names the field in that error.
    target.type = Utils.findRequiredViewAsType(source, R.id.editer_profil_assure_type, "field 'type'", Spinner.class);
    target.adresse = Utils.findRequiredViewAsType(source, R.id.editer_profil_assure_adresse, "field 'adresse'", EditText.class);
    target.codePostal = Utils.findRequiredViewAsType(source, R.id.editer_profil_assure_code_postal, "field 'codePostal'", EditText.class);
    target.dateNaissance = Utils.findRequiredViewAsType(source, R.id.editer_profil_assure_date_naissance, "field 'dateNaissance'", EditText.class);
    target.email = Utils.findRequiredViewAsType(source, R.id.editer_profil_assure_email, "field 'email'", EditText.class);
    target.nom = Utils.findRequiredViewAsType(source, R.id.editer_profil_assure_nom, "field 'nom'", EditText.class);
    target.prenom = Utils.findRequiredViewAsType(source, R.id.editer_profil_assure_prenom, "field 'prenom'", EditText.class);
    target.ville = Utils.findRequiredViewAsType(source, R.id.editer_profil_assure_ville, "field 'ville'", EditText.class);
    target.telephone = Utils.findRequiredViewAsType(source, R.id.editer_profil_assure_tel, "field 'telephone'", EditText.class);
    target.complementAdresse = Utils.findRequiredViewAsType(source, R.id.editer_profil_assure_complement_adresse, "field 'complementAdresse'", EditText.class);
    target.photo = Utils.findRequiredViewAsType(source, R.id.editer_profil_assure_photo, "field 'photo'", CircleImageView.class);
    target.editerProfil = Utils.findRequiredViewAsType(source, R.id.bouton_editer_profil, "field 'editerProfil'", Button.class);
    target.textViewEmail = Utils.findRequiredViewAsType(source, R.id.editer_profil_assure_text_view_email, "field 'textViewEmail'", TextView.class);
    target.erreurEmail = Utils.findRequiredViewAsType(source, R.id.erreur_edit_email, "field 'erreurEmail'", TextView.class);
    target.modifierPassword = Utils.findRequiredViewAsType(source, R.id.bouton_modifier_password, "field 'modifierPassword'", Button.class);
    // The delete button has no field; it is looked up only to attach the listener.
    view = Utils.findRequiredView(source, R.id.bouton_supprimer_compte, "method 'supprimerCompte'");
    viewBoutonSupprimerCompte = view;
    // DebouncingOnClickListener ignores clicks that follow each other too quickly, so a double tap
    // does not open two confirmation dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.supprimerCompte();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AssureEditerProfilActivity target = this.target;
    // A second call fails here instead of working on fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The view fields are nulled so the activity keeps no views after unbinding; any later use of
    // them finds null.
    target.type = null;
    target.adresse = null;
    target.codePostal = null;
    target.dateNaissance = null;
    target.email = null;
    target.nom = null;
    target.prenom = null;
    target.ville = null;
    target.telephone = null;
    target.complementAdresse = null;
    target.photo = null;
    target.editerProfil = null;
    target.textViewEmail = null;
    target.erreurEmail = null;
    target.modifierPassword = null;

    // Detaching the listener drops its reference to the activity along with the stored view.
    viewBoutonSupprimerCompte.setOnClickListener(null);
    viewBoutonSupprimerCompte = null;
  }
}
