/*
 * Exercises the medical record and calendar screens of the animal profile end to end under
 * Robolectric, against stub servers reset before each test. Some tests seed data straight on the
 * server through OkHttp (connexionServeur, then cause, acte or direct serveur calls) before carnet
 * signs in and opens the record tab; others create entries through the forms. Results are then
 * checked in three places: the screen, the app's persistence manager and the server's list
 * endpoints. Rows are read through rowText and assertRow, which scroll and poll because lists fill
 * asynchronously. The fields idFilou and jeton are shared, so connexionServeur must run before the
 * seeding helpers that use them.
 */
package lorrebex.com.compagnon.ui.animal.profil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.clans.fab.FloatingActionMenu;
import com.google.android.material.tabs.TabLayout;

import java.lang.reflect.Field;
import java.time.Duration;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import lorrebex.com.compagnon.MonCompagnonApplication;
import lorrebex.com.compagnon.R;
import lorrebex.com.compagnon.Screens;
import lorrebex.com.compagnon.Servers;
import lorrebex.com.compagnon.Session;
import lorrebex.com.compagnon.ui.animal.profil.activities.ActeCreationActivity;
import lorrebex.com.compagnon.ui.animal.profil.activities.ActeModificationActivity;
import lorrebex.com.compagnon.ui.animal.profil.activities.ActeVisualisationActivity;
import lorrebex.com.compagnon.ui.animal.profil.activities.CauseCreationActivity;
import lorrebex.com.compagnon.ui.animal.profil.activities.CauseModificationActivity;
import lorrebex.com.compagnon.ui.animal.profil.activities.CauseVisualisationActivity;
import lorrebex.com.compagnon.ui.animal.profil.activities.MemoActivity;
import lorrebex.com.compagnon.ui.animal.profil.activities.PoidsCreationActivity;
import lorrebex.com.compagnon.ui.animal.profil.activities.PoidsModificationActivity;
import lorrebex.com.compagnon.ui.animal.profil.activities.PoidsVisualisationActivity;
import lorrebex.com.compagnon.ui.animal.profil.activities.RendezvousActivity;
import lorrebex.com.compagnon.ui.animal.profil.activities.SuppressionActeCausePoidsActivity;

