package lorrebex.com.compagnon.ui.utilisateur;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import lorrebex.com.compagnon.R;

/**
 * Binds listCentreAide to the list_centre_aide RecyclerView, which must exist in the window or
 * construction throws. Unbind clears the field and throws IllegalStateException if it is called
 * twice.
 */
public class CentreAideActivity_ViewBinding implements Unbinder {
  private CentreAideActivity target;

  public CentreAideActivity_ViewBinding(CentreAideActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CentreAideActivity_ViewBinding(CentreAideActivity target, View source) {
    this.target = target;

    target.listCentreAide = Utils.findRequiredViewAsType(source, R.id.list_centre_aide, "field 'listCentreAide'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CentreAideActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listCentreAide = null;
  }
}
