// Stand-in for the Batch push and engagement SDK, which no registry here serves: the user's
// identifier and attributes and the tracked events are kept in memory, and messages wait in a queue
// while "do not disturb" is on. Only the members the app calls.
package com.batch.android;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.batch.android.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public final class Batch {

    private Batch() {
    }

    /**
     * The activity is ignored and nothing starts, unlike the Batch SDK, whose onStart starts Batch
     * for that activity.
     */
    public static void onStart(Activity activity) {
    }

    public static void onDestroy(Activity activity) {
    }

    public static final class User {
        static String identifier;
        static final Map<String, Object> attributes = new HashMap<>();
        static final List<String> events = new ArrayList<>();

        private User() {
        }

        public static Editor editor() {
            return new Editor();
        }

        public static void trackEvent(String event) {
            trackEvent(event, null, null);
        }

        public static void trackEvent(String event, String label) {
            trackEvent(event, label, null);
        }

        /**
         * The data is ignored and the event is only kept in memory as "event" or "event:label",
         * whereas the Batch SDK sends tracked events to its servers.
         */
        public static void trackEvent(String event, String label, JSONObject data) {
            events.add(label == null ? event : event + ":" + label);
        }
    }

    /** Changes are kept until save() applies them. */
    public static final class Editor {
        private String identifier;
        private boolean identifierChanged;
        private final Map<String, Object> changes = new HashMap<>();

        public Editor setIdentifier(String identifier) {
            this.identifier = identifier;
            identifierChanged = true;
            return this;
        }

        public Editor setAttribute(String key, String value) {
            changes.put(key, value);
            return this;
        }

        public Editor setAttribute(String key, boolean value) {
            changes.put(key, value);
            return this;
        }

        public Editor setAttribute(String key, long value) {
            changes.put(key, value);
            return this;
        }

        public Editor setAttribute(String key, java.util.Date value) {
            changes.put(key, value);
            return this;
        }

        public Editor removeAttribute(String key) {
            changes.put(key, null);
            return this;
        }

        public void save() {
            if (identifierChanged) {
                User.identifier = identifier;
            }
            for (Map.Entry<String, Object> change : changes.entrySet()) {
                if (change.getValue() == null) {
                    User.attributes.remove(change.getKey());
                } else {
                    User.attributes.put(change.getKey(), change.getValue());
                }
            }
        }
    }

    public static final class Messaging {
        static boolean doNotDisturb;
        static final LinkedList<BatchMessage> pending = new LinkedList<>();

        private Messaging() {
        }

        public static void setDoNotDisturbEnabled(boolean enabled) {
            doNotDisturb = enabled;
        }

        public static BatchMessage popPendingMessage() {
            return pending.poll();
        }

        /**
         * Shows the text as a long Toast rather than rendering the in-app message as the Batch SDK
         * does.
         */
        public static void show(Context context, BatchMessage message) {
            Toast.makeText(context, message.getText(), Toast.LENGTH_LONG).show();
        }
    }
}
