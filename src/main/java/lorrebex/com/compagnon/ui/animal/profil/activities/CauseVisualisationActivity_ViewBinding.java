/*
 * Connects the view fields of CauseVisualisationActivity, marked with @BindView, to the views of
 * its layout, and clears them again. Each field is looked up by resource id through ButterKnife's
 * Utils.findRequiredViewAsType, which fails with a message naming the field if the view is missing
 * or has another type. The activity must have called setContentView before binding, because the
 * one-argument constructor searches the window's decor view.
 */
package lorrebex.com.compagnon.ui.animal.profil.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;

import lorrebex.com.compagnon.R;

public class CauseVisualisationActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity until unbind, and is set to null there so a second unbind can be
     * detected.
     */
    private CauseVisualisationActivity target;

    public CauseVisualisationActivity_ViewBinding(CauseVisualisationActivity target) {
        // Uses the window's decor view as the root, so it finds every view the activity's layout
        // has inflated.
        this(target, target.getWindow().getDecorView());
    }

    public CauseVisualisationActivity_ViewBinding(CauseVisualisationActivity target, View source) {
        this.target = target;

        // The string argument only names the field in the error raised when the lookup fails.
        target.listHistoriqueMedical = Utils.findRequiredViewAsType(source, R.id.list_historique_medical, "field 'listHistoriqueMedical'", RecyclerView.class);
        target.addAnalyse = Utils.findRequiredViewAsType(source, R.id.add_analyse, "field 'addAnalyse'", FloatingActionButton.class);
        target.addChirurgie = Utils.findRequiredViewAsType(source, R.id.add_chirurgie, "field 'addChirurgie'", FloatingActionButton.class);
        target.addVaccin = Utils.findRequiredViewAsType(source, R.id.add_vaccin, "field 'addVaccin'", FloatingActionButton.class);
        target.addActeMedical = Utils.findRequiredViewAsType(source, R.id.add_acte_medical, "field 'addActeMedical'", FloatingActionButton.class);
        target.addVermifuge = Utils.findRequiredViewAsType(source, R.id.add_vermifuge, "field 'addVermifuge'", FloatingActionButton.class);
        target.addPriseDeMedicament = Utils.findRequiredViewAsType(source, R.id.add_prise_de_medicament, "field 'addPriseDeMedicament'", FloatingActionButton.class);
        target.floatingActionMenu = Utils.findRequiredViewAsType(source, R.id.floating_menu, "field 'floatingActionMenu'", FloatingActionMenu.class);
        target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linear_layout_visualisation_cause, "field 'linearLayout'", LinearLayout.class);
        target.textDescriptifVisualisationCause = Utils.findRequiredViewAsType(source, R.id.text_descriptif_visualisation_cause, "field 'textDescriptifVisualisationCause'", TextView.class);
        target.containerCauseVisualisation = Utils.findRequiredViewAsType(source, R.id.container_cause_visualisation, "field 'containerCauseVisualisation'", NestedScrollView.class);
    }

    @Override
    public void unbind() {
        CauseVisualisationActivity target = this.target;
        // A second call finds target null and throws, so unbind may run only once per binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Setting every bound field back to null means the activity no longer holds references to
        // its views after unbinding.
        target.listHistoriqueMedical = null;
        target.addAnalyse = null;
        target.addChirurgie = null;
        target.addVaccin = null;
        target.addActeMedical = null;
        target.addVermifuge = null;
        target.addPriseDeMedicament = null;
        target.floatingActionMenu = null;
        target.linearLayout = null;
        target.textDescriptifVisualisationCause = null;
        target.containerCauseVisualisation = null;
    }
}
