/*
 * Stand-in helper: the one "no fill" reply shared by the ad network stand-ins in this package.
 */
package engine.app.loaders;

import engine.app.ads.AdErrorType;
import engine.app.ads.AdsEnum;
import engine.app.listener.AdCallback;
import engine.app.listener.AdLoadListener;

/**
 * Answers a request plainly, at once, with no ad. The message names the stand-in and method that
 * was reached, e.g. "NativeAdLoader.loadNativeAd: no fill".
 */
final class NoFill {

    private NoFill() {

    }

    static void reply(AdLoadListener listener, String where) {
        listener.onAdFailed(AdErrorType.NO_FILL, where + ": no fill");
    }

    static void reply(AdCallback callback, AdsEnum network, String where) {
        callback.onFullAdFailed(network, where + ": no fill");
    }
}
