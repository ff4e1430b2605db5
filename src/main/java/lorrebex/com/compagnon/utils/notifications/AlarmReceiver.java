package lorrebex.com.compagnon.utils.notifications;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;

import lorrebex.com.compagnon.MonCompagnonApplication;
import lorrebex.com.compagnon.R;
import lorrebex.com.compagnon.beans.application.Evenement;
import lorrebex.com.compagnon.beans.database.Animal;
import lorrebex.com.compagnon.ui.launch.splashscreen.SplashActivity;

/**
 * Builds the reminder notification for the event whose id arrives in the intent extra.
 */
public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        // A missing extra gives 0. The same id is used for the event lookup and as the
        // notification id, so a later alarm for the same event replaces its notification.
        int id = intent.getIntExtra("notification_alarme_evenement_id", 0);
        Evenement evenement = MonCompagnonApplication.getPersistenceManager().getEvenementById(String.valueOf(id));

        String text = "Rappel d'un événement à venir"; // Le rappel qui va s'afficher sur la notification

        // The generic text stays when the event is missing or has an empty subject or animal id.
        if (evenement != null && evenement.getSujet() != null && !"".equals(evenement.getSujet())
                && evenement.getIdAnimal() != null && !"".equals(evenement.getIdAnimal())){
            // The animal found and the event type are used without checks, so both must exist
            // here.
            Animal animal = MonCompagnonApplication.getPersistenceManager().getAnimalById(evenement.getIdAnimal());
            // Only the exact type "Rendez-vous" gives the appointment text; any other type is
            // shown as a memo.
            if(evenement.getTypeEvenement().equals("Rendez-vous")){
                text = "Rendez-vous pour " + animal.getNom() + " : " +  evenement.getSujet();
            }
            else{
                text = "Mémo pour " + animal.getNom() + " : " + evenement.getSujet();
            }
        }

        // On créer un intent qui enverra sur le splashScreen
        Intent intent2 = new Intent(context, SplashActivity.class);

        // This ensures that navigating backward from the Activity leads out of your application to the Home screen.
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addParentStack(SplashActivity.class);

        // Adds the Intent that starts the Activity to the top of the stack
        stackBuilder.addNextIntent(intent2);

        PendingIntent resultPendingIntent = null;

        // From API 23 the PendingIntent is immutable; older versions use FLAG_UPDATE_CURRENT.
        // Every alarm uses request code 0 and the same intent.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            resultPendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_IMMUTABLE);
        }
        else{
            resultPendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        // On créer le builder de la notification
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context)
                        .setSmallIcon(R.drawable.icon_notification)
                        .setContentTitle("Mon Compagnon")
                        .setContentText(text)
        .setContentIntent(resultPendingIntent)
        .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE)
        .setPriority(2)
        .setAutoCancel(true);

        // on créer à ce moment le manager de notification et non lors du onCreate() car il n'y a pas d'Activity
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // mId allows you to update the notification later on.
        // L'id de la notification correspond à l'id de l'évènement
        mNotificationManager.notify(id, mBuilder.build());

    }
}
