/*
 * AdsHandler calls onBannerFailed at once when ads are blocked or no config exists.
 */
package engine.app.listener;

/**
 * Outcome of a banner placement once every configured network has been tried.
 */
public interface BannerAdListener {
    void onBannerLoaded();

    void onBannerFailed();
}
