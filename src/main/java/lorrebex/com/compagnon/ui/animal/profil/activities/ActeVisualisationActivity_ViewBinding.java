/*
 * Binds six of the activity's view fields (type, cause, nombreDocuments, listDocumentsActe, marque
 * and titreMarque) to their layout views by id, and fails if any view is missing or has the wrong
 * type. The one-argument constructor searches the window's decor view, and unbind clears the same
 * six fields.
 */
package lorrebex.com.compagnon.ui.animal.profil.activities;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import lorrebex.com.compagnon.R;

public class ActeVisualisationActivity_ViewBinding implements Unbinder {
  private ActeVisualisationActivity target;

  public ActeVisualisationActivity_ViewBinding(ActeVisualisationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ActeVisualisationActivity_ViewBinding(ActeVisualisationActivity target, View source) {
    this.target = target;

    // Each id must match the @BindView id in the activity; the quoted text names the field in the
    // error raised when the view is absent.
    target.type = Utils.findRequiredViewAsType(source, R.id.carnet_medical_type, "field 'type'", TextView.class);
    target.cause = Utils.findRequiredViewAsType(source, R.id.carnet_medical_cause, "field 'cause'", TextView.class);
    target.nombreDocuments = Utils.findRequiredViewAsType(source, R.id.nombre_documents, "field 'nombreDocuments'", TextView.class);
    target.listDocumentsActe = Utils.findRequiredViewAsType(source, R.id.list_documents_acte, "field 'listDocumentsActe'", RecyclerView.class);
    target.marque = Utils.findRequiredViewAsType(source, R.id.carnet_medical_marque, "field 'marque'", TextView.class);
    target.titreMarque = Utils.findRequiredViewAsType(source, R.id.marque, "field 'titreMarque'", TextView.class);
  }

  @Override
  public void unbind() {
    ActeVisualisationActivity target = this.target;
    // A second unbind throws because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.type = null;
    target.cause = null;
    target.nombreDocuments = null;
    target.listDocumentsActe = null;
    target.marque = null;
    target.titreMarque = null;
  }
}
