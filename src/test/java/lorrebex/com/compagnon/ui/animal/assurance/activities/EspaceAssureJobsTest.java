/*
 * Tests the insurer link from both sides. The uninsured account activates a contract with a
 * contract number and client code; the insured account signs in to the insurer with e-mail and
 * password; then comes the insured space. AssuranceAnimalActivity serves both forms with one pair
 * of fields, and the first field's hint shows which form is on screen. The static helpers
 * ouvrirAssurance, connexionPaul, valider and messageServeur are also used by the other assurance
 * tests. Results are read back from the persistence manager and from the app's shared preferences.
 */
package lorrebex.com.compagnon.ui.animal.assurance.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import lorrebex.com.compagnon.MonCompagnonApplication;
import lorrebex.com.compagnon.R;
import lorrebex.com.compagnon.Screens;
import lorrebex.com.compagnon.Servers;
import lorrebex.com.compagnon.Session;
import lorrebex.com.compagnon.beans.database.Utilisateur;
import lorrebex.com.compagnon.ui.animal.profil.ProfilAnimalActivity;
import lorrebex.com.compagnon.ui.animal.synchronisation.activities.MatchingAnimalActivity;
import lorrebex.com.compagnon.ui.utilisateur.inscription.ValidationInscriptionAssureEtNonAssure;

