/*
 * Connects the guarantees fragment to its layout: the constructor stores the
 * texte_detail_garanties text view found under the given root in detailGaranties, and unbind nulls
 * that field and the held fragment.
 */
package lorrebex.com.compagnon.ui.animal.assurance.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import lorrebex.com.compagnon.R;

public class AssuranceFormuleDetailsGarantiesFragment_ViewBinding implements Unbinder {
    private AssuranceFormuleDetailsGarantiesFragment target;

    public AssuranceFormuleDetailsGarantiesFragment_ViewBinding(AssuranceFormuleDetailsGarantiesFragment target, View source) {
        this.target = target;

        target.detailGaranties = Utils.findRequiredViewAsType(source, R.id.texte_detail_garanties, "field 'detailGaranties'", TextView.class);
    }

    @Override
    public void unbind() {
        AssuranceFormuleDetailsGarantiesFragment target = this.target;
        // Calling unbind a second time throws, since the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.detailGaranties = null;
    }
}
