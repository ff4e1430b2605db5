/*
 * Connects NonAssureEditerProfilActivity to its layout for ButterKnife. The constructor looks up
 * each view in a source view and stores it in the matching activity field, and it wires the
 * delete-account button to supprimerCompte. The activity's ButterKnife.bind(this) call in onCreate
 * creates this binding after setContentView, so the views already exist. unbind reverses all of
 * it, clearing every field and the button's listener, and it can succeed only once per binding.
 */
package lorrebex.com.compagnon.ui.utilisateur.inscription.nonassure;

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

public class NonAssureEditerProfilActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; unbind sets it to null, which marks the binding as cleared.
   */
  private NonAssureEditerProfilActivity target;

  /**
   * Delete-account button, kept so that unbind can detach its click listener.
   */
  private View view7f0900d2;

  /**
   * Uses the window's decor view as the source, so the whole activity layout is searched.
   */
  @UiThread
  public NonAssureEditerProfilActivity_ViewBinding(NonAssureEditerProfilActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup fails with an exception when the id is missing from source or the view has another
   * class; the quoted strings describe the field in that error.
   */
  @UiThread
  public NonAssureEditerProfilActivity_ViewBinding(final NonAssureEditerProfilActivity target,
      View source) {
    this.target = target;

    View view;
    target.type = Utils.findRequiredViewAsType(source, R.id.editer_profil_assure_type, "field 'type'", Spinner.class);
    target.complementAdresse = Utils.findRequiredViewAsType(source, R.id.editer_profil_assure_complement_adresse, "field 'complementAdresse'", EditText.class);
    target.telephone = Utils.findRequiredViewAsType(source, R.id.editer_profil_assure_tel, "field 'telephone'", EditText.class);
    target.adresse = Utils.findRequiredViewAsType(source, R.id.editer_profil_assure_adresse, "field 'adresse'", EditText.class);
    target.codePostal = Utils.findRequiredViewAsType(source, R.id.editer_profil_assure_code_postal, "field 'codePostal'", EditText.class);
    target.dateNaissance = Utils.findRequiredViewAsType(source, R.id.editer_profil_assure_date_naissance, "field 'dateNaissance'", EditText.class);
    target.email = Utils.findRequiredViewAsType(source, R.id.editer_profil_assure_email, "field 'email'", EditText.class);
    target.nom = Utils.findRequiredViewAsType(source, R.id.editer_profil_assure_nom, "field 'nom'", EditText.class);
    target.prenom = Utils.findRequiredViewAsType(source, R.id.editer_profil_assure_prenom, "field 'prenom'", EditText.class);
    target.ville = Utils.findRequiredViewAsType(source, R.id.editer_profil_assure_ville, "field 'ville'", EditText.class);
    target.photo = Utils.findRequiredViewAsType(source, R.id.editer_profil_assure_photo, "field 'photo'", CircleImageView.class);
    target.editerProfil = Utils.findRequiredViewAsType(source, R.id.bouton_editer_profil, "field 'editerProfil'", Button.class);
    target.erreurEmail = Utils.findRequiredViewAsType(source, R.id.erreur_edit_email, "field 'erreurEmail'", TextView.class);
    target.erreurPrenom = Utils.findRequiredViewAsType(source, R.id.erreur_edit_prenom, "field 'erreurPrenom'", TextView.class);
    target.erreurNom = Utils.findRequiredViewAsType(source, R.id.erreur_edit_nom, "field 'erreurNom'", TextView.class);
    target.erreurNaissance = Utils.findRequiredViewAsType(source, R.id.erreur_edit_naissance, "field 'erreurNaissance'", TextView.class);
    target.erreurAdresse = Utils.findRequiredViewAsType(source, R.id.erreur_edit_adresse, "field 'erreurAdresse'", TextView.class);
    target.erreurCodePostal = Utils.findRequiredViewAsType(source, R.id.erreur_edit_code_postal, "field 'erreurCodePostal'", TextView.class);
    target.erreurTelephone = Utils.findRequiredViewAsType(source, R.id.erreur_edit_tel, "field 'erreurTelephone'", TextView.class);
    target.erreurVille = Utils.findRequiredViewAsType(source, R.id.erreur_edit_ville, "field 'erreurVille'", TextView.class);
    target.modifierPassword = Utils.findRequiredViewAsType(source, R.id.bouton_modifier_password, "field 'modifierPassword'", Button.class);
    // This button is bound to a method rather than a field, so only the view reference and its
    // listener are kept.
    view = Utils.findRequiredView(source, R.id.bouton_supprimer_compte, "method 'supprimerCompte'");
    view7f0900d2 = view;
    // The debouncing listener drops repeated clicks arriving in quick succession before calling
    // supprimerCompte.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.supprimerCompte();
      }
    });
  }

  /**
   * A second call finds target already null and throws, because target is cleared first.
   */
  @Override
  @CallSuper
  public void unbind() {
    NonAssureEditerProfilActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls each view field so the activity no longer holds the views after unbinding.
    target.type = null;
    target.complementAdresse = null;
    target.telephone = null;
    target.adresse = null;
    target.codePostal = null;
    target.dateNaissance = null;
    target.email = null;
    target.nom = null;
    target.prenom = null;
    target.ville = null;
    target.photo = null;
    target.editerProfil = null;
    target.erreurEmail = null;
    target.erreurPrenom = null;
    target.erreurNom = null;
    target.erreurNaissance = null;
    target.erreurAdresse = null;
    target.erreurCodePostal = null;
    target.erreurTelephone = null;
    target.erreurVille = null;
    target.modifierPassword = null;

    // Removing the listener drops its reference back to the activity.
    view7f0900d2.setOnClickListener(null);
    view7f0900d2 = null;
  }
}
