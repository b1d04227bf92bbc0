/*
 * Stand-in for the Facebook network's loader (banners, native and full ads). It is no network:
 * every request answers "no fill" through the listener or callback it is given.
 */
package engine.app.loaders;

import android.app.Activity;

import engine.app.ads.AdsEnum;
import engine.app.listener.AdCallback;
import engine.app.listener.AdLoadListener;

public class FacebookAdLoader {

    private static FacebookAdLoader instance;

    public static FacebookAdLoader getInstance() {
        if (instance == null) instance = new FacebookAdLoader();
        return instance;
    }

    public void loadBanner(Activity activity, String unitId, AdLoadListener listener) {
        NoFill.reply(listener, "FacebookAdLoader.loadBanner");
    }

    public void loadLargeBanner(Activity activity, String unitId, AdLoadListener listener) {
        NoFill.reply(listener, "FacebookAdLoader.loadLargeBanner");
    }

    public void loadNativeAd(Activity activity, boolean large, String unitId, AdLoadListener listener) {
        NoFill.reply(listener, "FacebookAdLoader.loadNativeAd");
    }

    public void cacheFullAd(String unitId, Activity activity, AdCallback callback, boolean launch) {
        NoFill.reply(callback, AdsEnum.FULL_ADS_FACEBOOK, "FacebookAdLoader.cacheFullAd");
    }

    public void showFullAd(String unitId, Activity activity, AdCallback callback, boolean launch) {
        NoFill.reply(callback, AdsEnum.FULL_ADS_FACEBOOK, "FacebookAdLoader.showFullAd");
    }
}
