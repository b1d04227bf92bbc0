/*
 * AdsHelper reports through these to the implementations in AdsHandler, which leaves
 * onFullAdLoaded empty wherever it doesn't need it.
 */
package engine.app.listener;

import engine.app.ads.AdsEnum;

/**
 * Outcome of caching or showing a full ad.
 */
public interface AdCallback {
    void onFullAdLoaded();

    void onFullAdFailed(AdsEnum type, String message);

    void onFullAdClosed();
}
