/*
 * Routes each ad request to a network-specific loader chosen by configuration. Every public method
 * except clearCache takes an index into one of the static config lists in AdRegistry and logs the
 * chosen entry. It then switches on the entry's type string to call the matching loader singleton
 * or the in-house viewer, passing the entry's unit id where the call takes one. Most methods fall
 * back to an AdMob loader with a registry-wide default id when the type string is unmatched.
 * Results reach the caller only through the passed AdCallback, AdLoadListener or
 * AdCompletionListener, never as return values, and gating for launch and forced full ads reads
 * persisted counters through AdUtils and the session count in AppSession.
 */
package engine.app.ads;

import android.app.Activity;
import android.util.Log;

import engine.app.listener.AdCallback;
import engine.app.listener.AdCompletionListener;
import engine.app.listener.AdLoadListener;
import engine.app.config.data.AdRegistry;
import engine.app.config.data.AppSession;
import engine.app.config.model.AdConfig;
import engine.app.loaders.AdmobAdLoader;
import engine.app.loaders.AdmobBannerLoader;
import engine.app.loaders.AdmobOpenAdLoader;
import engine.app.utils.AdUtils;
import engine.app.loaders.AppNextAdLoader;
import engine.app.loaders.ApplovinMaxAdLoader;
import engine.app.loaders.FacebookAdLoader;
import engine.app.loaders.InhouseAdLoader;
import engine.app.loaders.InhouseAdViewer;
import engine.app.loaders.NativeAdLoader;

/**
 * Holds no per-call state beyond the shared singleton; configuration lists, default ids and
 * counters live in AdRegistry, AppSession and AdUtils, so calls from any screen see the same
 * values.
 */
public class AdsHelper {

    /**
     * Set lazily by getInstance and then reused for the life of the process.
     */
    private static AdsHelper adsHelper;

    private AdsHelper() {

    }

    /**
     * Returns the shared instance, creating it on the first call; the lock is taken only while the
     * field is still null.
     */
    public static AdsHelper getInstance() {
        if (adsHelper == null) {
            synchronized (AdsHelper.class) {
                // Second null check inside the lock stops two threads that both saw null outside
                // it from each creating an instance.
                if (adsHelper == null)
                    adsHelper = new AdsHelper();
            }
        }
        return adsHelper;
    }

    // preLoad new app open ad
    public void cacheAppOpenAd(Activity activity, int index, AdCallback adCallback) {
        // Only the upper bound is checked: an index equal to or past the list size returns without
        // calling adCallback, while a negative index makes get throw IndexOutOfBoundsException.
        // The same upper-bound guard opens every index-based method here.
        if (index >= AdRegistry.openAdConfigs.size()) return;
        AdConfig config = AdRegistry.openAdConfigs.get(index);
        Log.d("AdsHelper ", "NewEngine getAppOpenAdsCache " +
                index + " " + config.type + " " + config.unitId);
        // Only the AdMob open-ad type is handled; any other type string does nothing and leaves
        // adCallback uncalled. A null type makes the string switch throw NullPointerException.
        switch (config.type) {
            case "Admob_OpenFullAds":
                AdmobOpenAdLoader.getInstance(activity).cacheAppOpenAd(activity, config.unitId, adCallback, true);
                break;
        }
    }
    // end cacheAppOpenAd()

