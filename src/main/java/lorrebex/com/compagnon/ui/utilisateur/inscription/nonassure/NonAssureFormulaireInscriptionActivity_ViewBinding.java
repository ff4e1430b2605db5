/*
 * Looks up each view of the registration form layout by resource id and stores it in the matching
 * field of the activity. It also connects a debounced click listener on the data-collection switch
 * to the activity's switchCollecteDonnees method. The one-argument constructor searches from the
 * window's decor view, so it only works once the activity's content view has been set. unbind
 * undoes the work by clearing every field and detaching the switch listener, and it may run only
 * once per binding object.
 */
package lorrebex.com.compagnon.ui.utilisateur.inscription.nonassure;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import lorrebex.com.compagnon.R;

public class NonAssureFormulaireInscriptionActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity until unbind; a null value marks the binding as already cleared, which is
     * how a second unbind call is detected.
     */
    private NonAssureFormulaireInscriptionActivity target;

    /**
     * Kept apart from target.switchCollecte so that unbind can still remove the click listener
     * after the activity's field has been nulled.
     */
    private View viewSwitchCollecteDonnees;

    public NonAssureFormulaireInscriptionActivity_ViewBinding(NonAssureFormulaireInscriptionActivity target) {
        // Uses the whole window hierarchy as the search root; if setContentView has not run yet,
        // the required lookups below find nothing and throw.
        this(target, target.getWindow().getDecorView());
    }

    public NonAssureFormulaireInscriptionActivity_ViewBinding(final NonAssureFormulaireInscriptionActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing or the view is not of the given
        // class; the quoted description is used in that exception message.
        target.creerBouton = Utils.findRequiredViewAsType(source, R.id.creer_button, "field 'creerBouton'", TextView.class);
        // photoLayout is kept as a plain View, so it is not cast and any widget type under that id
        // is accepted.
        target.photoLayout = Utils.findRequiredView(source, R.id.photo_layout, "field 'photoLayout'");
        target.photo = Utils.findRequiredViewAsType(source, R.id.photo, "field 'photo'", CircleImageView.class);
        // The error TextViews each pair with one input below and are bound before the inputs; the
        // order of lookups has no effect on the result.
        target.erreurPassword = Utils.findRequiredViewAsType(source, R.id.erreur_edit_password, "field 'erreurPassword'", TextView.class);
        target.erreurPasswordConfirmation = Utils.findRequiredViewAsType(source, R.id.erreur_edit_password_confirmation, "field 'erreurPasswordConfirmation'", TextView.class);
        target.erreurEmail = Utils.findRequiredViewAsType(source, R.id.erreur_edit_email, "field 'erreurEmail'", TextView.class);
        target.erreurType = Utils.findRequiredViewAsType(source, R.id.erreur_edit_type_utilisateur, "field 'erreurType'", TextView.class);
        target.erreurPrenom = Utils.findRequiredViewAsType(source, R.id.erreur_edit_prenom, "field 'erreurPrenom'", TextView.class);
        target.erreurNom = Utils.findRequiredViewAsType(source, R.id.erreur_edit_nom, "field 'erreurNom'", TextView.class);
        target.erreurNaissance = Utils.findRequiredViewAsType(source, R.id.erreur_edit_naissance, "field 'erreurNaissance'", TextView.class);
        target.erreurTelephone = Utils.findRequiredViewAsType(source, R.id.erreur_edit_telephone, "field 'erreurTelephone'", TextView.class);
        target.erreurAdresse = Utils.findRequiredViewAsType(source, R.id.erreur_edit_adresse, "field 'erreurAdresse'", TextView.class);
        target.erreurComplementAdresse = Utils.findRequiredViewAsType(source, R.id.erreur_edit_complement_adresse, "field 'erreurComplementAdresse'", TextView.class);
        target.erreurCodePostal = Utils.findRequiredViewAsType(source, R.id.erreur_edit_code_postal, "field 'erreurCodePostal'", TextView.class);
        target.erreurVille = Utils.findRequiredViewAsType(source, R.id.erreur_edit_ville, "field 'erreurVille'", TextView.class);
        target.email = Utils.findRequiredViewAsType(source, R.id.email_edittext, "field 'email'", EditText.class);
        target.password = Utils.findRequiredViewAsType(source, R.id.motdepasse_edittext, "field 'password'", EditText.class);
        target.passwordConfirmation = Utils.findRequiredViewAsType(source, R.id.repeter_motdepasse_edittext, "field 'passwordConfirmation'", EditText.class);
        // The user type comes from a Spinner, so unlike the other inputs it is not bound as an
        // EditText.
        target.type = Utils.findRequiredViewAsType(source, R.id.type_utilisateur, "field 'type'", Spinner.class);
        target.nom = Utils.findRequiredViewAsType(source, R.id.nom_edittext, "field 'nom'", EditText.class);
        target.prenom = Utils.findRequiredViewAsType(source, R.id.prenom_edittext, "field 'prenom'", EditText.class);
        target.dateDeNaissance = Utils.findRequiredViewAsType(source, R.id.date_de_naissance, "field 'dateDeNaissance'", EditText.class);
        target.telephone = Utils.findRequiredViewAsType(source, R.id.telephone_edittext, "field 'telephone'", EditText.class);
        target.adresse = Utils.findRequiredViewAsType(source, R.id.adresse_edittext, "field 'adresse'", EditText.class);
        target.complementAdresse = Utils.findRequiredViewAsType(source, R.id.complement_adresse_edittext, "field 'complementAdresse'", EditText.class);
        target.codePostal = Utils.findRequiredViewAsType(source, R.id.code_postal_edittext, "field 'codePostal'", EditText.class);
        target.ville = Utils.findRequiredViewAsType(source, R.id.ville_edittext, "field 'ville'", EditText.class);
        target.messageInformationPassword = Utils.findRequiredViewAsType(source, R.id.message_informations_password, "field 'messageInformationPassword'", TextView.class);
        // The two check icons are ImageViews that sit next to the password and confirmation
        // fields.
        target.validationPassword = Utils.findRequiredViewAsType(source, R.id.inscription_icon_check_password, "field 'validationPassword'", ImageView.class);
        target.validationPasswordConfirmation = Utils.findRequiredViewAsType(source, R.id.inscription_icon_check_password_confirmation, "field 'validationPasswordConfirmation'", ImageView.class);
        target.textViewLienCGU1 = Utils.findRequiredViewAsType(source, R.id.text_view_lien_CGU_1, "field 'textViewLienCGU1'", TextView.class);
        target.textViewLienCGU2 = Utils.findRequiredViewAsType(source, R.id.text_view_lien_CGU_2, "field 'textViewLienCGU2'", TextView.class);
        // The switch is looked up once as a plain View so that the same instance serves both the
        // typed field and the click listener; its description names both.
        viewSwitchCollecteDonnees = Utils.findRequiredView(source, R.id.switch_collecte_donnees, "field 'switchCollecte' and method 'switchCollecteDonnees'");
        target.switchCollecte = Utils.castView(viewSwitchCollecteDonnees, R.id.switch_collecte_donnees, "field 'switchCollecte'", Switch.class);
        // DebouncingOnClickListener lets only the first of several clicks in one main-loop pass
        // through, so a rapid double tap calls switchCollecteDonnees once.
        viewSwitchCollecteDonnees.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Calls the final constructor parameter rather than this.target, so the callback
                // does not depend on the field that unbind clears.
                target.switchCollecteDonnees();
            }
        });
    }

    @Override
    public void unbind() {
        NonAssureFormulaireInscriptionActivity target = this.target;
        // A second unbind call lands here and throws, because the first call already nulled
        // this.target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields below, so the binding is marked as released before any view
        // reference is dropped.
        this.target = null;

        // Dropping each view reference stops the activity from holding on to views that belong to
        // a destroyed layout.
        target.creerBouton = null;
        target.photoLayout = null;
        target.photo = null;
        target.erreurPassword = null;
        target.erreurPasswordConfirmation = null;
        target.erreurEmail = null;
        target.erreurType = null;
        target.erreurPrenom = null;
        target.erreurNom = null;
        target.erreurNaissance = null;
        target.erreurTelephone = null;
        target.erreurAdresse = null;
        target.erreurComplementAdresse = null;
        target.erreurCodePostal = null;
        target.erreurVille = null;
        target.email = null;
        target.password = null;
        target.passwordConfirmation = null;
        target.type = null;
        target.nom = null;
        target.prenom = null;
        target.dateDeNaissance = null;
        target.telephone = null;
        target.adresse = null;
        target.complementAdresse = null;
        target.codePostal = null;
        target.ville = null;
        target.messageInformationPassword = null;
        target.validationPassword = null;
        target.validationPasswordConfirmation = null;
        target.textViewLienCGU1 = null;
        target.textViewLienCGU2 = null;
        target.switchCollecte = null;

        // Removing the listener breaks the link from the switch to the anonymous listener, which
        // captures the activity.
        viewSwitchCollecteDonnees.setOnClickListener(null);
        viewSwitchCollecteDonnees = null;
    }
}
