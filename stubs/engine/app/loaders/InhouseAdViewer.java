/*
 * Stand-in for the viewer of the in-house ("Inhouse_*") ads (banners, native and full ads). It
 * shows nothing: every request answers "no fill" through the listener or callback it is given.
 */
package engine.app.loaders;

import android.app.Activity;

import engine.app.ads.AdsEnum;
import engine.app.listener.AdCallback;
import engine.app.listener.AdLoadListener;

public class InhouseAdViewer {

    public void showTopBanner(Activity activity, String key, AdLoadListener listener) {
        NoFill.reply(listener, "InhouseAdViewer.showTopBanner");
    }

    public void showBottomBanner(Activity activity, String key, AdLoadListener listener) {
        NoFill.reply(listener, "InhouseAdViewer.showBottomBanner");
    }

    public void showLargeBanner(Activity activity, String key, AdLoadListener listener) {
        NoFill.reply(listener, "InhouseAdViewer.showLargeBanner");
    }

    public void showNativeLarge(Activity activity, String key, AdLoadListener listener) {
        NoFill.reply(listener, "InhouseAdViewer.showNativeLarge");
    }

    public void showNativeMedium(Activity activity, String key, AdLoadListener listener) {
        NoFill.reply(listener, "InhouseAdViewer.showNativeMedium");
    }

    public void showFullAds(Activity activity, String key, String first, String second, AdCallback callback) {
        NoFill.reply(callback, AdsEnum.FULL_ADS_INHOUSE, "InhouseAdViewer.showFullAds");
    }
}
