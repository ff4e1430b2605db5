package lorrebex.com.compagnon.ui;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import lorrebex.com.compagnon.MonCompagnonApplication;
import lorrebex.com.compagnon.R;
import lorrebex.com.compagnon.beans.database.Acte;
import lorrebex.com.compagnon.beans.database.Animal;
import lorrebex.com.compagnon.beans.database.Document;
import lorrebex.com.compagnon.beans.database.Rendezvous;
import lorrebex.com.compagnon.beans.news.ResponseFiltre;
import lorrebex.com.compagnon.ui.animal.assurance.activities.AssuranceAnimalActivity;
import lorrebex.com.compagnon.ui.animal.news.NewsActivity;
import lorrebex.com.compagnon.ui.animal.news.NewsArticleDetailActivity;
import lorrebex.com.compagnon.ui.animal.profil.ProfilAnimalActivity;
import lorrebex.com.compagnon.ui.animal.profil.activities.ActeVisualisationActivity;
import lorrebex.com.compagnon.ui.animal.profil.activities.AjouterAnimalActivity;
import lorrebex.com.compagnon.ui.animal.profil.activities.AssuranceActivity;
import lorrebex.com.compagnon.ui.animal.profil.activities.CouleurActivity;
import lorrebex.com.compagnon.ui.animal.profil.activities.DocumentsActivity;
import lorrebex.com.compagnon.ui.animal.profil.activities.GenreActivity;
import lorrebex.com.compagnon.ui.animal.profil.activities.NaissanceActivity;
import lorrebex.com.compagnon.ui.animal.profil.activities.PasseportActivity;
import lorrebex.com.compagnon.ui.animal.profil.activities.PositionPuceElecActivity;
import lorrebex.com.compagnon.ui.animal.profil.activities.PuceElectroniqueActivity;
import lorrebex.com.compagnon.ui.animal.profil.activities.RendezvousActivity;
import lorrebex.com.compagnon.ui.animal.profil.activities.SignesDistinctifsActivity;
import lorrebex.com.compagnon.ui.animal.profil.activities.SterilisationActivity;
import lorrebex.com.compagnon.ui.animal.synchronisation.activities.MatchingAnimalActivity;
import lorrebex.com.compagnon.ui.animal.synchronisation.activities.SynchroAnimalActivity;
import lorrebex.com.compagnon.ui.animal.urgence.UrgenceAnimalActivity;
import lorrebex.com.compagnon.ui.animal.veterinaire.VeterinaireAnimalActivity;
import lorrebex.com.compagnon.ui.launch.didacticiel.DidacticielActivity;
import lorrebex.com.compagnon.ui.launch.login.LoginActivity;
import lorrebex.com.compagnon.ui.launch.login.ValidationMotDePasseOublieActivity;
import lorrebex.com.compagnon.ui.utilisateur.AProposActivity;
import lorrebex.com.compagnon.ui.utilisateur.ReglagesActivity;
import lorrebex.com.compagnon.ui.utilisateur.inscription.ConseilAmiActivity;
import lorrebex.com.compagnon.ui.utilisateur.inscription.ValidationConseilAmiActivity;
import lorrebex.com.compagnon.ui.utilisateur.inscription.ValidationInscriptionAssureEtNonAssure;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * Base activity holding navigation helpers. Each goTo method passes the calling class name to
 * onGereLaPileDesActivites, which prepares the intent before it is started.
 */
public class MonCompagnonActivity extends AppCompatActivity implements Application.ActivityLifecycleCallbacks
{
    private static final String TAG;