    //start loadBannerFooter()
    public void loadBannerFooter(Activity activity, int index, AdLoadListener adLoadListener) {
        // Reads bannerFooterConfigs, a list separate from the header and large banner lists, so
        // the same index can name a different network in each slot.
        if (index >= AdRegistry.bannerFooterConfigs.size()) return;
        AdConfig config = AdRegistry.bannerFooterConfigs.get(index);
        Log.d("AdsHelper ", "NewEngine getNewBannerFooter " +
                index + " " + config.type + " " + config.unitId);
        // Footer and header accept the same type strings; they differ only for ApplovinMax, which
        // gets loadBottomBanner here, and the in-house viewer, which gets showBottomBanner with
        // the slot key bottom_banner.
        switch (config.type) {
            case "Admob_Banner":
                AdmobBannerLoader.getInstance(activity).loadBanner(activity, config.unitId, adLoadListener);
                break;
            case "ApplovinMax_Mediation_Banner":
                ApplovinMaxAdLoader.getInstance().loadBottomBanner(activity, config.unitId, adLoadListener);
                break;
            case "Applovin_Banner":
                // This call takes no unit id, so the entry's unitId is not used for this type.
                AppNextAdLoader.getInstance(activity).loadBanner(activity, adLoadListener);
                break;
            case "Facebook_Banner":
                FacebookAdLoader.getInstance().loadBanner(activity, config.unitId, adLoadListener);
                break;
            case "Inhouse_Banner":
                new InhouseAdViewer().showBottomBanner(activity, "bottom_banner", adLoadListener);
                break;
            case "AppNext_Banner":
                InhouseAdLoader.getInstance(activity).loadBanner(activity, config.unitId, adLoadListener);
                break;
            // Any unlisted type loads an AdMob banner with AdRegistry.admobBannerId instead of the
            // entry's unitId.
            default:
                AdmobBannerLoader.getInstance(activity).loadBanner(activity, AdRegistry.admobBannerId, adLoadListener);
                break;
        }

    }
    // end loadBannerFooter()

    //start loadBannerHeader()
    public void loadBannerHeader(Activity activity, int index, AdLoadListener adLoadListener) {
        if (index >= AdRegistry.bannerHeaderConfigs.size()) return;
        AdConfig config = AdRegistry.bannerHeaderConfigs.get(index);
        Log.d("AdsHelper ", "NewEngine getNewBannerHeader " +
                index + " " + config.type + " " + config.unitId);
        switch (config.type) {
            case "Admob_Banner":
                AdmobBannerLoader.getInstance(activity).loadBanner(activity, config.unitId, adLoadListener);
                break;
            case "ApplovinMax_Mediation_Banner":
                // Top placement uses loadTopBanner where the footer path uses loadBottomBanner.
                ApplovinMaxAdLoader.getInstance().loadTopBanner(activity, config.unitId, adLoadListener);
                break;
            case "Applovin_Banner":
                AppNextAdLoader.getInstance(activity).loadBanner(activity, adLoadListener);
                break;
            case "Facebook_Banner":
                FacebookAdLoader.getInstance().loadBanner(activity, config.unitId, adLoadListener);
                break;
            case "Inhouse_Banner":
                new InhouseAdViewer().showTopBanner(activity, "top_banner", adLoadListener);
                break;
            case "AppNext_Banner":
                InhouseAdLoader.getInstance(activity).loadBanner(activity, config.unitId, adLoadListener);
                break;
            default:
                AdmobBannerLoader.getInstance(activity).loadBanner(activity, AdRegistry.admobBannerId, adLoadListener);
                break;
        }
    }
    // end loadBannerHeader()


    // start loadBannerLarge()
    public void loadBannerLarge(Activity activity, int index, AdLoadListener adLoadListener) {
        // Reads bannerLargeConfigs; an index past its end returns with no listener call.
        if (index >= AdRegistry.bannerLargeConfigs.size()) return;
        AdConfig config = AdRegistry.bannerLargeConfigs.get(index);
        Log.d("AdsHelper ", "NewEngine getNewBannerLarge " +
                index + " " + config.type + " " + config.unitId);
        // Large banners match only their own _Large type strings; small-banner names such as
        // Admob_Banner are not listed here and take the default branch.
        switch (config.type) {
            case "Applovin_Banner_Large":
                AppNextAdLoader.getInstance(activity).loadLargeBanner(activity, adLoadListener);
                break;
            case "Facebook_Banner_Large":
                FacebookAdLoader.getInstance().loadLargeBanner(activity, config.unitId, adLoadListener);
                break;
            case "Admob_Banner_Large":
                // Large AdMob banners go through AdmobAdLoader, not the AdmobBannerLoader used by
                // the footer and header paths.
                AdmobAdLoader.getInstance(activity).loadLargeBanner(activity, config.unitId, adLoadListener);
                break;
            case "Inhouse_Banner_Large":
                new InhouseAdViewer().showLargeBanner(activity, "banner_large", adLoadListener);
                break;
            case "AppNext_Banner_Large":
                InhouseAdLoader.getInstance(activity).loadLargeBanner(activity, config.unitId, adLoadListener);
                break;
            default:
                // Fallback uses AdRegistry.admobLargeId, the same default id that loadNativeLarge
                // falls back to.
                AdmobAdLoader.getInstance(activity).loadLargeBanner(activity, AdRegistry.admobLargeId, adLoadListener);
                break;
        }
    }
    // end loadBannerLarge()

