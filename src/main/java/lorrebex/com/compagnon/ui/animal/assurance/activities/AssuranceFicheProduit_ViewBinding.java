/*
 * Binds AssuranceFicheProduit's linkPdf field and the quote button's click to their views, and
 * removes both in unbind.
 */
package lorrebex.com.compagnon.ui.animal.assurance.activities;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import lorrebex.com.compagnon.R;

public class AssuranceFicheProduit_ViewBinding implements Unbinder {
    private AssuranceFicheProduit target;

    private View view2131296798;

    public AssuranceFicheProduit_ViewBinding(AssuranceFicheProduit target) {
        // Uses the window's decor view as the root, so the activity's content view must be set
        // before binding.
        this(target, target.getWindow().getDecorView());
    }

    public AssuranceFicheProduit_ViewBinding(final AssuranceFicheProduit target, View source) {
        this.target = target;

        View view;
        target.linkPdf = Utils.findRequiredViewAsType(source, R.id.fiche_produit_pdf, "field 'linkPdf'", TextView.class);
        // findRequiredView fails if the id is not in the layout, and its message names the method
        // being bound.
        view = Utils.findRequiredView(source, R.id.fiche_produit_devis, "method 'devisEmail'");
        view2131296798 = view;
        // DebouncingOnClickListener filters out rapid repeated clicks, so devisEmail runs once per
        // tap burst.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.devisEmail();
            }
        });
    }

    @Override
    public void unbind() {
        AssuranceFicheProduit target = this.target;
        // unbind can run only once; a second call throws because target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.linkPdf = null;

        // Removing the listener drops the view's reference to the activity through the click
        // callback.
        view2131296798.setOnClickListener(null);
        view2131296798 = null;
    }
}
