/*
 * Connects the sign-up activity to its layout for ButterKnife. The constructor finds each bound
 * view by id, stores it in the activity's field, and gives the consent switch a click listener
 * that calls switchCollecteDonnees. unbind undoes this by nulling every field and removing that
 * listener, and a second unbind call throws. The one-argument constructor searches the window's
 * decor view, so it must run after setContentView, as ButterKnife.bind(this) does in onCreate.
 */
package lorrebex.com.compagnon.ui.utilisateur.inscription.assure;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import lorrebex.com.compagnon.R;

public class AssureFormulaireInscriptionActivity_ViewBinding implements Unbinder {
  private AssureFormulaireInscriptionActivity target;

  /**
   * The switch view is kept so that unbind can remove its click listener after the activity field
   * has been nulled.
   */
  private View viewSwitchCollecte;

  public AssureFormulaireInscriptionActivity_ViewBinding(AssureFormulaireInscriptionActivity target) {
    // The whole window's view tree is the search root.
    this(target, target.getWindow().getDecorView());
  }

  public AssureFormulaireInscriptionActivity_ViewBinding(final AssureFormulaireInscriptionActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup fails with an exception naming the field when the id is not in the layout or the
    // view has another type.
    target.erreurPassword = Utils.findRequiredViewAsType(source, R.id.erreur_edit_password, "field 'erreurPassword'", TextView.class);
    target.erreurPasswordConfirmation = Utils.findRequiredViewAsType(source, R.id.erreur_edit_password_confirmation, "field 'erreurPasswordConfirmation'", TextView.class);
    target.erreurEmail = Utils.findRequiredViewAsType(source, R.id.erreur_edit_email, "field 'erreurEmail'", TextView.class);
    target.erreurNumeroContrat = Utils.findRequiredViewAsType(source, R.id.erreur_edit_numero_contrat, "field 'erreurNumeroContrat'", TextView.class);
    target.erreurCodeActivation = Utils.findRequiredViewAsType(source, R.id.erreur_edit_code_activation, "field 'erreurCodeActivation'", TextView.class);
    target.email = Utils.findRequiredViewAsType(source, R.id.email_edittext, "field 'email'", EditText.class);
    target.password = Utils.findRequiredViewAsType(source, R.id.motdepasse_edittext, "field 'password'", EditText.class);
    target.passwordConfirmation = Utils.findRequiredViewAsType(source, R.id.repeter_motdepasse_edittext, "field 'passwordConfirmation'", EditText.class);
    target.codeActivation = Utils.findRequiredViewAsType(source, R.id.code_activation_edittext, "field 'codeActivation'", EditText.class);
    target.numeroContrat = Utils.findRequiredViewAsType(source, R.id.numero_contrat_edittext, "field 'numeroContrat'", EditText.class);
    target.creerCompte = Utils.findRequiredViewAsType(source, R.id.creer_button, "field 'creerCompte'", TextView.class);
    target.messageInformationPassword = Utils.findRequiredViewAsType(source, R.id.message_informations_password, "field 'messageInformationPassword'", TextView.class);
    target.validationPassword = Utils.findRequiredViewAsType(source, R.id.inscription_icon_check_password, "field 'validationPassword'", ImageView.class);
    target.validationPasswordConfirmation = Utils.findRequiredViewAsType(source, R.id.inscription_icon_check_password_confirmation, "field 'validationPasswordConfirmation'", ImageView.class);
    target.helpCodeActivation = Utils.findRequiredViewAsType(source, R.id.image_button_help_code_activation, "field 'helpCodeActivation'", ImageButton.class);
    target.textViewLienCGU1 = Utils.findRequiredViewAsType(source, R.id.text_view_lien_CGU_1, "field 'textViewLienCGU1'", TextView.class);
    target.textViewLienCGU2 = Utils.findRequiredViewAsType(source, R.id.text_view_lien_CGU_2, "field 'textViewLienCGU2'", TextView.class);
    // The switch is looked up once and used both for the field and for the listener.
    view = Utils.findRequiredView(source, R.id.switch_collecte_donnees, "field 'switchCollecte' and method 'switchCollecteDonnees'");
    target.switchCollecte = Utils.castView(view, R.id.switch_collecte_donnees, "field 'switchCollecte'", Switch.class);
    viewSwitchCollecte = view;
    // DebouncingOnClickListener drops further clicks until a re-enable step, posted to the main
    // thread after the first click, has run. A quick burst of taps therefore reaches
    // switchCollecteDonnees once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.switchCollecteDonnees();
      }
    });
  }

  @Override
  public void unbind() {
    AssureFormulaireInscriptionActivity target = this.target;
    // Clearing this.target first makes any later unbind call fail with the exception above.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on, the activity's view fields are null, and code that touches them throws
    // NullPointerException.
    target.erreurPassword = null;
    target.erreurPasswordConfirmation = null;
    target.erreurEmail = null;
    target.erreurNumeroContrat = null;
    target.erreurCodeActivation = null;
    target.email = null;
    target.password = null;
    target.passwordConfirmation = null;
    target.codeActivation = null;
    target.numeroContrat = null;
    target.creerCompte = null;
    target.messageInformationPassword = null;
    target.validationPassword = null;
    target.validationPasswordConfirmation = null;
    target.helpCodeActivation = null;
    target.textViewLienCGU1 = null;
    target.textViewLienCGU2 = null;
    target.switchCollecte = null;

    // Detaching the listener stops the switch from calling back into the unbound activity.
    viewSwitchCollecte.setOnClickListener(null);
    viewSwitchCollecte = null;
  }
}
