package lorrebex.com.compagnon.utils.notifications;

import android.content.Intent;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

/**
 * Firebase messaging service declared for the app.
 */
public class FirebaseMessagingReceiver extends FirebaseMessagingService {
    private static final String TAG = " /// MON COMPAGNON /// FirebaseMessagingReceiver";

    public static final String INTENT_FILTER = "INTENT_FILTER";

    /**
     * Android creates services through a public no-argument constructor.
     */
    public FirebaseMessagingReceiver() {
        super();
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // MenusActivity écoute INTENT_FILTER pour rafraîchir la bulle des partages
        sendBroadcast(new Intent(INTENT_FILTER));
    }

    @Override
    public void onNewToken(String token) {
        // Renvoyé au serveur par MonCompagnonActivity au retour au premier plan
        getSharedPreferences("Mon Compagnon", MODE_PRIVATE).edit().putString("tokenFireBase", token).apply();
    }
}