    // start cacheExitFullPageAd()
    public void cacheExitFullPageAd(Activity activity, int index, AdCallback adCallback) {
        if (index >= AdRegistry.exitFullAdConfigs.size()) return;
        AdConfig config = AdRegistry.exitFullAdConfigs.get(index);
        Log.d("AdsHelper ", "NewEngine getNewExitCacheFullPageAd " +
                index + " " + config.type + " " + config.unitId);
        // Exit caching passes false as the trailing flag to each network loader, while launch and
        // navigation caching pass true to most of theirs; what the flag changes is decided inside
        // the loaders.
        switch (config.type) {
            case "Admob_FullAds":
                Log.d("hi check", "Hello getNewExitCacheFullPageAd >>> 0091 ");
                AdmobAdLoader.getInstance(activity).cacheFullAd(activity, config.unitId, adCallback, false);
                break;
            case "ApplovinMax_Mediation_Full_Ads":
                ApplovinMaxAdLoader.getInstance().cacheFullAd(activity, config.unitId, adCallback, false);
                break;
            case "Applovin_Full_Ads":
                AppNextAdLoader.getInstance(activity).cacheFullAd(activity, adCallback, false);
                break;
            case "Facebook_Full_Page_Ads":
                FacebookAdLoader.getInstance().cacheFullAd(config.unitId, activity, adCallback, false);
                break;
            case "Inhouse_FullAds":
                // in-house full ads need no caching, only a connection
                if (AdUtils.isNetworkConnected(activity)) {
                    adCallback.onFullAdLoaded();
                } else {
                    // Both outcomes of this branch call adCallback before the method returns, with
                    // AdsEnum.FULL_ADS_INHOUSE identifying the failing source.
                    adCallback.onFullAdFailed(AdsEnum.FULL_ADS_INHOUSE, "Internet issue");
                }
                break;
            case "AppNext_Full_Ads":
                // InhouseAdLoader takes two flags: exit passes false for both, launch passes true
                // for both, and navigation passes false for both.
                InhouseAdLoader.getInstance(activity).cacheFullAd(activity, config.unitId, adCallback, false, false);
                break;
            default:
                // Unlisted types cache an AdMob full ad with AdRegistry.admobFullAdId.
                AdmobAdLoader.getInstance(activity).cacheFullAd(activity, AdRegistry.admobFullAdId, adCallback, false);
                break;
        }
    }
    // end cacheExitFullPageAd()

