/*
 * Drives the settings screen: three switches mirror the calendar, location and notification
 * permissions, two containers open the privacy policy and terms screens, and a text shows the app
 * version. A switch click either requests a missing permission or, through a two-button dialog,
 * sends the user to the application's system settings. onResume then sets every switch from the
 * real permission state. Once calendar permissions are granted, addCalendar creates a local
 * calendar whose _ID is the current user's id, and addListRdv copies the stored rendezvous into it
 * as events carrying that id.
 */
package lorrebex.com.compagnon.ui.utilisateur;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.didomi.sdk.Didomi;
import io.didomi.sdk.exceptions.DidomiNotReadyException;

import java.util.List;

import lorrebex.com.compagnon.MonCompagnonApplication;
import lorrebex.com.compagnon.R;
import lorrebex.com.compagnon.beans.database.Rendezvous;
import lorrebex.com.compagnon.beans.database.Utilisateur;
import lorrebex.com.compagnon.ui.MonCompagnonActivity;

public class ReglagesActivity extends MonCompagnonActivity implements View.OnClickListener {

    // Switch autoriser activer le calendrier
    @BindView(R.id.switch_activer_calendrier)
    protected Switch switchCalendrier;

    // Switch autoriser activer la géolocalisation
    @BindView(R.id.switch_activer_geolocalisation)
    protected Switch switchGeolocalisation;

    // Switch autoriser les notifications
    @BindView(R.id.switch_autoriser_notifications)
    protected Switch switchNotifications;

    // Conteneur politique de confidentialité
    @BindView(R.id.container_politique_confidentialite)
    protected RelativeLayout politiqueConfidentialite;

    // Conteneur condition générale
    @BindView(R.id.container_conditions_generales)
    protected RelativeLayout conditionsGenerales;

