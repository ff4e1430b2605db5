package lorrebex.com.compagnon.ui;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import androidx.appcompat.app.AppCompatActivity;
import java.io.Serializable;
import java.util.List;

import lorrebex.com.compagnon.MonCompagnonApplication;
import lorrebex.com.compagnon.beans.database.Acte;
import lorrebex.com.compagnon.beans.database.Cause;
import lorrebex.com.compagnon.beans.database.Poids;
import lorrebex.com.compagnon.beans.database.Rendezvous;
import lorrebex.com.compagnon.ui.animal.assurance.activities.DemandeDeRemboursementStepOneActivity;
import lorrebex.com.compagnon.ui.animal.assurance.activities.DemandeDeRemboursementStepThreeActivity;
import lorrebex.com.compagnon.ui.animal.assurance.activities.DemandeDeRemboursementStepTwoActivity;
import lorrebex.com.compagnon.ui.animal.assurance.activities.DemandeDeRemboursementSuccessActivity;
import lorrebex.com.compagnon.ui.animal.assurance.activities.EspaceAssureActivity;
import lorrebex.com.compagnon.ui.animal.assurance.activities.FormulesActivity;
import lorrebex.com.compagnon.ui.animal.assurance.activities.souscription.SouscriptionStepOneActivity;
import lorrebex.com.compagnon.ui.animal.profil.activities.ActeVisualisationActivity;
import lorrebex.com.compagnon.ui.animal.profil.activities.CauseVisualisationActivity;
import lorrebex.com.compagnon.ui.animal.profil.activities.MemoActivity;
import lorrebex.com.compagnon.ui.animal.profil.activities.ModifierNomPhotoActivity;
import lorrebex.com.compagnon.ui.animal.profil.activities.PoidsVisualisationActivity;
import lorrebex.com.compagnon.ui.animal.profil.activities.RendezvousActivity;
import lorrebex.com.compagnon.ui.utilisateur.ConditionsGeneralesActivity;
import lorrebex.com.compagnon.ui.utilisateur.PolitiqueConfidentialiteActivity;

/**
 * Navigation helpers for the app's screens. Each one builds an Intent, or takes one the caller
 * built, passes it with the pile name through onGereLaPileDesActivites, and starts the Intent that
 * call returns. Extra keys are plain strings, some with accents or a leading space. The receiving
 * screen must read them with exactly the same string, or it gets the type's default value.
 */
public class MonCompagnonActivity extends AppCompatActivity implements Application.ActivityLifecycleCallbacks {
    private static final String TAG;

    /**
     * Opens one acte from the acte/rendez-vous flow. The flags and the list tell the acte screen
     * which rendez-vous screen it came from and what to carry back there.
     */
    public void goToActeVisualisationFromActeCreation(final String pile, final Acte acteClique, final Rendezvous rendezvousTemporaire, final boolean isFromRDVCreation, final boolean isFromRDVVisualisation, final boolean isFromRDVModification, final boolean isFromVeterinary, final boolean isFromVeterinaryRecherche, final boolean isFromProfilAnimalAccueilFragment, final boolean estNouveauRendezVous, final List<Acte> listeDesActesTemporaires, final int positionDanslesSpinners) {
        Log.d(TAG, "Go to Carnet Medical - visualisation d'un acte");
        Intent intent = new Intent(MonCompagnonApplication.getContext(), ActeVisualisationActivity.class);
        intent.putExtra("isFromRDVCreation", isFromRDVCreation);
        intent.putExtra("isFromRDVVisualisation", isFromRDVVisualisation);
        intent.putExtra("isFromRDVModification", isFromRDVModification);
        intent.putExtra("acte séléctionné à partie d'un rdv", acteClique);
        intent.putExtra("isFromVeterinary", isFromVeterinary);
        intent.putExtra("isFromProfilAnimalAccueilFragment", isFromProfilAnimalAccueilFragment);
        // The rendez-vous goes under a different key depending on the flow. Creation uses
        // "rdvTemporaire" and modification uses "rdvDejaCree". If both flags are true, creation
        // wins. If neither is true, for example from visualisation, the rendez-vous is not sent at
        // all.
        if(isFromRDVCreation){
            intent.putExtra("rdvTemporaire", rendezvousTemporaire);
        } else if(isFromRDVModification){
            intent.putExtra("rdvDejaCree", rendezvousTemporaire);
        }
        // The cast picks the Serializable overload of putExtra. A list class that is not
        // Serializable throws ClassCastException here, before anything starts. A null list passes
        // the cast and is stored as null. The key starts with a space, and every reader must keep
        // it.
        intent.putExtra(" liste actes temporaires", (Serializable) listeDesActesTemporaires);
        intent.putExtra("new rendez-vous", estNouveauRendezVous);
        intent.putExtra("isFromVeterinaryRecherche", isFromVeterinaryRecherche);
        // This is the index of the selected animal in the rendez-vous spinner. The methods that
        // open RendezvousActivity pass it on under the same key, so the selection survives the
        // round trip.
        intent.putExtra("position dans le spinner pour les animaux dans rdv", positionDanslesSpinners);
        this.startActivity(onGereLaPileDesActivites(intent, pile));
    }

