// Stand-in for the Didomi consent SDK, which no registry here serves. Nothing in the app
// initialises it, so it never becomes ready: setupUI shows no notice and showPreferences throws.
package io.didomi.sdk;

import androidx.fragment.app.FragmentActivity;

import io.didomi.sdk.exceptions.DidomiNotReadyException;

public class Didomi {
    private static final Didomi INSTANCE = new Didomi();
    private boolean ready;

    public static Didomi getInstance() {
        return INSTANCE;
    }

    public void setupUI(FragmentActivity activity) {
    }

    public void showPreferences(FragmentActivity activity) throws DidomiNotReadyException {
        if (!ready) {
            throw new DidomiNotReadyException();
        }
    }
}
