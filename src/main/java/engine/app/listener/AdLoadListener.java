/*
 * AdsHandler.loadAt puts the View from onAdLoaded into its container and takes onAdFailed as the
 * signal to try the next config.
 */
package engine.app.listener;

import android.view.View;

import engine.app.ads.AdErrorType;

/**
 * Outcome of one banner or native ad request.
 */
public interface AdLoadListener {
    void onAdLoaded(View adView);

    void onAdFailed(AdErrorType type, String message);
}