/** Jobs of the medical record (carnet tab of the animal profile), run from sign-in against the stub servers. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CarnetJobsTest {

    /**
     * Id of the account's first animal, set by carnet, connexionServeur or a test; used in seeding
     * bodies and server list paths.
     */
    private String idFilou;
    /**
     * Authorization value for direct server calls; while it is null, serveur falls back to the
     * token the app saved in its preferences.
     */
    private String jeton;

    @Before
    public void servers() {
        Servers.fresh();
    }


    /** Signs Marie in and opens the carnet tab as the user does. */
    private ProfilAnimalActivity carnet() {
        ProfilAnimalActivity profil = Session.signIn(Session.MARIE, Session.PASSWORD);
        // One second of looper time lets the sign-in's follow-up requests fill the persistence
        // manager before its animal list is read.
        Screens.run(Duration.ofSeconds(1));
        // The first stored animal is the one every record check works on.
        idFilou = MonCompagnonApplication.getPersistenceManager().getListAnimal().get(0).getId();
        ((TabLayout) profil.findViewById(R.id.animal_profil_tablayout)).getTabAt(2).select();
        Screens.run(Duration.ofSeconds(1));
        return profil;
    }

    private static void clickRow(RecyclerView list, int position) {
        // Scrolling and then running the looper for 100 ms makes the adapter bind the row, because
        // findViewHolderForAdapterPosition returns only bound holders; a row still unbound ends in
        // a NullPointerException.
        list.scrollToPosition(position);
        Screens.run(Duration.ofMillis(100));
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private static String rowText(RecyclerView list, int position, int id) {
        // Returns null rather than throwing for a list not yet filled, so assertRow can keep
        // polling.
        if (list.getAdapter() == null || list.getAdapter().getItemCount() <= position) {
            return null;
        }
        list.scrollToPosition(position);
        Screens.run(Duration.ofMillis(50));
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
        // A holder still missing after the scroll also yields null.
        return row == null ? null : ((TextView) row.itemView.findViewById(id)).getText().toString();
    }

    /** Waits until the row shows the expected text (lists fill when the server answers). */
    private static void assertRow(String attendu, RecyclerView list, int position, int id) {
        // The result of until is ignored; the assertEquals that follows gives a failure message
        // showing the text actually seen.
        Screens.until(() -> attendu.equals(rowText(list, position, id)));
        assertEquals(attendu, rowText(list, position, id));
    }

    private static void menuButton(Activity activity) {
        try {
            // Reflection reaches the private field mMenuButton of the library's FloatingActionMenu
            // and clicks that view; if the field is missing, the IllegalStateException below is
            // thrown.
            Field f = FloatingActionMenu.class.getDeclaredField("mMenuButton");
            f.setAccessible(true);
            ((View) f.get(activity.findViewById(R.id.floating_menu))).performClick();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void type(Activity activity, int id, String value) {
        ((EditText) activity.findViewById(id)).setText(value);
    }

    /** Signs Marie in on the server directly, to seed her record before the app starts. */
    private void connexionServeur() throws Exception {
        // Set to empty rather than null, so the login goes out with an empty Authorization header
        // instead of the app's stored token.
        jeton = "";
        String reponse = serveur("/auth/login", json("{\"email\":\"" + Session.MARIE + "\",\"motDePasse\":\"" + Session.PASSWORD + "\"}"));
        // The whole-line pattern reduces the answer to the captured token value; an answer that
        // does not match is kept whole.
        jeton = reponse.replaceAll(".*\"token\": *\"([^\"]+)\".*", "$1");
        // With (?s) and a lazy prefix the capture is the first digit-only "id" of the animals
        // answer, so a list starting with "id": "12" yields 12.
        idFilou = serveur("/animal/profil/accueil/animaux", null).replaceAll("(?s).*?\"id\": *\"(\\d+)\".*", "$1");
    }

    /** Calls the app's server as Marie (GET without body, else POST). */
    private String serveur(String chemin, RequestBody corps) throws Exception {
        // The leading slash of the path is dropped and the rest is appended to the configured
        // base, so /auth/login becomes base + "auth/login".
        String base = RuntimeEnvironment.getApplication().getString(R.string.url_serveur_mon_compagnon);
        Request.Builder requete = new Request.Builder().url(base + chemin.substring(1)).header("Authorization", jeton != null ? jeton
                : RuntimeEnvironment.getApplication().getSharedPreferences("Mon Compagnon", 0).getString("application_token_utilisateur", ""));
        // The call runs synchronously on the test thread, and the body is read as text whatever
        // the status code.
        return new OkHttpClient().newCall(corps == null ? requete.build() : requete.post(corps).build()).execute().body().string();
    }

    private static RequestBody json(String json) {
        return RequestBody.create(MediaType.parse("application/json"), json);
    }

    /**
     * Posts a multipart form with empty notes for idFilou and returns the server's raw answer.
     */
    private String acte(String idTypeActe, String nom, String date) throws Exception {
        return serveur("/animal/profil/carnet/actes/ajouter", new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("idAnimal", idFilou).addFormDataPart("idTypeActe", idTypeActe)
                .addFormDataPart("nom", nom).addFormDataPart("date", date).addFormDataPart("notes", "").build());
    }

    /**
     * Posts a JSON cause for idFilou with empty notes and a fixed diagnosis date of 2024-01-10,
     * returning the raw answer.
     */
    private String cause(String idTypeCause, String nom) throws Exception {
        return serveur("/animal/profil/carnet/causes/ajouter", json("{\"idAnimal\":\"" + idFilou + "\",\"idTypeCause\":\"" + idTypeCause
                + "\",\"nom\":\"" + nom + "\",\"notes\":\"\",\"dateDiagnostic\":\"2024-01-10\"}"));
    }

    private static String id(String json) {
        // The greedy prefix makes the capture the last digit-only "id" in the text, so for a
        // single object it is that object's id and for a list it is the last entry's.
        return json.replaceAll("(?s).*\"id\": *\"(\\d+)\".*", "$1");
    }

    /** Hands the screen a photo as the documents screen it opened gives it back. */
    private static void photo(Activity activity) throws Exception {
        // An 8 by 8 JPEG written to the cache dir gives the app a real file to read and upload.
        java.io.File fichier = new java.io.File(activity.getCacheDir(), "ordonnance.jpg");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(fichier)) {
            android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The new-documents list holds the file's Uri as a string, and the deleted list stays
        // empty.
        android.content.Intent retour = new android.content.Intent()
                .putStringArrayListExtra("liste des nouveaux documents", new java.util.ArrayList<>(java.util.Arrays.asList(android.net.Uri.fromFile(fichier).toString())))
                .putStringArrayListExtra("liste des documents supprimés", new java.util.ArrayList<>());
        // The result goes to the request the screen started last, with its request code, so the
        // documents button must have been clicked first.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK, retour);
    }

    @Test
    public void recordListsShowEachCategoryAndTreatment() throws Exception {
        connexionServeur();
        // One weight of 4.2, which the weight row shows as "4.2 kg".
        serveur("/animal/profil/carnet/poids/ajouter", json("{\"idAnimal\":\"" + idFilou + "\",\"dateMesure\":\"2024-03-05\",\"poids\":4.2}"));
        // Pairs of type id and name, read two at a time; each name is what the matching category
        // row should show.
        String[] causes = {"1", "Gale", "5", "Pollen", "4", "Chute"};
        for (int i = 0; i < causes.length; i += 2) {
            cause(causes[i], causes[i + 1]);
        }
        // Names sit at odd indexes; the treatment loop reads actes[5 + 2 * i], i.e. indexes 5, 7,
        // 9 and 11, giving Typhus, Milbemax, Antibiotique and Détartrage for the four treatments.
        String[] actes = {"2", "Radio", "4", "Castration", "5", "Typhus", "6", "Milbemax", "7", "Antibiotique", "8", "Détartrage"};
        for (int i = 0; i < actes.length; i += 2) {
            acte(actes[i], actes[i + 1], "2024-02-01");
        }
        ProfilAnimalActivity profil = carnet();
        RecyclerView menu = profil.findViewById(R.id.list_carnet_medical);
        RecyclerView items = profil.findViewById(R.id.item_carnet_medical);
        // Parallel to titres: menu row code shows titres[code] as its title and attendus[code] as
        // its first item; Radio and Castration belong to rows 4 and 5.
        String[] attendus = {"4.2 kg", "Gale", "Pollen", "Chute", "Radio", "Castration"};
        String[] titres = {"Poids", "Maladies", "Allergies", "Accidents", "Analyses", "Chirurgies"};
        for (int code = 0; code < 6; code++) {
            clickRow(menu, code);
            assertEquals(titres[code], text(profil, R.id.titre_carnet_medical));
            assertRow(attendus[code], items, 0, R.id.nom_element_carnet_medical);
            assertEquals(View.VISIBLE, profil.findViewById(R.id.floating_menu).getVisibility());
            // Tapping the title goes back to the category menu, which the next clickRow needs.
            profil.findViewById(R.id.titre_container_carnet_medical).performClick();
            assertEquals(View.VISIBLE, profil.findViewById(R.id.list_carnet_medical_layout).getVisibility());
        }
        // Row 6 opens the treatments submenu instead of an item list.
        clickRow(menu, 6);
        RecyclerView traitements = profil.findViewById(R.id.list_traitement);
        String[] labels = {"Vaccin", "Vermifuge", "Prise de médicaments", "Autre acte médical"};
        for (int i = 0; i < 4; i++) {
            assertRow(labels[i], traitements, i, R.id.text_carnet_medical);
            clickRow(traitements, i);
            assertEquals(labels[i], text(profil, R.id.titre_carnet_medical));
            // For i = 0 this reads actes[5], Typhus, as the first vaccine.
            assertRow(actes[5 + 2 * i], items, 0, R.id.nom_element_carnet_medical);
            assertRow("01/02/2024", items, 0, R.id.date_element_carnet_medical);
            if (i == 0) {
                Screens.save(profil, "vaccins");
            }
            profil.findViewById(R.id.titre_container_carnet_medical).performClick();
            assertEquals(View.VISIBLE, profil.findViewById(R.id.list_traitement_layout).getVisibility());
        }
        // Back on the record from the contacts tab, the treatments menu is still shown.
        profil.findViewById(R.id.titre_container_carnet_medical).performClick();
        clickRow(menu, 6);
        for (int onglet : new int[]{3, 2}) {
            ((TabLayout) profil.findViewById(R.id.animal_profil_tablayout)).getTabAt(onglet).select();
            Screens.run(Duration.ofSeconds(1));
        }
        assertEquals(View.VISIBLE, profil.findViewById(R.id.list_traitement_layout).getVisibility());
    }

    @Test
    public void weightIsCreatedViewedModifiedAndDeleted() throws Exception {
        ProfilAnimalActivity profil = carnet();
        clickRow(profil.findViewById(R.id.list_carnet_medical), 0);
        menuButton(profil);
        PoidsCreationActivity creation = Screens.awaitStarted(PoidsCreationActivity.class);
        // Saving an empty form must show both the date and weight errors.
        creation.findViewById(R.id.bouton_carnet_medical_enregistrer).performClick();
        assertEquals(View.VISIBLE, creation.findViewById(R.id.erreur_date_creation_poids).getVisibility());
        assertEquals(View.VISIBLE, creation.findViewById(R.id.erreur_poids_creation_poids).getVisibility());
        // onDateSet months are zero-based, so 2024, 2, 5 is 5 March 2024, shown as 05/03/2024.
        creation.onDateSet(null, 2024, 2, 5);
        type(creation, R.id.carnet_medical_valeur_poids, "4.2");
        creation.findViewById(R.id.bouton_carnet_medical_enregistrer).performClick();

        PoidsVisualisationActivity visualisation = Screens.awaitStarted(PoidsVisualisationActivity.class);
        assertEquals("4.2", text(visualisation, R.id.carnet_medical_detail));
        assertEquals("Ajouté le 05/03/2024", text(visualisation, R.id.date_diagnostic));
        // The server must hold the weight too, not just the screen.
        assertTrue(serveur("/animal/profil/carnet/poids/liste/" + idFilou, null).contains("\"poids\": 4.2"));
        visualisation.findViewById(R.id.modifier_item_specifique).performClick();

        PoidsModificationActivity modification = Screens.awaitStarted(PoidsModificationActivity.class);
        assertEquals("05/03/2024", text(modification, R.id.carnet_medical_date_diagnostic));
        type(modification, R.id.carnet_medical_valeur_poids, "");
        modification.findViewById(R.id.carnet_medical_valider_modification).performClick();
        assertEquals(View.VISIBLE, modification.findViewById(R.id.erreur_poids_creation_poids).getVisibility());
        type(modification, R.id.carnet_medical_valeur_poids, "4.5");
        // Month 3 is April, so the deletion screen later shows 01/04/2024.
        modification.onDateSet(null, 2024, 3, 1);
        modification.findViewById(R.id.carnet_medical_valider_modification).performClick();
        visualisation = Screens.awaitStarted(PoidsVisualisationActivity.class);
        assertEquals("4.5", text(visualisation, R.id.carnet_medical_detail));
        // A delta of 0 demands the stored weight be exactly 4.5.
        assertEquals(4.5, MonCompagnonApplication.getPersistenceManager().getListPoidsByIdAnimal(idFilou).get(0).getPoids(), 0);
        Screens.save(visualisation, "poids_modifie");

        visualisation.findViewById(R.id.modifier_item_specifique).performClick();
        Screens.awaitStarted(PoidsModificationActivity.class).findViewById(R.id.bouton_carnet_medical_supprimer).performClick();
        SuppressionActeCausePoidsActivity suppression = Screens.awaitStarted(SuppressionActeCausePoidsActivity.class);
        assertEquals("Ajouté le 01/04/2024", text(suppression, R.id.date_diagnostic));
        suppression.findViewById(R.id.bouton_suppression).performClick();
        Screens.awaitStarted(ProfilAnimalActivity.class);
        assertEquals(0, MonCompagnonApplication.getPersistenceManager().getListPoidsByIdAnimal(idFilou).size());
        // An empty JSON array shows the server list is empty after the deletion.
        assertEquals("[]", serveur("/animal/profil/carnet/poids/liste/" + idFilou, null));
    }

    @Test
    public void diseaseIsCreatedWithALinkedActModifiedAndDeleted() throws Exception {
        ProfilAnimalActivity profil = carnet();
        clickRow(profil.findViewById(R.id.list_carnet_medical), 1);
        menuButton(profil);
        CauseCreationActivity creation = Screens.awaitStarted(CauseCreationActivity.class);
        creation.findViewById(R.id.bouton_carnet_medical_enregistrer).performClick();
        assertEquals(View.VISIBLE, creation.findViewById(R.id.erreur_date_creation_cause).getVisibility());
        assertEquals(View.VISIBLE, creation.findViewById(R.id.erreur_nom_creation_cause).getVisibility());
        type(creation, R.id.carnet_medical_nom_element, "Gale");
        // Next year's date must be refused as lying in the future.
        creation.onDateSet(null, java.time.LocalDate.now().getYear() + 1, 0, 10);
        creation.findViewById(R.id.bouton_carnet_medical_enregistrer).performClick();
        assertEquals("La date de diagnostic de la maladie ne peut pas être dans le futur", text(creation, R.id.erreur_date_creation_cause));
        creation.onDateSet(null, 2024, 0, 10);
        ((android.widget.Spinner) creation.findViewById(R.id.carnet_medical_type)).setSelection(1);
        creation.findViewById(R.id.bouton_carnet_medical_enregistrer).performClick();

        CauseVisualisationActivity visualisation = Screens.awaitStarted(CauseVisualisationActivity.class);
        assertEquals("Gale", text(visualisation, R.id.nom_element_specifique_carnet_medical));
        assertEquals("Infectieuse", text(visualisation, R.id.carnet_medical_type));
        assertEquals(View.VISIBLE, visualisation.findViewById(R.id.text_descriptif_visualisation_cause).getVisibility());
        assertEquals(View.VISIBLE, visualisation.findViewById(R.id.floating_menu).getVisibility());
        // The id of the cause just created, used to check the act's link on the server.
        String idCause = MonCompagnonApplication.getPersistenceManager().getListCauseByIdAnimal(idFilou).get(0).getId();
        // An act added from the cause screen is tied to that cause, which is why its cause picker
        // is hidden.
        visualisation.findViewById(R.id.add_vaccin).performClick();

        ActeCreationActivity acte = Screens.awaitStarted(ActeCreationActivity.class);
        assertEquals(View.GONE, acte.findViewById(R.id.container_carnet_medical_cause).getVisibility());
        type(acte, R.id.carnet_medical_nom_element, "Typhus");
        type(acte, R.id.carnet_medical_marque, "Felocell");
        acte.onDateSet(null, 2024, 1, 1);
        acte.findViewById(R.id.bouton_carnet_medical_enregistrer).performClick();
        ActeVisualisationActivity acteVu = Screens.awaitStarted(ActeVisualisationActivity.class);
        assertEquals("Felocell", text(acteVu, R.id.carnet_medical_marque));
        // The server's act list must carry this cause's id.
        assertTrue(serveur("/animal/profil/carnet/actes/liste/" + idFilou, null).contains("\"idCause\": \"" + idCause + "\""));
        // Going back lands on the cause view, whose history list now holds the act and whose
        // descriptive text is hidden.
        acteVu.onBackPressed();
        visualisation = Screens.awaitStarted(CauseVisualisationActivity.class);
        assertRow("Typhus", visualisation.findViewById(R.id.list_historique_medical), 0, R.id.nom_item_acte);
        assertEquals(View.GONE, visualisation.findViewById(R.id.text_descriptif_visualisation_cause).getVisibility());
        Screens.save(visualisation, "maladie_et_acte");

        visualisation.findViewById(R.id.modifier_item_specifique).performClick();
        CauseModificationActivity modification = Screens.awaitStarted(CauseModificationActivity.class);
        type(modification, R.id.carnet_medical_nom_element, "Gale sarcoptique");
        modification.findViewById(R.id.carnet_medical_valider_modification).performClick();
        visualisation = Screens.awaitStarted(CauseVisualisationActivity.class);
        assertEquals("Gale sarcoptique", text(visualisation, R.id.nom_element_specifique_carnet_medical));
        assertTrue(serveur("/animal/profil/carnet/causes/liste/" + idFilou, null).contains("Gale sarcoptique"));

        visualisation.findViewById(R.id.modifier_item_specifique).performClick();
        Screens.awaitStarted(CauseModificationActivity.class).findViewById(R.id.bouton_carnet_medical_supprimer).performClick();
        SuppressionActeCausePoidsActivity suppression = Screens.awaitStarted(SuppressionActeCausePoidsActivity.class);
        assertEquals("Gale sarcoptique", text(suppression, R.id.titre_page_suppression));
        suppression.findViewById(R.id.bouton_suppression).performClick();
        Screens.awaitStarted(ProfilAnimalActivity.class);
        assertEquals(0, MonCompagnonApplication.getPersistenceManager().getListCauseByIdAnimal(idFilou).size());
        assertEquals("[]", serveur("/animal/profil/carnet/causes/liste/" + idFilou, null));
    }

    @Test
    public void surgeryIsCreatedWithCauseAndDocumentModifiedAndDeleted() throws Exception {
        connexionServeur();
        // The seeded cause's id is kept to check the new act's link later.
        String idCause = id(cause("1", "Gale"));
        ProfilAnimalActivity profil = carnet();
        // Row 5 is the surgery category.
        clickRow(profil.findViewById(R.id.list_carnet_medical), 5);
        menuButton(profil);
        ActeCreationActivity creation = Screens.awaitStarted(ActeCreationActivity.class);
        android.widget.Spinner causes = creation.findViewById(R.id.carnet_medical_cause);
        // Waits until the cause picker has loaded its two entries; index 0 is then chosen and
        // later shown as Gale.
        assertTrue(Screens.until(() -> causes.getAdapter() != null && causes.getAdapter().getCount() == 2));
        creation.findViewById(R.id.bouton_carnet_medical_enregistrer).performClick();
        assertEquals(View.VISIBLE, creation.findViewById(R.id.erreur_date_creation_acte).getVisibility());
        assertEquals(View.VISIBLE, creation.findViewById(R.id.erreur_nom_creation_acte).getVisibility());
        type(creation, R.id.carnet_medical_nom_element, "Castration");
        creation.onDateSet(null, 2024, 1, 1);
        causes.setSelection(0);
        creation.findViewById(R.id.ajouter_documents).performClick();
        photo(creation);
        creation.findViewById(R.id.bouton_carnet_medical_enregistrer).performClick();

        ActeVisualisationActivity visualisation = Screens.awaitStarted(ActeVisualisationActivity.class);
        assertEquals("Gale", text(visualisation, R.id.carnet_medical_cause));
        assertEquals("Chirurgie", text(visualisation, R.id.carnet_medical_type));
        // The count text starts with "1 " once the document is saved.
        assertTrue(Screens.until(() -> text(visualisation, R.id.nombre_documents).startsWith("1 ")));
        // The type query narrows the list to the surgery act.
        String acte = serveur("/animal/profil/carnet/actes/liste/" + idFilou + "?type=chiru", null);
        assertTrue(acte.contains("\"idCause\": \"" + idCause + "\"") && acte.contains("Castration"));
        assertTrue(serveur("/animal/profil/carnet/actes/" + id(acte) + "/documents/liste/" + idFilou, null).contains("\"document\": \"/9j/"));
        Screens.save(visualisation, "chirurgie");
        visualisation.findViewById(R.id.modifier_item_specifique).performClick();

        ActeModificationActivity modification = Screens.awaitStarted(ActeModificationActivity.class);
        assertEquals("Castration", text(modification, R.id.carnet_medical_nom_element));
        type(modification, R.id.carnet_medical_nom_element, "Stérilisation");
        modification.findViewById(R.id.carnet_medical_valider_modification).performClick();
        ActeVisualisationActivity modifie = Screens.awaitStarted(ActeVisualisationActivity.class);
        assertEquals("Stérilisation", text(modifie, R.id.nom_element_specifique_carnet_medical));
        assertTrue(serveur("/animal/profil/carnet/actes/liste/" + idFilou, null).contains("Stérilisation"));

        modifie.findViewById(R.id.modifier_item_specifique).performClick();
        Screens.awaitStarted(ActeModificationActivity.class).findViewById(R.id.bouton_carnet_medical_supprimer).performClick();
        SuppressionActeCausePoidsActivity suppression = Screens.awaitStarted(SuppressionActeCausePoidsActivity.class);
        assertEquals("Stérilisation", text(suppression, R.id.titre_page_suppression));
        suppression.findViewById(R.id.bouton_suppression).performClick();
        Screens.awaitStarted(ProfilAnimalActivity.class);
        // The act list must be empty once the only act is deleted.
        assertEquals(0, MonCompagnonApplication.getPersistenceManager().getListActe().size());
        assertEquals("[]", serveur("/animal/profil/carnet/actes/liste/" + idFilou, null));
    }

    /** The device's calendar, as far as the app uses it: it keeps the events inserted. */
    public static class Calendrier extends android.content.ContentProvider {
        /**
         * Static, so the instance Robolectric creates and the test see one list; the test clears
         * it itself because it outlives each test.
         */
        static final java.util.List<android.content.ContentValues> EVENEMENTS = new java.util.ArrayList<>();

        @Override public boolean onCreate() { return true; }
        /**
         * Every query answers an empty cursor with a single _id column.
         */
        @Override public android.database.Cursor query(android.net.Uri u, String[] p, String s, String[] a, String o) { return new android.database.MatrixCursor(new String[]{"_id"}); }
        @Override public String getType(android.net.Uri u) { return null; }
        /**
         * Records the inserted values and returns the given Uri unchanged.
         */
        @Override public android.net.Uri insert(android.net.Uri u, android.content.ContentValues v) { EVENEMENTS.add(v); return u; }
        @Override public int delete(android.net.Uri u, String s, String[] a) { return 0; }
        @Override public int update(android.net.Uri u, android.content.ContentValues v, String s, String[] a) { return 0; }
    }

    /** Picks a date then a time in the appointment form, for its start or, with fin, its end field. */
    private static void dateHeure(RendezvousActivity rdv, boolean fin, int annee, int heure) {
        // Clicking the field first tells the screen which field the next onDateSet and onTimeSet
        // fill; month 0 is January, so every pick is 15 January at heure:30.
        rdv.findViewById(fin ? R.id.evenement_date_heure_fin : R.id.evenement_date_heure_debut).performClick();
        rdv.onDateSet(null, annee, 0, 15);
        rdv.onTimeSet(null, heure, 30, 0);
    }

    @Test
    public void appointmentIsCreatedWithAnActModifiedAndDeleted() throws Exception {
        ProfilAnimalActivity profil = Session.signIn(Session.MARIE, Session.PASSWORD);
        idFilou = MonCompagnonApplication.getPersistenceManager().getListAnimal().get(0).getId();
        // Calendar permissions are granted so the app can insert its event.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_CALENDAR, android.Manifest.permission.WRITE_CALENDAR);
        // The provider is registered under the calendar authority, so the app's insert reaches
        // EVENEMENTS.
        org.robolectric.Robolectric.setupContentProvider(Calendrier.class, android.provider.CalendarContract.AUTHORITY);
        Calendrier.EVENEMENTS.clear();
        profil.findViewById(R.id.add_evenement).performClick();
        RendezvousActivity rdv = Screens.awaitStarted(RendezvousActivity.class);
        rdv.findViewById(R.id.creer_evenement).performClick();
        assertEquals("Champ obligatoire", text(rdv, R.id.erreur_edit_sujet));
        type(rdv, R.id.evenement_sujet, "Rappel vaccin");
        // A 2020 start must be refused as being in the past.
        dateHeure(rdv, false, 2020, 10);
        rdv.findViewById(R.id.creer_evenement).performClick();
        assertEquals("La date du rendez-vous ne peut pas être dans le passé", text(rdv, R.id.erreur_edit_date_debut));
        int an = java.time.LocalDate.now().getYear() + 1;
        // End at 9:30 and start at 10:30 on the same day must give the start-before-end error.
        dateHeure(rdv, true, an, 9);
        dateHeure(rdv, false, an, 10);
        rdv.findViewById(R.id.creer_evenement).performClick();
        assertEquals("La date de début doit être antérieure à la date de fin", text(rdv, R.id.erreur_edit_date_debut));
        // Moving the end to 11:30 makes the range valid.
        dateHeure(rdv, true, an, 11);

        // ajouterActe returns the new instance started after the act is saved; the subject typed
        // earlier must survive that round trip.
        rdv = ajouterActe(rdv, "Typhus");
        assertEquals("Rappel vaccin", text(rdv, R.id.evenement_sujet));
        assertRow("Typhus", rdv.findViewById(R.id.list_actes), 0, R.id.nom_item_acte);
        ((android.widget.Spinner) rdv.findViewById(R.id.evenement_alerte)).setSelection(4);
        rdv.findViewById(R.id.creer_evenement).performClick();
        RendezvousActivity vu = Screens.awaitStarted(RendezvousActivity.class);
        assertEquals(View.VISIBLE, vu.findViewById(R.id.show).getVisibility());
        assertEquals("Rappel vaccin", text(vu, R.id.evenement_sujet_show));
        assertRow("Typhus", vu.findViewById(R.id.list_actes_detail), 0, R.id.nom_item_acte);
        String rendezvous = serveur("/animal/profil/accueil/rendezVous/" + idFilou, null);
        // The start is sent as ISO local date-time, here 15 January of next year at 10:30.
        assertTrue(rendezvous, rendezvous.contains("\"dateDebut\": \"" + an + "-01-15T10:30:00\"") && rendezvous.contains("\"idTypeAlert\": \"5\""));
        // The created act must carry the new appointment's id in local storage.
        assertEquals(id(rendezvous), MonCompagnonApplication.getPersistenceManager().getListActe().get(0).getIdRendezvous());
        // Creating the appointment must also insert a calendar event with its subject as title.
        assertTrue(Calendrier.EVENEMENTS.stream().anyMatch(v -> "Rappel vaccin".equals(v.getAsString(android.provider.CalendarContract.Events.TITLE))));
        Screens.save(vu, "rendezvous");
        // Its act opens from it.
        clickRow(vu.findViewById(R.id.list_actes_detail), 0);
        assertEquals("Typhus", text(Screens.awaitStarted(ActeVisualisationActivity.class), R.id.nom_element_specifique_carnet_medical));

        // modifier switches the shown appointment to edit mode and valider saves it in place.
        vu.findViewById(R.id.modifier).performClick();
        type(vu, R.id.evenement_sujet, "Rappel typhus");
        vu.findViewById(R.id.valider).performClick();
        assertTrue(Screens.until(() -> "Rappel typhus".equals(text(vu, R.id.evenement_sujet_show))));
        String modifie = serveur("/animal/profil/accueil/rendezVous/" + idFilou, null);
        assertTrue(modifie, modifie.contains("Rappel typhus") && modifie.contains("\"idTypeAlert\": \"5\""));

        vu.findViewById(R.id.modifier).performClick();
        // Deleting offers the linked act by name; after bouton_non the profile opens and the
        // appointment is gone from the server and the local store.
        vu.findViewById(R.id.supprimer_evenement).performClick();
        assertEquals("Typhus", text(vu, R.id.nom_suppression_acte_from_rdv));
        vu.findViewById(R.id.bouton_non).performClick();
        Screens.awaitStarted(ProfilAnimalActivity.class);
        assertEquals("[]", serveur("/animal/profil/accueil/rendezVous/" + idFilou, null));
        assertTrue(MonCompagnonApplication.getPersistenceManager().getListRendezvous().isEmpty());
    }

    /** Adds an act of the third type, named nom, to the appointment being written. */
    private static RendezvousActivity ajouterActe(RendezvousActivity rdv, String nom) {
        rdv.findViewById(R.id.ajouter_acte).performClick();
        ((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 2, 2);
        ActeCreationActivity acte = Screens.awaitStarted(ActeCreationActivity.class);
        type(acte, R.id.carnet_medical_nom_element, nom);
        acte.findViewById(R.id.bouton_carnet_medical_enregistrer).performClick();
        // The appointment screen comes back as a new instance, which callers must use from then
        // on.
        return Screens.awaitStarted(RendezvousActivity.class);
    }

    /** Deletes the appointment's act at a row, from its view and edit screens. */
    private static RendezvousActivity supprimerActe(RendezvousActivity rdv, int ligne) {
        // Walks the same path a user would: act view, edit, delete, confirm, back to the
        // appointment.
        clickRow(rdv.findViewById(R.id.list_actes), ligne);
        Screens.awaitStarted(ActeVisualisationActivity.class).findViewById(R.id.modifier_item_specifique).performClick();
        Screens.awaitStarted(ActeModificationActivity.class).findViewById(R.id.bouton_carnet_medical_supprimer).performClick();
        Screens.awaitStarted(SuppressionActeCausePoidsActivity.class).findViewById(R.id.bouton_suppression).performClick();
        return Screens.awaitStarted(RendezvousActivity.class);
    }

    @Test
    public void anActAddedToANewAppointmentAfterADeletionIsDeletedAlone() {
        Session.signIn(Session.MARIE, Session.PASSWORD).findViewById(R.id.add_evenement).performClick();
        RendezvousActivity rdv = Screens.awaitStarted(RendezvousActivity.class);
        type(rdv, R.id.evenement_sujet, "Vaccins");
        int an = java.time.LocalDate.now().getYear() + 1;
        dateHeure(rdv, false, an, 10);
        // Rows are Typhus then Rage.
        rdv = ajouterActe(ajouterActe(rdv, "Typhus"), "Rage");
        // Deleting row 0 drops Typhus, then Leptospirose is added after Rage.
        rdv = ajouterActe(supprimerActe(rdv, 0), "Leptospirose");
        // Deleting row 1 drops Leptospirose, so only Rage must remain.
        rdv = supprimerActe(rdv, 1);
        assertRow("Rage", rdv.findViewById(R.id.list_actes), 0, R.id.nom_item_acte);
        assertEquals(1, ((RecyclerView) rdv.findViewById(R.id.list_actes)).getAdapter().getItemCount());
    }

    @Test
    public void backFromANewAppointmentOpensTheProfileOnce() {
        Session.signIn(Session.MARIE, Session.PASSWORD).findViewById(R.id.add_evenement).performClick();
        RendezvousActivity rdv = Screens.awaitStarted(RendezvousActivity.class);
        type(rdv, R.id.evenement_sujet, "Toilettage");
        int an = java.time.LocalDate.now().getYear() + 1;
        // The end is set before the start, so the range is already valid when the start is picked.
        dateHeure(rdv, true, an, 11);
        dateHeure(rdv, false, an, 10);
        rdv.findViewById(R.id.creer_evenement).performClick();
        // The read-mode view shows once the appointment is created.
        assertTrue(Screens.until(() -> rdv.findViewById(R.id.show).getVisibility() == View.VISIBLE));
        rdv.onBackPressed();
        int profils = 0;
        // Drains every intent started on the application and counts those aimed at the profile;
        // exactly one must follow the back press.
        for (android.content.Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            profils += i.getComponent() != null && i.getComponent().getClassName().equals(ProfilAnimalActivity.class.getName()) ? 1 : 0;
        }
        assertEquals(1, profils);
    }

    private static void dateHeure(MemoActivity memo, boolean fin, int annee, int mois, int heure) {
        memo.findViewById(fin ? R.id.evenement_date_heure_fin : R.id.evenement_date_heure_debut).performClick();
        // Unlike the appointment helper, the month is a parameter, still zero-based.
        memo.onDateSet(null, annee, mois, 15);
        memo.onTimeSet(null, heure, 30, 0);
    }

    @Test
    public void repeatedMemoWithAlertIsCreatedShownModifiedAndDeleted() throws Exception {
        ProfilAnimalActivity profil = Session.signIn(Session.MARIE, Session.PASSWORD);
        idFilou = MonCompagnonApplication.getPersistenceManager().getListAnimal().get(0).getId();
        profil.findViewById(R.id.add_memo).performClick();
        MemoActivity memo = Screens.awaitStarted(MemoActivity.class);
        memo.findViewById(R.id.creer_evenement).performClick();
        assertEquals(View.VISIBLE, memo.findViewById(R.id.erreur_edit_sujet).getVisibility());
        assertEquals(View.VISIBLE, memo.findViewById(R.id.erreur_edit_date_debut).getVisibility());
        type(memo, R.id.evenement_sujet, "Vermifuge");
        // A 2020 start gives the memo's start-date error.
        dateHeure(memo, false, 2020, 0, 10);
        memo.findViewById(R.id.creer_evenement).performClick();
        assertEquals("La date de début du mémo est incorrecte", text(memo, R.id.erreur_edit_date_debut));
        int an = java.time.LocalDate.now().getYear() + 1;
        dateHeure(memo, false, an, 0, 10);
        // A repeat count makes the end date required.
        type(memo, R.id.evenement_number_periodicite, "1");
        memo.findViewById(R.id.creer_evenement).performClick();
        assertEquals(View.VISIBLE, memo.findViewById(R.id.erreur_edit_date_fin).getVisibility());
        // End at 9:30 before a 10:30 start gives the end-before-start error.
        dateHeure(memo, true, an, 0, 9);
        memo.findViewById(R.id.creer_evenement).performClick();
        assertEquals("La date de fin doit être postérieure à la date de début", text(memo, R.id.erreur_edit_date_fin));
        // Month 5 is June, giving the dateFin of next year's 15 June at 10:30 checked below.
        dateHeure(memo, true, an, 5, 10);
        ((android.widget.Spinner) memo.findViewById(R.id.evenement_type_periodicite)).setSelection(3);
        ((android.widget.Spinner) memo.findViewById(R.id.evenement_alerte)).setSelection(5);
        memo.findViewById(R.id.creer_evenement).performClick();
        assertTrue(Screens.until(() -> MonCompagnonApplication.getPersistenceManager().getListMemo().size() == 1));
        String memos = serveur("/animal/profil/accueil/memos/" + idFilou, null);
        assertTrue(memos, memos.contains("\"periodicite\": 1") && memos.contains("\"idTypePeriodicite\": \"4\"")
                && memos.contains("\"idTypeAlert\": \"6\"") && memos.contains("\"dateFin\": \"" + an + "-06-15T10:30:00\""));

        // Opening a memo by its id through evenementSelectedId shows it in read mode, where
        // valider is hidden.
        android.content.Intent ouvrir = new android.content.Intent(profil, MemoActivity.class).putExtra("evenementSelectedId", id(memos));
        MemoActivity vu = org.robolectric.Robolectric.buildActivity(MemoActivity.class, ouvrir).setup().get();
        assertEquals("Vermifuge", text(vu, R.id.evenement_sujet_show));
        assertEquals("1", text(vu, R.id.evenement_periodicite_number_show));
        assertEquals("mois", text(vu, R.id.evenement_periodicite_titre_show));
        assertEquals("1 jour avant", text(vu, R.id.evenement_alerte_show));
        Screens.save(vu, "memo");
        assertEquals(View.GONE, vu.findViewById(R.id.valider).getVisibility());
        vu.findViewById(R.id.modifier).performClick();
        type(vu, R.id.evenement_sujet, "Vermifuge Milbemax");
        vu.findViewById(R.id.valider).performClick();
        assertTrue(Screens.until(() -> "Vermifuge Milbemax".equals(MonCompagnonApplication.getPersistenceManager().getListMemo().get(0).getSujet())));
        memos = serveur("/animal/profil/accueil/memos/" + idFilou, null);
        assertTrue(memos, memos.contains("Vermifuge Milbemax") && memos.contains("\"periodicite\": 1") && memos.contains("\"idTypeAlert\": \"6\""));

        // Deleted, then the connection lost: the memo is gone locally too.
        vu.findViewById(R.id.supprimer_evenement).performClick();
        // The network is cut right after the delete tap; the checks below show the deletion still
        // reaches the server and the local list.
        shadowOf((android.net.ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        Screens.awaitStarted(ProfilAnimalActivity.class);
        assertEquals("[]", serveur("/animal/profil/accueil/memos/" + idFilou, null));
        assertTrue(MonCompagnonApplication.getPersistenceManager().getListMemo().isEmpty());
    }

    @Test
    public void allergyAndAccidentDatesInTheFutureAreRefused() {
        ProfilAnimalActivity profil = carnet();
        int an = java.time.LocalDate.now().getYear() + 1;
        // Row 2 is the allergy category, row 3 the accident one.
        clickRow(profil.findViewById(R.id.list_carnet_medical), 2);
        menuButton(profil);
        CauseCreationActivity allergie = Screens.awaitStarted(CauseCreationActivity.class);
        type(allergie, R.id.carnet_medical_nom_element, "Pollen");
        allergie.onDateSet(null, an, 0, 10);
        allergie.findViewById(R.id.bouton_carnet_medical_enregistrer).performClick();
        assertEquals("La date de diagnostic de l'allergie ne peut pas être dans le futur", text(allergie, R.id.erreur_date_creation_cause));

        profil.findViewById(R.id.titre_container_carnet_medical).performClick();
        clickRow(profil.findViewById(R.id.list_carnet_medical), 3);
        menuButton(profil);
        CauseCreationActivity accident = Screens.awaitStarted(CauseCreationActivity.class);
        // The accident form hides its type picker and uses its own date error field.
        assertEquals(View.GONE, accident.findViewById(R.id.container_carnet_medical_type).getVisibility());
        type(accident, R.id.carnet_medical_nom_element, "Chute");
        accident.onDateSet(null, an, 0, 10);
        accident.findViewById(R.id.bouton_carnet_medical_enregistrer).performClick();
        assertEquals("La date de l'accident ne peut pas être dans le futur", text(accident, R.id.erreur_date_creation_cause_accident));
        // Neither refused form may store a cause.
        assertTrue(MonCompagnonApplication.getPersistenceManager().getListCauseByIdAnimal(idFilou).isEmpty());
    }

    @Test
    public void appointmentIsUnlinkedFromItsActAndAFutureActOffersOne() throws Exception {
        connexionServeur();
        // Seeds an appointment and an act linked to it through idRendezvous.
        String idRdv = id(serveur("/animal/profil/accueil/rendezVous/ajouter", json("{\"idAnimal\":\"" + idFilou
                + "\",\"sujet\":\"Contrôle\",\"dateDebut\":\"2024-05-02T10:00:00\",\"dateFin\":\"2024-05-02T11:00:00\",\"idTypeAlert\":\"1\"}")));
        serveur("/animal/profil/carnet/actes/ajouter", new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("idAnimal", idFilou)
                .addFormDataPart("idTypeActe", "1").addFormDataPart("nom", "Bilan").addFormDataPart("date", "2024-05-02")
                .addFormDataPart("notes", "").addFormDataPart("idRendezvous", idRdv).build());
        ProfilAnimalActivity profil = carnet();
        // Waits until the app has loaded the appointment locally, so the act view can show it.
        assertTrue(Screens.until(() -> MonCompagnonApplication.getPersistenceManager().getRendezvousById(idRdv) != null));
        clickRow(profil.findViewById(R.id.list_carnet_medical), 4);
        RecyclerView items = profil.findViewById(R.id.item_carnet_medical);
        assertRow("Bilan", items, 0, R.id.nom_element_carnet_medical);
        // The click goes to the row's inner item view, not the row itself.
        items.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_general_carnet_medical).performClick();
        ActeVisualisationActivity visualisation = Screens.awaitStarted(ActeVisualisationActivity.class);
        assertEquals("Contrôle", text(visualisation, R.id.nom_item_rendez_vous));
        visualisation.findViewById(R.id.unlink_icon_item_rendez_vous).performClick();
        // Unlinking hides the appointment block as INVISIBLE, and the server's act list then has
        // no idRendezvous field.
        assertTrue(Screens.until(() -> visualisation.findViewById(R.id.container_rdv_associe).getVisibility() == View.INVISIBLE));
        assertTrue(!serveur("/animal/profil/carnet/actes/liste/" + idFilou, null).contains("idRendezvous"));

        // The profile is still underneath on the Analyses list, so its menu opens a new act form.
        menuButton(profil);
        ActeCreationActivity creation = Screens.awaitStarted(ActeCreationActivity.class);
        type(creation, R.id.carnet_medical_nom_element, "Radio");
        // A future date makes saving ask through a "Date à venir" dialog; its positive button
        // opens an appointment form.
        creation.onDateSet(null, java.time.LocalDate.now().getYear() + 1, 2, 5);
        creation.findViewById(R.id.bouton_carnet_medical_enregistrer).performClick();
        android.app.AlertDialog question = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Date à venir", shadowOf(question).getTitle().toString());
        question.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        RendezvousActivity rdv = Screens.awaitStarted(RendezvousActivity.class);
        type(rdv, R.id.evenement_sujet, "Radio de contrôle");
        rdv.findViewById(R.id.creer_evenement).performClick();
        // Polls the server until the new act appears with an appointment link; a failed call
        // counts as not yet.
        assertTrue(Screens.until(() -> {
            try {
                String actes = serveur("/animal/profil/carnet/actes/liste/" + idFilou, null);
                return actes.contains("Radio") && actes.contains("idRendezvous");
            } catch (Exception e) {
                return false;
            }
        }));
    }
}
