/*
 * Drives the sharing flow end to end under Robolectric, checking both the screens and the server's
 * list of shares. The Session.MARIE account opens the sharing centre and shares its first animal
 * by e-mail. centreDeMarie and ouvrirAjouter reach the screens, and partagerFilou chains them,
 * then pauses and resumes the centre so it reloads. paulRecoitFilou builds on partagerFilou, signs
 * that account out and signs the Session.PAUL account in through the first-login screens.
 * centreDeMarie sets the field marie, which paulRecoitFilou reads to sign out, so it must run
 * first. partagesSurServeur reads with the token of whoever is signed in last.
 */
package lorrebex.com.compagnon.ui.animal.profil.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

import java.io.IOException;
import java.time.Duration;
import java.util.Date;
import java.util.List;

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
import lorrebex.com.compagnon.beans.database.Animal;
import lorrebex.com.compagnon.beans.serveur.retours.PartageBean;
import lorrebex.com.compagnon.ui.MonCompagnonActivity;
import lorrebex.com.compagnon.ui.animal.profil.ProfilAnimalActivity;
import lorrebex.com.compagnon.ui.animal.synchronisation.activities.MatchingAnimalActivity;
import lorrebex.com.compagnon.ui.utilisateur.inscription.ValidationInscriptionAssureEtNonAssure;

