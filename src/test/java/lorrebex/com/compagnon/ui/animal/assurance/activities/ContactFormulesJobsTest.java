/*
 * Drives the quote side of the insurance area for the uninsured Session.MARIE account: the contact
 * overlay opened from subscription step one, the product sheet, and the formulas list with its
 * quote request. It then signs in the insured Session.PAUL account and checks that its formulas
 * screen shows the empty notice. Each screen is reached with Screens.awaitStarted. The dial and
 * mail intents the screens fire are read back in order from Robolectric's record of started
 * activities through demarree.
 */
package lorrebex.com.compagnon.ui.animal.assurance.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import lorrebex.com.compagnon.R;
import lorrebex.com.compagnon.Screens;
import lorrebex.com.compagnon.Servers;
import lorrebex.com.compagnon.Session;
import lorrebex.com.compagnon.ui.animal.assurance.activities.souscription.SouscriptionStepOneActivity;
import lorrebex.com.compagnon.ui.animal.profil.ProfilAnimalActivity;

/** Contact overlay, product sheet and formulas screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ContactFormulesJobsTest {

    @Before
    public void servers() {
        // Runs before each test; the sign-ins below depend on the seed accounts that Session
        // describes.
        Servers.fresh();
    }

    @Test
    public void contactOverlayProductSheetAndFormulas() throws Exception {
        ProfilAnimalActivity profil = Session.signIn(Session.MARIE, Session.PASSWORD);
        profil.goToAssuranceSouscriptionStepOne("conserver_derniere_activity");
        SouscriptionStepOneActivity souscription = Screens.awaitStarted(SouscriptionStepOneActivity.class);

        // "Nous appeler": the overlay calls, writes, and closes on a tap outside.
        souscription.findViewById(R.id.assurance_telephone).performClick();
        ContactOverlayActivity contact = Screens.awaitStarted(ContactOverlayActivity.class);
        Screens.save(contact, "contact");
        contact.findViewById(R.id.assurance_contact_appelez).performClick();
        // demarree removes the intent it returns, so each tap's intent has to be read before the
        // next tap or the assertions would pair with the wrong intent.
        assertEquals("tel:0100000000", demarree(contact).getDataString());
        // The condition holds at once. This is the same step the subscription tests' cliquer
        // helper takes before each tap.
        Screens.until(() -> true);
        contact.findViewById(R.id.assurance_contact_ecrivez).performClick();
        assertEquals("devis@assurance-animaux.example", demarree(contact).getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        Screens.until(() -> true);
        contact.findViewById(R.id.contact_overlay).performClick();
        // A tap on the overlay's backdrop calls finish; isFinishing is already true then, before
        // the activity is destroyed.
        assertTrue(contact.isFinishing());

        // "Voir les formules": the product sheet links the notice; "devis" closes it.
        Screens.until(() -> true);
        souscription.findViewById(R.id.assurance_lien_formules).performClick();
        AssuranceFicheProduit fiche = Screens.awaitStarted(AssuranceFicheProduit.class);
        Screens.save(fiche, "fiche_produit");
        // The product sheet's link text is checked as shown; the closing button below is the one
        // labelled for a quote.
        assertEquals("Consulter la notice d’information", ((TextView) fiche.findViewById(R.id.fiche_produit_pdf)).getText().toString());
        fiche.findViewById(R.id.fiche_produit_devis).performClick();
        assertTrue(fiche.isFinishing());

        // Formulas: the uninsured cat is offered; the request mails the selected ones.
        profil.goToAssuranceFormules("conserver_derniere_activity");
        FormulesActivity formules = Screens.awaitStarted(FormulesActivity.class);
        RecyclerView liste = formules.findViewById(R.id.liste_animaux);
        // The list fills asynchronously. Waiting for exactly one row also checks that the
        // uninsured cat is the only animal offered.
        Screens.until(() -> liste.getChildCount() == 1);
        assertEquals("Filou", ((TextView) liste.getChildAt(0).findViewById(R.id.nom)).getText().toString());
        // Nothing selected yet, or selected then unselected: nothing to ask for.
        assertEquals(View.GONE, formules.findViewById(R.id.demander_remboursement).getVisibility());
        assertEquals(View.VISIBLE, formules.findViewById(R.id.demander_remboursement_disable).getVisibility());
        // Two taps select the cat and then unselect it, so the request button stays swapped for
        // its disabled twin. The third tap below selects it again and swaps them.
        liste.getChildAt(0).findViewById(R.id.image).performClick();
        liste.getChildAt(0).findViewById(R.id.image).performClick();
        assertEquals(View.GONE, formules.findViewById(R.id.demander_remboursement).getVisibility());
        assertEquals(View.VISIBLE, formules.findViewById(R.id.demander_remboursement_disable).getVisibility());
        liste.getChildAt(0).findViewById(R.id.image).performClick();
        assertEquals(View.VISIBLE, formules.findViewById(R.id.demander_remboursement).getVisibility());
        assertEquals("Demander un devis", ((TextView) formules.findViewById(R.id.demander_remboursement)).getText().toString());
        Screens.save(formules, "formules");
        formules.findViewById(R.id.demander_remboursement).performClick();
        Intent email = demarree(formules);
        assertEquals("devis@assureur.example", email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        String corps = email.getStringExtra(Intent.EXTRA_TEXT);
        // The body holds the owner's surname, then after a blank line the animal's name, species
        // and birth date as dd/MM/yyyy, one a line.
        assertTrue(corps, corps.contains("Nom : Durand") && corps.contains("\n\nFilou\nCHAT\nNé le : 10/03/2021"));

        // Paul's only animal is insured: nothing left to insure.
        EspaceAssureJobsTest.connexionPaul().goToAssuranceFormules("conserver_derniere_activity");
        // The second account signs in during the same test through connexionPaul, which walks the
        // insured account's first-sign-in screens.
        TextView aucun = Screens.awaitStarted(FormulesActivity.class).findViewById(R.id.text_view_assurance_aucun_animal);
        assertEquals(View.VISIBLE, aucun.getVisibility());
        assertEquals("Aucun animal à assurer", aucun.getText().toString());
    }

    private static Intent demarree(Activity activite) {
        // Removes and returns the oldest intent started from this activity that has not been read
        // yet, or null when none is left.
        return shadowOf(activite).getNextStartedActivity();
    }
}
