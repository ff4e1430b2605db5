/*
 * Assigns the WebView under id body_text to ConditionsGeneralesActivity.textBody and nulls it in
 * unbind; the one-argument constructor searches the window's decor view, so the content view must
 * already be set.
 */
package lorrebex.com.compagnon.ui.utilisateur;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import lorrebex.com.compagnon.R;

public class ConditionsGeneralesActivity_ViewBinding implements Unbinder {
  private ConditionsGeneralesActivity target;

  public ConditionsGeneralesActivity_ViewBinding(ConditionsGeneralesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ConditionsGeneralesActivity_ViewBinding(ConditionsGeneralesActivity target, View source) {
    this.target = target;

    target.textBody = Utils.findRequiredViewAsType(source, R.id.body_text, "field 'textBody'", WebView.class);
  }

  @Override
  public void unbind() {
    ConditionsGeneralesActivity target = this.target;
    // Detects a repeated unbind, since the first call left target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textBody = null;
  }
}