    // Zone d'affichage de la version de l'application
    @BindView(R.id.version_app)
    protected TextView versionAppTextView;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reglages_layout);

        // on utilise ButterKnife pour gérer l'injection au template
        ButterKnife.bind(this);

        // Actions liés aux clics
        politiqueConfidentialite.setOnClickListener(this);
        conditionsGenerales.setOnClickListener(this);

        // This is the confirm action of all three switch dialogs: it opens the application
        // settings, and the switches are corrected by onResume when the user comes back.
        final Runnable actionConfirmation = new Runnable() {
            @Override
            public void run() {
                goToApplicationParameters();
            }
        };

        switchGeolocalisation.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // When the permission is missing, the tap requests it instead of showing the
                // dialog. With the permission held, the only change offered is through the
                // application settings.
                if (!isGeolocalisationPermission()) {
                    askForGeolocalisationPermission();
                } else {
                    // A Switch flips its checked state before its click listener runs, so the
                    // cancel action toggles it back. For example, a checked switch that is tapped
                    // shows unchecked, and cancelling rechecks it.
                    Runnable annulation = new Runnable() {
                        @Override
                        public void run() {
                            switchGeolocalisation.toggle();
                        }
                    };

                    openTwoOptionsDialog(ReglagesActivity.this, "Accéder aux paramètres ?",
                            "Vous allez être redirigé vers les paramètres pour pouvoir enlever l'autorisation de géolocalisation, Voulez-vous confirmer ce choix ?",
                            "Confirmer",
                            actionConfirmation,
                            annulation);
                }
            }
        });

        switchNotifications.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Notifications have no in-app request here: every tap goes through the dialog,
                // and the switch's real value comes from NotificationManagerCompat in onResume.
                Runnable annulation = new Runnable() {
                    @Override
                    public void run() {
                        switchNotifications.toggle();
                    }
                };

                openTwoOptionsDialog(ReglagesActivity.this, "Accéder aux paramètres ?",
                        "Vous allez être redirigé vers les paramètres pour pouvoir modifier l'autorisation de recevoir des notifications, Voulez-vous confirmer ce choix ?",
                        "Confirmer",
                        actionConfirmation,
                        annulation);
            }
        });

        switchCalendrier.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Only read access decides between requesting and the settings dialog. Write
                // access is checked later, in onRequestPermissionsResult, before the calendar is
                // created.
                if (!isCalendarPermissionRead()) {
                    askForCalendarPermission();
                } else {
                    Runnable annulation = new Runnable() {
                        @Override
                        public void run() {
                            switchCalendrier.toggle();
                        }
                    };

                    openTwoOptionsDialog(ReglagesActivity.this, "Accéder aux paramètres ?",
                            "Vous allez être redirigé vers les paramètres pour pouvoir modifier l'autorisation de recevoir des notifications, Voulez-vous confirmer ce choix ?",
                            "Confirmer",
                            actionConfirmation,
                            annulation);
                }
            }
        });

        // The version number is inserted into the reglages_version_application format string,
        // which needs one placeholder that accepts a string.
        versionAppTextView.setText(String.format(getString(R.string.reglages_version_application), "3.3.1"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every return to the screen, including after the settings page opened by the
        // dialogs, so each switch shows the current permission rather than the user's last tap.
        switchCalendrier.setChecked(isCalendarPermissionRead());
        switchGeolocalisation.setChecked(isGeolocalisationPermission());
        switchNotifications.setChecked(NotificationManagerCompat.from(this).areNotificationsEnabled());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.container_politique_confidentialite:
                goToPolitiqueConfidentialiteReglages("conserver_derniere_activity");
                break;
            case R.id.container_conditions_generales:
                goToConditionsGeneralesReglages("conserver_derniere_activity");
                break;
            case R.id.container_consentement_cookies:
                // Opens the consent preferences; MonCompagnonApplication initialises the SDK at
                // start, and DidomiNotReadyException (SDK not ready) is only printed.
                try {
                    Didomi.getInstance().showPreferences(this);
                } catch (DidomiNotReadyException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Request code 1 is the one addListRdv uses for WRITE_CALENDAR, and code 0 takes the same
        // path. Both read and write must be held and the first result granted. When
        // isCalendrierExistant already reports the user's calendar, creation is skipped.
        switch (requestCode) {
            case 0:
            case 1:
                if (isCalendarPermissionWrite() && isCalendarPermissionRead()) {
                    if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                            && !isCalendrierExistant()) {
                        // addCalendar must run first, because the events inserted by addListRdv
                        // point at the calendar id it assigns.
                        addCalendar();
                        addListRdv();
                    }
                }
                break;
        }
    }

    @Override
    public void addCalendar() {
        Utilisateur utilisateurActif = MonCompagnonApplication.getPersistenceManager().getUtilisateurById(getIdUtilisateurEnCours());
        ContentValues values = new ContentValues();
        // The calendar's _ID is set to the current user's id, so isCalendrierExistant and each
        // event's CALENDAR_ID refer to it by that id.
        values.put(CalendarContract.Calendars._ID, getIdUtilisateurEnCours());
        // The user's email serves as account name, account type and owner. It must match the
        // values repeated in the query parameters of the insert URI below.
        values.put(
                CalendarContract.Calendars.ACCOUNT_NAME,
                utilisateurActif.getEmail());

        values.put(
                CalendarContract.Calendars.ACCOUNT_TYPE,
                utilisateurActif.getEmail());

        values.put(
                CalendarContract.Calendars.NAME,
                "Mon Compagnon - ".concat(utilisateurActif.getEmail()));

        values.put(
                CalendarContract.Calendars.CALENDAR_DISPLAY_NAME,
                "Mon Compagnon - ".concat(utilisateurActif.getEmail()));

        values.put(
                CalendarContract.Calendars.CALENDAR_COLOR,
                "232323");

        values.put(
                CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL,
                CalendarContract.Calendars.CAL_ACCESS_OWNER);

        values.put(
                CalendarContract.Calendars.OWNER_ACCOUNT,
                utilisateurActif.getEmail());

        values.put(
                CalendarContract.Calendars.ALLOWED_REMINDERS,
                CalendarContract.Reminders.METHOD_ALERT + "," + CalendarContract.Reminders.METHOD_EMAIL + "," + CalendarContract.Reminders.METHOD_ALARM);

        values.put(
                CalendarContract.Calendars.ALLOWED_ATTENDEE_TYPES,
                CalendarContract.Attendees.TYPE_OPTIONAL + "," + CalendarContract.Attendees.TYPE_REQUIRED + "," + CalendarContract.Attendees.TYPE_RESOURCE);

        values.put(
                CalendarContract.Calendars.ALLOWED_AVAILABILITY,
                CalendarContract.Events.AVAILABILITY_BUSY + "," + CalendarContract.Events.AVAILABILITY_FREE + "," + CalendarContract.Events.AVAILABILITY_TENTATIVE);

        // Inserting into Calendars requires acting as a sync adapter. CALLER_IS_SYNCADAPTER
        // declares this, together with the same account name and type as in the values.
        Uri creationCalendar = CalendarContract.Calendars.CONTENT_URI.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, utilisateurActif.getEmail())
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, utilisateurActif.getEmail())
                .build();
        getContentResolver().insert(creationCalendar, values);
    }

    // Whether a calendar already holds the _ID that addCalendar gives the user's calendar.
    private boolean isCalendrierExistant() {
        // Passes the selection "_id = ?" with the user's id as its only argument; for example,
        // user 7 gives the argument "7".
        return isCalendrierTrouve(CalendarContract.Calendars._ID + " = ?", String.valueOf(getIdUtilisateurEnCours()));
    }

    @Override
    public void addListRdv() {
        // Création des RDV s'ils existent
        List<Rendezvous> listRendezvous = MonCompagnonApplication.getPersistenceManager().getListRendezvous();
        // Permission
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
            // The request is asynchronous: its answer arrives later in onRequestPermissionsResult
            // with code 1, while this call carries on to the loop below.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_CALENDAR}, 1);
        }

        if (listRendezvous != null && listRendezvous.size() > 0) {
            ContentResolver contentResolver = this.getContentResolver();
            for (Rendezvous rdv : listRendezvous) {
                ContentValues values = new ContentValues();
                // Start and end are stored as milliseconds since the epoch, taken from the Date
                // each rendezvous date converts to. The time zone is fixed to Europe/Paris.
                values.put(CalendarContract.Events.DTSTART, String.valueOf(rdv.getDateDebut().toDate().getTime()));
                values.put(CalendarContract.Events.DTEND, String.valueOf(rdv.getDateFin().toDate().getTime()));
                values.put(CalendarContract.Events.TITLE, rdv.getSujet());
                // Links each event to the calendar that addCalendar created, whose _ID is this
                // same user id.
                values.put(CalendarContract.Events.CALENDAR_ID, getIdUtilisateurEnCours());
                values.put(CalendarContract.Events.EVENT_TIMEZONE, "Europe/Paris");
                values.put(CalendarContract.Events.EVENT_LOCATION, rdv.getLieu());
                values.put(CalendarContract.Events.GUESTS_CAN_INVITE_OTHERS, "1");
                values.put(CalendarContract.Events.GUESTS_CAN_SEE_GUESTS, "1");

                // The permission is checked again for each event. Without WRITE_CALENDAR the
                // method returns before the first insert, so while the request above is pending or
                // refused, no event is written.
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                // One insert is made per rendezvous; for example, three stored rendezvous with the
                // permission held give three events in the user's calendar.
                contentResolver.insert(CalendarContract.Events.CONTENT_URI, values);
            }
        }
    }
}
