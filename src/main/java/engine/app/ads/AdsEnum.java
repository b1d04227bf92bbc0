/*
 * One constant per full-ad network; AdsHandler's callbacks receive it with a failure but never
 * branch on it.
 */
package engine.app.ads;

/**
 * The network a full ad was asked from, reported with a full-ad failure.
 */
public enum AdsEnum {
    FULL_ADS_INHOUSE,
    FULL_ADS_ADMOB,
    FULL_ADS_APPLOVIN_MAX,
    FULL_ADS_APPLOVIN,
    FULL_ADS_FACEBOOK,
    FULL_ADS_APPNEXT
}
