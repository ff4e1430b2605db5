package lorrebex.com.compagnon;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import lorrebex.com.compagnon.ui.animal.profil.ProfilAnimalActivity;
import lorrebex.com.compagnon.ui.launch.login.LoginActivity;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    @Before
    public void servers() {
        Servers.fresh();
    }

    @Test
    public void signInRunsTheProfileChain() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Screens.run(java.time.Duration.ofSeconds(1));
        ((EditText) login.findViewById(R.id.email_edittext)).setText("marie.durand@example.fr");
        ((EditText) login.findViewById(R.id.motdepasse_edittext)).setText("Compagnon1");
        login.findViewById(R.id.se_connecter_button).performClick();
        ProfilAnimalActivity profil = Screens.awaitStarted(ProfilAnimalActivity.class);
        assertEquals(1, MonCompagnonApplication.getPersistenceManager().getListAnimal().size());
    }
}
