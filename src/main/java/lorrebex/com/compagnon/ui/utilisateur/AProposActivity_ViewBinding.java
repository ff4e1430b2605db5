/*
 * Assigns the WebView found under id body_text to AProposActivity.textBody, and unbind nulls that
 * field again.
 */
package lorrebex.com.compagnon.ui.utilisateur;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import lorrebex.com.compagnon.R;

public class AProposActivity_ViewBinding implements Unbinder {
  private AProposActivity target;

  public AProposActivity_ViewBinding(AProposActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AProposActivity_ViewBinding(AProposActivity target, View source) {
    this.target = target;

    target.textBody = Utils.findRequiredViewAsType(source, R.id.body_text, "field 'textBody'", WebView.class);
  }

  @Override
  public void unbind() {
    AProposActivity target = this.target;
    // A second unbind throws here because the first one left target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textBody = null;
  }
}
