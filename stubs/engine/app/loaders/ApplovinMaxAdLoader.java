/*
 * Stand-in for the Applovin Max mediation loader (banners, native and full ads). It is no
 * network: every request answers "no fill" through the listener or callback it is given, and it
 * holds no cache.
 */
package engine.app.loaders;

import android.app.Activity;

import engine.app.ads.AdsEnum;
import engine.app.listener.AdCallback;
import engine.app.listener.AdLoadListener;

public class ApplovinMaxAdLoader {

    private static ApplovinMaxAdLoader instance;

    public static ApplovinMaxAdLoader getInstance() {
        if (instance == null) instance = new ApplovinMaxAdLoader();
        return instance;
    }

    public void loadTopBanner(Activity activity, String unitId, AdLoadListener listener) {
        NoFill.reply(listener, "ApplovinMaxAdLoader.loadTopBanner");
    }

    public void loadBottomBanner(Activity activity, String unitId, AdLoadListener listener) {
        NoFill.reply(listener, "ApplovinMaxAdLoader.loadBottomBanner");
    }

    public void loadNativeLarge(Activity activity, String unitId, AdLoadListener listener) {
        NoFill.reply(listener, "ApplovinMaxAdLoader.loadNativeLarge");
    }

    public void loadNativeMedium(Activity activity, String unitId, AdLoadListener listener) {
        NoFill.reply(listener, "ApplovinMaxAdLoader.loadNativeMedium");
    }

    public void cacheFullAd(Activity activity, String unitId, AdCallback callback, boolean launch) {
        NoFill.reply(callback, AdsEnum.FULL_ADS_APPLOVIN_MAX, "ApplovinMaxAdLoader.cacheFullAd");
    }

    public void showFullAd(Activity activity, String unitId, AdCallback callback, boolean launch) {
        NoFill.reply(callback, AdsEnum.FULL_ADS_APPLOVIN_MAX, "ApplovinMaxAdLoader.showFullAd");
    }

    /**
     * Nothing is cached, so there is nothing to clear.
     */
    public void clearCache() {
    }
}
