/*
 * Drives the sign-up screens end to end under Robolectric with native graphics, against test
 * servers that Servers.fresh() resets before each test. Small helpers type into fields, read an
 * error label only while it is visible, and open either sign-up form through the sign-in screen's
 * choice. Each test fills a form, clicks create and waits for the next activity with
 * Screens.awaitStarted. Results are checked both on screen and in the rows the persistence manager
 * holds.
 */
package lorrebex.com.compagnon.ui.utilisateur.inscription;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.time.Duration;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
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
import lorrebex.com.compagnon.ui.animal.profil.activities.AjouterAnimalActivity;
import lorrebex.com.compagnon.ui.animal.synchronisation.activities.MatchingAnimalActivity;
import lorrebex.com.compagnon.ui.launch.didacticiel.DidacticielActivity;
import lorrebex.com.compagnon.ui.launch.login.LoginActivity;
import lorrebex.com.compagnon.ui.launch.splashscreen.SplashActivity;
import lorrebex.com.compagnon.ui.utilisateur.inscription.assure.AssureEditerProfilActivity;
import lorrebex.com.compagnon.ui.utilisateur.inscription.assure.AssureFormulaireInscriptionActivity;
import lorrebex.com.compagnon.ui.utilisateur.inscription.assure.CodeActivationActivity;
import lorrebex.com.compagnon.ui.utilisateur.inscription.nonassure.NonAssureFormulaireInscriptionActivity;
import lorrebex.com.compagnon.utils.helpers.DateHelper;

