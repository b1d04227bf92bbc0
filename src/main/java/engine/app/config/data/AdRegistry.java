/*
 * Static, mutable fields that the ad code reads directly. AdsHandler takes its banner, native and
 * launch-ad lists from here, so an empty list means the placement asks no network and fails at
 * once. The limits are numbers stored as text, which AdUtils.toInt parses, turning anything
 * non-numeric into 0.
 */
package engine.app.config.data;

import java.util.ArrayList;
import java.util.List;

import engine.app.config.model.AdConfig;

/**
 * Ad placements and limits. The app has no remote config here, so every placement list starts
 * empty and no ad is configured by default.
 */
public class AdRegistry {
    /**
     * The lists are shared and mutable: a config added here is tried by the next AdsHandler load,
     * in list order.
     */
    public static List<AdConfig> openAdConfigs = new ArrayList<>();
    public static List<AdConfig> bannerFooterConfigs = new ArrayList<>();
    public static List<AdConfig> bannerHeaderConfigs = new ArrayList<>();
    public static List<AdConfig> bannerLargeConfigs = new ArrayList<>();
    public static List<AdConfig> exitFullAdConfigs = new ArrayList<>();
    public static List<AdConfig> launchFullAdConfigs = new ArrayList<>();
    public static List<AdConfig> navFullAdConfigs = new ArrayList<>();
    public static List<AdConfig> nativeLargeConfigs = new ArrayList<>();
    public static List<AdConfig> nativeMediumConfigs = new ArrayList<>();
    public static List<AdConfig> suggestedAdProviders = new ArrayList<>();

    public static String admobBannerId = "default_banner";
    public static String admobLargeId = "default_large";
    public static String admobFullAdId = "default_full_ad";
    public static String admobNativeMediumId = "default_native_medium";
    public static String defaultNativeId = "default_native";

    public static String fullAdsFirst = "";
    public static String fullAdsSecond = "";
    public static String launchFullAdsFirst = "";
    public static String launchFullAdsSecond = "";

    /**
     * Numbers as text, e.g. AdUtils.toInt("3") gives 3.
     */
    public static String fullAdLimit = "3";
    public static String launchAdLimit = "2";
    public static String launchSessionLimit = "1";
    public static String nativeMediumStart = "1";

    public static String privacyPolicyUrl = "https://service.example/privacy-policy";
}
