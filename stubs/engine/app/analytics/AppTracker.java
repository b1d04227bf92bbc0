/*
 * Stand-in for the analytics service. It sends nothing anywhere: it only logs the event name.
 */
package engine.app.analytics;

import android.content.Context;
import android.util.Log;

public class AppTracker {

    public static void logEvent(Context context, String event) {
        Log.i("AppTracker", event);
    }
}
