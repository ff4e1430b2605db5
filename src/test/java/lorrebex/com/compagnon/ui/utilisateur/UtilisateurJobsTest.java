/*
 * Exercises the signed-in user's own screens: editing the profile for accounts with and without
 * insurance, changing the password, deleting the account, settings, the about and legal pages,
 * recommending the app, and the help centre. marie signs in and lets the profile's own server
 * calls finish before the screen is used. The result of each action is checked in three places:
 * the UI, the local persistence manager, and the server through connexion or getUtilisateur with
 * the stored token. Drawer helpers use the menu for users without insurance, unless a test asks
 * for the insured one.
 */
package lorrebex.com.compagnon.ui.utilisateur;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.squareup.picasso.Picasso;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import lorrebex.com.compagnon.MonCompagnonApplication;
import lorrebex.com.compagnon.R;
import lorrebex.com.compagnon.Screens;
import lorrebex.com.compagnon.Servers;
import lorrebex.com.compagnon.Session;
import lorrebex.com.compagnon.beans.database.Utilisateur;
import lorrebex.com.compagnon.beans.serveur.envois.LoginServeurBean;
import lorrebex.com.compagnon.ui.animal.profil.ProfilAnimalActivity;
import lorrebex.com.compagnon.ui.animal.profil.activities.CommentCaMarcheActivity;
import lorrebex.com.compagnon.ui.animal.synchronisation.activities.MatchingAnimalActivity;
import lorrebex.com.compagnon.ui.launch.login.LoginActivity;
import lorrebex.com.compagnon.ui.menus.MenusActivity;
import lorrebex.com.compagnon.ui.utilisateur.inscription.ConseilAmiActivity;
import lorrebex.com.compagnon.ui.utilisateur.inscription.ValidationConseilAmiActivity;
import lorrebex.com.compagnon.ui.utilisateur.inscription.ValidationEditerProfil;
import lorrebex.com.compagnon.ui.utilisateur.inscription.ValidationInscriptionAssureEtNonAssure;
import lorrebex.com.compagnon.ui.utilisateur.inscription.assure.AssureEditerProfilActivity;
import lorrebex.com.compagnon.ui.utilisateur.inscription.nonassure.NonAssureEditerProfilActivity;

