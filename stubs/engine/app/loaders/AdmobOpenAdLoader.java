/*
 * Stand-in for the Admob network's app-open ad loader. It is no network: every request answers
 * "no fill" through the callback it is given.
 */
package engine.app.loaders;

import android.app.Activity;
import android.content.Context;

import engine.app.ads.AdsEnum;
import engine.app.listener.AdCallback;

public class AdmobOpenAdLoader {

    private static AdmobOpenAdLoader instance;

    public static AdmobOpenAdLoader getInstance(Context context) {
        if (instance == null) instance = new AdmobOpenAdLoader();
        return instance;
    }

    public void cacheAppOpenAd(Activity activity, String unitId, AdCallback callback, boolean launch) {
        NoFill.reply(callback, AdsEnum.FULL_ADS_ADMOB, "AdmobOpenAdLoader.cacheAppOpenAd");
    }

    public void showAppOpenAd(Activity activity, String unitId, AdCallback callback) {
        NoFill.reply(callback, AdsEnum.FULL_ADS_ADMOB, "AdmobOpenAdLoader.showAppOpenAd");
    }
}
