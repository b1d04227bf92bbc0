/*
 * Stand-in for the loader that serves the "AppNext_*" config types and the suggested banner
 * (banners, native and full ads). It is no network: every request answers "no fill" through the
 * listener or callback it is given.
 */
package engine.app.loaders;

import android.app.Activity;
import android.content.Context;

import com.appnext.nativeads.designed_native_ads.views.AppnextDesignedNativeAdView;

import engine.app.ads.AdsEnum;
import engine.app.listener.AdCallback;
import engine.app.listener.AdLoadListener;

public class InhouseAdLoader {

    private static InhouseAdLoader instance;

    public static InhouseAdLoader getInstance(Context context) {
        if (instance == null) instance = new InhouseAdLoader();
        return instance;
    }

    public void loadBanner(Activity activity, String unitId, AdLoadListener listener) {
        NoFill.reply(listener, "InhouseAdLoader.loadBanner");
    }

    public void loadLargeBanner(Activity activity, String unitId, AdLoadListener listener) {
        NoFill.reply(listener, "InhouseAdLoader.loadLargeBanner");
    }

    public void loadNativeLarge(Activity activity, String unitId, AdLoadListener listener) {
        NoFill.reply(listener, "InhouseAdLoader.loadNativeLarge");
    }

    public void loadNativeMedium(Activity activity, String unitId, AdLoadListener listener) {
        NoFill.reply(listener, "InhouseAdLoader.loadNativeMedium");
    }

    public void loadSuggestedBanner(AppnextDesignedNativeAdView adView, String unitId, AdLoadListener listener) {
        NoFill.reply(listener, "InhouseAdLoader.loadSuggestedBanner");
    }

    public void cacheFullAd(Activity activity, String unitId, AdCallback callback, boolean launch, boolean preload) {
        NoFill.reply(callback, AdsEnum.FULL_ADS_APPNEXT, "InhouseAdLoader.cacheFullAd");
    }

    public void showFullAd(Activity activity, String unitId, AdCallback callback, boolean launch) {
        NoFill.reply(callback, AdsEnum.FULL_ADS_APPNEXT, "InhouseAdLoader.showFullAd");
    }
}
