/*
 * Runs the app's animal-profile screens under Robolectric and checks each result twice: in the
 * views and in what the server and the local persistence manager hold. Each test seeds data with
 * direct OkHttp calls through serveur, jeton and animaux, signs in through Session, then clicks
 * through ProfilAnimalActivity, its tabs and the edit screens it starts. The app's calls answer
 * asynchronously and the Robolectric clock only moves when the test moves it, so every step waits
 * through Screens.run, Screens.until or Screens.awaitStarted. The helpers chain: onglet opens a
 * tab, choisir picks an animal in the header pager, ligne clicks a row and returns the screen it
 * started, and enregistrer saves and waits for that screen to finish. The "Mon Compagnon"
 * preferences hold the signed-in token and the chosen animal's id, which jetonLocal and the
 * assertions read.
 */
package lorrebex.com.compagnon.ui.animal.profil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;
import androidx.viewpager.widget.ViewPager;

import com.github.clans.fab.FloatingActionMenu;
import com.github.mikephil.charting.charts.CombinedChart;
import com.google.android.material.tabs.TabLayout;
import com.squareup.picasso.PicassoProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ActivityReflector;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.reflector.Reflector;

import lorrebex.com.compagnon.MonCompagnonApplication;
import lorrebex.com.compagnon.R;
import lorrebex.com.compagnon.Screens;
import lorrebex.com.compagnon.Servers;
import lorrebex.com.compagnon.Session;
import lorrebex.com.compagnon.beans.database.Animal;
import lorrebex.com.compagnon.ui.animal.profil.activities.*;
import lorrebex.com.compagnon.ui.animal.profil.fragments.ProfilAnimalAccueilFragment;
import lorrebex.com.compagnon.ui.animal.profil.fragments.ProfilAnimalCarnetFragment;
import lorrebex.com.compagnon.ui.animal.profil.fragments.ProfilAnimalContactsFragment;
import lorrebex.com.compagnon.ui.animal.profil.fragments.ProfilAnimalProfilFragment;
import lorrebex.com.compagnon.utils.libs.PagerContainer;