    // start cacheLaunchFullPageAd()
    public void cacheLaunchFullPageAd(Activity activity, int index, AdCallback adCallback, AdCompletionListener adCompletionListener) {
        // Unlike the other methods, running out of entries is signalled:
        // adCompletionListener.onComplete fires and adCallback is not called. For example, with
        // two launch entries, index 2 completes at once.
        if (index >= AdRegistry.launchFullAdConfigs.size()) {
            adCompletionListener.onComplete();
            return;
        }
        AdConfig config = AdRegistry.launchFullAdConfigs.get(index);
        Log.d("AdsHelper ", "NewEngine getNewLaunchCacheFullPageAd " +
                index + " " + config.type + " " + config.unitId);
        // Trailing flags are true here for every loader call, matching showFullAdsOnLaunch.
        switch (config.type) {
            case "Admob_FullAds":
                AdmobAdLoader.getInstance(activity).cacheFullAd(activity, config.unitId, adCallback, true);
                break;
            case "ApplovinMax_Mediation_Full_Ads":
                ApplovinMaxAdLoader.getInstance().cacheFullAd(activity, config.unitId, adCallback, true);
                break;
            case "Applovin_Full_Ads":
                AppNextAdLoader.getInstance(activity).cacheFullAd(activity, adCallback, true);
                break;
            case "Facebook_Full_Page_Ads":
                FacebookAdLoader.getInstance().cacheFullAd(config.unitId, activity, adCallback, true);
                break;
            case "Inhouse_FullAds":
                if (AdUtils.isNetworkConnected(activity)) {
                    adCallback.onFullAdLoaded();
                } else {
                    adCallback.onFullAdFailed(AdsEnum.FULL_ADS_INHOUSE, "Internet issue");
                }
                break;
            case "AppNext_Full_Ads":
                InhouseAdLoader.getInstance(activity).cacheFullAd(activity, config.unitId, adCallback, true, true);
                break;
            default:
                AdmobAdLoader.getInstance(activity).cacheFullAd(activity, AdRegistry.admobFullAdId, adCallback, true);
                break;
        }
    }
    // end cacheLaunchFullPageAd()

    // start cacheNavFullPageAd()
    public void cacheNavFullPageAd(Activity activity, int index, AdCallback adCallback) {
        // navFullAdConfigs is also read by showFullAds and showForcedFullAds, so an index here
        // names the same entry those methods show.
        if (index >= AdRegistry.navFullAdConfigs.size()) return;
        AdConfig config = AdRegistry.navFullAdConfigs.get(index);
        Log.d("AdsHelper ", "NewEngine getNewNavCacheFullPageAd " +
                index + " " + config.type + " " + config.unitId + " ");
        switch (config.type) {
            case "Admob_FullAds":
                AdmobAdLoader.getInstance(activity).cacheFullAd(activity, config.unitId, adCallback, true);
                break;
            case "ApplovinMax_Mediation_Full_Ads":
                ApplovinMaxAdLoader.getInstance().cacheFullAd(activity, config.unitId, adCallback, true);
                break;
            case "Applovin_Full_Ads":
                // This loader takes no unit id, so only the type string decides what is cached.
                AppNextAdLoader.getInstance(activity).cacheFullAd(activity, adCallback, true);
                break;
            case "Facebook_Full_Page_Ads":
                FacebookAdLoader.getInstance().cacheFullAd(config.unitId, activity, adCallback, true);
                break;
            case "Inhouse_FullAds":
                if (AdUtils.isNetworkConnected(activity)) {
                    adCallback.onFullAdLoaded();
                } else {
                    adCallback.onFullAdFailed(AdsEnum.FULL_ADS_INHOUSE, "Internet issue");
                }
                break;
            case "AppNext_Full_Ads":
                // The InhouseAdLoader flags stay false here, while the other loaders in this
                // method receive true.
                InhouseAdLoader.getInstance(activity).cacheFullAd(activity, config.unitId, adCallback, false, false);
                break;
            default:
                // Fallback caches with AdRegistry.admobFullAdId and flag true.
                AdmobAdLoader.getInstance(activity).cacheFullAd(activity, AdRegistry.admobFullAdId, adCallback, true);
                break;
        }
    }
    // end cacheNavFullPageAd()

