/*
 * Static helpers that check and request Android runtime permissions for an Activity, each gated on
 * the device's API level. The has… methods only read the current grant state and return a boolean.
 * The granted… methods show the system request dialog and return at once; the user's answer
 * arrives later in the activity's permission-result callback, with request code 3 for storage or
 * 112 for notifications.
 */
package lorrebex.com.compagnon.utils.management;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class Permissions {

    /**
     * Permet de lire les images et les fichiers dans les dossiers
     */
    public static boolean hasPermissionsForReadImages(Activity activity) {
        Log.d("Permissions", "check permissions for read images");
        // From API 33 (TIRAMISU) image access is checked through READ_MEDIA_IMAGES, below it
        // through READ_EXTERNAL_STORAGE.
        if (ContextCompat.checkSelfPermission(activity,
                 Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE)
                 == PackageManager.PERMISSION_GRANTED) {
             return true;
        } else {
            return false;
        }
    }


    /**
     *  Vérifie les permissions pour prendre des photos
     *  Ici on vérifie les permissions d'écriture sur le stockage externe
     */
    public static boolean hasPermissionForTakePicture(Activity activity) {
        Log.d("Permissions", "vérification des permissions pour prendre des photos");
        // From API 30 this returns true without any check; below it, both write and read storage
        // must be granted.
        if (Build.VERSION.SDK_INT >= 30) {
            return true;
        }

        int permissionCheck = ActivityCompat.checkSelfPermission(activity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int permissionCheckRead = ActivityCompat.checkSelfPermission(activity,
                Manifest.permission.READ_EXTERNAL_STORAGE);

        if (permissionCheck == PackageManager.PERMISSION_GRANTED
                && permissionCheckRead == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * On demande la permission d'écriture sur le stockage externe
     */
    public static void grantedAccessForTakePicture(Activity activity) {
        // demande les permissions pour prendre des photos
        Log.d("Permissions", "demande les permissions pour prendre des photos");
        if ( Build.VERSION.SDK_INT >= 30) {
            return;
        }

        // Asks only for WRITE_EXTERNAL_STORAGE, with request code 3; on API 30 and above nothing
        // is requested.
        ActivityCompat.requestPermissions(activity,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                3);
    }


    /**
     *  Vérifie les permissions pour afficher des notifications
     */
    public static boolean hasPermissionForNotification(Activity activity) {
        Log.d("Permissions", "vérification des permissions pour prendre des notifications");
        // Notification permission is a runtime grant only from API 33, so older versions always
        // return true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            int permissionCheck = ActivityCompat.checkSelfPermission(activity,
                    Manifest.permission.POST_NOTIFICATIONS);

            if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                return false;
            }
        }
        return true;
    }


    public static void grantedNotificationPermission(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Request code 112 identifies this request in the activity's result callback; below
            // API 33 the method does nothing.
            ActivityCompat.requestPermissions(activity,
                    new String[]{Manifest.permission.POST_NOTIFICATIONS},
                    112);
        }
    }
}
