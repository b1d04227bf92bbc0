/*
 * Wraps NotificationManagerCompat so that a caller holding only a Context can ask whether
 * notifications are on. The setting is read again on every call, so the answer follows changes the
 * user makes.
 */
package appupdate.data.shared.util;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

public class NotificationChecker {
    private final Context context;

    public NotificationChecker(Context context) {
        this.context = context;
    }

    /** Whether the user allows this app's notifications. */
    public boolean canNotify() {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }
}
