// Stand-in for the Didomi consent SDK, which no registry here serves. The app initialises it at
// start; showPreferences then shows a plain dialog whose choice (accept or refuse) is kept in memory.
// setupUI shows no notice.
package io.didomi.sdk;

import android.app.Application;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import io.didomi.sdk.exceptions.DidomiNotReadyException;

public class Didomi {
    private static final Didomi INSTANCE = new Didomi();
    private boolean ready;
    private Boolean consent;

    public static Didomi getInstance() {
        return INSTANCE;
    }

    public void initialize(Application application) {
        ready = true;
    }

    public void setupUI(FragmentActivity activity) {
    }

    public void showPreferences(FragmentActivity activity) throws DidomiNotReadyException {
        if (!ready) {
            throw new DidomiNotReadyException();
        }
        new AlertDialog.Builder(activity)
                .setTitle("Préférences de consentement")
                .setMessage("Acceptez-vous les cookies et traceurs ?")
                .setPositiveButton("Accepter", (dialog, which) -> consent = true)
                .setNegativeButton("Refuser", (dialog, which) -> consent = false)
                .show();
    }
}
