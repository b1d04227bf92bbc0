/*
 * Stand-in for the loader that serves the "Applovin_*" config types (banners, native and full
 * ads). It is no network: every request answers "no fill" through the listener or callback it
 * is given.
 */
package engine.app.loaders;

import android.app.Activity;
import android.content.Context;

import engine.app.ads.AdsEnum;
import engine.app.listener.AdCallback;
import engine.app.listener.AdLoadListener;

public class AppNextAdLoader {

    private static AppNextAdLoader instance;

    public static AppNextAdLoader getInstance(Context context) {
        if (instance == null) instance = new AppNextAdLoader();
        return instance;
    }

    public void loadBanner(Activity activity, AdLoadListener listener) {
        NoFill.reply(listener, "AppNextAdLoader.loadBanner");
    }

    public void loadLargeBanner(Activity activity, AdLoadListener listener) {
        NoFill.reply(listener, "AppNextAdLoader.loadLargeBanner");
    }

    public void loadNativeLarge(Activity activity, AdLoadListener listener) {
        NoFill.reply(listener, "AppNextAdLoader.loadNativeLarge");
    }

    public void loadNativeMedium(Activity activity, AdLoadListener listener) {
        NoFill.reply(listener, "AppNextAdLoader.loadNativeMedium");
    }

    public void cacheFullAd(Activity activity, AdCallback callback, boolean launch) {
        NoFill.reply(callback, AdsEnum.FULL_ADS_APPLOVIN, "AppNextAdLoader.cacheFullAd");
    }

    public void showFullAd(Activity activity, AdCallback callback, boolean launch) {
        NoFill.reply(callback, AdsEnum.FULL_ADS_APPLOVIN, "AppNextAdLoader.showFullAd");
    }
}