/** The user's own pages, settings and information pages. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UtilisateurJobsTest {

    @Before
    public void servers() {
        // Each test starts from the server state Servers.fresh sets up.
        Servers.fresh();
    }


    /** Marie on her profile, its own server calls answered, as a user who reads it. */
    private static ProfilAnimalActivity marie() {
        ProfilAnimalActivity profil = Session.signIn(Session.MARIE, Session.PASSWORD);
        // Measured on the real clock: Screens.until polls for about 1.5 s, so the replies to the
        // profile's requests arrive before the test acts.
        long fin = System.currentTimeMillis() + 1500;
        Screens.until(() -> System.currentTimeMillis() > fin);
        return profil;
    }

    private static NavigationView menu(MenusActivity ecran, boolean assure) {
        // Insured users have a different navigation view. Looking up the wrong one would give the
        // other kind of account's menu.
        return ecran.findViewById(assure ? R.id.navigation_view_assure : R.id.navigation_view);
    }

    private static <T extends Activity> T tiroir(MenusActivity ecran, int item, Class<T> type) {
        // Always the menu for users without insurance, so this only serves such accounts.
        menu(ecran, false).getMenu().performIdentifierAction(item, 0);
        return Screens.awaitStarted(type);
    }

    private static void saisir(Activity ecran, int id, String valeur) {
        ((EditText) ecran.findViewById(id)).setText(valeur);
    }

    private static String erreur(Activity ecran, int id) {
        View vue = ecran.findViewById(id);
        // Only a VISIBLE view counts as an error; a hidden one gives null.
        return vue.getVisibility() == View.VISIBLE ? ((TextView) vue).getText().toString() : null;
    }

    private static String jeton() {
        // null when no token is stored, as after a logout or an account deletion.
        return RuntimeEnvironment.getApplication().getSharedPreferences("Mon Compagnon", Context.MODE_PRIVATE)
                .getString("application_token_utilisateur", null);
    }

    /** The server's answer to a login, through the app's own service. */
    private static int connexion(String email, String motDePasse) throws Exception {
        // Calls the service directly, with no screen involved, and keeps only the HTTP status: the
        // tests expect 200 for accepted credentials and 401 for refused ones.
        return MonCompagnonApplication.getServicesServeur().authentification(new LoginServeurBean(email, motDePasse, true)).execute().code();
    }

    private static String toast(Runnable action) {
        // Reset before running the action, so only a toast that the action causes can end the
        // wait.
        ShadowToast.reset();
        action.run();
        Screens.until(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    private static NonAssureEditerProfilActivity editerProfilMarie() {
        ProfilAnimalActivity profil = marie();
        // The edit button sits in the drawer's first header view, not in its menu items.
        menu(profil, false).getHeaderView(0).findViewById(R.id.editer_profil).performClick();
        return Screens.awaitStarted(NonAssureEditerProfilActivity.class);
    }

    @Test
    public void editMyProfileNotInsured() throws Exception {
        NonAssureEditerProfilActivity edition = editerProfilMarie();
        // The form opens filled with the stored user's values.
        assertEquals("Marie", ((TextView) edition.findViewById(R.id.editer_profil_assure_prenom)).getText().toString());
        View enregistrer = edition.findViewById(R.id.bouton_editer_profil);

        // Three invalid fields in one submit: each field shows its own error in the same pass.
        saisir(edition, R.id.editer_profil_assure_email, "marie@");
        saisir(edition, R.id.editer_profil_assure_tel, "06123");
        saisir(edition, R.id.editer_profil_assure_code_postal, "690");
        enregistrer.performClick();
        assertEquals("Adresse email incorrecte", erreur(edition, R.id.erreur_edit_email));
        assertEquals("Champ incorrect", erreur(edition, R.id.erreur_edit_tel));
        assertEquals("Code postal incorrect", erreur(edition, R.id.erreur_edit_code_postal));

        // The address is set back to the account's own address, so saving returns straight to the
        // profile without the validation screen used below.
        saisir(edition, R.id.editer_profil_assure_email, Session.MARIE);
        saisir(edition, R.id.editer_profil_assure_prenom, "Marie-Anne");
        saisir(edition, R.id.editer_profil_assure_tel, "0699887766");
        saisir(edition, R.id.editer_profil_assure_code_postal, "69100");
        saisir(edition, R.id.editer_profil_assure_ville, "Villeurbanne");
        Screens.save(edition, "editer-profil");
        enregistrer.performClick();
        Screens.awaitStarted(ProfilAnimalActivity.class);
        // The signed-in user is the only one stored, so index 0 is that account.
        Utilisateur u = MonCompagnonApplication.getPersistenceManager().getListUtilisateur().get(0);
        assertEquals("Marie-Anne Durand 0699887766 69100 Villeurbanne",
                u.getPrenom() + " " + u.getNom() + " " + u.getTelephone() + " " + u.getCodePostal() + " " + u.getVille());
        // The address line was not edited, so it keeps the value from the server.
        assertEquals("12 rue de la République", u.getAdresse1());

        // A new e-mail goes through the validation screen and brings a new token.
        String ancienJeton = jeton();
        // Built directly with the stored user as the "utilisateur" extra, so the form starts from
        // the just-saved values.
        edition = Robolectric.buildActivity(NonAssureEditerProfilActivity.class,
                new Intent().putExtra("utilisateur", u)).setup().get();
        saisir(edition, R.id.editer_profil_assure_email, "marie.anne@example.fr");
        edition.findViewById(R.id.bouton_editer_profil).performClick();
        // A changed address goes through ValidationEditerProfil, which shows the new address
        // before it is confirmed.
        ValidationEditerProfil validation = Screens.awaitStarted(ValidationEditerProfil.class);
        assertEquals("marie.anne@example.fr", ((TextView) validation.findViewById(R.id.text_view_new_email_adress)).getText().toString());
        validation.findViewById(R.id.valider).performClick();
        Screens.awaitStarted(ProfilAnimalActivity.class);
        u = MonCompagnonApplication.getPersistenceManager().getListUtilisateur().get(0);
        assertEquals("marie.anne@example.fr", u.getEmail());
        assertEquals("Marie-Anne", u.getPrenom());
        // Confirming the new address replaces the stored token. The old token now gets 401 from
        // the server, while the new one resolves to the new address.
        assertNotEquals(ancienJeton, jeton());
        assertEquals(401, MonCompagnonApplication.getServicesServeur().getUtilisateur(ancienJeton).execute().code());
        assertEquals("marie.anne@example.fr", MonCompagnonApplication.getServicesServeur().getUtilisateur(jeton()).execute().body().getEmail());
    }

    @Test
    public void editMyProfileInsured() throws Exception {
        // The first sign-in of this insured account goes through the animal-matching screen and
        // the validation page. The no-animal container on that page leads to the profile.
        Session.submit(Session.loginScreen(), Session.PAUL, Session.PASSWORD);
        Screens.awaitStarted(MatchingAnimalActivity.class).findViewById(R.id.continuer_button).performClick();
        Screens.awaitStarted(ValidationInscriptionAssureEtNonAssure.class)
                .findViewById(R.id.container_validation_inscription_pas_ajouter_animal).performClick();
        ProfilAnimalActivity profil = Screens.awaitStarted(ProfilAnimalActivity.class);
        // Insured accounts carry their edit button in the insured navigation view.
        menu(profil, true).getHeaderView(0).findViewById(R.id.editer_profil).performClick();
        AssureEditerProfilActivity edition = Screens.awaitStarted(AssureEditerProfilActivity.class);
        Screens.save(edition, "editer-profil-assure");
        // The current address is shown in its own text view, apart from the edit field.
        assertEquals("paul.martin@example.fr", ((TextView) edition.findViewById(R.id.editer_profil_assure_text_view_email)).getText().toString());
        // The insurer holds the identity: read-only; the e-mail stays editable.
        for (int id : new int[] {R.id.editer_profil_assure_prenom, R.id.editer_profil_assure_nom, R.id.editer_profil_assure_date_naissance,
                R.id.editer_profil_assure_tel, R.id.editer_profil_assure_adresse, R.id.editer_profil_assure_complement_adresse,
                R.id.editer_profil_assure_code_postal, R.id.editer_profil_assure_ville}) {
            // Every identity field is disabled for an insured account.
            assertFalse(edition.findViewById(id).isEnabled());
        }
        assertTrue(edition.findViewById(R.id.editer_profil_assure_email).isEnabled());

        // Another user's e-mail: the server's field error.
        saisir(edition, R.id.editer_profil_assure_email, Session.MARIE);
        edition.findViewById(R.id.bouton_editer_profil).performClick();
        Screens.awaitStarted(ValidationEditerProfil.class).findViewById(R.id.valider).performClick();
        // The server's field errors are shown as a list in a dialog, so the wait lasts until the
        // latest dialog contains that list.
        Screens.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.liste_des_items) != null);
        ListView liste = ShadowDialog.getLatestDialog().findViewById(R.id.liste_des_items);
        assertEquals("Un compte existe déjà avec cette adresse e-mail", liste.getAdapter().getItem(0));

        // The edit screen is still open after the refusal, so the same form is resubmitted.
        saisir(edition, R.id.editer_profil_assure_email, "paul@example.fr");
        edition.findViewById(R.id.bouton_editer_profil).performClick();
        Screens.awaitStarted(ValidationEditerProfil.class).findViewById(R.id.valider).performClick();
        Screens.awaitStarted(ProfilAnimalActivity.class);
        Utilisateur u = MonCompagnonApplication.getPersistenceManager().getListUtilisateur().get(0);
        assertEquals("paul@example.fr Paul Martin", u.getEmail() + " " + u.getPrenom() + " " + u.getNom());
        // The insured flag and the contract number stored for this user's id survive the address
        // change.
        assertTrue(u.getAssureSolly());
        assertEquals("CT100001", MonCompagnonApplication.getPersistenceManager().getAssureByIdUtilisateur(u.getId()).getNumeroContratAssure());
        // The new address is accepted for sign-in with the unchanged password.
        assertEquals(200, connexion("paul@example.fr", Session.PASSWORD));
    }

    @Test
    public void changePassword() throws Exception {
        editerProfilMarie().findViewById(R.id.bouton_modifier_password).performClick();
        EditerMotDePasseActivity ecran = Screens.awaitStarted(EditerMotDePasseActivity.class);
        View enregistrer = ecran.findViewById(R.id.enregistrer);

        // An empty submit: both the new password and its confirmation get the required-field
        // error.
        enregistrer.performClick();
        assertEquals("Champ obligatoire", erreur(ecran, R.id.erreur_edit_password));
        assertEquals("Champ obligatoire", erreur(ecran, R.id.erreur_edit_password_confirmation));
        saisir(ecran, R.id.new_password, "nouveau1");
        // The two values differ only in the case of the first letter, and still give the mismatch
        // error, so the comparison is case-sensitive.
        saisir(ecran, R.id.password_confirm, "Nouveau1");
        enregistrer.performClick();
        assertEquals("Le mot de passe doit contenir au moins 8 caractères dont un chiffre", erreur(ecran, R.id.erreur_edit_password));
        assertEquals("Les mots de passe ne correspondent pas", erreur(ecran, R.id.erreur_edit_password_confirmation));

        saisir(ecran, R.id.old_password, "Mauvais1");
        saisir(ecran, R.id.new_password, "Nouveau1");
        saisir(ecran, R.id.password_confirm, "Nouveau1");
        // The new pair now passes the local checks, so the wrong old password is refused by the
        // server, shown as a toast, and the screen stays open.
        assertEquals("L'ancien mot de passe est incorrect", toast(enregistrer::performClick));
        assertFalse(ecran.isFinishing());

        saisir(ecran, R.id.old_password, Session.PASSWORD);
        enregistrer.performClick();
        // Screens.until returns true once the screen is finishing, which marks a successful
        // change.
        assertTrue(Screens.until(ecran::isFinishing));
        // The server now refuses the old password and accepts the new one.
        assertEquals(401, connexion(Session.MARIE, Session.PASSWORD));
        assertEquals(200, connexion(Session.MARIE, "Nouveau1"));
    }

    @Test
    public void deleteMyAccount() throws Exception {
        NonAssureEditerProfilActivity edition = editerProfilMarie();
        edition.findViewById(R.id.bouton_supprimer_compte).performClick();
        // The latest dialog is the confirmation. Its negative button carries the delete label, so
        // pressing it deletes the account.
        AlertDialog confirmation = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Supprimer mon compte", confirmation.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        confirmation.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // A short clock advance lets the click's handler run before the wait for the sign-in
        // screen.
        Screens.run(Duration.ofMillis(10));
        Screens.awaitStarted(LoginActivity.class);
        assertNull(jeton());
        assertTrue(MonCompagnonApplication.getPersistenceManager().getListUtilisateur().isEmpty());
        // The account is gone on the server too, not just locally.
        assertEquals(401, connexion(Session.MARIE, Session.PASSWORD));
    }

    @Test
    public void settings() throws Exception {
        ReglagesActivity reglages = tiroir(marie(), R.id.itemSettings, ReglagesActivity.class);
        Screens.save(reglages, "reglages");
        assertEquals("Version 3.3.1", ((TextView) reglages.findViewById(R.id.version_app)).getText().toString());
        Switch calendrier = reglages.findViewById(R.id.switch_activer_calendrier);
        Switch geolocalisation = reglages.findViewById(R.id.switch_activer_geolocalisation);
        // No calendar permission has been granted, so the switch starts unchecked.
        assertFalse(calendrier.isChecked());

        // No calendar permission yet: the switch asks for it.
        calendrier.performClick();
        // Clicking the switch without the permission triggers a permission request that includes
        // WRITE_CALENDAR.
        assertTrue(java.util.Arrays.asList(shadowOf(reglages).getLastRequestedPermission().requestedPermissions).contains(Manifest.permission.WRITE_CALENDAR));

        // Location granted: the switch offers the app's settings page; cancel puts it back.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        // Rebuilt after the grant, because the switch shows as checked only on a screen created
        // after the location permissions were granted.
        reglages = Robolectric.buildActivity(ReglagesActivity.class).setup().get();
        geolocalisation = reglages.findViewById(R.id.switch_activer_geolocalisation);
        assertTrue(geolocalisation.isChecked());
        geolocalisation.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Screens.run(Duration.ofMillis(10));
        // Cancel leaves the switch checked.
        assertTrue(geolocalisation.isChecked());
        geolocalisation.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.run(Duration.ofMillis(10));
        // The positive button starts the system's details page for the app.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(reglages).getNextStartedActivity().getAction());

        // The consent row: the consent SDK, initialised at start, shows its preferences.
        reglages.findViewById(R.id.container_consentement_cookies).performClick();
        // The consent dialog's message shows that the consent SDK is ready when the row is tapped.
        assertEquals("Acceptez-vous les cookies et traceurs ?",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());

        // Privacy policy and terms.
        reglages.findViewById(R.id.container_politique_confidentialite).performClick();
        Screens.save(Screens.awaitStarted(PolitiqueConfidentialiteActivity.class), "politique-confidentialite");
        reglages.findViewById(R.id.container_conditions_generales).performClick();
        ConditionsGeneralesActivity cgu = Screens.awaitStarted(ConditionsGeneralesActivity.class);
        WebView page = cgu.findViewById(R.id.body_text);
        // The page content arrives through loadDataWithBaseURL, so the wait lasts until the shadow
        // WebView has recorded a load.
        assertTrue(Screens.until(() -> shadowOf(page).getLastLoadDataWithBaseURL() != null));
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("Conditions générales d'utilisation"));
    }

    @Test
    public void aboutPage() {
        ProfilAnimalActivity profil = marie();
        // The string passed is the same one the tests pass to goToProfilAnimalAndNotate.
        profil.goToApropos("conserver_derniere_activity");
        AProposActivity apropos = Screens.awaitStarted(AProposActivity.class);
        WebView page = apropos.findViewById(R.id.body_text);
        assertTrue(Screens.until(() -> shadowOf(page).getLastLoadDataWithBaseURL() != null));
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("Mon Compagnon vous aide à suivre la santé de vos animaux"));
    }

    @Test
    public void recommendTheApp() {
        ProfilAnimalActivity profil = marie();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // The queue was cleared just before, so the next started activity is the share screen's
        // intent.
        menu(profil, false).getMenu().performIdentifierAction(R.id.itemShare, 0);
        // Robolectric records the intent without launching it, so the test builds the activity
        // from that same intent.
        ActivityController<ConseilAmiActivity> ecran = Robolectric.buildActivity(ConseilAmiActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        ConseilAmiActivity conseil = ecran.get();
        View envoyer = conseil.findViewById(R.id.bouton_conseil_ami_envoyer);
        envoyer.performClick();
        assertEquals("Champ obligatoire", erreur(conseil, R.id.erreur_edit_email));
        saisir(conseil, R.id.edit_text_email_ami, "ami@");
        envoyer.performClick();
        assertEquals("Champ incorrect", erreur(conseil, R.id.erreur_edit_email));

        saisir(conseil, R.id.edit_text_email_ami, "ami@example.fr");
        envoyer.performClick();
        // The mail intent is wrapped in a chooser and is read from its EXTRA_INTENT extra.
        Intent choix = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Intent mail = choix.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("ami@example.fr", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("play.google.com"));

        // Back from the mail app: the validation page, then the profile.
        ecran.pause().stop().restart().start().resume();
        // Going through stop and restart, as when the user comes back from a mail app, makes the
        // screen move on to its validation page.
        ValidationConseilAmiActivity validation = Screens.awaitStarted(ValidationConseilAmiActivity.class);
        validation.findViewById(R.id.bouton_validation_email_retour_accueil).performClick();
        Screens.awaitStarted(ProfilAnimalActivity.class);
    }

    @Test
    public void helpCentreAndHowItWorks() throws Exception {
        // On a device Picasso's own content provider hands it the context; Robolectric starts no provider.
        try {
            // setSingletonInstance throws IllegalStateException when a singleton already exists in
            // this JVM, and the catch lets that case go.
            Picasso.setSingletonInstance(new Picasso.Builder(RuntimeEnvironment.getApplication()).build());
        } catch (IllegalStateException dejaFait) {
            // kept from an earlier test of this JVM
        }
        Session.signIn(Session.MARIE, Session.PASSWORD);
        CentreAideActivity aide = Robolectric.buildActivity(CentreAideActivity.class).setup().get();
        RecyclerView liste = aide.findViewById(R.id.list_centre_aide);
        // The help centre lists 23 entries.
        assertEquals(23, liste.getAdapter().getItemCount());
        liste.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.row_list).performClick();
        Screens.run(Duration.ofMillis(100));
        // Tapping a row shows its description once the clock has advanced.
        assertEquals(View.VISIBLE, liste.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.list_item_descriptif).getVisibility());
        Screens.save(aide, "centre-aide");
        // Opening another row closes the first.
        liste.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.row_list).performClick();
        Screens.run(Duration.ofMillis(100));
        // Only one description is open at a time: opening the second row hides the first.
        assertEquals(View.GONE, liste.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.list_item_descriptif).getVisibility());
        assertEquals(View.VISIBLE, liste.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.list_item_descriptif).getVisibility());

        // Built on its own, not from a screen, and only captured as a screenshot.
        Activity commentCaMarche = Robolectric.buildActivity(CommentCaMarcheActivity.class).setup().get();
        Screens.save(commentCaMarche, "comment-ca-marche");
    }
}
