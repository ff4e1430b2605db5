/*
 * Runs the uninsured account's subscription from step one to step four, along with the rules each
 * step keeps. Step one lists the uninsured animals, and ticking one opens the health form; retour
 * passes the form's result back to step one by hand. Step two shows three formulas, with detail
 * rows read by details and a guarantees text read by garanties. Step three holds the personal data
 * and either saves the quote or subscribes. Lists fill asynchronously, so ligne and formulaire
 * wait with Screens.until before touching rows, and cliquer waits before each tap.
 */
package lorrebex.com.compagnon.ui.animal.assurance.activities.souscription;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import lorrebex.com.compagnon.MonCompagnonApplication;
import lorrebex.com.compagnon.R;
import lorrebex.com.compagnon.Screens;
import lorrebex.com.compagnon.Servers;
import lorrebex.com.compagnon.Session;
import lorrebex.com.compagnon.ui.animal.profil.ProfilAnimalActivity;
import lorrebex.com.compagnon.ui.animal.profil.ProfilAnimalJobsTest;

/** Quote and subscription: eligible animals, health form, formula, personal data, dossier. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SouscriptionJobsTest {

    @Before
    public void servers() {
        // Runs before each test, so every test starts from the seed data.
        Servers.fresh();
    }

    @Test
    public void quoteAndSubscribe() throws Exception {
        SouscriptionStepOneActivity un = etapeUn();
        Screens.save(un, "souscription_etape_un");
        // Row 0 is the seeded cat; ligne returns it only once its holder is laid out.
        View filou = ligne(un, R.id.assurance_liste_animaux, 0);
        assertEquals("Filou", texte(filou, R.id.item_animal_non_assure_nom));

        // First check: the health form opens; answered "no" everywhere, the cat stays selected.
        filou.findViewById(R.id.item_animal_non_assure_check).performClick();
        SouscriptionFormulaireSanteActivity sante = formulaire();
        // The form asks three questions, and each one is answered no below.
        assertEquals(3, ((RecyclerView) sante.findViewById(R.id.assurance_liste_questions)).getAdapter().getItemCount());
        for (int i = 0; i < 3; i++) {
            ligne(sante, R.id.assurance_liste_questions, i).findViewById(R.id.item_reponse_non_image).performClick();
        }
        cliquer(sante, R.id.ajouter_animal_bouton);
        retour(un, sante);
        // With one animal selected, the count text uses the singular form.
        assertEquals("1 animal sélectionné", texte(un.getWindow().getDecorView(), R.id.texte_animaux_selectionnes));

        // Step two: the three formulas, the first one detailed; choosing the second one.
        cliquer(un, R.id.calculer_tarif_bouton);
        SouscriptionStepTwoActivity deux = Screens.awaitStarted(SouscriptionStepTwoActivity.class);
        Screens.save(deux, "souscription_etape_deux");
        // There are three formula rows. The first one is detailed at the start and does not
        // include medical and surgical costs.
        assertEquals(3, ((RecyclerView) deux.findViewById(R.id.assurance_liste_formules)).getAdapter().getItemCount());
        assertEquals("Essentielle", texte(ligne(deux, R.id.assurance_liste_formules, 0), R.id.cercle_titre));
        assertTrue(details(deux).contains("Frais médicaux et chirurgicaux : Non inclus"));
        // The guarantees text gives each formula's rate and ceiling, as the offer above it.
        assertTrue(garanties(deux).contains("60 pour cent, jusqu'à 1 000 euros par an"));
        // Row 2 is the top formula, 100 % up to 2 500 euros. The details refresh asynchronously,
        // so the test waits for the new row before checking the guarantees.
        ligne(deux, R.id.assurance_liste_formules, 2).performClick();
        Screens.until(() -> details(deux).contains("Frais médicaux et chirurgicaux : 100 % des frais"));
        assertTrue(garanties(deux).contains("100 pour cent, jusqu'à 2 500 euros par an"));
        // Row 1, the middle formula, is the one left chosen: 80 % up to 1 800 euros a year.
        ligne(deux, R.id.assurance_liste_formules, 1).performClick();
        Screens.until(() -> details(deux).contains("Frais médicaux et chirurgicaux : 80 % des frais"));
        assertTrue(details(deux).contains("Frais médicaux et chirurgicaux : 80 % des frais"));
        assertTrue(garanties(deux).contains("80 pour cent, jusqu'à 1 800 euros par an"));
        cliquer(deux, R.id.continuer_bouton);

        // Step three: the profile fills the form; the title is chosen, then "je souscris".
        SouscriptionStepThreeActivity trois = Screens.awaitStarted(SouscriptionStepThreeActivity.class);
        // Step three is prefilled with the surname from the local profile.
        assertEquals("Durand", ((EditText) trois.findViewById(R.id.assurance_donnees_personnelles_nom)).getText().toString());
        cliquer(trois, R.id.assurance_donnees_personnelles_genre);
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        // Item 1 of the title list gives Madame.
        assertEquals("Madame", ((EditText) trois.findViewById(R.id.assurance_donnees_personnelles_genre)).getText().toString());
        ((EditText) trois.findViewById(R.id.assurance_donnees_personnelles_prenom)).setText("Marie-Claire");
        Screens.save(trois, "souscription_etape_trois");
        // Subscribing saves the dossier on the server before step four opens, as the log check
        // below shows.
        cliquer(trois, R.id.souscrire_bouton);

        SouscriptionStepFourActivity quatre = Screens.awaitStarted(SouscriptionStepFourActivity.class);
        Screens.save(quatre, "souscription_etape_quatre");
        assertEquals(View.VISIBLE, quatre.findViewById(R.id.layout_souscrire).getVisibility());
        // Step four repeats the account's e-mail.
        assertTrue(texte(quatre.getWindow().getDecorView(), R.id.assurance_souscrire_email).contains(Session.MARIE));
        // The server log line gives method, path and status; a 200 here means the dossier was
        // saved.
        assertTrue(Servers.journal().contains("POST /souscription/utilisateur/saveDossier 200"));
        // The names sent with the dossier are kept on the local user.
        assertEquals("Marie-Claire", MonCompagnonApplication.getPersistenceManager()
                .getUtilisateurById(idUtilisateur()).getPrenom());
    }

    @Test
    public void stepOneAndHealthFormRules() throws Exception {
        // etapeUn returns only once at least one animal row is laid out.
        SouscriptionStepOneActivity un = etapeUn();
        // Today picked as start date: the server refuses it; the field shows it as dd/MM/yyyy, the
        // request sends it dash-formatted.
        cliquer(un, R.id.assurance_date_effet);
        // The date picker is shown through the framework fragment manager under this tag, so it is
        // looked up there once it appears.
        Screens.until(() -> un.getFragmentManager().findFragmentByTag("DatePickerDialog") != null);
        DatePickerDialog picker = (DatePickerDialog) un.getFragmentManager().findFragmentByTag("DatePickerDialog");
        LocalDate jour = LocalDate.now();
        // The picker's month is zero-based, so March, month 3, is passed as 2.
        picker.onDayOfMonthSelected(jour.getYear(), jour.getMonthValue() - 1, jour.getDayOfMonth());
        picker.getDialog().findViewById(com.wdullaer.materialdatetimepicker.R.id.mdtp_ok).performClick();
        // LocalDate's toString gives yyyy-MM-dd, so the awaited log entry carries the
        // dash-formatted date followed by the server's 400.
        Screens.until(() -> Servers.journal().contains("?dateEffet=" + jour + " 400"));
        assertTrue(Servers.journal().contains("PUT /souscription/animaux/eligibilite?dateEffet=" + jour + " 400"));
        // The field still shows the picked day, in dd/MM/yyyy.
        assertEquals(jour.format(DateTimeFormatter.ofPattern("dd/MM/yyyy")), texte(un.getWindow().getDecorView(), R.id.assurance_date_effet_texte));
        // Nothing selected: no price.
        cliquer(un, R.id.calculer_tarif_bouton);
        // With no animal selected, the price button only shows this dialog.
        assertEquals("Aucun animal n'est sélectionné", messageDialogue());

        ligne(un, R.id.assurance_liste_animaux, 0).findViewById(R.id.item_animal_non_assure_check).performClick();
        SouscriptionFormulaireSanteActivity sante = formulaire();
        // Nothing answered: every question is flagged; one left out: only that one.
        cliquer(sante, R.id.ajouter_animal_bouton);
        for (int i = 0; i < 3; i++) {
            assertEquals(View.VISIBLE, ligne(sante, R.id.assurance_liste_questions, i).findViewById(R.id.item_reponse_non_renseignee).getVisibility());
        }
        // Question 0 is answered yes and question 1 no; question 2 is left out.
        ligne(sante, R.id.assurance_liste_questions, 0).findViewById(R.id.item_reponse_oui_image).performClick();
        ligne(sante, R.id.assurance_liste_questions, 1).findViewById(R.id.item_reponse_non_image).performClick();
        cliquer(sante, R.id.ajouter_animal_bouton);
        assertEquals(View.GONE, ligne(sante, R.id.assurance_liste_questions, 0).findViewById(R.id.item_reponse_non_renseignee).getVisibility());
        assertEquals(View.VISIBLE, ligne(sante, R.id.assurance_liste_questions, 2).findViewById(R.id.item_reponse_non_renseignee).getVisibility());
        // The form stays open while any question is unanswered.
        assertFalse(sante.isFinishing());

        // A chronic illness: the server refuses the cat, which leaves the selection.
        ligne(sante, R.id.assurance_liste_questions, 2).findViewById(R.id.item_reponse_non_image).performClick();
        // Every question is now answered, one of them yes, and this submission brings the server's
        // refusal.
        cliquer(sante, R.id.ajouter_animal_bouton);
        retour(un, sante);
        View filou = ligne(un, R.id.assurance_liste_animaux, 0);
        assertEquals("Le questionnaire de santé ne permet pas d'assurer cet animal", texte(filou, R.id.item_animal_non_assure_non_eligible_explications));
        // A refused animal loses its checkbox, so it cannot be ticked again, and the count falls
        // to 0.
        assertEquals(View.GONE, filou.findViewById(R.id.item_animal_non_assure_check).getVisibility());
        assertEquals("0 animal sélectionné", texte(un.getWindow().getDecorView(), R.id.texte_animaux_selectionnes));
    }

    @Test
    public void tickUntickAndTickAgainKeepsBothAnimals() throws Exception {
        // Marie adds Caramel; each first tick opens the health form, which she leaves unanswered.
        ProfilAnimalJobsTest.ajouterAnimal(Session.signIn(Session.MARIE, Session.PASSWORD), "Caramel", false)
                .goToAssuranceSouscriptionStepOne("conserver_derniere_activity");
        SouscriptionStepOneActivity un = Screens.awaitStarted(SouscriptionStepOneActivity.class);
        // The added animal is listed second, after the seeded cat.
        assertEquals("Caramel", texte(ligne(un, R.id.assurance_liste_animaux, 1), R.id.item_animal_non_assure_nom));
        // The taps go: the added animal, the cat, the added animal again to untick it, and the
        // added animal once more. No health form is answered, yet both animals end up selected.
        for (int position : new int[]{1, 0, 1, 1}) {
            ligne(un, R.id.assurance_liste_animaux, position).findViewById(R.id.item_animal_non_assure_check).performClick();
        }
        // With two animals selected, the count text uses the plural form.
        assertEquals("2 animaux sélectionnés", texte(un.getWindow().getDecorView(), R.id.texte_animaux_selectionnes));
    }

    @Test
    public void personalDataChecks() throws Exception {
        SouscriptionStepOneActivity un = etapeUn();
        ligne(un, R.id.assurance_liste_animaux, 0).findViewById(R.id.item_animal_non_assure_check).performClick();
        SouscriptionFormulaireSanteActivity sante = formulaire();
        for (int i = 0; i < 3; i++) {
            ligne(sante, R.id.assurance_liste_questions, i).findViewById(R.id.item_reponse_non_image).performClick();
        }
        cliquer(sante, R.id.ajouter_animal_bouton);
        retour(un, sante);
        cliquer(un, R.id.calculer_tarif_bouton);
        // Step two is left on its first formula.
        cliquer(Screens.awaitStarted(SouscriptionStepTwoActivity.class), R.id.continuer_bouton);
        SouscriptionStepThreeActivity trois = Screens.awaitStarted(SouscriptionStepThreeActivity.class);

        // No title, a malformed e-mail, phone and postcode: each is told, nothing is sent.
        saisir(trois, R.id.assurance_donnees_personnelles_email, "marie.durand");
        saisir(trois, R.id.assurance_donnees_personnelles_telephone, "12");
        saisir(trois, R.id.assurance_donnees_personnelles_code_postal, "690");
        // Saving checks every field together and shows each error at once, with no title chosen as
        // well.
        cliquer(trois, R.id.enregistrer_bouton);
        assertEquals("Ce champ est obligatoire", texte(trois.getWindow().getDecorView(), R.id.assurance_erreur_edit_genre));
        // For the e-mail, only the error's visibility is checked, not its wording.
        assertEquals(View.VISIBLE, trois.findViewById(R.id.assurance_erreur_edit_email).getVisibility());
        assertEquals("Champ incorrect", texte(trois.getWindow().getDecorView(), R.id.assurance_erreur_edit_telephone));
        assertEquals("Code postal incorrect", texte(trois.getWindow().getDecorView(), R.id.assurance_erreur_edit_code_postal));
        Screens.save(trois, "souscription_etape_trois_erreurs");

        // Phone and postcode may be left empty; a quote saved this way reaches step four.
        saisir(trois, R.id.assurance_donnees_personnelles_genre, "Madame");
        saisir(trois, R.id.assurance_donnees_personnelles_email, Session.MARIE);
        // An empty phone or postcode is accepted; only a malformed value is refused.
        saisir(trois, R.id.assurance_donnees_personnelles_telephone, "");
        saisir(trois, R.id.assurance_donnees_personnelles_code_postal, "");
        cliquer(trois, R.id.enregistrer_bouton);
        assertEquals(View.GONE, trois.findViewById(R.id.assurance_erreur_edit_telephone).getVisibility());
        assertEquals(View.GONE, trois.findViewById(R.id.assurance_erreur_edit_code_postal).getVisibility());
        SouscriptionStepFourActivity quatre = Screens.awaitStarted(SouscriptionStepFourActivity.class);
        // Saving, unlike subscribing, brings step four up with its save layout visible.
        assertEquals(View.VISIBLE, quatre.findViewById(R.id.layout_enregistrer).getVisibility());
    }

    /**
     * Signs in the uninsured account and opens step one, which is returned once its list shows at
     * least one row.
     */
    private static SouscriptionStepOneActivity etapeUn() {
        ProfilAnimalActivity profil = Session.signIn(Session.MARIE, Session.PASSWORD);
        profil.goToAssuranceSouscriptionStepOne("conserver_derniere_activity");
        SouscriptionStepOneActivity un = Screens.awaitStarted(SouscriptionStepOneActivity.class);
        Screens.until(() -> ((RecyclerView) un.findViewById(R.id.assurance_liste_animaux)).getChildCount() > 0);
        return un;
    }

    /** The health form that the step-one screen opened, once its questions have come. */
    private static SouscriptionFormulaireSanteActivity formulaire() {
        SouscriptionFormulaireSanteActivity sante = Screens.awaitStarted(SouscriptionFormulaireSanteActivity.class);
        // Exactly three rows means the whole question list has arrived.
        Screens.until(() -> ((RecyclerView) sante.findViewById(R.id.assurance_liste_questions)).getChildCount() == 3);
        return sante;
    }

    /** Hands the form's result to step one, as Android does when the form finishes. */
    private static void retour(SouscriptionStepOneActivity un, SouscriptionFormulaireSanteActivity sante) {
        // Waits until the form has finished, because its result code and intent are final only
        // then.
        Screens.until(sante::isFinishing);
        assertTrue(sante.isFinishing());
        // The form's recorded result is passed to step one with request code 4.
        un.onActivityResult(4, shadowOf(sante).getResultCode(), shadowOf(sante).getResultIntent());
        // Lets step one process the result before the caller reads the screen.
        Screens.until(() -> true);
    }

    private static View ligne(android.app.Activity activite, int liste, int position) {
        RecyclerView recycler = activite.findViewById(liste);
        // findViewHolderForAdapterPosition returns null until the row is laid out, so the test
        // waits for it.
        Screens.until(() -> recycler.findViewHolderForAdapterPosition(position) != null);
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String texte(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** A tap on a button bound by ButterKnife, which ignores a tap until the previous one is handled. */
    private static void cliquer(android.app.Activity activite, int id) {
        // The condition holds at once, and the wait comes before the tap is performed.
        Screens.until(() -> true);
        activite.findViewById(id).performClick();
    }

    private static void saisir(android.app.Activity activite, int id, String valeur) {
        ((EditText) activite.findViewById(id)).setText(valeur);
    }

    /** The formula detail rows, "label : value" one a line. */
    private static String details(SouscriptionStepTwoActivity deux) {
        RecyclerView recycler = deux.findViewById(R.id.recycler_details);
        StringBuilder lignes = new StringBuilder();
        // If the details list is missing from the layout, the loop is skipped and the result is
        // empty text.
        for (int i = 0; recycler != null && i < recycler.getChildCount(); i++) {
            View ligne = recycler.getChildAt(i);
            // Each row is written as "label : value" followed by a newline, the shape the contains
            // checks match.
            lignes.append(texte(ligne, R.id.formule_libelle)).append(" : ").append(texte(ligne, R.id.formule_valeur)).append('\n');
        }
        return lignes.toString();
    }

    private static String garanties(SouscriptionStepTwoActivity deux) {
        // Searching from the decor view finds the text anywhere in the window.
        return texte(deux.getWindow().getDecorView(), R.id.texte_detail_garanties);
    }

    private static String messageDialogue() {
        // AlertDialog puts its message in the view with the platform's message id.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    /** The signed-in user's id, as the app keeps it. */
    private static String idUtilisateur() {
        // Reads the same preferences key the app writes, through the app's own accessor.
        return lorrebex.com.compagnon.ui.MonCompagnonActivity.getPreferences().getString("idUtilidateur", "");
    }
}
