/*
 * Checks the appointment reminder: an appointment is made on the server through raw HTTP, the user
 * signs in, and the app must schedule an alarm one day before it. One test fires that alarm, then
 * checks the notification text and that tapping it opens the splash screen; the other deletes the
 * appointment from its screen and checks that the alarm is cancelled. rendezVousPrevu must run
 * first in each test, since it sets alarmes.
 */
package lorrebex.com.compagnon.utils.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import lorrebex.com.compagnon.R;
import lorrebex.com.compagnon.Screens;
import lorrebex.com.compagnon.Servers;
import lorrebex.com.compagnon.Session;
import lorrebex.com.compagnon.ui.animal.profil.activities.RendezvousActivity;
import lorrebex.com.compagnon.ui.launch.splashscreen.SplashActivity;

/** The reminder alarm of a coming appointment, and the notification it posts. */
@RunWith(RobolectricTestRunner.class)
public class RappelJobsTest {

    @Before
    public void servers() {
        Servers.fresh();
    }


    /**
     * Calls the server without the app: POST with a JSON body when json is set, GET otherwise,
     * with the token in the Authorization header (empty for login); returns the raw body text.
     */
    private static String serveur(String jeton, String chemin, String json) throws Exception {
        String base = RuntimeEnvironment.getApplication().getString(R.string.url_serveur_mon_compagnon);
        Request.Builder requete = new Request.Builder().url(base + chemin).header("Authorization", jeton);
        if (json != null) {
            requete.post(RequestBody.create(MediaType.parse("application/json"), json));
        }
        return new OkHttpClient().newCall(requete.build()).execute().body().string();
    }

    /**
     * The start is three days out at 10:30 with seconds and nanos zeroed, so the expected trigger
     * time in milliseconds can be computed exactly from it.
     */
    private final LocalDateTime debut = LocalDateTime.now().plusDays(3).withHour(10).withMinute(30).withSecond(0).withNano(0);
    /**
     * Set by rendezVousPrevu and null until it runs.
     */
    private ShadowAlarmManager alarmes;

    /** Marie's cat has an appointment in three days, reminded one day before; Marie signs in. */
    private void rendezVousPrevu() throws Exception {
        // replaceAll keeps only the token group of the login JSON.
        String jeton = serveur("", "auth/login", "{\"email\":\"" + Session.MARIE + "\",\"motDePasse\":\"" + Session.PASSWORD + "\"}")
                .replaceAll(".*\"token\": *\"([^\"]+)\".*", "$1");
        // (?s) lets the match span lines, and the lazy prefix takes the first numeric id, that of
        // the first animal listed.
        String idFilou = serveur(jeton, "animal/profil/accueil/animaux", null).replaceAll("(?s).*?\"id\": *\"(\\d+)\".*", "$1");
        DateTimeFormatter iso = DateTimeFormatter.ISO_LOCAL_DATE_TIME;
        // Ends one hour after debut with alert type 6; place and author are left empty.
        serveur(jeton, "animal/profil/accueil/rendezVous/ajouter", "{\"idAnimal\":\"" + idFilou + "\",\"sujet\":\"Contrôle annuel\",\"dateDebut\":\""
                + iso.format(debut) + "\",\"dateFin\":\"" + iso.format(debut.plusHours(1)) + "\",\"idTypeAlert\":\"6\",\"lieu\":\"\",\"nomAuteur\":\"\"}");
        // Signing in loads the appointment and schedules its alarm, which the wait below observes.
        Session.signIn(Session.MARIE, Session.PASSWORD);
        alarmes = shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
        assertTrue(Screens.until(() -> !alarmes.getScheduledAlarms().isEmpty()));
    }

    @Test
    public void alarmBeforeAnAppointmentPostsTheNotificationThatOpensTheApp() throws Exception {
        rendezVousPrevu();
        ShadowAlarmManager.ScheduledAlarm alarme = alarmes.getScheduledAlarms().get(0);
        // The trigger is debut minus one day in the device's zone: a 10:30 start three days out
        // fires at 10:30 two days out.
        assertEquals(debut.minusDays(1).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli(), alarme.getTriggerAtMs());

        // Since Android 8 an implicit broadcast no longer reaches a receiver declared in the
        // manifest (the host here does not enforce it), so the alarm must name AlarmReceiver.
        assertEquals(AlarmReceiver.class.getName(), shadowOf(alarme.operation).getSavedIntent().getComponent().getClassName());
        // Fires the PendingIntent as the alarm would, sending it to AlarmReceiver.
        alarme.operation.send();
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(Screens.until(() -> shadowOf(notifications).size() == 1));
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("Rendez-vous pour Filou : Contrôle annuel", notification.extras.getString(Notification.EXTRA_TEXT));
        // For a PendingIntent built from several intents the last one is shown on top, so that is
        // the one checked.
        List<android.content.Intent> ouvre = shadowOf(notification.contentIntent).getSavedIntents() == null ? null
                : java.util.Arrays.asList(shadowOf(notification.contentIntent).getSavedIntents());
        assertEquals(SplashActivity.class.getName(), ouvre.get(ouvre.size() - 1).getComponent().getClassName());
    }

    @Test
    public void deletingTheAppointmentCancelsItsAlarm() throws Exception {
        rendezVousPrevu();
        // The one stored appointment, passed whole as an extra so it opens in view mode.
        lorrebex.com.compagnon.beans.database.Rendezvous rdv = lorrebex.com.compagnon.MonCompagnonApplication.getPersistenceManager().getListRendezvous().get(0);
        android.content.Intent ouvrir = new android.content.Intent(RuntimeEnvironment.getApplication(), RendezvousActivity.class)
                .putExtra(" goToRDVVisualisation", true).putExtra("rdvDejaCree", rdv).putExtra("isFromProfilAnimalAccueilFragment", true);
        RendezvousActivity vu = org.robolectric.Robolectric.buildActivity(RendezvousActivity.class, ouvrir).setup().get();
        // Edit mode first, then delete; the alarm list is then polled until it is empty.
        vu.findViewById(R.id.modifier).performClick();
        vu.findViewById(R.id.supprimer_evenement).performClick();
        assertTrue(Screens.until(() -> alarmes.getScheduledAlarms().isEmpty()));
    }
}
