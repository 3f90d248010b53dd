// Stand-in for Firebase's RemoteMessage (not served by the registry): a message held as a Bundle, as delivered in the intent's extras.
package com.google.firebase.messaging;

import android.content.Intent;
import android.os.Bundle;

public final class RemoteMessage {
    private final Bundle bundle;

    /**
     * Data entries are plain keys (e.g. "type_noti"); a notification part is given by the keys
     * "gcm.notification.title" / "gcm.notification.body" (or the short "gcm.n.title" / "gcm.n.body").
     */
    public RemoteMessage(Bundle bundle) {
        this.bundle = new Bundle(bundle);
    }

    /** Null for a data-only message. */
    public Notification getNotification() {
        String title = first("gcm.notification.title", "gcm.n.title");
        String body = first("gcm.notification.body", "gcm.n.body");
        return title == null && body == null ? null : new Notification(title, body);
    }

    public Intent toIntent() {
        Intent intent = new Intent();
        intent.putExtras(bundle);
        return intent;
    }

    private String first(String key, String shortKey) {
        String value = bundle.getString(key);
        return value != null ? value : bundle.getString(shortKey);
    }

    public static class Notification {
        private final String title;
        private final String body;

        private Notification(String title, String body) {
            this.title = title;
            this.body = body;
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }
    }
}