    /**
     * The caller chooses the target screen and sets every extra. This method only logs, applies
     * the pile handling and starts.
     */
    public void goToActeModificationCarnetMedical(final String pile, final Intent intent) {
        Log.d(TAG, "Go to Carnet Medical - modification d'un acte");
        // Request code 589 is what comes back in onActivityResult when the screen finishes. Any
        // result handler must test for this same number.
        this.startActivityForResult(onGereLaPileDesActivites(intent, pile), 589);
    }

    public void goToCauseCreationCarnetMedical(final String pile, final Intent intent) {
        Log.d(TAG, "Go to Carnet Medical - création d'une cause");
        this.startActivity(onGereLaPileDesActivites(intent, pile));
    }

    public void goToCauseVisualisationCarnetMedical(final String pile, final Intent intent) {
        Log.d(TAG, "Go to Carnet Medical - visualisation d'une cause");
        this.startActivity(onGereLaPileDesActivites(intent, pile));
    }

    /**
     * The position is stored twice, under "back" and under "position". CauseVisualisationActivity
     * may read either key, so keep both when changing this.
     */
    public void goToCauseVisualisationCarnetMedical(final String pile, final Cause causeClique, final int position) {
        Log.d(TAG, "Go to Carnet Medical - visualisation d'une cause");
        Intent intent = new Intent(MonCompagnonApplication.getContext(), CauseVisualisationActivity.class);
        intent.putExtra("cause", causeClique);
        intent.putExtra("back", position);
        intent.putExtra("position", position);
        this.startActivity(onGereLaPileDesActivites(intent, pile));
    }

    /**
     * Same as the overload above, plus the int flag that records whether the user's opinion was
     * already asked for. It is stored under a long sentence key that the reader must match
     * exactly.
     */
    public void goToCauseVisualisationCarnetMedicalAndNotate(final String pile, final Cause causeClique, final int position, final int avisDemande) {
        Log.d(TAG, "Go to Carnet Medical - visualisation d'une cause");
        Intent intent = new Intent(MonCompagnonApplication.getContext(), CauseVisualisationActivity.class);
        intent.putExtra("cause", causeClique);
        intent.putExtra("back", position);
        intent.putExtra("position", position);
        intent.putExtra("est ce que on a deja demandé son avis au mobinaute", avisDemande);
        this.startActivity(onGereLaPileDesActivites(intent, pile));
    }

    public void goToCauseModificationCarnetMedical(final String pile, final Intent intent) {
        Log.d(TAG, "Go to Carnet Medical - modification d'une cause");
        this.startActivity(onGereLaPileDesActivites(intent, pile));
    }

    public void goToPoidsCreationCarnetMedical(final String pile, final Intent intent) {
        Log.d(TAG, "Go to Carnet Medical - création d'un poids");
        this.startActivity(onGereLaPileDesActivites(intent, pile));
    }

    public void goToPoidsVisualisationCarnetMedical(final String pile, final Intent intent) {
        Log.d(TAG, "Go to Carnet Medical - visualisation d'un poids");
        this.startActivity(onGereLaPileDesActivites(intent, pile));
    }

