/*
 * Stand-in for the Admob network's native ad loader. It is no network: every request answers
 * "no fill" through the listener it is given.
 */
package engine.app.loaders;

import android.app.Activity;
import android.content.Context;

import engine.app.listener.AdLoadListener;

public class NativeAdLoader {

    private static NativeAdLoader instance;

    public static NativeAdLoader getInstance(Context context) {
        if (instance == null) instance = new NativeAdLoader();
        return instance;
    }

    public void loadNativeAd(Activity activity, String unitId, boolean large, AdLoadListener listener) {
        NoFill.reply(listener, "NativeAdLoader.loadNativeAd");
    }
}
