package lorrebex.com.compagnon.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.provider.CalendarContract;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.DialogFragment;
import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.batch.android.Batch;
import com.batch.android.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.lang.annotation.Annotation;
import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import org.joda.time.DateTime;
import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;
import org.joda.time.Minutes;
import org.joda.time.Months;
import org.joda.time.Years;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Converter;
import retrofit2.Response;
import uk.co.senab.photoview.PhotoViewAttacher;

import lorrebex.com.compagnon.MonCompagnonApplication;
import lorrebex.com.compagnon.R;
import lorrebex.com.compagnon.beans.application.ErreurServiceBean;
import lorrebex.com.compagnon.beans.application.ErreurServiceWithFileBean;
import lorrebex.com.compagnon.beans.application.Evenement;
import lorrebex.com.compagnon.beans.application.FieldErrors;
import lorrebex.com.compagnon.beans.application.Results;
import lorrebex.com.compagnon.beans.application.RowCarnetMedicalItem;
import lorrebex.com.compagnon.beans.database.Acte;
import lorrebex.com.compagnon.beans.database.Animal;
import lorrebex.com.compagnon.beans.database.Assure;
import lorrebex.com.compagnon.beans.database.Cause;
import lorrebex.com.compagnon.beans.database.Document;
import lorrebex.com.compagnon.beans.database.Memo;
import lorrebex.com.compagnon.beans.database.Partage;
import lorrebex.com.compagnon.beans.database.Poids;
import lorrebex.com.compagnon.beans.database.Rendezvous;
import lorrebex.com.compagnon.beans.database.Typeacte;
import lorrebex.com.compagnon.beans.database.Typealerte;
import lorrebex.com.compagnon.beans.database.Typecause;
import lorrebex.com.compagnon.beans.database.Typeperiodicite;
import lorrebex.com.compagnon.beans.database.Utilisateur;
import lorrebex.com.compagnon.beans.database.Veterinaire;
import lorrebex.com.compagnon.beans.news.ResponseFiltre;
import lorrebex.com.compagnon.beans.serveur.envois.AjouterPartageBean;
import lorrebex.com.compagnon.beans.serveur.envois.AssuranceLoginServeur;
import lorrebex.com.compagnon.beans.serveur.envois.CauseServeurBean;
import lorrebex.com.compagnon.beans.serveur.envois.DemandeAssuranceServeur;
import lorrebex.com.compagnon.beans.serveur.envois.EditPasswordBean;
import lorrebex.com.compagnon.beans.serveur.envois.EmailServeurBean;
import lorrebex.com.compagnon.beans.serveur.envois.FormulaireSanteReponseBean;
import lorrebex.com.compagnon.beans.serveur.envois.FormulaireSanteValidationBean;
import lorrebex.com.compagnon.beans.serveur.envois.LoginServeurBean;
import lorrebex.com.compagnon.beans.serveur.envois.PoidsServeurBean;
import lorrebex.com.compagnon.beans.serveur.envois.SaveDossierEnvoiBean;
import lorrebex.com.compagnon.beans.serveur.envois.SouscriptionAnimauxBean;
import lorrebex.com.compagnon.beans.serveur.envois.UtilisateurAssureServeurBean;
import lorrebex.com.compagnon.beans.serveur.retours.ActeResponseBean;
import lorrebex.com.compagnon.beans.serveur.retours.AnimalEligibleBean;
import lorrebex.com.compagnon.beans.serveur.retours.DocumentResponseBean;
import lorrebex.com.compagnon.beans.serveur.retours.ListAnimauxResponseBean;
import lorrebex.com.compagnon.beans.serveur.retours.ListeAnimauxEligibleBean;
import lorrebex.com.compagnon.beans.serveur.retours.PartageBean;
import lorrebex.com.compagnon.beans.serveur.retours.RaceChienResponseBean;
import lorrebex.com.compagnon.beans.serveur.retours.RetourGoogleMapsBean;
import lorrebex.com.compagnon.beans.serveur.retours.RetourGoogleMapsDetailsBean;
import lorrebex.com.compagnon.beans.serveur.retours.SouscriptionGetTarifsBean;
import lorrebex.com.compagnon.beans.serveur.retours.SouscriptionQuestionBean;
import lorrebex.com.compagnon.beans.serveur.retours.TokenFireBaseResponseBean;
import lorrebex.com.compagnon.beans.serveur.retours.TokenServeurResponse;
import lorrebex.com.compagnon.beans.serveur.retours.UtilisateurResponseBean;
import lorrebex.com.compagnon.beans.serveur.retours.VeterinaireChangeFavorisIntoReferentResponseBean;
import lorrebex.com.compagnon.beans.serveur.retours.VeterinaireFavLightBean;
import lorrebex.com.compagnon.ui.animal.assurance.activities.AssuranceAnimalActivity;
import lorrebex.com.compagnon.ui.animal.assurance.activities.AssuranceFicheProduit;
import lorrebex.com.compagnon.ui.animal.assurance.activities.ContactOverlayActivity;
import lorrebex.com.compagnon.ui.animal.assurance.activities.DemandeDeRemboursementStepOneActivity;
import lorrebex.com.compagnon.ui.animal.assurance.activities.DemandeDeRemboursementStepThreeActivity;
import lorrebex.com.compagnon.ui.animal.assurance.activities.DemandeDeRemboursementStepTwoActivity;
import lorrebex.com.compagnon.ui.animal.assurance.activities.DemandeDeRemboursementSuccessActivity;
import lorrebex.com.compagnon.ui.animal.assurance.activities.EspaceAssureActivity;
import lorrebex.com.compagnon.ui.animal.assurance.activities.FormulesActivity;
import lorrebex.com.compagnon.ui.animal.assurance.activities.souscription.SouscriptionFormulaireSanteActivity;
import lorrebex.com.compagnon.ui.animal.assurance.activities.souscription.SouscriptionStepFourActivity;
import lorrebex.com.compagnon.ui.animal.assurance.activities.souscription.SouscriptionStepOneActivity;
import lorrebex.com.compagnon.ui.animal.assurance.activities.souscription.SouscriptionStepThreeActivity;
import lorrebex.com.compagnon.ui.animal.assurance.activities.souscription.SouscriptionStepTwoActivity;
import lorrebex.com.compagnon.ui.animal.news.NewsActivity;
import lorrebex.com.compagnon.ui.animal.news.NewsArticleDetailActivity;
import lorrebex.com.compagnon.ui.animal.profil.ProfilAnimalActivity;
import lorrebex.com.compagnon.ui.animal.profil.activities.ActeVisualisationActivity;
import lorrebex.com.compagnon.ui.animal.profil.activities.AjouterAnimalActivity;
import lorrebex.com.compagnon.ui.animal.profil.activities.AssuranceActivity;
import lorrebex.com.compagnon.ui.animal.profil.activities.CauseVisualisationActivity;
import lorrebex.com.compagnon.ui.animal.profil.activities.CentrePartageActivity;
import lorrebex.com.compagnon.ui.animal.profil.activities.CouleurActivity;
import lorrebex.com.compagnon.ui.animal.profil.activities.DocumentsActeActivity;
import lorrebex.com.compagnon.ui.animal.profil.activities.DocumentsActivity;
import lorrebex.com.compagnon.ui.animal.profil.activities.GenreActivity;
import lorrebex.com.compagnon.ui.animal.profil.activities.MemoActivity;
import lorrebex.com.compagnon.ui.animal.profil.activities.ModifierNomPhotoActivity;
import lorrebex.com.compagnon.ui.animal.profil.activities.NaissanceActivity;
import lorrebex.com.compagnon.ui.animal.profil.activities.PasseportActivity;
import lorrebex.com.compagnon.ui.animal.profil.activities.PoidsVisualisationActivity;
import lorrebex.com.compagnon.ui.animal.profil.activities.PositionPuceElecActivity;
import lorrebex.com.compagnon.ui.animal.profil.activities.PuceElectroniqueActivity;
import lorrebex.com.compagnon.ui.animal.profil.activities.RendezvousActivity;
import lorrebex.com.compagnon.ui.animal.profil.activities.SignesDistinctifsActivity;
import lorrebex.com.compagnon.ui.animal.profil.activities.SterilisationActivity;
import lorrebex.com.compagnon.ui.animal.synchronisation.activities.MatchingAnimalActivity;
import lorrebex.com.compagnon.ui.animal.synchronisation.activities.SynchroAnimalActivity;
import lorrebex.com.compagnon.ui.animal.urgence.UrgenceAnimalActivity;
import lorrebex.com.compagnon.ui.animal.veterinaire.VeterinaireAnimalActivity;
import lorrebex.com.compagnon.ui.animal.veterinaire.VeterinaireRechercheActivity;
import lorrebex.com.compagnon.ui.launch.didacticiel.DidacticielActivity;
import lorrebex.com.compagnon.ui.launch.login.LoginActivity;
import lorrebex.com.compagnon.ui.launch.login.ValidationMotDePasseOublieActivity;
import lorrebex.com.compagnon.ui.utilisateur.AProposActivity;
import lorrebex.com.compagnon.ui.utilisateur.ConditionsGeneralesActivity;
import lorrebex.com.compagnon.ui.utilisateur.EditerMotDePasseActivity;
import lorrebex.com.compagnon.ui.utilisateur.PolitiqueConfidentialiteActivity;
import lorrebex.com.compagnon.ui.utilisateur.ReglagesActivity;
import lorrebex.com.compagnon.ui.utilisateur.inscription.ConseilAmiActivity;
import lorrebex.com.compagnon.ui.utilisateur.inscription.ValidationConseilAmiActivity;
import lorrebex.com.compagnon.ui.utilisateur.inscription.ValidationInscriptionAssureEtNonAssure;
import lorrebex.com.compagnon.ui.utilisateur.inscription.assure.AssureFormulaireInscriptionActivity;
import lorrebex.com.compagnon.ui.utilisateur.inscription.assure.CodeActivationActivity;
import lorrebex.com.compagnon.utils.analytics.FirebaseHelper;
import lorrebex.com.compagnon.utils.helpers.DateHelper;
import lorrebex.com.compagnon.utils.helpers.TextHelper;
import lorrebex.com.compagnon.utils.management.Permissions;
import lorrebex.com.compagnon.utils.notifications.AlarmReceiver;

/**
 * Classe parent des Activity de l'application, permet de partager du code entre elles.
 */
public class MonCompagnonActivity extends AppCompatActivity implements Application.ActivityLifecycleCallbacks{

    /** Variables statiques */
    private static final String TAG = " /// MON COMPAGNON /// MonCompagnonActivity";
    private static WeakReference<MonCompagnonActivity> wrActivity;
    /**
     * Static context used for error popups. While it is null, errors are logged but no popup is
     * shown.
     */
    private static Context mContext;
    static SharedPreferences preferences;
    private static int resumed, paused, started, stopped;
    private static boolean wasInBackground;

    /** Variables */
    private Activity currentActivity;
    private Uri fileUri;
    /**
     * Shared buffer for all three place-detail flows. Each new search clears it and detail
     * responses append to it. Listeners receive this same object, not a copy, so a list kept by a
     * screen is emptied and refilled by the next search.
     */
    private List<Veterinaire> listeVeterinaireAProximite = new ArrayList<>();

    // Permet d'afficher la bonne popup si l'échec de la connexion est du à une mauvaise authentification
    private boolean fromConnexion = false;

    /**********************************************************   LIFE CYCLE ************************************************************/

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Static so a later instance can reach the latest one; weak so a destroyed activity is not
        // kept in memory. Every onCreate overwrites it.
        wrActivity = new WeakReference<>(MonCompagnonActivity.this);

        // Must run before getIdUtilisateurEnCours, which reads the static preferences that this
        // call sets.
        initialisationApplication();

        // BATCH : lancement
        Batch.onStart(this);
        // With no stored user id the lookup gets an empty string. A null result leaves the Batch
        // identifier unchanged.
        Utilisateur utilisateur = MonCompagnonApplication.getPersistenceManager().getUtilisateurById(getIdUtilisateurEnCours());
        if (utilisateur != null){
            Batch.User.editor()
                    // Identify the user in your back-end Note: internal usage only
                    .setIdentifier(utilisateur.getEmail())
                    .save();
        }
        // BATCH : interdire notification
        Batch.Messaging.setDoNotDisturbEnabled(true);
    }

    private void initialisationApplication(){
        mContext = getApplicationContext();
        preferences = getSharedPreferences("Mon Compagnon", MODE_PRIVATE);

        if (!Permissions.hasPermissionForNotification(this)){
            Permissions.grantedNotificationPermission(this);
        }

        MonCompagnonApplication.initializeServeurRequests();
        MonCompagnonApplication.initializeNewsRequests();
        MonCompagnonApplication.initializeGoogleMapsRequests();
    }

    @Override
    protected void onDestroy() {
        getPreferences().edit().putInt(String.valueOf(1), 1).apply();
        // BATCH
        Batch.User.editor()
                .setIdentifier(null) // Remove the user identifier from your back-end.
                .save();
        Batch.onDestroy(this);
        super.onDestroy();
    }

    @Override
    public void onActivityStarted(Activity activity) {
        started++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        resumed++;
        if(getPreferences().getBoolean("l'application était en background ou killed, on l'ouvre", false)){
            // The flag is cleared before the token is sent, so the token goes out once per return
            // to foreground, not on every resume.
            getPreferences().edit().putBoolean("l'application était en background ou killed, on l'ouvre", false).apply();
            wasInBackground = true;
            // The token is only sent when a user token is stored. A missing Firebase token is sent
            // as an empty string.
            if (getPreferences().getString("application_token_utilisateur", null) != null){
                envoyerTokenFireBase(new TokenFireBaseResponseBean( getPreferences().getString("tokenFireBase", ""), "ANDROID"));
            }
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        paused++;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        stopped++;
        if (isInBackground()){
            // This flag is read and cleared by the next onActivityResumed, which then treats that
            // resume as a return from background.
            getPreferences().edit().putBoolean("l'application était en background ou killed, on l'ouvre", true).apply();
            if(isStillConnectedToAssuranceInApp()){
                // The time saved here starts the five minute window checked in
                // isStillConnectedToAssuranceWithDate. It is only written while the assurance
                // session flag is on.
                getPreferences().edit().putString("date et heure de connexion à assurance", getTodayDate()).apply();
            }
        }
    }

    public static boolean isInBackground() {
        // Each counter only grows, so the app counts as in background when every resume has been
        // matched by a pause and every start by a stop. Example: started 3, stopped 3, resumed 3,
        // paused 3 gives true; one more start makes it false.
        return resumed <= paused && started <= stopped;
    }

    public static boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) MonCompagnonApplication.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    protected void connexionAutomatique(final HashMap<String, String> deeplinks){
        initialisationApplication();
        String tokenUtilisateur = preferences.getString("application_token_utilisateur", "");
        preferences.edit().remove("position tab bar").apply();

        // A blank or missing token goes to login. With a token, the profile is fetched when
        // online; offline, it goes straight to the animal profile.
        if (checkString(tokenUtilisateur)){
            if(isNetworkAvailable()){
                recuperationProfilUtilisateur(false, false, false, deeplinks);
            }else{
                goToProfilAnimal("supprimer_toute_la_pile", 0, false, deeplinks);
            }
        }else{ goToLogin("supprimer_toute_la_pile"); }
    }

    protected void deconnexion(){
        Log.d(TAG, "L'utilisateur se déconnecte");
        preferences.edit().clear().apply();
        // clear() also removed application_first_launch, so it is written back as false. Without
        // this, isFirstTimeOnApp would report a first launch after every logout.
        preferences.edit().putBoolean("application_first_launch", false).apply();
        MonCompagnonApplication.getPersistenceManager().clearAllData();
        goToLogin("supprimer_toute_la_pile");
        // BATCH
        Batch.User.editor()
                .setIdentifier(null) // Remove the user identifier from your back-end.
                .save();
    }