    /**
     * Unlike the cause version, the position goes only under "back"; a "position" extra is never
     * set here.
     */
    public void goToPoidsVisualisationCarnetMedical(final String pile, final Poids poidsClique, final int position) {
        Log.d(TAG, "Go to Carnet Medical - visualisation d'un poids");
        Intent intent = new Intent(MonCompagnonApplication.getContext(), PoidsVisualisationActivity.class);
        intent.putExtra("poids", poidsClique);
        intent.putExtra("back", position);
        this.startActivity(onGereLaPileDesActivites(intent, pile));
    }

    public void goToPoidsVisualisationCarnetMedicalAndNotate(final String pile, final Poids poidsClique, final int position,final int avisDemande) {
        Log.d(TAG, "Go to Carnet Medical - visualisation d'un poids");
        Intent intent = new Intent(MonCompagnonApplication.getContext(), PoidsVisualisationActivity.class);
        intent.putExtra("poids", poidsClique);
        intent.putExtra("back", position);
        intent.putExtra("est ce que on a deja demandé son avis au mobinaute", avisDemande);
        this.startActivity(onGereLaPileDesActivites(intent, pile));
    }

    public void goToPoidsModificationCarnetMedical(final String pile, final Intent intent) {
        Log.d(TAG, "Go to Carnet Medical - modification d'un poids");
        this.startActivity(onGereLaPileDesActivites(intent, pile));
    }

    public void goToRendezvousAccueil(final String pile, final Intent intent) {
        Log.d(TAG, "Go to Accueil - évènement");
        this.startActivity(onGereLaPileDesActivites(intent, pile));
    }

    /**
     * Returns to the rendez-vous screen after working on actes. The pile handling runs first, and
     * the extras are then added to the Intent it returned, so they travel with the launch.
     */
    public void goToRendezvousAccueilFromActe(final String pile, final Rendezvous rendezVousCree, final List<Acte> listeDesActesTemporaires, final boolean estNouveauRendezVous ,final boolean isFromActe, final boolean isFromActeModification) {
        Log.d(TAG, "Go to Accueil - évènement");
        Intent intent = onGereLaPileDesActivites(new Intent(MonCompagnonApplication.getContext(), RendezvousActivity.class), pile);
        intent.putExtra("données du rendez-vous", rendezVousCree);
        // This list uses the key "liste actes", not the " liste actes temporaires" key used by the
        // other rendez-vous methods.
        intent.putExtra("liste actes", (Serializable) listeDesActesTemporaires);
        intent.putExtra("new rendez-vous", estNouveauRendezVous);
        intent.putExtra("isFromActe", isFromActe);
        intent.putExtra("modifier_acte", isFromActeModification);
        // The id is only sent when the rendez-vous exists and already has an id. A rendez-vous
        // that is null or has no id yet leaves "evenementSelectedId" absent.
        if(rendezVousCree != null && rendezVousCree.getId() != null){
            intent.putExtra("evenementSelectedId", rendezVousCree.getId());
        }
        this.startActivity(intent);
    }

    /**
     * Opens rendez-vous creation while an existing acte is being modified. The acte goes under
     * "acte déjà crée". The creation variant below uses "isFromActeCreation" and "acte temporaire"
     * instead.
     */
    public void goToRendezVousCreationFromActeModification(final String pile, final Acte actePretÀÊtreModifier) {
        Log.d(TAG, "Go to Accueil - évènement");
        Intent intent = new Intent(MonCompagnonApplication.getContext(), RendezvousActivity.class);
        intent.putExtra("isFromActeModification", true);
        intent.putExtra(" goToRDVCreation", true);
        intent.putExtra("acte déjà crée", actePretÀÊtreModifier);
        this.startActivity(onGereLaPileDesActivites(intent, pile));
    }

    public void goToRendezVousCreationFromActeCreation(final String pile, final Acte acteCree) {
        Log.d(TAG, "Go to Accueil - évènement");
        Intent intent = new Intent(MonCompagnonApplication.getContext(), RendezvousActivity.class);
        intent.putExtra("isFromActeCreation", true);
        intent.putExtra(" goToRDVCreation", true);
        intent.putExtra("acte temporaire", acteCree);
        this.startActivity(onGereLaPileDesActivites(intent, pile));
    }

