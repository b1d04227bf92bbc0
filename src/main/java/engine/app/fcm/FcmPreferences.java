/*
 * Reads and writes two keys in the default SharedPreferences and loads the terms text from string
 * resources. Every setter uses apply, so the next read sees the new value at once while the disk
 * write happens in the background.
 */
package engine.app.fcm;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.softwareupdate.dailyuseapps.R;

/**
 * First-launch flags and the terms text, kept in the default SharedPreferences.
 */
public class FcmPreferences {

    private static final String KEY_FIRST_LAUNCH = "first_launch";
    private static final String KEY_FIRST_LAUNCH_FLAG = "first_launch_flag";

    private final Context context;
    private final SharedPreferences preferences;

    public FcmPreferences(Context context) {
        this.context = context;
        this.preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public boolean isFirstLaunch() {
        // Defaults to false, so before setFirstLaunch runs an install reads as not a first launch,
        // unlike getFirstLaunchFlag, whose default is "true".
        return preferences.getBoolean(KEY_FIRST_LAUNCH, false);
    }

    public void setFirstLaunch(boolean firstLaunch) {
        preferences.edit().putBoolean(KEY_FIRST_LAUNCH, firstLaunch).apply();
    }

    /**
     * "true" until the user has started the app once.
     */
    public String getFirstLaunchFlag() {
        return preferences.getString(KEY_FIRST_LAUNCH_FLAG, "true");
    }

    public void setFirstLaunchFlag(String flag) {
        preferences.edit().putString(KEY_FIRST_LAUNCH_FLAG, flag).apply();
    }

    public String getTermsData() {
        return context.getString(R.string.terms_of_use);
    }
}
