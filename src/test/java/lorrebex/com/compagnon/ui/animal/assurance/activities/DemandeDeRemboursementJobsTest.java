/*
 * Walks the insured account through a refund claim: it signs in to the insurer with the
 * EspaceAssureJobsTest helpers, goes through the three claim steps, and reaches the success
 * screen. Each photo pick is stood in for by calling onActivityResult with request code 2 and a
 * file URI that image writes. Picasso loads the thumbnails, so its provider is set up before each
 * test and the clock is moved while waiting. Acceptance of the claim is proved from the server's
 * log through Servers.journal, not from the success screen.
 */
package lorrebex.com.compagnon.ui.animal.assurance.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;
import androidx.viewpager.widget.ViewPager;

import com.squareup.picasso.PicassoProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import lorrebex.com.compagnon.MonCompagnonApplication;
import lorrebex.com.compagnon.R;
import lorrebex.com.compagnon.Screens;
import lorrebex.com.compagnon.Servers;
import lorrebex.com.compagnon.Session;
import lorrebex.com.compagnon.beans.database.Animal;

/** Refund request: the insured animal, the invoice photo, the documents, the claim sent. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DemandeDeRemboursementJobsTest {

    @Before
    public void servers() {
        // Runs before each test, ahead of the provider setup below.
        Servers.fresh();
        // Robolectric does not install the manifest's providers; Android creates this one at start.
        Robolectric.setupContentProvider(PicassoProvider.class, "lorrebex.com.compagnon.com.squareup.picasso");
    }

    @Test
    public void refundRequestSendsTheInvoiceAndTheDocuments() throws Exception {
        // The insured account signs in to the app, then to the insurer with the same e-mail and
        // password; that opens the insured space, where the claim starts.
        AssuranceAnimalActivity assurance = EspaceAssureJobsTest.ouvrirAssurance(Session.PAUL);
        EspaceAssureJobsTest.valider(assurance, Session.PAUL, Session.PASSWORD);
        Screens.awaitStarted(EspaceAssureActivity.class).findViewById(R.id.declarer).performClick();

        // Step one: the insured animals in the pager.
        DemandeDeRemboursementStepOneActivity un = Screens.awaitStarted(DemandeDeRemboursementStepOneActivity.class);
        Screens.save(un, "etape_un");
        ViewPager pager = ((lorrebex.com.compagnon.utils.libs.PagerContainer) un.findViewById(R.id.pager_container_animaux)).getViewPager();
        // The pager holds a single page: the insured account has one insured animal, and it is the
        // first one stored locally.
        assertEquals(1, pager.getAdapter().getCount());
        Animal rex = MonCompagnonApplication.getPersistenceManager().getListAnimal().get(0);
        assertEquals("Rex", rex.getNom());
        // Continuing from step one hands the shown animal to step two.
        un.findViewById(R.id.demander_remboursement).performClick();

        // Step two: continuing waits for the invoice photo.
        DemandeDeRemboursementStepTwoActivity deux = Screens.awaitStarted(DemandeDeRemboursementStepTwoActivity.class);
        // Step two receives the chosen animal's id under this extra key. Its continue button stays
        // hidden until an invoice photo is attached.
        assertEquals(rex.getId(), deux.getIntent().getStringExtra("assurance_animal_choice"));
        assertEquals(View.GONE, deux.findViewById(R.id.continuer).getVisibility());
        // Delivers the invoice photo the way a gallery result would arrive.
        deux.onActivityResult(2, Activity.RESULT_OK, new Intent().setData(image("facture")));
        // Picasso batches its answers on a delayed message: the clock has to move.
        Screens.until(() -> {
            // Each poll moves the clock on by 250 ms so that Picasso's delayed batch can run.
            // Polling without moving time would never see the button appear.
            Screens.run(Duration.ofMillis(250));
            return deux.findViewById(R.id.continuer).getVisibility() == View.VISIBLE;
        });
        // The thumbnail container becomes visible together with the continue button.
        assertEquals(View.VISIBLE, deux.findViewById(R.id.miniature_container).getVisibility());
        Screens.save(deux, "etape_deux");
        deux.findViewById(R.id.continuer).performClick();

        // Step three: the invoice alone does not allow sending; one more document does.
        DemandeDeRemboursementStepThreeActivity trois = Screens.awaitStarted(DemandeDeRemboursementStepThreeActivity.class);
        assertEquals(View.GONE, trois.findViewById(R.id.continuer).getVisibility());
        // With only the invoice attached, the step shows its title asking for more documents and
        // keeps sending hidden.
        assertEquals("Ajoutez les documents de votre demande", ((TextView) trois.findViewById(R.id.titre)).getText().toString());
        // Android pauses the activity while a picker is in front, delivers the result, then
        // resumes it. Wrapping the call the same way lets any work done in onResume see the new
        // document.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(trois);
        trois.onActivityResult(2, Activity.RESULT_OK, new Intent().setData(image("ordonnance")));
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(trois);
        assertEquals(View.VISIBLE, trois.findViewById(R.id.continuer).getVisibility());
        // Each of the three texts shown once a photo is attached must be on screen and not empty.
        for (int texte : new int[]{R.id.titre_with_photo, R.id.text_with_photo, R.id.text_attention}) {
            assertTrue(trois.findViewById(texte).isShown() && ((TextView) trois.findViewById(texte)).length() > 0);
        }
        androidx.recyclerview.widget.RecyclerView documents = trois.findViewById(R.id.liste_documents);
        // There are two entries: the invoice carried over from step two and the document just
        // added.
        assertEquals(2, documents.getAdapter().getItemCount());
        // Deleting the added document takes the claim back to the invoice alone.
        Screens.run(Duration.ofMillis(100));
        // Position 1 is the added document. Its delete button opens a confirmation dialog, and the
        // positive button there performs the deletion.
        documents.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.image_bouton_profil_animal_suppression_document).performClick();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the deletion and the list update settle before the count is read.
        Screens.run(Duration.ofMillis(100));
        assertEquals(1, documents.getAdapter().getItemCount());
        assertEquals(View.GONE, trois.findViewById(R.id.continuer).getVisibility());
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(trois);
        // Adding the document again brings the send button back, so a deletion does not lock the
        // step.
        trois.onActivityResult(2, Activity.RESULT_OK, new Intent().setData(image("ordonnance")));
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(trois);
        assertEquals(View.VISIBLE, trois.findViewById(R.id.continuer).getVisibility());
        Screens.save(trois, "etape_trois");

        // Sending asks for confirmation first; the positive button on the next line starts the
        // request.
        trois.findViewById(R.id.continuer).performClick();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        DemandeDeRemboursementSuccessActivity succes = Screens.awaitStarted(DemandeDeRemboursementSuccessActivity.class);
        // The success screen also follows a transport failure: the server's log tells it took the claim.
        assertTrue(Servers.journal().contains("POST /assurance/rembourser 200"));
        Screens.save(succes, "succes");

        succes.findViewById(R.id.retour).performClick();
        // Going back from the success screen returns to the insured space.
        Screens.awaitStarted(EspaceAssureActivity.class);
    }

    /** A small JPEG in the app's cache, as the gallery hands it. */
    private static Uri image(String nom) throws Exception {
        // The file is written to the app's own cache directory, so the file URI points at a file
        // the app can read.
        File fichier = new File(RuntimeEnvironment.getApplication().getCacheDir(), nom + ".jpg");
        // A 40 by 30 bitmap filled with one opaque colour, giving real image data that can be
        // decoded into a thumbnail.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3366CC);
        try (FileOutputStream out = new FileOutputStream(fichier)) {
            // JPEG at quality 90; the stream is closed by try-with-resources before the URI is
            // handed out.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // A file-scheme URI, used as the data of the result intent.
        return Uri.fromFile(fichier);
    }
}