    // start loadNativeLarge()
    public void loadNativeLarge(Activity activity, int index, AdLoadListener adLoadListener) {
        if (index >= AdRegistry.nativeLargeConfigs.size()) return;
        AdConfig config = AdRegistry.nativeLargeConfigs.get(index);
        Log.d("AdsHelper ", "NewEngine getNewNativeLarge " +
                index + " " + config.type + " " + config.unitId);
        // The boolean passed to NativeAdLoader and FacebookAdLoader is true on this large path and
        // false on the medium path.
        switch (config.type) {
            case "Admob_Native_Large":
                NativeAdLoader.getInstance(activity).loadNativeAd(activity, config.unitId, true, adLoadListener);
                break;
            case "ApplovinMax_Mediation_Native_Large":
                ApplovinMaxAdLoader.getInstance().loadNativeLarge(activity, config.unitId, adLoadListener);
                break;
            case "Applovin_Native_Large":
                AppNextAdLoader.getInstance(activity).loadNativeLarge(activity, adLoadListener);
                break;
            case "Facebook_Native_Large":
                FacebookAdLoader.getInstance().loadNativeAd(activity, true, config.unitId, adLoadListener);
                break;
            case "Inhouse_Large":
                // The in-house viewer receives no unit id, only the slot key native_large.
                new InhouseAdViewer().showNativeLarge(activity, "native_large", adLoadListener);
                break;
            case "AppNext_Native_Large":
                InhouseAdLoader.getInstance(activity).loadNativeLarge(activity, config.unitId, adLoadListener);
                break;
            default:
                // Unlisted types load an AdMob native ad with admobLargeId, the same default used
                // for large banners.
                NativeAdLoader.getInstance(activity).loadNativeAd(activity, AdRegistry.admobLargeId, true, adLoadListener);
                break;
        }
    }
    // end loadNativeLarge()

    // start loadNativeMedium()
    public void loadNativeMedium(Activity activity, int index, AdLoadListener adLoadListener) {
        if (index >= AdRegistry.nativeMediumConfigs.size()) return;
        AdConfig config = AdRegistry.nativeMediumConfigs.get(index);
        Log.d("AdsHelper ", "NewEngine getNewNativeMedium " +
                index + " " + config.type + " " + config.unitId);
        switch (config.type) {
            case "Admob_Native_Medium":
                NativeAdLoader.getInstance(activity).loadNativeAd(activity, config.unitId, false, adLoadListener);
                break;
            // The ApplovinMax medium type string ends in _Mid rather than _Medium.
            case "ApplovinMax_Mediation_Native_Mid":
                ApplovinMaxAdLoader.getInstance().loadNativeMedium(activity, config.unitId, adLoadListener);
                break;
            case "Applovin_Native_Medium":
                AppNextAdLoader.getInstance(activity).loadNativeMedium(activity, adLoadListener);
                break;
            case "Facebook_Native_Medium":
                FacebookAdLoader.getInstance().loadNativeAd(activity, false, config.unitId, adLoadListener);
                break;
            case "Inhouse_Medium":
                new InhouseAdViewer().showNativeMedium(activity, "native_medium", adLoadListener);
                break;
            case "AppNext_Native_Medium":
                InhouseAdLoader.getInstance(activity).loadNativeMedium(activity, config.unitId, adLoadListener);
                break;
            default:
                // Unlisted types fall back to admobNativeMediumId with the large flag false.
                NativeAdLoader.getInstance(activity).loadNativeAd(activity, AdRegistry.admobNativeMediumId, false, adLoadListener);
                break;
        }
    }
    // end loadNativeMedium()

