/*
 * Tests the emergency screen opened as the profile screen opens it: the emergency list with its
 * call icons, the expandable what-to-do rows and the nearby-vet search from a simulated GPS fix.
 * The second test stores a referent vet locally before opening the screen, and checks that the
 * first emergency row shows and dials it. Dial intents and started screens are read from the
 * application's queue of started activities.
 */
package lorrebex.com.compagnon.ui.animal.urgence;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.PicassoProvider;

import java.io.IOException;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import lorrebex.com.compagnon.MonCompagnonApplication;
import lorrebex.com.compagnon.R;
import lorrebex.com.compagnon.Screens;
import lorrebex.com.compagnon.Servers;
import lorrebex.com.compagnon.Session;
import lorrebex.com.compagnon.beans.database.Veterinaire;
import lorrebex.com.compagnon.ui.animal.profil.ProfilAnimalActivity;
import lorrebex.com.compagnon.ui.animal.veterinaire.VeterinaireRechercheActivity;

/** Emergency: Marie, opened by goToUrgenceAnimal as the app does. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UrgenceJobsTest {

    @Before
    public void servers() {
        Servers.fresh();
        // Android installs the providers of the manifest at start; Robolectric does not.
        Robolectric.setupContentProvider(PicassoProvider.class, "lorrebex.com.compagnon.com.squareup.picasso");
    }

    @Test
    public void emergencyCallsWhatToDoAndNearbyVets() throws IOException {
        Session.signIn(Session.MARIE, Session.PASSWORD).goToUrgenceAnimal("conserver_derniere_activity");
        UrgenceAnimalActivity urgence = urgence();
        RecyclerView urgences = urgence.findViewById(R.id.liste_urgences);
        assertEquals("Urgence médicale", texte(urgences.getChildAt(0), R.id.text_view_titre_urgence));
        // With no referent vet stored, the first row has no phone icon; the second row has one.
        assertEquals(View.GONE, urgences.getChildAt(0).findViewById(R.id.urgence_image_view_icone_phone).getVisibility());
        urgences.getChildAt(1).findViewById(R.id.urgence_image_view_icone_phone).performClick();
        Screens.run(Duration.ofMillis(200));
        // The dial intent carries the row's number as a tel: URI; getNextStartedActivity consumes
        // it.
        assertEquals("tel:0478871040", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getData().toString());

        RecyclerView queFaire = urgence.findViewById(R.id.liste_que_faire);
        // Two rows are clicked and only the second stays open, so opening a row closes the one
        // opened before.
        queFaire.getChildAt(0).findViewById(R.id.row_list).performClick();
        queFaire.getChildAt(1).findViewById(R.id.row_list).performClick();
        Screens.run(Duration.ofMillis(500));
        Screens.save(urgence, "urgence");
        assertEquals(View.GONE, queFaire.getChildAt(0).findViewById(R.id.list_item_descriptif).getVisibility());
        assertEquals(View.VISIBLE, queFaire.getChildAt(1).findViewById(R.id.list_item_descriptif).getVisibility());

        // Permissions are granted and a fix is simulated before the search, so the search runs
        // from this position.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        Location ici = new Location(LocationManager.GPS_PROVIDER);
        ici.setLatitude(43.2965);
        ici.setLongitude(5.3698);
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(ici);
        urgence.findViewById(R.id.urgence_bouton_rechercher).performClick();
        VeterinaireRechercheActivity proches = Screens.awaitStarted(VeterinaireRechercheActivity.class);
        Screens.run(Duration.ofSeconds(1));
        Screens.save(proches, "veterinaires_proches");
        RecyclerView liste = proches.findViewById(R.id.liste_veterinaire_a_proximite);
        // Three vets come back; the first is shown with its distance in metres.
        assertEquals(3, liste.getAdapter().getItemCount());
        assertEquals("Clinique vétérinaire du Vieux-Port", texte(liste.getChildAt(0), R.id.nom_veterinaire));
        assertEquals("Distance : 500 m", texte(liste.getChildAt(0), R.id.distance_veterinaire));
    }

    @Test
    public void referentRowCallsTheReferentVet() {
        ProfilAnimalActivity marie = Session.signIn(Session.MARIE, Session.PASSWORD);
        // the referent as the app stores it after GET /veterinaire
        MonCompagnonApplication.getPersistenceManager().saveVeterinaire(new Veterinaire("vet-lyon-presquile",
                "Clinique vétérinaire de la Presqu'île", "24 rue Mercière, 69002 Lyon, France", "04 78 37 40 40", "45.762", "4.833", true, "1", "1"));
        // Opened after the save so the screen reads the stored referent.
        marie.goToUrgenceAnimal("conserver_derniere_activity");
        View ligne = ((RecyclerView) urgence().findViewById(R.id.liste_urgences)).getChildAt(0);
        // The row describes the referent as name, address and phone, one per line.
        assertEquals("Clinique vétérinaire de la Presqu'île\n24 rue Mercière, 69002 Lyon, France\n04 78 37 40 40",
                texte(ligne, R.id.text_view_descriptif_urgence));
        ligne.findViewById(R.id.urgence_image_view_icone_phone).performClick();
        Screens.run(Duration.ofMillis(200));
        // The number is dialled as stored, spaces included.
        assertEquals("tel:04 78 37 40 40", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getData().toString());
    }

    private static UrgenceAnimalActivity urgence() {
        // Waits for the screen, then half a second so its lists have rows before getChildAt is
        // used.
        UrgenceAnimalActivity urgence = Screens.awaitStarted(UrgenceAnimalActivity.class);
        Screens.run(Duration.ofMillis(500));
        return urgence;
    }

    private static String texte(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
