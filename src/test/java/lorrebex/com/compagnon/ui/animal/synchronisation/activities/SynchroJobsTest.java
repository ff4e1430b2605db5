/*
 * Tests the step after an insurance contract is activated, where each animal of the contract is
 * either merged into one of the user's animals or added as new. activerContrat submits the
 * contract form from the profile screen. One SynchroAnimalActivity then appears per contract
 * animal, answered with "oui" or "non" and confirmed by valider on the popin that follows; after
 * the last one the insured space opens. Local animals are then looked up with parIdV9. chien
 * creates animals on the server through OkHttp before sign-in, giving the screen more candidates
 * to match.
 */
package lorrebex.com.compagnon.ui.animal.synchronisation.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import java.time.Duration;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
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
import lorrebex.com.compagnon.beans.serveur.envois.LoginServeurBean;
import lorrebex.com.compagnon.ui.animal.assurance.activities.AssuranceAnimalActivity;
import lorrebex.com.compagnon.ui.animal.assurance.activities.EspaceAssureActivity;
import lorrebex.com.compagnon.ui.animal.profil.ProfilAnimalActivity;

/** The insurer's animals linked to the user's own (SynchroAnimalActivity) or listed (MatchingAnimalActivity). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SynchroJobsTest {

    @Before
    public void servers() {
        Servers.fresh();
    }


    /** Answers the synchro screen's popin: its "valider" button. */
    private static void valider() {
        // Takes the most recent dialog, so it must be called right after the oui or non click that
        // opens the popin.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.valider).performClick();
    }

    private static Animal parIdV9(String idV9) {
        List<Animal> animaux = MonCompagnonApplication.getPersistenceManager().getListAnimal();
        // First local animal whose getIdV9 equals idV9, or null when none does.
        return animaux.stream().filter(a -> idV9.equals(a.getIdV9())).findFirst().orElse(null);
    }

    /** Activates contract CT100002 / CL2002 from the insurance screen. */
    private static void activerContrat(ProfilAnimalActivity profil) {
        // Opens the insurance screen through the profile's own navigation method, then fills the
        // contract number and code.
        profil.goToAssuranceAnimal("conserver_derniere_activity");
        AssuranceAnimalActivity assurance = Screens.awaitStarted(AssuranceAnimalActivity.class);
        ((EditText) assurance.findViewById(R.id.contrat_ou_email)).setText("CT100002");
        ((EditText) assurance.findViewById(R.id.code_ou_mdp)).setText("CL2002");
        assurance.findViewById(R.id.se_connecter_button).performClick();
    }

    @Test
    public void contractAnimalsMergedOrAdded() throws Exception {
        ProfilAnimalActivity profil = Session.signIn(Session.MARIE, Session.PASSWORD);
        // Id of the account's first local animal, kept to check that the merge keeps this id.
        String idFilou = MonCompagnonApplication.getPersistenceManager().getListAnimal().get(0).getId();
        activerContrat(profil);

        // The contract's first animal, Nala, merged into Marie's cat Filou.
        SynchroAnimalActivity synchro = Screens.awaitStarted(SynchroAnimalActivity.class);
        // Short run so the card is laid out before the screenshot and the name check.
        Screens.run(Duration.ofMillis(200));
        Screens.save(synchro, "synchro-nala");
        assertEquals("Nala", ((TextView) synchro.findViewById(R.id.nom)).getText().toString());
        synchro.findViewById(R.id.oui).performClick();
        valider();

        // Then Oscar, added as a new animal; the insured space follows.
        synchro = Screens.awaitStarted(SynchroAnimalActivity.class);
        assertEquals("Oscar", ((TextView) synchro.findViewById(R.id.nom)).getText().toString());
        // Filou is taken: no own animal is left to merge Oscar into.
        assertFalse(synchro.findViewById(R.id.oui).isEnabled());
        synchro.findViewById(R.id.non).performClick();
        valider();
        Screens.awaitStarted(EspaceAssureActivity.class);

        Animal nala = parIdV9("V9-5002");
        // Merged: the contract animal keeps the existing local id, takes the contract's name and
        // is flagged as insured.
        assertEquals(idFilou, nala.getId());
        assertEquals("Nala", nala.getNom());
        assertTrue(nala.getAssureSolly());
        assertEquals("Oscar", parIdV9("V9-5003").getNom());
        // Two animals: the merged one and Oscar, so the merge did not add a third.
        assertEquals(2, MonCompagnonApplication.getPersistenceManager().getListAnimal().size());
    }

    /** Creates a dog on Marie's server account, as the add form does; returns its id. */
    private static String chien(String jeton, String nom, String naissance) throws Exception {
        // Multipart form with the fields the add form sends: name, type fixed to CHIEN and birth
        // date.
        MultipartBody corps = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("nom", nom)
                .addFormDataPart("type", "CHIEN").addFormDataPart("dateDeNaissance", naissance).build();
        // The path is appended to the resource base URL, so that base must end with a slash.
        String base = RuntimeEnvironment.getApplication().getString(R.string.url_serveur_mon_compagnon);
        Request requete = new Request.Builder().url(base + "animal/profil/profil/creer").header("Authorization", jeton).post(corps).build();
        // The greedy (?s).* makes the regex keep the digits after the last "id" key, quoted or
        // not: a body ending in "id": 42} or "id":"42" gives 42. If nothing matches, replaceAll
        // returns the whole body unchanged.
        return new OkHttpClient().newCall(requete).execute().body().string().replaceAll("(?s).*\"id\": *\"?(\\d+).*", "$1");
    }

    @Test
    public void matchingAnimalShownFirstAndMerged() throws Exception {
        // Sets up the Retrofit services before any screen exists, so the token can be fetched
        // directly.
        MonCompagnonApplication.initializeServeurRequests();
        String jeton = MonCompagnonApplication.getServicesServeur()
                .authentification(new LoginServeurBean(Session.MARIE, Session.PASSWORD, true)).execute().body().getToken();
        chien(jeton, "Pilou", "2018-07-01");
        // Pilou has another birth date, while Vico's matches Oscar's, so only Vico fits.
        String idVico = chien(jeton, "Vico", "2021-02-20");
        ProfilAnimalActivity profil = Session.signIn(Session.MARIE, Session.PASSWORD);
        activerContrat(profil);
        // "Non" for the first contract animal, so it takes none of the account's animals.
        Screens.awaitStarted(SynchroAnimalActivity.class).findViewById(R.id.non).performClick();
        valider();

        // Oscar, born on Vico's birthday: Vico is the card shown, and "Oui" links him.
        SynchroAnimalActivity synchro = Screens.awaitStarted(SynchroAnimalActivity.class);
        Screens.run(Duration.ofMillis(200));
        synchro.findViewById(R.id.oui).performClick();
        valider();
        Screens.awaitStarted(EspaceAssureActivity.class);
        // Oscar now carries Vico's server id, which shows Vico was the card that "Oui" applied to.
        assertEquals(idVico, parIdV9("V9-5003").getId());
        assertEquals("Oscar", parIdV9("V9-5003").getNom());
    }
}
