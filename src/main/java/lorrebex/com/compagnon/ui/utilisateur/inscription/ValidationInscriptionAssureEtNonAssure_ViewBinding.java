/*
 * Binds and releases the five views of ValidationInscriptionAssureEtNonAssure: two clickable
 * containers and three text views. The one-argument constructor starts its search at the
 * activity's decor view, so it works only after setContentView. The two-argument constructor fills
 * each field, and unbind nulls them all after clearing target.
 */
package lorrebex.com.compagnon.ui.utilisateur.inscription;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import lorrebex.com.compagnon.R;

public class ValidationInscriptionAssureEtNonAssure_ViewBinding implements Unbinder {

    private ValidationInscriptionAssureEtNonAssure target;

    public ValidationInscriptionAssureEtNonAssure_ViewBinding(ValidationInscriptionAssureEtNonAssure target) {
        this(target, target.getWindow().getDecorView());
    }

    public ValidationInscriptionAssureEtNonAssure_ViewBinding(ValidationInscriptionAssureEtNonAssure target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent from the layout or its view is not of the
        // requested class, so a layout change must keep these ids and types.
        target.creerProfilAnimal = Utils.findRequiredViewAsType(source, R.id.container_validation_inscription_creer_profil_animal, "field 'creerProfilAnimal'", LinearLayout.class);
        target.nePasAjouterAnimal = Utils.findRequiredViewAsType(source, R.id.container_validation_inscription_pas_ajouter_animal, "field 'nePasAjouterAnimal'", LinearLayout.class);
        target.texteValidation = Utils.findRequiredViewAsType(source, R.id.texte_validation_inscription, "field 'texteValidation'", TextView.class);
        target.texteBoutonCreation = Utils.findRequiredViewAsType(source, R.id.text_bouton_cree_profil_animal, "field 'texteBoutonCreation'", TextView.class);
        target.texteBoutonPasser = Utils.findRequiredViewAsType(source, R.id.text_bouton_passer_creation_profil_animal, "field 'texteBoutonPasser'", TextView.class);

    }

    @Override
    public void unbind() {
        ValidationInscriptionAssureEtNonAssure target = this.target;
        // A repeat call finds target already null and throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.creerProfilAnimal = null;
        target.nePasAjouterAnimal = null;
        target.texteValidation = null;
        target.texteBoutonCreation = null;
        target.texteBoutonPasser = null;

    }
}
