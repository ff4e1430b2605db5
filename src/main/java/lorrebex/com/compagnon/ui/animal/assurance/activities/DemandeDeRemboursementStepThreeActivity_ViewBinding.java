/*
 * Binds the nine annotated view fields of DemandeDeRemboursementStepThreeActivity to the layout
 * views with matching ids and clears them again on unbind; ButterKnife.bind(this) in the activity
 * finds this class by its name.
 */
package lorrebex.com.compagnon.ui.animal.assurance.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import lorrebex.com.compagnon.R;

public class DemandeDeRemboursementStepThreeActivity_ViewBinding implements Unbinder {
  private DemandeDeRemboursementStepThreeActivity target;

  /**
   * Without an explicit root, the lookup searches the activity's whole window through its decor
   * view, so setContentView must have run first.
   */
  public DemandeDeRemboursementStepThreeActivity_ViewBinding(DemandeDeRemboursementStepThreeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DemandeDeRemboursementStepThreeActivity_ViewBinding(DemandeDeRemboursementStepThreeActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is of another type; the quoted field name
    // is used in that error message.
    target.listeDocuments = Utils.findRequiredViewAsType(source, R.id.liste_documents, "field 'listeDocuments'", RecyclerView.class);
    target.titre = Utils.findRequiredViewAsType(source, R.id.titre, "field 'titre'", TextView.class);
    target.titreWithPhoto = Utils.findRequiredViewAsType(source, R.id.titre_with_photo, "field 'titreWithPhoto'", TextView.class);
    target.textWithPhoto = Utils.findRequiredViewAsType(source, R.id.text_with_photo, "field 'textWithPhoto'", TextView.class);
    target.textAttention = Utils.findRequiredViewAsType(source, R.id.text_attention, "field 'textAttention'", TextView.class);
    target.continuer = Utils.findRequiredViewAsType(source, R.id.continuer, "field 'continuer'", TextView.class);
    target.continuerDisable = Utils.findRequiredViewAsType(source, R.id.continuer_disable, "field 'continuerDisable'", TextView.class);
    target.photo = Utils.findRequiredViewAsType(source, R.id.photo, "field 'photo'", ImageView.class);
    target.fakeImage = Utils.findRequiredViewAsType(source, R.id.image_view_fake_image_espace, "field 'fakeImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    DemandeDeRemboursementStepThreeActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of nulling the fields twice;
    // afterwards the activity's view fields are null, so any later use of them fails.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listeDocuments = null;
    target.titre = null;
    target.titreWithPhoto = null;
    target.textWithPhoto = null;
    target.textAttention = null;
    target.continuer = null;
    target.continuerDisable = null;
    target.photo = null;
    target.fakeImage = null;
  }
}
