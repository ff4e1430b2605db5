/*
 * Tests the vet screens with the location permission refused: the search falls back to a typed
 * address. Results show name, distance, a route link and an add-to-favourites link, and a
 * favourite can be made referent, called, booked and removed. rechercheSansPermission signs in,
 * opens the vets screen, denies the permission request and returns the search screen, keeping the
 * profile screen in marie for later navigation. chercher types an address and waits for rows, and
 * favorisSurServeur checks the server's copy after each change.
 */
package lorrebex.com.compagnon.ui.animal.veterinaire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import java.io.IOException;
import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import lorrebex.com.compagnon.MonCompagnonApplication;
import lorrebex.com.compagnon.R;
import lorrebex.com.compagnon.Screens;
import lorrebex.com.compagnon.Servers;
import lorrebex.com.compagnon.Session;
import lorrebex.com.compagnon.beans.serveur.retours.VeterinaireFavLightBean;
import lorrebex.com.compagnon.ui.MonCompagnonActivity;
import lorrebex.com.compagnon.ui.animal.profil.ProfilAnimalActivity;
import lorrebex.com.compagnon.ui.animal.profil.activities.RendezvousActivity;

/** My vets and find vets, for Marie (no location permission: the typed-address search). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VeterinaireJobsTest {

    /**
     * Set by rechercheSansPermission; the referent test uses it to open the vets screen again.
     */
    private ProfilAnimalActivity marie;

    @Before
    public void servers() {
        Servers.fresh();
    }

    @Test
    public void typedAddressListsNearbyVetsByDistanceAndAddsAFavourite() throws IOException {
        VeterinaireRechercheActivity recherche = rechercheSansPermission();
        // Without permission the notice is shown and the list stays hidden until an address is
        // searched.
        assertEquals(View.VISIBLE, recherche.findViewById(R.id.geoloc_permission).getVisibility());
        assertEquals(View.GONE, recherche.findViewById(R.id.liste_veterinaire_a_proximite).getVisibility());

        RecyclerView liste = chercher(recherche, "Place Bellecour, Lyon");
        Screens.save(recherche, "recherche_lyon");
        assertEquals(3, liste.getAdapter().getItemCount());
        assertEquals("Clinique vétérinaire de la Presqu'île", texte(liste.getChildAt(0), R.id.nom_veterinaire));
        assertEquals("Distance : 306 m", texte(liste.getChildAt(0), R.id.distance_veterinaire));
        assertEquals("Cabinet vétérinaire de la Croix-Rousse", texte(liste.getChildAt(1), R.id.nom_veterinaire));
        // 306 m and 1.2 km: the nearer result in metres, the farther in kilometres with one
        // decimal.
        assertEquals("Distance : 1.2 km", texte(liste.getChildAt(1), R.id.distance_veterinaire));
        liste.getChildAt(0).findViewById(R.id.lien_voir_itineraire_veterinaire).performClick();
        // The route link opens a directions URL from the searched point to the vet's coordinates.
        assertEquals("https://www.google.com/maps/dir/?api=1&origin=45.764,4.8357&destination=45.762,4.833",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());

        assertEquals("Ajouter à mes vétérinaires", texte(liste.getChildAt(0), R.id.lien_definir_veterinaire_referent));
        liste.getChildAt(0).findViewById(R.id.lien_definir_veterinaire_referent).performClick();
        // The label changes at once, but the save to local storage comes later, hence the wait
        // below.
        assertEquals("Déjà dans mes vétérinaires", texte(liste.getChildAt(0), R.id.lien_definir_veterinaire_referent));
        assertTrue(Screens.until(() -> !MonCompagnonApplication.getPersistenceManager().getListVeterinaire().isEmpty()));
        List<VeterinaireFavLightBean> favoris = favorisSurServeur();
        assertEquals(1, favoris.size());
        assertEquals("vet-lyon-presquile", favoris.get(0).getVeterinaireLightBean().getPlaceId());
        // Added as a favourite only, not as referent.
        assertFalse(favoris.get(0).getReferent());
    }

    @Test
    public void searchWithoutResultAndTheMapTab() throws IOException {
        VeterinaireRechercheActivity recherche = rechercheSansPermission();
        ((EditText) recherche.findViewById(R.id.veterinaire_recherche_edit_position_geographique)).setText("Nulle part");
        recherche.findViewById(R.id.veterinaire_bouton_rechercher).performClick();
        // An address with no match ends in a dialog; this file's affiche checks dialogs only.
        assertTrue(Screens.until(() -> affiche("Aucun résultat trouvé.")));

        chercher(recherche, "Marseille");
        ((TabLayout) recherche.findViewById(R.id.tabLayout_veterinaire_recherche)).getTabAt(1).select();
        Screens.run(Duration.ofSeconds(1));
        Screens.save(recherche, "onglet_carte");
        // Without Google Play services the map fragment shows its notice and never calls onMapReady.
        assertEquals(View.VISIBLE, recherche.findViewById(R.id.container_map).getVisibility());
        assertEquals(View.GONE, recherche.findViewById(R.id.liste_veterinaire_a_proximite).getVisibility());
    }

    @Test
    public void myVetsMakeReferentCallBookAndRemoveTheReferent() throws IOException {
        // Adds the first result for the address as a favourite, waits until it is stored locally,
        // then goes back to the vets screen through marie.
        chercher(rechercheSansPermission(), "Lyon").getChildAt(0).findViewById(R.id.lien_definir_veterinaire_referent).performClick();
        Screens.until(() -> !MonCompagnonApplication.getPersistenceManager().getListVeterinaire().isEmpty());
        marie.goToVeterinaireAnimal("conserver_derniere_activity", false);
        VeterinaireAnimalActivity vets = mesVeterinaires();
        // No referent yet, so the notice is shown.
        assertEquals(View.VISIBLE, vets.findViewById(R.id.text_view_no_veterinaire_referent).getVisibility());
        RecyclerView favoris = vets.findViewById(R.id.list_veterinaires);
        assertEquals("Clinique vétérinaire de la Presqu'île", texte(favoris.getChildAt(0), R.id.nom_veterinaire));

        favoris.getChildAt(0).findViewById(R.id.lien_definir_veterinaire_referent).performClick();
        vets = mesVeterinaires();
        Screens.save(vets, "referent");
        assertEquals(View.VISIBLE, vets.findViewById(R.id.container_informations_veterinaire_referent).getVisibility());
        assertEquals("Clinique vétérinaire de la Presqu'île", texte(vets.getWindow().getDecorView(), R.id.nom_veterinaire));
        assertTrue(favorisSurServeur().get(0).getReferent());

        vets.findViewById(R.id.icon_telephone_veterinaire).performClick();
        assertEquals("tel:04 78 37 40 40", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getData().toString());
        vets.findViewById(R.id.lien_prendre_rdv).performClick();
        // Booking starts RendezvousActivity with the vet's address and name as extras under these
        // keys.
        Intent rdv = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RendezvousActivity.class.getName(), rdv.getComponent().getClassName());
        assertEquals("24 rue Mercière, 69002 Lyon, France", rdv.getStringExtra("lieu du vétérinaire"));
        assertEquals("Clinique vétérinaire de la Presqu'île", rdv.getStringExtra("nom du vétérinaire"));

        vets.findViewById(R.id.supprimer_veterinaire).performClick();
        // Deletion is started for a result; the test builds that screen from the intent, clicks
        // delete and hands the result back to the vets screen itself.
        Intent demande = shadowOf(vets).getNextStartedActivityForResult().intent;
        SuppressionVeterinaireActivity suppression = org.robolectric.Robolectric.buildActivity(SuppressionVeterinaireActivity.class, demande).setup().get();
        suppression.findViewById(R.id.bouton_suppression).performClick();
        // receiveResult delivers the code and intent to the vets screen as onActivityResult would.
        shadowOf(vets).receiveResult(demande, shadowOf(suppression).getResultCode(), shadowOf(suppression).getResultIntent());
        vets = mesVeterinaires();
        assertEquals(View.VISIBLE, vets.findViewById(R.id.text_view_no_veterinaire_referent).getVisibility());
        // Removing the referent keeps the favourite on the server, only no longer flagged as
        // referent.
        assertFalse(favorisSurServeur().get(0).getReferent());
    }

    /** Marie opens her vets, asks to search, and refuses the location permission. */
    private VeterinaireRechercheActivity rechercheSansPermission() {
        marie = Session.signIn(Session.MARIE, Session.PASSWORD);
        marie.goToVeterinaireAnimal("conserver_derniere_activity", false);
        VeterinaireAnimalActivity vets = mesVeterinaires();
        vets.findViewById(R.id.veterinaire_bouton_rechercher).performClick();
        // The screen asks with request code 4; the denial is sent back with the same code so the
        // screen falls back to the search.
        assertEquals(4, shadowOf(vets).getLastRequestedPermission().requestCode);
        vets.onRequestPermissionsResult(4, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, new int[]{PackageManager.PERMISSION_DENIED});
        return Screens.awaitStarted(VeterinaireRechercheActivity.class);
    }

    private static VeterinaireAnimalActivity mesVeterinaires() {
        VeterinaireAnimalActivity vets = Screens.awaitStarted(VeterinaireAnimalActivity.class);
        // One second for the favourites and the referent block to load.
        Screens.run(Duration.ofSeconds(1));
        return vets;
    }

    private static RecyclerView chercher(VeterinaireRechercheActivity recherche, String adresse) {
        ((EditText) recherche.findViewById(R.id.veterinaire_recherche_edit_position_geographique)).setText(adresse);
        recherche.findViewById(R.id.veterinaire_bouton_rechercher).performClick();
        RecyclerView liste = recherche.findViewById(R.id.liste_veterinaire_a_proximite);
        // The result of Screens.until is ignored: a search with no row leaves callers to fail
        // later on a missing child.
        Screens.until(() -> liste.getVisibility() == View.VISIBLE && liste.getChildCount() > 0);
        Screens.run(Duration.ofMillis(500));
        return liste;
    }

    private static List<VeterinaireFavLightBean> favorisSurServeur() {
        try {
            // Synchronous call with the stored token, or an empty string when none is stored.
            return MonCompagnonApplication.getServicesServeur()
                    .getListeVeterinaireFavoris(MonCompagnonActivity.getPreferences().getString("application_token_utilisateur", ""))
                    .execute().body();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean affiche(String message) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // Checks dialogs only: a message shown as a toast returns false.
            TextView t = d.findViewById(android.R.id.message);
            if (d.isShowing() && t != null && message.contentEquals(t.getText())) {
                return true;
            }
        }
        return false;
    }

    private static String texte(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
