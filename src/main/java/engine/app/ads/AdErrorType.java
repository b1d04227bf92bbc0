/*
 * NO_FILL is the only reason; AdsHandler moves on to the next config after any failure without
 * reading it.
 */
package engine.app.ads;

/**
 * Why an ad placement got no ad.
 */
public enum AdErrorType {
    NO_FILL
}
