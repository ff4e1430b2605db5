/*
 * Binds PasseportActivity's document list, add-photo button, save button and count text by id
 * under a root view, checking each type, and sets those fields back to null on unbind.
 */
package lorrebex.com.compagnon.ui.animal.profil.activities;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import lorrebex.com.compagnon.R;

public class PasseportActivity_ViewBinding implements Unbinder {

    private PasseportActivity target;

    public PasseportActivity_ViewBinding(PasseportActivity target) {
        // Defaults the root to the window's decor view, which holds the content set by
        // setContentView.
        this(target, target.getWindow().getDecorView());
    }

    public PasseportActivity_ViewBinding(PasseportActivity target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.list_passeports, "field 'recyclerView'", RecyclerView.class);
        target.prendrephoto = Utils.findRequiredViewAsType(source, R.id.image_bouton_profil_animal_ajouter_photo, "field 'prendrephoto'", ImageButton.class);
        target.enregistrer = Utils.findRequiredViewAsType(source, R.id.bouton_profil_animal_enregistrer_documents, "field 'enregistrer'", Button.class);
        target.nbrDocuments = Utils.findRequiredViewAsType(source, R.id.textview_profil_animal_nbr_documents, "field 'nbrDocuments'", TextView.class);
    }

    @Override
    public void unbind() {
        PasseportActivity target = this.target;
        // Throws on a second unbind, because target is cleared on the first; the four fields are
        // then nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.prendrephoto = null;
        target.enregistrer = null;
        target.nbrDocuments = null;
    }
}
