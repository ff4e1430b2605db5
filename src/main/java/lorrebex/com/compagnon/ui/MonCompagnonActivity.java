package lorrebex.com.compagnon.ui;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.ImageView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import com.batch.android.Batch;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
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
import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;
import org.joda.time.Minutes;
import org.joda.time.Years;

import lorrebex.com.compagnon.MonCompagnonApplication;
import lorrebex.com.compagnon.R;
import lorrebex.com.compagnon.beans.application.RowCarnetMedicalItem;
import lorrebex.com.compagnon.beans.database.Acte;
import lorrebex.com.compagnon.beans.database.Partage;
import lorrebex.com.compagnon.beans.database.Utilisateur;
import lorrebex.com.compagnon.beans.database.Veterinaire;
import lorrebex.com.compagnon.beans.serveur.retours.TokenFireBaseResponseBean;
import lorrebex.com.compagnon.utils.helpers.DateHelper;
import lorrebex.com.compagnon.utils.management.Permissions;

public class MonCompagnonActivity extends AppCompatActivity implements Application.ActivityLifecycleCallbacks{

    /** Variables statiques */
    private static final String TAG = " /// MON COMPAGNON /// MonCompagnonActivity";
    private static WeakReference<MonCompagnonActivity> wrActivity;
    private static Context mContext;
    static SharedPreferences preferences;
    private static int resumed, paused, started, stopped;
    private static boolean wasInBackground;

    /** Variables */
    private Activity currentActivity;
    private Uri fileUri;
    private List<Veterinaire> listeVeterinaireAProximite = new ArrayList<>();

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

}
