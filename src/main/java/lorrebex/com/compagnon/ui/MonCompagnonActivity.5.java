package lorrebex.com.compagnon.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Parcelable;
import android.provider.CalendarContract;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import org.joda.time.LocalDateTime;

import lorrebex.com.compagnon.MonCompagnonApplication;
import lorrebex.com.compagnon.beans.application.Evenement;
import lorrebex.com.compagnon.beans.database.Rendezvous;
import lorrebex.com.compagnon.beans.database.Utilisateur;
import lorrebex.com.compagnon.beans.serveur.envois.FormulaireSanteReponseBean;
import lorrebex.com.compagnon.beans.serveur.retours.SouscriptionGetTarifsBean;
import lorrebex.com.compagnon.ui.animal.assurance.activities.AssuranceFicheProduit;
import lorrebex.com.compagnon.ui.animal.assurance.activities.ContactOverlayActivity;
import lorrebex.com.compagnon.ui.animal.assurance.activities.souscription.SouscriptionFormulaireSanteActivity;
import lorrebex.com.compagnon.ui.animal.assurance.activities.souscription.SouscriptionStepFourActivity;
import lorrebex.com.compagnon.ui.animal.assurance.activities.souscription.SouscriptionStepThreeActivity;
import lorrebex.com.compagnon.ui.animal.assurance.activities.souscription.SouscriptionStepTwoActivity;
import lorrebex.com.compagnon.ui.animal.profil.activities.CentrePartageActivity;
import lorrebex.com.compagnon.ui.animal.profil.activities.DocumentsActeActivity;
import lorrebex.com.compagnon.ui.animal.profil.activities.RendezvousActivity;
import lorrebex.com.compagnon.ui.animal.veterinaire.VeterinaireRechercheActivity;
import lorrebex.com.compagnon.ui.utilisateur.EditerMotDePasseActivity;
import lorrebex.com.compagnon.ui.utilisateur.inscription.assure.AssureFormulaireInscriptionActivity;
import lorrebex.com.compagnon.ui.utilisateur.inscription.assure.CodeActivationActivity;
import lorrebex.com.compagnon.utils.helpers.DateHelper;
import lorrebex.com.compagnon.utils.management.Permissions;

public class MonCompagnonActivity extends AppCompatActivity implements Application.ActivityLifecycleCallbacks {
    //region variables & constante
    private final static String TAG = MonCompagnonActivity.class.getName();

    private static Context mContext;
    //endregion

    //region variable de gestion interne
    private Uri fileUri;
    //endregion

    //region variable externe
    private Activity currentActivity;
    //endregion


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
        // action, category and request code must stay identical to saveAlarmNotification, or
        // cancel finds nothing.
        Intent intent = new Intent("android.media.action.DISPLAY_NOTIFICATION");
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
        cvToCreateCal.put(CalendarContract.Calendars.ALLOWED_REMINDERS, "METHOD_ALERT, METHOD_EMAIL, METHOD_ALARM");
        cvToCreateCal.put(CalendarContract.Calendars.ALLOWED_ATTENDEE_TYPES, "TYPE_OPTIONAL, TYPE_REQUIRED, TYPE_RESOURCE");
        cvToCreateCal.put(CalendarContract.Calendars.ALLOWED_AVAILABILITY, "AVAILABILITY_BUSY, AVAILABILITY_FREE, AVAILABILITY_TENTATIVE");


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
            if(rdvs != null && rdvs.size() > 0) {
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

        // Explicit permission check right before the insert. Without WRITE_CALENDAR the method
        // returns without inserting.
        if (ActivityCompat.checkSelfPermission(MonCompagnonApplication.getContext(), Manifest.permission.WRITE_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        resolver.insert(CalendarContract.Events.CONTENT_URI, values);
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

}
