/*
 * Checks the sign-in form and the forgotten-password flow against the test servers. Local field
 * checks show inline error views, while server refusals come back as toasts. A valid reset request
 * reaches a validation screen and returns to sign-in. texte gives null for a hidden error view, so
 * assertNull means the error is not shown. message waits for the toast produced by the action just
 * before it.
 */
package lorrebex.com.compagnon.ui.launch.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import lorrebex.com.compagnon.R;
import lorrebex.com.compagnon.Screens;
import lorrebex.com.compagnon.Servers;
import lorrebex.com.compagnon.Session;

/** The sign-in form's checks and the forgotten password. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ConnexionJobsTest {

    @Before
    public void servers() {
        // Each test starts from the server state Servers.fresh sets up.
        Servers.fresh();
    }

    private static String texte(Activity ecran, int id) {
        View vue = ecran.findViewById(id);
        // Only a VISIBLE view counts; a GONE or INVISIBLE error view yields null whatever text it
        // still holds.
        return vue.getVisibility() == View.VISIBLE ? ((TextView) vue).getText().toString() : null;
    }

    /**
     * The message that the server's refusal shows: the error popup is built on the application
     * context, which cannot hold a window, so the code shows its message as a toast instead.
     */
    private static String message() {
        // Resetting first means only a toast that appears after this point can end the wait, not
        // one left from an earlier step.
        ShadowToast.reset();
        Screens.until(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void signInFormChecks() throws Exception {
        LoginActivity login = Session.loginScreen();

        // Both fields empty: each gets its own required-field error from the local check.
        Session.submit(login, "", "");
        assertEquals("Champ obligatoire", texte(login, R.id.erreur_edit_email));
        assertEquals("Champ obligatoire", texte(login, R.id.erreur_edit_password));

        // Only the address is malformed here, so the password error raised by the previous submit
        // must be hidden again.
        Session.submit(login, "marie.durand@", Session.PASSWORD);
        assertEquals("Adresse email incorrecte", texte(login, R.id.erreur_edit_email));
        assertNull(texte(login, R.id.erreur_edit_password));
        // A short clock advance lets pending UI work run before the screenshot.
        Screens.run(Duration.ofMillis(100));
        Screens.save(login, "connexion-erreurs");

        // A well-formed address with a wrong password passes the local checks, so the refusal
        // comes from the server as a toast.
        Session.submit(login, Session.MARIE, "Mauvais1");
        assertNull(texte(login, R.id.erreur_edit_email));
        assertEquals("Identifiant et/ou mot de passe incorrect", message());
        // A refused sign-in must leave no token stored.
        assertNull(RuntimeEnvironment.getApplication().getSharedPreferences("Mon Compagnon", Context.MODE_PRIVATE)
                .getString("application_token_utilisateur", null));
    }

    @Test
    public void forgottenPassword() throws Exception {
        LoginActivity login = Session.loginScreen();
        login.findViewById(R.id.motdepasse_oublie).performClick();
        MotDePasseOublieActivity oubli = Screens.awaitStarted(MotDePasseOublieActivity.class);
        EditText email = oubli.findViewById(R.id.edit_email);
        View envoyer = oubli.findViewById(R.id.bouton_mot_de_passe_oublie_envoyer);

        envoyer.performClick();
        // This screen uses "Champ incorrect" for a malformed address, where the sign-in form uses
        // "Adresse email incorrecte".
        assertEquals("Champ obligatoire", texte(oubli, R.id.erreur_edit_email));
        email.setText("marie.durand");
        envoyer.performClick();
        assertEquals("Champ incorrect", texte(oubli, R.id.erreur_edit_email));

        // A well-formed address with no account passes the local check; the refusal comes from the
        // server as a toast.
        email.setText("personne@example.fr");
        envoyer.performClick();
        assertEquals("Aucun compte n'est associé à cette adresse e-mail", message());

        email.setText(Session.MARIE);
        envoyer.performClick();
        // A known address clears the inline error before the validation screen opens.
        assertNull(texte(oubli, R.id.erreur_edit_email));
        ValidationMotDePasseOublieActivity validation = Screens.awaitStarted(ValidationMotDePasseOublieActivity.class);
        Screens.save(validation, "mot-de-passe-oublie-envoye");
        validation.findViewById(R.id.bouton_validation_email_retour_accueil).performClick();
        assertTrue(Screens.awaitStarted(LoginActivity.class) != null);
    }
}
