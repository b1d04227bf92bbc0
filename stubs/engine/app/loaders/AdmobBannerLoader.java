/*
 * Stand-in for the Admob network's banner loader. It is no network: every request answers
 * "no fill" through the listener it is given.
 */
package engine.app.loaders;

import android.app.Activity;
import android.content.Context;

import engine.app.listener.AdLoadListener;

public class AdmobBannerLoader {

    private static AdmobBannerLoader instance;

    public static AdmobBannerLoader getInstance(Context context) {
        if (instance == null) instance = new AdmobBannerLoader();
        return instance;
    }

    public void loadBanner(Activity activity, String unitId, AdLoadListener listener) {
        NoFill.reply(listener, "AdmobBannerLoader.loadBanner");
    }
}
