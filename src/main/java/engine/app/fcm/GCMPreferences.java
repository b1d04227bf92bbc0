/*
 * Keeps its two keys in the same default SharedPreferences file that FcmPreferences and AdUtils
 * use; both getters go through getOrCreateId.
 */
package engine.app.fcm;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.UUID;

/**
 * Ids of this install sent with server requests. Each is a random UUID made on first read and
 * the same value afterwards.
 */
public class GCMPreferences {

    private static final String KEY_VIRTUAL_GCM_ID = "virtual_gcm_id";
    private static final String KEY_UNIQUE_ID = "unique_id";

    private final SharedPreferences preferences;

    public GCMPreferences(Context context) {
        this.preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public String getVirtualGCMID() {
        return getOrCreateId(KEY_VIRTUAL_GCM_ID);
    }

    public String getUniqueId() {
        return getOrCreateId(KEY_UNIQUE_ID);
    }

    private String getOrCreateId(String key) {
        String id = preferences.getString(key, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            // apply makes the id visible to the next read at once, so a second call returns the
            // same UUID even before the disk write finishes; clearing the app's data leads to a
            // new one.
            preferences.edit().putString(key, id).apply();
        }
        return id;
    }
}
