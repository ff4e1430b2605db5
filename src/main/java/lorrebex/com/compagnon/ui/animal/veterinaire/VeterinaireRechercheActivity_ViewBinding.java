/*
 * Connects the search screen's layout to its activity. The constructor looks up each required view
 * under a root view and stores it in a field of the target activity, then wires the
 * geolocation-settings button to the activity's activerGeoloc method through a debouncing
 * listener. unbind reverses this by nulling every stored field and detaching that listener. The
 * constructor must run after the activity's content is set, since its lookups go through the decor
 * view, and unbind may be called only once per binding.
 */
package lorrebex.com.compagnon.ui.animal.veterinaire;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import lorrebex.com.compagnon.R;

/**
 * Implements ButterKnife's Unbinder so the activity can keep this object and release its view
 * references when it is torn down.
 */
public class VeterinaireRechercheActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null here to detect a second call.
   */
  private VeterinaireRechercheActivity target;

  /**
   * Kept only so unbind can remove the click listener that the constructor attached to the
   * geolocation-settings button.
   */
  private View view7f0900bc;

  @UiThread
  public VeterinaireRechercheActivity_ViewBinding(VeterinaireRechercheActivity target) {
    // Searches under the window's decor view, so the activity's layout must already be inflated
    // when this runs, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VeterinaireRechercheActivity_ViewBinding(final VeterinaireRechercheActivity target,
      View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType looks the id up under source and casts the result to the given
    // class. A missing view or a wrong type fails here, with the quoted field name in the error,
    // so layout ids and field types must stay in step.
    target.tabVeterinaireRecherche = Utils.findRequiredViewAsType(source, R.id.tabLayout_veterinaire_recherche, "field 'tabVeterinaireRecherche'", TabLayout.class);
    target.listeVeterinaireAProximiteView = Utils.findRequiredViewAsType(source, R.id.liste_veterinaire_a_proximite, "field 'listeVeterinaireAProximiteView'", RecyclerView.class);
    target.clearEditPositionGeographique = Utils.findRequiredViewAsType(source, R.id.clear_edit_position_geographique, "field 'clearEditPositionGeographique'", ImageButton.class);
    target.positionGeographique = Utils.findRequiredViewAsType(source, R.id.veterinaire_recherche_edit_position_geographique, "field 'positionGeographique'", EditText.class);
    target.rechercheVeterinaireAProximite = Utils.findRequiredViewAsType(source, R.id.veterinaire_bouton_rechercher, "field 'rechercheVeterinaireAProximite'", TextView.class);
    target.iconPositionAGauchePositionGeographique = Utils.findRequiredViewAsType(source, R.id.icon_current_position, "field 'iconPositionAGauchePositionGeographique'", ImageView.class);
    target.geolocPermission = Utils.findRequiredViewAsType(source, R.id.geoloc_permission, "field 'geolocPermission'", LinearLayout.class);
    target.geolocGeneral = Utils.findRequiredViewAsType(source, R.id.geoloc_general, "field 'geolocGeneral'", LinearLayout.class);
    target.containerMap = Utils.findRequiredViewAsType(source, R.id.container_map, "field 'containerMap'", LinearLayout.class);
    target.overlayInformationOnMarkerClick = Utils.findRequiredViewAsType(source, R.id.container_informations_veterinaire_referent, "field 'overlayInformationOnMarkerClick'", RelativeLayout.class);
    target.nomVeterinaire = Utils.findRequiredViewAsType(source, R.id.nom_veterinaire, "field 'nomVeterinaire'", TextView.class);
    target.adresseVeterinaire = Utils.findRequiredViewAsType(source, R.id.adresse_veterinaire, "field 'adresseVeterinaire'", TextView.class);
    target.ajouterVeterinaireAuxFavoris = Utils.findRequiredViewAsType(source, R.id.lien_definir_veterinaire_referent, "field 'ajouterVeterinaireAuxFavoris'", TextView.class);
    target.iconAjouterVeterinaireAuxFavoris = Utils.findRequiredViewAsType(source, R.id.icon_definir_veterinaire_referent, "field 'iconAjouterVeterinaireAuxFavoris'", ImageView.class);
    target.supprimerVeterinaire = Utils.findRequiredViewAsType(source, R.id.supprimer_veterinaire, "field 'supprimerVeterinaire'", TextView.class);
    target.telephoneVeterinaire = Utils.findRequiredViewAsType(source, R.id.icon_telephone_veterinaire, "field 'telephoneVeterinaire'", ImageButton.class);
    target.reduireLayoutMaps = Utils.findRequiredViewAsType(source, R.id.reduire_layout_google_maps, "field 'reduireLayoutMaps'", ImageButton.class);
    target.voirItineraireVeterinaire = Utils.findRequiredViewAsType(source, R.id.lien_voir_itineraire_veterinaire, "field 'voirItineraireVeterinaire'", TextView.class);
    target.distanceVeterinaire = Utils.findRequiredViewAsType(source, R.id.distance_veterinaire, "field 'distanceVeterinaire'", TextView.class);
    target.prendreRdv = Utils.findRequiredViewAsType(source, R.id.lien_prendre_rdv, "field 'prendreRdv'", TextView.class);
    target.iconVeterinaire = Utils.findRequiredViewAsType(source, R.id.icon_veterinaire_referent, "field 'iconVeterinaire'", ImageView.class);
    // This button has no field in the activity; it is looked up only to attach the click handler
    // below.
    view = Utils.findRequiredView(source, R.id.bouton_geoloc_parameters, "method 'activerGeoloc'");
    view7f0900bc = view;
    // The debouncing listener ignores a click that arrives while an earlier one is still being
    // handled, so rapid taps call activerGeoloc once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.activerGeoloc();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VeterinaireRechercheActivity target = this.target;
    // A second unbind finds target already null and throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so the binding no longer references the activity once unbinding has started.
    this.target = null;

    // Nulling each field lets the views be collected along with the activity; the activity must
    // not use these fields after unbind.
    target.tabVeterinaireRecherche = null;
    target.listeVeterinaireAProximiteView = null;
    target.clearEditPositionGeographique = null;
    target.positionGeographique = null;
    target.rechercheVeterinaireAProximite = null;
    target.iconPositionAGauchePositionGeographique = null;
    target.geolocPermission = null;
    target.geolocGeneral = null;
    target.containerMap = null;
    target.overlayInformationOnMarkerClick = null;
    target.nomVeterinaire = null;
    target.adresseVeterinaire = null;
    target.ajouterVeterinaireAuxFavoris = null;
    target.iconAjouterVeterinaireAuxFavoris = null;
    target.supprimerVeterinaire = null;
    target.telephoneVeterinaire = null;
    target.reduireLayoutMaps = null;
    target.voirItineraireVeterinaire = null;
    target.distanceVeterinaire = null;
    target.prendreRdv = null;
    target.iconVeterinaire = null;

    // Detaching the listener drops the reference to the activity that the anonymous listener class
    // held through the button.
    view7f0900bc.setOnClickListener(null);
    view7f0900bc = null;
  }
}