    /**
     * Asks the user whether they like the app, then either offers a store rating or an improvement
     * mail. The given context is used for the popins, while strings and preferences come from this
     * activity.
     */
    public void requestUserOnApp(Context context)
    {
        Runnable notate = new Runnable() {
            @Override
            public void run() {
                goToDonnerVotreAvis();
            }
        };
        Runnable sendImprove = new Runnable() {
            @Override
            public void run() {
                // The mail body is sent empty; only recipient and subject come from resources.
                sendNativeEmail(getString(R.string.mail_destinataire_improvements), getString(R.string.mail_object_improvements), "");
            }
        };
        Runnable yesThenClose = new Runnable() {
            @Override
            public void run() {
                // Choosing "later" on the rating prompt clears the flag that the end of
                // requestUserOnApp set, so the user can be asked again; this key must stay
                // identical to the one written there.
                getPreferences().edit().putBoolean("est ce que on a deja demandé son avis au mobinaute", false).apply();
            }
        };
        Runnable noThenClose = new Runnable() {
            @Override
            public void run() {
                // Nothing to do
            }
        };
        Runnable askNotate = new Runnable() {
            @Override
            public void run() {
                openTwoOptionsPopin(context, "", getString(R.string.title_popin_notate_one_click), getString(R.string.title_popin_notate_five_stars), getString(R.string.title_popin_notate_later), notate, yesThenClose);
            }
        };
        Runnable askImprove = new Runnable() {
            @Override
            public void run() {
                // Declining the improvement prompt leaves the flag true, so the user is not asked
                // again along this path.
                openTwoOptionsPopin(context, "", getString(R.string.title_popin_notate_improve), getString(R.string.title_popin_notate_send_improvements), getString(R.string.title_popin_notate_later), sendImprove, noThenClose);
            }
        };
        // The "Oui" answer leads to the rating prompt and "Non" to the improvement prompt; each
        // runnable opens a second popin, so the flow is at most two dialogs deep.
        openTwoOptionsPopin(context, "", getString(R.string.title_popin_notate), "Oui", "Non", askNotate, askImprove);
        // This runs as soon as the first popin is shown, before any answer, so the flag is true
        // from the first display; only the "later" choice of the rating prompt sets it back to
        // false afterwards.
        getPreferences().edit().putBoolean("est ce que on a deja demandé son avis au mobinaute", true).apply();
    }

