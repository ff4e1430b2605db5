/*
 * Looks up the four views DocumentsActivity uses by id, including the count label, assigns them to
 * its fields, and clears them on unbind. findRequiredViewAsType throws if an id is missing from
 * the view tree or its view has another type.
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

public class DocumentsActivity_ViewBinding implements Unbinder {
  private DocumentsActivity target;

  public DocumentsActivity_ViewBinding(DocumentsActivity target) {
    // Uses the window's decor view, so the activity's content view must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public DocumentsActivity_ViewBinding(DocumentsActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.liste_documents, "field 'recyclerView'", RecyclerView.class);
    target.prendrephoto = Utils.findRequiredViewAsType(source, R.id.image_bouton_profil_animal_ajouter_photo, "field 'prendrephoto'", ImageButton.class);
    target.enregistrer = Utils.findRequiredViewAsType(source, R.id.bouton_profil_animal_enregistrer_documents, "field 'enregistrer'", Button.class);
    target.nbrDocuments = Utils.findRequiredViewAsType(source, R.id.textview_profil_animal_nbr_documents, "field 'nbrDocuments'", TextView.class);
  }

  @Override
  public void unbind() {
    DocumentsActivity target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the activity no longer holds these views.
    target.recyclerView = null;
    target.prendrephoto = null;
    target.enregistrer = null;
    target.nbrDocuments = null;
  }
}