    /**
     * This body, goToRendezvousCreationFromActeVisualisation and
     * goToRendezVousCreationFromActeSuppression put identical extras. RendezvousActivity cannot
     * tell these three origins apart from the Intent.
     */
    public void goToRendezvousCreationFromActeCreation(final String pile, final Rendezvous rendezVousTemporaire, final List<Acte> listeDesActesTemporaires, final boolean isFromVeterinary, final boolean isFromVeterinaryRecherche, final boolean isFromProfilAnimalAccueilFragment, final int positionDanslesSpinners) {
        Log.d(TAG, "Go to Accueil - évènement");
        Intent intent = new Intent(MonCompagnonApplication.getContext(), RendezvousActivity.class);
        intent.putExtra("rdvTemporaire", rendezVousTemporaire);
        intent.putExtra(" goToRDVCreation", true);
        intent.putExtra(" liste actes temporaires", (Serializable) listeDesActesTemporaires);
        intent.putExtra("isFromProfilAnimalAccueilFragment", isFromProfilAnimalAccueilFragment);
        intent.putExtra("isFromVeterinary", isFromVeterinary);
        intent.putExtra("isFromVeterinaryRecherche", isFromVeterinaryRecherche);
        intent.putExtra("position dans le spinner pour les animaux dans rdv", positionDanslesSpinners);
        this.startActivity(onGereLaPileDesActivites(intent, pile));
    }

    public void goToRendezvousCreationFromActeVisualisation(final String pile, final Rendezvous rendezVousTemporaire, final List<Acte> listeDesActesTemporaires, final boolean isFromVeterinary, final boolean isFromVeterinaryRecherche, final boolean isFromProfilAnimalAccueilFragment, final int positionDanslesSpinners) {
        Log.d(TAG, "Go to Accueil - évènement");
        Intent intent = new Intent(MonCompagnonApplication.getContext(), RendezvousActivity.class);
        intent.putExtra("rdvTemporaire", rendezVousTemporaire);
        intent.putExtra(" goToRDVCreation", true);
        intent.putExtra(" liste actes temporaires", (Serializable) listeDesActesTemporaires);
        intent.putExtra("isFromProfilAnimalAccueilFragment", isFromProfilAnimalAccueilFragment);
        intent.putExtra("isFromVeterinary", isFromVeterinary);
        intent.putExtra("isFromVeterinaryRecherche", isFromVeterinaryRecherche);
        intent.putExtra("position dans le spinner pour les animaux dans rdv", positionDanslesSpinners);
        this.startActivity(onGereLaPileDesActivites(intent, pile));
    }

    /**
     * Opens an existing rendez-vous in visualisation mode and hands back the working acte list and
     * the caller flags.
     */
    public void goToRendezVousVisualisationFromActeVisualisation(final String pile, final Rendezvous rendezVousDejaCree, final List<Acte> listeDesActesTemporaires, final boolean isFromVeterinary, final boolean isFromVeterinaryRecherche, final boolean isFromProfilAnimalAccueilFragment, final int positionDanslesSpinners) {
        Log.d(TAG, "Go to Accueil - évènement");
        Intent intent = new Intent(MonCompagnonApplication.getContext(), RendezvousActivity.class);
        intent.putExtra("rdvDejaCree", rendezVousDejaCree);
        intent.putExtra(" goToRDVVisualisation", true);
        intent.putExtra(" liste actes temporaires", (Serializable) listeDesActesTemporaires);
        intent.putExtra("isFromProfilAnimalAccueilFragment", isFromProfilAnimalAccueilFragment);
        intent.putExtra("isFromVeterinary", isFromVeterinary);
        intent.putExtra("isFromVeterinaryRecherche", isFromVeterinaryRecherche);
        intent.putExtra("position dans le spinner pour les animaux dans rdv", positionDanslesSpinners);
        this.startActivity(onGereLaPileDesActivites(intent, pile));
    }

