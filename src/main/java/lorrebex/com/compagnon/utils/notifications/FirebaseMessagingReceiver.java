package lorrebex.com.compagnon.utils.notifications;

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
    }
}