/** The animal profile hub, its tabs, its edit screens and its documents. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfilAnimalJobsTest {

    /**
     * Runs before every test: it calls Servers.fresh first, then registers PicassoProvider under
     * the app's authority so that Picasso can load images in the screens.
     */
    @Before
    public void servers() {
        Servers.fresh();
        // Android creates the providers of the manifest at start; Robolectric leaves that to the test.
        Robolectric.setupContentProvider(PicassoProvider.class, "lorrebex.com.compagnon.com.squareup.picasso");
    }

    // ---------------------------------------------------------------- profile hub

    @Test
    public void hubPagerDesAnimauxEtQuatreOnglets() throws Exception {
        // Adds the dog Rocky through the UI. The MARIE account starts with one animal
        // (ajoutRefuseNomRaceEtDateInvalides asserts one stored animal), so after this call the
        // account has two.
        ProfilAnimalActivity profil = ajouterAnimal(Session.signIn(Session.MARIE, Session.PASSWORD), "Rocky", true);
        ViewPager pager = pager(profil);
        Screens.run(Duration.ofSeconds(1));
        // There are three pages for two animals, so the adapter holds one page beyond the animals.
        assertEquals(3, pager.getAdapter().getCount());
        // The new animal sits at index 1, after the first stored animal, and the pager is left on
        // it.
        assertEquals(1, pager.getCurrentItem());
        assertEquals("Chien", texte(profil, R.id.textview_profil_animal_type));
        // CoverFlow: the neighbouring card is scaled down and turned
        View voisine = page(pager, "Filou");
        // Captures the screen before the CoverFlow check, so the capture shows the transformed
        // neighbour card.
        Screens.save(profil, "pager");
        // The current card keeps a scale of 1, and the card next to it is both shrunk and rotated
        // around Y.
        assertTrue(voisine.getScaleX() < 1f && voisine.getRotationY() != 0f);
        assertEquals(1f, page(pager, "Rocky").getScaleX(), 0.001f);
        // Turned (the screen is rebuilt), the header still names the chosen animal alone.
        org.robolectric.android.controller.ActivityController<ProfilAnimalActivity> tourne =
                Robolectric.buildActivity(ProfilAnimalActivity.class, profil.getIntent()).setup();
        Screens.run(Duration.ofSeconds(1));
        // recreate replaces the instance, so the lookups below go through tourne.get() again
        // instead of reusing an old reference.
        tourne.recreate();
        Screens.run(Duration.ofSeconds(1));
        // Only the chosen animal's card shows its name; the other card's name is INVISIBLE (it
        // keeps its space) rather than GONE.
        assertEquals(View.VISIBLE, page(pager(tourne.get()), "Rocky").findViewById(R.id.profil_animal_nom_animal).getVisibility());
        assertEquals(View.INVISIBLE, page(pager(tourne.get()), "Filou").findViewById(R.id.profil_animal_nom_animal).getVisibility());

        // Back on the first instance, paging to index 0 must update both the header type text and
        // the stored choice.
        pager.setCurrentItem(0);
        Screens.run(Duration.ofSeconds(1));
        assertEquals("Chat", texte(profil, R.id.textview_profil_animal_type));
        // The chosen animal's id is written to the "application_animal_choice" preference. The
        // first stored animal's id must equal it.
        assertEquals(MonCompagnonApplication.getPersistenceManager().getListAnimal().get(0).getId(),
                profil.getPreferences().getString("application_animal_choice", ""));

        // Index i of this array is the fragment class that tab i must show.
        Class<?>[] onglets = {ProfilAnimalAccueilFragment.class, ProfilAnimalProfilFragment.class,
                ProfilAnimalCarnetFragment.class, ProfilAnimalContactsFragment.class};
        // Walks from the last tab down to the first, so each select moves away from the tab
        // selected just before it.
        for (int i = 3; i >= 0; i--) {
            ((TabLayout) profil.findViewById(R.id.animal_profil_tablayout)).getTabAt(i).select();
            Screens.run(Duration.ofSeconds(1));
            // The tabs are platform fragments, looked up through getFragmentManager in the
            // partie_fragment_profil_animal container.
            assertEquals(onglets[i], profil.getFragmentManager().findFragmentById(R.id.partie_fragment_profil_animal).getClass());
        }
        Screens.save(profil, "accueil-filou");
    }

    // ---------------------------------------------------------------- home tab

    @Test
    public void accueilCourbeDePoidsEvenementsBanniereEtBouton() throws Exception {
        // Logs in directly to get a token for seeding, without going through the app.
        String jeton = jeton(Session.MARIE);
        // Filou is the first animal of the MARIE account on the server.
        String filou = animaux(jeton).getJSONObject(0).getString("id");
        // Two weights, 4.2 in January and 4.8 in June. The chart must show two points, and the
        // point at index 1 has a Y value of 4.8.
        serveur("POST", "animal/profil/carnet/poids/ajouter", jeton, "{\"idAnimal\":\"" + filou + "\",\"poids\":4.2,\"dateMesure\":\"2024-01-10\"}");
        serveur("POST", "animal/profil/carnet/poids/ajouter", jeton, "{\"idAnimal\":\"" + filou + "\",\"poids\":4.8,\"dateMesure\":\"2024-06-10\"}");
        // A memo dated in the past, with a periodicite of 0.
        serveur("POST", "animal/profil/accueil/memo/ajouter", jeton, "{\"idAnimal\":\"" + filou
                + "\",\"sujet\":\"Vermifuge\",\"dateDebut\":\"2024-02-01T10:00:00\",\"dateFin\":\"2024-02-01T10:00:00\",\"periodicite\":0,\"notes\":\"\"}");
        // An appointment set far in the future. Together with the memo, two events are seeded, but
        // only one shows in the list below.
        serveur("POST", "animal/profil/accueil/rendezVous/ajouter", jeton, "{\"idAnimal\":\"" + filou
                + "\",\"sujet\":\"Visite annuelle\",\"dateDebut\":\"2099-01-15T10:00:00\",\"dateFin\":\"2099-01-15T11:00:00\",\"lieu\":\"Clinique\"}");

        // Signs in only after seeding, so the home tab loads the weights and events above on its
        // first load.
        ProfilAnimalActivity profil = Session.signIn(Session.MARIE, Session.PASSWORD);
        CombinedChart courbe = profil.findViewById(R.id.combined_chart);
        // The chart data arrives asynchronously, so the test waits until it is set before reading
        // the line data set.
        assertTrue(Screens.until(() -> courbe.getData() != null));
        assertEquals(2, courbe.getData().getLineData().getDataSets().get(0).getValues().size());
        assertEquals(4.8f, courbe.getData().getLineData().getDataSets().get(0).getValues().get(1).getY(), 0.001f);
        assertEquals(View.VISIBLE, profil.findViewById(R.id.container_view_avec_poids).getVisibility());

        RecyclerView evenements = profil.findViewById(R.id.list_event);
        // One of the two seeded events is listed, both before and after tab 0 of the event tabs is
        // selected.
        assertEquals(1, evenements.getAdapter().getItemCount());
        ((TabLayout) profil.findViewById(R.id.tablayout_event)).getTabAt(0).select();
        assertEquals(1, evenements.getAdapter().getItemCount());
        // The banner shows only after a delay, so the test polls for it before reading its text.
        assertTrue(Screens.until(() -> profil.findViewById(R.id.banniere_profil).getVisibility() == View.VISIBLE));
        assertTrue(texte(profil, R.id.texte_banniere).startsWith("Assurez votre compagnon"));
        Screens.save(profil, "accueil");

        FloatingActionMenu menu = profil.findViewById(R.id.floating_menu);
        // menuButton finds the menu's own toggle. Clicking it and running a second opens the menu
        // and shows the overlay.
        menuButton(menu).performClick();
        Screens.run(Duration.ofSeconds(1));
        assertTrue(menu.isOpened());
        assertEquals(View.VISIBLE, profil.findViewById(R.id.floating_button_overlay).getVisibility());
        profil.findViewById(R.id.add_memo).performClick();
        // demarre reads the intents the app started, so MemoActivity is checked by its intent and
        // is not run.
        assertEquals(MemoActivity.class.getName(), demarre(MemoActivity.class).getComponent().getClassName());
    }

    // ---------------------------------------------------------------- add an animal

    @Test
    public void ajouterUnChienDeRaceEtUnChat() throws Exception {
        // Adds a dog and then a cat on the same account. Each call returns the new hub instance
        // that the next call starts from.
        ProfilAnimalActivity profil = ajouterAnimal(Session.signIn(Session.MARIE, Session.PASSWORD), "Rocky", true);
        profil = ajouterAnimal(profil, "Minette", false);
        // The server lists the animals in the order they were added: index 0 is the first animal,
        // 1 is Rocky, 2 is Minette.
        JSONArray serveur = animaux(jetonLocal());
        assertEquals(3, serveur.length());
        assertEquals("CHIEN", serveur.getJSONObject(1).getString("type"));
        assertEquals("Beagle", serveur.getJSONObject(1).getString("race"));
        // onDateSet(2022, 4, 17) uses a zero-based month, as the DatePickerDialog listener does,
        // so 4 gives May and the stored date is "2022-05-17".
        assertEquals("2022-05-17", serveur.getJSONObject(1).getString("dateDeNaissance"));
        assertEquals("CHAT", serveur.getJSONObject(2).getString("type"));
        assertEquals("Européen", serveur.getJSONObject(2).getString("race"));
        // The local store keeps the same order as the server, so index 2 is the cat.
        assertEquals("Minette", MonCompagnonApplication.getPersistenceManager().getListAnimal().get(2).getNom());
        // After the second addition, the hub opens on the newest animal, at index 2.
        assertEquals(2, pager(profil).getCurrentItem());
    }

    @Test
    public void ajoutRefuseNomRaceEtDateInvalides() {
        // Opens the add screen directly through ajouterAnimal instead of clicking a button on the
        // hub.
        Session.signIn(Session.MARIE, Session.PASSWORD).ajouterAnimal();
        AjouterAnimalActivity ajout = Screens.awaitStarted(AjouterAnimalActivity.class);
        // With every field empty, the name, breed and birth date each show the required-field
        // message.
        ajout.findViewById(R.id.bouton_profil_animal_continuer).performClick();
        assertEquals(ajout.getString(R.string.message_erreur_champs_requis), texte(ajout, R.id.erreur_edit_nom));
        assertEquals(ajout.getString(R.string.message_erreur_champs_requis), texte(ajout, R.id.erreur_edit_race));
        assertEquals(ajout.getString(R.string.message_erreur_champs_requis), texte(ajout, R.id.erreur_edit_naissance));

        // Second attempt: the breed Siamois passes and its error goes GONE. The name Rex2 gets the
        // incorrect-field message, and the date 2099-01-01 (month 0 is January) gets the
        // birth-date message.
        ajout.findViewById(R.id.type_chat).performClick();
        ((EditText) ajout.findViewById(R.id.edit_profil_animal_nom)).setText("Rex2");
        ((EditText) ajout.findViewById(R.id.edit_profil_animal_race)).setText("Siamois");
        ajout.onDateSet(null, 2099, 0, 1);
        ajout.findViewById(R.id.bouton_profil_animal_continuer).performClick();
        assertEquals(ajout.getString(R.string.message_erreur_champs_incorrect), texte(ajout, R.id.erreur_edit_nom));
        assertEquals(View.GONE, ajout.findViewById(R.id.erreur_edit_race).getVisibility());
        assertEquals(ajout.getString(R.string.message_erreur_champs_incorrect_date_naissance), texte(ajout, R.id.erreur_edit_naissance));
        // Lets any background work run for a second. The store still holds only the starting
        // animal, so neither refused attempt created one.
        Screens.run(Duration.ofSeconds(1));
        assertEquals(1, MonCompagnonApplication.getPersistenceManager().getListAnimal().size());
    }

    // ---------------------------------------------------------------- edit the profile

    @Test
    public void modifierChaqueLigneDuProfil() throws Exception {
        // Opens tab 1, the profile tab, on the chosen animal. Each edit screen below is started
        // from a row of this tab.
        ProfilAnimalActivity profil = onglet(Session.signIn(Session.MARIE, Session.PASSWORD), 1);

        // ligne clicks a row and waits for the screen it starts. enregistrer then waits until the
        // server's answer has closed that screen.
        RaceActivity race = ligne(profil, R.id.layout_profil_animal_race, RaceActivity.class);
        ((EditText) race.findViewById(R.id.edit_profil_animal_race)).setText("Siamois");
        enregistrer(race, R.id.bouton_profil_animal_enregistrer_race);

        NaissanceActivity naissance = ligne(profil, R.id.layout_profil_animal_naissance, NaissanceActivity.class);
        // A birth date in 2099 keeps the screen open with its error shown. 2020, 1, 29 is February
        // 29, a leap day, which the server later returns as "2020-02-29".
        naissance.onDateSet(null, 2099, 0, 1);
        naissance.findViewById(R.id.bouton_profil_animal_enregistrer_naissance).performClick();
        assertEquals(View.VISIBLE, naissance.findViewById(R.id.erreur_edit_naissance).getVisibility());
        naissance.onDateSet(null, 2020, 1, 29);
        enregistrer(naissance, R.id.bouton_profil_animal_enregistrer_naissance);

        GenreActivity genre = ligne(profil, R.id.layout_profil_animal_genre, GenreActivity.class);
        ((RadioButton) genre.findViewById(R.id.genre_femelle)).setChecked(true);
        enregistrer(genre, R.id.bouton_profil_animal_enregistrer_genre);

        CouleurActivity couleur = ligne(profil, R.id.layout_profil_animal_couleur, CouleurActivity.class);
        ((EditText) couleur.findViewById(R.id.edit_profil_animal_couleur)).setText("Tigré");
        enregistrer(couleur, R.id.bouton_profil_animal_enregistrer_couleur);

        PuceElectroniqueActivity puce = ligne(profil, R.id.layout_profil_animal_puce_electronique, PuceElectroniqueActivity.class);
        ((EditText) puce.findViewById(R.id.edit_profil_animal_puce_electronique)).setText("250269800000001");
        enregistrer(puce, R.id.bouton_profil_animal_enregistrer_puce_elec);

        PositionPuceElecActivity position = ligne(profil, R.id.layout_profil_animal_position_puce_elec, PositionPuceElecActivity.class);
        ((EditText) position.findViewById(R.id.edit_profil_animal_position_puce_elec)).setText("Cou gauche");
        enregistrer(position, R.id.bouton_profil_animal_enregistrer_position_puce_elec);

        SignesDistinctifsActivity signes = ligne(profil, R.id.layout_profil_animal_signes_distinctifs, SignesDistinctifsActivity.class);
        ((EditText) signes.findViewById(R.id.edit_profil_animal_signes_distinctifs)).setText("Tache blanche");
        enregistrer(signes, R.id.bouton_profil_animal_enregistrer_signes);

        SterilisationActivity sterilisation = ligne(profil, R.id.layout_profil_animal_sterilisation, SterilisationActivity.class);
        ((RadioButton) sterilisation.findViewById(R.id.sterilisation_non)).setChecked(true);
        enregistrer(sterilisation, R.id.bouton_profil_animal_enregistrer_sterilisation);

        AssuranceActivity assurance = ligne(profil, R.id.layout_profil_animal_assurance, AssuranceActivity.class);
        ((EditText) assurance.findViewById(R.id.edit_profil_animal_assurance)).setText("Mutuelle Animaux");
        enregistrer(assurance, R.id.bouton_profil_animal_enregistrer_assurance);

        // Pauses and resumes the hub, so its resume re-reads the values the edit screens just
        // saved.
        reprendre(profil);
        assertEquals(profil.getString(R.string.profil_animal_genre_femelle), texte(profil, R.id.textview_profil_animal_genre));
        assertEquals("Tigré", texte(profil, R.id.textview_profil_animal_couleur));
        Screens.save(profil, "profil-modifie");

        // The name and photo are edited on their own screen, started from a button rather than
        // from a row.
        profil.findViewById(R.id.bouton_profil_animal_modifier_profil).performClick();
        ModifierNomPhotoActivity nomPhoto = Screens.awaitStarted(ModifierNomPhotoActivity.class);
        ((EditText) nomPhoto.findViewById(R.id.edit_profil_animal_name)).setText("Filou II");
        // Feeds the image back through onActivityResult with request code 2 and RESULT_OK, the way
        // the gallery would.
        shadowOf(nomPhoto).callOnActivityResult(2, Activity.RESULT_OK, new Intent().setData(image()));
        ImageView photo = nomPhoto.findViewById(R.id.profil_animal_modifier_photo);
        // Picasso fills the view from its own threads, so attendre moves the clock and also sleeps
        // in real time.
        attendre(() -> photo.getDrawable() instanceof android.graphics.drawable.BitmapDrawable);
        nomPhoto.findViewById(R.id.bouton_profil_animal_enregistrer_photo_nom).performClick();
        // Saving the name and photo starts a new hub instead of returning to the old one.
        ProfilAnimalActivity apres = Screens.awaitStarted(ProfilAnimalActivity.class);
        Screens.run(Duration.ofSeconds(1));
        Screens.save(apres, "nom-photo");

        JSONObject filou = animaux(jetonLocal()).getJSONObject(0);
        assertEquals("Filou II", filou.getString("nom"));
        // A photo value over 100 characters shows that image data reached the server, not just an
        // empty field.
        assertTrue(filou.getString("photo").length() > 100);
        assertEquals("Siamois", filou.getString("race"));
        assertEquals("2020-02-29", filou.getString("dateDeNaissance"));
        // Checking the female radio button is stored on the server as "F".
        assertEquals("F", filou.getString("genre"));
        assertEquals("Tigré", filou.getString("couleur"));
        assertEquals("250269800000001", filou.getString("numeroPuce"));
        assertEquals("Cou gauche", filou.getString("positionPuce"));
        assertEquals("Tache blanche", filou.getString("signeDistinctif1"));
        // Checking sterilisation_non is stored as false.
        assertFalse(filou.getBoolean("sterilisation"));
        assertEquals("Mutuelle Animaux", filou.getString("compagnieAssurance"));
        // The local copy of the animal also has a photo after the save.
        assertNotNull(MonCompagnonApplication.getPersistenceManager().getListAnimal().get(0).getPhoto());
    }

    @Test
    public void lignesVerrouilleesPourAnimalAssureOuPartage() throws Exception {
        // Shares the first animal of the MARIE account with PAUL and returns its id, which is
        // compared with the stored choice below.
        String filou = partagerFilouAvecPaul();
        ProfilAnimalActivity profil = onglet(Session.signIn(Session.PAUL, Session.PASSWORD), 1);
        // Rex, insured: the five insurer rows are locked, colour stays open
        choisir(profil, "Rex");
        // Rex is PAUL's own, insured animal. The breed row shows its lock while the colour row
        // does not, and the lock text gives the insured reason.
        assertEquals(View.VISIBLE, profil.findViewById(R.id.image_lock_race).getVisibility());
        assertEquals(View.GONE, profil.findViewById(R.id.image_lock_couleur).getVisibility());
        assertEquals(profil.getString(R.string.profil_animal_texte_modifier_données_verrouillées_assure), texte(profil, R.id.text_view_lock));
        // Clicks on locked rows start no screen of the app. aucunEcran drains the started intents
        // and fails on any from the app.
        profil.findViewById(R.id.layout_profil_animal_race).performClick();
        profil.findViewById(R.id.layout_profil_animal_naissance).performClick();
        aucunEcran();
        profil.findViewById(R.id.layout_profil_animal_couleur).performClick();
        // The open colour row does start CouleurActivity.
        assertEquals(CouleurActivity.class.getName(), demarre(CouleurActivity.class).getComponent().getClassName());

        // Filou, shared by Marie: every row is locked and the edit buttons are gone
        choisir(profil, "Filou");
        // Picking Filou in the pager also writes Filou's id as the chosen animal.
        assertEquals(filou, profil.getPreferences().getString("application_animal_choice", ""));
        assertEquals(View.VISIBLE, profil.findViewById(R.id.image_lock_couleur).getVisibility());
        // For a shared animal the edit button is hidden, and even the colour row is locked.
        assertEquals(View.GONE, profil.findViewById(R.id.bouton_profil_animal_modifier_profil).getVisibility());
        assertEquals(profil.getString(R.string.profil_animal_texte_modifier_données_verrouillées_partage), texte(profil, R.id.text_view_lock));
        profil.findViewById(R.id.layout_profil_animal_couleur).performClick();
        profil.findViewById(R.id.layout_profil_animal_sterilisation).performClick();
        aucunEcran();
        Screens.save(profil, "partage-verrouille");
    }

    // ---------------------------------------------------------------- declare a death

    @Test
    public void declarerDecesEnConservantLeProfil() throws Exception {
        ProfilAnimalActivity profil = onglet(Session.signIn(Session.MARIE, Session.PASSWORD), 1);
        // Opens the death dialog. Its negative button keeps the profile and only records the date
        // of death.
        profil.findViewById(R.id.bouton_profil_animal_declarer_deces).performClick();
        Dialog popin = ShadowDialog.getLatestDialog();
        assertEquals(profil.getString(R.string.message_popin_deces), texteDialogue(popin));
        bouton(popin, DialogInterface.BUTTON_NEGATIVE);
        // Either answer restarts the hub, so the test waits for the new instance.
        ProfilAnimalActivity apres = Screens.awaitStarted(ProfilAnimalActivity.class);
        // Polls the server until the first animal's dateDeces is no longer null. animaux wraps its
        // checked exceptions so it can run inside this lambda.
        assertTrue(Screens.until(() -> !animaux(jetonLocal()).optJSONObject(0).isNull("dateDeces")));
        assertNotNull(MonCompagnonApplication.getPersistenceManager().getListAnimal().get(0).getDateDeces());
        onglet(apres, 1);
        // An animal with a recorded death no longer offers the declare-death button on the profile
        // tab.
        assertEquals(View.GONE, apres.findViewById(R.id.bouton_profil_animal_declarer_deces).getVisibility());
    }

    @Test
    public void declarerDecesEnSupprimantLeProfil() throws Exception {
        ProfilAnimalActivity profil = onglet(Session.signIn(Session.MARIE, Session.PASSWORD), 1);
        profil.findViewById(R.id.bouton_profil_animal_declarer_deces).performClick();
        // The positive button deletes the profile instead, on the server and in the local store.
        bouton(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(Screens.until(() -> animaux(jetonLocal()).length() == 0));
        assertTrue(MonCompagnonApplication.getPersistenceManager().getListAnimal().isEmpty());
        ProfilAnimalActivity apres = Screens.awaitStarted(ProfilAnimalActivity.class);
        // With no animal left, the new hub shows the no-animal header.
        assertEquals(View.VISIBLE, apres.findViewById(R.id.container_no_animal_header).getVisibility());
    }

    // ---------------------------------------------------------------- delete a profile or leave a share

    @Test
    public void supprimerSonProfilAnimal() throws Exception {
        ProfilAnimalActivity profil = onglet(Session.signIn(Session.MARIE, Session.PASSWORD), 1);
        // Deleting one's own animal goes through SuppressionProfilAnimalActivity, and its button
        // confirms.
        profil.findViewById(R.id.bouton_profil_animal_suppression_profil).performClick();
        SuppressionProfilAnimalActivity suppression = Screens.awaitStarted(SuppressionProfilAnimalActivity.class);
        suppression.findViewById(R.id.bouton_suppression).performClick();
        ProfilAnimalActivity apres = Screens.awaitStarted(ProfilAnimalActivity.class);
        // The server is read right after the new hub starts, without polling.
        assertEquals(0, animaux(jetonLocal()).length());
        assertTrue(MonCompagnonApplication.getPersistenceManager().getListAnimal().isEmpty());
        assertEquals(View.VISIBLE, apres.findViewById(R.id.container_no_animal_header).getVisibility());
        Screens.save(apres, "plus-d-animal");
    }

    @Test
    public void quitterUnPartageEtRefusPourAnimalAssureVivant() throws Exception {
        // PAUL has his own insured Rex and, after the share, Filou from MARIE.
        String filou = partagerFilouAvecPaul();
        ProfilAnimalActivity profil = onglet(Session.signIn(Session.PAUL, Session.PASSWORD), 1);
        choisir(profil, "Rex");
        // For Rex, the delete button only shows a refusal dialog. After it is dismissed, no screen
        // has been started.
        profil.findViewById(R.id.bouton_profil_animal_suppression_profil).performClick();
        Dialog refus = ShadowDialog.getLatestDialog();
        assertEquals(profil.getString(R.string.profil_animal_suppression_animal_impossible_message), texteDialogue(refus));
        refus.dismiss();
        aucunEcran();

        choisir(profil, "Filou");
        profil.findViewById(R.id.bouton_profil_animal_suppression_profil).performClick();
        SuppressionProfilAnimalActivity suppression = Screens.awaitStarted(SuppressionProfilAnimalActivity.class);
        // For the shared Filou, the delete screen shows the text for leaving a share.
        assertEquals(suppression.getString(R.string.partage_suppression_texte_descriptif_overlay), texte(suppression, R.id.text_view_description_supprimer_partage_ou_profil));
        suppression.findViewById(R.id.bouton_suppression).performClick();
        Screens.awaitStarted(ProfilAnimalActivity.class);
        // Confirming removes only the share: PAUL has nothing shared left, MARIE still has her
        // animal, and PAUL's local store no longer knows Filou's id.
        assertEquals(0, animauxPartages(jetonLocal()).length());
        assertEquals(1, animaux(jeton(Session.MARIE)).length());
        assertNull(MonCompagnonApplication.getPersistenceManager().getAnimalById(filou));
    }

    // ---------------------------------------------------------------- contacts tab

    @Test
    public void contactsVeterinaireReferentPropreEtDuPartageur() throws Exception {
        String jeton = jeton(Session.MARIE);
        // Creates a favourite vet for MARIE and reads its id from the answer, then makes it the
        // referent with a PATCH that has no body.
        String favori = new JSONObject(serveur("POST", "veterinaire", jeton,
                "{\"placeId\":\"lieu-parc\",\"nom\":\"Clinique du Parc\",\"adresse\":\"3 rue du Parc, Lyon\",\"telephone\":\"0478000000\"}")).getString("id");
        serveur("PATCH", "veterinaire/" + favori + "?referent=true", jeton, null);
        // Paul has a referent of his own.
        String jetonPaul = jeton(Session.PAUL);
        String port = new JSONObject(serveur("POST", "veterinaire", jetonPaul,
                "{\"placeId\":\"lieu-port\",\"nom\":\"Cabinet vétérinaire du Port\",\"adresse\":\"1 quai du Port, Paris\",\"telephone\":\"0145000000\"}")).getString("id");
        serveur("PATCH", "veterinaire/" + port + "?referent=true", jetonPaul, null);

        // MARIE opens tab 3, the contacts tab.
        ProfilAnimalActivity marie = onglet(Session.signIn(Session.MARIE, Session.PASSWORD), 3);
        // The tab fetches the favourite vets in the background and reads the stored ones: the
        // referent shows from the next visit of the tab on.
        assertTrue(Screens.until(() -> !MonCompagnonApplication.getPersistenceManager().getListVeterinaire().isEmpty()));
        // Switches to tab 0 and back to 3, so that the tab reads again the vets stored in the
        // meantime.
        onglet(onglet(marie, 0), 3);
        assertEquals("Clinique du Parc", texte(marie, R.id.nom_veterinaire_referent));
        assertEquals("3 rue du Parc, Lyon", texte(marie, R.id.adresse_veterinaire_referent));
        Screens.save(marie, "contacts");

        // The share is made now, after MARIE's referent exists, so PAUL sees it for Filou.
        partagerFilouAvecPaul();
        ProfilAnimalActivity paul = onglet(Session.signIn(Session.PAUL, Session.PASSWORD), 3);
        choisir(paul, "Filou");
        // Filou's referent is the sharer's, MARIE's, shown once it has loaded.
        assertTrue(Screens.until(() -> "Clinique du Parc".equals(texte(paul, R.id.nom_veterinaire_referent))));
        assertEquals(View.VISIBLE, paul.findViewById(R.id.container_veterinaire_referent_renseigne).getVisibility());

        // Marie no longer has a referent: Rex shows Paul's own, then Filou shows none.
        // The answers asked before are in first, so that none of them comes after the next one.
        Screens.until(Screens::callsDone);
        // Removes MARIE's referent on the server, after the earlier calls have finished.
        serveur("PATCH", "veterinaire/" + favori + "?referent=false", jeton, null);
        // Waits until PAUL's store holds his own vet, so that the Rex check below can read it at
        // once.
        assertTrue(Screens.until(() -> MonCompagnonApplication.getPersistenceManager().getListVeterinaire().stream().anyMatch(v -> "Cabinet vétérinaire du Port".equals(v.getNom()))));
        choisir(paul, "Rex");
        // For his own Rex, PAUL sees his own referent.
        assertEquals("Cabinet vétérinaire du Port", texte(paul, R.id.nom_veterinaire_referent));
        choisir(paul, "Filou");
        // For Filou, PAUL now sees the message for a shared animal without a referent, and the
        // filled-in container is GONE.
        assertTrue(Screens.until(() -> paul.findViewById(R.id.message_veterinaire_referent_pas_renseigne).getVisibility() == View.VISIBLE));
        assertEquals(paul.getString(R.string.veterinaire_message_no_veterinaire_referent_animal_partage), texte(paul, R.id.message_veterinaire_referent_pas_renseigne));
        assertEquals(View.GONE, paul.findViewById(R.id.container_veterinaire_referent_renseigne).getVisibility());
    }

    // ---------------------------------------------------------------- documents

    @Test
    public void documentsPhotosPasseportEtZoom() throws Exception {
        ProfilAnimalActivity profil = onglet(Session.signIn(Session.MARIE, Session.PASSWORD), 1);
        // The id of the animal chosen at sign-in, used below to count its documents on the server.
        String filou = profil.getPreferences().getString("application_animal_choice", "");

        DocumentsActivity documents = ligne(profil, R.id.layout_profil_animal_documents, DocumentsActivity.class);
        // Two picks of the same kind, each a new temporary file, give two documents before the
        // save.
        shadowOf(documents).callOnActivityResult(2, Activity.RESULT_OK, new Intent().setData(image()));
        shadowOf(documents).callOnActivityResult(2, Activity.RESULT_OK, new Intent().setData(image()));
        enregistrer(documents, R.id.bouton_profil_animal_enregistrer_documents);
        // The save has closed the screen, so the server already lists both documents.
        assertEquals(2, documentsServeur(filou));

        // Reopens the documents screen. It loads the saved list, which needs a second before it
        // shows both.
        documents = ligne(profil, R.id.layout_profil_animal_documents, DocumentsActivity.class);
        RecyclerView liste = documents.findViewById(R.id.liste_documents);
        Screens.run(Duration.ofSeconds(1));
        assertEquals(2, liste.getAdapter().getItemCount());
        // The thumbnails are shown without a copy in the user's gallery.
        assertTrue(shadowOf(documents.getContentResolver()).getInsertStatements().stream()
                .noneMatch(i -> android.provider.MediaStore.AUTHORITY.equals(i.getUri().getAuthority())));
        // Clicking a thumbnail opens a zoom dialog with an image in it. Its close button dismisses
        // it before the delete.
        liste.getChildAt(0).findViewById(R.id.image_miniature_profil_animal).performClick();
        Dialog zoom = ShadowDialog.getLatestDialog();
        assertTrue(zoom.isShowing());
        assertNotNull(((ImageView) zoom.findViewById(R.id.image_document_zoom)).getDrawable());
        Screens.save(documents, "documents");
        zoom.findViewById(R.id.image_document_fermer).performClick();
        // Deletes the first document, confirms with the positive button and saves. The server
        // count falls to 1 only after the save, so the test polls for it.
        liste.getChildAt(0).findViewById(R.id.image_bouton_profil_animal_suppression_document).performClick();
        bouton(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
        enregistrer(documents, R.id.bouton_profil_animal_enregistrer_documents);
        assertTrue(Screens.until(() -> documentsServeur(filou) == 1));

        // Grants the storage permission to the application before the passport screen is started.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        PasseportActivity passeport = ligne(profil, R.id.layout_profil_animal_passeport, PasseportActivity.class);
        shadowOf(passeport).callOnActivityResult(2, Activity.RESULT_OK, new Intent().setData(image()));
        // The passport screen saves with the same button id as the documents screen.
        enregistrer(passeport, R.id.bouton_profil_animal_enregistrer_documents);
        // Passports are checked in the local store for the animal, not on the server.
        assertEquals(1, MonCompagnonApplication.getPersistenceManager().getListPassportByAnimal(filou).size());
        reprendre(profil);
        // After a resume, the profile row shows the passport count as the text "1".
        assertEquals("1", texte(profil, R.id.textview_profil_animal_nbr_passeports));
    }

    @Test
    public void documentsDActeRendusALEcranDeLActe() throws Exception {
        ProfilAnimalActivity profil = Session.signIn(Session.MARIE, Session.PASSWORD);
        // The act screen reads the animal's id from the "Id de l'animal" extra.
        Intent creation = new Intent(profil, ActeCreationActivity.class)
                .putExtra("Id de l'animal", profil.getPreferences().getString("application_animal_choice", ""));
        // Calls the hub's method with 4 and the intent. This starts the act creation screen.
        profil.onCreationActeCausePoids(4, creation);
        ActeCreationActivity acte = Screens.awaitStarted(ActeCreationActivity.class);

        acte.findViewById(R.id.ajouter_documents).performClick();
        DocumentsActeActivity documents = Screens.awaitStarted(DocumentsActeActivity.class);
        Uri photo = image();
        // Adds one photo to the act's documents and saves. The documents screen ends with
        // RESULT_OK and a result intent.
        shadowOf(documents).callOnActivityResult(2, Activity.RESULT_OK, new Intent().setData(photo));
        documents.findViewById(R.id.bouton_profil_animal_enregistrer_documents).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(documents).getResultCode());
        // Robolectric does not deliver results between activities by itself, so the documents
        // screen's result is passed to the act screen with request code 256.
        shadowOf(acte).callOnActivityResult(256, Activity.RESULT_OK, shadowOf(documents).getResultIntent());

        // The act screen now holds the photo: it hands it back when its documents are opened again
        acte.findViewById(R.id.ajouter_documents).performClick();
        DocumentsActeActivity encore = Screens.awaitStarted(DocumentsActeActivity.class);
        // The reopened documents screen gets the photo's Uri string first in the "liste des
        // documents actuels" extra, and lists one document.
        assertEquals(photo.toString(), encore.getIntent().getStringArrayListExtra("liste des documents actuels").get(0));
        assertEquals(1, ((RecyclerView) encore.findViewById(R.id.liste_documents)).getAdapter().getItemCount());
    }

    // ---------------------------------------------------------------- helpers

    /** Adds an animal through AjouterAnimalActivity: a dog takes its breed from RaceActivity. */
    public static ProfilAnimalActivity ajouterAnimal(ProfilAnimalActivity profil, String nom, boolean chien) throws Exception {
        // Starts from the given hub, and the new hub that comes back is returned, so calls can be
        // chained as the tests do.
        profil.ajouterAnimal();
        AjouterAnimalActivity ajout = Screens.awaitStarted(AjouterAnimalActivity.class);
        if (chien) {
            ajout.findViewById(R.id.edit_profil_animal_race).performClick();
            RaceActivity race = Screens.awaitStarted(RaceActivity.class);
            ListView liste = race.findViewById(R.id.list_profil_animal_race);
            // Waits until the breed list has loaded all 12 entries, then picks position 1, which
            // the assertions below require to be Beagle.
            assertTrue(Screens.until(() -> liste.getAdapter() != null && liste.getAdapter().getCount() == 12));
            liste.performItemClick(liste.getChildAt(1), 1, 1);
            // Picking a breed closes RaceActivity right away.
            assertTrue(race.isFinishing());
            // Resuming the add screen makes it read the breed that was picked.
            reprendre(ajout);
            assertEquals("Beagle", texte(ajout, R.id.edit_profil_animal_race));
            // Coming back from the camera or the gallery keeps the breed.
            reprendre(ajout);
            assertEquals("Beagle", texte(ajout, R.id.edit_profil_animal_race));
        } else {
            // A cat takes no list pick: its breed is typed.
            ajout.findViewById(R.id.type_chat).performClick();
            ((EditText) ajout.findViewById(R.id.edit_profil_animal_race)).setText("Européen");
        }
        ((EditText) ajout.findViewById(R.id.edit_profil_animal_nom)).setText(nom);
        // Month 4 is May, because the month is zero-based.
        ajout.onDateSet(null, 2022, 4, 17);
        ajout.findViewById(R.id.bouton_profil_animal_continuer).performClick();
        // Continue sends the animal and starts a new hub. The extra second lets its animals load.
        ProfilAnimalActivity retour = Screens.awaitStarted(ProfilAnimalActivity.class);
        Screens.run(Duration.ofSeconds(1));
        return retour;
    }

    /**
     * Selects a tab and gives the tab's loading a second. It returns the same activity so calls
     * can nest, as in onglet(onglet(marie, 0), 3).
     */
    private static ProfilAnimalActivity onglet(ProfilAnimalActivity profil, int onglet) {
        ((TabLayout) profil.findViewById(R.id.animal_profil_tablayout)).getTabAt(onglet).select();
        Screens.run(Duration.ofSeconds(1));
        return profil;
    }

    /** Swipes the header pager to the animal of that name. */
    private static void choisir(ProfilAnimalActivity profil, String nom) {
        ViewPager pager = pager(profil);
        // The pager's own list: the stored animals' order can change once the pager is built.
        java.util.List<Animal> liste = org.robolectric.util.ReflectionHelpers.getField(profil, "listAnimaux");
        // There is no break, so the last animal with that name wins. If none matches, the page
        // stays as it was and no error is raised.
        for (int i = 0; i < liste.size(); i++) {
            if (liste.get(i).getNom().equals(nom)) {
                pager.setCurrentItem(i);
            }
        }
        Screens.run(Duration.ofSeconds(1));
    }

    private static ViewPager pager(ProfilAnimalActivity profil) {
        // The ViewPager sits inside the app's PagerContainer and is reached through it.
        return ((PagerContainer) profil.findViewById(R.id.pager_container_animaux)).getViewPager();
    }

    /** The header card that shows that name. */
    private static View page(ViewPager pager, String nom) {
        // Only pages the ViewPager has created are its children, so a card far from the current
        // one is not found. In that case, and when no name matches, the method throws
        // AssertionError.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View v = pager.getChildAt(i);
            if (nom.equals(((TextView) v.findViewById(R.id.profil_animal_nom_animal)).getText().toString())) {
                return v;
            }
        }
        throw new AssertionError("page " + nom);
    }

    private static View menuButton(FloatingActionMenu menu) {
        // Returns the last-added FloatingActionButton that is neither add_memo nor add_evenement,
        // which is the toggle that opens the menu.
        for (int i = menu.getChildCount() - 1; i >= 0; i--) {
            View v = menu.getChildAt(i);
            if (v instanceof com.github.clans.fab.FloatingActionButton && v.getId() != R.id.add_memo && v.getId() != R.id.add_evenement) {
                return v;
            }
        }
        throw new AssertionError("menu button");
    }

    private static String texte(Activity activity, int id) {
        // Fails with ClassCastException if the view is not a TextView, and with
        // NullPointerException if the id is not in the layout.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String texteDialogue(Dialog dialog) {
        // android.R.id.message is the view in which an AlertDialog shows its message.
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    private static void bouton(Dialog dialog, int quel) {
        // The app shows both AppCompat and platform alert dialogs, and each class has its own
        // getButton.
        if (dialog instanceof androidx.appcompat.app.AlertDialog) {
            ((androidx.appcompat.app.AlertDialog) dialog).getButton(quel).performClick();
        } else {
            ((android.app.AlertDialog) dialog).getButton(quel).performClick();
        }
        // The 100 ms let work that the click posts, such as a restart or a server call, get
        // started.
        Screens.run(Duration.ofMillis(100));
    }

    private static <T extends Activity> T ligne(ProfilAnimalActivity profil, int ligne, Class<T> ecran) {
        // The screen is waited for by class, so a row that starts another screen makes the wait
        // fail.
        profil.findViewById(ligne).performClick();
        return Screens.awaitStarted(ecran);
    }

    /** The intent by which the app started that screen (the screen itself belongs to another job). */
    private static Intent demarre(Class<?> ecran) {
        // Consumes the started-intent queue up to and including the first match. Intents before
        // the match are dropped, and an empty queue throws AssertionError.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(ecran.getName())) {
                return i;
            }
        }
        throw new AssertionError(ecran.getSimpleName() + " was not started");
    }

    /** The app started none of its own screens. */
    private static void aucunEcran() {
        // Drains the whole queue. An intent fails the check only if its component class name
        // starts with "lorrebex". Intents without a component, or from another package, pass.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            assertNull(i.getComponent() != null && i.getComponent().getClassName().startsWith("lorrebex") ? i.getComponent() : null);
        }
    }

    /** Saves an edit screen and waits until the server's answer has closed it. */
    private static void enregistrer(Activity ecran, int bouton) {
        ecran.findViewById(bouton).performClick();
        // The failure message is the screen's class name, so a timeout names the screen that
        // stayed open.
        assertTrue(ecran.getClass().getSimpleName(), Screens.until(ecran::isFinishing));
    }

    /** Picasso batches its answers on a delayed message: the clock must move on while its threads work. */
    private static void attendre(BooleanSupplier fait) throws InterruptedException {
        // Runs at most 100 rounds of 100 ms of clock time plus a 20 ms real sleep. That is 10
        // seconds of clock time and about 2 real seconds before the final assertion.
        for (int i = 0; i < 100 && !fait.getAsBoolean(); i++) {
            Screens.run(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertTrue(fait.getAsBoolean());
    }

    private static void reprendre(Activity activity) {
        // Pauses the activity through the instrumentation, then resumes it through the reflector
        // with the reason "reprise". The resume runs onResume on the same instance without
        // recreating it.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(activity);
        Reflector.reflector(ActivityReflector.class, activity).performResume(false, "reprise");
        // Half a second lets the loads started by onResume finish before the views are read.
        Screens.run(Duration.ofMillis(500));
    }

    /** A JPEG in the app's files, handed over as a gallery pick hands it. */
    private static Uri image() throws Exception {
        // Each call writes a new temporary file in the app's files directory, so repeated picks
        // never point to the same file.
        File fichier = File.createTempFile("photo", ".jpg", RuntimeEnvironment.getApplication().getFilesDir());
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(200, 90, 40));
        try (FileOutputStream out = new FileOutputStream(fichier)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return Uri.fromFile(fichier);
    }

    /** Marie shares Filou with Paul and Paul accepts, through the server; returns Filou's id. */
    private static String partagerFilouAvecPaul() throws Exception {
        String marie = jeton(Session.MARIE), paul = jeton(Session.PAUL);
        // PAUL first calls compte/recupererAnimaux with sauvegarder=true, before the share exists.
        serveur("GET", "compte/recupererAnimaux?sauvegarder=true", paul, null);
        String filou = animaux(marie).getJSONObject(0).getString("id");
        // The share call answers with an array. The id of the first element's "partage" object is
        // used to accept the share.
        JSONObject partage = new JSONArray(serveur("POST", "animal/partage/ajouter", marie,
                "{\"emailBeneficiaire\":\"" + Session.PAUL + "\",\"idAnimaux\":[\"" + filou + "\"]}")).getJSONObject(0).getJSONObject("partage");
        // The share is accepted with PAUL's token, through a GET on the animal's id and the
        // share's id.
        serveur("GET", "animal/partage/" + filou + "/accepter/" + partage.getString("id"), paul, null);
        return filou;
    }

    private static String jeton(String email) throws Exception {
        // Every test account uses the same Session.PASSWORD. The method returns the "token" field
        // of the login answer.
        return new JSONObject(serveur("POST", "auth/login", null,
                "{\"email\":\"" + email + "\",\"motDePasse\":\"" + Session.PASSWORD + "\"}")).getString("token");
    }

    private static String jetonLocal() {
        // The token the app saved when it signed in. It is an empty string if no sign-in happened.
        return RuntimeEnvironment.getApplication().getSharedPreferences("Mon Compagnon", Context.MODE_PRIVATE)
                .getString("application_token_utilisateur", "");
    }

    private static JSONArray animaux(String jeton) {
        // Checked exceptions are wrapped so the method can run in the lambdas given to
        // Screens.until.
        try {
            return new JSONObject(serveur("GET", "animal/profil/accueil/animaux", jeton, null)).getJSONArray("animaux");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static JSONArray animauxPartages(String jeton) throws Exception {
        // The same endpoint as animaux, but it reads the "partagesAvecMoi" array of animals shared
        // with the user.
        return new JSONObject(serveur("GET", "animal/profil/accueil/animaux", jeton, null)).getJSONArray("partagesAvecMoi");
    }

    private static int documentsServeur(String idAnimal) {
        try {
            // Lists the animal's documents with the app's own token and returns how many there
            // are. It also wraps exceptions for use in lambdas.
            return new JSONArray(serveur("GET", "animal/profil/profil/documents/liste/" + idAnimal, jetonLocal(), null)).length();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Asks the stub server directly. */
    private static String serveur(String methode, String chemin, String jeton, String json) throws Exception {
        // The base URL comes from the app's string resource, so these calls reach the same server
        // as the app.
        Request.Builder requete = new Request.Builder().url(RuntimeEnvironment.getApplication().getString(R.string.url_serveur_mon_compagnon) + chemin)
                .method(methode, json == null ? (methode.equals("GET") ? null : RequestBody.create(null, new byte[0]))
                        : RequestBody.create(MediaType.parse("application/json"), json));
        // The token is sent as it is in the Authorization header, with no scheme before it.
        if (jeton != null) {
            requete.header("Authorization", jeton);
        }
        // Runs the call synchronously on the test's thread and returns the body whatever the HTTP
        // status. try-with-resources closes the response.
        try (Response reponse = new OkHttpClient().newCall(requete.build()).execute()) {
            return reponse.body().string();
        }
    }
}
