/*
 * Banner and native placements return an empty LinearLayout at once and fill it later, trying the
 * placement's AdRegistry configs in order until one loads. Full ads go straight to AdsHelper,
 * starting at config 0. Every path first asks AdUtils.canShowAds. cacheFullAds also counts the
 * launch and hands its outcome to the main looper. The only state is the lazily made singleton and
 * the appOpenAdAllowed flag.
 */
package engine.app.adshandler;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import java.util.List;

import engine.app.ads.AdErrorType;
import engine.app.ads.AdsEnum;
import engine.app.ads.AdsHelper;
import engine.app.ads.IndexHolder;
import engine.app.config.data.AdRegistry;
import engine.app.config.model.AdConfig;
import engine.app.listener.AdCallback;
import engine.app.listener.AdCompletionListener;
import engine.app.listener.AdLoadListener;
import engine.app.listener.BannerAdListener;
import engine.app.utils.AdUtils;

/**
 * The ad facade the screens call. It drives AdsHelper, and every listener it is handed hears an
 * outcome, also when ads are not allowed or no ad is configured, so the launch flow moves on.
 */
public class AdsHandler {

    /**
     * Made by getInstance on its first call and returned on every later call.
     */
    private static AdsHandler adsHandler;

    /**
     * Whether the next return to the app may show an app-open ad.
     */
    private boolean appOpenAdAllowed;

    /**
     * One AdsHelper placement, e.g. adsHelper::loadBannerHeader.
     */
    private interface PlacementLoader {
        /**
         * index is a position in the placement's config list; loadAt moves on only when the loader
         * reports onAdFailed through adLoadListener.
         */
        void load(Activity activity, int index, AdLoadListener adLoadListener);
    }

    private AdsHandler() {

    }

    public static AdsHandler getInstance() {
        if (adsHandler == null) {
            adsHandler = new AdsHandler();
        }
        return adsHandler;
    }

    public View getBannerView(Activity activity) {
        // With a null listener nobody is told the outcome, but the container still fills if a
        // banner loads.
        return getBannerView(activity, null);
    }

    /**
     * The returned container receives the first header banner that loads. The listener, if any,
     * hears onBannerLoaded then, or onBannerFailed once every configured network has failed.
     */
    public View getBannerView(Activity activity, BannerAdListener listener) {
        return loadPlacement(activity, AdsHelper.getInstance()::loadBannerHeader,
                AdRegistry.bannerHeaderConfigs, listener);
    }

    public View getNativeAdView(Activity activity) {
        return loadPlacement(activity, AdsHelper.getInstance()::loadNativeMedium,
                AdRegistry.nativeMediumConfigs, null);
    }

    private View loadPlacement(Activity activity, PlacementLoader loader, List<AdConfig> configs,
                               BannerAdListener listener) {
        // The container goes back to the caller empty, so it can be placed in a layout before any
        // ad arrives.
        LinearLayout container = new LinearLayout(activity);
        // When ads are not allowed, no load starts and the container stays empty.
        if (AdUtils.canShowAds(activity)) {
            // Each placement call gets its own IndexHolder starting at 0, so two containers step
            // through the same configs independently.
            loadAt(activity, container, loader, configs, new IndexHolder(), listener);
        } else if (listener != null) {
            listener.onBannerFailed();
        }
        return container;
    }

    /**
     * Tries the config at indexHolder's index; on failure the index is advanced and the next one
     * is tried, until the index passes the end of configs.
     */
    private void loadAt(final Activity activity, final LinearLayout container,
                        final PlacementLoader loader, final List<AdConfig> configs,
                        final IndexHolder indexHolder, final BannerAdListener listener) {
        // With AdRegistry's default empty lists the first call already ends here: index 0 >= size
        // 0, so the listener hears onBannerFailed and no request is made.
        if (indexHolder.getIndex() >= configs.size()) {
            if (listener != null) listener.onBannerFailed();
            return;
        }
        loader.load(activity, indexHolder.getIndex(), new AdLoadListener() {
            @Override
            public void onAdLoaded(View adView) {
                // removeAllViews keeps at most one ad in the container, even if a loader reports a
                // load more than once.
                container.removeAllViews();
                container.addView(adView);
                if (listener != null) listener.onBannerLoaded();
            }

            @Override
            public void onAdFailed(AdErrorType type, String message) {
                // With three configs, failures at 0 and 1 move on to 2; a failure at 2 makes the
                // index 3, and the next loadAt reports the failure.
                indexHolder.setIndex(indexHolder.getIndex() + 1);
                loadAt(activity, container, loader, configs, indexHolder, listener);
            }
        });
    }