/** Insured space activation and insurer sign-in; the insured space. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EspaceAssureJobsTest {

    @Before
    public void servers() {
        // Runs before each test, so each one starts from the seed accounts.
        Servers.fresh();
    }

    @Test
    public void activationBindsTheContract() throws Exception {
        AssuranceAnimalActivity assurance = ouvrirAssurance(Session.MARIE);
        // For an uninsured account, the first field asks for a contract number.
        assertEquals("Numéro de contrat", ((EditText) assurance.findViewById(R.id.contrat_ou_email)).getHint().toString());
        Screens.save(assurance, "activation");

        // The contract number is typed with a space inside it; the assertion below shows it is
        // stored without the space.
        valider(assurance, "CT10 0002", "CL2002");
        // Activation answers asynchronously, so the local user's insured flag is polled until it
        // turns true.
        Screens.until(() -> utilisateur().getAssureSolly());
        assertTrue(utilisateur().getAssureSolly());
        assertEquals("CT100002", MonCompagnonApplication.getPersistenceManager().getAssureByIdUtilisateur(utilisateur().getId()).getNumeroContratAssure());
        // The insurer-connection flag is read from the preferences file that the app writes.
        assertTrue(preferences().getBoolean("connecté à assurance", false));
    }

    @Test
    public void activationAndInsurerSignInErrors() throws Exception {
        AssuranceAnimalActivity assurance = ouvrirAssurance(Session.MARIE);
        // Empty fields: nothing is sent.
        valider(assurance, "", "CL2002");
        valider(assurance, "CT100002", "");
        // A real pause that gives any request sent by mistake time to reach the log before the
        // check that none did.
        Thread.sleep(500);
        assertFalse(Servers.journal().contains("/compte/demanderAssure"));

        // Unknown and cancelled contracts each bring back the server's own refusal message.
        // Neither one sets the insured flag, as the last assertion checks.
        valider(assurance, "CT999999", "CL2002");
        assertEquals("Numéro de contrat ou code client inconnu", messageServeur());
        valider(assurance, "CT100003", "CL2003");
        assertEquals("Ce contrat est résilié", messageServeur());
        assertFalse(utilisateur().getAssureSolly());
    }

    @Test
    public void insurerSignInChecksTheEmailAndThePassword() throws Exception {
        AssuranceAnimalActivity assurance = ouvrirAssurance(Session.PAUL);
        // For an insured account, the same field asks for an e-mail instead.
        assertEquals("Email", ((EditText) assurance.findViewById(R.id.contrat_ou_email)).getHint().toString());
        // Malformed e-mail: nothing is sent.
        valider(assurance, "paul.martin", Session.PASSWORD);
        Thread.sleep(500);
        // A malformed e-mail never reaches the insurer login endpoint.
        assertFalse(Servers.journal().contains("/assurance/login"));

        valider(assurance, Session.PAUL, "mauvais");
        assertEquals("Identifiant et/ou mot de passe incorrect", messageServeur());
        // demarrees empties the whole record of started intents, so this check also uses up every
        // start recorded earlier.
        assertFalse(demarrees().contains(EspaceAssureActivity.class.getName()));

        // A cancelled contract flag, set at sign-up, turns the form back to contract activation.
        preferences().edit().putBoolean("contrat résilié", true).apply();
        // Reopening the form makes it read the flag again and pick the contract-activation form.
        assurance.goToAssuranceAnimal("conserver_derniere_activity");
        AssuranceAnimalActivity resilie = Screens.awaitStarted(AssuranceAnimalActivity.class);
        assertEquals("Numéro de contrat", ((EditText) resilie.findViewById(R.id.contrat_ou_email)).getHint().toString());
    }

    @Test
    public void insuredSpaceCallsWritesAndOpensTheClaim() throws Exception {
        EspaceAssureActivity espace = ouvrirEspaceAssure();
        Screens.save(espace, "espace_assure");
        assertEquals("Paul Martin", ((TextView) espace.findViewById(R.id.nom)).getText().toString());
        assertEquals("Contrat n° CT100001", ((TextView) espace.findViewById(R.id.numero_contrat)).getText().toString());

        // The call button only opens the dialer with the number filled in.
        espace.findViewById(R.id.phone).performClick();
        Intent appel = shadowOf(espace).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, appel.getAction());
        assertEquals("tel:0123456789", appel.getDataString());

        espace.findViewById(R.id.email).performClick();
        Intent email = shadowOf(espace).getNextStartedActivity();
        assertEquals("contact@assurance-animaux.example", email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        String corps = email.getStringExtra(Intent.EXTRA_TEXT);
        // The body gives the contract number, then after a blank line each insured animal's name,
        // species, birth date, breed and chip number, one a line.
        assertTrue(corps, corps.contains("Numéro de contrat : CT100001") && corps.contains("\n\nRex\nCHIEN\nNé le : 12/04/2019\nRace : Labrador retriever\nPuce : 250269801234567"));

        espace.findViewById(R.id.declarer).performClick();
        assertEquals(DemandeDeRemboursementStepOneActivity.class.getName(), shadowOf(espace).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void insuredSpaceWithoutInsuredAnimal() throws Exception {
        // Just activated: Marie's cat is not insured by the contract.
        AssuranceAnimalActivity assurance = ouvrirAssurance(Session.MARIE);
        // Activation binds the contract, but the cat already held locally is not one of the
        // contract's insured animals.
        valider(assurance, "CT100002", "CL2002");
        Screens.until(() -> utilisateur().getAssureSolly());
        assurance.goToEspaceAssure("conserver_derniere_activity");
        EspaceAssureActivity espace = Screens.awaitStarted(EspaceAssureActivity.class);

        espace.findViewById(R.id.email).performClick();
        String corps = shadowOf(espace).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT);
        // With no insured animal, the mail body leaves out the insured-animals section.
        assertFalse(corps, corps.contains("Mes animaux assurés"));

        espace.findViewById(R.id.declarer).performClick();
        // Declaring a claim with no insured animal shows an alert instead of starting step one.
        assertEquals("Aucun animal assuré trouvé !", ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        assertFalse(demarrees().contains(DemandeDeRemboursementStepOneActivity.class.getName()));
    }

    /**
     * Reaches the insured space as the insured account: app sign-in, then insurer sign-in with the
     * same credentials.
     */
    private EspaceAssureActivity ouvrirEspaceAssure() {
        AssuranceAnimalActivity assurance = ouvrirAssurance(Session.PAUL);
        valider(assurance, Session.PAUL, Session.PASSWORD);
        return Screens.awaitStarted(EspaceAssureActivity.class);
    }

    static AssuranceAnimalActivity ouvrirAssurance(String email) {
        // Session.signIn expects the profile straight after the form. The insured account reaches
        // the profile only after the matching and validation screens, so it goes through
        // connexionPaul.
        ProfilAnimalActivity profil = Session.PAUL.equals(email) ? connexionPaul() : Session.signIn(email, Session.PASSWORD);
        profil.goToAssuranceAnimal("conserver_derniere_activity");
        return Screens.awaitStarted(AssuranceAnimalActivity.class);
    }

    /** Paul's first sign-in: his insurer's animal is shown, kept, and the animal creation is skipped. */
    static ProfilAnimalActivity connexionPaul() {
        Session.submit(Session.loginScreen(), Session.PAUL, Session.PASSWORD);
        // Keeps the animal proposed by the insurer.
        Screens.awaitStarted(MatchingAnimalActivity.class).findViewById(R.id.continuer_button).performClick();
        // Declines to add another animal, which leads to the profile.
        Screens.awaitStarted(ValidationInscriptionAssureEtNonAssure.class).findViewById(R.id.container_validation_inscription_pas_ajouter_animal).performClick();
        return Screens.awaitStarted(ProfilAnimalActivity.class);
    }

    /**
     * Serves both forms: the two fields take a contract number and client code, or an e-mail and
     * password.
     */
    static void valider(Activity assurance, String contratOuEmail, String codeOuMdp) {
        ((EditText) assurance.findViewById(R.id.contrat_ou_email)).setText(contratOuEmail);
        ((EditText) assurance.findViewById(R.id.code_ou_mdp)).setText(codeOuMdp);
        assurance.findViewById(R.id.se_connecter_button).performClick();
    }

    /** The server's message, shown once its answer has come (as a toast: the dialog has no activity). */
    static String messageServeur() {
        // Clearing recorded toasts first means only a toast shown after this call counts.
        // Otherwise a toast from an earlier attempt would be returned at once.
        ShadowToast.reset();
        Screens.until(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /** The activities started since the last look, by class name. */
    private static java.util.List<String> demarrees() {
        java.util.List<String> noms = new java.util.ArrayList<>();
        // Reads the application's record of started intents until it returns null. Each read
        // removes its intent, so a later call sees only newer starts.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            // Implicit intents such as dial or mail have no component, so their action is listed
            // instead of a class name.
            noms.add(i.getComponent() == null ? i.getAction() : i.getComponent().getClassName());
        }
        return noms;
    }

    private static Utilisateur utilisateur() {
        // Looks up the signed-in user by the id the app keeps in its preferences, under the key
        // spelled as it stands here.
        return MonCompagnonApplication.getPersistenceManager().getUtilisateurById(preferences().getString("idUtilidateur", ""));
    }

    private static android.content.SharedPreferences preferences() {
        // This is the preferences file the app itself uses, so a flag written here is the one the
        // app reads.
        return RuntimeEnvironment.getApplication().getSharedPreferences("Mon Compagnon", Context.MODE_PRIVATE);
    }
}
