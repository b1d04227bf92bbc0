/*
 * Static lookups with no state of their own: each call reads the current Context, the build
 * constants or AppSession again. getOSVersion and getDeviceVersion ignore their Context.
 */
package engine.app.helper.common;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.DisplayMetrics;

import engine.app.config.data.AppSession;

/**
 * Device and app facts sent with server requests.
 */
public class AppUtils {

    public static String getCountryCode(Context context) {
        // The country of the configuration's primary locale, e.g. "US"; it is empty when the
        // locale names no country.
        return context.getResources().getConfiguration().locale.getCountry();
    }

    /**
     * This app's versionName, or "" when it is missing.
     */
    public static String getVersion(Context context) {
        try {
            String versionName = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName;
            return versionName != null ? versionName : "";
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getOSVersion(Context context) {
        return Build.VERSION.RELEASE;
    }

    public static String getDeviceVersion(Context context) {
        return Build.MODEL;
    }

    /**
     * Width and height in pixels, e.g. "1080x2340".
     */
    public static String getScreenDimens(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels + "x" + metrics.heightPixels;
    }

    /**
     * Reads AppSession.count, so it is "0" until countLaunch has run in this process.
     */
    public static String getAppLaunchCount() {
        return String.valueOf(AppSession.count);
    }
}