    /**
     * The in-app full ad. Each call counts one full-ad request.
     */
    public void showFullAds(Activity activity, boolean forced) {
        if (!AdUtils.canShowAds(activity)) return;
        // The stored count is raised before the request, so a request that shows no ad still
        // counts.
        AdUtils.setFullAdsCount(activity, AdUtils.getFullAdsCount(activity) + 1);
        AdCallback adCallback = new AdCallback() {
            @Override
            public void onFullAdLoaded() {
            }

            @Override
            public void onFullAdFailed(AdsEnum type, String message) {
            }

            @Override
            public void onFullAdClosed() {
            }
        };
        if (forced) {
            // Both branches start at config index 0; forced only picks which AdsHelper entry point
            // is used.
            AdsHelper.getInstance().showForcedFullAds(activity, 0, adCallback);
        } else {
            AdsHelper.getInstance().showFullAds(activity, 0, adCallback);
        }
    }

    /**
     * The launch full ad. The listener hears onComplete once the ad is closed or failed, or at
     * once when there is no ad to show.
     */
    public void showFullAds(Activity activity, final AdCompletionListener listener) {
        // Unlike cacheFullAds, here onComplete runs synchronously, before this method returns.
        if (!AdUtils.canShowAds(activity) || AdRegistry.launchFullAdConfigs.isEmpty()) {
            listener.onComplete();
            return;
        }
        AdsHelper.getInstance().showFullAdsOnLaunch(activity, 0, new AdCallback() {
            @Override
            public void onFullAdLoaded() {
            }

            @Override
            public void onFullAdFailed(AdsEnum type, String message) {
                // Failure and close both end in onComplete, while onFullAdLoaded says nothing, so
                // the flow moves on only once the ad is gone or has failed.
                listener.onComplete();
            }

            @Override
            public void onFullAdClosed() {
                listener.onComplete();
            }
        });
    }

    /**
     * Called by the splash once per launch, so it first counts the launch. The outcome is posted
     * to the main thread rather than heard before this method returns, because the splash sets up
     * what its listener reads only after this call.
     */
    public void cacheFullAds(Activity activity, final AdCompletionListener listener) {
        // Counted even when ads are blocked below, so the stored launch count and AppSession.count
        // rise on every call.
        AdUtils.countLaunch(activity);
        // Bound to the main looper, so the posted callbacks run on the main thread whatever thread
        // AdsHelper reports on.
        final Handler handler = new Handler(Looper.getMainLooper());
        // Each method posts the matching method of listener, so a listener that overrides only
        // onCachingFailed still hears every outcome through the interface's defaults.
        final AdCompletionListener posted = new AdCompletionListener() {
            @Override
            public void onCachingFailed() {
                handler.post(listener::onCachingFailed);
            }

            @Override
            public void onCachingSuccess() {
                handler.post(listener::onCachingSuccess);
            }

            @Override
            public void onComplete() {
                handler.post(listener::onComplete);
            }
        };
        if (!AdUtils.canShowAds(activity)) {
            // Offline, the outcome is onCachingFailed, and it is still posted rather than run
            // before this method returns.
            posted.onCachingFailed();
            return;
        }
        // posted is handed over as well, so anything AdsHelper reports through it also reaches
        // listener on the main thread.
        AdsHelper.getInstance().cacheLaunchFullPageAd(activity, 0, new AdCallback() {
            @Override
            public void onFullAdLoaded() {
                posted.onCachingSuccess();
            }

            @Override
            public void onFullAdFailed(AdsEnum type, String message) {
                posted.onCachingFailed();
            }

            @Override
            public void onFullAdClosed() {
            }
        }, posted);
    }

    public void setAdsFlag(Activity activity, boolean allowed) {
        appOpenAdAllowed = allowed;
    }

    public void openPrivacyPolicy(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(AdRegistry.privacyPolicyUrl));
        // FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start the viewer; if no app handles
        // the view intent, startActivity throws ActivityNotFoundException to the caller.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void destroyAds() {
        // Only AdsHelper's cache is cleared; this handler keeps no ad of its own.
        AdsHelper.getInstance().clearCache();
    }
}
