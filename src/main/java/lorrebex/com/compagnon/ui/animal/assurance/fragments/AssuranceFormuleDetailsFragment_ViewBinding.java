/*
 * Connects the details fragment to its layout: the constructor stores the recycler_details view
 * found under the given root in the fragment, and unbind drops both references.
 */
package lorrebex.com.compagnon.ui.animal.assurance.fragments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import lorrebex.com.compagnon.R;

public class AssuranceFormuleDetailsFragment_ViewBinding implements Unbinder {
    private AssuranceFormuleDetailsFragment target;

    public AssuranceFormuleDetailsFragment_ViewBinding(AssuranceFormuleDetailsFragment target, View source) {
        this.target = target;

        target.recyclerDetails = Utils.findRequiredViewAsType(source, R.id.recycler_details, "field 'recyclerDetails'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        AssuranceFormuleDetailsFragment target = this.target;
        // A second unbind call finds target already null and throws, so a binding can be cleared
        // only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerDetails = null;
    }
}
