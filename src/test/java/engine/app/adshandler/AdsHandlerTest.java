/*
 * Checks that AdsHandler.getBannerView tries every configured header banner network before giving
 * up. With two configs whose loaders both fail here, the listener hears a single onBannerFailed.
 * The "AdsHelper " tag, with its trailing space, holds one log line per network tried.
 */
package engine.app.adshandler;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import engine.app.config.data.AdRegistry;
import engine.app.config.model.AdConfig;
import engine.app.listener.BannerAdListener;

@RunWith(RobolectricTestRunner.class)
public class AdsHandlerTest {

    @Test
    public void bannerTriesEachConfiguredNetworkThenReportsTheFailure() {
        for (String type : new String[]{"Facebook_Banner", "AppNext_Banner"}) {
            AdConfig config = new AdConfig();
            config.type = type;
            AdRegistry.bannerHeaderConfigs.add(config);
        }
        List<String> heard = new ArrayList<>();
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        AdsHandler.getInstance().getBannerView(activity, new BannerAdListener() {
            @Override
            public void onBannerLoaded() {
                heard.add("loaded");
            }

            @Override
            public void onBannerFailed() {
                heard.add("failed");
            }
        });
        // The list is static, so it is emptied before the assertions; a failed assertion would
        // otherwise leave both configs for later cases.
        AdRegistry.bannerHeaderConfigs.clear();
        assertEquals(List.of("failed"), heard);
        assertEquals(2, ShadowLog.getLogsForTag("AdsHelper ").size());
    }
}
