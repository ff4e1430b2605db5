/*
 * Signs in with Session.MARIE through the sign-in form and the profile chain, then checks that the
 * first locally stored animal is that account's seeded cat.
 */
package lorrebex.com.compagnon;

import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    @Before
    public void servers() {
        Servers.fresh();
    }

    @Test
    public void signInRunsTheProfileChain() {
        Session.signIn(Session.MARIE, Session.PASSWORD);
        assertEquals("Filou", MonCompagnonApplication.getPersistenceManager().getListAnimal().get(0).getNom());
    }
}
