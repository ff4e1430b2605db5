package lorrebex.com.compagnon;

import android.widget.EditText;

import java.time.Duration;

import org.robolectric.Robolectric;

import lorrebex.com.compagnon.ui.animal.profil.ProfilAnimalActivity;
import lorrebex.com.compagnon.ui.launch.login.LoginActivity;

/** Signs a user in as the user does: the sign-in form, then the profile chain. */
public final class Session {

    /** Seed account of stubs/server/app_data.json: not insured, one cat. */
    public static final String MARIE = "marie.durand@example.fr";
    /** Seed account of stubs/server/app_data.json: insured, contract CT100001 / CL2001. */
    public static final String PAUL = "paul.martin@example.fr";
    public static final String PASSWORD = "Compagnon1";

    private Session() {
    }

    public static LoginActivity loginScreen() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Screens.run(Duration.ofSeconds(1));
        return login;
    }

    public static void submit(LoginActivity login, String email, String password) {
        ((EditText) login.findViewById(R.id.email_edittext)).setText(email);
        ((EditText) login.findViewById(R.id.motdepasse_edittext)).setText(password);
        login.findViewById(R.id.se_connecter_button).performClick();
    }

    public static ProfilAnimalActivity signIn(String email, String password) {
        submit(loginScreen(), email, password);
        return Screens.awaitStarted(ProfilAnimalActivity.class);
    }
}
