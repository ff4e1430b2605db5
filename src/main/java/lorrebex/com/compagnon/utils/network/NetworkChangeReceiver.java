package lorrebex.com.compagnon.utils.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.widget.Toast;

/**
 * Shows a long toast on every connectivity change, saying whether changes can be saved now.
 */
public class NetworkChangeReceiver extends BroadcastReceiver {
    private static final String TAG = " /// MON COMPAGNON /// NetworkChangeReceiver";

    @Override
    public void onReceive(final Context context, final Intent intent) {
        if(!isInitialStickyBroadcast()){ //Ignore le broadcast sticky reçu à l'enregistrement

            boolean isConnected = false;// Variable pour savoir si on a une connect

            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo(); //récuperation des infos de connect

            if (networkInfo != null && networkInfo.isConnectedOrConnecting()){ // Si les infos de Co ne sont pas vides et qu'on a une co ou qu'on est en train de se co
                isConnected = true;
            }

            // A network that is still connecting already counts as connected here.
            if (isConnected) { //Si on a un accès au wifi ou data
                Log.d(TAG, "Vous êtes maintenant connecté. Vous pouvez enregistrer vos informations.");
                Toast.makeText(context, "Vous êtes maintenant connecté. Vous pouvez enregistrer vos informations.", Toast.LENGTH_LONG).show();
            }
            else{
                Log.d(TAG,"Aucune modification ne peut être enregistrée sans accès au réseau ou au wifi.");
                Toast.makeText(context,  "Aucune modification ne peut être enregistrée sans accès au réseau ou au wifi.", Toast.LENGTH_LONG).show();
            }
        }
    }
}