    // start showFullAds()
    public void showFullAds(Activity activity, int index, AdCallback adCallback) {
        // Shows from the navigation list; an index past its end returns with no callback.
        if (index >= AdRegistry.navFullAdConfigs.size()) return;
        AdConfig config = AdRegistry.navFullAdConfigs.get(index);
        Log.d("AdsHelper ", "NewEngine showFullAds " +
                " navigation " + index + " " + config.type + " " + config.unitId);

        switch (config.type) {
            case "Admob_FullAds":
                // Every loader call in this switch passes false as the trailing flag, although
                // cacheNavFullPageAd prepares the same entries with true for most loaders.
                AdmobAdLoader.getInstance(activity).showFullAd(activity, config.unitId, adCallback, false);
                break;
            case "ApplovinMax_Mediation_Full_Ads":
                ApplovinMaxAdLoader.getInstance().showFullAd(activity, config.unitId, adCallback, false);
                break;
            case "Applovin_Full_Ads":
                AppNextAdLoader.getInstance(activity).showFullAd(activity, adCallback, false);
                break;
            case "Facebook_Full_Page_Ads":
                FacebookAdLoader.getInstance().showFullAd(config.unitId, activity, adCallback, false);
                break;
            case "Inhouse_FullAds":
                // With no network the in-house ad is skipped and adCallback hears the failure.
                if (AdUtils.isNetworkConnected(activity)) {
                    // The entry's paramTwo is stored as fullAdsFirst and paramOne as
                    // fullAdsSecond; these shared registry fields are overwritten on each in-house
                    // show from this method or showForcedFullAds.
                    AdRegistry.fullAdsFirst = config.paramTwo;
                    AdRegistry.fullAdsSecond = config.paramOne;
                    // The viewer receives the slot key full_ads and the two values just stored.
                    new InhouseAdViewer().showFullAds(activity, "full_ads", AdRegistry.fullAdsFirst, AdRegistry.fullAdsSecond, adCallback);
                } else {
                    adCallback.onFullAdFailed(AdsEnum.FULL_ADS_INHOUSE, "Internet issue");
                }
                break;
            case "AppNext_Full_Ads":
                InhouseAdLoader.getInstance(activity).showFullAd(activity, config.unitId, adCallback, false);
                break;
            default:
                AdmobAdLoader.getInstance(activity).showFullAd(activity, AdRegistry.admobFullAdId, adCallback, false);
                break;
        }

    }
    // end showFullAds()

    // start showForcedFullAds()
    public void showForcedFullAds(Activity activity, int index, AdCallback adCallback) {
        // Same list and the same named branches as showFullAds; only the default branch differs.
        if (index >= AdRegistry.navFullAdConfigs.size()) return;
        AdConfig config = AdRegistry.navFullAdConfigs.get(index);
        Log.d("AdsHelper ", "NewEngine showForcedFullAds " +
                index + " " + config.type + " " + config.unitId);
        switch (config.type) {
            case "Admob_FullAds":
                AdmobAdLoader.getInstance(activity).showFullAd(activity, config.unitId, adCallback, false);
                break;
            case "ApplovinMax_Mediation_Full_Ads":
                ApplovinMaxAdLoader.getInstance().showFullAd(activity, config.unitId, adCallback, false);
                break;
            case "Applovin_Full_Ads":
                AppNextAdLoader.getInstance(activity).showFullAd(activity, adCallback, false);
                break;
            case "Facebook_Full_Page_Ads":
                FacebookAdLoader.getInstance().showFullAd(config.unitId, activity, adCallback, false);
                break;
            case "AppNext_Full_Ads":
                InhouseAdLoader.getInstance(activity).showFullAd(activity, config.unitId, adCallback, false);
                break;
            case "Inhouse_FullAds":
                if (AdUtils.isNetworkConnected(activity)) {
                    AdRegistry.fullAdsFirst = config.paramTwo;
                    AdRegistry.fullAdsSecond = config.paramOne;
                    new InhouseAdViewer().showFullAds(activity, "full_ads", AdRegistry.fullAdsFirst, AdRegistry.fullAdsSecond, adCallback);
                } else {
                    adCallback.onFullAdFailed(AdsEnum.FULL_ADS_INHOUSE, "Internet issue");
                }
                break;
            default:
                // fallback only once the full ads count reaches the limit, then the count restarts
                if (AdUtils.getFullAdsCount(activity) >= AdUtils.toInt(AdRegistry.fullAdLimit)) {
                    // Example: if fullAdLimit converts to 3, a stored count of 3 or more is set to
                    // 0 and the AdMob ad is shown, while a count of 2 does nothing and adCallback
                    // is never invoked.
                    AdUtils.setFullAdsCount(activity, 0);
                    AdmobAdLoader.getInstance(activity).showFullAd(activity, AdRegistry.admobFullAdId, adCallback, false);
                }
                break;
        }
    }
    // end showForcedFullAds()