/** Sharing centre, share by e-mail, stop a share: Marie (cat Filou) and Paul. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PartageJobsTest {

    /**
     * Profile screen of the Session.MARIE account, set on each call to centreDeMarie;
     * paulRecoitFilou needs it to reach the navigation drawer and sign out.
     */
    private ProfilAnimalActivity marie;

    @Before
    public void servers() {
        Servers.fresh();
    }

    @Test
    public void marieSharesFilouWithPaulByEmail() throws IOException {
        // partagerFilou returns the centre after a pause and resume, so the list checked below is
        // the one reloaded after the share was created.
        ActivityController<CentrePartageActivity> centre = partagerFilou(Session.PAUL);
        Screens.save(centre.get(), "partage_en_cours");

        assertEquals("Partages en cours (1)", texte(centre.get(), R.id.text_view_nbr_animaux_partages_en_cours));
        // textes flattens every TextView of the first row into one "text|text|" string, so the
        // check does not depend on which view holds the animal, the owner or the status.
        String ligne = textes(((RecyclerView) centre.get().findViewById(R.id.centre_partage_list_animaux_en_cours)).getChildAt(0));
        assertTrue(ligne, ligne.contains("Filou") && ligne.contains("Paul Martin") && ligne.contains("En attente"));
        // Read with the token of the Session.MARIE account that is still signed in; one share was
        // created, so index 0 is that share.
        PartageBean surServeur = partagesSurServeur().get(0);
        assertEquals(Session.PAUL, surServeur.getUtilisateurPartageLB().getEmail());
        assertEquals("en_attente", surServeur.getPartage().getStatut());
    }

    @Test
    public void shareChecksEmailSelectionDeathAndUnknownAccount() {
        ActivityController<CentrePartageActivity> centre = centreDeMarie();
        AjouterPartageActivity ajouter = ouvrirAjouter(centre.get());
        // Each animal of the horizontal list is as wide as its photo and name, not the screen.
        RecyclerView animaux = ajouter.findViewById(R.id.liste_animaux_a_partager);
        // Half the list width is the bound: with a 1080-pixel list a row must be narrower than 540
        // pixels, which a row filling the screen width would fail.
        assertTrue(animaux.getChildAt(0).getWidth() < animaux.getWidth() / 2);

        // Validation order as checked here: e-mail first, then animal selection, then the server's
        // account lookup; each step fills one more field before clicking again.
        ajouter.findViewById(R.id.ajouter_partage_button_partager).performClick();
        assertTrue(affiche("Vous devez obligatoirement saisir une adresse email (exemple : email@domaine.example)."));
        ((EditText) ajouter.findViewById(R.id.ajouter_partage_edit_text_proprietaire)).setText(Session.PAUL);
        ajouter.findViewById(R.id.ajouter_partage_button_partager).performClick();
        assertTrue(affiche("Veuillez sélectionner au moins un animal à partager."));
        choisirPremierAnimal(ajouter);
        ((EditText) ajouter.findViewById(R.id.ajouter_partage_edit_text_proprietaire)).setText("personne@example.fr");
        ajouter.findViewById(R.id.ajouter_partage_button_partager).performClick();
        // The unknown address only fails once the server answers, hence Screens.until; the form
        // must stay open so the address can be corrected.
        assertTrue(Screens.until(() -> affiche("Aucun compte n'est associé à cette adresse e-mail")));
        assertFalse(ajouter.isFinishing());

        // Marks the first local animal as dead directly in the persistence layer, then opens a new
        // form so the list reflects the updated animal.
        Animal filou = MonCompagnonApplication.getPersistenceManager().getListAnimal().get(0);
        filou.setDateDeces(new Date());
        MonCompagnonApplication.getPersistenceManager().saveAnimal(filou);
        AjouterPartageActivity encore = ouvrirAjouter(centre.get());
        choisirPremierAnimal(encore);
        ((EditText) encore.findViewById(R.id.ajouter_partage_edit_text_proprietaire)).setText(Session.PAUL);
        encore.findViewById(R.id.ajouter_partage_button_partager).performClick();
        assertTrue(affiche("Vous ne pouvez pas partager un animal décédé"));
        // Gives any pending request a second to run before checking that no share reached the
        // server for the dead animal.
        Screens.run(Duration.ofSeconds(1));
        assertTrue(partagesSurServeur().isEmpty());
    }

    @Test
    public void marieStopsHerShare() throws IOException {
        ActivityController<CentrePartageActivity> centre = partagerFilou(Session.PAUL);
        // premier walks the first row depth-first and returns its first ImageButton, which the
        // test clicks as the bin.
        ImageButton corbeille = premier(((RecyclerView) centre.get().findViewById(R.id.centre_partage_list_animaux_en_cours)).getChildAt(0), ImageButton.class);
        corbeille.performClick();
        SuppressionPartageActivity suppression = Screens.awaitStarted(SuppressionPartageActivity.class);
        suppression.findViewById(R.id.bouton_suppression).performClick();
        // The deletion screen closes itself once done; the centre is then paused and resumed so it
        // reloads its list.
        assertTrue(Screens.until(suppression::isFinishing));
        centre.pause().resume();
        Screens.run(Duration.ofMillis(500));
        Screens.save(centre.get(), "partage_arrete");

        // With no share left the counter header is hidden rather than showing zero.
        assertEquals(View.GONE, centre.get().findViewById(R.id.text_view_nbr_animaux_partages_en_cours).getVisibility());
        assertTrue(MonCompagnonApplication.getPersistenceManager().getListPartage().isEmpty());
        // Stopping empties the local list but keeps the share on the server, with status
        // "termine".
        assertEquals("termine", partagesSurServeur().get(0).getPartage().getStatut());
    }

    @Test
    public void paulSeesTheBadgeAndAcceptsFilou() throws IOException {
        // The first screen after the sign-in shows the badge.
        ProfilAnimalActivity profil = paulRecoitFilou();
        // The bubble counts the shares waiting for this user: one pending share gives "1".
        TextView bulle = profil.findViewById(R.id.text_view_nbr_new_partage);
        assertEquals(View.VISIBLE, bulle.getVisibility());
        assertEquals("1", bulle.getText().toString());

        profil.findViewById(R.id.image_button_centre_partage).performClick();
        CentrePartageActivity centre = Screens.awaitStarted(CentrePartageActivity.class);
        Screens.run(Duration.ofSeconds(1));
        Screens.save(centre, "partage_en_attente");
        assertEquals("Partages en attente de validation (1)", texte(centre, R.id.text_view_nbr_animaux_en_attente_validation));
        assertEquals("Partagé par Marie Durand", texte(centre, R.id.description_proprietaire_partage));
        centre.findViewById(R.id.centre_partage_accepter).performClick();
        // Accepting starts the centre again; the confirmation is matched by affiche whether it
        // came as a dialog or a toast.
        Screens.awaitStarted(CentrePartageActivity.class);

        assertTrue(affiche("Le partage a bien été accepté. Le profil de l'animal est maintenant disponible dans votre application."));
        Animal filou = animal("Filou");
        // The accepted animal is stored locally but flagged as not owned by the receiving account.
        assertFalse(filou.getOwned());
        assertEquals("ok", partagesSurServeur().get(0).getPartage().getStatut());
    }

    @Test
    public void paulRefusesFilou() throws IOException {
        paulRecoitFilou().findViewById(R.id.image_button_centre_partage).performClick();
        CentrePartageActivity centre = Screens.awaitStarted(CentrePartageActivity.class);
        centre.findViewById(R.id.centre_partage_refuser).performClick();
        CentrePartageActivity apres = Screens.awaitStarted(CentrePartageActivity.class);

        // After refusing, the new centre has no pending share, so the accept button is gone and
        // the animal never reaches local storage (animal returns null).
        assertEquals(View.GONE, apres.findViewById(R.id.centre_partage_accepter).getVisibility());
        assertEquals(null, animal("Filou"));
        assertEquals("refuse", partagesSurServeur().get(0).getPartage().getStatut());
    }

    /** Marie shares Filou from her sharing centre; the centre is shown again, as after the result. */
    private ActivityController<CentrePartageActivity> partagerFilou(String email) {
        ActivityController<CentrePartageActivity> centre = centreDeMarie();
        AjouterPartageActivity ajouter = ouvrirAjouter(centre.get());
        choisirPremierAnimal(ajouter);
        ((EditText) ajouter.findViewById(R.id.ajouter_partage_edit_text_proprietaire)).setText(email);
        ajouter.findViewById(R.id.ajouter_partage_button_partager).performClick();
        assertTrue(Screens.until(ajouter::isFinishing));
        // The add screen reports success through its result code; the centre built by the
        // controller is then resumed by hand so it reloads.
        assertEquals(Activity.RESULT_OK, shadowOf(ajouter).getResultCode());
        centre.pause().resume();
        Screens.run(Duration.ofMillis(500));
        return centre;
    }

    private ActivityController<CentrePartageActivity> centreDeMarie() {
        // Signing in lands on the profile screen, whose sharing-centre button starts the centre.
        marie = Session.signIn(Session.MARIE, Session.PASSWORD);
        marie.findViewById(R.id.image_button_centre_partage).performClick();
        // One-element array so the lambda can keep the intent it found; each
        // getNextStartedActivity call consumes an intent, so intents for other screens are skipped
        // until the centre's one appears.
        Intent[] trouve = new Intent[1];
        Screens.until(() -> (trouve[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && trouve[0].getComponent() != null && trouve[0].getComponent().getClassName().equals(CentrePartageActivity.class.getName()));
        // The centre is rebuilt from that intent under an ActivityController so the tests can
        // pause and resume it.
        return Robolectric.buildActivity(CentrePartageActivity.class, trouve[0]).setup();
    }

    private AjouterPartageActivity ouvrirAjouter(CentrePartageActivity centre) {
        centre.findViewById(R.id.button_creer_nouveau_partage).performClick();
        AjouterPartageActivity ajouter = Screens.awaitStarted(AjouterPartageActivity.class);
        // Half a second for the animal list to be filled before rows are clicked.
        Screens.run(Duration.ofMillis(500));
        return ajouter;
    }

    /**
     * Clicks the photo of the first row, which selects that animal; it needs at least one listed
     * animal, or getChildAt returns null.
     */
    private void choisirPremierAnimal(AjouterPartageActivity ajouter) {
        ((RecyclerView) ajouter.findViewById(R.id.liste_animaux_a_partager)).getChildAt(0).findViewById(R.id.image).performClick();
    }

    /** Marie shares Filou with Paul, signs out; Paul signs in for the first time (his insured dog Rex). */
    private ProfilAnimalActivity paulRecoitFilou() {
        partagerFilou(Session.PAUL);
        ((NavigationView) marie.findViewById(R.id.navigation_view)).getMenu().performIdentifierAction(R.id.itemDisconnect, 0);
        Session.submit(Session.loginScreen(), Session.PAUL, Session.PASSWORD);
        // First sign-in path: continue past the matching screen, then choose not to add an animal,
        // which leads to the profile screen.
        Screens.awaitStarted(MatchingAnimalActivity.class).findViewById(R.id.continuer_button).performClick();
        Screens.awaitStarted(ValidationInscriptionAssureEtNonAssure.class)
                .findViewById(R.id.container_validation_inscription_pas_ajouter_animal).performClick();
        return Screens.awaitStarted(ProfilAnimalActivity.class);
    }

    /** The shares the server holds for the signed-in user. */
    private static List<PartageBean> partagesSurServeur() {
        try {
            // Synchronous Retrofit call with the stored user token, or an empty string when none
            // is stored; body() is the parsed list.
            return MonCompagnonApplication.getServicesServeur()
                    .recupererListePartage(MonCompagnonActivity.getPreferences().getString("application_token_utilisateur", ""))
                    .execute().body();
        } catch (IOException e) {
            // Rethrows unchecked so callers need no throws clause.
            throw new IllegalStateException(e);
        }
    }

    private static Animal animal(String nom) {
        // Linear scan by exact name: returns the first local animal called nom, or null when none
        // is, which paulRefusesFilou relies on.
        for (Animal a : MonCompagnonApplication.getPersistenceManager().getListAnimal()) {
            if (nom.equals(a.getNom())) {
                return a;
            }
        }
        return null;
    }

    /** Whether a shown dialog or the latest toast carries this message. */
    private static boolean affiche(String message) {
        // Looks through every dialog shown so far, not only the latest, because several messages
        // can appear in one test.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            TextView t;
            try {
                t = d.findViewById(android.R.id.message);
            } catch (IllegalStateException e) {
                continue; // shown with the application context: the app fell back to a toast
            }
            if (d.isShowing() && t != null && message.contentEquals(t.getText())) {
                // Dismissing the matched dialog means its isShowing check fails next time, so the
                // same message must be shown again to match again.
                d.dismiss();
                return true;
            }
        }
        // Falls back to the latest toast only; an older toast with this message is not found.
        return message.equals(ShadowToast.getTextOfLatestToast());
    }

    private static String texte(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String textes(View v) {
        // Each TextView contributes its text and a bar: a row holding "Filou" then "En attente"
        // gives "Filou|En attente|".
        if (v instanceof TextView) {
            return ((TextView) v).getText() + "|";
        }
        StringBuilder s = new StringBuilder();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                s.append(textes(((ViewGroup) v).getChildAt(i)));
            }
        }
        return s.toString();
    }

    /**
     * Pre-order depth-first search: the view itself if it is of the type, else the first match
     * among its children in order, or null.
     */
    private static <T extends View> T premier(View v, Class<T> type) {
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T t = premier(((ViewGroup) v).getChildAt(i), type);
            if (t != null) {
                return t;
            }
        }
        return null;
    }
}
