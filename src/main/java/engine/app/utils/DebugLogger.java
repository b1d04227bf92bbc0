/*
 * A thin static wrapper over Log.d, so every message goes out at debug level under the given tag.
 */
package engine.app.utils;

import android.util.Log;

/**
 * Debug logging for the app.
 */
public class DebugLogger {
    public static void log(String tag, String message) {
        Log.d(tag, message);
    }
}
