/*
 * Gates and counters shared by the ad code. canShowAds rests on NetworkChecker alone. The launch
 * count and the full-ad count sit under their own keys in the default SharedPreferences, and
 * countLaunch also copies the launch count into AppSession. The two instance methods only set up
 * splash views and keep no state.
 */
package engine.app.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.network.NetworkChecker;
import engine.app.config.data.AppSession;

/**
 * Ad gates and the counters they read. The counters live in the default SharedPreferences.
 */
public class AdUtils {

    private static final String KEY_LAUNCH_COUNT = "launch_count";
    private static final String KEY_FULL_ADS_COUNT = "full_ads_count";

    /**
     * Ads are allowed whenever a network is connected.
     */
    public static boolean canShowAds(Context context) {
        return isNetworkConnected(context);
    }

    public static boolean isNetworkConnected(Context context) {
        return new NetworkChecker(context).isNetworkAvailable();
    }

    /**
     * Parses a number from the registry; anything that is not a number counts as 0.
     */
    public static int toInt(String value) {
        try {
            // Integer.parseInt throws NumberFormatException for null, for surrounding spaces and
            // for text such as "3a", so toInt gives 0 for all of them.
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static int getLaunchCount(Context context) {
        return prefs(context).getInt(KEY_LAUNCH_COUNT, 0);
    }

    /**
     * Counts one launch: the stored launch count goes up by one and AppSession.count takes the
     * new value.
     */
    public static void countLaunch(Context context) {
        // For example, a stored 4 becomes 5, and AppSession.count is then 5 as well.
        int count = getLaunchCount(context) + 1;
        // apply makes the new count visible to the next getLaunchCount at once, before it reaches
        // disk.
        prefs(context).edit().putInt(KEY_LAUNCH_COUNT, count).apply();
        AppSession.count = count;
    }

    public static int getFullAdsCount(Context context) {
        return prefs(context).getInt(KEY_FULL_ADS_COUNT, 0);
    }

    /**
     * Takes the new total, not an increment; AdsHandler passes the old count plus one.
     */
    public static void setFullAdsCount(Context context, int count) {
        prefs(context).edit().putInt(KEY_FULL_ADS_COUNT, count).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * The splash's terms row is shown only on first launch.
     */
    public void setupTermsLayout(Activity activity, LinearLayout layout, boolean firstLaunch) {
        // GONE rather than INVISIBLE, so the row takes no space after the first launch.
        layout.setVisibility(firstLaunch ? View.VISIBLE : View.GONE);
    }

    /**
     * Puts the terms text into the privacy dialog's layout.
     */
    public void setTermsAndConditions(Activity activity, LinearLayout layout, String termsData) {
        // A new TextView is added on every call, so each call adds another copy of the terms to
        // the layout.
        TextView termsText = new TextView(activity);
        termsText.setText(termsData);
        layout.addView(termsText);
    }
}