    /**
     * This shorter overload sends no acte list and no spinner position. It marks the origin with
     * "isFromActeVisualisation" instead.
     */
    public void goToRendezVousVisualisationFromActeVisualisation(final String pile, final Rendezvous rendezVousDejaCree) {
        Log.d(TAG, "Go to Accueil - évènement");
        Intent intent = new Intent(MonCompagnonApplication.getContext(), RendezvousActivity.class);
        intent.putExtra("rdvDejaCree", rendezVousDejaCree);
        intent.putExtra(" goToRDVVisualisation", true);
        intent.putExtra("isFromActeVisualisation", true);
        this.startActivity(onGereLaPileDesActivites(intent, pile));
    }

    /**
     * Like the visualisation overload above, except the origin flag is "isFromActeModification".
     */
    public void goToRendezVousVisualisationFromActeModification(final String pile, final Rendezvous rendezVousDejaCree) {
        Log.d(TAG, "Go to Accueil - évènement");
        Intent intent = new Intent(MonCompagnonApplication.getContext(), RendezvousActivity.class);
        intent.putExtra("rdvDejaCree", rendezVousDejaCree);
        intent.putExtra(" goToRDVVisualisation", true);
        intent.putExtra("isFromActeModification", true);
        this.startActivity(onGereLaPileDesActivites(intent, pile));
    }

    public void goToRendezVousCreationFromActeSuppression(final String pile, final Rendezvous rendezVousTemporaire, final List<Acte> listeDesActesTemporaires, final boolean isFromVeterinary, final boolean isFromVeterinaryRecherche, final boolean isFromProfilAnimalAccueilFragment, final int positionDanslesSpinners) {
        Log.d(TAG, "Go to Accueil - évènement");
        Intent intent = new Intent(MonCompagnonApplication.getContext(), RendezvousActivity.class);
        intent.putExtra("rdvTemporaire", rendezVousTemporaire);
        intent.putExtra(" goToRDVCreation", true);
        intent.putExtra(" liste actes temporaires", (Serializable) listeDesActesTemporaires);
        intent.putExtra("isFromProfilAnimalAccueilFragment", isFromProfilAnimalAccueilFragment);
        intent.putExtra("isFromVeterinary", isFromVeterinary);
        intent.putExtra("isFromVeterinaryRecherche", isFromVeterinaryRecherche);
        intent.putExtra("position dans le spinner pour les animaux dans rdv", positionDanslesSpinners);
        this.startActivity(onGereLaPileDesActivites(intent, pile));
    }

    public void goToRendezVousVisualisationFromActeSuppression(final String pile, final Rendezvous rendezVousDejaCree, final List<Acte> listeDesActesTemporaires, final boolean isFromVeterinary, final boolean isFromVeterinaryRecherche, final boolean isFromProfilAnimalAccueilFragment, final int positionDanslesSpinners) {
        Log.d(TAG, "Go to Accueil - évènement");
        Intent intent = new Intent(MonCompagnonApplication.getContext(), RendezvousActivity.class);
        intent.putExtra("rdvDejaCree", rendezVousDejaCree);
        intent.putExtra(" goToRDVVisualisation", true);
        intent.putExtra(" liste actes temporaires", (Serializable) listeDesActesTemporaires);
        intent.putExtra("isFromProfilAnimalAccueilFragment", isFromProfilAnimalAccueilFragment);
        intent.putExtra("isFromVeterinary", isFromVeterinary);
        intent.putExtra("isFromVeterinaryRecherche", isFromVeterinaryRecherche);
        intent.putExtra("position dans le spinner pour les animaux dans rdv", positionDanslesSpinners);
        this.startActivity(onGereLaPileDesActivites(intent, pile));
    }

