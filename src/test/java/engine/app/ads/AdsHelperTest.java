/*
 * Checks, under Robolectric, which network loader each AdsHelper placement reaches for a given
 * config type. Each case puts one AdConfig in the AdRegistry list that the placement reads, runs
 * the call, and joins every message the two listeners heard. No ad fills here, so a failure
 * message names the loader that was reached. The registry lists, launch and full-ad limits,
 * AdUtils counters and AppSession.count are static, so each case sets what it needs and the @After
 * empties every list.
 */
package engine.app.ads;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import engine.app.config.data.AdRegistry;
import engine.app.config.data.AppSession;
import engine.app.config.model.AdConfig;
import engine.app.listener.AdCallback;
import engine.app.listener.AdLoadListener;
import engine.app.utils.AdUtils;
import testsupport.Phone;

@RunWith(RobolectricTestRunner.class)
public class AdsHelperTest {
    /**
     * The helper is a process-wide singleton, so every case drives the same instance and relies on
     * the registry being reset between cases.
     */
    private final AdsHelper ads = AdsHelper.getInstance();
    /**
     * Holds callback messages in arrival order; reached clears it before each call so one result
     * never mixes with the previous one.
     */
    private final List<String> heard = new ArrayList<>();
    private Activity activity;

    private final AdLoadListener listener = new AdLoadListener() {
        @Override
        public void onAdLoaded(View adView) {
            heard.add("loaded");
        }

        @Override
        public void onAdFailed(AdErrorType type, String message) {
            // Failures arrive as "<Loader>.<method>: no fill", so stripping the suffix leaves only
            // the loader and method, e.g. "FacebookAdLoader.loadBanner".
            heard.add(message.replace(": no fill", ""));
        }
    };

