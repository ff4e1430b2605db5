/*
 * Looks up the three views DocumentsActeActivity uses by id in a view tree, assigns them to its
 * fields, and clears them on unbind. findRequiredViewAsType throws when an id is missing or its
 * view has another type.
 */
package lorrebex.com.compagnon.ui.animal.profil.activities;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import lorrebex.com.compagnon.R;

public class DocumentsActeActivity_ViewBinding implements Unbinder {
  private DocumentsActeActivity target;

  public DocumentsActeActivity_ViewBinding(DocumentsActeActivity target) {
    // Uses the window's decor view, so the content view must already be set, as onCreate does
    // before binding.
    this(target, target.getWindow().getDecorView());
  }

  public DocumentsActeActivity_ViewBinding(DocumentsActeActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.liste_documents, "field 'recyclerView'", RecyclerView.class);
    target.prendrephoto = Utils.findRequiredViewAsType(source, R.id.image_bouton_profil_animal_ajouter_photo, "field 'prendrephoto'", ImageButton.class);
    target.enregistrer = Utils.findRequiredViewAsType(source, R.id.bouton_profil_animal_enregistrer_documents, "field 'enregistrer'", Button.class);
  }

  @Override
  public void unbind() {
    DocumentsActeActivity target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.prendrephoto = null;
    target.enregistrer = null;
  }
}