    // start showFullAdsOnLaunch()
    public void showFullAdsOnLaunch(Activity activity, int index, AdCallback adCallback) {
        // Out of range returns with no callback, whereas a failed gate below still calls
        // onFullAdClosed.
        if (index >= AdRegistry.launchFullAdConfigs.size()) return;
        AdConfig config = AdRegistry.launchFullAdConfigs.get(index);
        Log.d("AdsHelper ", "NewEngine showFullAdsOnLaunch " +
                index + " " + config.type + " " + config.unitId);
        // Two gates must both pass: the persisted launch count must reach launchAdLimit, and the
        // in-memory AppSession.count must strictly exceed launchSessionLimit.
        if (AdUtils.getLaunchCount(activity) >= AdUtils.toInt(AdRegistry.launchAdLimit)) {
            // Example: with launchSessionLimit converting to 2, a session count of 2 fails this
            // check and only a count of 3 or more reaches the switch.
            if (AppSession.count > AdUtils.toInt(AdRegistry.launchSessionLimit)) {
                switch (config.type) {
                    case "Admob_FullAds":
                        AdmobAdLoader.getInstance(activity).showFullAd(activity, config.unitId, adCallback, true);
                        break;
                    case "ApplovinMax_Mediation_Full_Ads":
                        ApplovinMaxAdLoader.getInstance().showFullAd(activity, config.unitId, adCallback, true);
                        break;
                    case "Applovin_Full_Ads":
                        AppNextAdLoader.getInstance(activity).showFullAd(activity, adCallback, true);
                        break;
                    case "Facebook_Full_Page_Ads":
                        FacebookAdLoader.getInstance().showFullAd(config.unitId, activity, adCallback, true);
                        break;
                    case "Inhouse_FullAds":
                        if (AdUtils.isNetworkConnected(activity)) {
                            // Launch in-house ads store their pair in launchFullAdsFirst and
                            // launchFullAdsSecond and use the slot key launch_full_ads, so the
                            // navigation pair is left untouched.
                            AdRegistry.launchFullAdsFirst = config.paramTwo;
                            AdRegistry.launchFullAdsSecond = config.paramOne;
                            new InhouseAdViewer().showFullAds(activity, "launch_full_ads", AdRegistry.launchFullAdsFirst, AdRegistry.launchFullAdsSecond, adCallback);
                        } else {
                            adCallback.onFullAdFailed(AdsEnum.FULL_ADS_INHOUSE, "Internet issue");
                        }
                        break;
                    case "AppNext_Full_Ads":
                        InhouseAdLoader.getInstance(activity).showFullAd(activity, config.unitId, adCallback, true);
                        break;
                    default:
                        AdmobAdLoader.getInstance(activity).showFullAd(activity, AdRegistry.admobFullAdId, adCallback, true);
                        break;
                }
            } else {
                // A launch ad blocked by the session gate still reports onFullAdClosed, giving the
                // caller the same signal as after a dismissed ad.
                adCallback.onFullAdClosed();
            }
        } else {
            // Launch-count gate failed; the same closed signal is sent.
            adCallback.onFullAdClosed();
        }
    }
    // end showFullAdsOnLaunch()

    // start showAppOpenAds()
    public void showAppOpenAds(Activity activity, int index, AdCallback adCallback) {
        // Reads openAdConfigs, the list cacheAppOpenAd also reads, so one index names the same
        // entry in both methods.
        if (index >= AdRegistry.openAdConfigs.size()) return;
        AdConfig config = AdRegistry.openAdConfigs.get(index);
        Log.v("AdsHelper ", "NewEngine showAppOpenAds " +
                "navigation " + index + " " + config.type + " " + config.unitId);
        // As in cacheAppOpenAd, only Admob_OpenFullAds is handled and any other type leaves
        // adCallback uncalled.
        switch (config.type) {
            case "Admob_OpenFullAds":
                AdmobOpenAdLoader.getInstance(activity).showAppOpenAd(activity, config.unitId, adCallback);
                break;
        }
    }
    // end showAppOpenAds()

    //start clearCache()
    public void clearCache() {
        // Only the ApplovinMax loader is asked to clear its cache; no other loader is touched
        // here.
        ApplovinMaxAdLoader.getInstance().clearCache();
    }
    //end clearCache()

}