    private final AdCallback callback = new AdCallback() {
        @Override
        public void onFullAdLoaded() {
            heard.add("full loaded");
        }

        @Override
        public void onFullAdFailed(AdsEnum type, String message) {
            // Full-ad failures are prefixed with the AdsEnum constant, giving e.g.
            // "FULL_ADS_FACEBOOK FacebookAdLoader.showFullAd".
            heard.add(type + " " + message.replace(": no fill", ""));
        }

        @Override
        public void onFullAdClosed() {
            heard.add("closed");
        }
    };

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).get();
    }

    @After
    public void clearRegistry() {
        // Without this, the single config one case leaves behind would still be read by the next
        // case's placement.
        for (List<AdConfig> configs : List.of(AdRegistry.openAdConfigs, AdRegistry.bannerHeaderConfigs,
                AdRegistry.bannerFooterConfigs, AdRegistry.bannerLargeConfigs, AdRegistry.nativeLargeConfigs,
                AdRegistry.nativeMediumConfigs, AdRegistry.launchFullAdConfigs, AdRegistry.navFullAdConfigs)) {
            configs.clear();
        }
    }

    /**
     * Replaces the list's contents with a single config, so the placement has exactly one network
     * to try and the result names only that one.
     */
    private static void configure(List<AdConfig> configs, String type) {
        configs.clear();
        AdConfig config = new AdConfig();
        config.type = type;
        config.unitId = "unit";
        configs.add(config);
    }

    /**
     * Returns "" when no callback fires at all, and a comma-joined list when several fire.
     */
    private String reached(List<AdConfig> configs, String type, Runnable call) {
        configure(configs, type);
        heard.clear();
        call.run();
        return String.join(",", heard);
    }

    @Test
    public void eachPlacementReachesTheNetworkOfItsConfigType() {
        Runnable header = () -> ads.loadBannerHeader(activity, 0, listener);
        Runnable footer = () -> ads.loadBannerFooter(activity, 0, listener);
        Runnable large = () -> ads.loadBannerLarge(activity, 0, listener);
        Runnable nativeLarge = () -> ads.loadNativeLarge(activity, 0, listener);
        Runnable nativeMedium = () -> ads.loadNativeMedium(activity, 0, listener);
        Runnable appOpen = () -> ads.cacheAppOpenAd(activity, 0, callback);
        Runnable show = () -> ads.showFullAds(activity, 0, callback);

        // The same ApplovinMax type reaches loadTopBanner from the header and loadBottomBanner
        // from the footer, and an unrecognised type falls back to the Admob banner loader.
        assertEquals("ApplovinMaxAdLoader.loadTopBanner", reached(AdRegistry.bannerHeaderConfigs, "ApplovinMax_Mediation_Banner", header));
        assertEquals("ApplovinMaxAdLoader.loadBottomBanner", reached(AdRegistry.bannerFooterConfigs, "ApplovinMax_Mediation_Banner", footer));
        assertEquals("FacebookAdLoader.loadBanner", reached(AdRegistry.bannerFooterConfigs, "Facebook_Banner", footer));
        assertEquals("AdmobBannerLoader.loadBanner", reached(AdRegistry.bannerHeaderConfigs, "Something_Else", header));
        assertEquals("InhouseAdViewer.showLargeBanner", reached(AdRegistry.bannerLargeConfigs, "Inhouse_Banner_Large", large));
        assertEquals("AdmobAdLoader.loadLargeBanner", reached(AdRegistry.bannerLargeConfigs, "Admob_Banner", large));
        assertEquals("AppNextAdLoader.loadNativeLarge", reached(AdRegistry.nativeLargeConfigs, "Applovin_Native_Large", nativeLarge));
        assertEquals("InhouseAdLoader.loadNativeMedium", reached(AdRegistry.nativeMediumConfigs, "AppNext_Native_Medium", nativeMedium));
        // An empty type still reaches a loader, the generic NativeAdLoader.
        assertEquals("NativeAdLoader.loadNativeAd", reached(AdRegistry.nativeMediumConfigs, "", nativeMedium));
        assertEquals("FULL_ADS_ADMOB AdmobOpenAdLoader.cacheAppOpenAd", reached(AdRegistry.openAdConfigs, "Admob_OpenFullAds", appOpen));
        // An open-ad slot holding a plain full-ad type makes no callback at all, hence the empty
        // string.
        assertEquals("", reached(AdRegistry.openAdConfigs, "Admob_FullAds", appOpen));
        assertEquals("FULL_ADS_FACEBOOK FacebookAdLoader.showFullAd", reached(AdRegistry.navFullAdConfigs, "Facebook_Full_Page_Ads", show));
        assertEquals("FULL_ADS_ADMOB AdmobAdLoader.showFullAd", reached(AdRegistry.navFullAdConfigs, "Unknown", show));
    }

    @Test
    public void inhouseFullAdsNeedAConnection() {
        // Online, caching an inhouse full ad reports loaded; offline, caching, showing, forced
        // showing and the launch path all fail with FULL_ADS_INHOUSE and "Internet issue".
        Runnable cache = () -> ads.cacheNavFullPageAd(activity, 0, callback);
        assertEquals("full loaded", reached(AdRegistry.navFullAdConfigs, "Inhouse_FullAds", cache));
        Phone.offline();
        assertEquals("FULL_ADS_INHOUSE Internet issue", reached(AdRegistry.navFullAdConfigs, "Inhouse_FullAds", cache));
        assertEquals("FULL_ADS_INHOUSE Internet issue", reached(AdRegistry.navFullAdConfigs, "Inhouse_FullAds", () -> ads.showFullAds(activity, 0, callback)));
        assertEquals("FULL_ADS_INHOUSE Internet issue", reached(AdRegistry.navFullAdConfigs, "Inhouse_FullAds", () -> ads.showForcedFullAds(activity, 0, callback)));
        // the launch flow waits for closed or failed
        AdRegistry.launchAdLimit = "0";
        // These limit strings let the launch path get as far as the inhouse loader, as the
        // expected failure shows.
        AdRegistry.launchSessionLimit = "-1";
        assertEquals("FULL_ADS_INHOUSE Internet issue", reached(AdRegistry.launchFullAdConfigs, "Inhouse_FullAds", () -> ads.showFullAdsOnLaunch(activity, 0, callback)));
    }

    @Test
    public void launchAdNeedsBothLimitsAndCachingWithoutConfigCompletes() {
        // With launch limit 2 and session limit 1, one counted launch gives only "closed", so no
        // ad was tried. Two launches still give "closed" while AppSession.count is 1. Only with
        // count 2 is the Admob loader reached, so both counters gate the launch ad.
        Runnable launch = () -> ads.showFullAdsOnLaunch(activity, 0, callback);
        AdRegistry.launchAdLimit = "2";
        AdRegistry.launchSessionLimit = "1";
        AdUtils.countLaunch(activity);
        assertEquals("closed", reached(AdRegistry.launchFullAdConfigs, "Admob_FullAds", launch));
        AdUtils.countLaunch(activity);
        AppSession.count = 1;
        assertEquals("closed", reached(AdRegistry.launchFullAdConfigs, "Admob_FullAds", launch));
        AppSession.count = 2;
        assertEquals("FULL_ADS_ADMOB AdmobAdLoader.showFullAd", reached(AdRegistry.launchFullAdConfigs, "Admob_FullAds", launch));

        // With no launch config, the cache call still runs its completion runnable exactly once.
        AdRegistry.launchFullAdConfigs.clear();
        heard.clear();
        ads.cacheLaunchFullPageAd(activity, 0, callback, () -> heard.add("complete"));
        assertEquals(List.of("complete"), heard);
    }

    @Test
    public void forcedDefaultShowsOnlyAtTheFullAdLimitThenRestartsTheCount() {
        Runnable forced = () -> ads.showForcedFullAds(activity, 0, callback);
        // Limit "3" with a stored count of 2 gives no callback at all. At 3 the Admob default is
        // shown and the stored count returns to 0, so the next forced ad waits for the limit
        // again.
        AdRegistry.fullAdLimit = "3";
        AdUtils.setFullAdsCount(activity, 2);
        assertEquals("", reached(AdRegistry.navFullAdConfigs, "Unknown", forced));
        AdUtils.setFullAdsCount(activity, 3);
        assertEquals("FULL_ADS_ADMOB AdmobAdLoader.showFullAd", reached(AdRegistry.navFullAdConfigs, "Unknown", forced));
        assertEquals(0, AdUtils.getFullAdsCount(activity));
    }
}
