/*
 * Static wrappers around Firebase Analytics. Each call fetches the analytics instance for the
 * given context. sendUserProperty sets a user property, and each put method wraps a single key and
 * value in a Bundle and logs it as its own SELECT_CONTENT event.
 */
package lorrebex.com.compagnon.utils.analytics;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public class FirebaseHelper {

    public static void sendUserProperty(Context context, String name, String value){
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        mFirebaseAnalytics.setUserProperty(name, value);
    }

    public static void putString(Context context, String key, String value){
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        // All three put methods log under the same SELECT_CONTENT event name, so their events can
        // be told apart only by the single parameter key in the bundle.
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
    }

    public static void putInt(Context context, String key, int value){
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        Bundle bundle = new Bundle();
        bundle.putInt(key, value);
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
    }

    public static void putBoolean(Context context, String key, boolean value){
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        Bundle bundle = new Bundle();
        bundle.putBoolean(key, value);
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
    }

}