    /**
     * This is the only method that opens an existing rendez-vous in modification mode while also
     * passing the caller flags and the spinner position.
     */
    public void goToRendezVousModificationFromActeSuppression(final String pile, final Rendezvous rendezVousDejaCree, final List<Acte> listeDesActesTemporaires, final boolean isFromVeterinary, final boolean isFromVeterinaryRecherche, final boolean isFromProfilAnimalAccueilFragment, final int positionDanslesSpinners) {
        Log.d(TAG, "Go to Accueil - évènement");
        Intent intent = new Intent(MonCompagnonApplication.getContext(), RendezvousActivity.class);
        intent.putExtra("rdvDejaCree", rendezVousDejaCree);
        intent.putExtra(" goToRDVModification", true);
        intent.putExtra(" liste actes temporaires", (Serializable) listeDesActesTemporaires);
        intent.putExtra("isFromProfilAnimalAccueilFragment", isFromProfilAnimalAccueilFragment);
        intent.putExtra("isFromVeterinary", isFromVeterinary);
        intent.putExtra("isFromVeterinaryRecherche", isFromVeterinaryRecherche);
        intent.putExtra("position dans le spinner pour les animaux dans rdv", positionDanslesSpinners);
        this.startActivity(onGereLaPileDesActivites(intent, pile));
    }

    /**
     * No acte list and no spinner position are sent, so those extras read as absent or default on
     * the receiving side.
     */
    public void goToRendezVousVisualisationFromRendezVousModification(final String pile, final Rendezvous rendezVousDejaCree, final boolean isFromVeterinary, final boolean isFromVeterinaryRecherche, final boolean isFromProfilAnimalAccueilFragment) {
        Log.d(TAG, "Go to Accueil - évènement");
        Intent intent = new Intent(MonCompagnonApplication.getContext(), RendezvousActivity.class);
        intent.putExtra("rdvDejaCree", rendezVousDejaCree);
        intent.putExtra(" goToRDVVisualisation", true);
        intent.putExtra("isFromVeterinaryRecherche", isFromVeterinaryRecherche);
        intent.putExtra("isFromVeterinary", isFromVeterinary);
        intent.putExtra("isFromProfilAnimalAccueilFragment", isFromProfilAnimalAccueilFragment);
        this.startActivity(onGereLaPileDesActivites(intent, pile));
    }

    /**
     * Modification mode with the acte list only. The isFrom… flags and the spinner position are
     * not passed.
     */
    public void goToRendezVousModificationFromActeCreation(final String pile, final Rendezvous rendezVousDejaCree, final List<Acte> listeDesActesTemporaires) {
        Log.d(TAG, "Go to Accueil - évènement");
        Intent intent = new Intent(MonCompagnonApplication.getContext(), RendezvousActivity.class);
        intent.putExtra("rdvDejaCree", rendezVousDejaCree);
        intent.putExtra(" goToRDVModification", true);
        intent.putExtra(" liste actes temporaires", (Serializable) listeDesActesTemporaires);
        this.startActivity(onGereLaPileDesActivites(intent, pile));
    }

    public void goToRendezVousModificationFromActeVisualisation(final String pile, final Rendezvous rendezVousDejaCree, final List<Acte> listeDesActesTemporaires) {
        Log.d(TAG, "Go to Accueil - évènement");
        Intent intent = new Intent(MonCompagnonApplication.getContext(), RendezvousActivity.class);
        intent.putExtra("rdvDejaCree", rendezVousDejaCree);
        intent.putExtra(" goToRDVModification", true);
        intent.putExtra(" liste actes temporaires", (Serializable) listeDesActesTemporaires);
        this.startActivity(onGereLaPileDesActivites(intent, pile));
    }


    //------------------------------------------ Accueil - Mémo ------------------------------------------//

    public void goToMemoAccueil(final String pile) {
        Log.d(TAG, "Go to Accueil - mémo");
        this.startActivity(onGereLaPileDesActivites(new Intent(MonCompagnonApplication.getContext(), MemoActivity.class), pile));
    }

    //------------------------------------------ Accueil - Mémo ------------------------------------------//


    //------------------------ Onglet Réglages -------------------------//

    public void goToPolitiqueConfidentialiteReglages(final String pile) {
        Log.d(TAG, "Go to Réglages - affichage de la politique de confidentialité");
        this.startActivity(onGereLaPileDesActivites(new Intent(MonCompagnonApplication.getContext(), PolitiqueConfidentialiteActivity.class), pile));
    }

