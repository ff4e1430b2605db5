/*
 * Binds the four view fields of ModifierNomPhotoActivity by looking up each id under a root view
 * and checking its type, and clears them again on unbind.
 */
package lorrebex.com.compagnon.ui.animal.profil.activities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import lorrebex.com.compagnon.R;

public class ModifierNomPhotoActivity_ViewBinding implements Unbinder {

    private ModifierNomPhotoActivity target;

    public ModifierNomPhotoActivity_ViewBinding(ModifierNomPhotoActivity target) {
        // With no explicit root, the window's decor view is searched, so setContentView must
        // already have run.
        this(target, target.getWindow().getDecorView());
    }

    public ModifierNomPhotoActivity_ViewBinding(ModifierNomPhotoActivity target, View source) {
        this.target = target;

        target.photoProfil = Utils.findRequiredViewAsType(source, R.id.profil_animal_modifier_photo, "field 'photoProfil'", CircleImageView.class);
        target.nomAnimal = Utils.findRequiredViewAsType(source, R.id.edit_profil_animal_name, "field 'nomAnimal'", EditText.class);
        target.lock = Utils.findRequiredViewAsType(source, R.id.lock, "field 'lock'", ImageView.class);
        target.enregister = Utils.findRequiredViewAsType(source, R.id.bouton_profil_animal_enregistrer_photo_nom, "field 'enregister'", Button.class);
    }

    @Override
    public void unbind() {
        ModifierNomPhotoActivity target = this.target;
        // A second unbind throws, because target is set to null the first time; the fields are
        // then nulled so the activity no longer holds the views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.photoProfil = null;
        target.nomAnimal = null;
        target.lock = null;
        target.enregister = null;
    }
}