/** Sign up (not insured), sign up (insured; activation-code help) and after sign-up. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class InscriptionJobsTest {

    /**
     * E-mail of the account that the sign-up tests create; the insured and non-insured tests both
     * use it, so each one needs the server reset to find it free.
     */
    private static final String NOUVEAU = "lea.bernard@example.fr";

    @Before
    public void servers() {
        // Runs before each test so that accounts made by one test, such as NOUVEAU, do not already
        // exist in the next.
        Servers.fresh();
    }


    /**
     * Casts to EditText, so id must name an EditText; setText replaces any earlier value, which
     * the checks test relies on when it retypes fields.
     */
    private static void saisir(Activity ecran, int id, String valeur) {
        ((EditText) ecran.findViewById(id)).setText(valeur);
    }

    private static String erreur(Activity ecran, int id) {
        View vue = ecran.findViewById(id);
        // A GONE or INVISIBLE label gives null, so assertNull means no error is shown; a visible
        // label must be a TextView and its text is returned.
        return vue.getVisibility() == View.VISIBLE ? ((TextView) vue).getText().toString() : null;
    }

    /** The sign-up choice of the sign-in screen: the insured or the other form. */
    private static <T extends Activity> T formulaire(LoginActivity login, int bouton, Class<T> type) {
        // Opens the sign-up choice and runs queued UI work for 100 ms before clicking bouton; type
        // must be the activity that this button starts.
        login.findViewById(R.id.inscrire_titre).performClick();
        Screens.run(Duration.ofMillis(100));
        login.findViewById(bouton).performClick();
        return Screens.awaitStarted(type);
    }

    /**
     * Fills both password fields; passing different values brings up the mismatch error.
     */
    private static void motsDePasse(Activity ecran, String motDePasse, String confirmation) {
        saisir(ecran, R.id.motdepasse_edittext, motDePasse);
        saisir(ecran, R.id.repeter_motdepasse_edittext, confirmation);
    }

    @Test
    public void freshInstallSignUpThenProfile() throws Exception {
        // Starts from the launcher intent as on a fresh install; the 10 s of run time lets the
        // splash screen hand over to the tutorial.
        Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
        Screens.run(Duration.ofSeconds(10));
        Activity ecran = Screens.next();
        // Five tutorial pages are expected in a row, each left with its continue button; after the
        // fifth the sign-in screen opens.
        for (int page = 1; page <= 5; page++) {
            assertEquals(DidacticielActivity.class, ecran.getClass());
            ecran.findViewById(R.id.didacticiel_continuer).performClick();
            ecran = Screens.next();
        }
        NonAssureFormulaireInscriptionActivity form = formulaire(Screens.awaitStarted(LoginActivity.class), R.id.bouton_pas_assure, NonAssureFormulaireInscriptionActivity.class);

        saisir(form, R.id.email_edittext, NOUVEAU);
        ((Spinner) form.findViewById(R.id.type_utilisateur)).setSelection(2);
        saisir(form, R.id.prenom_edittext, "Léa");
        saisir(form, R.id.nom_edittext, "Bernard");
        // The month is zero-based as from a date picker: 4 becomes May, so the stored birth date
        // reads 1990-05-21 below.
        form.onDateSet(null, 1990, 4, 21);
        saisir(form, R.id.telephone_edittext, "0611223344");
        saisir(form, R.id.adresse_edittext, "3 place Bellecour");
        saisir(form, R.id.complement_adresse_edittext, "Bâtiment B");
        saisir(form, R.id.code_postal_edittext, "69002");
        saisir(form, R.id.ville_edittext, "Lyon");
        motsDePasse(form, "Compagnon2", "Compagnon2");
        // Toggles the data-collection switch, then runs UI work for 100 ms before the screenshot.
        form.findViewById(R.id.switch_collecte_donnees).performClick();
        Screens.run(Duration.ofMillis(100));
        Screens.save(form, "inscription-non-assure");
        form.findViewById(R.id.creer_button).performClick();

        // Account created, signed in with it, profile chain run: the sign-up validation screen.
        ValidationInscriptionAssureEtNonAssure validation = Screens.awaitStarted(ValidationInscriptionAssureEtNonAssure.class);
        Screens.save(validation, "validation-inscription");
        // The new account is the only stored user, read with get(0); spinner index 2 comes back as
        // type "2".
        Utilisateur u = MonCompagnonApplication.getPersistenceManager().getListUtilisateur().get(0);
        assertEquals(NOUVEAU, u.getEmail());
        assertEquals("2", u.getType());
        // Joins the values so that one assertion covers first name, last name and phone.
        assertEquals("Léa Bernard 0611223344", u.getPrenom() + " " + u.getNom() + " " + u.getTelephone());
        assertEquals("3 place Bellecour|Bâtiment B|69002|Lyon", u.getAdresse1() + "|" + u.getAdresse2() + "|" + u.getCodePostal() + "|" + u.getVille());
        assertEquals("1990-05-21", DateHelper.getSdfDateWithDash().format(u.getDateDeNaissance()));
        // The non-insured form gives an account that is not marked insured.
        assertFalse(u.getAssureSolly());
        assertEquals("Votre inscription est validée.", ((TextView) validation.findViewById(R.id.texte_validation_inscription)).getText().toString());

        // Go on to the profile.
        validation.findViewById(R.id.container_validation_inscription_pas_ajouter_animal).performClick();
        // Choosing not to add an animal leads to the animal profile with no animal stored.
        Screens.save(Screens.awaitStarted(ProfilAnimalActivity.class), "profil-apres-inscription");
        assertTrue(MonCompagnonApplication.getPersistenceManager().getListAnimal().isEmpty());
    }

    @Test
    public void signUpFormChecks() {
        NonAssureFormulaireInscriptionActivity form = formulaire(Session.loginScreen(), R.id.bouton_pas_assure, NonAssureFormulaireInscriptionActivity.class);
        View creer = form.findViewById(R.id.creer_button);

        // On an empty submit only the e-mail and both passwords are required; phone and postal
        // code are optional, so their labels stay hidden.
        creer.performClick();
        assertEquals("Champ obligatoire", erreur(form, R.id.erreur_edit_email));
        assertEquals("Champ obligatoire", erreur(form, R.id.erreur_edit_password));
        assertEquals("Champ obligatoire", erreur(form, R.id.erreur_edit_password_confirmation));
        assertNull(erreur(form, R.id.erreur_edit_telephone));
        assertNull(erreur(form, R.id.erreur_edit_code_postal));

        // Each field now breaks a rule: an e-mail with no domain, a lowercase compagnon2 that gets
        // the password-rule error and differs from its confirmation, a phone starting with 00, a
        // four-digit postal code.
        saisir(form, R.id.email_edittext, "lea.bernard@");
        motsDePasse(form, "compagnon2", "Compagnon2");
        saisir(form, R.id.telephone_edittext, "0012345678");
        saisir(form, R.id.code_postal_edittext, "6900");
        creer.performClick();
        assertEquals("Adresse email incorrecte", erreur(form, R.id.erreur_edit_email));
        assertEquals("Le mot de passe doit contenir au moins 8 caractères dont un chiffre", erreur(form, R.id.erreur_edit_password));
        assertEquals("Les mots de passe ne correspondent pas", erreur(form, R.id.erreur_edit_password_confirmation));
        assertEquals("Champ incorrect", erreur(form, R.id.erreur_edit_telephone));
        assertEquals("Code postal incorrect", erreur(form, R.id.erreur_edit_code_postal));

        // Every field right but the e-mail already has an account: the server's field errors.
        saisir(form, R.id.email_edittext, Session.MARIE);
        motsDePasse(form, "Compagnon2", "Compagnon2");
        // A +33 number passes the phone check, and an emptied postal code is accepted as absent.
        saisir(form, R.id.telephone_edittext, "+33611223344");
        saisir(form, R.id.code_postal_edittext, "");
        // With no local error left, the request reaches the server, whose field errors appear as a
        // list in a dialog; Screens.until waits for that dialog.
        creer.performClick();
        assertNull(erreur(form, R.id.erreur_edit_email));
        assertNull(erreur(form, R.id.erreur_edit_telephone));
        Screens.until(() -> ShadowDialog.getLatestDialog() != null);
        ListView liste = ShadowDialog.getLatestDialog().findViewById(R.id.liste_des_items);
        assertEquals("Un compte existe déjà avec cette adresse e-mail", liste.getAdapter().getItem(0));
    }

    @Test
    public void insuredSignUpWithASeededContract() throws Exception {
        AssureFormulaireInscriptionActivity form = formulaire(Session.loginScreen(), R.id.bouton_assure, AssureFormulaireInscriptionActivity.class);
        saisir(form, R.id.email_edittext, NOUVEAU);
        motsDePasse(form, "Compagnon2", "Compagnon2");
        // The contract and code pair the test servers hold; the values checked below, two animals
        // and the holder's name, birth date and city, come from it.
        saisir(form, R.id.numero_contrat_edittext, "CT100002");
        saisir(form, R.id.code_activation_edittext, "CL2002");
        Screens.run(Duration.ofMillis(100));
        Screens.save(form, "inscription-assure");
        form.findViewById(R.id.creer_button).performClick();

        // Signed in as insured: the contract's animals are offered, then the validation screen.
        MatchingAnimalActivity matching = Screens.awaitStarted(MatchingAnimalActivity.class);
        // The insured flow stores the user as insured and keeps the contract number in the insured
        // row looked up by user id.
        Utilisateur u = MonCompagnonApplication.getPersistenceManager().getListUtilisateur().get(0);
        assertTrue(u.getAssureSolly());
        assertEquals("CT100002", MonCompagnonApplication.getPersistenceManager().getAssureByIdUtilisateur(u.getId()).getNumeroContratAssure());
        // Continuing past the animal match saves the contract's animals, two of them.
        matching.findViewById(R.id.continuer_button).performClick();
        Screens.awaitStarted(ValidationInscriptionAssureEtNonAssure.class);
        assertEquals(2, MonCompagnonApplication.getPersistenceManager().getListAnimal().size());

        // The insurer's data on its holder fill the profile editor.
        AssureEditerProfilActivity edition = Robolectric.buildActivity(AssureEditerProfilActivity.class).setup().get();
        // The editor is built after sign-up so it reads the stored holder data; four fields are
        // joined with spaces, the birth date in dd/MM/yyyy form.
        assertEquals("Claire Petit 03/02/1990 Bordeaux", Stream.of(R.id.editer_profil_assure_prenom, R.id.editer_profil_assure_nom,
                R.id.editer_profil_assure_date_naissance, R.id.editer_profil_assure_ville)
                .map(id -> ((TextView) edition.findViewById(id)).getText().toString()).collect(Collectors.joining(" ")));
    }

    @Test
    public void insuredSignUpChecksAndHelp() throws Exception {
        AssureFormulaireInscriptionActivity form = formulaire(Session.loginScreen(), R.id.bouton_assure, AssureFormulaireInscriptionActivity.class);
        View creer = form.findViewById(R.id.creer_button);
        // An empty insured form also requires the contract number and the activation code.
        creer.performClick();
        assertEquals("Champ obligatoire", erreur(form, R.id.erreur_edit_numero_contrat));
        assertEquals("Champ obligatoire", erreur(form, R.id.erreur_edit_code_activation));

        // A contract the insurer does not know.
        saisir(form, R.id.email_edittext, NOUVEAU);
        motsDePasse(form, "Compagnon2", "Compagnon2");
        saisir(form, R.id.numero_contrat_edittext, "CT999999");
        saisir(form, R.id.code_activation_edittext, "CL2002");
        // Clears earlier toasts so that the wait below ends only on the toast this click shows.
        ShadowToast.reset();
        creer.performClick();
        Screens.until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Numéro de contrat ou code client inconnu", ShadowToast.getTextOfLatestToast());

        // A cancelled contract: the account is made, not insured, and the app keeps "contrat résilié".
        saisir(form, R.id.numero_contrat_edittext, "CT100003");
        saisir(form, R.id.code_activation_edittext, "CL2003");
        creer.performClick();
        Screens.awaitStarted(ValidationInscriptionAssureEtNonAssure.class);
        // The account is still made but not insured, and a true boolean is kept under "contrat
        // résilié" in the "Mon Compagnon" preferences.
        assertFalse(MonCompagnonApplication.getPersistenceManager().getListUtilisateur().get(0).getAssureSolly());
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("Mon Compagnon", Context.MODE_PRIVATE).getBoolean("contrat résilié", false));

        // The activation-code help screen.
        form.findViewById(R.id.image_button_help_code_activation).performClick();
        CodeActivationActivity aide = Screens.awaitStarted(CodeActivationActivity.class);
        Screens.save(aide, "aide-code-activation");
        assertEquals(View.GONE, aide.findViewById(R.id.bouton_code_activation).getVisibility());
    }

    @Test
    public void afterSignUpAddAnAnimal() {
        // For an existing signed-in account, the validation screen built directly labels its
        // button as adding another animal.
        Session.signIn(Session.MARIE, Session.PASSWORD);
        ValidationInscriptionAssureEtNonAssure validation = Robolectric.buildActivity(ValidationInscriptionAssureEtNonAssure.class).setup().get();
        assertEquals("Ajouter un autre animal", ((TextView) validation.findViewById(R.id.text_bouton_cree_profil_animal)).getText().toString());
        validation.findViewById(R.id.container_validation_inscription_creer_profil_animal).performClick();
        Screens.awaitStarted(AjouterAnimalActivity.class);
    }
}