    public void goToConditionsGeneralesReglages(final String pile) {
        Log.d(TAG, "Go to Réglages - affichage des conditions générales");
        this.startActivity(onGereLaPileDesActivites(new Intent(MonCompagnonApplication.getContext(), ConditionsGeneralesActivity.class), pile));
    }
    //------------------------ Onglet Réglages -------------------------//


    //------------------------ Editer Profil -------------------------//

    public void goToAssureEditerProfil(final String pile, final Intent intent) {
        Log.d(TAG, "Go to editer profil - utilisateur assuré");
        this.startActivity(onGereLaPileDesActivites(intent, pile));
    }

    public void goToNonAssureEditerProfil(final String pile, final Intent intent) {
        Log.d(TAG, "Go to editer profil - utilisateur non assuré");
        this.startActivity(onGereLaPileDesActivites(intent, pile));
    }

    //------------------------ Editer Profil -------------------------//

    //------------------------ Modifier infos animal -------------------------//

    public void goToModifierNomPhotoProfilAnimal(final String pile) {
        Log.d(TAG, "Go to Profil Animal - modifier photo et nom");
        this.startActivity(onGereLaPileDesActivites(new Intent(MonCompagnonApplication.getContext(), ModifierNomPhotoActivity.class), pile));
    }

    //------------------------ Modifier infos animal -------------------------//

    //------------------------ Espace Assurance -------------------------//
    public void goToEspaceAssure(String pile) {
        Log.d(TAG, "Go to espace Assurance");
        // This one builds the Intent with the activity as context, while the others use the
        // application context. The context only fixes the package of the target class. The launch
        // goes through this activity's startActivity either way, so the task it lands in is the
        // same.
        this.startActivity(onGereLaPileDesActivites(new Intent(this, EspaceAssureActivity.class), pile));
    }

    public void goToDemandeDeRemboursementStepOne(String pile) {
        Log.d(TAG, "Go to espace Assurance");
        this.startActivity(onGereLaPileDesActivites(new Intent(MonCompagnonApplication.getContext(), DemandeDeRemboursementStepOneActivity.class), pile));
    }

    /**
     * The pile handling runs before the animal choice is added. The choice is then put on the
     * Intent returned by that call.
     */
    public void goToDemandeDeRemboursementStepTwo(String pile, String animalChoice) {
        Log.d(TAG, "Go to espace Assurance");
        Intent intent = onGereLaPileDesActivites(new Intent(MonCompagnonApplication.getContext(), DemandeDeRemboursementStepTwoActivity.class), pile);
        intent.putExtra("assurance_animal_choice", animalChoice);
        this.startActivity(intent);
    }

    /**
     * The photo Uri is sent as a String. The next step has to parse it back into a Uri. A null
     * photo throws NullPointerException here, and step three is not started.
     */
    public void goToDemandeDeRemboursementStepThree(String pile, String animalChoice, Uri photo) {
        Log.d(TAG, "Go to espace Assurance");
        Intent intent = onGereLaPileDesActivites(new Intent(MonCompagnonApplication.getContext(), DemandeDeRemboursementStepThreeActivity.class), pile);
        intent.putExtra("assurance_animal_choice", animalChoice);
        intent.putExtra("photo_assurance_animal_choice", photo.toString());
        this.startActivity(intent);
    }

    /**
     * All the insurance helpers log the same message, so the log alone does not show which step
     * was opened.
     */
    public void goToDemandeDeRemboursementSuccess(String pile) {
        Log.d(TAG, "Go to espace Assurance");
        this.startActivity(onGereLaPileDesActivites(new Intent(MonCompagnonApplication.getContext(), DemandeDeRemboursementSuccessActivity.class), pile));
    }

    public void goToAssuranceFormules(final String pile) {
        Log.d(TAG, "Go to espace Assurance");
        this.startActivity(onGereLaPileDesActivites(new Intent(MonCompagnonApplication.getContext(), FormulesActivity.class), pile));
    }

    public void goToAssuranceSouscriptionStepOne(final String pile) {
        Log.d(TAG, "Go to Assurance - souscription step 1");
        this.startActivity(onGereLaPileDesActivites(new Intent(MonCompagnonApplication.getContext(), SouscriptionStepOneActivity.class), pile));
    }
    //------------------------ Espace Assurance -------------------------//
}
