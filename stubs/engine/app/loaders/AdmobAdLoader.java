/*
 * Stand-in for the Admob network's large-banner and full-ad loader. It is no network: every
 * request answers "no fill" through the listener or callback it is given.
 */
package engine.app.loaders;

import android.app.Activity;
import android.content.Context;

import engine.app.ads.AdsEnum;
import engine.app.listener.AdCallback;
import engine.app.listener.AdLoadListener;

public class AdmobAdLoader {

    private static AdmobAdLoader instance;

    public static AdmobAdLoader getInstance(Context context) {
        if (instance == null) instance = new AdmobAdLoader();
        return instance;
    }

    public void loadLargeBanner(Activity activity, String unitId, AdLoadListener listener) {
        NoFill.reply(listener, "AdmobAdLoader.loadLargeBanner");
    }

    public void cacheFullAd(Activity activity, String unitId, AdCallback callback, boolean launch) {
        NoFill.reply(callback, AdsEnum.FULL_ADS_ADMOB, "AdmobAdLoader.cacheFullAd");
    }

    public void showFullAd(Activity activity, String unitId, AdCallback callback, boolean launch) {
        NoFill.reply(callback, AdsEnum.FULL_ADS_ADMOB, "AdmobAdLoader.showFullAd");
    }
}