/********************************************************** INTERDICTION ROTATION ETC * *************************************************************/

    /**
     * Blocking progress dialog. It cannot be dismissed with the back button or by tapping outside,
     * so it stays until code hides it.
     */
    public static class ProgressDialogFragment extends DialogFragment {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            ProgressDialog dialog = new ProgressDialog(getActivity());
            dialog.setMessage(getString(R.string.generic_popup_loadingMessage));
            // Neither back nor an outside touch closes it; only hideLoadingDialog removes it.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setIndeterminate(true);
            return dialog;
        }
    }

    private ProgressDialogFragment mProgressDialogFragment;

    /**
     * This method is used to display an Indeterminate ProgressDialog.
     * Prevent any crashes for state loss using: allowStateLoss. An ideal approach: progressDialog shown in a
     * DialogFragment and dismiss in Activity.onSaveInstanceState().
     */

    // GESTION DU PAUSE D'ECRAN EN COURS

    protected void displayLoadingDialog() {
        // Skips when a dialog is already attached, so repeated calls don't stack spinners.
        if (mProgressDialogFragment == null || !mProgressDialogFragment.isAdded()) {
            mProgressDialogFragment = new ProgressDialogFragment();
            try {
                mProgressDialogFragment.show(getSupportFragmentManager().beginTransaction(), TAG);
            } catch (IllegalStateException e) {
                mProgressDialogFragment.show(wrActivity.get().getSupportFragmentManager().beginTransaction(), TAG);
                Log.e(TAG, e.getMessage());
            }
        }
    }

    protected void hideLoadingDialog() {
        if (mProgressDialogFragment != null && mProgressDialogFragment.isAdded()) {
            // Allowing state loss avoids an exception when hiding after onSaveInstanceState. The
            // field is reset so the next display builds a new fragment.
            mProgressDialogFragment.dismissAllowingStateLoss();
            mProgressDialogFragment = null;
        }
    }

    protected Intent onGereLaPileDesActivites(Intent intent, String choix) {
        Log.d(TAG, "On gère la pile des activités: choix ==> " + choix);
        // G È R E   L A   P I L E   D E S   A C T I V I T É S
        switch (choix) {
            case "supprimer_toute_la_pile":
                // CLEAR_TASK only takes effect together with NEW_TASK. In every branch, setFlags
                // replaces any flags already on the intent.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                break;
            case "supprimer_derniere_activity":
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_HISTORY);
                break;
            case "supprimer_top_activity":
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_HISTORY);
                break;
            case "conserver_derniere_activity":
            // Unknown values fall here and leave the intent's flags untouched.
            default:
                //rien car na rien de spécial
                break;
        }
        return intent;
    }

    protected void hideStatusBar(View decorView){
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);
    }

    /********************************************************** PERSISTANCE DES DONNEES SUR LE TELEPHONE DE L'UTILISATEUR ************************************************************/

    public static SharedPreferences getPreferences(){
        // Static and null until some instance has run initialisationApplication. This overload
        // takes no mode argument, so it does not replace Activity.getPreferences(int).
        return preferences;
    }

    protected boolean isFirstTimeOnApp(){
        boolean premiere_fois = true;
        // Reading the flag also consumes it: only the first call returns true and every later call
        // returns false, until the preferences are cleared.
        if(preferences.getBoolean("application_first_launch", true)){
            premiere_fois = true;
            preferences.edit().putBoolean("application_first_launch", false).apply();
        }else {
            premiere_fois = false;
        }
        Log.d(TAG, "Est-ce la première utilisation de l'application ? ==> " + premiere_fois);
        return premiere_fois;
    }

    protected boolean isStillConnectedToAssuranceInApp(){
        boolean stillConnected = getPreferences().getBoolean("connecté à assurance", false) ? true : false;
        return stillConnected;
    }

    protected boolean isStillConnectedToAssuranceWithDate(){
        boolean stillConnected = false;
        if(getPreferences().getBoolean("connecté à assurance", false)){
            String heureConnexionAvantFermeture = getPreferences().getString("date et heure de connexion à assurance", "");
            String currentHeureConnexion = getTodayDate();

            if(checkString(heureConnexionAvantFermeture)){
                LocalDateTime dateTimeDebut = null;
                LocalDateTime dateTimeFin = null;

                try{
                    dateTimeDebut = new LocalDateTime(DateHelper.getSdfDateTimeSec().parse(heureConnexionAvantFermeture));
                    dateTimeFin = new LocalDateTime(DateHelper.getSdfDateTimeSec().parse(currentHeureConnexion));
                }catch (ParseException e){ Log.d(TAG, e.getMessage()); }

                // If either string fails to parse, this check fails and the session counts as
                // ended.
                if (dateTimeDebut != null && dateTimeFin != null){
                    Minutes minutes = Minutes.minutesBetween(dateTimeDebut,dateTimeFin);
                    int currentMin = minutes.getMinutes();
                    // The session survives only if fewer than five whole minutes passed since
                    // going to background. Example: saved 10:00:00 and now 10:04:59 gives 4 and
                    // true; 10:05:00 gives 5 and false. A negative value, from a clock set back,
                    // also gives false.
                    if(currentMin >= 0 && currentMin < 5){ stillConnected = true; }
                }
            }
        }
        return stillConnected;
    }

    protected void onEnregistreLaConnexionAssurance() {
        getPreferences().edit().putBoolean("connecté à assurance", true).apply();
    }
    protected void onEnregistreLaDeconnexionAssurance() {
        getPreferences().edit().putBoolean("connecté à assurance", false).apply();
    }

    protected boolean isGeneralLocalisationOn(){
        boolean gps_enabled = false;
        boolean network_enabled = false;
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (locationManager != null) {
            // exceptions will be thrown if provider is not permitted.
            try{gps_enabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);}catch(Exception ex){Log.d(TAG, ex.toString());}
            try{network_enabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);}catch(Exception ex){Log.d(TAG, ex.toString());}
        }
        // True if either provider is on. A provider whose check throws counts as off.
        return gps_enabled || network_enabled;
    }

    protected void showAllImages(final ImageView image, final int imageArray[], final int currentIndex, final int time){
        image.setImageResource(imageArray[currentIndex]);
        final int finalCurrentIndex = (currentIndex + 1);

        new Handler().postDelayed(new Runnable(){
            @Override
            public void run() {
                // Shows each image once, time milliseconds apart, and stops on the last one
                // without looping. currentIndex must be inside the array. The Handler uses the
                // calling thread's Looper, so call this from the UI thread.
                if(finalCurrentIndex < imageArray.length){
                    showAllImages(image, imageArray, finalCurrentIndex, time);
                }
            }
        }, time);

    }

    /***************************************************************************/
    /////////////////////////// VÉRIFICATIONS SPÉCIFIQUES ////////////////////////
    /***************************************************************************/

    public boolean checkNoNumberInString(String text) {
        // True when the text holds no digit 0-9. An empty string passes.
        return !Pattern.compile("([0-9])").matcher(text).find();
    }

    public boolean isDateNaissanceGood(int day,int month,int year){
        // Date.getYear() counts from 1900 and getMonth() from 0, so month must be zero based, with
        // January as 0. Today or any earlier date is accepted; a future date is not.
        int currentYear = (Calendar.getInstance().getTime().getYear()+1900);
        int currentMonth = (Calendar.getInstance().getTime().getMonth());
        int currentDay = (Calendar.getInstance().getTime().getDate());
        if(year < currentYear){ return true; }
        else if(year == currentYear && month < currentMonth){ return true; }
        else if (year == currentYear && month == currentMonth && day <= currentDay){ return true; }
        else { return false; }
    }

    public boolean checkString(String string) {

        boolean isPersonnalisationOk = false;
        // Only the space character is stripped, so null, "" and "   " fail while "\t" passes.
        if (string != null && !"".equals(string.replace(" ",""))) {
            isPersonnalisationOk = true;
        }

        return isPersonnalisationOk;
    }

    public boolean checkEmail(String email) {
        return (!TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches());
    }

    public boolean checkPassword(String passString) {
        boolean isPasswordCorrect = false;

        // checkString runs first, so a null password never reaches length(). The digit rule needs
        // at least one 0-9 anywhere.
        if (checkString(passString) && passString.length() >= 8 && passString.matches(".*\\d.*")) {
            // contains a number

            boolean lower = passString.equals(passString.toLowerCase());
            boolean upper = !passString.equals(passString.toUpperCase());

            // lower is true when the text has no uppercase letter, and upper is true when it has a
            // lowercase one, so this requires at least one of each. Example: "Abcdefg1" passes;
            // "abcdefg1" and "ABCDEFG1" fail.
            if (!lower && upper) {
                // contains an upper case and a lower case letter
                isPasswordCorrect = true;
            }
        }

        return isPasswordCorrect;
    }

    protected int fromStringToInt(String number){
        // -1 is also returned for null and for any text that is not a whole int, so it cannot be
        // told apart from an input of "-1".
        try{ return Integer.parseInt(number); }
        catch (NumberFormatException nfe){ return -1; }
    }

    public String stringIsDoubleWithTwoDecimals(Double doubleToString) {
        // Always gives two decimals, rounded half-even, with the default locale's separator.
        // Example: 3.14159 gives "3.14" and 2.0 gives "2.00"; under a French locale the first
        // becomes "3,14".
        DecimalFormat df = new DecimalFormat("0.00");
        return df.format(doubleToString);
    }

    /***************************************************************************/
    ///////////////////////////////////// E-MAILS ////////////////////////////////
    /***************************************************************************/

    protected String construireHtmlAvecFichierCss(String htmlEmail){
        String htmlText = "<HTML><HEAD><LINK href=\"dev.css\" type=\"text/css\" rel=\"stylesheet\"/></HEAD><body>"+htmlEmail+"</body></HTML>";

        return htmlText;
    }

    protected void sendNativeEmail(String destinataire, String objet, String texte){
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        // The intent does not have a URI, so declare the "text/plain" MIME type
        emailIntent.setType("text/plain");
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{ destinataire});
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, objet);
        emailIntent.putExtra(Intent.EXTRA_TEXT, texte);
        startActivity(emailIntent);
    }

    protected void sendNativeEmailWithHtml(String destinataire, String objet, String texte) {
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        // The intent does not have a URI, so declare the "text/plain" MIME type
        emailIntent.setType("text/plain");
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{ destinataire });
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, objet);
        emailIntent.putExtra(Intent.EXTRA_TEXT, texte);
        // Unlike sendNativeEmail, a chooser is shown so the user picks the mail app each time.
        startActivity(Intent.createChooser(emailIntent, "Email:"));
    }

    /***************************************************************************/
    ///////////////////////////////// CALL CENTER ////////////////////////////////
    /***************************************************************************/

    public void appeler(String numero){
        // ACTION_DIAL only opens the dialer with the number filled in, so no call permission is
        // needed.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+numero));
        startActivity(intent);
    }

    /***************************************************************************/
    ///////////////////////////////// GPS ////////////////////////////////
    /***************************************************************************/

    public void itineraireGoogleMaps(String adresse, String ville, String codePostal, String pays){

        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse(String.format(getString(R.string.veterinaire_url_google_maps), adresse, ville, codePostal, pays)));

        startActivity(intent);

    }

    /***************************************************************************/
    ///////////////////////////////// BLOB ////////////////////////////////
    /***************************************************************************/

    protected byte[] convertImageToByte(Context context, Uri uri) {
        // Stays null when the context, resolver or uri is missing or any step throws. The context
        // argument is only used for the error dialog.
        byte[] imageAvecCompression = null;

        try{
            if (getBaseContext() != null && getBaseContext().getContentResolver() != null && uri != null){
                ContentResolver cr = getBaseContext().getContentResolver();
                InputStream inputStream = new InputStream() {
                    @Override
                    public int read() throws IOException {
                        return 0;
                    }
                };
                try{
                     inputStream = cr.openInputStream(uri);
                }catch (Exception e){ Log.d(TAG, e.getMessage()); }

                // On convertit le flux en bitmap
                Bitmap bitmap= BitmapFactory.decodeStream(inputStream);

                // on compresse !
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                // Quality 100 keeps maximum quality, so size only drops through the resize below.
                // Above 1,000,000 bytes the image is scaled to 1024 px on its long side and
                // encoded once more; that result is not checked again.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);

                imageAvecCompression = stream.toByteArray();

                // on vérifie la taille de l'image compressée
                if (imageAvecCompression.length > 1000000) {
                    Bitmap bmp = getResizedBitmap(bitmap, 1024);
                    ByteArrayOutputStream streamWin = new ByteArrayOutputStream();
                    bmp.compress(Bitmap.CompressFormat.JPEG, 100, streamWin);
                    imageAvecCompression = streamWin.toByteArray();
                }

            }else {
                openDialog(context, "Erreur", "Une erreur est survenue lors du traitement de l'image.");
            }
        }catch (Exception e) {
            Log.d(TAG, e.getMessage());
        }

        return imageAvecCompression;
    }

    protected byte[] convertImageToByteUnder4MO(Uri uri) {
        byte[] imageAvecCompression = null;

        try{
            ContentResolver cr = getBaseContext().getContentResolver();
            imageAvecCompression = getBytes(cr.openInputStream(uri));
            // Files up to 4,000,000 bytes are returned as read, in their own format. Larger ones
            // are resized to 1024 px on the long side and re-encoded as JPEG.
            if (imageAvecCompression.length > 4000000) {
                // The first stream was read to its end by getBytes, so the uri is opened again to
                // decode the image.
                Bitmap bmp = getResizedBitmap(BitmapFactory.decodeStream(cr.openInputStream(uri)), 1024);
                ByteArrayOutputStream streamWin = new ByteArrayOutputStream();
                bmp.compress(Bitmap.CompressFormat.JPEG, 100, streamWin);
                imageAvecCompression = streamWin.toByteArray();
            }
        }catch (IOException ioe) {
            Log.d(TAG, ioe.getMessage());
        }
        return imageAvecCompression;
    }

    public byte[] getBytes(InputStream inputStream) throws IOException {
        if(!(inputStream instanceof ByteArrayInputStream)) {
            ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();

            int bufferSize = 1024;
            byte[] buffer = new byte[bufferSize];

            int len = 0;
            while ((len = inputStream.read(buffer, 0, buffer.length)) != -1) {
                byteBuffer.write(buffer, 0, len);
            }
            return byteBuffer.toByteArray();
        } else {
            // For a ByteArrayInputStream, available() is the exact count of remaining bytes, so
            // one read takes them all. Other streams are read in 1024-byte chunks until -1.
            int size = inputStream.available();
            byte[] buffer = new byte[size];
            inputStream.read(buffer, 0, size);
            return buffer;
        }
    }

    public Bitmap getResizedBitmap(Bitmap image, int maxSize) {
        int width = image.getWidth();
        int height = image.getHeight();

        // The longer side becomes maxSize and the other keeps the ratio, truncated. Example with
        // 1024: 4000x3000 gives 1024x768, 3000x4000 gives 768x1024, and a square gives 1024x1024.
        // Smaller images are enlarged the same way.
        float bitmapRatio = (float) width / (float) height;

        if (bitmapRatio > 1) {
            width = maxSize;
            height = (int) (width / bitmapRatio);
        } else {
            height = maxSize;
            width = (int) (height * bitmapRatio);
        }
        return Bitmap.createScaledBitmap(image, width, height, true);
    }

    /***************************************************************************/
    ////////////////////////////////// LISTES DE DATA ////////////////////////////////
    /***************************************************************************/

    public String getIdAnimalEnCours(){ return getPreferences().getString("application_animal_choice", ""); }
    /**
     * Values already stored under this key are only found while it keeps this exact spelling. With
     * no user stored, it returns "".
     */
    public String getIdUtilisateurEnCours(){ return getPreferences().getString("idUtilidateur", ""); }

    public List<RowCarnetMedicalItem> transformListActe(List<Acte> acteAConvertir){
        List<RowCarnetMedicalItem> listItems = new ArrayList<>();
        for (int i = 0 ; i < acteAConvertir.size() ; i++){
            listItems.add(new RowCarnetMedicalItem(acteAConvertir.get(i)));
        }
        return listItems;
    }

    /***************************************************************************/
    //////////////////////////// DATE FORMAT & CONVRSIONS ///////////////////////
    /***************************************************************************/

    public int trouverAge(Date birthDay){

        int age = 0;
        LocalDate dob = convertToLocalDate(birthDay);
        if(dob != null) {
            LocalDate today = new LocalDate();                    //Today's date
            // Counts completed years only, and a null date gives 0. Example: born 3 years and 11
            // months ago gives 3.
            Years period = Years.yearsBetween(dob, today);
            age = period.getYears();
        }

        return age;
    }

    public LocalDate convertToLocalDate(Date dateToConvert) {
        if(dateToConvert == null)
            return null;
        else{
            return new org.joda.time.LocalDate(dateToConvert);
        }
    }

    protected String getTodayDate(){
        Calendar calendar = Calendar.getInstance();
        // The pattern has two spaces between date and time. Strings stored with it are parsed back
        // with DateHelper.getSdfDateTimeSec(), so changing one without the other makes every parse
        // fail and ends the assurance session.
        String date = new SimpleDateFormat("dd/MM/yyyy  HH:mm:ss").format(calendar.getTime());
        return date;
    }

    protected static Calendar fromDateToCalendar(Date date){
        Calendar load_date = Calendar.getInstance();
        load_date.setTime(date);
        return load_date;
    }

    private void mettreAjourLesNombresDePartages(List<Partage> listePartagesAJour) {
        int nombrePartagesEnAttente = 0;

        for (int i = 0 ; i < listePartagesAJour.size() ; i++){
            // Counts only pending shares addressed to the current user, while the total stores
            // every share in the list.
            if(listePartagesAJour.get(i).getStatut().equals("en_attente") && listePartagesAJour.get(i).getIdBeneficiaire().equals(getIdUtilisateurEnCours())){
                nombrePartagesEnAttente++;
            }
        }
        getPreferences().edit().putInt("nombre de partage", listePartagesAJour.size()).apply();
        getPreferences().edit().putInt("nombre de nouveaux partages", nombrePartagesEnAttente).apply();
    }

    /**
     * Ids 1 to 7 map to a label; any other id gives an empty string.
     */
    public String getTypeWithIdTypeCause(int idTypeCause){
        String type = "";
        switch(idTypeCause){
            case 1:
                type = getResources().getString(R.string.carnet_medical_parasitaire);
                break;
            case 2:
                type = getResources().getString(R.string.carnet_medical_infectieuse);
                break;
            case 3:
                type = getResources().getString(R.string.carnet_medical_generale);
                break;
            case 4:
                type = getResources().getString(R.string.carnet_medical_accident);
                break;
            case 5:
                type = getResources().getString(R.string.carnet_medical_alimentaire);
                break;
            case 6:
                type = getResources().getString(R.string.carnet_medical_cutanee);
                break;
            case 7:
                type = getResources().getString(R.string.carnet_medical_autre_type);
                break;
        }
        return type;
    }

    private void goToValidationOuProfilOuAssurance(boolean isFromCreationCompte, boolean isFromAssurance, HashMap<String, String> deeplinks){
        hideLoadingDialog();
        // on resynchronise le calendrier si les permissions sont accordées
        if (isCalendarPermissionRead() && isCalendarPermissionWrite()){
            deleteCalendar(getCurrentFocus());
            addCalendar();
            addListRdv();
        }

        // A deeplink map, or both flags set, skips the validation and assurance screens. When the
        // app has just come back from background, the current screen is kept and the flag is
        // consumed; otherwise the stack is replaced by the animal profile.
        if (isFromCreationCompte && !isFromAssurance && deeplinks == null){
            goToValidationInscription("conserver_derniere_activity");
        }else if (isFromAssurance && !isFromCreationCompte && deeplinks == null){
            goToEspaceAssure("conserver_derniere_activity");
        }else if (wasInBackground){
            wasInBackground = false;
        }else{
            goToProfilAnimal("supprimer_toute_la_pile", 0, deeplinks);
        }
    }



    /**
     * Méthode qui permet d'envoyer les attributs à Batch en rapport avec l'utilisateur et l'animal en cours
     *
     */
    public void sendBatchAttributes(){
        Utilisateur utilisateur = MonCompagnonApplication.getPersistenceManager().getUtilisateurById(getIdUtilisateurEnCours());
        List<Animal> listChienVivant = MonCompagnonApplication.getPersistenceManager().getListChienVivantOwnedByDateNaissance();
        List<Animal> listChien=MonCompagnonApplication.getPersistenceManager().getListChienOwnedByDateNaissance();
        List<Animal> listChatVivant = MonCompagnonApplication.getPersistenceManager().getListChatVivantOwnedByDateNaissance();
        List<Animal> listChat=MonCompagnonApplication.getPersistenceManager().getListChatOwnedByDateNaissance();
        List<Animal> listAnimal = MonCompagnonApplication.getPersistenceManager().getListAnimalOwned();
        Veterinaire referent = MonCompagnonApplication.getPersistenceManager().getVeterinaireReferent();
        boolean isReferent = referent != null;

        if(utilisateur!=null){
            Batch.User.editor().setIdentifier(utilisateur.getEmail())
                    .save();
        }
        // Missing strings are sent as "" and missing booleans as false, so each attribute always
        // receives a value of its usual type.
        Batch.User.editor().setAttribute("type_utilisateur",utilisateur.getType()!=null? utilisateur.getType():"")
                .setAttribute("nom_utilisateur",utilisateur.getNom()!=null? utilisateur.getNom():"")
                .setAttribute("prenom_utilisateur",utilisateur.getPrenom()!=null? utilisateur.getPrenom():"")
                .setAttribute("date_de_naissance_utilisateur",utilisateur.getDateDeNaissance())
                .setAttribute("code_postal",utilisateur.getCodePostal()!=null? utilisateur.getCodePostal():"")
                .setAttribute("assure_solly_utilisateur",utilisateur.getAssureSolly()!=null? utilisateur.getAssureSolly():false)
                .setAttribute("referent",isReferent)
                .save();
        if(listAnimal != null && !listAnimal.isEmpty()) {
            Animal animal = null;
            int age;
            Date dateMesure = null;
            boolean status = false;

            // One animal is chosen in this priority order: living dogs, living cats, then any dog,
            // then any cat. The first element of each list is taken. If every list is empty, no
            // animal attributes are sent.
            if(listChienVivant != null && !listChienVivant.isEmpty()){ //Privilégie les chiens vivant
                animal = listChienVivant.get(0);
            }else if(listChatVivant != null && !listChatVivant.isEmpty()){
                animal = listChatVivant.get(0);
            }else if (listChien != null &&  !listChien.isEmpty()){
                animal = listChien.get(0);
            }else if (listChat != null &&  !listChat.isEmpty()){
                animal = listChat.get(0);
            }

            if(animal!=null){
                List<Poids> listPoids = MonCompagnonApplication.getPersistenceManager().getListPoidsByIdAnimalDesc(animal.getId());
                if(listPoids!=null && !listPoids.isEmpty()){
                    // Only the first weight entry is read. dateMesure stays null when the animal
                    // has no weight, and is sent as null.
                    dateMesure = listPoids.get(0).getDateMesure();
                }

                if (animal.getDateDeces() != null) {
                    // Age is in whole years: completed months divided by 12 with integer division,
                    // so 29 months gives 2. For a deceased animal the count stops at the death
                    // date, so the age no longer grows.
                    Months months = Months.monthsBetween(new DateTime(animal.getDateDeNaissance()), new DateTime(animal.getDateDeces()));
                    age = months.getMonths() / 12;
                } else {
                    Months months = Months.monthsBetween(new DateTime(animal.getDateDeNaissance()), DateTime.now());
                    age = months.getMonths() / 12;
                }
                // status is true only for an animal the user owns that has at least one share.
                // Otherwise it stays false.
                if(animal.getOwned()!=null && animal.getOwned()){
                    List<Partage> listPartage = MonCompagnonApplication.getPersistenceManager().getListPartageByIdAnimal(animal.getId());
                    if(listPartage!=null && !listPartage.isEmpty()){
                        status=true;
                    }
                }

                Batch.User.editor().setAttribute("nom_animal",animal.getNom()!=null? animal.getNom():"")
                        .setAttribute("date_de_naissance_animal",animal.getDateDeNaissance())
                        .setAttribute("age",age)
                        .setAttribute("race",animal.getRace()!=null? animal.getRace():"")
                        .setAttribute("date_entree",animal.getDateEntree())
                        .setAttribute("type",animal.getType()!=null? animal.getType():"")
                        .setAttribute("genre",animal.getGenre()!=null? animal.getGenre():"")
                        .setAttribute("sterilise",animal.getSterilisation()!=null? animal.getSterilisation():false)
                        .setAttribute("assure_solly_animal",animal.getAssureSolly()!=null? animal.getAssureSolly():false)
                        .setAttribute("eligible",animal.getEligible()!=null? animal.getEligible():false)
                        .setAttribute("status",status)
                        .setAttribute("date_mesure",dateMesure)
                        .setAttribute("deces_animal",animal.getDateDeces()==null? false:true)
                        .save();
                // Only the first appointment of the returned list is sent.
                List<Rendezvous> listRdv =  MonCompagnonApplication.getPersistenceManager().getListFutureRendezvousByDateAndAnimal(animal.getId());
                if(listRdv!=null && !listRdv.isEmpty()){
                    Rendezvous rendezvous = listRdv.get(0);
                    Batch.User.editor()
                            .setAttribute("sujet", rendezvous.getSujet()!=null?rendezvous.getSujet():"")
                            .setAttribute("date_debut", rendezvous.getDateDebut().toDate())
                            .setAttribute("date_fin", rendezvous.getDateFin().toDate())
                            .setAttribute("lieu", rendezvous.getLieu()!=null?rendezvous.getLieu():"")
                            .setAttribute("nom_auteur",rendezvous.getNomAuteur()!=null? rendezvous.getNomAuteur():"")
                            .save();
                }else{
                    // With no future appointment, the text attributes are reset to "" and the two
                    // dates removed, so values sent for an earlier appointment or animal do not
                    // stay on the user profile.
                    Batch.User.editor()
                            .setAttribute("sujet","")
                            .removeAttribute("date_debut")
                            .removeAttribute("date_fin")
                            .setAttribute("lieu","")
                            .setAttribute("nom_auteur","")
                            .save();
                }
            }
        }
        // Counts every owned animal, including deceased ones, not only the one chosen above.
        int size = listAnimal.size();
        Batch.User.editor()
                .setAttribute("nombre_animaux", size )
                .save();
    }


    /**
     * Méthode qui permet d'envoyer des événements Batch
     * @param nomEvent - le nom de l'Event Batch à envoyer
     */
    public void sendBatchEvent(String nomEvent,String label,JSONObject content){
        // The three-argument form is used whenever content is non-null, even if label is null. The
        // label-only form is used only when content is null and label is not.
        if(label==null && content == null){
            Batch.User.trackEvent(nomEvent);
        }else if(content==null){
            Batch.User.trackEvent(nomEvent,label);
        }else{
            Batch.User.trackEvent(nomEvent, label,content);
        }
    }

    /**
     * Méthode permettant d'ouvrir un AlertDialog avec un titre renseigné, un bouton VALIDER,
     * et quoi qu'il arrive provoque la fermeture du dialog
     * @param context - le context en cours
     * @param title - le titre à afficher dans le dialog
     * @param message - le message à afficher
     */
    public void openDialog(Context context, String title, String message) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);

            builder.setMessage(message)
                    .setTitle(title)
                    .setPositiveButton("Valider", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();

                        }
                    });

            builder.show();

        } catch (Exception e) {
            // If the dialog cannot be built or shown, the message is still shown to the user as a
            // long Toast. Nothing is shown when context or message is null.
            if(context!=null&&message!=null){
                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
            }
            Log.e(TAG, e.getMessage());
        }
    }

    /**
     * Méthode permettant d'ouvrir un AlertDialog avec un titre renseigné et un bouton OK,
     * et quoi qu'il arrive provoque la fermeture du dialog
     * @param message - le message à afficher
     */
    public void openDialog(String title, String message) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(MonCompagnonActivity.this);

            builder.setMessage(message)
                    .setTitle(title)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();

                        }
                    });

            builder.show();

        } catch (Exception e) {
            // Same fallback as the Context version, but this one always uses this activity as its
            // context.
            if(message!=null){
                Toast.makeText(MonCompagnonActivity.this, message, Toast.LENGTH_LONG).show();
            }
            Log.e(TAG, e.getMessage());
        }
    }


    /**
     * Fonction pour instancier une AlertDialog avec deux options : Valider ou Annuler avec une action Runnable à effectuer pour chaque option
     * @param context
     * @param title - le titre de l'AlertDialog
     * @param message - le message à afficher
     * @param positiveText - le texte du bouton à afficher
     */
    public void openTwoOptionsDialog(Context context, String title, String message, String positiveText,Runnable functionPositive,Runnable functionNegative) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);

            builder.setMessage(message)
                    .setTitle(title)
                    .setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // The Runnable runs before dismiss. If it throws, the dialog stays
                            // open, because the surrounding try covers only building and showing
                            // the dialog.
                            functionPositive.run();
                            dialog.dismiss();
                        }
                    })
                    .setNegativeButton("Annuler", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            functionNegative.run();
                            dialog.dismiss();
                        }
                    });

            builder.show();

        } catch (Exception e) {
            if (context != null && message != null) {
                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
            }
            Log.e(TAG, e.getMessage());
        }
    }


    /**
     * Fonction pour instancier une AlertDialog avec deux options aux textes renseignés, avec une action Runnable à effectuer pour chaque option
     * @param context
     * @param title - le titre de l'AlertDialog
     * @param message - le message à afficher
     * @param positiveText - le texte du bouton à afficher
     */
    public void openTwoOptionsPopin(Context context, String title, String message, String positiveText, String negativeText, Runnable functionPositive, Runnable functionNegative) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);

            builder.setMessage(message)
                    .setTitle(title)
                    .setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            functionPositive.run();
                            dialog.dismiss();
                        }
                    })
                    .setNegativeButton(negativeText, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            functionNegative.run();
                            dialog.dismiss();
                        }
                    });

            builder.show();

        } catch (Exception e) {
            if (context != null && message != null) {
                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
            }
            Log.e(TAG, e.getMessage());
        }
    }

    /**
     * Same as the seven-argument version, plus bloqueFermeture to make the dialog non-cancelable.
     */
    public void openTwoOptionsPopin(Context context, String title, String message, String positiveText, String negativeText, Runnable functionPositive, Runnable functionNegative,boolean bloqueFermeture) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);

            builder.setMessage(message)
                    .setCancelable(!bloqueFermeture)
                    .setTitle(title)
                    .setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            functionPositive.run();
                            dialog.dismiss();
                        }
                    })
                    .setNegativeButton(negativeText, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            functionNegative.run();
                            dialog.dismiss();
                        }
                    });

            builder.show();

        } catch (Exception e) {
            if (context != null && message != null) {
                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
            }
            Log.e(TAG, e.getMessage());
        }
    }

    /**
     * Fonction pour instancier une AlertDialog avec deux options : Annuler ou une action Runnable à effectuer,
     * ici le bouton de l'action est de couleur : R.color.gray
     * @param context
     * @param title - le titre de l'AlertDialog
     * @param message - le message à afficher
     * @param function - la fonction qui sera exécutée à la validation (l'Annulation n'execute rien)
     */
    public void openCustomTwoOptionsDialog(Context context, String title, String message, String positiveText, Runnable function) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);

            builder.setMessage(message)
                    .setTitle(title)
                    .setPositiveButton("Annuler", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();

                        }
                    })
                    .setNegativeButton(positiveText, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            function.run();
                            dialog.dismiss();
                        }
                    });

            AlertDialog dialog = builder.create();
            dialog.show();
            // Button styling has to follow dialog.show(), because an AlertDialog creates its
            // buttons only when shown and getButton returns null before that.
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ResourcesCompat.getColor(getResources(), R.color.gray, null));
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextSize(16);

        } catch (Exception e) {
            if (context != null && message != null) {
                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
            }
            Log.e(TAG, e.getMessage());
        }
    }

    /**
     * Méthode permettant d'afficher un AlertDialog avec une liste d'items à afficher
     * @param context - le context dans lequel afficher l'AlertDialog
     * @param title - le titre de l'AlertDialog
     * @param list - la liste des String à afficher
     */
    protected void openDialogList(
            Context context, String title, List<String> list) {

        // Unlike the other dialog helpers, this one has no try/catch, so any failure while
        // inflating or showing reaches the caller.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        LayoutInflater inflater = getLayoutInflater();
        View alertDialogView = inflater.inflate(R.layout.alertdialog_list_layout, null);
        builder.setView(alertDialogView);

        builder.setTitle(title)
                .setPositiveButton("Valider", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();

                    }
                });

        ListView alertDialogList = (ListView) alertDialogView.findViewById(R.id.liste_des_items);

        // The adapter is built on this activity and not on the context argument. It shows each
        // String as one line of simple_list_item_1.
        ArrayAdapter arrayAdapter = new ArrayAdapter(
                this,
                android.R.layout.simple_list_item_1,
                list
        );

        alertDialogList.setAdapter(arrayAdapter);

        builder.show();
    }

    /**
     * Builds every Runnable before opening the first popin, because the second-level popins refer
     * to them.
     */
    public void declarerDeces(Context context) {
        Runnable plusTardConserver = new Runnable() {
            @Override
            public void run() {
                String idAnimal = getIdAnimalEnCours();
                Animal animal = MonCompagnonApplication.getPersistenceManager().getAnimalById(idAnimal);
                animal.setDateDeces(new Date());
                // The death date is set to now and saved through modifierProfilAnimal. The profile
                // activity is then restarted with the "supprimer_top_activity" stack handling.
                modifierProfilAnimal(animal, true);
                Intent intent = new Intent(MonCompagnonApplication.getContext(), ProfilAnimalActivity.class);
                Intent intent1 = onGereLaPileDesActivites(intent, "supprimer_top_activity");
                startActivity(intent1);
            }
        };
        Runnable callLorreBexConserver = new Runnable() {
            @Override
            public void run() {
                String idAnimal = getIdAnimalEnCours();
                Animal animal = MonCompagnonApplication.getPersistenceManager().getAnimalById(idAnimal);
                animal.setDateDeces(new Date());
                modifierProfilAnimal(animal, true);
                Intent intent = new Intent(MonCompagnonApplication.getContext(), ProfilAnimalActivity.class);
                Intent intent1 = onGereLaPileDesActivites(intent, "supprimer_top_activity");
                startActivity(intent1);
                // ACTION_DIAL only opens the dialer with the number filled in. It places no call
                // and needs no call permission. It is started after the profile activity, so the
                // dialer opens on top of it.
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:0123456789")));
            }
        };
        Runnable plusTardSupprimer = new Runnable() {
            @Override
            public void run() {
                String idAnimal = getIdAnimalEnCours();
                // Unlike the keep branch, this removes the animal through supprimerAnimal instead
                // of saving a death date.
                supprimerAnimal(idAnimal, true, true);
                Intent intent = new Intent(MonCompagnonApplication.getContext(), ProfilAnimalActivity.class);
                Intent intent1 = onGereLaPileDesActivites(intent, "supprimer_top_activity");
                startActivity(intent1);
            }
        };
        Runnable callLorreBexSupprimer = new Runnable() {
            @Override
            public void run() {
                String idAnimal = getIdAnimalEnCours();
                supprimerAnimal(idAnimal, true, true);
                Intent intent = new Intent(MonCompagnonApplication.getContext(), ProfilAnimalActivity.class);
                Intent intent1 = onGereLaPileDesActivites(intent, "supprimer_top_activity");
                startActivity(intent1);
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:0123456789")));
            }
        };
        Runnable conserver = new Runnable() {
            @Override
            public void run() {
                // The insurance flag is read from persistence when the button is pressed, not when
                // the popin was built.
                boolean estAssure = Boolean.TRUE.equals(MonCompagnonApplication.getPersistenceManager().getAnimalById(getIdAnimalEnCours()).getAssureSolly());
                if (estAssure) {
                    // Insured animals get a second, non-dismissable popin before anything is
                    // saved. "Plus tard" and the call button both record the death; the call
                    // button also opens the dialer.
                    openTwoOptionsPopin(
                            context,
                            getString(R.string.title_popin_call_solly),
                            getString(R.string.message_popin_call_solly),
                            getString(R.string.plus_tard_popin_call_solly),
                            getString(R.string.appeler_popin_call_solly),
                            plusTardConserver,
                            callLorreBexConserver,
                            true);
                } else {
                    // Animals that are not insured are marked deceased right away, with no second
                    // popin.
                    String idAnimal = getIdAnimalEnCours();
                    Animal animal = MonCompagnonApplication.getPersistenceManager().getAnimalById(idAnimal);
                    animal.setDateDeces(new Date());
                    modifierProfilAnimal(animal, true);
                    Intent intent = new Intent(MonCompagnonApplication.getContext(), ProfilAnimalActivity.class);
                    Intent intent1 = onGereLaPileDesActivites(intent, "supprimer_top_activity");
                    startActivity(intent1);
                }
            }
        };
        Runnable supprimer = new Runnable() {
            @Override
            public void run() {
                String idAnimal = getIdAnimalEnCours();
                // The animal is read before it is deleted, so its id and insurance flag remain
                // usable afterwards. If it is null, nothing is deleted and no second popin opens.
                Animal animal = MonCompagnonApplication.getPersistenceManager().getAnimalById(idAnimal);
                if (animal != null) {
                    MonCompagnonApplication.getPersistenceManager().deleteAnimalById(idAnimal);
                    List<Partage> listPartage = MonCompagnonApplication.getPersistenceManager().getListPartageByIdAnimal(idAnimal);
                    if (listPartage != null && !listPartage.isEmpty()) {
                        // Each share is deleted from persistence and then also passed to
                        // supprimerPartage.
                        for (Partage partage : listPartage) {
                            MonCompagnonApplication.getPersistenceManager().deletePartageById(partage.getId());
                            supprimerPartage(idAnimal, partage.getId(), null, true);
                        }
                    }
                    // The insurance flag comes from the copy read before deletion.
                    boolean estAssure = Boolean.TRUE.equals(animal.getAssureSolly());
                    if (estAssure) {
                        openTwoOptionsPopin(
                                context,
                                getString(R.string.title_popin_call_solly),
                                getString(R.string.message_popin_call_solly),
                                getString(R.string.plus_tard_popin_call_solly),
                                getString(R.string.appeler_popin_call_solly),
                                plusTardSupprimer,
                                callLorreBexSupprimer,
                                true);
                    } else {
                        animal.setDateDeces(new Date());
                        supprimerAnimal(animal.getId(), true, true);
                        Intent intent = new Intent(MonCompagnonApplication.getContext(), ProfilAnimalActivity.class);
                        Intent intent1 = onGereLaPileDesActivites(intent, "supprimer_top_activity");
                        startActivity(intent1);
                    }
                }
            }
        };
        // Entry point of the death flow. The positive button deletes the animal and the negative
        // button keeps it with a death date. Passing true blocks back and outside-touch dismissal,
        // so one of the two must be chosen.
        openTwoOptionsPopin(
                context,
                getString(R.string.title_popin_deces),
                getString(R.string.message_popin_deces),
                getString(R.string.supprimer_popin_deces),
                getString(R.string.conserver_popin_deces),
                supprimer,
                conserver,
                true);
    }

    /**
     * Base activity holding navigation helpers. Each goTo method passes the calling class name to
     * onGereLaPileDesActivites, which prepares the intent before it is started.
     */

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

    /**
     * Navigation helpers for the app's screens. Each one builds an Intent, or takes one the caller
     * built, passes it with the pile name through onGereLaPileDesActivites, and starts the Intent that
     * call returns. Extra keys are plain strings, some with accents or a leading space. The receiving
     * screen must read them with exactly the same string, or it gets the type's default value.
     */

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


    //region Implementation

    //region variable callback
    public void goToAssuranceSouscriptionStepTwo(String idUtilisateur, ArrayList<String> listeAnimauxSelectionner, SouscriptionGetTarifsBean souscriptionTarifs, String dateEffetExceptionnelle) {
        Log.d(TAG, "Go to Assurance - souscription step 2");
        Intent intent = new Intent(MonCompagnonApplication.getContext(),  SouscriptionStepTwoActivity.class);
        // These extra keys are literal strings, and the receiving activity must read them with
        // identical text.
        intent.putStringArrayListExtra("animaux selectionnes souscription", listeAnimauxSelectionner);
        intent.putExtra("animaux eligibles get tarifs", souscriptionTarifs);
        intent.putExtra("date d'effet selectionnée pour la souscription", dateEffetExceptionnelle);
        startActivity(onGereLaPileDesActivites(intent, idUtilisateur));
    }

    public void goToAssuranceSouscriptionStepThree(String idUtilisateur, ArrayList<String> listeAnimauxSelectionner, SouscriptionGetTarifsBean souscriptionTarifs, int idFormuleAssuranceSelectionnee, String dateEffetExceptionnelle) {
        Log.d(TAG, "Go to Assurance - souscription step 3");
        Intent intent = new Intent(MonCompagnonApplication.getContext(), SouscriptionStepThreeActivity.class);
        intent.putStringArrayListExtra("animaux selectionnes souscription", listeAnimauxSelectionner);
        intent.putExtra("animaux eligibles get tarifs", souscriptionTarifs);
        intent.putExtra("assurance formule selectionnée", idFormuleAssuranceSelectionnee);
        intent.putExtra("date d'effet selectionnée pour la souscription", dateEffetExceptionnelle);
        startActivity(onGereLaPileDesActivites(intent, idUtilisateur));
    }

    public void goToAssuranceSouscriptionStepFour(String idUtilisateur, boolean idBoutonChoisi, String emailReceptionDevis) {
        Log.d(TAG, "Go to Assurance - souscription step 4");
        Intent intent = new Intent(MonCompagnonApplication.getContext(), SouscriptionStepFourActivity.class);
        intent.putExtra("choix du bouton à la dernière étape de souscription", idBoutonChoisi);
        intent.putExtra("email de reception selectionné pour la souscription", emailReceptionDevis);
        startActivity(onGereLaPileDesActivites(intent, idUtilisateur));
    }


    public void goToAssuranceSouscriptionFormulaireSante(String idAnimal, List<FormulaireSanteReponseBean> reponsesExistantes, String idUtilisateur) {
        Log.d(TAG, "Go to Assurance - souscription formulaire santé");
        Intent intent = new Intent(MonCompagnonApplication.getContext(), SouscriptionFormulaireSanteActivity.class);
        intent.putExtra("idAnimal", idAnimal);
        // The list must be an ArrayList at runtime, otherwise this cast throws ClassCastException.
        intent.putParcelableArrayListExtra("animal eligible reponses existantes", (ArrayList<? extends Parcelable>) reponsesExistantes);
        // Result code 4 identifies the health form result in onActivityResult. Permission request
        // code 4 goes to a different callback and does not clash.
        startActivityForResult(onGereLaPileDesActivites(intent, idUtilisateur), 4);
    }

    protected void goToAssureFormulaireInscription(String idUtilisateur) {
        Log.d(TAG, "Go to le formulaire d'inscription réservé aux assurés");
        Intent intent = new Intent(MonCompagnonApplication.getContext(), AssureFormulaireInscriptionActivity.class);
        startActivity(onGereLaPileDesActivites(intent, idUtilisateur));
    }

    protected void goToCodeActivation(String idUtilisateur) {
        Log.d(TAG, "Go to Code Activation");
        Intent intent = new Intent(MonCompagnonApplication.getContext(), CodeActivationActivity.class);
        startActivity(onGereLaPileDesActivites(intent, idUtilisateur));
    }

    public void goToDocumentsActe(String idUtilisateur, String idActe, ArrayList<String> listeDocumentActuels, ArrayList<String> listeDocumentSupprimes) {
        Log.d(TAG, "Go to document acte");
        Intent intent = new Intent(MonCompagnonApplication.getContext(), DocumentsActeActivity.class);
        // Extras are put on the intent returned by onGereLaPileDesActivites, which is then the one
        // started.
        intent = onGereLaPileDesActivites(intent, idUtilisateur);
        intent.putExtra("id_acte", idActe);
        intent.putStringArrayListExtra("liste des documents actuels", listeDocumentActuels);
        intent.putStringArrayListExtra("liste des documents supprimés par id version 2", listeDocumentSupprimes);
        // Result code 256 identifies the document screen result.
        startActivityForResult(intent, 256);
    }

    public void goToModifierMotDePasseUtilisateur(String idUtilisateur) {
        Log.d(TAG, "Go to editer profil - utilisateur mot de passe");
        Intent intent = new Intent(MonCompagnonApplication.getContext(), EditerMotDePasseActivity.class);
        startActivity(onGereLaPileDesActivites(intent, idUtilisateur));
    }

    public void goToCentrePartage(String idUtilisateur) {
        Log.d(TAG, "Go to centre partage");
        Intent intent = new Intent(MonCompagnonApplication.getContext(), CentrePartageActivity.class);
        startActivity(onGereLaPileDesActivites(intent, idUtilisateur));
    }

    public void goToVeterinaireRecherche(String idUtilisateur, Intent intent, boolean isFromRdv) {
        Log.d(TAG, "Go to veterinaire recherche activity");
        // A supplied intent is started as given, plus the isFromRDVVisualisation flag. Without
        // one, a plain VeterinaireRechercheActivity intent is used and isFromRdv is not passed.
        if(intent != null) {
            intent.putExtra("isFromRDVVisualisation", isFromRdv);
        } else {
            intent = new Intent(this, VeterinaireRechercheActivity.class);
        }
        startActivity(onGereLaPileDesActivites(intent, idUtilisateur));
    }

    public void goToRendezvousAccueilFromVeterinaire(String idUtilisateur, String adresse, String nomVeterinaire) {
        Log.d(TAG, "Go to veterinaire recherche activity");
        Intent i = new Intent(MonCompagnonApplication.getContext(), RendezvousActivity.class);
        i.putExtra("lieu du vétérinaire", adresse);
        i.putExtra("nom du vétérinaire", nomVeterinaire);
        // The key begins with a space, and the receiving activity must read the exact same string.
        i.putExtra(" goToRDVCreation", true);
        i.putExtra("isFromVeterinary", true);
        startActivity(onGereLaPileDesActivites(i, idUtilisateur));
    }

    public void goToRendezvousAccueilFromVeterinaireRecherche(String idUtilisateur, String adresse, String nomVeterinaire) {
        Log.d(TAG, "Go to veterinaire recherche activity");
        Intent i = new Intent(MonCompagnonApplication.getContext(), RendezvousActivity.class);
        i.putExtra("lieu du vétérinaire", adresse);
        i.putExtra("nom du vétérinaire", nomVeterinaire);
        i.putExtra(" goToRDVCreation", true);
        i.putExtra("isFromVeterinaryRecherche", true);
        startActivity(onGereLaPileDesActivites(i, idUtilisateur));
    }

    public void goToContactOverlay(String idUtilisateur) {
        Log.d(TAG, "Go to contact overlay");
        Intent i = new Intent(MonCompagnonApplication.getContext(), ContactOverlayActivity.class);
        startActivity(onGereLaPileDesActivites(i, idUtilisateur));
    }

    public void goToFicheProduit(String idUtilisateur) {
        Log.d(TAG, "Go to Assurance Fiche Produit");
        Intent i = new Intent(MonCompagnonApplication.getContext(), AssuranceFicheProduit.class);
        startActivity(onGereLaPileDesActivites(i, idUtilisateur));
    }

    public void goToApplicationParameters() {
        Log.d(TAG, "Go to Application Parameters");
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The "package" URI with this app's name opens this app's own settings page.
        intent.setData(Uri.fromParts("package", getPackageName(), null));
        startActivity(intent);
    }

    @SuppressLint("UnspecifiedImmutableFlag")
    public void saveAlarmNotification(Evenement evenement) {
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent("android.media.action.DISPLAY_NOTIFICATION");
        // Since Android 8 only an explicit broadcast reaches a receiver declared in the manifest.
        intent.setClass(this, AlarmReceiver.class);
        intent.putExtra("notification_alarme_evenement_id", evenement.getId());
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        PendingIntent pendingIntent;
        // FLAG_IMMUTABLE only exists from API 23 (M), so older devices fall back to
        // FLAG_UPDATE_CURRENT.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The event id is the request code, so each event gets its own PendingIntent. Saving
            // the same event again goes through an equal PendingIntent, and setExact then replaces
            // the earlier alarm.
            pendingIntent = PendingIntent.getBroadcast(this, evenement.getId(), intent, PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent = PendingIntent.getBroadcast(this, evenement.getId(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        // The event must carry an alert type from "1" to "7", because the date is dereferenced
        // here. Joda's toDateTime() reads the local time in the device's default zone. RTC_WAKEUP
        // wakes the device at that instant.
        alarmManager.setExact(AlarmManager.RTC_WAKEUP, recupererLaDatePourLaNotification(evenement).toDateTime().getMillis(), pendingIntent);
    }


    @SuppressLint("UnspecifiedImmutableFlag")
    public void deleteAlarmNotification(Evenement evenement) {
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // PendingIntent matching ignores extras, so the event id extra is not needed here. The
        // action, component, category and request code must stay identical to
        // saveAlarmNotification, or cancel finds nothing.
        Intent intent = new Intent("android.media.action.DISPLAY_NOTIFICATION");
        intent.setClass(this, AlarmReceiver.class);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        PendingIntent pendingIntent;
        // A null event cancels nothing.
        if(evenement != null) {
            // Même type de PendingIntent que dans saveAlarmNotification pour que l'annulation corresponde
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            pendingIntent = PendingIntent.getBroadcast(this, evenement.getId(), intent, PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent = PendingIntent.getBroadcast(this, evenement.getId(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        alarmManager.cancel(pendingIntent);
        }
    }

    /**
     * Maps the alert type code to how long before the event start the alarm fires. For example,
     * type "3" with a start at 10:00 gives 09:45, and type "6" gives 10:00 the day before. A null
     * or unlisted code returns null.
     */
    public LocalDateTime recupererLaDatePourLaNotification(Evenement evenement) {
        LocalDateTime localDateTime = null;
        if(evenement.getIdTypeAlert() != null){
            switch (evenement.getIdTypeAlert()) {
                case "1":
                    localDateTime = evenement.getDateDebut();
                    break;
                case "2":
                    localDateTime = evenement.getDateDebut().minusMinutes(5);
                    break;
                case "3":
                    localDateTime = evenement.getDateDebut().minusMinutes(15);
                    break;
                case "4":
                    localDateTime = evenement.getDateDebut().minusMinutes(30);
                    break;
                case "5":
                    localDateTime = evenement.getDateDebut().minusHours(1);
                    break;
                case "6":
                    localDateTime = evenement.getDateDebut().minusDays(1);
                    break;
                case "7":
                    localDateTime = evenement.getDateDebut().minusWeeks(1);
                    break;
            }
        }

        return localDateTime;
    }

    //endregion


    //region Gestion caméra
    /**
     * Ouvre la caméra de l'appareil
     *
     * @return l'URI du fichier de la photo
     */
    public Uri openCamera(Activity currentActivity) {
        // Kept for askForCameraPermission, which checks storage permission against this activity.
        this.currentActivity = currentActivity;
        // The permission request happens only when the camera is not granted and
        // Permissions.hasPermissionForTakePicture returns true. In every other case the camera
        // opens.
        if (!isCameraPermission() && Permissions.hasPermissionForTakePicture(currentActivity)) {
            /** Demande la permission d'utiliser la caméra */
            askForCameraPermission();
        } else {
            String timeStamp = DateHelper.getSdfTimestamp().format(new Date());
            File file = new File(getExternalFilesDir(null).getAbsolutePath() + "/mon-compagnon/" + timeStamp + ".jpg");
            // The directory may already exist; the mkdirs result is not checked.
            file.getParentFile().mkdirs();
            /** On définit l'URI du nom du fichier photographié */
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                fileUri = FileProvider.getUriForFile(currentActivity, mContext.getPackageName() + ".provider", file);
            } else {
                fileUri = Uri.fromFile(file);
            }
            Log.d(TAG, "On ouvre la caméra de l'appareil");
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
            // The camera app needs write access to the content URI to store the photo in the file.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            // Result code 1 identifies the photo taken. The image is written to fileUri, not
            // returned in the result data.
            startActivityForResult(intent, 1);
        }
        // On the permission path no file is created, so this returns the previous fileUri, or null
        // on a first call.
        return fileUri;
    }



    //LORS DE L'IMPORT D'UNE PHOTO DEPUIS LA GALLERIE DE L'APPAREIL
    public void openGallery() {
        // Intent pour importer une photo
        Log.d(TAG, "On ouvre la gallerie images de l'appareil");
        Intent pickPhotoIntent = new Intent(MediaStore.ACTION_PICK_IMAGES);
        pickPhotoIntent.setType("image/*");
        // When no app handles the picker, nothing opens and no result comes back.
        if (pickPhotoIntent.resolveActivity(getPackageManager()) != null) {
            // Result code 2 identifies a picked gallery image. It is unrelated to permission
            // request code 2 used for the camera.
            startActivityForResult(pickPhotoIntent, 2);
        }
    }

    public boolean isCalendarPermissionRead() {
        // Permissions are granted per app, so the application context gives the same answer as the
        // activity.
        return ActivityCompat.checkSelfPermission(MonCompagnonApplication.getContext(), Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED;
    }

    public boolean isCalendarPermissionWrite() {
        return  ActivityCompat.checkSelfPermission(MonCompagnonApplication.getContext(), Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED;
    }

    public void askForCalendarPermission() {
        // When neither permission is held, both requests are issued in the same call. Their
        // results arrive with request codes 0 and 1.
        if(!isCalendarPermissionRead()) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR}, 0);
        }

        if(!isCalendarPermissionWrite()) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_CALENDAR}, 1);
        }
    }

    public void addCalendar() {
        // The current user must exist and have an email, since the email is concatenated into the
        // calendar name.
        Utilisateur utilisateur = MonCompagnonApplication.getPersistenceManager().getUtilisateurById(getIdUtilisateurEnCours());

        ContentValues cvToCreateCal = new ContentValues();

        // The calendar _ID is set to the current user id. addListRdv and addRdvToCalendar put that
        // same id in CALENDAR_ID, so their events land in this calendar.
        cvToCreateCal.put(CalendarContract.Calendars._ID, getIdUtilisateurEnCours());
        cvToCreateCal.put(CalendarContract.Calendars.ACCOUNT_NAME, utilisateur.getEmail());
        cvToCreateCal.put(CalendarContract.Calendars.ACCOUNT_TYPE, utilisateur.getEmail());
        cvToCreateCal.put(CalendarContract.Calendars.NAME, "Mon Compagnon - ".concat(utilisateur.getEmail()));
        cvToCreateCal.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, "Mon Compagnon - ".concat(utilisateur.getEmail()));
        cvToCreateCal.put(CalendarContract.Calendars.CALENDAR_COLOR, "232323");
        cvToCreateCal.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
        cvToCreateCal.put(CalendarContract.Calendars.OWNER_ACCOUNT, utilisateur.getEmail());
        cvToCreateCal.put(CalendarContract.Calendars.ALLOWED_REMINDERS, CalendarContract.Reminders.METHOD_ALERT + "," + CalendarContract.Reminders.METHOD_EMAIL + "," + CalendarContract.Reminders.METHOD_ALARM);
        cvToCreateCal.put(CalendarContract.Calendars.ALLOWED_ATTENDEE_TYPES, CalendarContract.Attendees.TYPE_OPTIONAL + "," + CalendarContract.Attendees.TYPE_REQUIRED + "," + CalendarContract.Attendees.TYPE_RESOURCE);
        cvToCreateCal.put(CalendarContract.Calendars.ALLOWED_AVAILABILITY, CalendarContract.Events.AVAILABILITY_BUSY + "," + CalendarContract.Events.AVAILABILITY_FREE + "," + CalendarContract.Events.AVAILABILITY_TENTATIVE);


        // Inserting into Calendars requires the sync-adapter flag. The account name and type in
        // the query must equal the ones in the row, and here both are the user's email.
        Uri uri = CalendarContract.Calendars.CONTENT_URI.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, utilisateur.getEmail())
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, utilisateur.getEmail())
                .build();
        MonCompagnonApplication.getContext().getContentResolver().insert(uri, cvToCreateCal);
    }


    public void addListRdv() {
        List<Rendezvous> rdvs = MonCompagnonApplication.getPersistenceManager().getListRendezvous();
        // When a permission is missing, this call only asks for it and inserts nothing. It has to
        // be called again once the permission is granted.
        if(!isCalendarPermissionWrite() || !isCalendarPermissionRead()) {
            askForCalendarPermission();
        } else {
            if(rdvs != null && rdvs.size() > 0 && !isCalendrierAutreCompte()) {
                ContentResolver resolver = MonCompagnonApplication.getContext().getContentResolver();
                for(Rendezvous rendezvous : rdvs) {
                    ContentValues values = new ContentValues();
                    // DTSTART and DTEND are epoch milliseconds. Joda's toDate() interprets the
                    // local date in the device's default zone, not in the EVENT_TIMEZONE set
                    // below.
                    values.put(CalendarContract.Events.DTSTART, String.valueOf(rendezvous.getDateDebut().toDate().getTime()));
                    values.put(CalendarContract.Events.DTEND, String.valueOf(rendezvous.getDateFin().toDate().getTime()));
                    values.put(CalendarContract.Events.TITLE, rendezvous.getSujet());
                    values.put(CalendarContract.Events.CALENDAR_ID, getIdUtilisateurEnCours());
                    values.put(CalendarContract.Events.EVENT_TIMEZONE, "Europe/Paris");
                    values.put(CalendarContract.Events.EVENT_LOCATION, rendezvous.getLieu());
                    values.put(CalendarContract.Events.GUESTS_CAN_INVITE_OTHERS, "1");
                    values.put(CalendarContract.Events.GUESTS_CAN_SEE_GUESTS, "1");
                    // The event _ID mirrors the rendezvous id, so calendar rows map back to
                    // Rendezvous entries.
                    values.put(CalendarContract.Events._ID, rendezvous.getId());

                    // The permission is re-checked before each insert. Losing it mid-loop returns
                    // at once and skips the remaining rendezvous.
                    if(ActivityCompat.checkSelfPermission(MonCompagnonApplication.getContext(), Manifest.permission.WRITE_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                    resolver.insert(CalendarContract.Events.CONTENT_URI, values);

                }
            }
        }
    }

    public void addRdvToCalendar(Rendezvous rendezvous) {
        ContentResolver resolver = MonCompagnonApplication.getContext().getContentResolver();
        ContentValues values = new ContentValues();
        values.put(CalendarContract.Events.DTSTART, String.valueOf(rendezvous.getDateDebut().toDate().getTime()));
        values.put(CalendarContract.Events.DTEND, String.valueOf(rendezvous.getDateFin().toDate().getTime()));
        values.put(CalendarContract.Events.TITLE, rendezvous.getSujet());
        values.put(CalendarContract.Events.CALENDAR_ID, getIdUtilisateurEnCours());
        values.put(CalendarContract.Events.EVENT_TIMEZONE, "Europe/Paris");
        values.put(CalendarContract.Events.EVENT_LOCATION, rendezvous.getLieu());
        values.put(CalendarContract.Events.GUESTS_CAN_INVITE_OTHERS, "1");
        values.put(CalendarContract.Events.GUESTS_CAN_SEE_GUESTS, "1");
        values.put(CalendarContract.Events._ID, rendezvous.getId());

        // Explicit permission check right before the insert. Without WRITE_CALENDAR, or when the
        // user's calendar id belongs to another account's calendar, the method returns without
        // inserting.
        if (ActivityCompat.checkSelfPermission(MonCompagnonApplication.getContext(), Manifest.permission.WRITE_CALENDAR) != PackageManager.PERMISSION_GRANTED
                || isCalendrierAutreCompte()) {
            return;
        }
        resolver.insert(CalendarContract.Events.CONTENT_URI, values);
    }

    // Whether the calendar with the user's id as _ID is another account's, already on the device:
    // addCalendar cannot then create the app's calendar, and no event goes into that one.
    private boolean isCalendrierAutreCompte() {
        Utilisateur utilisateur = MonCompagnonApplication.getPersistenceManager().getUtilisateurById(getIdUtilisateurEnCours());
        return isCalendrierTrouve(CalendarContract.Calendars._ID + " = ? AND " + CalendarContract.Calendars.ACCOUNT_NAME + " != ?",
                getIdUtilisateurEnCours(), utilisateur.getEmail());
    }

    // Whether a calendar of the device matches the selection.
    protected boolean isCalendrierTrouve(String selection, String... arguments) {
        Cursor cursor = MonCompagnonApplication.getContext().getContentResolver().query(CalendarContract.Calendars.CONTENT_URI,
                new String[]{CalendarContract.Calendars._ID}, selection, arguments, null);
        if (cursor == null) {
            return false;
        }
        try {
            return cursor.moveToFirst();
        } finally {
            cursor.close();
        }
    }

    public void deleteCalendar(View view) {
        Utilisateur utilisateur = MonCompagnonApplication.getPersistenceManager().getUtilisateurById(getIdUtilisateurEnCours());
        if(utilisateur != null && utilisateur.getEmail() != null) {
            Uri uri = Uri.parse("content://com.android.calendar/calendars?" + CalendarContract.CALLER_IS_SYNCADAPTER + "=true&" + CalendarContract.Calendars.ACCOUNT_NAME + "=" + utilisateur.getEmail() + "&" + CalendarContract.Calendars.ACCOUNT_TYPE + "=" + utilisateur.getEmail());
            Cursor cursor = MonCompagnonApplication.getContext().getContentResolver().query(uri, null, null, null, null);
            Log.d("TEST CALENDAR", cursor.toString());


            // Parcourir les calendriers du compte et les supprimer un par un
            while (cursor.moveToNext()) {
                // ID du calendrier
                @SuppressLint("Range") long idEvenementCalendrier = cursor.getLong(cursor.getColumnIndex(CalendarContract.Calendars._ID));
                Log.d(TAG, "ID: " + idEvenementCalendrier);
                // withAppendedId keeps the query string, so each delete still carries the
                // sync-adapter and account parameters.
                Uri uriLigne = ContentUris.withAppendedId(uri, idEvenementCalendrier);
                MonCompagnonApplication.getContext().getContentResolver().delete(uriLigne, null, null);
            }
        }
    }
    /**
     * Indique si la permission d'utiliser la caméra est accordée
     *
     * @return true si la permission est accordée
     */
    public boolean isCameraPermission() {
        return ActivityCompat.checkSelfPermission(MonCompagnonApplication.getContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Permet de demander la permission d'utiliser la caméra
     */
    public void askForCameraPermission() {
        // Storage and camera are requested together under request code 2.
        if (!isCameraPermission() || !Permissions.hasPermissionForTakePicture(currentActivity)) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 2);
        }
    }


    public boolean isGeolocalisationPermission() {
        // Both coarse and fine location must be granted for this to return true.
        return (ActivityCompat.checkSelfPermission(MonCompagnonApplication.getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) &&
                (ActivityCompat.checkSelfPermission(MonCompagnonApplication.getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED);
    }

    public void askForGeolocalisationPermission() {
        if (!isGeolocalisationPermission()) {
            // Request code 4 identifies the location permission result.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, 4);
        }
    }
    //endregion

    //endregion


    public interface DownloadRacesChien {
        void onDownloadEnd(List<RaceChienResponseBean> races);
    }

    /**
     * Logs in and stores the token, then starts the profile chain. Nothing happens when offline. A
     * successful response whose token fails checkString ends the flow here.
     */
    public void connexion(final String email, String password, boolean fromCreationCompte, final boolean fromConnexionManuelle) {
        if (isNetworkAvailable()) {
            LoginServeurBean loginServeurBean = new LoginServeurBean(email, password, true);
            Call<TokenServeurResponse> call = MonCompagnonApplication.getServicesServeur().authentification(loginServeurBean);
            displayLoadingDialog();
            call.enqueue(new Callback<TokenServeurResponse>() {
                @Override
                public void onResponse(Call<TokenServeurResponse> call, Response<TokenServeurResponse> response) {
                    if (response == null) {
                        if(fromConnexionManuelle) {
                            // The flag is set only for a manual login, before the error handler
                            // runs.
                            fromConnexion = true;
                        }
                        gestionRetourServeurUnsuccessful(response.errorBody());
                    } else {
                        if (response.isSuccessful()) {
                            if (checkString(response.body().getToken())) {
                                Log.d(TAG, "Appel au login OK => on sauvegarde le token");
                                // The token is saved before recuperationProfilUtilisateur, which
                                // reads it back from preferences. apply() makes it visible to that
                                // read at once. Every later call uses this key.
                                getPreferences().edit().putString("application_token_utilisateur", response.body().getToken()).apply();
                                final AdjustEvent adjustEvent = new AdjustEvent("8p1ste");
                                // The login email is attached to the tracked Adjust event.
                                adjustEvent.addCallbackParameter("Email", email);
                                Adjust.trackEvent(adjustEvent);
                                recuperationProfilUtilisateur(fromCreationCompte, false, fromConnexionManuelle);
                            }
                        } else {
                            if(fromConnexionManuelle) {
                                fromConnexion = true;
                            }
                            gestionRetourServeurUnsuccessful(response.errorBody());
                        }
                    }
                }

                @Override
                public void onFailure(Call<TokenServeurResponse> call, Throwable t) {
                    gestionRetourServeurFailure(t);
                }
            });
        }
    }

    /**
     * Nothing is sent when offline. Only a successful response leads to the validation screen.
     */
    public void sendNouveauMotDePasse(EmailServeurBean emailServeurBean) {
        if (isNetworkAvailable()) {
            Call<ResponseBody> call = MonCompagnonApplication.getServicesServeur().sendMotDePassePerdu(emailServeurBean);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response == null) {
                        gestionRetourServeurUnsuccessful(response.errorBody());
                    } else {
                        if (response.isSuccessful()) {
                            goToValidationMotDePasseOublie("conserver_derniere_activity");
                        } else {
                            gestionRetourServeurUnsuccessful(response.errorBody());
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    gestionRetourServeurFailure(t);
                }
            });
        }
    }

    /**
     * Defaults fromConnexionManuelle to false and deeplinks to null.
     */
    public void recuperationProfilUtilisateur(final boolean fromCreationCompte, final boolean fromTokenFirebase) {
        recuperationProfilUtilisateur(fromCreationCompte, fromTokenFirebase, false);
    }

    /**
     * Defaults deeplinks to null.
     */
    public void recuperationProfilUtilisateur(final boolean fromCreationCompte, final boolean fromTokenFirebase, final boolean fromConnexionManuelle) {
        recuperationProfilUtilisateur(fromCreationCompte, fromTokenFirebase, fromConnexionManuelle, null);
    }

    /**
     * First step of the chain profile, then periodicity types, then act types. Each step starts
     * only after the previous one succeeds with a body.
     */
    public void recuperationProfilUtilisateur(final boolean fromCreationCompte, final boolean fromTokenFirebase, final boolean fromConnexionManuelle, final HashMap<String, String> deeplinks) {
        if (isNetworkAvailable()) {
            // With no stored token the empty string is sent.
            String token = getPreferences().getString("application_token_utilisateur", "");
            Call<UtilisateurResponseBean> call = MonCompagnonApplication.getServicesServeur().getUtilisateur(token);
            call.enqueue(new Callback<UtilisateurResponseBean>() {
                @Override
                public void onResponse(Call<UtilisateurResponseBean> call, Response<UtilisateurResponseBean> response) {
                    if (response == null) {
                        gestionRetourServeurUnsuccessful(response.errorBody());
                        // Logging out is skipped when the call comes from the Firebase token path.
                        if (!fromTokenFirebase) {
                            deconnexion();
                        }
                    } else {
                        if (response.isSuccessful()) {
                            if (response.body() != null) {
                                Log.d(TAG, "Récupération de l'utilisateur OK => on sauvegarde en base");
                                Assure assure = response.body().getAssure();
                                // The assure may be absent. When present it is tied to the user's
                                // id before saving.
                                if (assure != null) {
                                    assure.setIdUtilisateur(response.body().getId());
                                }
                                Utilisateur utilisateur = new Utilisateur(
                                        response.body().getId(),
                                        response.body().getType(),
                                        response.body().getNom(),
                                        response.body().getPrenom(),
                                        response.body().getDateDeNaissance(),
                                        response.body().getEmail(),
                                        response.body().getAdresse1(),
                                        response.body().getAdresse2(),
                                        response.body().getCodePostal(),
                                        response.body().getVille(),
                                        response.body().getTelephone(),
                                        response.body().isAssureSolly(),
                                        response.body().getPhoto(),
                                        response.body().getDateMajServeur());
                                // The user id is kept in preferences under this exact key.
                                getPreferences().edit().putString("idUtilidateur", response.body().getId()).apply();

                                MonCompagnonApplication.getPersistenceManager().saveAssureEtUtilisateurUnique(assure, utilisateur);
                                // Assurance login is recorded only for a manual login by an
                                // assured user.
                                if (fromConnexionManuelle && utilisateur.getAssureSolly()) {
                                    onEnregistreLaConnexionAssurance();
                                }
                                FirebaseHelper.sendUserProperty(MonCompagnonApplication.getContext(), "Utilisateur_Type", utilisateur.getType());
                                // Age is derived from the date of birth by trouverAge and sent as
                                // a string.
                                FirebaseHelper.sendUserProperty(MonCompagnonApplication.getContext(), "Utilisateur_Age", String.valueOf(trouverAge(utilisateur.getDateDeNaissance())));
                                FirebaseHelper.sendUserProperty(MonCompagnonApplication.getContext(), "Utilisateur_CP", utilisateur.getCodePostal());
                                FirebaseHelper.sendUserProperty(MonCompagnonApplication.getContext(), "Utilisateur_Ville", utilisateur.getVille());

                                // Deeplinks are carried down the chain.
                                recuperationTypesPeriodicite(fromCreationCompte, deeplinks);
                            }
                        } else {
                            // The profile error goes through the file-aware handler, unlike the
                            // other calls.
                            gestionRetourServeurWithFileUnsuccessful(response.errorBody());
                            if (!fromTokenFirebase) {
                                deconnexion();
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<UtilisateurResponseBean> call, Throwable t) {
                    gestionRetourServeurFailure(t);
                    // A transport failure also logs out unless it comes from the Firebase token
                    // path.
                    if (!fromTokenFirebase) {
                        deconnexion();
                    }
                }
            });
        }
    }

    /**
     * Saves the periodicity types, then moves on to the act types.
     */
    public void recuperationTypesPeriodicite(final boolean fromCreationCompte, final HashMap<String, String> deeplinks) {
        if (isNetworkAvailable()) {
            String token = getPreferences().getString("application_token_utilisateur", "");
            Call<List<Typeperiodicite>> call = MonCompagnonApplication.getServicesServeur().getTypesPeriodicites(token);
            call.enqueue(new Callback<List<Typeperiodicite>>() {
                @Override
                public void onResponse(Call<List<Typeperiodicite>> call, Response<List<Typeperiodicite>> response) {
                    if (response == null) {
                        gestionRetourServeurUnsuccessful(response.errorBody());
                    } else {
                        if (response.isSuccessful()) {
                            if (response.body() != null) {
                                Log.d(TAG, "Récupération des types de périodicité OK => on sauvegarde en base");
                                MonCompagnonApplication.getPersistenceManager().saveListTypeperiodicite(response.body());
                                recuperationListeTypeActe(fromCreationCompte, deeplinks);
                            }
                        } else {
                            gestionRetourServeurUnsuccessful(response.errorBody());
                        }
                    }
                }

                @Override
                public void onFailure(Call<List<Typeperiodicite>> call, Throwable t) {
                    gestionRetourServeurFailure(t);
                }
            });
        }
    }

    /**
     * The listener is called only for a successful response with a body. Error responses never
     * reach it.
     */
    public void recuperationRaceChien(final DownloadRacesChien listener) {
        if (isNetworkAvailable()) {
            String token = getPreferences().getString("application_token_utilisateur", "");
            Call<List<RaceChienResponseBean>> call = MonCompagnonApplication.getServicesServeur().getRaceChien(token);
            displayLoadingDialog();
            call.enqueue(new Callback<List<RaceChienResponseBean>>() {
                @Override
                public void onResponse(Call<List<RaceChienResponseBean>> call, Response<List<RaceChienResponseBean>> response) {
                    if (response == null) {
                        gestionRetourServeurUnsuccessful(response.errorBody());
                    } else {
                        if (response.isSuccessful()) {
                            if (response.body() != null) {
                                Log.d(TAG, "Récupération des races de chien => OK");
                                listener.onDownloadEnd(response.body());
                            }
                        } else {
                            gestionRetourServeurUnsuccessful(response.errorBody());
                        }
                    }
                    // The dialog is hidden after every response, success or error.
                    hideLoadingDialog();
                }

                @Override
                public void onFailure(Call<List<RaceChienResponseBean>> call, Throwable t) {
                    gestionRetourServeurFailure(t);
                }
            });
        }
    }

    /**
     * Saves the server animals locally, publishes analytics, picks a default animal, then either
     * syncs V9 animals or moves on.
     */
    public void recuperationDesAnimaux(final boolean fromCreationCompte, final boolean fromAssurance, final HashMap<String, String> deeplinks) {
        if (isNetworkAvailable()) {
            String token = getPreferences().getString("application_token_utilisateur", "");
            Call<ListAnimauxResponseBean> call = MonCompagnonApplication.getServicesServeur().getAnimaux(token);
            call.enqueue(new Callback<ListAnimauxResponseBean>() {
                @Override
                public void onResponse(Call<ListAnimauxResponseBean> call, Response<ListAnimauxResponseBean> response) {
                    if (response == null) {
                        gestionRetourServeurUnsuccessful(response.errorBody());
                    } else {
                        if (response.isSuccessful()) {
                            if (response.body() != null) {
                                Log.d(TAG, "Récupération des animaux OK => on sauvegarde en base");
                                MonCompagnonApplication.getPersistenceManager().saveListeDesAnimaux(response.body());
                                // Count of animals is sent first. Inside the loop every animal is
                                // sent under the same property names, so the values are not kept
                                // per animal.
                                FirebaseHelper.sendUserProperty(MonCompagnonApplication.getContext(), "Utilisateur_Nbre_Animaux", String.valueOf(response.body().getAnimaux().size()));
                                for (Animal animal: response.body().getAnimaux()) {
                                    // getType() must be non-null for toUpperCase.
                                    FirebaseHelper.sendUserProperty(MonCompagnonApplication.getContext(), "Animal_type", animal.getType().toUpperCase());
                                    FirebaseHelper.sendUserProperty(MonCompagnonApplication.getContext(), "Animal_race", animal.getRace());
                                    FirebaseHelper.sendUserProperty(MonCompagnonApplication.getContext(), "Animal_genre", animal.getGenre());
                                    FirebaseHelper.sendUserProperty(MonCompagnonApplication.getContext(), "Animal_dateNaissance", String.valueOf(animal.getDateDeNaissance()));
                                    FirebaseHelper.sendUserProperty(MonCompagnonApplication.getContext(), "Animal_assurance", String.valueOf(animal.getAssureSolly()));
                                    FirebaseHelper.sendUserProperty(MonCompagnonApplication.getContext(), "Animal_assureur", animal.getCompagnieAssurance());
                                }

                                // The first stored animal becomes the default choice. With no
                                // animal the choice is reset to an empty string rather than left
                                // stale.
                                if (!MonCompagnonApplication.getPersistenceManager().getListAnimal().isEmpty()) {
                                    getPreferences().edit().putString("application_animal_choice", MonCompagnonApplication.getPersistenceManager().getListAnimal().get(0).getId()).apply();
                                } else {
                                    getPreferences().edit().putString("application_animal_choice", "").apply();
                                }

                                final  List<Utilisateur> utilisateurList = MonCompagnonApplication.getPersistenceManager().getListUtilisateur();
                                // Only when the first stored user is assured is the V9 list
                                // fetched. It is fetched with enregistrer true only when the save
                                // at 254 left no local animal.
                                if(!utilisateurList.isEmpty() && utilisateurList.get(0).getAssureSolly()) {

                                    if (MonCompagnonApplication.getPersistenceManager().getListAnimal().isEmpty()) {
                                        recuperationDesAnimauxV9(true, fromCreationCompte, fromAssurance, deeplinks);
                                    } else {
                                        recuperationDesAnimauxV9(false, fromCreationCompte, fromAssurance, deeplinks);
                                    }

                                } else {
                                    goToValidationOuProfilOuAssurance(fromCreationCompte, fromAssurance, deeplinks);
                                }
                            }
                        } else {
                            gestionRetourServeurUnsuccessful(response.errorBody());
                        }
                    }
                    hideLoadingDialog();
                }

                @Override
                public void onFailure(Call<ListAnimauxResponseBean> call, Throwable t) {
                    gestionRetourServeurFailure(t);
                }
            });
        }
    }

    /**
     * Fetches V9 animals. With enregistrer true the list is saved locally and sent to matching.
     * Otherwise it is reconciled with local animals by idV9.
     */
    public void recuperationDesAnimauxV9(final boolean enregistrer, final boolean fromCreationCompte, final boolean fromAssurance, final HashMap<String, String> deeplinks) {
        if (isNetworkAvailable()) {
            String token = getPreferences().getString("application_token_utilisateur", "");
            Call<List<Animal>> call = MonCompagnonApplication.getServicesServeur().getAnimauxV9(token, enregistrer);
            call.enqueue(new Callback<List<Animal>>() {
                @Override
                public void onResponse(Call<List<Animal>> call, Response<List<Animal>> response) {
                    if (response == null) {
                        gestionRetourServeurUnsuccessful(response.errorBody());
                    } else {
                        if (response.isSuccessful()) {
                            if (response.body() != null) {
                                Log.d(TAG, "Récupération des animaux V9 OK => on sauvegarde en base");
                                if (enregistrer) {
                                    MonCompagnonApplication.getPersistenceManager().saveListeDesAnimauxV9(response.body());
                                }

                                if (!MonCompagnonApplication.getPersistenceManager().getListAnimal().isEmpty()) {
                                    // commit() writes to disk synchronously before the navigation
                                    // below, unlike apply() at 266, which updates memory at once
                                    // and writes later. Either way, the choice is readable right
                                    // after.
                                    getPreferences().edit().putString("application_animal_choice", MonCompagnonApplication.getPersistenceManager().getListAnimal().get(0).getId()).commit();
                                } else {
                                    getPreferences().edit().putString("application_animal_choice", "").commit();
                                }

                                // An empty server list, or any deeplink map (even an empty one),
                                // skips matching and goes straight to the next screen with the
                                // deeplinks kept.
                                if (response.body().isEmpty() || deeplinks != null) {
                                    goToValidationOuProfilOuAssurance(fromCreationCompte, fromAssurance, deeplinks);
                                } else if(enregistrer){
                                    goToMatchingAnimal("supprimer_toute_la_pile", (ArrayList<Animal>) response.body(), true, fromAssurance);
                                } else {
                                    // Local animals that are owned and have no idV9 (null or
                                    // empty) are candidates for linking to server animals. Their
                                    // photo is cleared on the instance passed on.
                                    ArrayList<Animal> animauxSansIdV9 = new ArrayList<>();
                                    boolean isSansIdListeNonVide = false;

                                    for(Animal animalLocal: MonCompagnonApplication.getPersistenceManager().getListAnimal()) {
                                        if ((animalLocal.getIdV9() == null || animalLocal.getIdV9().isEmpty()) && animalLocal.getOwned()) {
                                            animalLocal.setPhoto(null);
                                            animauxSansIdV9.add(animalLocal);
                                            isSansIdListeNonVide = true;
                                        }
                                    }

                                    ArrayList<Animal> animauxAvecIdNonSynchronises = new ArrayList<>();
                                    for(Animal animalServeur: response.body()) {
                                        boolean animalIdPresent = false;
                                        String idAnimalPresent = "";
                                        for (Animal animalLocal: MonCompagnonApplication.getPersistenceManager().getListAnimal()) {
                                            // Each server animal must carry a non-null idV9, since
                                            // equals is called on it. If several local animals
                                            // share that idV9, the last one in the list wins.
                                            if (animalServeur.getIdV9().equals(animalLocal.getIdV9())) {
                                                animalIdPresent = true;
                                                idAnimalPresent = animalLocal.getId();
                                            }
                                        }
                                        // A server animal with no local idV9 match is collected
                                        // for synchro or matching. A matched one updates the local
                                        // record instead.
                                        if (!animalIdPresent) {
                                            animauxAvecIdNonSynchronises.add(animalServeur);
                                        } else {
                                            Animal animalLocal = MonCompagnonApplication.getPersistenceManager().getAnimalById(idAnimalPresent);
                                            // Genre is kept when the server sends none. The other
                                            // fields below are copied as is, nulls included.
                                            if (animalServeur.getGenre() != null) {
                                                animalLocal.setGenre(animalServeur.getGenre());
                                            }
                                            animalLocal.setType(animalServeur.getType());
                                            animalLocal.setRace(animalServeur.getRace());
                                            animalLocal.setDateDeNaissance(animalServeur.getDateDeNaissance());
                                            animalLocal.setNom(animalServeur.getNom());
                                            animalLocal.setNumeroPuce(animalServeur.getNumeroPuce());

                                            // The local record is replaced by deleting it and
                                            // saving the updated instance under the same id.
                                            MonCompagnonApplication.getPersistenceManager().deleteAnimalById(idAnimalPresent);
                                            MonCompagnonApplication.getPersistenceManager().saveAnimal(animalLocal);
                                        }
                                    }

                                    // Unmatched server animals go to the synchro screen when there
                                    // are also unlinked local animals, and to matching (flag
                                    // false) otherwise. When all are matched, deeplinks are
                                    // dropped and null is passed on.
                                    if (!animauxAvecIdNonSynchronises.isEmpty()) {
                                        if (isSansIdListeNonVide) {
                                            goToSynchroAnimal("supprimer_toute_la_pile", animauxSansIdV9, animauxAvecIdNonSynchronises, fromAssurance);
                                        } else {
                                            goToMatchingAnimal("supprimer_toute_la_pile", animauxAvecIdNonSynchronises, false, fromAssurance);
                                        }
                                    } else {
                                        // Tous les animaux sont synchronisés => On passe à la suite
                                        goToValidationOuProfilOuAssurance(fromCreationCompte, fromAssurance, null);
                                    }
                                }
                            }
                        } else {
                            gestionRetourServeurUnsuccessful(response.errorBody());
                        }
                    }
                    hideLoadingDialog();
                }

                @Override
                public void onFailure(Call<List<Animal>> call, Throwable t) {
                    gestionRetourServeurFailure(t);
                }
            });

        }
    }

    /**
     * Base activity holding the server calls shared by the screens: sign-up, profile edits and
     * deletions. Each call needs network access, sends the token stored under
     * "application_token_utilisateur", and updates local persistence only after the server answers
     * with success.
     */

	/**
	 * Lets a rendezvous screen learn that one of its actes was changed or deleted, so it can
	 * refresh without reloading everything.
	 */
	public interface ModifyActeFromRDVListener {
		void onModifyActeFromRDV(Acte acte);
		void onDeleteActeFromRDV(String idActe);
	}

	/**
	 * AUTHENTIFICATION / CONNEXION /////////////////////////////////
	 */

	public void inscriptionNonAssure(byte[] photo,
	                                 String email,
	                                 String motDePasse,
	                                 String nom,
	                                 int civilite,
	                                 String prenom,
	                                 String dateDeNaissance,
	                                 String adresse1,
	                                 String adresse2,
	                                 String codePostal,
	                                 String ville,
	                                 String telephone,
	                                 String complement,
	                                 boolean inscriptionNewsletter) {
		// When offline, only a toast is shown: no request is built and no loading dialog appears.
		if (isNetworkAvailable()) {
			// photo is always wrapped here, so it must be non-null; OkHttp cannot build a body
			// from a null byte array.
			RequestBody body =
					RequestBody.create(MediaType.parse("image/jpeg"), photo);
			RequestBody rEmail =
					RequestBody.create(MediaType.parse("text/plain"), email);
			RequestBody rMotDePasse =
					RequestBody.create(MediaType.parse("text/plain"), motDePasse);
			RequestBody rNom =
					RequestBody.create(MediaType.parse("text/plain"), nom);
			RequestBody rAdresse1 =
					RequestBody.create(MediaType.parse("text/plain"), adresse1);
			RequestBody rPrenom =
					RequestBody.create(MediaType.parse("text/plain"), prenom);
			RequestBody rDateDeNaissance =
					RequestBody.create(MediaType.parse("text/plain"), dateDeNaissance);
			RequestBody rAdresse2 =
					RequestBody.create(MediaType.parse("text/plain"), adresse2);
			RequestBody rCodePostal =
					RequestBody.create(MediaType.parse("text/plain"), codePostal);
			RequestBody rVille =
					RequestBody.create(MediaType.parse("text/plain"), ville);
			RequestBody rTelephone =
					RequestBody.create(MediaType.parse("text/plain"), telephone);
			RequestBody rComplement =
					RequestBody.create(MediaType.parse("text/plain"), complement);
			MultipartBody.Part fichierPart =
					MultipartBody.Part.createFormData("photo", "photo.jpeg", body);
			// Optional fields left as "" are passed as null so Retrofit leaves that part out of
			// the multipart request. Email, password and name are always sent, even when empty.
			Call<UtilisateurResponseBean> appelRetour =
					MonCompagnonApplication.getServicesServeur().inscriptionNonAssure(fichierPart, rEmail, rMotDePasse, rNom, civilite, ("".equals(prenom) ? null : rPrenom), ("".equals(dateDeNaissance) ? null : rDateDeNaissance), ("".equals(adresse1) ? null : rAdresse1), ("".equals(adresse2) ? null : rAdresse2), ("".equals(codePostal) ? null : rCodePostal), ("".equals(ville) ? null : rVille), ("".equals(telephone) ? null : rTelephone), ("".equals(complement) ? null : rComplement), inscriptionNewsletter);
			// The dialog is shown only once the call has been built, right before it is queued.
			displayLoadingDialog();
			appelRetour.enqueue(new Callback<UtilisateurResponseBean>() {

				@Override
				public void onResponse(Call<UtilisateurResponseBean> appelRetour, Response<UtilisateurResponseBean> success) {
					if (success != null) {
						if (success.isSuccessful()) {
							// A 2xx answer can still carry a message; a non-empty one is treated
							// as a server refusal and nothing else below runs.
							if (checkString(success.body().getMessage())) {
								gestionRetourServeurMessage(success.body().getMessage());
							}
							else {
								Log.d(TAG, "Appel à la création de compte non assure OK => on retourne à la connexion");
								// Runs before connexion(...), so the non-insured state is recorded
								// before the automatic login starts.
								onEnregistreLaDeconnexionAssurance();
								AdjustEvent adjustEvent = new AdjustEvent("dfa4oy");
								adjustEvent.addCallbackParameter("Email", success.body().getEmail());
								adjustEvent.addCallbackParameter("Nom", success.body().getNom());
								adjustEvent.addCallbackParameter("Prenom", success.body().getPrenom());
								adjustEvent.addCallbackParameter("Telephone", success.body().getTelephone());
								adjustEvent.addCallbackParameter("Adresse", success.body().getAdresse1());
								adjustEvent.addCallbackParameter("CodePostal", success.body().getCodePostal());
								adjustEvent.addCallbackParameter("Ville", success.body().getVille());
								Adjust.trackEvent(adjustEvent);
								// Logs straight in with the email returned by the server and the
								// password typed locally.
								connexion(success.body().getEmail(), motDePasse, true, false);
							}
						}
						else {
							gestionRetourServeurWithFileUnsuccessful(success.errorBody());
						}
					}
					else {
						gestionRetourServeurUnsuccessful(success.errorBody());
					}
					hideLoadingDialog();
				}

				@Override
				public void onFailure(Call<UtilisateurResponseBean> appelRetour, Throwable failure) {
					gestionRetourServeurFailure(failure);
				}
			});
		}
		else {
			Toast.makeText(MonCompagnonApplication.getContext(), "Problème de connexion - La connexion Internet semble interrompue.", Toast.LENGTH_LONG).show();
		}
	}

	public void inscriptionAssure(UtilisateurAssureServeurBean utilisateur) {
		if (isNetworkAvailable()) {
			// Defaults to "" when no token has been stored yet.
			String token =
					getPreferences().getString("application_token_utilisateur", "");
			Call<UtilisateurResponseBean> appelRetour =
					MonCompagnonApplication.getServicesServeur().inscriptionAssure(token, utilisateur);
			displayLoadingDialog();
			appelRetour.enqueue(new Callback<UtilisateurResponseBean>() {

				@Override
				public void onResponse(Call<UtilisateurResponseBean> appelRetour, Response<UtilisateurResponseBean> success) {
					if (success != null) {
						if (success.isSuccessful()) {
							if (checkString(success.body().getMessage())) {
								gestionRetourServeurMessage(success.body().getMessage());
							}
							else {
								Log.d(TAG, "Appel à la création de compte assure OK => on retourne à la connexion");
								// A response without an Assure sets the "contrat résilié" flag
								// instead of recording the insured connection; the login below
								// happens in both cases.
								if (success.body().getAssure() == null) {
									getPreferences().edit().putBoolean("contrat résilié", true).apply();
								}
								else {
									onEnregistreLaConnexionAssurance();
								}
								AdjustEvent adjustEvent = new AdjustEvent("xk4b36");
								adjustEvent.addCallbackParameter("Email", utilisateur.getEmail());
								adjustEvent.addCallbackParameter("Numero contrat solly azar", utilisateur.getNumeroContratAssure());
								Adjust.trackEvent(adjustEvent);
								// Email comes from the server response, password from the bean
								// that was sent.
								connexion(success.body().getEmail(), utilisateur.getMotDePasse(), true, false);
							}
						}
						else {
							gestionRetourServeurWithFileUnsuccessful(success.errorBody());
						}
					}
					else {
						gestionRetourServeurWithFileUnsuccessful(success.errorBody());
					}
					hideLoadingDialog();
				}

				@Override
				public void onFailure(Call<UtilisateurResponseBean> appelRetour, Throwable failure) {
					gestionRetourServeurFailure(failure);
				}
			});
		}
		else {
			Toast.makeText(MonCompagnonApplication.getContext(), "Problème de connexion - La connexion Internet semble interrompue.", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * PROFIL /////////////////////////////////
	 */

	public void supprimerAnimal(String idAnimal, boolean issueDeSuppressionAnimal, boolean issueDeDeces) {
		if (isNetworkAvailable()) {
			String token = getPreferences().getString("application_token_utilisateur", "");
			Call<ResponseBody> appelRetour = MonCompagnonApplication.getServicesServeur().deleteAnimal(token, idAnimal);
			displayLoadingDialog();
			appelRetour.enqueue(new Callback<ResponseBody>() {

				@Override
				public void onResponse(Call<ResponseBody> appelRetour, Response<ResponseBody> success) {
					if (success != null) {
						// A successful status with an empty body is handled as a failure, so the
						// local copy is kept.
						if (success.isSuccessful() && success.body() != null) {
							Log.d(TAG, "Suppression d'un animal");
							// The animal is removed locally only after the server confirms the
							// deletion.
							MonCompagnonApplication.getPersistenceManager().deleteAnimalById(idAnimal);
							// After a death, the user stays on the current screen; otherwise the
							// profile opens on the tab passed as 1.
							if (!issueDeDeces) {
								goToProfilAnimal("conserver_derniere_activity", 1, issueDeSuppressionAnimal, null);
							}
						}
						else {
							gestionRetourServeurUnsuccessful(success.errorBody());
						}
						hideLoadingDialog();
					}
				}

				@Override
				public void onFailure(Call<ResponseBody> appelRetour, Throwable failure) {
					gestionRetourServeurFailure(failure);
				}
			});
		}
		else {
			Toast.makeText(MonCompagnonApplication.getContext(), "Problème de connexion - La connexion Internet semble interrompue.", Toast.LENGTH_LONG).show();
		}
	}

	public void supprimerActeFromRDV(String idAnimal, String idActe, Rendezvous rdv, int nombre, int position, ModifyActeFromRDVListener modifyActeFromRDVListener) {
		if (isNetworkAvailable()) {
			String token = getPreferences().getString("application_token_utilisateur", "");
			Call<ResponseBody> appelRetour = MonCompagnonApplication.getServicesServeur().deleteActe(token, idAnimal, idActe);
			displayLoadingDialog();
			appelRetour.enqueue(new Callback<ResponseBody>() {

				@Override
				public void onResponse(Call<ResponseBody> appelRetour, Response<ResponseBody> success) {
					if (success != null) {
						if (success.isSuccessful() && success.body() != null) {
							Log.d(TAG, "Suppression d'un acte");
							// The local acte is removed first, then the rendezvous if needed, and
							// the listener is told last.
							MonCompagnonApplication.getPersistenceManager().deleteActeById(idActe);
							// When nombre equals position, the rendezvous itself is also deleted,
							// using the same idAnimal.
							if (nombre == position) {
								supprimerRendezvous(idAnimal, rdv);
							}
							// The listener is optional; null just skips the notification.
							if (modifyActeFromRDVListener != null) {
								modifyActeFromRDVListener.onDeleteActeFromRDV(idActe);
							}
						}
						else {
							gestionRetourServeurUnsuccessful(success.errorBody());
						}
						hideLoadingDialog();
					}
				}

				@Override
				public void onFailure(Call<ResponseBody> appelRetour, Throwable failure) {
					gestionRetourServeurFailure(failure);
				}
			});
		}
		else {
			Toast.makeText(MonCompagnonApplication.getContext(), "Problème de connexion - La connexion Internet semble interrompue.", Toast.LENGTH_LONG).show();
		}
	}

	public void supprimerActe(String idAnimal, String idActe, boolean isIssuFromRdv) {
		if (isNetworkAvailable()) {
			String token = getPreferences().getString("application_token_utilisateur", "");
			Call<ResponseBody> appelRetour = MonCompagnonApplication.getServicesServeur().deleteActe(token, idAnimal, idActe);
			displayLoadingDialog();
			appelRetour.enqueue(new Callback<ResponseBody>() {

				@Override
				public void onResponse(Call<ResponseBody> appelRetour, Response<ResponseBody> success) {
					if (success != null) {
						if (success.isSuccessful() && success.body() != null) {
							Log.d(TAG, "Suppression d'un acte");
							MonCompagnonApplication.getPersistenceManager().deleteActeById(idActe);
							// When the deletion comes from a rendezvous, the caller keeps control
							// of navigation.
							if (!isIssuFromRdv) {
								goToProfilAnimal("conserver_derniere_activity", 2);
							}
						}
						else {
							gestionRetourServeurUnsuccessful(success.errorBody());
						}
						hideLoadingDialog();
					}
				}

				@Override
				public void onFailure(Call<ResponseBody> appelRetour, Throwable failure) {
					gestionRetourServeurFailure(failure);
				}
			});
		}
		else {
			Toast.makeText(MonCompagnonApplication.getContext(), "Problème de connexion - La connexion Internet semble interrompue.", Toast.LENGTH_LONG).show();
		}
	}

	public void supprimerCause(String idAnimal, String idCause) {
		if (isNetworkAvailable()) {
			String token = getPreferences().getString("application_token_utilisateur", "");
			Call<ResponseBody> appelRetour = MonCompagnonApplication.getServicesServeur().deleteCause(token, idAnimal, idCause);
			displayLoadingDialog();
			appelRetour.enqueue(new Callback<ResponseBody>() {

				@Override
				public void onResponse(Call<ResponseBody> appelRetour, Response<ResponseBody> success) {
					if (success != null) {
						if (success.isSuccessful() && success.body() != null) {
							Log.d(TAG, "Suppression d'une cause");
							// Local delete happens only after the server confirms, then the
							// profile reopens on tab 2.
							MonCompagnonApplication.getPersistenceManager().deleteCauseById(idCause);
							goToProfilAnimal("conserver_derniere_activity", 2);
						}
						else {
							gestionRetourServeurUnsuccessful(success.errorBody());
						}
						hideLoadingDialog();
					}
				}

				@Override
				public void onFailure(Call<ResponseBody> appelRetour, Throwable failure) {
					gestionRetourServeurFailure(failure);
				}
			});
		}
		else {
			Toast.makeText(MonCompagnonApplication.getContext(), "Problème de connexion - La connexion Internet semble interrompue.", Toast.LENGTH_LONG).show();
		}
	}

	public void supprimerPoids(String idAnimal, String id) {
		if (isNetworkAvailable()) {
			String token = getPreferences().getString("application_token_utilisateur", "");
			Call<ResponseBody> appelRetour = MonCompagnonApplication.getServicesServeur().deletePoids(token, idAnimal, id);
			displayLoadingDialog();
			appelRetour.enqueue(new Callback<ResponseBody>() {

				@Override
				public void onResponse(Call<ResponseBody> appelRetour, Response<ResponseBody> success) {
					if (success != null) {
						if (success.isSuccessful() && success.body() != null) {
							Log.d(TAG, "Suppression du poids");
							// id is the weight entry's identifier, used for both the server call
							// and the local delete.
							MonCompagnonApplication.getPersistenceManager().deletePoidsById(id);
							goToProfilAnimal("conserver_derniere_activity", 2);
						}
						else {
							gestionRetourServeurUnsuccessful(success.errorBody());
						}
						hideLoadingDialog();
					}
				}

				@Override
				public void onFailure(Call<ResponseBody> appelRetour, Throwable failure) {
					gestionRetourServeurFailure(failure);
				}
			});
		}
		else {
			Toast.makeText(MonCompagnonApplication.getContext(), "Problème de connexion - La connexion Internet semble interrompue.", Toast.LENGTH_LONG).show();
		}
	}

	public void modifierProfilUtilisateur(byte[] photo, String email, int civilite, String nom, String prenom, String dateDeNaissance, String adresse1, String adresse2, String codePostal, String ville, String telephone) {
		// Defaults isEdit to false, so the photo is not uploaded; it is still stored locally with
		// the profile.
		modifierProfilUtilisateur(photo, email, civilite, nom, prenom, dateDeNaissance, adresse1, adresse2, codePostal, ville, telephone, false);
	}

	public void modifierProfilUtilisateur(byte[] photo, String email, int civilite, String nom, String prenom, String dateDeNaissance, String adresse1, String adresse2, String codePostal, String ville, String telephone, boolean isEdit) {
		if (isNetworkAvailable()) {
			String token = getPreferences().getString("application_token_utilisateur", "");
			RequestBody body;
			MultipartBody.Part fichierPart = null;
			// photo is only read when isEdit is true, so it may be null otherwise.
			if (isEdit) {
				body = RequestBody.create(MediaType.parse("image/jpeg"), photo);
				fichierPart = MultipartBody.Part.createFormData("photo", "photo.jpeg", body);
			}
			RequestBody rDateDeNaissance =
					RequestBody.create(MediaType.parse("text/plain"), dateDeNaissance);
			RequestBody rNom =
					RequestBody.create(MediaType.parse("text/plain"), nom);
			RequestBody rPrenom =
					RequestBody.create(MediaType.parse("text/plain"), prenom);
			RequestBody aAdresse1 =
					RequestBody.create(MediaType.parse("text/plain"), adresse1);
			RequestBody rAdresse2 =
					RequestBody.create(MediaType.parse("text/plain"), adresse2);
			RequestBody rCodePostal =
					RequestBody.create(MediaType.parse("text/plain"), codePostal);
			RequestBody rVille =
					RequestBody.create(MediaType.parse("text/plain"), ville);
			RequestBody rTelephone =
					RequestBody.create(MediaType.parse("text/plain"), telephone);
			Call<UtilisateurResponseBean> appelRetour;
			// A null email selects the endpoint with no email field at all. An empty email still
			// uses editProfilAvecEmail but sends that part as null.
			if (email != null) {
				RequestBody rEmail =
						RequestBody.create(MediaType.parse("text/plain"), email);
				// Same rule as sign-up: each empty text field becomes a null part and is omitted.
				appelRetour = MonCompagnonApplication.getServicesServeur().editProfilAvecEmail(token, (isEdit ? fichierPart : null), ("".equals(email) ? null : rEmail), civilite, ("".equals(nom) ? null : rNom), ("".equals(prenom) ? null : rPrenom), ("".equals(dateDeNaissance) ? null : rDateDeNaissance), ("".equals(adresse1) ? null : aAdresse1), ("".equals(adresse2) ? null : rAdresse2), ("".equals(codePostal) ? null : rCodePostal), ("".equals(ville) ? null : rVille), ("".equals(telephone) ? null : rTelephone), isEdit);
			}
			else {
				appelRetour = MonCompagnonApplication.getServicesServeur().editProfil(token, (isEdit ? fichierPart : null), civilite, ("".equals(nom) ? null : rNom), ("".equals(prenom) ? null : rPrenom), ("".equals(dateDeNaissance) ? null : rDateDeNaissance), ("".equals(adresse1) ? null : aAdresse1), ("".equals(adresse2) ? null : rAdresse2), ("".equals(codePostal) ? null : rCodePostal), ("".equals(ville) ? null : rVille), ("".equals(telephone) ? null : rTelephone), isEdit);
			}
			displayLoadingDialog();
			appelRetour.enqueue(new Callback<UtilisateurResponseBean>() {

				@Override
				public void onResponse(Call<UtilisateurResponseBean> appelRetour, Response<UtilisateurResponseBean> success) {
					if (success != null) {
						if (success.isSuccessful()) {
							if (checkString(success.body().getMessage())) {
								gestionRetourServeurMessage(success.body().getMessage());
							}
							else {
								Log.d(TAG, "Edit profil OK");
								// The server may issue a new token; saving it means the next call
								// reads it from preferences.
								if (checkString(success.body().getNewToken())) {
									getPreferences().edit().putString("application_token_utilisateur", success.body().getNewToken()).apply();
								}
								Assure assure = success.body().getAssure();
								if (assure != null) {
									// The Assure from the response is linked to the user id before
									// both are saved together.
									assure.setIdUtilisateur(success.body().getId());
								}
								// The stored photo is the local byte array passed in, not anything
								// returned by the server.
								Utilisateur utilisateur = new Utilisateur(success.body().getId(), success.body().getType(), success.body().getNom(), success.body().getPrenom(), success.body().getDateDeNaissance(), success.body().getEmail(), success.body().getAdresse1(), success.body().getAdresse2(), success.body().getCodePostal(), success.body().getVille(), success.body().getTelephone(), success.body().isAssureSolly(), photo, success.body().getDateMajServeur());
								FirebaseHelper.sendUserProperty(MonCompagnonApplication.getContext(), "Utilisateur_Type", utilisateur.getType());
								// The age sent is computed locally from the birth date the server
								// returned.
								FirebaseHelper.sendUserProperty(MonCompagnonApplication.getContext(), "Utilisateur_Age", String.valueOf(trouverAge(utilisateur.getDateDeNaissance())));
								FirebaseHelper.sendUserProperty(MonCompagnonApplication.getContext(), "Utilisateur_CP", utilisateur.getCodePostal());
								FirebaseHelper.sendUserProperty(MonCompagnonApplication.getContext(), "Utilisateur_Ville", utilisateur.getVille());
								// assure may be null here when the response has none.
								MonCompagnonApplication.getPersistenceManager().saveAssureEtUtilisateurUnique(assure, utilisateur);
								goToProfilAnimal("conserver_derniere_activity", 0);
							}
						}
						else {
							gestionRetourServeurWithFileUnsuccessful(success.errorBody());
						}
					}
					else {
						gestionRetourServeurUnsuccessful(success.errorBody());
					}
					hideLoadingDialog();
				}

				@Override
				public void onFailure(Call<UtilisateurResponseBean> appelRetour, Throwable failure) {
					gestionRetourServeurFailure(failure);
				}
			});
		}
		else {
			Toast.makeText(MonCompagnonApplication.getContext(), "Problème de connexion - La connexion Internet semble interrompue.", Toast.LENGTH_LONG).show();
		}
	}

    public void modifierMotDePasseUtilisateur(String ancienMotDePasse, String motDePasse, String confirmationMotDePasse) {

        if (isNetworkAvailable()) {

            String token = getPreferences().getString("application_token_utilisateur", "");

            EditPasswordBean editPasswordBean = new EditPasswordBean(ancienMotDePasse, motDePasse, confirmationMotDePasse);
            // The token is read from preferences on every call. When none is stored, an empty
            // token is still sent.
            Call<UtilisateurResponseBean> utilisateurResponseBeanCall = MonCompagnonApplication.getServicesServeur().editMotDePasse(token, editPasswordBean);
            displayLoadingDialog();
            utilisateurResponseBeanCall.enqueue(new Callback<UtilisateurResponseBean>() {
                @Override
                public void onResponse(Call<UtilisateurResponseBean> call, Response<UtilisateurResponseBean> response) {

                    if (response != null) {
                        if (response.isSuccessful()) {
                            // A successful HTTP status can still carry a message from the server.
                            // Any message that checkString accepts is shown through
                            // gestionRetourServeurMessage and the screen stays open. Only a
                            // response without a message counts as success and closes the screen.
                            if (checkString(response.body().getMessage())) {
                                String message = response.body().getMessage();
                                gestionRetourServeurMessage(message);
                            } else {
                                Log.d(TAG, "Edit profil OK");
                                // With no message, the password change is accepted and the screen
                                // closes.
                                onBackPressed();
                            }
                        } else {
                            gestionRetourServeurUnsuccessful(response.errorBody());
                        }
                    } else {
                        gestionRetourServeurUnsuccessful(response.errorBody());
                    }

                    // Runs after every response branch, so the dialog shown at 43 is hidden
                    // whatever the outcome.
                    hideLoadingDialog();
                }

                @Override
                public void onFailure(Call<UtilisateurResponseBean> call, Throwable t) {

                    gestionRetourServeurFailure(t);

                }

            });
        } else {
            // Without a network nothing is sent and no dialog is shown, only this toast.
            Toast.makeText(MonCompagnonApplication.getContext(), "Probl\u00e8me de connexion - La connexion Internet semble interrompue.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Sends an acte attached to an existing appointment, with the acte's stored photos. On success
     * it saves the acte and its documents locally, then navigates according to position and
     * positionRedirection.
     */
    public void ajouterActeFromRdv(Acte acte, String idActeServeur, Rendezvous rdvDejaCree, int position, int positionRedirection, boolean isFromVeterany, boolean isFromVeteranyRecherche, boolean isFromProfilAnimalAccueilFragment) {

        if (isNetworkAvailable()) {

            String token = getPreferences().getString("application_token_utilisateur", "");

            List<MultipartBody.Part> listePhotos = new ArrayList<>();
            // Each photo becomes one multipart part whose index is its position in the list. For
            // three photos the parts are documents[0].document to documents[2].document, with file
            // names photo0.jpeg to photo2.jpeg. The loop at 116 depends on this order.
            for (int i = 0; i < acte.getListeDocuments().size(); i++) {
                byte[] documentRenvoye = acte.getListeDocuments().get(i).getDocument();
                final RequestBody fbody = RequestBody.create(MediaType.parse("image/jpeg"), documentRenvoye);
                listePhotos.add(MultipartBody.Part.createFormData("documents[" + i + "].document", "photo" + i + ".jpeg", fbody));

            }

            RequestBody fNamePart1 = RequestBody.create(MediaType.parse("text/plain"), acte.getId());
            RequestBody fNamePart2 = RequestBody.create(MediaType.parse("text/plain"), acte.getIdAnimal());
            RequestBody fNamePart3 = RequestBody.create(MediaType.parse("text/plain"), acte.getIdCause());
            RequestBody fNamePart4 = RequestBody.create(MediaType.parse("text/plain"), acte.getIdTypeacte());
            RequestBody fNamePart5 = RequestBody.create(MediaType.parse("text/plain"), acte.getNotes());
            RequestBody fNamePart6 = RequestBody.create(MediaType.parse("text/plain"), acte.getMarque());
            RequestBody fNamePart7 = RequestBody.create(MediaType.parse("text/plain"), acte.getNom());
            RequestBody fNamePart8 = RequestBody.create(MediaType.parse("text/plain"), idActeServeur);
            RequestBody fNamePart9 = RequestBody.create(MediaType.parse("text/plain"), acte.getIdRendezvous());

            // Arguments follow the order declared by createActeRdv, not the part numbering. The
            // acte type (part 4) and the server acte id (part 8) come before the brand. An empty
            // cause or brand is passed as null, and Retrofit then leaves that part out of the
            // request.
            Call<ActeResponseBean> acteResponseBeanCall = MonCompagnonApplication.getServicesServeur().createActeRdv(token, fNamePart1, fNamePart2, "".equals(acte.getIdCause()) ? null : fNamePart3, fNamePart4, fNamePart8,
                    "".equals(acte.getMarque()) ? null : fNamePart6, fNamePart7, fNamePart5, fNamePart9, listePhotos);
            acteResponseBeanCall.enqueue(new Callback<ActeResponseBean>() {
                @Override
                public void onResponse(Call<ActeResponseBean> call, Response<ActeResponseBean> response) {

                    if (response != null) {
                        if (response.isSuccessful()) {
                            if (response.body() != null) {
                                Log.d(TAG, "Ajout d'un acte OK");
                                // The local acte is rebuilt from the server response, so ids and
                                // dates come from the server, not from the submitted acte. The
                                // fifth argument is always null here.
                                MonCompagnonApplication.getPersistenceManager().saveActe(new Acte(response.body().getId(), response.body().getNom(), response.body().getDate(), response.body().getIdCause(), null, response.body().getNotes(),
                                        response.body().getMarque(), response.body().getIdAnimal(), response.body().getIdTypeacte(), response.body().getIdRendezvous()));
                                // The server's documents are matched to local photos by index, so
                                // this relies on the server returning them in upload order and no
                                // more than were sent. Document i gets the server id and type but
                                // keeps the local bytes of photo i.
                                for (int i=0; i < response.body().getDocuments().size(); i++) {
                                Document document = new Document(response.body().getDocuments().get(i).getId(),  response.body().getIdAnimal(), acte.getListeDocuments().get(i).getDocument(), response.body().getDocuments().get(i).getIdActe(), response.body().getDocuments().get(i).getType(), null);
                                MonCompagnonApplication.getPersistenceManager().saveDocument(document);

                                }
                                // The first matching rule wins. Equal positions return to the
                                // appointment view and clear the whole stack. Position 0 with
                                // redirection 1 opens the new acte. Any other pair saves locally
                                // without navigating.
                                if (position == positionRedirection) {
                                    goToRendezVousVisualisationFromRendezVousModification("supprimer_toute_la_pile", rdvDejaCree, isFromVeterany, isFromVeteranyRecherche, isFromProfilAnimalAccueilFragment);
                                    hideLoadingDialog();
                                } else if (position == 0 && positionRedirection == 1) {
                                    goToActeVisualisationFromRDVCreation("conserver_derniere_activity", new Acte(response.body().getId(), response.body().getNom(), response.body().getDate(), response.body().getIdCause(), null, response.body().getNotes(),
                                            response.body().getMarque(), response.body().getIdAnimal(), response.body().getIdTypeacte(), response.body().getIdRendezvous()));
                                }
                            }
                        } else {
                            gestionRetourServeurUnsuccessful(response.errorBody());
                        }

                    } else {
                        gestionRetourServeurUnsuccessful(response.errorBody());
                    }
                }

                @Override
                public void onFailure(Call<ActeResponseBean> call, Throwable t) {

                }
            });


        } else {
            Toast.makeText(MonCompagnonApplication.getContext(), "Probl\u00e8me de connexion - La connexion Internet semble interrompue.", Toast.LENGTH_LONG).show();
        }
    }
    /**
     * Creates an acte with or without an appointment, depending on idRdv. It uploads listePhotos
     * and, on success, saves the result locally and navigates according to the boolean flags, in
     * the order they are tested.
     */
    public void ajouterActe(String idActe, String idAnimal, String numeroSelection, String idCause, String nomActe, String marque, String notes, String idActeServeur, String idRdv, List<Document> listePhotos, boolean isFromCarnetMedical, int position, boolean isFromCauseVisualisation,  boolean isFromRdvAccueil, Rendezvous rendezvousSelectionne, List<Acte> listeActesRendezvousSelectionne, boolean isModeEdit) {

        if (isNetworkAvailable()) {

            String token = getPreferences().getString("application_token_utilisateur", "");

            List<MultipartBody.Part> listePhotosFinales = new ArrayList<>();
            for (int i = 0; i < listePhotos.size(); i++) {
                byte[] documentRenvoye = listePhotos.get(i).getDocument();
                final RequestBody fbody = RequestBody.create(MediaType.parse("image/jpeg"), documentRenvoye);
                listePhotosFinales.add(MultipartBody.Part.createFormData("documents[" + i + "].document", "photo" + i + ".jpeg", fbody));

            }

            RequestBody fNamePart1 = RequestBody.create(MediaType.parse("text/plain"), idActe);
            RequestBody fNamePart2 = RequestBody.create(MediaType.parse("text/plain"), idAnimal);
            RequestBody fNamePart3 = RequestBody.create(MediaType.parse("text/plain"), idCause);
            // numeroSelection fills the same slot that ajouterActeFromRdv fills with the acte type
            // id, so it must hold a type-of-acte identifier.
            RequestBody fNamePart4 = RequestBody.create(MediaType.parse("text/plain"), numeroSelection);
            RequestBody fNamePart5 = RequestBody.create(MediaType.parse("text/plain"), notes);
            RequestBody fNamePart6 = RequestBody.create(MediaType.parse("text/plain"), marque);
            RequestBody fNamePart7 = RequestBody.create(MediaType.parse("text/plain"), nomActe);
            RequestBody fNamePart8 = RequestBody.create(MediaType.parse("text/plain"), idActeServeur);
            RequestBody fNamePart9 = RequestBody.create(MediaType.parse("text/plain"), idRdv);

            Call<ActeResponseBean> acteResponseBeanCall;
            // An appointment id selects the endpoint that also takes the appointment part (part
            // 9). Without one, createActe is called, and it has no such parameter.
            if (checkString(idRdv)) {
                acteResponseBeanCall = MonCompagnonApplication.getServicesServeur().createActeRdv(token, fNamePart1, fNamePart2, "".equals(idCause) ? null : fNamePart3, fNamePart4, fNamePart8,
                        "".equals(marque) ? null : fNamePart6, fNamePart7, fNamePart5, fNamePart9, listePhotosFinales);
            } else {
                acteResponseBeanCall = MonCompagnonApplication.getServicesServeur().createActe(token, fNamePart1, fNamePart2, "".equals(idCause) ? null : fNamePart3, fNamePart4, fNamePart8,
                        "".equals(marque) ? null : fNamePart6, fNamePart7, fNamePart5, listePhotosFinales);
            }

            // The loading dialog appears only on the medical record path. The check at 220 hides
            // it under the same condition, so the two tests must stay identical.
            if (isFromCarnetMedical) {
                displayLoadingDialog();
            }

            acteResponseBeanCall.enqueue(new Callback<ActeResponseBean>() {
                @Override
                public void onResponse(Call<ActeResponseBean> call, Response<ActeResponseBean> response) {

                    if (response != null) {
                        if (response.isSuccessful()) {
                            if (response.body() != null) {
                                Log.d(TAG, "Ajout d'un acte OK");
                                MonCompagnonApplication.getPersistenceManager().saveActe(new Acte(response.body().getId(), response.body().getNom(), response.body().getDate(), response.body().getIdCause(), null, response.body().getNotes(),
                                        response.body().getMarque(), response.body().getIdAnimal(), response.body().getIdTypeacte(), response.body().getIdRendezvous()));
                                // Same index matching as the upload loop. Server document i is
                                // paired with listePhotos.get(i), so the list must not be
                                // reordered or changed while the call is in flight.
                                for (int i=0; i < response.body().getDocuments().size(); i++) {
                                    Document document = new Document(response.body().getDocuments().get(i).getId(),  response.body().getIdAnimal(), listePhotos.get(i).getDocument(), response.body().getDocuments().get(i).getIdActe(), response.body().getDocuments().get(i).getType(), null);
                                    MonCompagnonApplication.getPersistenceManager().saveDocument(document);

                                }
                                // Navigation depends on the caller. The medical record path opens
                                // the created acte. The appointment home path goes back to the
                                // appointment with its actes. Any other path returns to the animal
                                // profile and clears the stack.
                                if (isFromCarnetMedical) {
                                    Acte acteBienNomme = new Acte(response.body().getId(), response.body().getNom(), response.body().getDate(), response.body().getIdCause(), null, response.body().getNotes(),
                                            response.body().getMarque(), response.body().getIdAnimal(), response.body().getIdTypeacte(), response.body().getIdRendezvous());
                                    // The key must match, character for character, the one written
                                    // where the rating prompt is recorded. The flag maps to 1 when
                                    // already asked and 0 otherwise, and the ...AndNotate screen
                                    // receives that value.
                                    boolean _isFirstAskedToRateTheApp = getPreferences().getBoolean("est ce que on a deja demand\u00e9 son avis au mobinaute", false);
                                    int recupererPhotosQuestion = _isFirstAskedToRateTheApp ? 1 : 0;
                                            goToActeVisualisationCarnetMedicalAndNotate("conserver_derniere_activity", acteBienNomme, position, false, isFromCauseVisualisation, null, false, recupererPhotosQuestion);
                                } else if (isFromRdvAccueil) {
                                    goToRendezvousAccueilFromActe("supprimer_derniere_activity", rendezvousSelectionne, listeActesRendezvousSelectionne, isModeEdit, false, false);
                                } else {
                                    goToProfilAnimal("supprimer_toute_la_pile", 0);
                                }
                            }
                        } else {
                            gestionRetourServeurUnsuccessful(response.errorBody());
                        }

                    } else {
                        gestionRetourServeurUnsuccessful(response.errorBody());
                    }
                    if (isFromCarnetMedical) {
                        hideLoadingDialog();
                    }
                }

                @Override
                public void onFailure(Call<ActeResponseBean> call, Throwable t) {

                    gestionRetourServeurFailure(t);
                }
            });


        } else {
            Toast.makeText(MonCompagnonApplication.getContext(), "Probl\u00e8me de connexion - La connexion Internet semble interrompue.", Toast.LENGTH_LONG).show();
        }
    }
    /**
     * Creates a cause on the server, saves it locally and opens its view with the rating prompt
     * flag. The dialog is hidden after any response.
     */
    public void ajouterCause(CauseServeurBean causeServeurBean, int position) {

        if (isNetworkAvailable()) {

            String token = getPreferences().getString("application_token_utilisateur", "");

            Call<Cause> causeCall = MonCompagnonApplication.getServicesServeur().createCause(token, causeServeurBean);
            displayLoadingDialog();
            causeCall.enqueue(new Callback<Cause>() {
                @Override
                public void onResponse(Call<Cause> call, Response<Cause> response) {

                    if (response != null) {
                        if (response.isSuccessful()) {
                            if (response.body() != null) {
                                Log.d(TAG, "Ajout d'une cause OK");
                                // The response body is stored as received. Navigation gets a Cause
                                // built from the listed fields of that body.
                                MonCompagnonApplication.getPersistenceManager().saveCause(response.body());
                                Cause causeBienNommee = new Cause(response.body().getId(), response.body().getNom(), response.body().getDateDiagnostic(), response.body().getNotes(), response.body().getIdAnimal(), response.body().getIdTypecause());
                                // Same preference key and the same 1/0 mapping as in ajouterActe.
                                boolean _isFirstAskedToRateTheApp = getPreferences().getBoolean("est ce que on a deja demand\u00e9 son avis au mobinaute", false);
                                int recupererPhotosQuestion = _isFirstAskedToRateTheApp ? 1 : 0;
                                goToCauseVisualisationCarnetMedicalAndNotate("supprimer_derniere_activity", causeBienNommee, position, recupererPhotosQuestion);
                            }
                        } else {
                            gestionRetourServeurUnsuccessful(response.errorBody());
                        }

                    } else {
                        gestionRetourServeurUnsuccessful(response.errorBody());
                    }
                    hideLoadingDialog();
                }

                @Override
                public void onFailure(Call<Cause> call, Throwable t) {
                    gestionRetourServeurFailure(t);
                }
            });
        } else {
            Toast.makeText(MonCompagnonApplication.getContext(), "Probl\u00e8me de connexion - La connexion Internet semble interrompue.", Toast.LENGTH_LONG).show();
        }
    }

    public void ajouterPoids(PoidsServeurBean poidsServeurBean, boolean firstPoids, int position) {

        if (isNetworkAvailable()) {

            String token = getPreferences().getString("application_token_utilisateur", "");

            Call<Poids> poidsCall = MonCompagnonApplication.getServicesServeur().createPoids(token, poidsServeurBean);
            displayLoadingDialog();
            poidsCall.enqueue(new Callback<Poids>() {
                @Override
                public void onResponse(Call<Poids> call, Response<Poids> response) {

                    if (response != null) {
                        if (response.isSuccessful()) {
                            if (response.body() != null) {
                                Log.d(TAG, "Ajout d'un poids OK");
                                // Stored as received from the server. The view gets a Poids built
                                // from the listed fields.
                                MonCompagnonApplication.getPersistenceManager().savePoids(response.body());
                                Poids poidsBienNomme = new Poids(response.body().getId(), response.body().getIdAnimal(), response.body().getDateMesure(), response.body().getPoids(), response.body().getIdCause());
                                // Same preference key and the same 1/0 mapping as in ajouterActe.
                                boolean _isFirstAskedToRateTheApp = getPreferences().getBoolean("est ce que on a deja demand\u00e9 son avis au mobinaute", false);
                                int recupererPhotosQuestion = _isFirstAskedToRateTheApp ? 1 : 0;
                                // The first weight recorded for an animal returns to the animal
                                // profile and keeps the previous activity. Later weights open that
                                // weight's view and replace the current activity.
                                if (firstPoids) {
                                    goToProfilAnimalAndNotate("conserver_derniere_activity", 0, recupererPhotosQuestion);
                                } else {
                                    goToPoidsVisualisationCarnetMedicalAndNotate("supprimer_derniere_activity", poidsBienNomme, position, recupererPhotosQuestion);
                                }
                            }
                        } else {
                            gestionRetourServeurUnsuccessful(response.errorBody());
                        }

                    } else {
                        gestionRetourServeurUnsuccessful(response.errorBody());
                    }
                    hideLoadingDialog();
                }

                @Override
                public void onFailure(Call<Poids> call, Throwable t) {
                    gestionRetourServeurFailure(t);
                }
            });
        } else {
            Toast.makeText(MonCompagnonApplication.getContext(), "Probl\u00e8me de connexion - La connexion Internet semble interrompue.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Updates an existing acte without uploading documents. Empty cause, brand and missing date
     * are omitted from the request.
     */
    public void modifierActeFromRdv(Acte acteSelectionne, Boolean reponseRestitutionJustificatifs, ModifyActeFromRDVListener mListener) {
        if (isNetworkAvailable()) {
            String token = getPreferences().getString("application_token_utilisateur", "");

            // The date stays empty when the acte has none. At 352 the date part is then sent as
            // null and omitted, so the empty string never reaches the server.
            String date = "";
            if (acteSelectionne.getDate() != null) {
               date = DateHelper.getSdfDateWithDash().format(acteSelectionne.getDate());
            }

            // RequestBody.create needs non-null text, so a missing cause becomes "". At 352 that
            // empty value drops the part. This changes the caller's Acte object, which keeps ""
            // after the call.
            if (acteSelectionne.getIdCause() == null) {
                acteSelectionne.setIdCause("");
            }

            RequestBody fNamePart1 = RequestBody.create(MediaType.parse("text/plain"), acteSelectionne.getId());
            RequestBody fNamePart2 = RequestBody.create(MediaType.parse("text/plain"), acteSelectionne.getIdAnimal());
            RequestBody fNamePart3 = RequestBody.create(MediaType.parse("text/plain"), acteSelectionne.getIdCause());
            RequestBody fNamePart4 = RequestBody.create(MediaType.parse("text/plain"), acteSelectionne.getIdTypeacte());
            RequestBody fNamePart5 = RequestBody.create(MediaType.parse("text/plain"), acteSelectionne.getNotes());
            RequestBody fNamePart6 = RequestBody.create(MediaType.parse("text/plain"), acteSelectionne.getMarque());
            RequestBody fNamePart7 = RequestBody.create(MediaType.parse("text/plain"), acteSelectionne.getNom());
            RequestBody fNamePart8 = RequestBody.create(MediaType.parse("text/plain"), date);

            // The restitution flag is passed as a plain Boolean, not a text part, in the position
            // declared by updateActe.
            Call<Acte> acteCall = MonCompagnonApplication.getServicesServeur().updateActe(token, fNamePart1, fNamePart2, "".equals(acteSelectionne.getIdCause()) ? null : fNamePart3, fNamePart4, acteSelectionne.getDate() == null ? null : fNamePart8,
                    "".equals(acteSelectionne.getMarque()) ? null : fNamePart6, fNamePart7, reponseRestitutionJustificatifs, fNamePart5);
            displayLoadingDialog();
            acteCall.enqueue(new Callback<Acte>() {
                @Override
                public void onResponse(Call<Acte> call, Response<Acte> response) {
                    if (response != null) {
                        if (response.isSuccessful()) {
                            if (response.body() != null) {
                                Log.d(TAG, "Modification d'un acte OK");
                                // The acte returned by the server replaces the local copy before
                                // the listener or the next screen sees it.
                                MonCompagnonApplication.getPersistenceManager().saveActe(response.body());
                                // A listener takes priority. With a listener the caller decides
                                // what happens next. Without one, the acte view opens and the
                                // whole stack is cleared.
                                if (mListener != null) {
                                    mListener.onModifyActeFromRDV(response.body());
                                } else {
                                goToActeVisualisationFromRDVCreation("supprimer_toute_la_pile", response.body());
                                }
                            }
                        } else {
                            gestionRetourServeurUnsuccessful(response.errorBody());
                        }

                    } else {
                        gestionRetourServeurUnsuccessful(response.errorBody());
                    }
                    hideLoadingDialog();
                }

                @Override
                public void onFailure(Call<Acte> call, Throwable t) {

                }
            });

        } else {
            Toast.makeText(MonCompagnonApplication.getContext(), "Probl\u00e8me de connexion - La connexion Internet semble interrompue.", Toast.LENGTH_LONG).show();

        }
    }

    /**
     * Base activity holding the shared server requests. Each one checks the network, reads the user
     * token from preferences, shows the loading dialog, enqueues the call, persists the result and
     * then navigates or notifies a listener.
     */

    //DECLARATIONS OF INTERFACES TO ACCESS DATA FROM A LISTENER
    //TO DEFINE ACTIONS TO EXECUTE AFTER SERVER REQUESTS
    public interface ModifyActeFromCauseListener
    {
        /**
         * itemPosition is the itemSelected value passed to modifierActe, unchanged.
         */
        public void onModifyActeFromCause(final int itemPosition);
    }
    public interface UnlinkActeFromRDVListener
    {
        /**
         * Receives the same itemSelected value, and only when no cause listener was given.
         */
        public void onUnlinkActeFromRDV(final int itemPosition);
    }

    public interface UnlinkActeAndRdvFromActeListener
    {
        /**
         * Called only after the updated acte has been persisted.
         */
        public void onUnlinkActeAndRdvFromActe();
    }

    //MANAGE RETURN FROM SERVER - ACTES
    public void unlickActeAndRdvFromActeVisualisation(Acte acteToUpdate, Boolean unlinkRdv, final MonCompagnonActivity.UnlinkActeAndRdvFromActeListener uniLinkActeAndRdvFromActelistener)
    {
        //CHECK THAT THERE IS AN INTERNET CONNECTION
        if (isNetworkAvailable())
        {
            //GET THE USER TOKEN
            String id_token = getPreferences().getString("application_token_utilisateur", "");

            //CHECK FOR NULL DATE
            String dateActe = "";
            // Updates an existing acte on the server, persists the result, then calls the
            // listener, which must be non-null. With no date, dateActe stays "" and no date part
            // is sent.
            if (acteToUpdate.getDate()!= null)
            {
                dateActe = DateHelper.getSdfDateWithDash().format(acteToUpdate.getDate());
            }

            //CHECK FOR NULL ACTE CAUSE
            if (acteToUpdate.getIdCause() == null)
            {
                // This writes "" into the caller's Acte itself, so the object still holds "" after
                // the call. The "" is what makes the request send no cause part instead of an
                // empty one.
                acteToUpdate.setIdCause("");
            }

            //SET ALL THE PARAMETERS FROM THE FORM
            RequestBody idRequestBody = RequestBody.create(MediaType.parse("text/plain"), acteToUpdate.getId());
            // id, idAnimal, idTypeacte, notes and nom are not null-guarded: a null value makes
            // RequestBody.create throw before any request or dialog.
            RequestBody idAnimalRequestBody = RequestBody.create(MediaType.parse("text/plain"), acteToUpdate.getIdAnimal());
            RequestBody idCauseRequestBody = RequestBody.create(MediaType.parse("text/plain"), acteToUpdate.getIdCause());
            RequestBody idTypeActeRequestBody = RequestBody.create(MediaType.parse("text/plain"), acteToUpdate.getIdTypeacte());
            RequestBody notesRequestBody = RequestBody.create(MediaType.parse("text/plain"), acteToUpdate.getNotes());
            // A null marque still gets a body so that create() does not throw, but the call below
            // passes null for it, so no marque part is sent.
            RequestBody marqueRequestBody = RequestBody.create(MediaType.parse("text/plain"), acteToUpdate.getMarque() == null ? "" : acteToUpdate.getMarque());
            RequestBody nomRequestBody = RequestBody.create(MediaType.parse("text/plain"), acteToUpdate.getNom());
            // The date body is built even from "" but is sent only when the Acte has a date.
            RequestBody dateRequestBody = RequestBody.create(MediaType.parse("text/plain"), dateActe);

            //SEND REQUEST DATA TO THE SERVER MONCOMPAGNON
            Call<Acte> call = MonCompagnonApplication.getServicesServeur().updateActe(id_token, idRequestBody, idAnimalRequestBody, "".equals(acteToUpdate.getIdCause()) ? null : idCauseRequestBody, idTypeActeRequestBody, acteToUpdate.getDate()==null ? null :dateRequestBody, acteToUpdate.getMarque()==null ? null : marqueRequestBody, nomRequestBody, unlinkRdv, notesRequestBody);

            // The dialog is shown only once the call is built, so an exception while building
            // parts leaves no dialog open.
            displayLoadingDialog();

            //HANDLE THE RESPONSES OF THE SERVER
            call.enqueue(new Callback<Acte>() {
                // On Android, Retrofit delivers these callbacks on the main thread, so UI work and
                // navigation can run here directly.
                @Override
                public void onResponse(Call<Acte> call, Response<Acte> response) {

                    //CHECKING THAT THE RESPOND ISN'T EQUAL TO NULL
                    if (response != null)
                    {
                        //CHECKING THAT THE REQUEST WENT WELL
                        if (response.isSuccessful())
                        {
                            //CHECKING THAT THE RESPONSE HAS A BODY TO IT
                            if (response.body() != null)
                            {
                                // Success requires both a 2xx status and a body. A 2xx with no
                                // body persists nothing and notifies no one.
                                Log.d(TAG, "Modification d'un acte OK");

                                //SAVE THE SAVED ACTE DATA TO THE PERSISTENCE MANAGER
                                MonCompagnonApplication.getPersistenceManager().saveActe(response.body());
                                // This runs after saveActe so the listener sees the updated cache.
                                // It is never called on an error response or a 2xx without a body.
                                uniLinkActeAndRdvFromActelistener.onUnlinkActeAndRdvFromActe();
                            }
                        }

                        else
                        {
                            //GENERAL CASE - ANNONCE THAT A PROBLEM OCCURRED ON THE SERVER
                            gestionRetourServeurUnsuccessful(response.errorBody());
                        }
                    }
                    else
                    {
                        //GENERAL CASE - ANNONCE THAT A PROBLEM OCCURRED ON THE SERVER
                        gestionRetourServeurUnsuccessful(response.errorBody());
                    }

                    // This is reached for every onResponse outcome, success or server error.
                    hideLoadingDialog();
                }

                // Retrofit calls this only for transport errors or an unexecutable request; HTTP
                // error statuses go to onResponse.
                @Override
                public void onFailure(Call<Acte> call, Throwable t) {
                    //GENERAL CASE - ANNONCE THAT A PROBLEM OCCURRED ON THE SERVER
                    gestionRetourServeurFailure(t);
                }
            });
        }
        else
        {
            //IF NO INTERNET CONNECTION, DISPLAY A WARNING
            Toast toast = Toast.makeText(MonCompagnonApplication.getContext(), "Problème de connexion - La connexion Internet semble interrompue.", Toast.LENGTH_LONG);
            // Offline, nothing is queued, no dialog is shown and the listener is never called.
            toast.show();
        }
    }
    /**
     * Form-driven acte update. unlinkRdv is forwarded as is. The two optional listeners and
     * isFromRdv decide what happens after saving: notify a listener, open the acte visualisation,
     * or do both.
     */
    public void modifierActe(final String id, String idAnimal, String typeActe, String idCause, String nom, String marque, String notes, final Date date, final int itemSelected, final @Nullable MonCompagnonActivity.ModifyActeFromCauseListener onModifyActeFromCauseListener, final boolean isFromRdv, final Boolean unlinkRdv, final @Nullable MonCompagnonActivity.UnlinkActeFromRDVListener onUnlinkActeFromRDVListener)
    {
        //CHECK THAT THERE IS AN INTERNET CONNECTION
        if (isNetworkAvailable())
        {
            //GET THE USER TOKEN
            String id_token = getPreferences().getString("application_token_utilisateur", "");

            //CHECK FOR NULL DATE
            String dateActe = "";
            if (date != null)
            {
                dateActe = DateHelper.getSdfDateWithDash().format(date);
            }

            //CHECK FOR NULL ACTE CAUSE
            if (idCause == null)
            {
                // This reassigns only the local parameter; the caller's string is untouched.
                // Because of this reassignment idCause is not effectively final, which is why it
                // is copied below before the callback captures it.
                idCause = "";
            }

            //SET ALL THE PARAMETERS FROM THE FORM
            RequestBody idRequestBody = RequestBody.create(MediaType.parse("text/plain"), id);
            // id, idAnimal, typeActe, notes, marque and nom must be non-null. Here marque is left
            // out of the request only when it equals "", not when it is null.
            RequestBody idAnimalRequestBody = RequestBody.create(MediaType.parse("text/plain"), idAnimal);
            RequestBody idCauseRequestBody = RequestBody.create(MediaType.parse("text/plain"), idCause);
            RequestBody idTypeActeRequestBody = RequestBody.create(MediaType.parse("text/plain"), typeActe);
            RequestBody notesRequestBody = RequestBody.create(MediaType.parse("text/plain"), notes);
            RequestBody marqueRequestBody = RequestBody.create(MediaType.parse("text/plain"), marque);
            RequestBody nomRequestBody = RequestBody.create(MediaType.parse("text/plain"), nom);
            RequestBody dateRequestBody = RequestBody.create(MediaType.parse("text/plain"), dateActe);

            //SEND REQUEST DATA TO THE SERVER MONCOMPAGNON
            Call<Acte> call = MonCompagnonApplication.getServicesServeur().updateActe(id_token, idRequestBody, idAnimalRequestBody, "".equals(idCause) ? null : idCauseRequestBody, idTypeActeRequestBody, date==null ? null :dateRequestBody, "".equals(marque) ? null : marqueRequestBody, nomRequestBody, unlinkRdv, notesRequestBody);

            // This is shown after the parts are built, for the same reason as in the method above.
            displayLoadingDialog();

            // The anonymous Callback can only capture final or effectively final locals; idCause
            // was reassigned above, so this copy is needed.
            final String finalIdCause = idCause;
            //HANDLE THE RESPONSES OF THE SERVER
            call.enqueue(new Callback<Acte>() {
                @Override
                public void onResponse(Call<Acte> call, Response<Acte> response) {

                    //CHECKING THAT THE RESPOND ISN'T EQUAL TO NULL
                    if (response != null)
                    {
                        //CHECKING THAT THE REQUEST WENT WELL
                        if (response.isSuccessful())
                        {
                            //CHECKING THAT THE RESPONSE HAS A BODY TO IT
                            if (response.body() != null)
                            {
                                // Only one listener is notified. The cause listener wins over the
                                // unlink listener when both are given, and each receives
                                // itemSelected unchanged.
                                Log.d(TAG, "Modification d'un acte OK");

                                //SAVE THE SAVED ACTE DATA TO THE PERSISTENCE MANAGER
                                MonCompagnonApplication.getPersistenceManager().saveActe(response.body());

                                //IF THE ACTION WAS INITIATED FROM THE CAUSE MODIFICATION FORM ...
                                if (onModifyActeFromCauseListener != null)
                                {
                                    //THEN AFTER DONE, NOTIFY THE LISTENER
                                    onModifyActeFromCauseListener.onModifyActeFromCause(itemSelected);
                                }
                                //IF THE ACTION WAS INITIATED FROM THE UNLINK RDV FROM ACTE MODIFICATION FORM ...
                                else if (onUnlinkActeFromRDVListener != null)
                                {
                                    //THEN AFTER DONE, NOTIFY THE LISTENER
                                    onUnlinkActeFromRDVListener.onUnlinkActeFromRDV(itemSelected);
                                }

                                //SET THE ACTE OBJECT FROM THE RECEIVED DATA FROM THE SERVER
                                Acte acteActuel = new Acte(response.body().getId(), response.body().getNom(), response.body().getDate(), response.body().getIdCause(), null, response.body().getNotes(), response.body().getMarque(), response.body().getIdAnimal(), response.body().getIdTypeacte(), response.body().getIdRendezvous());

                                //IF THE ACTE CONCERNED IS FROM AN APPOINTEMENT AND IT'S COMPLETION WAS INITIATED FROM THE CARNET MEDICAL (NOT FROM THE RDV) ...
                                if (isFromRdv && onUnlinkActeFromRDVListener == null)
                                {
                                    // This branch runs whenever isFromRdv is true and there is no
                                    // unlink listener, even if the cause listener was just
                                    // notified. Only here is the top activity removed and the last
                                    // argument passed as true. Without a rendezvous, any listener
                                    // suppresses navigation entirely.
                                    goToActeVisualisationCarnetMedical("supprimer_top_activity", acteActuel, itemSelected, isFromRdv, false, finalIdCause, true);
                                }
                                //OTHERWISE, IF THE MODIFICATION WASN'T INITIATED FROM THE CAUSE MODIFICATION FORM
                                //NOR FROM THE UNLINK RDV FROM ACTE MODIFICATION FORM ...
                                else if ((onModifyActeFromCauseListener == null) && (onUnlinkActeFromRDVListener == null))
                                {
                                    //THEN: CALL THE ACTE VISUALISATION ACTIVITY
                                    goToActeVisualisationCarnetMedical("supprimer_derniere_activity", acteActuel, itemSelected, isFromRdv, false, finalIdCause, false);
                                }
                            }
                        }

                        else
                        {
                            //GENERAL CASE - ANNONCE THAT A PROBLEM OCCURRED ON THE SERVER
                            gestionRetourServeurUnsuccessful(response.errorBody());
                        }
                    }
                    else
                    {
                        //GENERAL CASE - ANNONCE THAT A PROBLEM OCCURRED ON THE SERVER
                        gestionRetourServeurUnsuccessful(response.errorBody());
                    }

                    hideLoadingDialog();
                }

                @Override
                public void onFailure(Call<Acte> call, Throwable t) {
                    //GENERAL CASE - ANNONCE THAT A PROBLEM OCCURRED ON THE SERVER
                    gestionRetourServeurFailure(t);
                }
            });
        }
        else
        {
            //IF NO INTERNET CONNECTION, DISPLAY A WARNING
            Toast toast = Toast.makeText(MonCompagnonApplication.getContext(), "Problème de connexion - La connexion Internet semble interrompue.", Toast.LENGTH_LONG);
            // Offline, no request is made and no listener is notified.
            toast.show();
        }
    }

    //MANAGE RETURN FROM SERVER - POIDS / PESEE
    public void modifierPoids(final PoidsServeurBean poidsServeur, final int position_listePoids)
    {
        // Sends the whole PoidsServeurBean, then opens the weight visualisation at
        // position_listePoids.
        if (isNetworkAvailable())
        {
            //GET THE USER TOKEN
            final String id_token = getPreferences().getString("application_token_utilisateur", "");

            //SEND REQUEST DATA TO THE SERVER MONCOMPAGNON
            Call<Poids> call = MonCompagnonApplication.getServicesServeur().updatePoids(id_token, poidsServeur);

            displayLoadingDialog();

            //HANDLE THE RESPONSES OF THE SERVER
            call.enqueue(new Callback<Poids>() {
                @Override
                public void onResponse(Call<Poids> call, Response<Poids> response) {

                    //CHECKING THAT THE RESPOND ISN'T EQUAL TO NULL
                    if (response != null)
                    {
                        //CHECKING THAT THE REQUEST WENT WELL
                        if (response.isSuccessful())
                        {
                            //CHECKING THAT THE RESPONSE HAS A BODY TO IT
                            if (response.body() != null)
                            {
                                // The persisted object is the response body. A new Poids built
                                // from its fields is what gets handed to the visualisation.
                                Log.d(TAG, "Modification d'un poids OK");

                                //SAVE THE SAVED POIDS DATA TO THE PERSISTENCE MANAGER
                                MonCompagnonApplication.getPersistenceManager().savePoids(response.body());

                                //CREATION D'UN POIDS A PARTIR DES DONNEES ENVOYEES PAR LE SERVEUR
                                Poids poidsActuel = new Poids(response.body().getId(), response.body().getIdAnimal(), response.body().getDateMesure(), response.body().getPoids(), response.body().getIdCause());

                                //ICI: APPEL DE L'ACTIVITE DE VISUALISATION DE POIDS
                                goToPoidsVisualisationCarnetMedical("supprimer_derniere_activity", poidsActuel, position_listePoids);
                            }
                        }

                        else
                        {
                            //GENERAL CASE - ANNONCE THAT A PROBLEM OCCURRED ON THE SERVER
                            gestionRetourServeurUnsuccessful(response.errorBody());
                        }
                    }
                    else
                    {
                        //GENERAL CASE - ANNONCE THAT A PROBLEM OCCURRED ON THE SERVER
                        gestionRetourServeurUnsuccessful(response.errorBody());
                    }

                    hideLoadingDialog();
                }

                @Override
                public void onFailure(Call<Poids> call, Throwable t) {
                    //GENERAL CASE - ANNONCE THAT A PROBLEM OCCURRED ON THE SERVER
                    gestionRetourServeurFailure(t);
                }
            });
        }
        else
        {
            //IF NO INTERNET CONNECTION, DISPLAY A WARNING
            Toast toast = Toast.makeText(MonCompagnonApplication.getContext(), "Problème de connexion - La connexion Internet semble interrompue.", Toast.LENGTH_LONG);
            toast.show();
        }
    }

    //MANAGE RETURN FROM SERVER - CAUSES
    public void modifierCause(final CauseServeurBean causeServeur, final int position_listeCauses)
    {
        // Sends the whole CauseServeurBean, then opens the cause visualisation at
        // position_listeCauses.
        if (isNetworkAvailable())
        {
            //GET THE USER TOKEN
            final String id_token = getPreferences().getString("application_token_utilisateur", "");

            //SEND REQUEST DATA TO THE SERVER MONCOMPAGNON
            Call<Cause> call = MonCompagnonApplication.getServicesServeur().updateCause(id_token, causeServeur);

            displayLoadingDialog();

            //HANDLE THE RESPONSES OF THE SERVER
            call.enqueue(new Callback<Cause>() {
                @Override
                public void onResponse(Call<Cause> call, Response<Cause> response) {
                    //CHECKING THAT THE RESPOND ISN'T EQUAL TO NULL
                    if (response != null)
                    {
                        //CHECKING THAT THE REQUEST WENT WELL
                        if (response.isSuccessful())
                        {
                            //CHECKING THAT THE RESPONSE HAS A BODY TO IT
                            if (response.body() != null)
                            {
                                // The Cause passed on is a new instance built from the response
                                // fields, separate from the one persisted.
                                Log.d(TAG, "Modification d'un poids OK");

                                //SAVE THE CAUSE DATA FROM THE SERVER TO THE PERSISTENCE MANAGER
                                MonCompagnonApplication.getPersistenceManager().saveCause(response.body());

                                //CREATION D'UNE NOUVELLE CAUSE A PARTIR DES DONNEES
                                Cause causeActuelle = new Cause(response.body().getId(), response.body().getNom(), response.body().getDateDiagnostic(), response.body().getNotes(), response.body().getIdAnimal(), response.body().getIdTypecause());

                                //ICI: APPEL DE L'ACTIVITE DE VISUALISATION DE CAUSE
                                goToCauseVisualisationCarnetMedical("supprimer_derniere_activity", causeActuelle, position_listeCauses);
                            }
                        }

                        else
                        {
                            //GENERAL CASE - ANNONCE THAT A PROBLEM OCCURRED ON THE SERVER
                            gestionRetourServeurUnsuccessful(response.errorBody());
                        }
                    }
                    else
                    {
                        //GENERAL CASE - ANNONCE THAT A PROBLEM OCCURRED ON THE SERVER
                        gestionRetourServeurUnsuccessful(response.errorBody());
                    }

                    hideLoadingDialog();
                }

                @Override
                public void onFailure(Call<Cause> call, Throwable t) {
                    //GENERAL CASE - ANNONCE THAT A PROBLEM OCCURRED ON THE SERVER
                    gestionRetourServeurFailure(t);
                }
            });
        }
        else
        {

            //IF NO INTERNET CONNECTION, DISPLAY A WARNING
            Toast toast = Toast.makeText(MonCompagnonApplication.getContext(), "Problème de connexion - La connexion Internet semble interrompue.", Toast.LENGTH_LONG);
            toast.show();
        }
    }

    //MANAGE RETURN FROM SERVER - PROFILS
    public void ajouterAnimal(final Animal animal, final boolean fromCompteProfil, final boolean goToProfil, final boolean compteProfilCouple, final boolean fromEspaceAssure)
    {
        if (isNetworkAvailable())
        {
            //GET THE USER TOKEN
            final String id_token = getPreferences().getString("application_token_utilisateur", "");

            //CHECK FOR DATES
            String DateDeNaissance = (animal.getDateDeNaissance() != null ? DateHelper.getSdfDateWithDash().format(animal.getDateDeNaissance()) : "");
            // Dates use the dash format; a missing date becomes "" and its part is later omitted.
            String DateEntreeAnimal = (animal.getDateEntree() != null ? DateHelper.getSdfDateWithDash().format(animal.getDateEntree()) : "");
            String DateDeces = (animal.getDateDeces() != null ? DateHelper.getSdfDateWithDash().format(animal.getDateDeces()) : "");

            //SET ALL THE PARAMETERS FROM THE FORM
            MultipartBody.Part photoFormData = null;
            // A photo part is built only when coming from the account profile; otherwise no photo
            // field is sent at all.
            if (fromCompteProfil)
            {
                // The field name, file name and image/jpeg type are fixed whatever the source
                // image is.
                photoFormData = MultipartBody.Part.createFormData("photo", "photo.jpeg",  RequestBody.create(MediaType.parse("image/jpeg"), animal.getPhoto()));
            }
            else
            {
                photoFormData = null;
            }
            RequestBody idRequestBody = RequestBody.create(MediaType.parse("text/plain"), TextHelper.setText(animal.getId()));
            RequestBody idV9RequestBody = RequestBody.create(MediaType.parse("text/plain"), TextHelper.setText(animal.getIdV9()));
            // idUtilisateur is always sent, with no TextHelper wrapping and no null fallback, so
            // it must be set.
            RequestBody idUtilisateurRequestBody = RequestBody.create(MediaType.parse("text/plain"), animal.getIdUtilisateur());
            // nom and type must be non-null before this call: their bodies are created
            // unconditionally, and RequestBody.create throws on a null String. The null checks at
            // the call site only decide whether the part is sent.
            RequestBody nomRequestBody = RequestBody.create(MediaType.parse("text/plain"), animal.getNom());
            RequestBody dateDeNaissanceRequestBody = RequestBody.create(MediaType.parse("text/plain"), DateDeNaissance);
            RequestBody dateEntreeRequestBody = RequestBody.create(MediaType.parse("text/plain"), TextHelper.setText(DateEntreeAnimal));
            RequestBody typeRequestBody = RequestBody.create(MediaType.parse("text/plain"), animal.getType());
            RequestBody genreRequestBody = RequestBody.create(MediaType.parse("text/plain"), TextHelper.setText(animal.getGenre()));
            RequestBody raceRequestBody = RequestBody.create(MediaType.parse("text/plain"), TextHelper.setText(animal.getRace()));
            RequestBody couleurRequestBody = RequestBody.create(MediaType.parse("text/plain"), TextHelper.setText(animal.getCouleur()));
            RequestBody signeDistinctif1RequestBody = RequestBody.create(MediaType.parse("text/plain"), TextHelper.setText(animal.getSigneDistinctif1()));
            RequestBody signeDistinctif2RequestBody = RequestBody.create(MediaType.parse("text/plain"), TextHelper.setText(animal.getSigneDistinctif2()));
            RequestBody signeDistinctif3RequestBody = RequestBody.create(MediaType.parse("text/plain"), TextHelper.setText(animal.getSigneDistinctif3()));
            RequestBody signeDistinctif4RequestBody = RequestBody.create(MediaType.parse("text/plain"), TextHelper.setText(animal.getSigneDistinctif4()));
            RequestBody numeroPuceRequestBody = RequestBody.create(MediaType.parse("text/plain"), TextHelper.setText(animal.getNumeroPuce()));
            RequestBody positionPuceRequestBody = RequestBody.create(MediaType.parse("text/plain"), TextHelper.setText(animal.getPositionPuce()));
            RequestBody numeroPasseportRequestBody = RequestBody.create(MediaType.parse("text/plain"), TextHelper.setText(animal.getNumeroPasseport()));
            RequestBody assurExterieureRequestBody = RequestBody.create(MediaType.parse("text/plain"), TextHelper.setText(animal.getCompagnieAssurance()));
            RequestBody dateDecesRequestBody = RequestBody.create(MediaType.parse("text/plain"), TextHelper.setText(DateDeces));
            RequestBody causeDecesRequestBody = RequestBody.create(MediaType.parse("text/plain"), TextHelper.setText(animal.getCauseDeces()));
            // Each body above is sent only when its Animal field is non-null. Otherwise null is
            // passed and Retrofit leaves that part out, so the server receives only set fields.
            // sterilisation, assureSolly and profilActif are passed as they are.
            RequestBody listeDocumentsRequestBody = RequestBody.create(MediaType.parse("text/plain"), TextHelper.setText(animal.getListeDocuments()));

            //SEND REQUEST DATA TO THE SERVER MONCOMPAGNON
            Call<Animal> call = MonCompagnonApplication.getServicesServeur().ajouterAnimal(id_token, fromCompteProfil==false ? null : photoFormData, animal.getId()==null ? null : idRequestBody, animal.getIdV9()==null ? null : idV9RequestBody, idUtilisateurRequestBody, animal.getNom()==null ? null : nomRequestBody, animal.getDateDeNaissance()==null ? null : dateDeNaissanceRequestBody, animal.getDateEntree()==null ? null : dateEntreeRequestBody, animal.getType()==null ? null : typeRequestBody, animal.getGenre()==null ? null : genreRequestBody, animal.getRace()==null ? null : raceRequestBody, animal.getCouleur()==null ? null : couleurRequestBody, animal.getSigneDistinctif1()==null ? null : signeDistinctif1RequestBody, animal.getSigneDistinctif2()==null ? null : signeDistinctif2RequestBody, animal.getSigneDistinctif3()==null ? null : signeDistinctif3RequestBody, animal.getSigneDistinctif4()==null ? null : signeDistinctif4RequestBody, animal.getSterilisation(), animal.getNumeroPuce()==null ? null : numeroPuceRequestBody, animal.getPositionPuce()==null ? null : positionPuceRequestBody, animal.getNumeroPasseport()==null ? null : numeroPasseportRequestBody , animal.getCompagnieAssurance()==null ? null : assurExterieureRequestBody, animal.getAssureSolly(), animal.getDateDeces()==null ? null : dateDecesRequestBody, animal.getCauseDeces()==null ? null : causeDecesRequestBody, animal.getListeDocuments()==null ? null : listeDocumentsRequestBody, animal.getProfilActif());

            displayLoadingDialog();

            //HANDLE THE RESPONSES OF THE SERVER
            call.enqueue(new Callback<Animal>() {
                // Non-2xx responses here go through the WithFile error handler, unlike the other
                // requests. When goToProfil is false the animal is saved and the user stays on the
                // current screen.
                @Override
                public void onResponse(Call<Animal> call, Response<Animal> response) {

                    //CHECKING THAT THE RESPOND ISN'T EQUAL TO NULL
                    if (response != null)
                    {
                        //CHECKING THAT THE REQUEST WENT WELL
                        if (response.isSuccessful())
                        {
                            //CHECKING THAT THE RESPONSE HAS A BODY TO IT
                            if (response.body() != null)
                            {
                                // Analytics use the local animal passed in, not the server
                                // response, and run before persistence. getType() must be non-null
                                // for toUpperCase. String.valueOf turns a null birth date or
                                // insurance flag into the text "null", and a set date into
                                // Date.toString form, not the dash format sent to the server.
                                FirebaseHelper.sendUserProperty(MonCompagnonApplication.getContext(), "Animal_type", animal.getType().toUpperCase());
                                FirebaseHelper.sendUserProperty(MonCompagnonApplication.getContext(), "Animal_race", animal.getRace());
                                FirebaseHelper.sendUserProperty(MonCompagnonApplication.getContext(), "Animal_genre", animal.getGenre());
                                FirebaseHelper.sendUserProperty(MonCompagnonApplication.getContext(), "Animal_dateNaissance", String.valueOf(animal.getDateDeNaissance()));
                                FirebaseHelper.sendUserProperty(MonCompagnonApplication.getContext(), "Animal_assurance", String.valueOf(animal.getAssureSolly()));
                                FirebaseHelper.sendUserProperty(MonCompagnonApplication.getContext(), "Animal_assureur", animal.getCompagnieAssurance());

                                Log.d(TAG, "Ajout d'un animal OK");

                                // The owned flag is written onto the server's response before it
                                // is persisted, so the saved animal carries the local choice, not
                                // whatever the server returned for it.
                                if (compteProfilCouple)
                                {
                                    response.body().setOwned(true);
                                }
                                else
                                {
                                    response.body().setOwned(false);
                                }

                                //SAVE THE SAVED ANIMAL DATA TO THE PERSISTENCE MANAGER
                                MonCompagnonApplication.getPersistenceManager().saveAnimal(response.body());

                                //IF A NAVIGATION IS REQUESTED AFTER THE CREATION ...
                                if(goToProfil)
                                {
                                    // fromEspaceAssure is read only when goToProfil is true. The
                                    // profile path assumes saveAnimal appended the new animal at
                                    // the end of the list: with 3 animals after saving, position
                                    // is 2. An empty list would give -1 and get() would throw.
                                    if (fromEspaceAssure)
                                    {
                                        // "conserver_derniere_activity" is passed here, while the
                                        // profile path uses "supprimer_toute_la_pile".
                                        goToEspaceAssure("conserver_derniere_activity");

                                    }
                                    else
                                    {
                                        //ANNOUNCE THE MAIN ACTIVITY THAT THE ANIMAL PROFILE TO BE DISPLAIED IS, FROM THE PROFILES LIST, THE LAST ONE (ie. THE LATEST ONE CREATED AND ADD TO THE LIST)
                                        int positionAnimal = MonCompagnonApplication.getPersistenceManager().getListAnimal().size() - 1;

                                        //FIND THE ID OF THE ANIMAL JUST ADDED (LAST IN THE ANIMAL LIST)
                                        String idAnimal = MonCompagnonApplication.getPersistenceManager().getListAnimal().get(positionAnimal).getId();

                                        //STORE ANIMAL ID IN SHARED PREFERENCES 'application_animal_choice'
                                        getPreferences().edit().putString("application_animal_choice", idAnimal).apply();

                                        //IT CALLS THE PROFIL ANIMAL ACTIVITY (TO CONCLUDE THE USER FLOW ON THE ANIMAL PROFILE)
                                        goToProfilAnimal("supprimer_toute_la_pile", 1);
                                    }
                                }
                            }
                        }

                        else
                        {
                            //GENERAL CASE - ANNONCE THAT A PROBLEM OCCURRED ON THE SERVER
                            gestionRetourServeurWithFileUnsuccessful(response.errorBody());
                        }
                    }
                    else
                    {
                        //GENERAL CASE - ANNONCE THAT A PROBLEM OCCURRED ON THE SERVER
                        gestionRetourServeurUnsuccessful(response.errorBody());
                    }

                    hideLoadingDialog();
                }

                @Override
                public void onFailure(Call<Animal> call, Throwable t) {
                    //GENERAL CASE - ANNONCE THAT A PROBLEM OCCURRED ON THE SERVER
                    gestionRetourServeurFailure(t);
                }
            });
        }
        else
        {
            //IF NO INTERNET CONNECTION, DISPLAY A WARNING
            Toast toast = Toast.makeText(MonCompagnonApplication.getContext(), "Problème de connexion - La connexion Internet semble interrompue.", Toast.LENGTH_LONG);
            // Offline, the animal is neither sent nor saved locally.
            toast.show();
        }
    }

    //MANAGE RETURN FROM SERVER - MEMO / RDV
    public void supprimerMemo(final String idAnimal, final String idMemo)
    {
        // Deletes a memo by animal and memo id. The result is read only for success; no response
        // data is persisted.
        if (isNetworkAvailable())
        {
            //GET THE USER TOKEN
            final String id_token = getPreferences().getString("application_token_utilisateur", "");

            //SEND REQUEST DATA TO THE SERVER MONCOMPAGNON
            Call<ResponseBody> call = MonCompagnonApplication.getServicesServeur().supprimerMemo(id_token, idAnimal, idMemo);

            displayLoadingDialog();

            //HANDLE THE RESPONSES OF THE SERVER
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                    //CHECKING THAT THE RESPOND ISN'T EQUAL TO NULL
                    if (response != null)
                    {
                        //CHECKING THAT THE REQUEST WENT WELL
                        if (response.isSuccessful())
                        {
                            //CHECKING THAT THE RESPONSE HAS A BODY TO IT
                            if (response.body()!=null)
                            {
                                // Unlike the other methods, a 2xx with a null body here goes to
                                // the error handler. The local event is looked up by the memo id
                                // so that its scheduled alarm is removed before the profile stack
                                // is reset.
                                Log.d(TAG, "Suppression d'un mémo OK");

                                //FIND THE EVENEMENT (ie. CALENDAR EVENT) RELATED TO THE MEMO AND SAVED IN THE APPLICATION PERSISTENCE MANAGER
                                Evenement monRdv = MonCompagnonApplication.getPersistenceManager().getEvenementByIdRdvMemo(idMemo);

                                //DELETE ALARM NOTIFICATIONS (SET DISPLAY OF NOTIFICATION AT A TIME) FOR THE RELATED SAVED EVENEMENT
                                deleteAlarmNotification(monRdv);
                                MonCompagnonApplication.getPersistenceManager().deleteMemoById(idMemo);

                                //CALL PROFIL ANIMAL ACTIVITY (RESET TO FIRST PROFILE)
                                goToProfilAnimal("supprimer_toute_la_pile", 0);
                            }

                            else
                            {
                                //GENERAL CASE - ANNONCE THAT A PROBLEM OCCURRED ON THE SERVER
                                gestionRetourServeurUnsuccessful(response.errorBody());
                            }
                        }

                        else
                        {
                            //GENERAL CASE - ANNONCE THAT A PROBLEM OCCURRED ON THE SERVER
                            gestionRetourServeurUnsuccessful(response.errorBody());
                        }

                        hideLoadingDialog();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    //GENERAL CASE - ANNONCE THAT A PROBLEM OCCURRED ON THE SERVER
                    gestionRetourServeurFailure(t);
                }
            });
        }
        else
        {
            //IF NO INTERNET CONNECTION, DISPLAY A WARNING
            Toast toast = Toast.makeText(MonCompagnonApplication.getContext(), "Problème de connexion - La connexion Internet semble interrompue.", Toast.LENGTH_LONG);
            toast.show();
        }
    }

    //MANAGE RETURN FROM SERVER - PROFILS
    public void modifierProfilAnimal(final Animal animalToUpdate)
    {
        // Shorthand for the four-argument overload with every flag false.
        modifierProfilAnimal(animalToUpdate, false, false, false);
    }

    /**
     * Only the last flag carries declarerDeces; the other two stay false.
     */
    public void modifierProfilAnimal(final Animal animalToUpdate, final boolean declarerDeces)
    {
        modifierProfilAnimal(animalToUpdate, false, false, declarerDeces);
    }

    /**
     * Activity that holds the server calls that edit an animal profile and load the reference lists of
     * alert, act and cause types. Every call first checks the network, and every callback sends server
     * errors and failures to the shared gestionRetourServeur handlers.
     */

    /////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    // LISTEUR API
    /////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    public void modifierProfilAnimal(Animal animal, boolean modifierPhoto, boolean isModificationNomPhoto, boolean isFromDeclarationDeces) {
        // When offline, nothing is sent and only a toast is shown. The loading dialog is never
        // opened in that case.
        if (isNetworkAvailable()) {
            MultipartBody.Part filePart = null;

            String token = getPreferences().getString("application_token_utilisateur", "");
            // Dates use the dash format and become an empty string when absent. The matching part
            // is left out of the call anyway, because the ternary below tests the date itself, not
            // this string.
            String dateNaissance = (animal.getDateDeNaissance() != null) ? DateHelper.getSdfDateWithDash().format(animal.getDateDeNaissance()) : "";
            String dateEntree = (animal.getDateEntree() != null) ? DateHelper.getSdfDateWithDash().format(animal.getDateEntree()) : "";
            String dateDeces = (animal.getDateDeces() != null) ? DateHelper.getSdfDateWithDash().format(animal.getDateDeces()): "";
            // The photo part is built only when the photo changes. In that case getPhoto() must
            // hold the JPEG bytes.
            if (modifierPhoto) {
                RequestBody photoBinary = RequestBody.create(MediaType.parse("image/jpeg"), animal.getPhoto());
                filePart = MultipartBody.Part.createFormData("photo", "photoNew.jpeg", photoBinary);
            }

            // A body is built for every field, but the call below passes a field only when its
            // getter is non-null. A missing value is omitted, not sent empty, so the server keeps
            // what it had for that field.
            RequestBody idAnimal = RequestBody.create(MediaType.parse("text/plain"), animal.getId());
            RequestBody idAnimalV9 = RequestBody.create(MediaType.parse("text/plain"), TextHelper.setText(animal.getIdV9()));
            RequestBody idUtilisateur = RequestBody.create(MediaType.parse("text/plain"), animal.getIdUtilisateur());
            RequestBody nom = RequestBody.create(MediaType.parse("text/plain"), animal.getNom());
            RequestBody dateNaissancePart = RequestBody.create(MediaType.parse("text/plain"), dateNaissance);
            RequestBody dateEntreePart = RequestBody.create(MediaType.parse("text/plain"), dateEntree);
            RequestBody type = RequestBody.create(MediaType.parse("text/plain"), animal.getType());
            RequestBody genrePart = RequestBody.create(MediaType.parse("text/plain"), TextHelper.setText(animal.getGenre()));
            RequestBody racePart = RequestBody.create(MediaType.parse("text/plain"), TextHelper.setText(animal.getRace()));
            RequestBody couleurPart = RequestBody.create(MediaType.parse("text/plain"), TextHelper.setText(animal.getCouleur()));
            RequestBody signeDistinctif1Part = RequestBody.create(MediaType.parse("text/plain"), TextHelper.setText(animal.getSigneDistinctif1()));
            RequestBody signeDistinctif2Part = RequestBody.create(MediaType.parse("text/plain"), TextHelper.setText(animal.getSigneDistinctif2()));
            RequestBody signeDistinctif3Part = RequestBody.create(MediaType.parse("text/plain"), TextHelper.setText(animal.getSigneDistinctif3()));
            RequestBody signeDistinctif4Part = RequestBody.create(MediaType.parse("text/plain"), TextHelper.setText(animal.getSigneDistinctif4()));
            RequestBody numeroPucePart = RequestBody.create(MediaType.parse("text/plain"), TextHelper.setText(animal.getNumeroPuce()));
            RequestBody positionPucePart = RequestBody.create(MediaType.parse("text/plain"), TextHelper.setText(animal.getPositionPuce()));
            RequestBody numeroPassportPart = RequestBody.create(MediaType.parse("text/plain"), TextHelper.setText(animal.getNumeroPasseport()));
            RequestBody compagnieAssurancePart = RequestBody.create(MediaType.parse("text/plain"), TextHelper.setText(animal.getCompagnieAssurance()));
            // The death date is also passed through TextHelper, unlike the birth and entry dates.
            RequestBody dateDecesPart = RequestBody.create(MediaType.parse("text/plain"), TextHelper.setText(dateDeces));
            RequestBody causeDecesPart = RequestBody.create(MediaType.parse("text/plain"), TextHelper.setText(animal.getCauseDeces()));
            RequestBody listeDocumentsPart = RequestBody.create(MediaType.parse("text/plain"), TextHelper.setText(animal.getListeDocuments()));

            // The last argument repeats modifierPhoto, so the server is told whether the photo
            // part is meant to replace the stored one.
            Call<Animal> call = MonCompagnonApplication.getServicesServeur().modifierAnimal(
                    token,
                    modifierPhoto ? filePart : null,
                    idAnimal,
                    animal.getIdV9() == null ? null : idAnimalV9,
                    idUtilisateur,
                    animal.getNom() == null ? null : nom,
                    animal.getDateDeNaissance() == null ? null : dateNaissancePart,
                    animal.getDateEntree() == null ? null : dateEntreePart,
                    animal.getType() == null ? null : type,
                    animal.getGenre() == null ? null : genrePart,
                    animal.getRace() == null ? null : racePart,
                    animal.getCouleur() == null ? null : couleurPart,
                    animal.getSigneDistinctif1() == null ? null : signeDistinctif1Part,
                    animal.getSigneDistinctif2() == null ? null : signeDistinctif2Part,
                    animal.getSigneDistinctif3() == null ? null : signeDistinctif3Part,
                    animal.getSigneDistinctif4() == null ? null : signeDistinctif4Part,
                    animal.getSterilisation(),
                    animal.getNumeroPuce() == null ? null : numeroPucePart,
                    animal.getPositionPuce() == null ? null : positionPucePart,
                    animal.getNumeroPasseport() == null ? null : numeroPassportPart,
                    animal.getCompagnieAssurance() == null ? null : compagnieAssurancePart,
                    animal.getAssureSolly(),
                    animal.getDateDeces() == null ? null : dateDecesPart,
                    animal.getCauseDeces() == null ? null : causeDecesPart,
                    animal.getListeDocuments() == null ? null : listeDocumentsPart,
                    animal.getProfilActif(),
                    modifierPhoto);
            // The dialog opens before the call is queued. onResponse closes it on every path.
            displayLoadingDialog();
            call.enqueue(new Callback<Animal>() {
                @Override
                public void onResponse(Call<Animal> call, Response<Animal> response) {
                    if (response != null) {
                        if (response.isSuccessful()) {
                            if (response.body() != null) {
                                //DIMENSIONS PERSONNALISEES FIREBASE
                                FirebaseHelper.sendUserProperty(MonCompagnonApplication.getContext(), "Animal_type", animal.getType().toUpperCase());
                                FirebaseHelper.sendUserProperty(MonCompagnonApplication.getContext(), "Animal_race", animal.getRace());
                                FirebaseHelper.sendUserProperty(MonCompagnonApplication.getContext(), "Animal_genre", animal.getGenre());
                                FirebaseHelper.sendUserProperty(MonCompagnonApplication.getContext(), "Animal_dateNaissance", String.valueOf(animal.getDateDeNaissance()));
                                FirebaseHelper.sendUserProperty(MonCompagnonApplication.getContext(), "Animal_assurance", String.valueOf(animal.getAssureSolly()));
                                FirebaseHelper.sendUserProperty(MonCompagnonApplication.getContext(), "Animal_assureur", animal.getCompagnieAssurance());

                                Log.d(TAG, "Modification d'un animal OK");

                                // The reply is marked as owned before it is saved, so the local
                                // copy carries the flag this request does not send.
                                response.body().setOwned(true);
                                // With a new photo, the server's animal is stored as it is.
                                // Otherwise the bytes held locally are copied onto the reply
                                // first, so the saved record keeps that photo rather than whatever
                                // the reply carries.
                                if (modifierPhoto) {
                                    //REMPLACEMENT DANS LA BASE LOCALE
                                    MonCompagnonApplication.getPersistenceManager().saveAnimal(response.body());
                                } else {
                                    //MISE A JOUR DANS LA BASE LOCALE
                                    byte[] photo = animal.getPhoto();
                                    Animal animalRm = response.body();
                                    animalRm.setPhoto(photo);
                                    MonCompagnonApplication.getPersistenceManager().saveAnimal(animalRm);
                                }
                            }
                            // Navigation runs on any successful answer, even one with no body.
                            // After a name or photo change, the profile screen opens. After any
                            // other edit the screen closes, except when the edit comes from the
                            // death declaration flow, which stays where it is.
                            if (isModificationNomPhoto) {
                                goToProfilAnimal("conserver_derniere_activity", 0);
                            } else {
                                if (!isFromDeclarationDeces) {
                                    onBackPressed();
                                }
                            }
                        } else {
                            // A server rejection goes to the handler that reads an error body from
                            // a multipart request.
                            gestionRetourServeurWithFileUnsuccessful(response.errorBody());
                        }
                    } else {
                        gestionRetourServeurUnsuccessful(response.errorBody());
                    }
                    hideLoadingDialog();
                }

                @Override
                public void onFailure(Call<Animal> call, Throwable t) {
                    gestionRetourServeurFailure(t);
                }
            });
        } else {
            Toast.makeText(MonCompagnonApplication.getContext(), "Problème de connexion - La connexion Internet semble interrompue.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Sends the same profile request as modifierProfilAnimal, with the same field rules and photo
     * handling. The difference is what happens after the local save. No owned flag is set on the
     * reply here.
     */
    public void synchroniserProfilAnimal(Animal animal, final boolean modifierPhoto, final boolean redirection, final boolean assurance, final SynchroProfilListener synchroProfilListener) {
        if (isNetworkAvailable()) {
            MultipartBody.Part filePart = null;

            String token = getPreferences().getString("application_token_utilisateur", "");
            String dateNaissance = (animal.getDateDeNaissance() != null) ? DateHelper.getSdfDateWithDash().format(animal.getDateDeNaissance()) : "";
            String dateEntree = (animal.getDateEntree() != null) ? DateHelper.getSdfDateWithDash().format(animal.getDateEntree()) : "";
            String dateDeces = (animal.getDateDeces() != null) ? DateHelper.getSdfDateWithDash().format(animal.getDateDeces()) : "";
            if (modifierPhoto) {
                RequestBody photoBinary = RequestBody.create(MediaType.parse("image/jpeg"), animal.getPhoto());
                filePart = MultipartBody.Part.createFormData("photo", "photoNew.jpeg", photoBinary);
            }

            RequestBody idAnimal = RequestBody.create(MediaType.parse("text/plain"), animal.getId());
            RequestBody idAnimalV9 = RequestBody.create(MediaType.parse("text/plain"), TextHelper.setText(animal.getIdV9()));
            RequestBody idUtilisateur = RequestBody.create(MediaType.parse("text/plain"), animal.getIdUtilisateur());
            RequestBody nom = RequestBody.create(MediaType.parse("text/plain"), animal.getNom());
            RequestBody dateNaissancePart = RequestBody.create(MediaType.parse("text/plain"), dateNaissance);
            RequestBody dateEntreePart = RequestBody.create(MediaType.parse("text/plain"), dateEntree);
            RequestBody type = RequestBody.create(MediaType.parse("text/plain"), animal.getType());
            RequestBody genrePart = RequestBody.create(MediaType.parse("text/plain"), TextHelper.setText(animal.getGenre()));
            RequestBody racePart = RequestBody.create(MediaType.parse("text/plain"), TextHelper.setText(animal.getRace()));
            RequestBody couleurPart = RequestBody.create(MediaType.parse("text/plain"), TextHelper.setText(animal.getCouleur()));
            RequestBody signeDistinctif1Part = RequestBody.create(MediaType.parse("text/plain"), TextHelper.setText(animal.getSigneDistinctif1()));
            RequestBody signeDistinctif2Part = RequestBody.create(MediaType.parse("text/plain"), TextHelper.setText(animal.getSigneDistinctif2()));
            RequestBody signeDistinctif3Part = RequestBody.create(MediaType.parse("text/plain"), TextHelper.setText(animal.getSigneDistinctif3()));
            RequestBody signeDistinctif4Part = RequestBody.create(MediaType.parse("text/plain"), TextHelper.setText(animal.getSigneDistinctif4()));
            RequestBody numeroPucePart = RequestBody.create(MediaType.parse("text/plain"), TextHelper.setText(animal.getNumeroPuce()));
            RequestBody positionPucePart = RequestBody.create(MediaType.parse("text/plain"), TextHelper.setText(animal.getPositionPuce()));
            RequestBody numeroPassportPart = RequestBody.create(MediaType.parse("text/plain"), TextHelper.setText(animal.getNumeroPasseport()));
            RequestBody compagnieAssurancePart = RequestBody.create(MediaType.parse("text/plain"), TextHelper.setText(animal.getCompagnieAssurance()));
            RequestBody dateDecesPart = RequestBody.create(MediaType.parse("text/plain"), TextHelper.setText(dateDeces));
            RequestBody causeDecesPart = RequestBody.create(MediaType.parse("text/plain"), TextHelper.setText(animal.getCauseDeces()));
            RequestBody listeDocumentsPart = RequestBody.create(MediaType.parse("text/plain"), TextHelper.setText(animal.getListeDocuments()));

            Call<Animal> call = MonCompagnonApplication.getServicesServeur().modifierAnimal(
                    token,
                    modifierPhoto ? filePart : null,
                    idAnimal,
                    animal.getIdV9() == null ? null : idAnimalV9,
                    idUtilisateur,
                    animal.getNom() == null ? null : nom,
                    animal.getDateDeNaissance() == null ? null : dateNaissancePart,
                    animal.getDateEntree() == null ? null : dateEntreePart,
                    animal.getType() == null ? null : type,
                    animal.getGenre() == null ? null : genrePart,
                    animal.getRace() == null ? null : racePart,
                    animal.getCouleur() == null ? null : couleurPart,
                    animal.getSigneDistinctif1() == null ? null : signeDistinctif1Part,
                    animal.getSigneDistinctif2() == null ? null : signeDistinctif2Part,
                    animal.getSigneDistinctif3() == null ? null : signeDistinctif3Part,
                    animal.getSigneDistinctif4() == null ? null : signeDistinctif4Part,
                    animal.getSterilisation(),
                    animal.getNumeroPuce() == null ? null : numeroPucePart,
                    animal.getPositionPuce() == null ? null : positionPucePart,
                    animal.getNumeroPasseport() == null ? null : numeroPassportPart,
                    animal.getCompagnieAssurance() == null ? null : compagnieAssurancePart,
                    animal.getAssureSolly(),
                    animal.getDateDeces() == null ? null : dateDecesPart,
                    animal.getCauseDeces() == null ? null : causeDecesPart,
                    animal.getListeDocuments() == null ? null : listeDocumentsPart,
                    animal.getProfilActif(),
                    modifierPhoto);

            displayLoadingDialog();
            call.enqueue(new Callback<Animal>() {
                @Override
                public void onResponse(Call<Animal> call, Response<Animal> response) {
                    if (response != null) {
                        if (response.isSuccessful()) {
                            if (response.body() != null) {
                                //DIMENSIONS PERSONNALISEES FIREBASE
                                FirebaseHelper.sendUserProperty(MonCompagnonApplication.getContext(), "Animal_type", animal.getType().toUpperCase());
                                FirebaseHelper.sendUserProperty(MonCompagnonApplication.getContext(), "Animal_race", animal.getRace());
                                FirebaseHelper.sendUserProperty(MonCompagnonApplication.getContext(), "Animal_genre", animal.getGenre());
                                FirebaseHelper.sendUserProperty(MonCompagnonApplication.getContext(), "Animal_dateNaissance", String.valueOf(animal.getDateDeNaissance()));
                                FirebaseHelper.sendUserProperty(MonCompagnonApplication.getContext(), "Animal_assurance", String.valueOf(animal.getAssureSolly()));
                                FirebaseHelper.sendUserProperty(MonCompagnonApplication.getContext(), "Animal_assureur", animal.getCompagnieAssurance());

                                Log.d(TAG, "Modification d'un animal OK");

                                // Same photo rule as in modifierProfilAnimal: local bytes are
                                // copied onto the reply unless a new photo was uploaded.
                                if (modifierPhoto) {
                                    //REMPLACEMENT DANS LA BASE LOCALE
                                    MonCompagnonApplication.getPersistenceManager().saveAnimal(response.body());
                                } else {
                                    //MISE A JOUR DANS LA BASE LOCALE
                                    byte[] photo = animal.getPhoto();
                                    Animal animalRm = response.body();
                                    animalRm.setPhoto(photo);
                                    MonCompagnonApplication.getPersistenceManager().saveAnimal(animalRm);
                                }

                                // Follow-up steps run only when the reply has a body. With
                                // redirection, the assurance flag chooses between the insured area
                                // and the sign-up validation screen. Without it, the listener is
                                // told instead, and it may be null.
                                if (redirection) {
                                    if (assurance) {
                                        goToEspaceAssure("conserver_derniere_activity");
                                    } else {
                                        goToValidationInscription("conserver_derniere_activity");
                                    }
                                } else {
                                    if (!redirection) {
                                        if (synchroProfilListener != null) {
                                            synchroProfilListener.onSynchroProfil();
                                        }
                                    }
                                }
                            }
                        } else {
                            gestionRetourServeurWithFileUnsuccessful(response.errorBody());
                        }
                    } else {
                        gestionRetourServeurUnsuccessful(response.errorBody());
                    }
                    hideLoadingDialog();
                }

                @Override
                public void onFailure(Call<Animal> call, Throwable t) {
                    gestionRetourServeurFailure(t);
                }
            });
        } else {
            Toast.makeText(MonCompagnonApplication.getContext(), "Problème de connexion - La connexion Internet semble interrompue.", Toast.LENGTH_LONG).show();
        }
    }

    /////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    // AUTRES
    /////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    public interface SynchroProfilListener {
        void onSynchroProfil();
    }

    /**
     * Last fetch of the reference chain. It saves the alert types, then moves on to the share list
     * with the same creation flag and map. When offline, nothing happens and no message is shown.
     */
    public void recuperationListeTypeAlerte(final boolean isFromCreationCompte, final HashMap<String, String> hashMap) {
        if (isNetworkAvailable()) {
            String token = getPreferences().getString("application_token_utilisateur", "");

            // The chain runs in a fixed order: acts, then causes, then alerts, then shares. Each
            // step starts only after the previous one saved a non-null list. Any error or failure
            // stops the chain there.
            Call<List<Typealerte>> call = MonCompagnonApplication.getServicesServeur().getListTypeAlerte(token);
            call.enqueue(new Callback<List<Typealerte>>() {
                @Override
                public void onResponse(Call<List<Typealerte>> call, Response<List<Typealerte>> response) {
                    if (response != null) {
                        if (response.isSuccessful()) {
                            if (response.body() != null) {
                                Log.d(TAG, "Récupération de liste des typeAlertes OK => on sauvegarde en base");

                                // The list is saved before the next fetch starts, so the following
                                // step runs with these types already stored.
                                MonCompagnonApplication.getPersistenceManager().saveListTypeAlerte(response.body());
                                recuperationListePartage(null, null, isFromCreationCompte, false, hashMap);
                            } else {
                                gestionRetourServeurUnsuccessful(response.errorBody());
                            }
                        } else {
                            gestionRetourServeurUnsuccessful(response.errorBody());
                        }
                        // The dialog is closed on each answer, although these fetch methods never
                        // open it themselves.
                        hideLoadingDialog();
                    }
                }

                @Override
                public void onFailure(Call<List<Typealerte>> call, Throwable t) {
                    gestionRetourServeurFailure(t);
                }
            });
        }
    }

    /**
     * Entry point of the reference chain. It saves the act types, then fetches the cause types.
     * The creation flag and the map are passed along unchanged to the end of the chain.
     */
    public void recuperationListeTypeActe(final boolean isFromCreationCompte, final HashMap<String, String> hashMap) {
        if (isNetworkAvailable()) {
            String token = getPreferences().getString("application_token_utilisateur", "");

            Call<List<Typeacte>> call = MonCompagnonApplication.getServicesServeur().getListTypeActe(token);
            call.enqueue(new Callback<List<Typeacte>>() {
                @Override
                public void onResponse(Call<List<Typeacte>> call, Response<List<Typeacte>> response) {
                    if (response != null) {
                        if (response.isSuccessful()) {
                            if (response.body() != null) {
                                Log.d(TAG, "Récupération de liste des typeActes OK => on sauvegarde en base");

                                MonCompagnonApplication.getPersistenceManager().saveListTypeActe(response.body());
                                // Moving on only from here means that a failed act fetch leaves
                                // causes, alerts and shares unfetched.
                                recuperationListeTypeCause(isFromCreationCompte, hashMap);
                            } else {
                                gestionRetourServeurUnsuccessful(response.errorBody());
                            }
                        } else {
                            gestionRetourServeurUnsuccessful(response.errorBody());
                        }
                        hideLoadingDialog();
                    }
                }

                @Override
                public void onFailure(Call<List<Typeacte>> call, Throwable t) {
                    gestionRetourServeurFailure(t);
                }
            });
        }
    }

    /**
     * Second step of the chain. It saves the cause types, then fetches the alert types.
     */
    public void recuperationListeTypeCause(final boolean isFromCreationCompte, final HashMap<String, String> hashMap) {
        if (isNetworkAvailable()) {
            String token = getPreferences().getString("application_token_utilisateur", "");

            Call<List<Typecause>> call = MonCompagnonApplication.getServicesServeur().getListTypeCause(token);
            call.enqueue(new Callback<List<Typecause>>() {
                @Override
                public void onResponse(Call<List<Typecause>> call, Response<List<Typecause>> response) {
                    if (response != null) {
                        if (response.isSuccessful()) {
                            if (response.body() != null) {
                                Log.d(TAG, "Récupération de liste des typeCauses OK => on sauvegarde en base");

                                MonCompagnonApplication.getPersistenceManager().saveListTypeCause(response.body());
                                // This hands over to the alert fetch, which in turn starts the
                                // share fetch.
                                recuperationListeTypeAlerte(isFromCreationCompte, hashMap);
                            } else {
                                gestionRetourServeurUnsuccessful(response.errorBody());
                            }
                        } else {
                            gestionRetourServeurUnsuccessful(response.errorBody());
                        }
                        hideLoadingDialog();
                    }
                }

                @Override
                public void onFailure(Call<List<Typecause>> call, Throwable t) {
                    gestionRetourServeurFailure(t);
                }
            });
        }
    }

    /**
     * Base activity that runs the server calls shared by the screens. Each method checks the network,
     * reads the user token from preferences, enqueues an asynchronous call and writes successful
     * results through the persistence manager.
     */

    public interface SaveEvenementsListener {
        void onSaveEvenementsEnd();
    }

    public interface SaveListCauseListener {
        void onSaveListMaladies();
        void onSaveListAccidents();
        void onSaveListAllergies();
    }

    public interface GetDocumentsByActe {
        void onGetDocumentsByActe();
    }

    public interface SavePoidsAccueilListener {
        /**
         * isFailure tells the caller whether the request failed to reach the server. lastItem is
         * the value the caller passed in, returned as-is.
         */
        void onSavePoidsAccueilEnd(boolean isFailure, int lastItem);
    }

    public interface SaveRendezvousListener {
        void onSaveRendezvousEnd();
    }

    //Méthode de récupération de la liste des documents par id animal
    public void recuperationListeDocumentsParAnimal(String idAnimal, String typeRetour){
        if (isNetworkAvailable()) {
            String token = getPreferences().getString("application_token_utilisateur", "");
            Call<List<Document>> call = MonCompagnonApplication.getServicesServeur().getListDocument(token, idAnimal);
            displayLoadingDialog();

            call.enqueue(new Callback<List<Document>>() {
                @Override
                public void onResponse(Call<List<Document>> call, Response<List<Document>> response) {
                    // The loading dialog is hidden only when a response object arrives. The
                    // failure path relies on gestionRetourServeurFailure.
                    if (response != null) {
                        if (response.isSuccessful()) {
                            if (response.body() != null) {
                                Log.d(TAG, "Récupération de liste des documents OK => on sauvegarde en base");
                                MonCompagnonApplication.getPersistenceManager().saveListDocument(response.body());
                            } else {
                                gestionRetourServeurUnsuccessful(response.errorBody());
                            }
                        } else {
                            gestionRetourServeurUnsuccessful(response.errorBody());
                        }
                        hideLoadingDialog();
                    }
                }

                @Override
                public void onFailure(Call<List<Document>> call, Throwable t) {
                    gestionRetourServeurFailure(t);
                }
            });
        }
    }

    //Méthode de récupération de la liste des documents par id acte
    public void recuperationListeDocumentsParActe(String idAnimal, String idActe, GetDocumentsByActe listener){
        if (isNetworkAvailable()) {
            String token = getPreferences().getString("application_token_utilisateur", "");
            Call<List<Document>> call = MonCompagnonApplication.getServicesServeur().getListDocumentsByActe(
                    token,
                    idAnimal,
                    idActe
            );

            call.enqueue(new Callback<List<Document>>() {
                @Override
                public void onResponse(Call<List<Document>> call, Response<List<Document>> response) {
                    if (response != null) {
                        if (response.isSuccessful()) {
                            if (response.body() != null) {
                                Log.d(TAG, "Récupération de liste des documents OK => on sauvegarde en base");
                                MonCompagnonApplication.getPersistenceManager().saveListDocument(response.body());
                            } else {
                                gestionRetourServeurUnsuccessful(response.errorBody());
                            }
                        } else {
                            gestionRetourServeurUnsuccessful(response.errorBody());
                        }
                        hideLoadingDialog();
                    }
                    // The listener is called once on every path: response, failure or no network.
                    // Callers can rely on it to resume, and it must not be null.
                    listener.onGetDocumentsByActe();
                }

                @Override
                public void onFailure(Call<List<Document>> call, Throwable t) {
                    gestionRetourServeurFailure(t);
                    listener.onGetDocumentsByActe();
                }
            });
        } else {
            // Offline, the listener still fires, so a waiting caller is released without any data
            // refresh.
            listener.onGetDocumentsByActe();
        }
    }

    public void recuperationListeActes(String idAnimal, String typeRetour, SaveEvenementsListener listener){
        if (isNetworkAvailable()) {
            String token = getPreferences().getString("application_token_utilisateur", "");
            Call<List<Acte>> call = MonCompagnonApplication.getServicesServeur().getListActe(token, idAnimal, typeRetour);

            call.enqueue(new Callback<List<Acte>>() {
                @Override
                public void onResponse(Call<List<Acte>> call, Response<List<Acte>> response) {
                    if (response != null) {
                        if (response.isSuccessful()) {
                            if (response.body() != null) {
                                Log.d(TAG, "Récupération de liste des actes OK => on sauvegarde en base");
                                // The list is saved together with typeRetour, so each kind of acte
                                // is stored under its own type.
                                MonCompagnonApplication.getPersistenceManager().saveListActe(response.body(), typeRetour);
                            } else {
                                gestionRetourServeurUnsuccessful(response.errorBody());
                            }
                        } else {
                            gestionRetourServeurUnsuccessful(response.errorBody());
                        }
                        hideLoadingDialog();
                    }
                    // Completion is signalled even when nothing was saved, so the caller cannot
                    // use this callback to tell success from failure.
                    listener.onSaveEvenementsEnd();
                }

                @Override
                public void onFailure(Call<List<Acte>> call, Throwable t) {
                    gestionRetourServeurFailure(t);
                    listener.onSaveEvenementsEnd();
                }
            });
        } else {
            // Offline, no request is made and the listener is told immediately.
            listener.onSaveEvenementsEnd();
        }
    }

    public void recuperationListeCauses(String idAnimal, String typeRetour, SaveEvenementsListener listener, SaveListCauseListener listenerCause) {
        if (isNetworkAvailable()) {
            String token = getPreferences().getString("application_token_utilisateur", "");
            Call<List<Cause>> call = MonCompagnonApplication.getServicesServeur().getListCause(token, idAnimal, typeRetour);

            call.enqueue(new Callback<List<Cause>>() {
                @Override
                public void onResponse(Call<List<Cause>> call, Response<List<Cause>> response) {
                    if (response != null) {
                        if (response.isSuccessful()) {
                            if (response.body() != null) {
                                Log.d(TAG, "Récupération de liste des causes OK => on sauvegarde en base");
                                MonCompagnonApplication.getPersistenceManager().saveListCause(response.body(), typeRetour);
                                // typeRetour picks the cause callback: "malad", "accid" or
                                // "aller". Any other value is saved but fires no cause callback.
                                // typeRetour is only dereferenced when listenerCause is non-null.
                                if (listenerCause != null && typeRetour.equals("malad"))
                                    listenerCause.onSaveListMaladies();
                                else if (listenerCause != null && typeRetour.equals("accid"))
                                    listenerCause.onSaveListAccidents();
                                else if (listenerCause != null && typeRetour.equals("aller"))
                                    listenerCause.onSaveListAllergies();
                            } else {
                                gestionRetourServeurUnsuccessful(response.errorBody());
                            }
                        } else {
                            gestionRetourServeurUnsuccessful(response.errorBody());
                        }
                    }

                    // Unlike the other methods, both listeners are optional here. The completion
                    // listener fires on every path, whatever the outcome.
                    if (listener != null)
                        listener.onSaveEvenementsEnd();
                }

                @Override
                public void onFailure(Call<List<Cause>> call, Throwable t) {
                    gestionRetourServeurFailure(t);
                    if (listener != null)
                        listener.onSaveEvenementsEnd();
                }
            });
        } else {
            if (listener != null)
                listener.onSaveEvenementsEnd();
        }
    }

    //Méthode de récupération de la liste des Poids
    public void recuperationListePoidsAccueil(String idAnimal, SavePoidsAccueilListener listener, int lastItem){
        if (isNetworkAvailable()) {
            String token = getPreferences().getString("application_token_utilisateur", "");
            Call<List<Poids>> call = MonCompagnonApplication.getServicesServeur().getListPoids(token, idAnimal);
            displayLoadingDialog();

            call.enqueue(new Callback<List<Poids>>() {
                @Override
                public void onResponse(Call<List<Poids>> call, Response<List<Poids>> response) {
                    if (response != null) {
                        if (response.isSuccessful()) {
                            if (response.body() != null) {
                                Log.d(TAG, "Récupération des Poids OK => on sauvegarde en base");
                                // Weights are saved against idAnimal, tying the stored list to
                                // that animal.
                                MonCompagnonApplication.getPersistenceManager().saveListPoidsByIdAnimal(response.body(), idAnimal);
                            } else {
                                gestionRetourServeurUnsuccessful(response.errorBody());
                            }
                        } else {
                            gestionRetourServeurUnsuccessful(response.errorBody());
                        }
                        // isFailure stays false after any response, even an unsuccessful one. Only
                        // a transport failure or missing network reports true, and lastItem is
                        // passed back unchanged in all cases.
                        listener.onSavePoidsAccueilEnd(false, lastItem);
                    } else {
                        listener.onSavePoidsAccueilEnd(false, lastItem);
                    }
                }

                @Override
                public void onFailure(Call<List<Poids>> call, Throwable t) {
                    Log.d(TAG, "WS failure");
                    Log.d(TAG, "Erreur lors de l'appel : " + t.toString());
                    hideLoadingDialog();
                    // Only a throwable whose toString() is exactly "Unauthorized" logs the user
                    // out. Every other failure shows the connection error dialog.
                    if (t.toString().equals("Unauthorized")){
                        deconnexion();
                    } else {
                        openDialog("Erreur", "Échec de connexion. Veuillez vérifier votre connexion réseau");
                    }
                    listener.onSavePoidsAccueilEnd(true, lastItem);
                }
            });
        } else {
            openDialog("Erreur", "Échec de connexion. Veuillez vérifier votre connexion réseau");
            listener.onSavePoidsAccueilEnd(true, lastItem);
        }
    }

    //Méthode appelée pour ajouter et sauvegarder la liste des document ajoutés
    public void sauvegarderAllDocument(List<Document> documentsListe, String idAnimal, String type) {
        if (isNetworkAvailable()){
            List<MultipartBody.Part> documentsFichierListe = new ArrayList<>();
            for (int i = 0; i < documentsListe.size(); i++) {
                byte[] documentBytes = documentsListe.get(i).getDocument();
                if (documentBytes != null) {
                    // Every file is sent as image/jpeg, whatever the actual content of the bytes.
                    RequestBody requestFileDocument = RequestBody.create(MediaType.parse("image/jpeg"), documentBytes);
                    // Each file part is named with the document's position in documentsListe, so a
                    // document without bytes leaves a gap. With three documents where the second
                    // has no bytes, the parts are documents[0].document and documents[2].document.
                    documentsFichierListe.add(MultipartBody.Part.createFormData("documents[" + i + "].document", "photo" + i + ".jpeg", requestFileDocument));
                }
            }
            // Les types sont envoyés avec les fichiers ; la liste dédiée reste vide
            List<MultipartBody.Part> documentsTypeListe = new ArrayList<>();
            for (int j = 0; j < documentsListe.size(); j++) {
                // One type part is added for every document, including those without bytes, and
                // all carry the same type. In the three-document example this gives
                // documents[0].type, documents[1].type and documents[2].type. They go into the
                // file list, which is the list sent as documents.
                documentsFichierListe.add(MultipartBody.Part.createFormData("documents[" + j + "].type", type));
            }
            String token = getPreferences().getString("application_token_utilisateur", "");
            RequestBody requestFileIdAnimal = RequestBody.create(MediaType.parse("text/plain"), idAnimal);
            Call<List<DocumentResponseBean>> call = MonCompagnonApplication.getServicesServeur().createDocument(token, requestFileIdAnimal, documentsFichierListe, documentsTypeListe);
            displayLoadingDialog();

            call.enqueue(new Callback<List<DocumentResponseBean>>() {
                @Override
                public void onResponse(Call<List<DocumentResponseBean>> call, Response<List<DocumentResponseBean>> response) {
                    if (response != null) {
                        if (response.isSuccessful()) {
                            // The i-th returned bean is paired with the i-th local document's
                            // bytes. The server list must therefore follow upload order and be no
                            // longer than documentsListe, or get(i) throws.
                            for (int i = 0; i < response.body().size(); i++) {
                                Document document = new Document(response.body().get(i).getId(),
                                        response.body().get(i).getIdAnimal(),
                                        documentsListe.get(i).getDocument(),
                                        response.body().get(i).getIdActe(),
                                        response.body().get(i).getType(),
                                        null);

                                MonCompagnonApplication.getPersistenceManager().saveDocument(document);
                            }
                            // The screen is left only after every returned document has been
                            // saved, and only on success.
                            onBackPressed();
                        } else {
                            // A rejected upload goes through the file-specific error handler. The
                            // generic one is used for the other branch.
                            gestionRetourServeurWithFileUnsuccessful(response.errorBody());
                        }
                    } else {
                        gestionRetourServeurUnsuccessful(response.errorBody());
                    }
                    hideLoadingDialog();
                }

                @Override
                public void onFailure(Call<List<DocumentResponseBean>> call, Throwable t) {
                    gestionRetourServeurFailure(t);
                }
            });
        } else {
            // Offline, nothing is sent and no callback or dialog follows, only this toast.
            Toast.makeText(MonCompagnonApplication.getContext(), "Problème de connexion - La connexion Internet semble interrompue.", Toast.LENGTH_LONG).show();
        }
    }

    //Méthode appelée pour supprimer un document
    public void supprimerDocument(String idAnimal, String idDocument, List<Document> documentsListePourAjout, String type){
        if (isNetworkAvailable()){
            String token = getPreferences().getString("application_token_utilisateur", "");
            Call<ResponseBody> call = MonCompagnonApplication.getServicesServeur().deleteDocument(token, idAnimal, idDocument);
            displayLoadingDialog();

            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response != null) {
                        if (response.isSuccessful()) {
                            if (response.body() != null) {
                                Log.d(TAG, "Suppression d'un document");
                                // The local copy is removed only after the server confirms the
                                // deletion. The pending additions are uploaded only after that, so
                                // no upload happens if the delete fails.
                                MonCompagnonApplication.getPersistenceManager().deleteDocumentById(idDocument);
                                if (documentsListePourAjout != null) {
                                    // A null list skips the upload. An empty list still sends a
                                    // request carrying only the animal id.
                                    sauvegarderAllDocument(documentsListePourAjout, idAnimal, type);
                                }
                            } else {
                                gestionRetourServeurUnsuccessful(response.errorBody());
                            }
                        } else {
                            gestionRetourServeurUnsuccessful(response.errorBody());
                        }
                        hideLoadingDialog();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    gestionRetourServeurFailure(t);
                }
            });
        } else {
            Toast.makeText(MonCompagnonApplication.getContext(), "Problème de connexion - La connexion Internet semble interrompue.", Toast.LENGTH_LONG).show();
        }
    }

    //Méthode appelée pour supprimer un document lié à un acte, puis mettre à jour l'acte
    public void supprimerDocumentActe(String idAnimal, Acte acte, String idDocument, String typeActe, String idInfoCause, String lieu, String praticien, String description, Date dateFormateParDefaut, List<Document> documentsListePourAjout, boolean isLastDocument) {
        if (isNetworkAvailable()){
            String token = getPreferences().getString("application_token_utilisateur", "");
            Call<ResponseBody> call = MonCompagnonApplication.getServicesServeur().deleteDocumentActe(token, idAnimal, acte.getId(), idDocument);
            displayLoadingDialog();

            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response != null) {
                        if (response.isSuccessful()) {
                            if (response.body() != null) {
                                Log.d(TAG, "Suppression d'un document");
                                MonCompagnonApplication.getPersistenceManager().deleteDocumentById(idDocument);
                                // Only the call flagged as the last document goes on to upload or
                                // update the acte. This keeps the acte from being updated once per
                                // deleted document when several are removed in a row.
                                if (isLastDocument) {
                                    if (documentsListePourAjout != null && !documentsListePourAjout.isEmpty()) {
                                        // The upload path ends by calling modifierActe itself, so
                                        // exactly one of these two branches updates the acte.
                                        sauvegarderAllDocumentsActe(documentsListePourAjout, idAnimal, acte, typeActe, idInfoCause, lieu, praticien, description, dateFormateParDefaut);
                                    } else {
                                        // The trailing arguments match those in
                                        // sauvegarderAllDocumentsActe, so both paths update the
                                        // acte the same way.
                                        modifierActe(acte.getId(),
                                                acte.getIdAnimal(),
                                                typeActe,
                                                idInfoCause,
                                                lieu,
                                                praticien,
                                                description,
                                                dateFormateParDefaut,
                                                6,
                                                null,
                                                false,
                                                false,
                                                null);
                                    }
                                }
                            } else {
                                gestionRetourServeurUnsuccessful(response.errorBody());
                            }
                        } else {
                            gestionRetourServeurUnsuccessful(response.errorBody());
                        }
                        hideLoadingDialog();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    gestionRetourServeurFailure(t);
                }
            });
        } else {
            Toast.makeText(MonCompagnonApplication.getContext(), "Problème de connexion - La connexion Internet semble interrompue.", Toast.LENGTH_LONG).show();
        }
    }

    //Méthode appelée pour ajouter et sauvegarder la liste des document ajoutés à un acte
    public void sauvegarderAllDocumentsActe(List<Document> documentsListe, String idAnimal, Acte acte, String typeActe, String idInfoCause, String lieu, String praticien, String description, Date dateFormateParDefaut){
        if (isNetworkAvailable()){
            List<MultipartBody.Part> documentsFichierListe = new ArrayList<>();

            // No null check is made on the bytes here, so every document passed in must carry its
            // image data.
            for (int i = 0; i < documentsListe.size(); i++) {
                byte[] documentBytes = documentsListe.get(i).getDocument();
                RequestBody requestFileDocument = RequestBody.create(MediaType.parse("image/jpeg"), documentBytes);
                documentsFichierListe.add(MultipartBody.Part.createFormData("documents[" + i + "].document", "photo" + i + ".jpeg", requestFileDocument));
            }

            String token = getPreferences().getString("application_token_utilisateur", "");
            RequestBody requestFileIdAnimal = RequestBody.create(MediaType.parse("text/plain"), idAnimal);
            // The acte id is sent as a plain-text part next to the animal id, so the server
            // attaches the files to that acte.
            RequestBody requestFileIdActe = RequestBody.create(MediaType.parse("text/plain"), acte.getId());
            Call<List<DocumentResponseBean>> call = MonCompagnonApplication.getServicesServeur().createDocumentActe(token, requestFileIdAnimal, requestFileIdActe, documentsFichierListe);
            displayLoadingDialog();
            call.enqueue(new Callback<List<DocumentResponseBean>>() {
                @Override
                public void onResponse(Call<List<DocumentResponseBean>> call, Response<List<DocumentResponseBean>> response) {
                    if (response != null) {
                        if (response.isSuccessful()) {
                            // The animal and acte ids come from the local acte, not from the
                            // response, so saved documents always point at the acte being edited.
                            for (int i = 0; i < response.body().size(); i++) {
                                Document document = new Document(response.body().get(i).getId(),
                                        acte.getIdAnimal(),
                                        documentsListe.get(i).getDocument(),
                                        acte.getId(),
                                        response.body().get(i).getType(),
                                        null);

                                MonCompagnonApplication.getPersistenceManager().saveDocument(document);
                            }

                            //Mise à jour de l'acte
                            modifierActe(acte.getId(),
                                    acte.getIdAnimal(),
                                    typeActe,
                                    idInfoCause,
                                    lieu,
                                    praticien,
                                    description,
                                    dateFormateParDefaut,
                                    6,
                                    null,
                                    false,
                                    false,
                                    null);
                        } else {
                            gestionRetourServeurWithFileUnsuccessful(response.errorBody());
                        }
                    } else {
                        gestionRetourServeurUnsuccessful(response.errorBody());
                    }
                    hideLoadingDialog();
                }

                @Override
                public void onFailure(Call<List<DocumentResponseBean>> call, Throwable t) {
                    gestionRetourServeurFailure(t);
                }
            });
        } else {
            Toast.makeText(MonCompagnonApplication.getContext(), "Problème de connexion - La connexion Internet semble interrompue.", Toast.LENGTH_LONG).show();
        }
    }

    //Méthode de récupération de la liste des rendez-vous
    public void recuperationListeRendezVous(String idAnimal, SaveRendezvousListener listener){
        if (isNetworkAvailable()) {
            String token = getPreferences().getString("application_token_utilisateur", "");
            Call<List<Rendezvous>> call = MonCompagnonApplication.getServicesServeur().getListRendezVousAnimal(token, idAnimal);

            call.enqueue(new Callback<List<Rendezvous>>() {
                @Override
                public void onResponse(Call<List<Rendezvous>> call, Response<List<Rendezvous>> response) {
                    if (response != null) {
                        if (response.isSuccessful()) {
                            if (response.body() != null) {
                                Log.d(TAG, "Récupération de liste des rendez-vous OK => on sauvegarde en base");
                                // Appointments are saved against idAnimal, tying the stored list
                                // to that animal.
                                MonCompagnonApplication.getPersistenceManager().saveListRendezVousByIdAnmial(response.body(), idAnimal);
                            } else {
                                gestionRetourServeurUnsuccessful(response.errorBody());
                            }
                        } else {
                            gestionRetourServeurUnsuccessful(response.errorBody());
                        }
                    }
                    // Called even when the response is null, so the caller always gets completion.
                    // The listener must not be null.
                    listener.onSaveRendezvousEnd();
                }

                @Override
                public void onFailure(Call<List<Rendezvous>> call, Throwable t) {
                    gestionRetourServeurFailure(t);
                    listener.onSaveRendezvousEnd();
                }
            });
        } else {
            listener.onSaveRendezvousEnd();
        }
    }

    /**
     * Each server method below follows the same pattern: check the network, read the user token from
     * preferences, and enqueue a Retrofit call whose callbacks run on the main thread. That is why
     * they can show dialogs and Toasts directly.
     */







    /**
     * Interface pour nous informer que les mémos ont bien été enregistrés.
     */
    public interface SaveMemosListener {
        /**
         * Called once the memo list request has ended, whatever its outcome.
         */
        void onSaveMemosEnd();
    }





    /**
     * Méthode qui nous permet de récupérer toutes les mémos pour un animal précis
     * @param idAnimal : l'id de l'animal pour lequel je souhaite récupérer les mémos
     * @param listener : l'interface qui nous informe que l'opération est terminée
     */
    public void recuperationListeMemos(String idAnimal, SaveMemosListener listener) {
        // Every path ends with exactly one call to onSaveMemosEnd: offline, any server response,
        // or a network failure. Callers can rely on it to close their operation.
        if(isNetworkAvailable()) {
            // A missing token is read as an empty string, and the request is still sent with it.
            String accesToken = getPreferences().getString("application_token_utilisateur", "");
            Call<List<Memo>> call = MonCompagnonApplication.getServicesServeur().getListMemosAnimal(accesToken, idAnimal);
            call.enqueue(new Callback<List<Memo>>() {
                @Override
                public void onResponse(Call<List<Memo>> call, Response<List<Memo>> response) {
                    if(response != null) {
                        if(response.isSuccessful()) {
                            if(response.body() != null) {
                                Log.d(TAG, "R\u00e9cup\u00e9ration de liste des rendez-vous OK => on sauvegarde en base");
                                MonCompagnonApplication.getPersistenceManager().saveListMemos(response.body());
                            }
                            else gestionRetourServeurUnsuccessful(response.errorBody());
                        }
                    }


                    // et on termine l'opération
                    listener.onSaveMemosEnd();
                }

                @Override
                public void onFailure(Call<List<Memo>> call, Throwable t) {
                    gestionRetourServeurFailure(t);
                    listener.onSaveMemosEnd();
                }
            });
        }
        else listener.onSaveMemosEnd(); // si problème de connexion => on termine directement l'opération
    }





    /**
     * Interface pour nous informer que le mémo a bien été enregistré
     */
    public interface SaveUnMemoListener {
        /**
         * Called once a single memo add or update has ended, whatever its outcome.
         */
        void onSaveUnMemoEnd();
    }




    /**
     * Méthode qui nous permet d'ajouter un nouveau mémo via une requête au serveur !
     * @param memo : le mémo à ajouter
     */
    public void ajouterMemo(Memo memo, SaveUnMemoListener listener) {
        // Offline, only a Toast is shown and the listener is not called. On any response or
        // failure, it is called once.
        if(isNetworkAvailable()) {
            String accesToken = getPreferences().getString("application_token_utilisateur", "");
            Call<Memo> call = MonCompagnonApplication.getServicesServeur().ajouterMemo(accesToken, memo);
            displayLoadingDialog();
            call.enqueue(new Callback<Memo>() {
                @Override
                public void onResponse(Call<Memo> call, Response<Memo> response) {
                    if(response != null) {
                        if(response.isSuccessful()) {
                            if(response.body() != null) {
                                Log.d(TAG, "Ajout d'un m\u00e9mo OK");
                                // The memo returned by the server is saved, not the one passed in.
                                MonCompagnonApplication.getPersistenceManager().saveMemo(response.body());
                            }
                        }
                        else gestionRetourServeurUnsuccessful(response.errorBody());
                    }
                    else gestionRetourServeurUnsuccessful(response.errorBody());
                    listener.onSaveUnMemoEnd();
                }

                @Override
                public void onFailure(Call<Memo> call, Throwable t) {
                    gestionRetourServeurFailure(t);
                    listener.onSaveUnMemoEnd();
                }
            });
        }
        else Toast.makeText(MonCompagnonApplication.getContext(), "Probl\u00e8me de connexion - La connexion Internet semble interrompue.", Toast.LENGTH_LONG).show();
    }





    /**
     * Méthode qui nous permet de modifier un mémo via une requête au serveur !
     * @param memo : le mémo à modifier
     */
    public void modifierMemo(Memo memo, SaveUnMemoListener listener) {
        if(isNetworkAvailable()) {
            String accesToken = getPreferences().getString("application_token_utilisateur", "");
            Call<Memo> call = MonCompagnonApplication.getServicesServeur().modifierMemo(accesToken, memo);
            displayLoadingDialog();
            call.enqueue(new Callback<Memo>() {
                @Override
                public void onResponse(Call<Memo> call, Response<Memo> response) {
                    if(response != null) {
                        if(response.isSuccessful()) {
                            if(response.body() != null) {
                                Log.d(TAG, "Modification d'un m\u00e9mo OK");
                                // As for an add, the server's copy replaces the local memo.
                                MonCompagnonApplication.getPersistenceManager().saveMemo(response.body());
                            }
                        }
                        else gestionRetourServeurUnsuccessful(response.errorBody());
                    }
                    else gestionRetourServeurUnsuccessful(response.errorBody());
                    listener.onSaveUnMemoEnd();
                }

                @Override
                public void onFailure(Call<Memo> call, Throwable t) {
                    gestionRetourServeurFailure(t);
                    listener.onSaveUnMemoEnd();
                }
            });
        }
        else Toast.makeText(MonCompagnonApplication.getContext(), "Probl\u00e8me de connexion - La connexion Internet semble interrompue.", Toast.LENGTH_LONG).show();
    }







    /**
     * Méthode qui nous permet d'ajouter un nouveau rendez-vous via une requête au serveur !
     * @param rdv : le rendez-vous à ajouter
     */
    public void ajouterRendezVousDepuisActe(Rendezvous rdv, Acte acteTemporaire, boolean isActeCreation) {
        if(isNetworkAvailable()) {
            String accesToken = getPreferences().getString("application_token_utilisateur", "");
            Call<Rendezvous> call = MonCompagnonApplication.getServicesServeur().ajouterRendezvous(accesToken, rdv);
            displayLoadingDialog();
            call.enqueue(new Callback<Rendezvous>() {
                @Override
                public void onResponse(Call<Rendezvous> call, Response<Rendezvous> response) {
                    if(response != null) {
                        if(response.isSuccessful()) {
                            if(response.body() != null) {
                                Log.d(TAG, "Ajout d'un rendez-vous OK");
                                // Only the server's copy is saved. The calendar step that follows
                                // runs only with both calendar permissions. addCalendar must come
                                // before addRdvToCalendar so the app calendar exists when the
                                // event is added. The rdv passed in, not the response body, goes
                                // to the calendar.
                                MonCompagnonApplication.getPersistenceManager().saveRendezvous(response.body());




                                //batch calendar submission : ajout dans le calendrier du smartphone
                                MonCompagnonApplication.getMonCompagnonActivity().sendBatchEvent("calender_submission", response.body().getSujet(), null);
                                //Vérification des permissions
                                if (isCalendarPermissionRead() && isCalendarPermissionWrite()) {
                                    //On crée le calendrier de l'app dans le smartphone s'il n'existe pas
                                    addCalendar();
                                    //On enregistre le rdv dans le calendrier
                                    addRdvToCalendar(rdv);
                                }






                                String dateActe = DateHelper.getSdfDateWithDash().format(acteTemporaire.getDate());
                                // The acte is linked to the new server id before it is created or
                                // modified. Its date is formatted first, from the acte as it
                                // stood.
                                acteTemporaire.setIdRendezvous(response.body().getId());
                                if (isActeCreation) {
                                // The literal 0 and 1 are passed where ajouterRendezvous passes
                                // the last index and the loop index.
                                ajouterActeFromRdv(acteTemporaire, dateActe, rdv,0,1,false, false, false);
                                }else modifierActeFromRdv(acteTemporaire, false, null);
                            }
                        }
                        else gestionRetourServeurUnsuccessful(response.errorBody());
                    }
                    else gestionRetourServeurUnsuccessful(response.errorBody());
                    // The loading dialog is hidden after any response, whether or not it
                    // succeeded.
                    hideLoadingDialog();
                }

                @Override
                public void onFailure(Call<Rendezvous> call, Throwable t) {
                }
            });
        }
        else Toast.makeText(MonCompagnonApplication.getContext(), "Probl\u00e8me de connexion - La connexion Internet semble interrompue.", Toast.LENGTH_LONG).show();
    }





    /**
     * Creates a rendezvous on the server and saves the returned copy. When permissions allow, it
     * adds the rendezvous to the phone calendar, then creates any attached actes. Offline, only a
     * Toast is shown and the listener is not called.
     */
    public void ajouterRendezvous(Rendezvous rdv, List<Acte> actesTemporaires, SaveUnRendezvousListener listener, boolean isActeCreation, boolean isActeCreationRecherche, boolean isFromProfilAnimalAccueilFragment) {
        if(isNetworkAvailable()) {
            String accesToken = getPreferences().getString("application_token_utilisateur", "");
            Call<Rendezvous> call = MonCompagnonApplication.getServicesServeur().ajouterRendezvous(accesToken, rdv);
            displayLoadingDialog();
            call.enqueue(new Callback<Rendezvous>() {
                @Override
                public void onResponse(Call<Rendezvous> call, Response<Rendezvous> response) {
                    if(response != null) {
                        if(response.isSuccessful()) {
                            if(response.body() != null) {
                                Log.d(TAG, "Ajout d'un rendez-vous OK");
                                MonCompagnonApplication.getPersistenceManager().saveRendezvous(response.body());



                                //Batch calendar submission : ajout dans le calendrier du smartphone
                                MonCompagnonApplication.getMonCompagnonActivity().sendBatchEvent("calender_submission", response.body().getSujet(), null);
                                //Vérification des permissions
                                if (isCalendarPermissionRead() && isCalendarPermissionWrite()) {
                                    //On crée le calendrier de l'app dans le smartphone s'il n'existe pas
                                    addCalendar();
                                    //On enregistre le rdv dans le calendrier
                                    addRdvToCalendar(rdv);

                                }
                                

                                //Si on a des actes associés au rdv
                                if(actesTemporaires != null && !actesTemporaires.isEmpty()) {
                                    for (int i=0; i<actesTemporaires.size(); i++) {
                                        String dateActe="";

                                        if (actesTemporaires.get(i).getDate() != null) {
                                        	// A null acte date is sent as an empty string instead
                                        	// of being formatted. A set date gives, for example, 5
                                        	// March 2024 → "2024-03-05".
                                        	dateActe = new SimpleDateFormat("yyyy-MM-dd").format(actesTemporaires.get(i).getDate());
                                        }

                                        // Every acte is linked to the rendezvous id returned by
                                        // the server before it is created.
                                        actesTemporaires.get(i).setIdRendezvous(response.body().getId());
                                        // Each acte receives the last index and its own index. For
                                        // example, with 3 actes the calls get (2,0), (2,1) and
                                        // (2,2).
                                        ajouterActeFromRdv(actesTemporaires.get(i), dateActe, response.body(), actesTemporaires.size()-1, i, isActeCreation, isActeCreationRecherche, isFromProfilAnimalAccueilFragment);
                                    }
                                    // The listener runs as soon as the loop has called
                                    // ajouterActeFromRdv for every acte. It receives the
                                    // rendezvous returned by the server.
                                    listener.onSaveUnRendezvousEnd(response.body()); // on active le listener car l'ajout s'est bien passé
                                }
                                else {
                                    // je n'ai pas d'acte et j'ai créé directement mon rdv => donc je peux signaler que mon rendez-vous est bien créé
                                    listener.onSaveUnRendezvousEnd(response.body()); // on active le listener car l'ajout s'est bien passé
                                }

                            }
                        }
                        else {
                            gestionRetourServeurUnsuccessful(response.errorBody());
                            // Retrofit's body() is null for a non-successful response, so on this
                            // path the listener receives null. Callers must treat a null
                            // rendezvous as a failed add.
                            listener.onSaveUnRendezvousEnd(response.body()); // échec d'ajout => j'active quand même le listener
                        }
                    }
                    else {
                        gestionRetourServeurUnsuccessful(response.errorBody());
                        listener.onSaveUnRendezvousEnd(response.body()); // échec d'ajout => j'active quand même le listener
                    }
                    hideLoadingDialog();
                }

                @Override
                public void onFailure(Call<Rendezvous> call, Throwable t) {
                    gestionRetourServeurFailure(t);
                }
            });
        }
        else Toast.makeText(MonCompagnonApplication.getContext(), "Probl\u00e8me de connexion - La connexion Internet semble interrompue.", Toast.LENGTH_LONG).show();
    }





    /**
     * Interface pour nous informer que le rendez vous a bien été enregistré
     */
    public interface SaveUnRendezvousListener {
        /**
         * Receives the server's rendezvous on success. See ajouterRendezvous for the paths where
         * it receives null.
         */
        void onSaveUnRendezvousEnd(Rendezvous rendezvous);
    }



    /**
     * Méthode qui nous permet de modifier des informations concernant un rendez-vous médical via une requête dédiée vers le serveur
     * @param rdv : le rendez-vous à modifier
     */
    public void modifierRendezvous(Rendezvous rdv, SaveUnRendezvousListener listener, List<Acte> actesTemporaires) {
        if(isNetworkAvailable()) {
            String accesToken = getPreferences().getString("application_token_utilisateur", "");
            Call<Rendezvous> call = MonCompagnonApplication.getServicesServeur().modifierRendezvous(accesToken, rdv);
            displayLoadingDialog();
            call.enqueue(new Callback<Rendezvous>() {
                @Override
                public void onResponse(Call<Rendezvous> call, Response<Rendezvous> response) {
                    if(response != null) {
                        if(response.isSuccessful()) {
                            if(response.body() != null) {
                                Log.d(TAG, "Modification d'un rendez-vous OK");
                                // After the server copy is saved, the calendar is rebuilt only
                                // when both read and write permissions are granted. The order
                                // matters: the whole app calendar is deleted, then recreated, then
                                // every stored rendezvous is re-added through addListRdv. No
                                // single event is edited in place.
                                MonCompagnonApplication.getPersistenceManager().saveRendezvous(response.body());



                                //Vérification des permissions
                                if (isCalendarPermissionRead() && isCalendarPermissionWrite()) {
                                    //Suppression du calendrier
                                    deleteCalendar(getCurrentFocus());
                                    //recréation du calendrier de l'app dans le smartphone
                                    addCalendar();
                                    //On enregistre tous les rdv dans le calendrier
                                    addListRdv();
                                }





                                //si mes actes ne sont pas nulls et pas vides => j'ai des actes à créer (je peux très bien avoir supprimé tous les actes d'un rendez-vous)
                                if(actesTemporaires != null && !actesTemporaires.isEmpty()) {
                                    for (int i=0; i<actesTemporaires.size(); i++) {
                                        String dateActe;
                                        // A date that cannot be formatted is logged and rethrown
                                        // as a RuntimeException. This runs inside the Retrofit
                                        // callback, which Retrofit on Android delivers on the main
                                        // thread, so nothing here catches it. The actes loop stops
                                        // at the first failing acte.
                                        try{
                                            dateActe = DateHelper.getSdfDateWithDash().format(actesTemporaires.get(i).getDate());
                                        }
                                        catch (Exception e){
                                            Log.e(TAG, e.getMessage());
                                            throw new RuntimeException(e);

                                        }
                                        // Unlike ajouterRendezvous, the rdv passed in is
                                        // forwarded, not the server's response body. The acte
                                        // flags are forced to false here.
                                        ajouterActeFromRdv(actesTemporaires.get(i), dateActe, rdv, actesTemporaires.size()-1, i, false, false, false);
                                    }
                                }
                                else {
                                // The listener and hideLoadingDialog are called here only when
                                // there are no actes to create. When actes are present, this
                                // method calls neither of them after the server response.
                                listener.onSaveUnRendezvousEnd(rdv);
                                hideLoadingDialog();}

                            }
                        }
                        else gestionRetourServeurUnsuccessful(response.errorBody());
                    }
                    else gestionRetourServeurUnsuccessful(response.errorBody());
                }

                @Override
                public void onFailure(Call<Rendezvous> call, Throwable t) {
                    gestionRetourServeurFailure(t);
                }
            });
        }
        else Toast.makeText(MonCompagnonApplication.getContext(), "Probl\u00e8me de connexion - La connexion Internet semble interrompue.", Toast.LENGTH_LONG).show();
    }









    /**
     * Méthode qui nous permet de supprimer un rendez-vous médical en local et en base
     * @param idAnimal : l'id de l'animal en question
     * @param rdv : le rendez-vous à supprimer
     */
    public void supprimerRendezvous(String idAnimal, Rendezvous rdv) {
        if(isNetworkAvailable()) {
            String accesToken = getPreferences().getString("application_token_utilisateur", "");
            Call<ResponseBody> call = MonCompagnonApplication.getServicesServeur().supprimerRendezvous(accesToken, idAnimal, rdv.getId());
            displayLoadingDialog();
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if(response != null) {
                        if(response.isSuccessful()) {
                            // The deletion counts as done locally only when the server sent a
                            // non-null body. A successful status with no body goes to
                            // gestionRetourServeurUnsuccessful, and nothing is deleted on the
                            // device.
                            if(response.body() != null) {
                                Log.d(TAG, "Suppression d'un rendez-vous OK");



                                // The evenement must be looked up before the rendezvous row is
                                // deleted, because it is found by the rendezvous id. The alarm is
                                // cancelled from it before its own row is removed.
                                Evenement evenement = MonCompagnonApplication.getPersistenceManager().getEvenementByIdRdvMemo(rdv.getId());
                                //on supprime l'alarme du rdv
                                deleteAlarmNotification(evenement);

                                MonCompagnonApplication.getPersistenceManager().deleteRendezVousById(rdv.getId());
                                if (evenement!=null){
                                    // The evenement row is deleted only when one was found. A
                                    // rendezvous without an evenement is still deleted.
                                    MonCompagnonApplication.getPersistenceManager().deleteEvenementByIdRdvMemo(evenement.getIdRdvMemo());
                                }
                                // The profile screen is opened only after the local rows are gone.
                                goToProfilAnimal("supprimer_toute_la_pile", 0);
                            }
                            else gestionRetourServeurUnsuccessful(response.errorBody());
                        }
                        else gestionRetourServeurUnsuccessful(response.errorBody());
                        // The dialog is hidden only when Retrofit passed a response.
                        hideLoadingDialog();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    gestionRetourServeurFailure(t);
                }
            });
        }
        else Toast.makeText(MonCompagnonApplication.getContext(), "Probl\u00e8me de connexion - La connexion Internet semble interrompue.", Toast.LENGTH_LONG).show();
    }



    /**
     * Méthode qui correspond à la gestion de connexion à l'assurance ! Cette méthode envoie la requête au serveur et, si l'authentification réussit, enregistre la connexion à l'assurance
     * @param assuranceLoginServeurBean : le bean de connexion à l'assurance
     */
    public void loginAssurance(AssuranceLoginServeur assuranceLoginServeurBean) {
        // Sends the insurance credentials, and on success opens the espace assuré while keeping
        // the current activity.
        if(isNetworkAvailable()) {
            String accesToken = getPreferences().getString("application_token_utilisateur", "");

            Call<ResponseBody> call = MonCompagnonApplication.getServicesServeur().loginAssurance(accesToken, assuranceLoginServeurBean);

            displayLoadingDialog();

            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if(response != null) {
                        if(response.isSuccessful()) {
                            if(response.body() != null) {
                                Log.d(TAG, "Authentification \u00e0 l'assurance OK");
                                // The insurance connection is recorded only after a successful
                                // response with a body, and before navigating to the espace
                                // assuré.
                                onEnregistreLaConnexionAssurance();



                                //demande d'avis
                                if(!getPreferences().getBoolean("est ce que on a deja demand\u00e9 son avis au mobinaute", false)) requestUserOnApp(MonCompagnonActivity.this);
                                goToEspaceAssure("conserver_derniere_activity");
                            }
                            else gestionRetourServeurUnsuccessful(response.errorBody());
                        }
                        else gestionRetourServeurUnsuccessful(response.errorBody());

                        hideLoadingDialog();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    gestionRetourServeurFailure(t);
                }
            });
        }
        else Toast.makeText(MonCompagnonApplication.getContext(), "Probl\u00e8me de connexion - La connexion Internet semble interrompue.", Toast.LENGTH_LONG).show();
    }




    /**
     * Activer l'accord d'assurance pour débloquer la fonctionnalité d'accès à l'espace assuré
     */
    public void demanderAssurance(DemandeAssuranceServeur demandeAssuranceServeurBean) {
        // Sends the insurance request. On a clean answer, it saves the assure and the user, tracks
        // the activation, and refreshes the animals.
        if(isNetworkAvailable()) {
            String accesToken = getPreferences().getString("application_token_utilisateur", "");
            Call<UtilisateurResponseBean> call = MonCompagnonApplication.getServicesServeur().demandeAssurance(accesToken, demandeAssuranceServeurBean);
            displayLoadingDialog();

            call.enqueue(new Callback<UtilisateurResponseBean>() {
                @Override
                public void onResponse(Call<UtilisateurResponseBean> call, Response<UtilisateurResponseBean> response) {
                    if(response != null) {
                        if(response.isSuccessful()) {

                            // An HTTP success can still carry an error. When checkString accepts
                            // the message, it is shown through gestionRetourServeurMessage, and
                            // nothing is saved or tracked.
                            if(response.body() != null) {

                                //si message d'erreur => specific error message
                                if (checkString(response.body().getMessage())) gestionRetourServeurMessage(response.body().getMessage());
                                 else {
                                Log.d(TAG, "Authentification \u00e0 l'assurance OK");

                                //validation code assuré bon
                                onEnregistreLaConnexionAssurance();

                                // création de notre assuré => on enregistre l'assuré et l'utilisateur
                                Assure assure = response.body().getAssure();
                                // The assure is tied to the user id returned in the same response
                                // before both are saved together.
                                if (assure != null) {
                                    assure.setIdUtilisateur(response.body().getId());
                                }
                                // The Utilisateur is built only from the fields in the server
                                // response, so the saved user mirrors the server's copy.
                                Utilisateur utilisateur = new Utilisateur(response.body().getId(),response.body().getType() ,response.body().getNom(), response.body().getPrenom(), response.body().getDateDeNaissance(), response.body().getEmail(), response.body().getAdresse1(), response.body().getAdresse2(), response.body().getCodePostal(), response.body().getVille(), response.body().getTelephone(), response.body().isAssureSolly(), response.body().getPhoto(), response.body().getDateMajServeur());
                                MonCompagnonApplication.getPersistenceManager().saveAssureEtUtilisateurUnique(assure, utilisateur);
                                // The Adjust event carries the client code and contract number of
                                // the assure that was just saved.
                                AdjustEvent event = new AdjustEvent("YOUR_ADJUST_EVENT_TOKEN");
                                event.addCallbackParameter("Code client assure", assure.getCodeClientAssure());
                                event.addCallbackParameter("Numero contrat solly azar", assure.getNumeroContratAssure());

                                Adjust.trackEvent(event);



                                //batch : Espace Assuré - À la pleine activation de l'espace
                                sendBatchEvent("insured_space_activated", null, null);


                                //on récupère la liste de nos animaux via une requête dédiée
                                MonCompagnonActivity.this.recuperationDesAnimaux(false, true, null);
                                 }



                            }
                            else gestionRetourServeurUnsuccessful(response.errorBody());

                        }
                        else gestionRetourServeurUnsuccessful(response.errorBody());

                        hideLoadingDialog();
                    }
                }

                @Override
                public void onFailure(Call<UtilisateurResponseBean> call, Throwable t) {
                    gestionRetourServeurFailure(t);
                }
            });
        }
        else Toast.makeText(MonCompagnonApplication.getContext(), "Probl\u00e8me de connexion - La connexion Internet semble interrompue.", Toast.LENGTH_LONG).show();
    }

    /**
     * Base activity for the app's screens. Each server method here follows the same order: check the
     * network, read the stored user token, show the loading dialog where the method uses one, then
     * enqueue the Retrofit call. Retrofit delivers these callbacks on the main thread, so they can
     * touch dialogs, toasts and navigation directly.
     */

    /**
     * Callbacks for the favourite and referent vet list.
     */
    public interface ActionOnVeterinaireListListener {
        void onSupprimerVeterinaire(int position);
        void onRecuperationListeVeterinaireFavoris();
        /**
         * Receives the vets found for the current position, along with that position's latitude
         * and longitude.
         */
        void onGetListVeterinaireForActualPosition(List<Veterinaire> veterinaires, double latitude, double longitude);
        void onChangerVeterinaireFavorisIntoReferent();
    }

    /**
     * Callbacks for the vet search list.
     */
    public interface ActionOnVeterinaireRechercheListListener {
        void onAjouterVeterinaireFavoris();
        /**
         * Receives the vets after a refresh, along with the coordinates used.
         */
        void onGetListVeterinaireAfterRefresh(List<Veterinaire> veterinaires, double latitude, double longitude);
        /**
         * Receives the vets matching a text query, along with the coordinates used.
         */
        void onGetListVeteriniareAfterTextQuery(List<Veterinaire> veterinaires, double latitude, double longitude);
    }

    /**
     * Notified after a refused share has been stored.
     */
    public interface RefuserPartageListener {
        void onRefuserPartage();
    }

    /**
     * Notified after an accepted share and its animal have been stored.
     */
    public interface AccepterPartageListener {
        void onAccepterPartage();
    }

    /**
     * Notified after a share has been deleted locally.
     */
    public interface DeletePartageListener {
        void onDeletePartage();
    }


    /**
     * Notified once all shares created for an animal have been stored.
     */
    public interface SavePartageListener {
        void onSavePartage();
    }

    /**
     * Notified once the share list has been stored and the counts updated, or right away when
     * offline.
     */
    public interface GetALlPartageListener {
        void onGetAllPartage();
    }

    /**
     * Notified after the share counts are updated following a push.
     */
    public interface UpdateBubleListener {
        void onUpdateBuble();
    }

    /**
     * Sends the motif as plain text and the documents as multipart images in one request.
     */
    public void rembourserAssurance(String motif, List<Document> documents) {
        if (isNetworkAvailable()) {
            // If no token is stored, the request still goes out with the default value from
            // preferences.
            String tokenUtilisateur = getPreferences().getString("application_token_utilisateur", "");

            //List des documents à envoyer au serveur sous forme de MultipartBody.Part
            List<MultipartBody.Part> listOfParts = new ArrayList<>();
            for (int index = 0; index < documents.size(); index++) {
                byte[] document = documents.get(index).getDocument();
                // Every document is labelled image/jpeg, whatever bytes it holds.
                RequestBody requestBody = RequestBody.create(MediaType.parse("image/jpeg"), document);
                // Each part's form name carries its list index, and the file name follows the same
                // index. For three documents the names are documents[0].document to
                // documents[2].document, with files photo0.jpg to photo2.jpg. An empty list sends
                // no parts, only the motif.
                listOfParts.add(MultipartBody.Part.createFormData("documents[" + index + "].document", "photo" + index + ".jpg", requestBody));
            }
            RequestBody motifRequestBody = RequestBody.create(MediaType.parse("text/plain"), motif);
            Call<ResponseBody> call = MonCompagnonApplication.getServicesServeur().rembourserAssurance(tokenUtilisateur, motifRequestBody, listOfParts);
            displayLoadingDialog();
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response != null) {
                        if (response.isSuccessful()) {
                            if (response.body() != null) {
                                Log.d(TAG, "Authentification à l'assurance OK");
                                goToDemandeDeRemboursementSuccess("supprimer_toute_la_pile");
                            } else {
                                gestionRetourServeurWithFileUnsuccessful(response.errorBody());
                                hideLoadingDialog();
                            }
                        } else {
                            gestionRetourServeurWithFileUnsuccessful(response.errorBody());
                            hideLoadingDialog();
                        }
                        hideLoadingDialog();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    hideLoadingDialog();
                    goToDemandeDeRemboursementSuccess("supprimer_toute_la_pile");
                }
            });
        } else {
            // The application context is used for the toast rather than the activity.
            Toast.makeText(MonCompagnonApplication.getContext(), "Problème de connexion - La connexion Internet semble interrompue.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Sends the FireBase token, then always continues to profile retrieval.
     */
    public void envoyerTokenFireBase(TokenFireBaseResponseBean bean) {
        if (isNetworkAvailable()) {
            String tokenUtilisateur = getPreferences().getString("application_token_utilisateur", "");
            Call<ResponseBody> call = MonCompagnonApplication.getServicesServeur().envoieTokenFireBase(tokenUtilisateur, bean);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response != null) {
                        if (response.isSuccessful()) {
                            if (response.body() != null) {
                                Log.d(TAG, "Envoie du token FireBase OK");
                            } else {
                                gestionRetourServeurUnsuccessful(response.errorBody());
                            }
                        } else {
                            gestionRetourServeurUnsuccessful(response.errorBody());
                        }
                        // The profile is fetched after every outcome of the token upload: success,
                        // empty body, error status, failure and no network (see onFailure and the
                        // else branch). Sending the FireBase token therefore never stops the
                        // profile from loading.
                        recuperationProfilUtilisateur(false, true);
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    gestionRetourServeurFailure(t);
                    recuperationProfilUtilisateur(false, true);
                }
            });
        } else {
            // Without a network the token is not sent, but profile loading still goes ahead.
            recuperationProfilUtilisateur(false, true);
        }
    }

    /**
     * Shares one animal with several beneficiaries. The server returns one share per created
     * entry, and each one is stored locally.
     */
    public void partagerAnimaux(String idAnimal, List<String> idBeneficiarePartage, SavePartageListener listener) {
        if (isNetworkAvailable()) {
            String tokenUtilisateur = getPreferences().getString("application_token_utilisateur", "");
            AjouterPartageBean bean = new AjouterPartageBean(idAnimal, idBeneficiarePartage);
            Call<List<PartageBean>> call = MonCompagnonApplication.getServicesServeur().ajouterPartage(tokenUtilisateur, bean);
            displayLoadingDialog();
            call.enqueue(new Callback<List<PartageBean>>() {
                @Override
                public void onResponse(Call<List<PartageBean>> call, Response<List<PartageBean>> response) {
                    if (response != null) {
                        if (response.isSuccessful()) {
                            if (response.body() != null) {
                                Log.d(TAG, "Partage animal réussi");
                                for (int index = 0; index < response.body().size(); index++) {
                                    // Each element must carry its share, user and animal parts. A
                                    // share row is built from all three: ids, date and status from
                                    // the share, names and email from the user, name and photo
                                    // from the animal.
                                    Partage partage = new Partage(response.body().get(index).getPartage().getId(),
                                            response.body().get(index).getPartage().getIdAnimal(),
                                            response.body().get(index).getPartage().getIdBeneficiaire(),
                                            response.body().get(index).getPartage().getDate(),
                                            response.body().get(index).getPartage().getStatut(),
                                            response.body().get(index).getUtilisateurPartageLB().getNom(),
                                            response.body().get(index).getUtilisateurPartageLB().getPrenom(),
                                            response.body().get(index).getUtilisateurPartageLB().getEmail(),
                                            response.body().get(index).getAnimalPartageLB().getNom(),
                                            response.body().get(index).getAnimalPartageLB().getPhoto());
                                    MonCompagnonApplication.getPersistenceManager().savePartage(partage);
                                }

                                // Called once, after every returned share has been saved.
                                listener.onSavePartage();
                            } else {
                                gestionRetourServeurUnsuccessful(response.errorBody());
                            }
                        } else {
                            gestionRetourServeurUnsuccessful(response.errorBody());
                        }
                        hideLoadingDialog();
                    }
                }

                @Override
                public void onFailure(Call<List<PartageBean>> call, Throwable t) {
                    gestionRetourServeurFailure(t);
                }
            });
        } else {
            Toast.makeText(MonCompagnonApplication.getContext(), "Problème de connexion - La connexion Internet semble interrompue.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Ends a share on the server. The listener and isSuppressionDeces decide what happens locally
     * after that.
     */
    public void supprimerPartage(String idAnimal, String idPartage, DeletePartageListener listener,
                                 boolean isSuppressionDeces) {
        if (isNetworkAvailable()) {
            String tokenUtilisateur = getPreferences().getString("application_token_utilisateur", "");
            Call<Partage> call = MonCompagnonApplication.getServicesServeur().terminerPartage(tokenUtilisateur, idAnimal, idPartage);
            displayLoadingDialog();
            call.enqueue(new Callback<Partage>() {
                @Override
                public void onResponse(Call<Partage> call, Response<Partage> response) {
                    if (response != null) {
                        if (response.isSuccessful()) {
                            if (response.body() != null) {
                                Log.d(TAG, "Suppression partage animal réussi");
                                // The local row is deleted by the id the server returns, not by
                                // the idPartage argument.
                                MonCompagnonApplication.getPersistenceManager().deletePartageById(response.body().getId());
                                // With a listener, only the callback runs. Without one, the animal
                                // is also removed locally and the animal profile is opened, unless
                                // this is a death deletion. In that case only the share row is
                                // removed here.
                                if (listener != null) {
                                    listener.onDeletePartage();
                                } else {
                                    if (!isSuppressionDeces) {
                                        MonCompagnonApplication.getPersistenceManager().deleteAnimalById(idAnimal);
                                        goToProfilAnimal("conserver_derniere_activity", 1,
                                                true, null);
                                    }
                                }
                            } else {
                                gestionRetourServeurUnsuccessful(response.errorBody());
                            }
                        } else {
                            gestionRetourServeurUnsuccessful(response.errorBody());
                        }
                        hideLoadingDialog();
                    }
                }

                @Override
                public void onFailure(Call<Partage> call, Throwable t) {
                    gestionRetourServeurFailure(t);
                }
            });
        } else {
            Toast.makeText(MonCompagnonApplication.getContext(), "Problème de connexion - La connexion Internet semble interrompue.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Accepts a share. The server returns the shared animal, which is stored locally.
     */
    public void accepterPartage(String idAnimal, String idPartage, AccepterPartageListener listener) {
        if (isNetworkAvailable()) {
            String tokenUtilisateur = getPreferences().getString("application_token_utilisateur", "");
            Call<Animal> call = MonCompagnonApplication.getServicesServeur().acceptePartage(tokenUtilisateur, idAnimal, idPartage);
            displayLoadingDialog();
            call.enqueue(new Callback<Animal>() {
                @Override
                public void onResponse(Call<Animal> call, Response<Animal> response) {
                    if (response != null) {
                        if (response.isSuccessful()) {
                            if (response.body() != null) {
                                Log.d(TAG, "Acceptation de partage réussi");
                                // The local share is looked up by idPartage and must already be
                                // stored. Its status is set to "ok" before the animal is saved.
                                Partage partageModifie = MonCompagnonApplication.getPersistenceManager().getPartageById(idPartage);
                                partageModifie.setStatut("ok");
                                MonCompagnonApplication.getPersistenceManager().updateStatut(partageModifie);
                                // An animal received through an accepted share is stored as not
                                // owned, which keeps it apart from the user's own animals.
                                response.body().setOwned(false);
                                MonCompagnonApplication.getPersistenceManager().saveAnimal(response.body());
                                // The listener runs only after both the share status and the
                                // animal have been persisted.
                                listener.onAccepterPartage();
                            } else {
                                gestionRetourServeurUnsuccessful(response.errorBody());
                            }
                        } else {
                            gestionRetourServeurUnsuccessful(response.errorBody());
                        }
                        hideLoadingDialog();
                    }
                }

                @Override
                public void onFailure(Call<Animal> call, Throwable t) {
                    gestionRetourServeurFailure(t);
                }
            });
        } else {
            Toast.makeText(MonCompagnonApplication.getContext(), "Problème de connexion - La connexion Internet semble interrompue.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Refuses a share. The server returns the updated share.
     */
    public void refuserPartage(String idAnimal, String idPartage, RefuserPartageListener listener) {
        if (isNetworkAvailable()) {
            String tokenUtilisateur = getPreferences().getString("application_token_utilisateur", "");
            Call<Partage> call = MonCompagnonApplication.getServicesServeur().refuserPartage(tokenUtilisateur, idAnimal, idPartage);
            displayLoadingDialog();
            call.enqueue(new Callback<Partage>() {
                @Override
                public void onResponse(Call<Partage> call, Response<Partage> response) {
                    if (response != null) {
                        if (response.isSuccessful()) {
                            if (response.body() != null) {
                                Log.d(TAG, "Acceptation de partage réussi");
                                // The share returned by the server, not a local copy, supplies the
                                // new status.
                                MonCompagnonApplication.getPersistenceManager().updateStatut(response.body());
                                listener.onRefuserPartage();
                            } else {
                                gestionRetourServeurUnsuccessful(response.errorBody());
                            }
                        } else {
                            gestionRetourServeurUnsuccessful(response.errorBody());
                        }
                        hideLoadingDialog();
                    }
                }

                @Override
                public void onFailure(Call<Partage> call, Throwable t) {
                    gestionRetourServeurFailure(t);
                }
            });
        } else {
            Toast.makeText(MonCompagnonApplication.getContext(), "Problème de connexion - La connexion Internet semble interrompue.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Fetches all shares, stores them and updates the counts. The arguments decide which follow-up
     * runs.
     */
    public void recuperationListePartage(GetALlPartageListener listenerAllPartage,
                                         UpdateBubleListener listenerBulle,
                                         boolean isFromCreationCompte,
                                         boolean isFromPush,
                                         HashMap<String, String> deeplinks) {
        if (isNetworkAvailable()) {
            String tokenUtilisateur = getPreferences().getString("application_token_utilisateur", "");
            Call<List<PartageBean>> call = MonCompagnonApplication.getServicesServeur().recupererListePartage(tokenUtilisateur);
            call.enqueue(new Callback<List<PartageBean>>() {
                @Override
                public void onResponse(Call<List<PartageBean>> call, Response<List<PartageBean>> response) {
                    if (response != null) {
                        if (response.isSuccessful()) {
                            if (response.body() != null) {
                                Log.d(TAG, "Acceptation de partage réussi");
                                // This list is saved in one call and then used to update the share
                                // counts for the bubble.
                                List<Partage> listePourMiseAjourBulle = new ArrayList<>();
                                for (int index = 0; index < response.body().size(); index++) {
                                    Partage partage = new Partage(response.body().get(index).getPartage().getId(),
                                            response.body().get(index).getPartage().getIdAnimal(),
                                            response.body().get(index).getPartage().getIdBeneficiaire(),
                                            response.body().get(index).getPartage().getDate(),
                                            response.body().get(index).getPartage().getStatut(),
                                            response.body().get(index).getUtilisateurPartageLB().getNom(),
                                            response.body().get(index).getUtilisateurPartageLB().getPrenom(),
                                            response.body().get(index).getUtilisateurPartageLB().getEmail(),
                                            response.body().get(index).getAnimalPartageLB().getNom(),
                                            response.body().get(index).getAnimalPartageLB().getPhoto());
                                    listePourMiseAjourBulle.add(partage);
                                }
                                // The shares are saved before any counts are updated or any
                                // listener is called, so those listeners can rely on the stored
                                // shares.
                                MonCompagnonApplication.getPersistenceManager().saveAllPartage(listePourMiseAjourBulle);
                                // Every branch updates the counts. When listenerAllPartage is
                                // given it takes priority and isFromPush is ignored. Push with a
                                // bubble listener only refreshes the bubble. Any other case goes
                                // on to load the animals, passing isFromCreationCompte and the
                                // deeplinks along.
                                if (listenerAllPartage != null) {
                                    mettreAjourLesNombresDePartages(listePourMiseAjourBulle);
                                    listenerAllPartage.onGetAllPartage();
                                } else {
                                    if (isFromPush && listenerBulle != null) {
                                        mettreAjourLesNombresDePartages(listePourMiseAjourBulle);
                                        listenerBulle.onUpdateBuble();
                                    } else {
                                        mettreAjourLesNombresDePartages(listePourMiseAjourBulle);
                                        recuperationDesAnimaux(isFromCreationCompte, false, deeplinks);
                                    }
                                }
                            } else {
                                gestionRetourServeurUnsuccessful(response.errorBody());
                            }
                        } else {
                            gestionRetourServeurUnsuccessful(response.errorBody());
                        }
                    }
                }

                @Override
                public void onFailure(Call<List<PartageBean>> call, Throwable t) {
                    gestionRetourServeurFailure(t);
                }
            });
        } else if (listenerAllPartage != null) {
            listenerAllPartage.onGetAllPartage();
        }
    }

    /**
     * Removes a favourite vet on the server, then locally.
     */
    protected void supprimerVeterinaireFavoris(String idVeterinaireFavoris, int position,
                                               ActionOnVeterinaireListListener listener, String idVeto) {
        if (isNetworkAvailable()) {
            String tokenUtilisateur = getPreferences().getString("application_token_utilisateur", "");
            Call<ResponseBody> call = MonCompagnonApplication.getServicesServeur().deleteVeterinaireFavoris(tokenUtilisateur, idVeterinaireFavoris);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response != null) {
                        if (response.isSuccessful()) {
                            if (response.body() != null) {
                                Log.d(TAG, "Suppression du vétérinaire de la liste des favoris OK");
                                // The local row is removed by idVeto, while the server call uses
                                // the favourite's id idVeterinaireFavoris. These are two different
                                // identifiers.
                                MonCompagnonApplication.getPersistenceManager().deleteVeterinaireById(idVeto);
                                // The position is handed back so the caller can remove that row
                                // from its list.
                                listener.onSupprimerVeterinaire(position);
                            } else {
                                gestionRetourServeurUnsuccessful(response.errorBody());
                            }
                        } else {
                            gestionRetourServeurUnsuccessful(response.errorBody());
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    gestionRetourServeurFailure(t);
                }
            });
        } else {
            Toast.makeText(MonCompagnonApplication.getContext(), "Problème de connexion - La connexion Internet semble interrompue.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Adds a vet to the favourites and stores the light bean the server returns.
     */
    protected void ajouterVeterinaireFavoris(Veterinaire newVeterinaire, ActionOnVeterinaireRechercheListListener listener) {
        if (isNetworkAvailable()) {
            String tokenUtilisateur = getPreferences().getString("application_token_utilisateur", "");
            Call<VeterinaireFavLightBean> call = MonCompagnonApplication.getServicesServeur().addVeterinaireFavoris(tokenUtilisateur, newVeterinaire);
            displayLoadingDialog();
            call.enqueue(new Callback<VeterinaireFavLightBean>() {
                @Override
                public void onResponse(Call<VeterinaireFavLightBean> call, Response<VeterinaireFavLightBean> response) {
                    if (response != null) {
                        if (response.isSuccessful()) {
                            if (response.body() != null) {
                                Log.d(TAG, "Ajout d'un vétérinaire favoris  OK");
                                // Only the vet bean is saved here. The referent flag and
                                // association ids are not copied as they are in the list
                                // retrieval.
                                MonCompagnonApplication.getPersistenceManager().saveVeterinaire(response.body().getVeterinaireLightBean());
                                listener.onAjouterVeterinaireFavoris();
                            } else {
                                gestionRetourServeurUnsuccessful(response.errorBody());
                            }
                        } else {
                            gestionRetourServeurUnsuccessful(response.errorBody());
                        }
                        hideLoadingDialog();
                    }
                }

                @Override
                public void onFailure(Call<VeterinaireFavLightBean> call, Throwable t) {
                    gestionRetourServeurFailure(t);
                }
            });
        } else {
            Toast.makeText(MonCompagnonApplication.getContext(), "Problème de connexion - La connexion Internet semble interrompue.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Fetches the favourite vets, including the referent, and stores them with their association
     * data.
     */
    public void recupererListVeterinaireFavorisEtVeterinaireReferent(ActionOnVeterinaireListListener listener) {
        if (isNetworkAvailable()) {
            String tokenUtilisateur = getPreferences().getString("application_token_utilisateur", "");
            Call<List<VeterinaireFavLightBean>> call = MonCompagnonApplication.getServicesServeur().getListeVeterinaireFavoris(tokenUtilisateur);
            displayLoadingDialog();
            call.enqueue(new Callback<List<VeterinaireFavLightBean>>() {
                @Override
                public void onResponse(Call<List<VeterinaireFavLightBean>> call, Response<List<VeterinaireFavLightBean>> response) {
                    if (response != null) {
                        if (response.isSuccessful()) {
                            if (response.body() != null) {
                                Log.d(TAG, "Ajout d'un vétérinaire favoris  OK");

                                // The referent flag, the user id and the association id live on
                                // the wrapper. They are copied onto each vet bean before the list
                                // is saved, so they are stored together with the vet.
                                for (int index = 0; index < response.body().size(); index++) {
                                    response.body().get(index).getVeterinaireLightBean().setReferent(response.body().get(index).getReferent());
                                    response.body().get(index).getVeterinaireLightBean().setIdUtilisateur(response.body().get(index).getIdUtilisateur());
                                    response.body().get(index).getVeterinaireLightBean().setIdAssociationAvecUtilisateur(response.body().get(index).getId());
                                }
                                MonCompagnonApplication.getPersistenceManager().saveListVeterinaire(response.body());
                            } else {
                                gestionRetourServeurUnsuccessful(response.errorBody());
                            }
                        } else {
                            gestionRetourServeurUnsuccessful(response.errorBody());
                        }
                    }
                    // The dialog is hidden and the listener is called for every response,
                    // successful or not.
                    hideLoadingDialog();
                    if (listener != null) {
                        listener.onRecuperationListeVeterinaireFavoris();
                    }
                }

                @Override
                public void onFailure(Call<List<VeterinaireFavLightBean>> call, Throwable t) {
                    gestionRetourServeurFailure(t);
                }
            });
        } else {
            Toast.makeText(MonCompagnonApplication.getContext(), "Problème de connexion - La connexion Internet semble interrompue.", Toast.LENGTH_LONG).show();
            // The listener is also called offline, after the toast, so the caller gets its
            // callback either way.
            if (listener != null) {
                listener.onRecuperationListeVeterinaireFavoris();
            }
        }
    }

    /**
     * Base activity holding the server and Google Maps calls that screens share. Every call is
     * asynchronous and reports through one of the listener interfaces below.
     */

    /**
     * Receives null when the request fails at network level, so implementations must accept null.
     */
    public interface GetVeterinaireReferentAnimalPartageListener {
        void onGetVeterinaireReferentAnimalPartage(VeterinaireFavLightBean veterinaireReferent);
    }

    public interface PutListeAnimauxEligibleListener {
        void onListAnimauxEligibiliteReceive(ListeAnimauxEligibleBean listeAnimauxEligible);
    }

    public interface GetQuestionsAnimalEligibleListener {
        void onListQuestionsEligibiliteReceive(List<SouscriptionQuestionBean> listQuestionsAnimauxEligible);
    }

    /**
     * Success needs both a 2xx status and a non-null body. A 2xx with no body goes to the same
     * handler as an HTTP error.
     */
    public void changeVeterinaireFavorisIntoReferent(String idVeterinaire, Boolean referent, ActionOnVeterinaireListListener listener) {

        // Without network nothing is sent and no dialog is shown, only a toast. The toast uses the
        // application context rather than this activity.
        if(isNetworkAvailable()) {

            // A missing token falls back to the empty string and the request is still sent.
            String authToken = getPreferences().getString("application_token_utilisateur", "");
            Call<VeterinaireChangeFavorisIntoReferentResponseBean> call = MonCompagnonApplication.getServicesServeur().changeVeterinaireFavorisIntoReferent(authToken, idVeterinaire, referent);
            displayLoadingDialog();
            call.enqueue(new Callback<VeterinaireChangeFavorisIntoReferentResponseBean>() {

                @Override
                public void onResponse(Call<VeterinaireChangeFavorisIntoReferentResponseBean> appel, Response<VeterinaireChangeFavorisIntoReferentResponseBean> response) {

                    if (response != null) {
                        if (response.isSuccessful()) {
                            if (response.body() != null) {
                                Log.d(TAG, "Ajout d'un vétérinaire favoris  OK");
                                listener.onChangerVeterinaireFavorisIntoReferent();
                            } else {
                                gestionRetourServeurUnsuccessful(response.errorBody());
                            }
                        } else {
                            gestionRetourServeurUnsuccessful(response.errorBody()); //Erreur HTTPS (400, 401, 403, 404, etc ...)
                        }

                        // Placed after both branches so the dialog is hidden on success and on
                        // HTTP error alike.
                        hideLoadingDialog();
                    }
                }

                @Override
                public void onFailure(Call<VeterinaireChangeFavorisIntoReferentResponseBean> call, Throwable t) { //Erreur problème de Timeout, pas d'accès à Internet ...
                    gestionRetourServeurFailure(t);
                }
            });
        }
        else{
            Toast.makeText(MonCompagnonApplication.getContext(), "Problème de connexion - La connexion Internet semble interrompue.", Toast.LENGTH_LONG).show();
        }
    }

    public void recupererVeterinaireReferentPourAnimalPartage(String idAnimal, GetVeterinaireReferentAnimalPartageListener listener) {

        if(isNetworkAvailable()) {

            String authToken = getPreferences().getString("application_token_utilisateur", "");
            Call<VeterinaireFavLightBean> call = MonCompagnonApplication.getServicesServeur().getVeterinaireReferentByIdAnimalPartage(authToken, idAnimal);

            // No loading dialog is shown for this call.
            call.enqueue(new Callback<VeterinaireFavLightBean>() {

                @Override
                public void onResponse(Call<VeterinaireFavLightBean> appel, Response<VeterinaireFavLightBean> response) {

                    if (response != null) {
                        if (response.isSuccessful()) {
                            if (response.body() != null) {
                                Log.d(TAG, "Récupération du vétérinaire référent pour cet animal partagé OK");
                                listener.onGetVeterinaireReferentAnimalPartage(response.body());
                            } else {
                                gestionRetourServeurUnsuccessful(response.errorBody());
                            }
                        } else {
                            gestionRetourServeurUnsuccessful(response.errorBody()); //Erreur HTTPS (400, 401, 403, 404, etc ...)
                        }
                    }
                }

                @Override
                public void onFailure(Call<VeterinaireFavLightBean> call, Throwable t) { //Erreur problème de Timeout, pas d'accès à Internet ...
                    // A network failure reaches the listener as a null vet instead of going
                    // through gestionRetourServeurFailure.
                    listener.onGetVeterinaireReferentAnimalPartage(null);
                }
            });
        }
        else{
            Toast.makeText(MonCompagnonApplication.getContext(), "Problème de connexion - La connexion Internet semble interrompue.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Nearby search around lat/lng, then one detail request per result. listener takes precedence
     * over rechercheListener. With both null the shared list is still cleared, but no detail is
     * fetched.
     */
    protected void getNearByInformations(double lat, double lng, ActionOnVeterinaireListListener listener, ActionOnVeterinaireRechercheListListener rechercheListener) {

        // The doubles are joined as text, e.g. 48.85 and 2.35 give "48.85,2.35".
        String location = lat + "," + lng;
        Call<RetourGoogleMapsBean> call = MonCompagnonApplication.getServicesGoogleMaps().getNearByInformations(location, "distance", "veterinary_care", "YOUR_GOOGLE_MAPS_API_KEY");

        displayLoadingDialog();

        call.enqueue(new Callback<RetourGoogleMapsBean>() {

            @Override
            public void onResponse(Call<RetourGoogleMapsBean> call, Response<RetourGoogleMapsBean> response) {

                if(response != null && response.isSuccessful() && response.body() != null) {

                    Log.d(TAG, "Récupération des vétérinaires à proximité OK");

                    listeVeterinaireAProximite.clear();

                    if(listener != null) {
                        for (int i = 0; i < response.body().getResults().size(); i++) {
                            // The fourth argument is the last index, size - 1: with 5 results it
                            // is 4. The batch is complete once size detail responses are in.
                            getDetailsCurrentPosition(((Results) response.body().getResults().get(i)).getPlace_id(), listener, i, response.body().getResults().size() - 1, lat, lng);
                        }
                    }
                    else if(rechercheListener != null) {
                        for (int i = 0; i < response.body().getResults().size(); i++) {
                            getDetailsCurrentPositionAfterRefresh(((Results) response.body().getResults().get(i)).getPlace_id(), rechercheListener, i, response.body().getResults().size() - 1, lat, lng);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<RetourGoogleMapsBean> call, Throwable t) { //Erreur problème de Timeout, pas d'accès à Internet ...
                gestionRetourServeurFailure(t);
            }
        });
    }

    /**
     * Same nearby search as getNearByInformations, but it always reports through the text-query
     * callback. It is called with the coordinates found by getDetailsByTextSearch.
     */
    protected void getNearByInformationsAfterTextQuery(double lat, double lng, ActionOnVeterinaireRechercheListListener listener) {

        String location = lat + "," + lng;
        Call<RetourGoogleMapsBean> call = MonCompagnonApplication.getServicesGoogleMaps().getNearByInformations(location, "distance", "veterinary_care", "YOUR_GOOGLE_MAPS_API_KEY");

        displayLoadingDialog();

        call.enqueue(new Callback<RetourGoogleMapsBean>() {

            @Override
            public void onResponse(Call<RetourGoogleMapsBean> call, Response<RetourGoogleMapsBean> response) {

                if(response != null && response.isSuccessful() && response.body() != null) {

                    Log.d(TAG, "Récupération des vétérinaires à proximité de l'adresse tapée OK");

                    listeVeterinaireAProximite.clear();

                    for (int i = 0; i < response.body().getResults().size(); i++) {
                        getDetailsCurrentPositionAfterTextQuery(((Results) response.body().getResults().get(i)).getPlace_id(), listener, i, response.body().getResults().size() - 1, lat, lng);
                    }
                }
            }

            @Override
            public void onFailure(Call<RetourGoogleMapsBean> call, Throwable t) { //Erreur problème de Timeout, pas d'accès à Internet ...
                gestionRetourServeurFailure(t);
            }
        });
    }

    /**
     * Text search limited by "country:FR". Its first result only supplies a centre point for a
     * nearby search; the vets shown come from that second search.
     */
    protected void getDetailsByTextSearch(String textQuery, ActionOnVeterinaireRechercheListListener listener, Context context) {

        Call<RetourGoogleMapsBean> call = MonCompagnonApplication.getServicesGoogleMaps().getDetailsByTextSearch(textQuery, "country:FR", "YOUR_GOOGLE_MAPS_API_KEY");

        displayLoadingDialog();

        call.enqueue(new Callback<RetourGoogleMapsBean>() {

            @Override
            public void onResponse(Call<RetourGoogleMapsBean> call, Response<RetourGoogleMapsBean> response) {

                if(response != null && response.isSuccessful() && response.body() != null) {

                    if(response.body().getResults().size() > 0) { //Résultats trouvés

                        Log.d(TAG, "Récupération des détails de la recherche OK");

                        // getNearByInformationsAfterTextQuery clears the list again once its own
                        // response arrives.
                        listeVeterinaireAProximite.clear();

                        // Only index 0 is used; the other text results are ignored.
                        getNearByInformationsAfterTextQuery(Double.valueOf(((Results) response.body().getResults().get(0)).getGeometry().getLocation().getLat()), Double.valueOf(((Results) response.body().getResults().get(0)).getGeometry().getLocation().getLng()), listener);
                    }
                    else { //Aucun résultats trouvé

                            // An empty result list with status OVER_QUERY_LIMIT means the Google
                            // Maps quota was reached. The user sees a generic retry message rather
                            // than "no result".
                            if(response.body().getStatus().equalsIgnoreCase("OVER_QUERY_LIMIT")) { //On arrive au nombre de requêtes autorisé à Google Maps
                                openDialog(context, "Erreur", "Une erreur est survenue lors de la recherche, veuillez réessayer.");
                                hideLoadingDialog();
                            } else { //Rien n'a été trouvé
                                openDialog(context, "Erreur", "Aucun résultat trouvé.");
                                hideLoadingDialog();
                            }
                    }
                }
            }

            @Override
            public void onFailure(Call<RetourGoogleMapsBean> call, Throwable t) { //Erreur problème de Timeout, pas d'accès à Internet ...
                gestionRetourServeurFailure(t);
            }
        });
    }

    /**
     * Fetches one place's details and appends them to the shared list. The response that brings
     * the list to maxIteration + 1 entries, whatever its index, hides the dialog and hands the list
     * to the listener. Earlier responses only append.
     */
    protected void getDetailsCurrentPosition(String place_id, final ActionOnVeterinaireListListener listener, final int i, final int maxIteration, final double lat, final double lng) {

        Call<RetourGoogleMapsDetailsBean> call = MonCompagnonApplication.getServicesGoogleMaps().getDetails(place_id, "YOUR_GOOGLE_MAPS_API_KEY");

        call.enqueue(new Callback<RetourGoogleMapsDetailsBean>() {

            @Override
            public void onResponse(Call<RetourGoogleMapsDetailsBean> call, Response<RetourGoogleMapsDetailsBean> response) {

                if(response != null && response.isSuccessful() && response.body() != null) {

                    Log.d(TAG, "Récupération des vétérinaires à proximité de la position OK");

                    // The vet is built from the details response, not from the nearby result, so
                    // its id, address and phone come from this second call.
                    listeVeterinaireAProximite.add(new Veterinaire(response.body().getResult().getPlace_id(), response.body().getResult().getName(), response.body().getResult().getFormatted_address(), response.body().getResult().getFormatted_phone_number(), response.body().getResult().getGeometry().getLocation().getLat(), response.body().getResult().getGeometry().getLocation().getLng(), false, "", ""));

                    if(listeVeterinaireAProximite.size() == maxIteration + 1) {
                        hideLoadingDialog();
                        listener.onGetListVeterinaireForActualPosition(listeVeterinaireAProximite, lat, lng);
                    }
                }
            }

            @Override
            public void onFailure(Call<RetourGoogleMapsDetailsBean> call, Throwable t) { //Erreur problème de Timeout, pas d'accès à Internet ...
                gestionRetourServeurFailure(t);
            }
        });
    }

    /**
     * Same as getDetailsCurrentPosition, but it reports through
     * onGetListVeteriniareAfterTextQuery.
     */
    protected void getDetailsCurrentPositionAfterTextQuery(String place_id, final ActionOnVeterinaireRechercheListListener listener, final int i, final int maxIteration, final double lat, final double lng) {

        Call<RetourGoogleMapsDetailsBean> call = MonCompagnonApplication.getServicesGoogleMaps().getDetails(place_id, "YOUR_GOOGLE_MAPS_API_KEY");

        call.enqueue(new Callback<RetourGoogleMapsDetailsBean>() {

            @Override
            public void onResponse(Call<RetourGoogleMapsDetailsBean> call, Response<RetourGoogleMapsDetailsBean> response) {

                if(response != null && response.isSuccessful() && response.body() != null) {

                    Log.d(TAG, "Récupération des vétérinaires à proximité de la position OK");

                    listeVeterinaireAProximite.add(new Veterinaire(response.body().getResult().getPlace_id(), response.body().getResult().getName(), response.body().getResult().getFormatted_address(), response.body().getResult().getFormatted_phone_number(), response.body().getResult().getGeometry().getLocation().getLat(), response.body().getResult().getGeometry().getLocation().getLng(), false, "", ""));

                    if(listeVeterinaireAProximite.size() == maxIteration + 1) {
                        hideLoadingDialog();
                        listener.onGetListVeteriniareAfterTextQuery(listeVeterinaireAProximite, lat, lng);
                    }
                }
            }

            @Override
            public void onFailure(Call<RetourGoogleMapsDetailsBean> call, Throwable t) { //Erreur problème de Timeout, pas d'accès à Internet ...
                gestionRetourServeurFailure(t);
            }
        });
    }

    /**
     * Same as getDetailsCurrentPosition, but it reports through onGetListVeterinaireAfterRefresh.
     */
    protected void getDetailsCurrentPositionAfterRefresh(String place_id, final ActionOnVeterinaireRechercheListListener listener, final int i, final int maxIteration, final double lat, final double lng) {

        Call<RetourGoogleMapsDetailsBean> call = MonCompagnonApplication.getServicesGoogleMaps().getDetails(place_id, "YOUR_GOOGLE_MAPS_API_KEY");

        call.enqueue(new Callback<RetourGoogleMapsDetailsBean>() {

            @Override
            public void onResponse(Call<RetourGoogleMapsDetailsBean> call, Response<RetourGoogleMapsDetailsBean> response) {

                if(response != null && response.isSuccessful() && response.body() != null) {

                    Log.d(TAG, "Rafraichissement des vétérinaires à proximité de la position OK");

                    listeVeterinaireAProximite.add(new Veterinaire(response.body().getResult().getPlace_id(), response.body().getResult().getName(), response.body().getResult().getFormatted_address(), response.body().getResult().getFormatted_phone_number(), response.body().getResult().getGeometry().getLocation().getLat(), response.body().getResult().getGeometry().getLocation().getLng(), false, "", ""));

                    if(listeVeterinaireAProximite.size() == maxIteration + 1) {
                        hideLoadingDialog();
                        listener.onGetListVeterinaireAfterRefresh(listeVeterinaireAProximite, lat, lng);
                    }
                }
            }

            @Override
            public void onFailure(Call<RetourGoogleMapsDetailsBean> call, Throwable t) { //Erreur problème de Timeout, pas d'accès à Internet ...
                gestionRetourServeurFailure(t);
            }
        });
    }

    /**
     * No loading dialog is shown. On an HTTP error or an empty body the listener is not called,
     * and only the error handlers run.
     */
    protected void putSouscriptionAnimauxEligibilite(String idAnimalSouscription, PutListeAnimauxEligibleListener listener) {

        if(isNetworkAvailable()) {

            String authToken = getPreferences().getString("application_token_utilisateur", "");
            Call<ListeAnimauxEligibleBean> call = MonCompagnonApplication.getServicesServeur().putSouscriptionAnimauxEligibilite(authToken, idAnimalSouscription);

            call.enqueue(new Callback<ListeAnimauxEligibleBean>() {

                @Override
                public void onResponse(Call<ListeAnimauxEligibleBean> call, Response<ListeAnimauxEligibleBean> response) {

                    if (response != null) {
                        if (response.isSuccessful()) {
                            if (response.body() != null) {
                                Log.d(TAG, "Rafraichissement de l'éligibilité de nos animaux OK");
                                listener.onListAnimauxEligibiliteReceive(response.body());
                            } else {
                                gestionRetourServeurUnsuccessful(response.errorBody());
                            }
                        } else {
                            gestionRetourServeurUnsuccessful(response.errorBody()); //Erreur HTTPS (400, 401, 403, 404, etc ...)
                        }
                    }
                }

                @Override
                public void onFailure(Call<ListeAnimauxEligibleBean> call, Throwable t) { //Erreur problème de Timeout, pas d'accès à Internet ...
                    gestionRetourServeurFailure(t);
                }
            });
        }
        else{
            Toast.makeText(MonCompagnonApplication.getContext(), "Problème de connexion - La connexion Internet semble interrompue.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * No loading dialog is shown. On an HTTP error or an empty body the listener is not called,
     * and only the error handlers run.
     */
    protected void getSouscriptionQuestionsEligibilite(String idAnimalSouscription, GetQuestionsAnimalEligibleListener listener) {

        if(isNetworkAvailable()) {

            String authToken = getPreferences().getString("application_token_utilisateur", "");
            Call<List<SouscriptionQuestionBean>> call = MonCompagnonApplication.getServicesServeur().getSouscriptionQuestionsEligibilite(authToken, idAnimalSouscription);

            call.enqueue(new Callback<List<SouscriptionQuestionBean>>() {

                @Override
                public void onResponse(Call<List<SouscriptionQuestionBean>> call, Response<List<SouscriptionQuestionBean>> response) {

                    if (response != null) {
                        if (response.isSuccessful()) {
                            if (response.body() != null) {
                                Log.d(TAG, "Récupérer les questions d'éligibilité pour un animal donné OK");
                                listener.onListQuestionsEligibiliteReceive(response.body());
                            } else {
                                gestionRetourServeurUnsuccessful(response.errorBody());
                            }
                        } else {
                            gestionRetourServeurUnsuccessful(response.errorBody()); //Erreur HTTPS (400, 401, 403, 404, etc ...)
                        }
                    }
                }

                @Override
                public void onFailure(Call<List<SouscriptionQuestionBean>> call, Throwable t) { //Erreur problème de Timeout, pas d'accès à Internet ...
                    gestionRetourServeurFailure(t);
                }
            });
        }
        else{
            Toast.makeText(MonCompagnonApplication.getContext(), "Problème de connexion - La connexion Internet semble interrompue.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Base activity for server calls. Each call checks the network, reads the user token from
     * preferences, and enqueues an async Retrofit request whose callbacks run on the main thread.
     * Listeners are called only on a successful response with a non-null body. Errors go to the shared
     * handlers instead.
     */

    //region Assurance

    // Enregistrer le formulaire questionnaire santé intermédiaire
    protected void putSouscriptionAnimalEligibilite(final FormulaireSanteValidationBean reponses, final String genre, final PutListeAnimalEligibleListener listener) {
        // When offline, only a toast is shown and the listener is never called, so callers must
        // not wait on it.
        if (MonCompagnonActivity.isNetworkAvailable()) {
            SharedPreferences sharedPref = MonCompagnonActivity.getPreferences();
            // A missing token does not stop the call; the server's reply decides the outcome.
            String token = sharedPref.getString("application_token_utilisateur", "");

            MonCompagnonApplication.getServicesServeur().putSouscriptionAnimalEligibilite(token, reponses).enqueue(new Callback<AnimalEligibleBean>() {
                @Override
                public void onResponse(Call<AnimalEligibleBean> call, Response<AnimalEligibleBean> response) {
                    if (response == null) {
                        // do nothing
                    } else {
                        if (response.isSuccessful()) {
                            if (response.body() != null) {
                                Log.d(TAG, "Rafraichissement de l'éligibilité de l'animal pour lequel on a répondu au formulaire OK");

                                // One callback parameter is added per answer, keyed by its code,
                                // with the answer as "true" or "false". For example, two answers
                                // give two parameters. The event is sent before the database
                                // update and the listener.
                                AdjustEvent adjustEvent = new AdjustEvent("YOUR_ADJUST_EVENT_TOKEN");
                                for (FormulaireSanteReponseBean reponse : reponses.getResponses()) {
                                    adjustEvent.addCallbackParameter(reponse.getCode(), String.valueOf(reponse.isAnswer()));
                                }
                                Adjust.trackEvent(adjustEvent);

                                // Mise à jour des infos de l'animal en base de données
                                if (null != reponses && null != reponses.getIdAnimal() && null != genre
                                        && (genre.equals("M") || genre.equals("F"))) {
                                    Animal compagnon = MonCompagnonApplication.getPersistenceManager().getAnimalById(String.valueOf(reponses.getIdAnimal()));
                                    compagnon.setGenre(genre);
                                    // Local eligibility is overwritten with the server's verdict,
                                    // not merged.
                                    compagnon.setEligible(response.body().isEligible());
                                    MonCompagnonApplication.getPersistenceManager().saveAnimal(compagnon);
                                }

                                // Both the server result and the answers sent are passed on, so
                                // the caller has the full questionnaire alongside the verdict.
                                listener.onListAnimalEligibiliteReceive(response.body(), reponses);
                            } else {
                                gestionRetourServeurUnsuccessful(response.errorBody());
                            }
                        } else {
                            gestionRetourServeurUnsuccessful(response.errorBody());
                        }
                    }
                }

                @Override
                public void onFailure(Call<AnimalEligibleBean> call, Throwable t) {
                    gestionRetourServeurFailure(t);
                }
            });
        } else {
            Toast.makeText(MonCompagnonApplication.getContext(), "Problème de connexion - La connexion Internet semble interrompue.", Toast.LENGTH_LONG).show();
        }
    }

    // Récupérer les tarifs de la souscription
    protected void getTarifsSouscription(final SouscriptionAnimauxBean compagnon, final GetTarifsListener listener) {
        if (MonCompagnonActivity.isNetworkAvailable()) {
            // The dialog cannot be dismissed by the user, so every exit path of the request must
            // hide it.
            displayLoadingDialog();
            SharedPreferences sharedPref = MonCompagnonActivity.getPreferences();
            String token = sharedPref.getString("application_token_utilisateur", "");

            MonCompagnonApplication.getServicesServeur().getTarifsSouscription(token, compagnon).enqueue(new Callback<SouscriptionGetTarifsBean>() {
                @Override
                public void onResponse(Call<SouscriptionGetTarifsBean> call, Response<SouscriptionGetTarifsBean> response) {
                    if (response == null) {
                        // do nothing
                    } else {
                        if (response.isSuccessful()) {
                            if (response.body() != null) {
                                Log.d(TAG, "Retour du service Get Tarifs OK");
                                // The loading dialog is hidden before the listener runs, so the
                                // listener can open its own UI. Error paths hide it inside the
                                // error handlers.
                                hideLoadingDialog();
                                listener.onGetTarifsReceive(response.body());
                            } else {
                                // Pricing errors go through the field-error handler, so validation
                                // messages for several fields can be shown at once.
                                gestionRetourServeurWithFileUnsuccessful(response.errorBody());
                            }
                        } else {
                            gestionRetourServeurWithFileUnsuccessful(response.errorBody());
                        }
                    }
                }

                @Override
                public void onFailure(Call<SouscriptionGetTarifsBean> call, Throwable t) {
                    gestionRetourServeurFailure(t);
                }
            });
        } else {
            Toast.makeText(MonCompagnonApplication.getContext(), "Problème de connexion - La connexion Internet semble interrompue.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * No loading dialog is shown for this call, so it can run in the background.
     */
    protected void getAssuranceProfilUtilisateur(final GetAssuranceUtilisateurListener listener) {
        if (MonCompagnonActivity.isNetworkAvailable()) {
            SharedPreferences prefs = MonCompagnonActivity.getPreferences();
            String token = prefs.getString("application_token_utilisateur", "");

            MonCompagnonApplication.getServicesServeur().getAssuranceProfilUtilisateur(token).enqueue(new Callback<UtilisateurResponseBean>() {
                @Override
                public void onResponse(Call<UtilisateurResponseBean> call, Response<UtilisateurResponseBean> response) {
                    if (response == null) {
                        // do nothing
                    } else {
                        if (response.isSuccessful()) {
                            if (response.body() != null) {
                                Log.d(TAG, "Retour du service Get Utilisateur OK");
                                // Mise à jour en BDD
                                if (getIdUtilisateurEnCours() != null && MonCompagnonApplication.getPersistenceManager().getUtilisateurById(getIdUtilisateurEnCours()) != null) {
                                    Utilisateur utilisateur = MonCompagnonApplication.getPersistenceManager().getUtilisateurById(getIdUtilisateurEnCours());
                                    // Only fields the server returned non-null are copied, so a
                                    // missing field keeps its local value instead of being
                                    // cleared.
                                    if (response.body().getNom() != null) {
                                        utilisateur.setNom(response.body().getNom());
                                    }
                                    if (response.body().getPrenom() != null) {
                                        utilisateur.setPrenom(response.body().getPrenom());
                                    }
                                    if (response.body().getEmail() != null) {
                                        utilisateur.setEmail(response.body().getEmail());
                                    }
                                    if (response.body().getDateDeNaissance() != null) {
                                        utilisateur.setDateDeNaissance(response.body().getDateDeNaissance());
                                    }
                                    if (response.body().getDateMajServeur() != null) {
                                        utilisateur.setDateMajServeur(response.body().getDateMajServeur());
                                    }
                                    MonCompagnonApplication.getPersistenceManager().saveUtilisateur(utilisateur);
                                }
                                listener.onGetAssuranceUtilisateurReceive();
                            } else {
                                gestionRetourServeurUnsuccessful(response.errorBody());
                            }
                        } else {
                            gestionRetourServeurUnsuccessful(response.errorBody());
                        }
                    }
                }

                @Override
                public void onFailure(Call<UtilisateurResponseBean> call, Throwable t) {
                    gestionRetourServeurFailure(t);
                }
            });
        } else {
            Toast.makeText(MonCompagnonApplication.getContext(), "Problème de connexion - La connexion Internet semble interrompue.", Toast.LENGTH_LONG).show();
        }
    }

    // Sauvegarder le dossier de souscription
    protected void postSaveDossier(final SaveDossierEnvoiBean dossier, final boolean isFromSouscrire, final PostSaveDossierListener listener) {
        if (MonCompagnonActivity.isNetworkAvailable()) {
            displayLoadingDialog();
            SharedPreferences sharedPref = MonCompagnonActivity.getPreferences();
            String token = sharedPref.getString("application_token_utilisateur", "");

            // The raw body is requested because the server replies with plain text rather than
            // JSON.
            MonCompagnonApplication.getServicesServeur().postSaveDossier(token, dossier).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                    if (response == null) {
                        // do nothing
                    } else {
                        if (response.isSuccessful()) {
                            if (response.body() != null) {
                                Log.d(TAG, "Retour du service Post Save Dossier OK");
                                hideLoadingDialog();

                                try {
                                    // The body is read as text and must equal exactly "success"
                                    // for the listener to run. Any other text skips the callback,
                                    // but the analytics events below are still sent.
                                    if (response.body().string().equals("success")) {
                                        listener.onPostSaveDossierReceive(dossier, isFromSouscrire);
                                    }
                                } catch (IOException e) {
                                    Log.e(TAG, e.getMessage());
                                    // A read failure is rethrown unchecked, which ends the
                                    // callback before the analytics events below.
                                    throw new RuntimeException(e);
                                }

                                // Saving from the subscribe flow sends two events, "created_quote"
                                // tagged "souscription" and then "subscribed". A plain quote save
                                // sends only "created_quote" tagged "devis_enregistré".
                                if (isFromSouscrire) {
                                    sendBatchEvent("created_quote", "souscription", null);
                                    sendBatchEvent("subscribed", null, null);
                                } else {
                                    sendBatchEvent("created_quote", "devis_enregistré", null);
                                }
                            } else {
                                gestionRetourServeurUnsuccessful(response.errorBody());
                            }
                        } else {
                            gestionRetourServeurUnsuccessful(response.errorBody());
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    gestionRetourServeurFailure(t);
                }
            });
        } else {
            Toast.makeText(MonCompagnonApplication.getContext(), "Problème de connexion - La connexion Internet semble interrompue.", Toast.LENGTH_LONG).show();
        }
    }

    // Supprimer le compte utilisateur
    protected void suppressionCompteUtilisateur(final DeleteUserAccountListener listener) {
        if (MonCompagnonActivity.isNetworkAvailable()) {
            displayLoadingDialog();
            SharedPreferences sharedPref = MonCompagnonActivity.getPreferences();
            String token = sharedPref.getString("application_token_utilisateur", "");

            MonCompagnonApplication.getServicesServeur().deleteCompteUtilisateur(token).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                    if (response == null) {
                        // do nothing
                    } else {
                        if (response.isSuccessful()) {
                            if (response.body() != null) {
                                Log.d(TAG, "Suppression du compte utilisateur Assureur Exemple OK");
                                hideLoadingDialog();

                                // The listener is called only when a body is present, even on
                                // success.
                                listener.onDeletedUserAccountReceive();
                            } else {
                                gestionRetourServeurUnsuccessful(response.errorBody());
                            }
                        } else {
                            gestionRetourServeurUnsuccessful(response.errorBody());
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    gestionRetourServeurFailure(t);
                }
            });
        } else {
            Toast.makeText(MonCompagnonApplication.getContext(), "Problème de connexion - La connexion Internet semble interrompue.", Toast.LENGTH_LONG).show();
        }
    }

    public interface PutListeAnimalEligibleListener {
        void onListAnimalEligibiliteReceive(AnimalEligibleBean response, FormulaireSanteValidationBean reponsesQuestionnaireSante);
    }

    public interface GetTarifsListener {
        void onGetTarifsReceive(SouscriptionGetTarifsBean tarifsSouscription);
    }

    public interface GetAssuranceUtilisateurListener {
        void onGetAssuranceUtilisateurReceive();
    }

    public interface PostSaveDossierListener {
        void onPostSaveDossierReceive(SaveDossierEnvoiBean dossier, boolean isFromSouscrire);
    }

    public interface DeleteUserAccountListener {
        void onDeletedUserAccountReceive();
    }

    /**
     * Hides the loading dialog and then shows the given message. A failure to open the popup is
     * rethrown unchecked.
     */
    private void gestionRetourServeurMessage(String message) {
        hideLoadingDialog();

        try {
            if (mContext != null) {
                openDialog(mContext, "Erreur", message);
            }
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
            throw new RuntimeException(e);
        }
    }

    /**
     * Parses the error body with the app's Retrofit converter as ErreurServiceBean and shows its
     * message in a popup. If parsing fails, the exception is rethrown before any popup or dialog
     * hiding.
     */
    private void gestionRetourServeurUnsuccessful(ResponseBody errorBody) {
        ErreurServiceBean error;
        Converter<ResponseBody, ErreurServiceBean> converter =
                MonCompagnonApplication.getRetrofit()
                        .responseBodyConverter(ErreurServiceBean.class, new Annotation[0]);

        String errorToDisplay;

        try {
            error = converter.convert(errorBody);
            Log.d(TAG, "Response not successful");
            Log.d(TAG, "Erreur lors de l'appel : " + error.getMessage());
            errorToDisplay = error.getMessage();
        } catch (Exception e) {
            Log.d(TAG, "Response not successful");
            Log.d(TAG, "Erreur lors de l'appel : " + e.getMessage());
            throw new RuntimeException(e);
        }

        // Ajout message spécifique si échec connexion
        if (fromConnexion) {
            fromConnexion = false;
            errorToDisplay = "Identifiant et/ou mot de passe incorrect";
        }

        // The loading dialog is closed before the error popup opens, so the two are not shown
        // together.
        hideLoadingDialog();
        try {
            // No popup appears while the static context is null. Failures to open the popup are
            // only logged here.
            if (mContext != null) {
                openDialog(mContext, "Erreur", errorToDisplay);
            }
        } catch (Exception e) {
            Log.d(TAG, e.toString());
        }
    }

    /**
     * Handles error bodies that may carry per-field validation errors, parsed with the app's
     * Retrofit converter as ErreurServiceWithFileBean.
     */
    private void gestionRetourServeurWithFileUnsuccessful(ResponseBody errorBody) {
        ErreurServiceWithFileBean error;
        String errorToDisplay;
        Converter<ResponseBody, ErreurServiceWithFileBean> converter =
                MonCompagnonApplication.getRetrofit()
                        .responseBodyConverter(ErreurServiceWithFileBean.class, new Annotation[0]);

        List<String> listeErreursAffichage = new ArrayList<>();

        try {
            error = converter.convert(errorBody);
            Log.d(TAG, "Response not successful");
            // Field errors take precedence: when present they are all shown in one list dialog,
            // and the general message is ignored.
            if (error.getFieldErrors() != null) {
                Log.d(TAG, "Erreur lors de l'appel : " + error.getFieldErrors().toString());
                for (FieldErrors erreur : error.getFieldErrors()) {
                    listeErreursAffichage.add(erreur.getMessage());
                }
                openDialogList(this, "Erreur", listeErreursAffichage);
            } else {
                // Gestion jeton expiré
                if (error.getMessage().equals("Unauthorized")) {
                    deconnexion();
                } else {
                    // An empty server message is replaced by a generic text so the popup is never
                    // blank.
                    if (!error.getMessage().isEmpty()) {
                        errorToDisplay = error.getMessage();
                    } else {
                        errorToDisplay = "Service indisponible actuellement";
                    }

                    try {
                        if (mContext != null) {
                            openDialog(mContext, "Erreur", errorToDisplay);
                        }
                    } catch (Exception e) {
                        Log.d(TAG, e.toString());
                    }
                }
            }
        } catch (Exception e) {
            Log.d(TAG, "Response not successful");
            Log.d(TAG, "Erreur lors de l'appel : " + e.toString());
        }

        // The dialog is hidden on every path through this method, including logout and parse
        // errors.
        hideLoadingDialog();
    }

    /**
     * Network or conversion failures end here. The dialog is hidden first, then either logout or a
     * generic "service unavailable" popup follows.
     */
    private void gestionRetourServeurFailure(Throwable t) {
        Log.d(TAG, "WS failure");
        Log.d(TAG, "Erreur lors de l'appel : " + t.toString());
        hideLoadingDialog();

        // Droits d'accès non valides
        if (t.toString().equals("Unauthorized")) {
            deconnexion();
        } else {
            if (mContext != null) {
                openDialog(mContext, "Erreur", "Service indisponible actuellement");
            }
        }
    }

    /**
     * These lifecycle callbacks are required by the interface and deliberately do nothing.
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    public interface DeleteAnimalListener {
        void onDeleteEnd();
    }
    //endregion
}