    /**
     * Shows a document's stored image bytes full screen with pinch zoom and a close button.
     */
    protected void dialogZoomDocument(Document document)
    {
        // The fullscreen theme makes the zoomed document take the whole screen with no title bar.
        AlertDialog.Builder builder = new AlertDialog.Builder(MonCompagnonActivity.this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        // Inflated with no parent, so layout parameters on the root of zoom_dialog are not
        // applied.
        View popinView = getLayoutInflater().inflate(R.layout.zoom_dialog, null);
        builder.setView(popinView);

        final ImageView image_document = (ImageView) popinView.findViewById(R.id.image_document_zoom);
        ImageButton fermer = (ImageButton) popinView.findViewById(R.id.image_document_fermer);

        // Created before the listener so the close button can dismiss this exact dialog instance.
        final AlertDialog alertDialog = builder.create();

        // With no document or no bytes the dialog still opens, showing only the close button. If
        // the bytes cannot be decoded, decodeByteArray returns null and the image stays blank.
        if (document != null && document.getDocument() != null)
        {
            image_document.setImageBitmap(BitmapFactory.decodeByteArray(document.getDocument(), 0, document.getDocument().length));
            // Zoom and pan are attached only when an image has been set; update() makes the
            // attacher take the new bitmap into account.
            PhotoViewAttacher photoViewAttacher = new PhotoViewAttacher(image_document);
            photoViewAttacher.update();
        }

        fermer.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
    }

    // Méthodes GOTO --------------------

    public void goToDidacticiel(String CLASSE_DE_L_ACTIVITÉ_D_OU_ON_VIENT)
    {
        Log.d(TAG, "Go to didacticiel");
        Intent intent = new Intent(MonCompagnonApplication.getContext(), DidacticielActivity.class);
        intent = onGereLaPileDesActivites(intent, CLASSE_DE_L_ACTIVITÉ_D_OU_ON_VIENT);
        startActivity(intent);
    }

    public void goToLogin(String CLASSE_DE_L_ACTIVITÉ_D_OU_ON_VIENT)
    {
        Log.d(TAG, "Go to login");
        Intent intent = new Intent(MonCompagnonApplication.getContext(), LoginActivity.class);
        intent = onGereLaPileDesActivites(intent, CLASSE_DE_L_ACTIVITÉ_D_OU_ON_VIENT);
        startActivity(intent);
    }

    public void goToReglages(String CLASSE_DE_L_ACTIVITÉ_D_OU_ON_VIENT)
    {
        Log.d(TAG, "Go to réglages");
        Intent intent = new Intent(MonCompagnonApplication.getContext(), ReglagesActivity.class);
        intent = onGereLaPileDesActivites(intent, CLASSE_DE_L_ACTIVITÉ_D_OU_ON_VIENT);
        startActivity(intent);
    }

    public void goToApropos(String CLASSE_DE_L_ACTIVITÉ_D_OU_ON_VIENT)
    {
        Log.d(TAG, "Go to la page à propos");
        Intent intent = new Intent(MonCompagnonApplication.getContext(), AProposActivity.class);
        intent = onGereLaPileDesActivites(intent, CLASSE_DE_L_ACTIVITÉ_D_OU_ON_VIENT);
        startActivity(intent);
    }

    public void goToConseillerUnAmi(String CLASSE_DE_L_ACTIVITÉ_D_OU_ON_VIENT)
    {
        Log.d(TAG, "Go to la page conseiller à un ami");
        Intent intent = new Intent(MonCompagnonApplication.getContext(), ConseilAmiActivity.class);
        intent = onGereLaPileDesActivites(intent, CLASSE_DE_L_ACTIVITÉ_D_OU_ON_VIENT);
        startActivity(intent);
    }

    public void goToValidationConseillerUnAmi(String CLASSE_DE_L_ACTIVITÉ_D_OU_ON_VIENT)
    {
        Log.d(TAG, "Go to Validation conseiller à un ami");
        Intent intent = new Intent(MonCompagnonApplication.getContext(), ValidationConseilAmiActivity.class);
        intent = onGereLaPileDesActivites(intent, CLASSE_DE_L_ACTIVITÉ_D_OU_ON_VIENT);
        startActivity(intent);
    }

    public void goToValidationMotDePasseOublie(String CLASSE_DE_L_ACTIVITÉ_D_OU_ON_VIENT)
    {
        Log.d(TAG, "Go to validation mot de passe oublie");
        Intent intent = new Intent(MonCompagnonApplication.getContext(), ValidationMotDePasseOublieActivity.class);
        intent = onGereLaPileDesActivites(intent, CLASSE_DE_L_ACTIVITÉ_D_OU_ON_VIENT);
        startActivity(intent);
    }


    public void goToDonnerVotreAvis()
    {
        Log.d(TAG, "Go to donner votre avis");
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=lorrebex.com.compagnon.prod"));
        startActivity(intent);
    }

    /**
     * Shortcut with no deeplinks and isFromSuppressionProfilAnimal set to false.
     */
    public void goToProfilAnimal(String CLASSE_DE_L_ACTIVITÉ_D_OU_ON_VIENT, int position_tablayout)
    {
        goToProfilAnimal(CLASSE_DE_L_ACTIVITÉ_D_OU_ON_VIENT, position_tablayout, false, null);
    }

    public void goToProfilAnimal(String CLASSE_DE_L_ACTIVITÉ_D_OU_ON_VIENT, int position_tablayout, HashMap<String,String> strings)
    {
        goToProfilAnimal(CLASSE_DE_L_ACTIVITÉ_D_OU_ON_VIENT, position_tablayout, false, strings);
    }

    /**
     * The "already asked" value is an int, not a boolean, and is sent as an int extra, so the
     * receiver must read it with getIntExtra.
     */
    public void goToProfilAnimalAndNotate(String CLASSE_DE_L_ACTIVITÉ_D_OU_ON_VIENT,
                                 int position_tablayout, int est_ce_que_ON_A_deja_demande_avis_au_mobinaute)
    {
        goToProfilAnimalAndNotate(CLASSE_DE_L_ACTIVITÉ_D_OU_ON_VIENT, position_tablayout,
                false, null, est_ce_que_ON_A_deja_demande_avis_au_mobinaute);
    }

    public void goToProfilAnimal(String CLASSE_DE_L_ACTIVITÉ_D_OU_ON_VIENT,
                                 int position_tablayout, boolean isFromSuppressionProfilAnimal, HashMap<String,String> strings)
    {
        Log.d(TAG, "Go to Animal - onglet Profil");
        Intent intent = new Intent(MonCompagnonApplication.getContext(), ProfilAnimalActivity.class);
        intent = onGereLaPileDesActivites(intent, CLASSE_DE_L_ACTIVITÉ_D_OU_ON_VIENT);
        intent.putExtra("position_tablayout", position_tablayout);
        intent.putExtra("isFromSuppressionProfilAnimal", isFromSuppressionProfilAnimal);
        // An empty map is treated like null: the extra is left out, so the profile screen sees no
        // deeplinks in both cases.
        if (strings != null && !strings.isEmpty())
            intent.putExtra("key_deeplinks", strings);
        startActivity(intent);
    }

    public void goToProfilAnimalAndNotate(String CLASSE_DE_L_ACTIVITÉ_D_OU_ON_VIENT,
                                          int position_tablayout, boolean isFromSuppressionProfilAnimal,
                                          HashMap<String,String> strings, int est_ce_que_ON_A_deja_demande_avis_au_mobinaute)
    {
        Log.d(TAG, "Go to Animal - onglet Profil");
        Intent intent = new Intent(MonCompagnonApplication.getContext(), ProfilAnimalActivity.class);
        intent = onGereLaPileDesActivites(intent, CLASSE_DE_L_ACTIVITÉ_D_OU_ON_VIENT);
        intent.putExtra("position_tablayout", position_tablayout);
        intent.putExtra("isFromSuppressionProfilAnimal", isFromSuppressionProfilAnimal);
        // The extra key is the same string as the preference key used in requestUserOnApp.
        intent.putExtra("est ce que on a deja demandé son avis au mobinaute", est_ce_que_ON_A_deja_demande_avis_au_mobinaute);
        if (strings != null && !strings.isEmpty())
            intent.putExtra("key_deeplinks", strings);
        startActivity(intent);
    }

    public void goToMatchingAnimal(String CLASSE_DE_L_ACTIVITÉ_D_OU_ON_VIENT,
                                   ArrayList<Animal> liste_animaux, boolean sauvegarder, boolean isFromAssurance)
    {
        Log.d(TAG, "Go to Matching animaux");
        Intent intent = new Intent(MonCompagnonApplication.getContext(), MatchingAnimalActivity.class);
        intent = onGereLaPileDesActivites(intent, CLASSE_DE_L_ACTIVITÉ_D_OU_ON_VIENT);
        intent.putParcelableArrayListExtra("matching_liste_animaux", liste_animaux);
        intent.putExtra("sauvegarder", sauvegarder);
        intent.putExtra("isFromAssurance", isFromAssurance);
        // Started from the application context rather than this activity; Android requires
        // FLAG_ACTIVITY_NEW_TASK on such an intent, so it depends on the flags set by
        // onGereLaPileDesActivites.
        MonCompagnonApplication.getContext().startActivity(intent);
    }

    public void goToSynchroAnimal(String CLASSE_DE_L_ACTIVITÉ_D_OU_ON_VIENT, ArrayList<Animal> liste_animaux_base_sans_v9, ArrayList<Animal> liste_animaux_v9_a_synchro, boolean isFromAssurance)
    {
        Log.d(TAG, "Go to Synchro animaux");
        Intent intent = new Intent(MonCompagnonApplication.getContext(), SynchroAnimalActivity.class);
        intent = onGereLaPileDesActivites(intent, CLASSE_DE_L_ACTIVITÉ_D_OU_ON_VIENT);
        intent.putParcelableArrayListExtra("synchro_liste_animaux_base_sans_v9", liste_animaux_base_sans_v9);
        intent.putParcelableArrayListExtra("synchro_liste_animaux_v9_a_synchro", liste_animaux_v9_a_synchro);
        intent.putExtra("isFromAssurance", isFromAssurance);
        // Same application-context start as goToMatchingAnimal, with the same NEW_TASK
        // requirement.
        MonCompagnonApplication.getContext().startActivity(intent);
    }

    /**
     * Si articleId est null, on n'ajoute pas d'extra
     */
    public void goToNewsAnimal(String CLASSE_DE_L_ACTIVITÉ_D_OU_ON_VIENT, String articleId)
    {
        Log.d(TAG, "Go to Animal - onglet News");
        Intent i = new Intent(MonCompagnonApplication.getContext(), NewsActivity.class);
        Intent intent = onGereLaPileDesActivites(i, CLASSE_DE_L_ACTIVITÉ_D_OU_ON_VIENT);
        if (articleId != null) {
            i.putExtra("id_article", articleId);
        }
        startActivity(intent);
    }

    public void goToDetailsArticle(String CLASSE_DE_L_ACTIVITÉ_D_OU_ON_VIENT, String idArticle, ResponseFiltre filtre)
    {
        Log.d(TAG, "Go to News - détails d'un article");
        Intent i = new Intent(MonCompagnonApplication.getContext(), NewsArticleDetailActivity.class);
        i.putExtra("id_article", idArticle);
        i.putExtra("response filtre", filtre);
        startActivity(onGereLaPileDesActivites(i, CLASSE_DE_L_ACTIVITÉ_D_OU_ON_VIENT));
    }

    public void goToUrgenceAnimal(String CLASSE_DE_L_ACTIVITÉ_D_OU_ON_VIENT)
    {
        Log.d(TAG, "Go to Animal - onglet Urgence");
        Intent intent = new Intent(MonCompagnonActivity.this, UrgenceAnimalActivity.class);
        intent = onGereLaPileDesActivites(intent, CLASSE_DE_L_ACTIVITÉ_D_OU_ON_VIENT);
        startActivity(intent);
    }

    public void goToVeterinaireAnimal(String CLASSE_DE_L_ACTIVITÉ_D_OU_ON_VIENT, boolean isFromRDVVisualisation)
    {
        Log.d(TAG, "Go toAnimal - onglet Veterinaire");
        Intent intent = new Intent(MonCompagnonApplication.getContext(), VeterinaireAnimalActivity.class);
        // This extra is set before onGereLaPileDesActivites and survives only if the returned
        // intent still carries it.
        intent.putExtra("isFromRDVVisualisation", isFromRDVVisualisation);
        intent = onGereLaPileDesActivites(intent, CLASSE_DE_L_ACTIVITÉ_D_OU_ON_VIENT);
        startActivity(intent);
    }

    public void goToAssuranceAnimal(String CLASSE_DE_L_ACTIVITÉ_D_OU_ON_VIENT)
    {
        Log.d(TAG, "Go to Animal - onglet Assurance");
        Intent intent = new Intent(MonCompagnonApplication.getContext(), AssuranceAnimalActivity.class);
        intent = onGereLaPileDesActivites(intent, CLASSE_DE_L_ACTIVITÉ_D_OU_ON_VIENT);
        startActivity(intent);
    }

    public void goToAjouterAnimal(String CLASSE_DE_L_ACTIVITÉ_D_OU_ON_VIENT)
    {
        Log.d(TAG, "Go to Animal - ajouter un animal");
        Intent intent = new Intent(MonCompagnonApplication.getContext(), AjouterAnimalActivity.class);
        intent = onGereLaPileDesActivites(intent, CLASSE_DE_L_ACTIVITÉ_D_OU_ON_VIENT);
        startActivity(intent);
    }

    /**
     * The caller builds the intent and chooses the target class; only the stack handling is added
     * here.
     */
    public void goToRaceProfilAnimal(Intent intent, String CLASSE_DE_L_ACTIVITÉ_D_OU_ON_VIENT)
    {
        Log.d(TAG, "Go to Profil Animal - race");
        intent = onGereLaPileDesActivites(intent, CLASSE_DE_L_ACTIVITÉ_D_OU_ON_VIENT);
        startActivity(intent);
    }

    public void goToDocumentsProfilAnimal(String CLASSE_DE_L_ACTIVITÉ_D_OU_ON_VIENT)
    {
        Log.d(TAG, "Go to Profil Animal - documents");
        Intent intent = new Intent(MonCompagnonApplication.getContext(), DocumentsActivity.class);
        intent = onGereLaPileDesActivites(intent, CLASSE_DE_L_ACTIVITÉ_D_OU_ON_VIENT);
        startActivity(intent);
    }

    public void goToCouleurProfilAnimal(String CLASSE_DE_L_ACTIVITÉ_D_OU_ON_VIENT)
    {
        Log.d(TAG, "Go to Profil Animal - couleur");
        Intent intent = new Intent(MonCompagnonApplication.getContext(), CouleurActivity.class);
        intent = onGereLaPileDesActivites(intent, CLASSE_DE_L_ACTIVITÉ_D_OU_ON_VIENT);
        startActivity(intent);
    }

    public void goToGenreProfilAnimal(String CLASSE_DE_L_ACTIVITÉ_D_OU_ON_VIENT)
    {
        Log.d(TAG, "Go to Profil Animal - genre");
        Intent intent = new Intent(MonCompagnonApplication.getContext(), GenreActivity.class);
        intent = onGereLaPileDesActivites(intent, CLASSE_DE_L_ACTIVITÉ_D_OU_ON_VIENT);
        startActivity(intent);
    }

    public void goToNaissanceProfilAnimal(String CLASSE_DE_L_ACTIVITÉ_D_OU_ON_VIENT)
    {
        Log.d(TAG, "Go to Profil Animal - naissance");
        Intent intent = new Intent(MonCompagnonApplication.getContext(), NaissanceActivity.class);
        intent = onGereLaPileDesActivites(intent, CLASSE_DE_L_ACTIVITÉ_D_OU_ON_VIENT);
        startActivity(intent);
    }

    public void goToPasseportProfilAnimal(String CLASSE_DE_L_ACTIVITÉ_D_OU_ON_VIENT)
    {
        Log.d(TAG, "Go to Profil Animal - passeport");
        Intent intent = new Intent(MonCompagnonApplication.getContext(), PasseportActivity.class);
        intent = onGereLaPileDesActivites(intent, CLASSE_DE_L_ACTIVITÉ_D_OU_ON_VIENT);
        startActivity(intent);
    }

    public void goToValidationInscription(String CLASSE_DE_L_ACTIVITÉ_D_OU_ON_VIENT)
    {
        Log.d(TAG, "Go to Validation Inscription");
        Intent intent = new Intent(MonCompagnonApplication.getContext(), ValidationInscriptionAssureEtNonAssure.class);
        intent = onGereLaPileDesActivites(intent, CLASSE_DE_L_ACTIVITÉ_D_OU_ON_VIENT);
        startActivity(intent);
    }

    public void goToSignesDistinctifsProfilAnimal(String CLASSE_DE_L_ACTIVITÉ_D_OU_ON_VIENT)
    {
        Log.d(TAG, "Go to Profil Animal - signes distinctifs");
        Intent intent = new Intent(MonCompagnonApplication.getContext(), SignesDistinctifsActivity.class);
        intent = onGereLaPileDesActivites(intent, CLASSE_DE_L_ACTIVITÉ_D_OU_ON_VIENT);
        startActivity(intent);
    }

    public void goToPuceElectroniqueProfilAnimal(String CLASSE_DE_L_ACTIVITÉ_D_OU_ON_VIENT)
    {
        Log.d(TAG, "Go to Profil Animal - puce éléctronique");
        Intent intent = new Intent(MonCompagnonApplication.getContext(), PuceElectroniqueActivity.class);
        intent = onGereLaPileDesActivites(intent, CLASSE_DE_L_ACTIVITÉ_D_OU_ON_VIENT);
        startActivity(intent);
    }

    public void goToPositionPuceElecProfilAnimal(String CLASSE_DE_L_ACTIVITÉ_D_OU_ON_VIENT)
    {
        Log.d(TAG, "Go to Profil Animal - position puce éléctronique");
        Intent intent = new Intent(MonCompagnonApplication.getContext(), PositionPuceElecActivity.class);
        intent = onGereLaPileDesActivites(intent, CLASSE_DE_L_ACTIVITÉ_D_OU_ON_VIENT);
        startActivity(intent);
    }

    public void goToAssuranceProfilAnimal(String CLASSE_DE_L_ACTIVITÉ_D_OU_ON_VIENT)
    {
        Log.d(TAG, "Go to Profil Animal - assurance");
        Intent intent = new Intent(MonCompagnonApplication.getContext(), AssuranceActivity.class);
        intent = onGereLaPileDesActivites(intent, CLASSE_DE_L_ACTIVITÉ_D_OU_ON_VIENT);
        startActivity(intent);
    }

    public void goToSterilisationProfilAnimal(String CLASSE_DE_L_ACTIVITÉ_D_OU_ON_VIENT)
    {
        Log.d(TAG, "Go to Profil Animal - stérilisation");
        Intent intent = new Intent(MonCompagnonApplication.getContext(), SterilisationActivity.class);
        intent = onGereLaPileDesActivites(intent, CLASSE_DE_L_ACTIVITÉ_D_OU_ON_VIENT);
        startActivity(intent);
    }

    /**
     * The caller supplies the intent with its target and extras; only the stack handling is added
     * here.
     */
    public void goToActeCreationCarnetMedical(String CLASSE_DE_L_ACTIVITÉ_D_OU_ON_VIENT, Intent i)
    {
        Log.d(TAG, "Go to Carnet Medical - création d'un acte");
        i = onGereLaPileDesActivites(i, CLASSE_DE_L_ACTIVITÉ_D_OU_ON_VIENT);
        startActivity(i);
    }

    /**
     * The caller supplies the intent; the screen is opened for a result with request code 569.
     */
    public void goToActeVisualisationCarnetMedical(String CLASSE_DE_L_ACTIVITÉ_D_OU_ON_VIENT, Intent i)
    {
        Log.d(TAG, "Go to Carnet Medical - visualisation d'un acte");
        i = onGereLaPileDesActivites(i, CLASSE_DE_L_ACTIVITÉ_D_OU_ON_VIENT);
        // All three acte visualisation methods use the same request code, so the result handler
        // cannot tell them apart by code alone.
        startActivityForResult(i, 569);
    }

    /**
     * Opens acte visualisation with a temporary acte only; no position or other flags are sent,
     * and no result is expected.
     */
    public void goToActeVisualisationFromRDVCreation(String CLASSE_DE_L_ACTIVITÉ_D_OU_ON_VIENT, Acte acteTemporaire)
    {
        Log.d(TAG, "Go to Carnet Medical - visualisation d'un acte");
        Intent intent = new Intent(MonCompagnonApplication.getContext(), ActeVisualisationActivity.class);
        // Set before onGereLaPileDesActivites, so it is kept only if the returned intent carries
        // the extras of the one passed in.
        intent.putExtra("acte", acteTemporaire);
        intent = onGereLaPileDesActivites(intent, CLASSE_DE_L_ACTIVITÉ_D_OU_ON_VIENT);
        startActivity(intent);
    }

    public void goToActeVisualisationCarnetMedical(String CLASSE_DE_L_ACTIVITÉ_D_OU_ON_VIENT, Acte acte, int position, boolean isFromFormulaireActeDouOnVient, boolean isFromCause, String idCause, boolean modifierActe)
    {
        Log.d(TAG, "Go to Carnet Medical - visualisation d'un acte");
        Intent intent = new Intent(MonCompagnonApplication.getContext(), ActeVisualisationActivity.class);
        intent.putExtra("acte", acte);
        // The same position is sent under both "back" and "position".
        intent.putExtra("back", position);
        intent.putExtra("position",position);
        intent.putExtra("formulaire_acte_d_ou_on_vient", isFromFormulaireActeDouOnVient);
        intent.putExtra("isFromCause", isFromCause);
        intent.putExtra("id_cause", idCause);
        intent.putExtra("modifier_acte", modifierActe);

        intent = onGereLaPileDesActivites(intent, CLASSE_DE_L_ACTIVITÉ_D_OU_ON_VIENT);
        // Same request code as the other acte visualisation calls; the result handler must check
        // 569.
        startActivityForResult(intent, 569);
    }

    public void goToActeVisualisationCarnetMedicalAndNotate(String CLASSE_DE_L_ACTIVITÉ_D_OU_ON_VIENT,
                                                           Acte acte, int position, boolean isFromFormulaireActeDouOnVient,
                                                           boolean isFromCause, String idCause, boolean modifierActe,
                                                            int est_ce_que_ON_A_deja_demande_avis_au_mobinaute)
    {
        Log.d(TAG, "Go to Carnet Medical - visualisation d'un acte");
        Intent intent = new Intent(MonCompagnonApplication.getContext(), ActeVisualisationActivity.class);
        intent.putExtra("acte", acte);
        intent.putExtra("back", position);
        intent.putExtra("position",position);
        intent.putExtra("formulaire_acte_d_ou_on_vient", isFromFormulaireActeDouOnVient);
        intent.putExtra("isFromCause", isFromCause);
        intent.putExtra("id_cause", idCause);
        intent.putExtra("modifier_acte", modifierActe);
        intent.putExtra("est ce que on a deja demandé son avis au mobinaute", est_ce_que_ON_A_deja_demande_avis_au_mobinaute);

        intent = onGereLaPileDesActivites(intent, CLASSE_DE_L_ACTIVITÉ_D_OU_ON_VIENT);
        startActivityForResult(intent, 569);
    }

    public void goToRendezVousTemporaireFromActeCreation(String CLASSE_DE_L_ACTIVITÉ_D_OU_ON_VIENT,
                                                         Acte acteTemporaire, Rendezvous rdvTemporaire,
                                                         boolean isFromRdvCreation,
                                                         boolean isFromRdvVisualisation,
                                                         boolean isFromRdvModification,
                                                         boolean isFromVeterinary,
                                                         boolean isFromVeterinaryRecherche,
                                                         boolean isFromProfilAnimalAccueilFragment,
                                                         boolean newRendezVous,
                                                         boolean goToRdvCreation,
                                                         boolean retourRdvTemporaire,
                                                         List<Acte> listeActesTemporaires,
                                                         int positionSpinner)
    {
        Log.d(TAG, "Go to Carnet Medical - visualisation d'un acte");
        Intent intent = new Intent(MonCompagnonApplication.getContext(), RendezvousActivity.class);
        intent.putExtra("isFromRDVCreation", isFromRdvCreation);
        intent.putExtra("isFromRDVVisualisation", isFromRdvVisualisation);
        intent.putExtra("isFromRDVModification", isFromRdvModification);
        // This key holds accented characters and spaces, so the receiving activity must use
        // exactly this string.
        intent.putExtra("acte séléctionné à partie d'un rdv", acteTemporaire);
        intent.putExtra("isFromVeterinary", isFromVeterinary);
        intent.putExtra("isFromProfilAnimalAccueilFragment", isFromProfilAnimalAccueilFragment);
        // The appointment goes under a different key depending on the flags: creation wins if both
        // are true, and if neither is true it is not sent at all.
        if (isFromRdvCreation) {
            intent.putExtra("rdvTemporaire", rdvTemporaire);
        }
        else if (isFromRdvModification) {
            intent.putExtra("rdvDejaCree", rdvTemporaire);
        }
        // Leading space is part of the key and must match on the reading side. The cast only
        // succeeds if the list implementation is Serializable, such as ArrayList; a null list
        // passes the cast.
        intent.putExtra(" liste actes temporaires", (Serializable) listeActesTemporaires);
        intent.putExtra("new rendez-vous", newRendezVous);
        // Leading space is part of the key and must match on the reading side.
        intent.putExtra(" goToRDVCreation", goToRdvCreation);
        intent.putExtra("retour au rendez-vous temporaire après création d'un acte temporaire", retourRdvTemporaire);
        intent.putExtra("isFromVeterinaryRecherche", isFromVeterinaryRecherche);
        intent.putExtra("position dans le spinner pour les animaux dans rdv", positionSpinner);
        intent = onGereLaPileDesActivites(intent, CLASSE_DE_L_ACTIVITÉ_D_OU_ON_VIENT);
        startActivity(intent);
    }
}
