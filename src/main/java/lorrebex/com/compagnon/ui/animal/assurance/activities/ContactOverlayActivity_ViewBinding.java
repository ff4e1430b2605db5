/*
 * Connects the three clickable views of ContactOverlayActivity to appelezNous, ecrivezNous and
 * fermerOverlay, and removes those listeners in unbind. Each view is kept in its own field so that
 * unbind can reach it later.
 */
package lorrebex.com.compagnon.ui.animal.assurance.activities;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import lorrebex.com.compagnon.R;

public class ContactOverlayActivity_ViewBinding implements Unbinder {
    private ContactOverlayActivity target;

    private View view2131296684;
    private View view2131296685;
    private View view2131296521;

    public ContactOverlayActivity_ViewBinding(ContactOverlayActivity target) {
        // The decor view is the lookup root, so setContentView must have run before this
        // constructor.
        this(target, target.getWindow().getDecorView());
    }

    public ContactOverlayActivity_ViewBinding(final ContactOverlayActivity target, View source) {
        this.target = target;

        // One local variable is reused for each lookup; each view is copied into its own field
        // before its listener is set, because later lookups overwrite the local.
        View view;
        // findRequiredView fails if the id is not in the layout, and its message names the method
        // that needed it.
        view = Utils.findRequiredView(source, R.id.assurance_contact_appelez, "method 'appelezNous'");
        view2131296684 = view;
        // Debouncing listeners filter out rapid repeated taps, so a double tap does not start two
        // calls or two emails.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.appelezNous();
            }
        });
        view = Utils.findRequiredView(source, R.id.assurance_contact_ecrivez, "method 'ecrivezNous'");
        view2131296685 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ecrivezNous();
            }
        });
        view = Utils.findRequiredView(source, R.id.contact_overlay, "method 'fermerOverlay'");
        view2131296521 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.fermerOverlay();
            }
        });
    }

    @Override
    public void unbind() {
        ContactOverlayActivity target = this.target;
        // A second unbind throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The activity has no bound fields to clear here, so unbind only removes the three
        // listeners and drops the view references.
        view2131296684.setOnClickListener(null);
        view2131296684 = null;
        view2131296685.setOnClickListener(null);
        view2131296685 = null;
        view2131296521.setOnClickListener(null);
        view2131296521 = null;
    }
}
