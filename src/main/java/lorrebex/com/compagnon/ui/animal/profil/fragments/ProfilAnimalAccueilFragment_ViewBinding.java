/*
 * Connects the fragment's protected view fields to its inflated layout and later releases them.
 * The constructor looks up each of the ten views by resource id in the source view and assigns it,
 * cast to the field's type, to the target fragment. unbind sets the same ten fields back to null
 * and drops its own reference to the fragment.
 */
package lorrebex.com.compagnon.ui.animal.profil.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.CombinedChart;
import com.google.android.material.tabs.TabLayout;

import lorrebex.com.compagnon.R;

public class ProfilAnimalAccueilFragment_ViewBinding implements Unbinder {
  private ProfilAnimalAccueilFragment target;

  public ProfilAnimalAccueilFragment_ViewBinding(ProfilAnimalAccueilFragment target, View source) {
    this.target = target;

    // The quoted field description is what the lookup reports in its error when the id is missing
    // from the layout or names a view of another type.
    target.chart = Utils.findRequiredViewAsType(source, R.id.combined_chart, "field 'chart'", CombinedChart.class);
    target.tabLayoutEvent = Utils.findRequiredViewAsType(source, R.id.tablayout_event, "field 'tabLayoutEvent'", TabLayout.class);
    target.listEvent = Utils.findRequiredViewAsType(source, R.id.list_event, "field 'listEvent'", RecyclerView.class);
    target.containerAvecPoids = Utils.findRequiredViewAsType(source, R.id.container_view_avec_poids, "field 'containerAvecPoids'", RelativeLayout.class);
    target.containerSansPoids = Utils.findRequiredViewAsType(source, R.id.container_view_sans_poids, "field 'containerSansPoids'", LinearLayout.class);
    target.ajouterPoids = Utils.findRequiredViewAsType(source, R.id.bouton_ajouter_poids, "field 'ajouterPoids'", Button.class);
    target.aucunEvenementSaisi = Utils.findRequiredViewAsType(source, R.id.aucun_evenement_saisi, "field 'aucunEvenementSaisi'", TextView.class);
    target.textDescriptifSansPoids = Utils.findRequiredViewAsType(source, R.id.text_descriptif_sans_poids, "field 'textDescriptifSansPoids'", TextView.class);
    target.banniereProfil = Utils.findRequiredViewAsType(source, R.id.banniere_profil, "field 'banniereProfil'", LinearLayout.class);
    target.texteBanniere = Utils.findRequiredViewAsType(source, R.id.texte_banniere, "field 'texteBanniere'", TextView.class);
  }

  @Override
  public void unbind() {
    ProfilAnimalAccueilFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes unbind single-use: a second call finds null at the
    // check above and throws IllegalStateException.
    this.target = null;

    // From here on the fragment's view fields are null, so fragment code that touches them must
    // not run until the views are bound again.
    target.chart = null;
    target.tabLayoutEvent = null;
    target.listEvent = null;
    target.containerAvecPoids = null;
    target.containerSansPoids = null;
    target.ajouterPoids = null;
    target.aucunEvenementSaisi = null;
    target.textDescriptifSansPoids = null;
    target.banniereProfil = null;
    target.texteBanniere = null;
  }
}
