/*
 * Connects each view field of AjouterAnimalActivity to its view in the layout, and clears them
 * again. The one-argument constructor searches the activity's window decor view, and the
 * two-argument one searches a given root. Every lookup is required, so a missing id or a wrong
 * view type stops binding with an exception naming the field. unbind sets the stored activity and
 * all fourteen fields to null, and a second call throws because the activity reference is already
 * gone.
 */
package lorrebex.com.compagnon.ui.animal.profil.activities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import lorrebex.com.compagnon.R;

public class AjouterAnimalActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind; null marks the bindings as cleared.
     */
    private AjouterAnimalActivity target;

    @UiThread
    public AjouterAnimalActivity_ViewBinding(AjouterAnimalActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AjouterAnimalActivity_ViewBinding(AjouterAnimalActivity target, View source) {
        this.target = target;

        target.avatarAnimal = Utils.findRequiredViewAsType(source, R.id.imageTitle, "field 'avatarAnimal'", CircleImageView.class);
        // The type tabs are bound as plain Views because only their clicks are used.
        target.typeChat = Utils.findRequiredView(source, R.id.type_chat, "field 'typeChat'");
        target.iconChat = Utils.findRequiredViewAsType(source, R.id.icon_chat, "field 'iconChat'", ImageView.class);
        target.textChat = Utils.findRequiredViewAsType(source, R.id.text_chat, "field 'textChat'", TextView.class);
        target.typeChien = Utils.findRequiredView(source, R.id.type_chien, "field 'typeChien'");
        target.iconChien = Utils.findRequiredViewAsType(source, R.id.icon_chien, "field 'iconChien'", ImageView.class);
        target.textChien = Utils.findRequiredViewAsType(source, R.id.text_chien, "field 'textChien'", TextView.class);
        target.continuer = Utils.findRequiredViewAsType(source, R.id.bouton_profil_animal_continuer, "field 'continuer'", Button.class);
        target.nomAnimal = Utils.findRequiredViewAsType(source, R.id.edit_profil_animal_nom, "field 'nomAnimal'", EditText.class);
        target.raceAnimal = Utils.findRequiredViewAsType(source, R.id.edit_profil_animal_race, "field 'raceAnimal'", EditText.class);
        target.dateNaissanceEdit = Utils.findRequiredViewAsType(source, R.id.edit_profil_animal_naissance, "field 'dateNaissanceEdit'", EditText.class);
        target.erreurRace = Utils.findRequiredViewAsType(source, R.id.erreur_edit_race, "field 'erreurRace'", TextView.class);
        target.erreurNom = Utils.findRequiredViewAsType(source, R.id.erreur_edit_nom, "field 'erreurNom'", TextView.class);
        target.erreurNaissance = Utils.findRequiredViewAsType(source, R.id.erreur_edit_naissance, "field 'erreurNaissance'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AjouterAnimalActivity target = this.target;
        // Stops a second unbind, since the fields were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so this binding no longer holds the activity.
        this.target = null;

        target.avatarAnimal = null;
        target.typeChat = null;
        target.iconChat = null;
        target.textChat = null;
        target.typeChien = null;
        target.iconChien = null;
        target.textChien = null;
        target.continuer = null;
        target.nomAnimal = null;
        target.raceAnimal = null;
        target.dateNaissanceEdit = null;
        target.erreurRace = null;
        target.erreurNom = null;
        target.erreurNaissance = null;
    }
}
