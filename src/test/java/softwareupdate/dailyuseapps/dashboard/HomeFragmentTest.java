/*
 * Runs the dashboard, MainActivityV2, over the apps from Phone.installSomeApps and checks its home
 * content. setUp refreshes AppListManager and waits until it stops loading, because the dashboard
 * reads its app count and icons from that shared list. Other cases cover the update-interval radio
 * buttons stored in AppPreferences, the privacy dialog that guards the cards, the offline toast,
 * and the order in which the native ad slot tries the suggested providers.
 */
package softwareupdate.dailyuseapps.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.softwareupdate.dailyuseapps.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import app.installed.AppListManager;
import engine.app.config.data.AdRegistry;
import engine.app.config.model.AdConfig;
import engine.app.utils.AdUtils;
import softwareupdate.dailyuseapps.AppPreferences;
import softwareupdate.dailyuseapps.UpdateForDownLoadedApp;
import testsupport.Phone;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    @Rule
    public final TestRule phone = Phone.rule();
    private AppPreferences preferences;


    @Before
    public void setUp() throws Exception {
        Phone.installSomeApps();
        preferences = new AppPreferences(Phone.context());
        AppListManager.INSTANCE.refresh(Phone.context());
        Phone.waitFor(() -> !AppListManager.INSTANCE.getLoadingLive().getValue());
    }

    /**
     * The home views appear after the activity starts, so the helper waits until the update card
     * exists before any case touches it.
     */
    private MainActivityV2 dashboard() {
        MainActivityV2 activity = Phone.start(MainActivityV2.class, new Intent(Phone.context(), MainActivityV2.class));
        Phone.waitFor(() -> activity.findViewById(R.id.cv_update) != null);
        return activity;
    }

    @Test
    public void dashboardShowsCountsIconsAndTheRest() {
        preferences.setPrivacyPolicyDialog(true);
        preferences.setFixedUpdateSize("3");
        preferences.setTentativeUpdateSize("4");
        MainActivityV2 activity = dashboard();
        // six installed apps and the app itself
        assertEquals("7 Apps", ((TextView) activity.findViewById(R.id.download_text2)).getText().toString());
        // All five icon slots get a drawable when at least five apps are present.
        for (int id : new int[]{R.id.image1, R.id.image2, R.id.image3, R.id.image4, R.id.image5}) {
            assertNotNull(((ImageView) activity.findViewById(id)).getDrawable());
        }
        TextView more = activity.findViewById(R.id.tv);
        assertEquals(View.VISIBLE, more.getVisibility());
        // Seven apps minus the five drawn icons leaves the 2 in " + 2 more".
        assertEquals(" + 2 more", more.getText().toString());
    }

    @Test
    public void fewerThanFiveAppsFillTheFirstIcons() {
        for (String name : new String[]{"notes", "camera", "weather", "music"}) {
            shadowOf(Phone.context().getPackageManager()).removePackage("com.example." + name);
        }
        // AppListManager still holds its earlier scan, so it is refreshed after the removals and
        // waited on before the dashboard reads it.
        AppListManager.INSTANCE.refresh(Phone.context());
        Phone.waitFor(() -> !AppListManager.INSTANCE.getLoadingLive().getValue());
        preferences.setPrivacyPolicyDialog(true);
        MainActivityV2 activity = dashboard();
        // maps, unknown and the app itself
        assertEquals("3 Apps", ((TextView) activity.findViewById(R.id.download_text2)).getText().toString());
        // With three apps only the first three slots are filled; image4 is left without a
        // drawable.
        assertNotNull(((ImageView) activity.findViewById(R.id.image3)).getDrawable());
        assertNull(((ImageView) activity.findViewById(R.id.image4)).getDrawable());
    }

    @Test
    public void eachIntervalSavesItsKeyLabelAndMilliseconds() {
        MainActivityV2 activity = dashboard();
        // The buttons are listed in the order that stores keys 0 to 4: dashradioButton1 gives key
        // 0 and dashradioButton gives key 1.
        int[] buttons = {R.id.dashradioButton1, R.id.dashradioButton, R.id.dashradioButton2, R.id.dashradioButton3, R.id.dashradioButton4};
        String[] labels = {"Daily", "3 Days", "7 Days", "15 Days", "Monthly"};
        long[] millis = {86400000L, 172800000L, 432000000L, 1296000000L, 2592000000L};
        // Each click stores the key, the label and the interval in milliseconds together, and also
        // shows the label in daily_text.
        for (int i = 0; i < buttons.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            assertEquals(i, preferences.getSelectedKey());
            assertEquals(labels[i], preferences.getDropdownText());
            assertEquals(millis[i], preferences.getTimeKey());
            assertEquals(labels[i], ((TextView) activity.findViewById(R.id.daily_text)).getText().toString());
        }
        View group = activity.findViewById(R.id.dashRadioGroup);
        // The label row toggles the radio group, which starts visible: the first click hides it
        // and the second shows it again.
        activity.findViewById(R.id.daily_text_layout).performClick();
        assertEquals(View.GONE, group.getVisibility());
        activity.findViewById(R.id.daily_text_layout).performClick();
        assertEquals(View.VISIBLE, group.getVisibility());

        // The privacy link opens a VIEW intent for AdRegistry.privacyPolicyUrl.
        activity.findViewById(R.id.dashPrivacyPolicy).performClick();
        Intent policy = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, policy.getAction());
        assertEquals(AdRegistry.privacyPolicyUrl, policy.getDataString());
    }

    @Test
    public void privacyDialogAllowSavesAndOpensTheCardsList() {
        MainActivityV2 activity = dashboard();
        // While the policy is not accepted, a card click shows the dialog instead of starting
        // anything. Allow stores acceptance and then opens the card's list with "Downloaded_Apps".
        activity.findViewById(R.id.cv_download).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.allow_permission).performClick();
        assertTrue(preferences.isPrivacyPolicyAccepted());
        Intent list = shadowOf(activity).getNextStartedActivity();
        assertEquals(UpdateForDownLoadedApp.class.getName(), list.getComponent().getClassName());
        assertEquals("Downloaded_Apps", list.getStringExtra("_data"));

        // accepted: the card opens at once
        activity.findViewById(R.id.cv_system).performClick();
        // Once the policy is accepted the dialog is skipped, and the system card opens its list at
        // once with "System_Apps".
        assertEquals("System_Apps", shadowOf(activity).getNextStartedActivity().getStringExtra("_data"));
    }

    @Test
    public void privacyDialogDenySavesFalseAndOfflineCardsToast() {
        MainActivityV2 activity = dashboard();
        activity.findViewById(R.id.cv_update).performClick();
        // Deny stores false and starts nothing.
        ShadowDialog.getLatestDialog().findViewById(R.id.deny_permission).performClick();
        assertFalse(preferences.isPrivacyPolicyAccepted());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Even with the policy accepted, a card needs a connection; offline it only shows a toast.
        preferences.setPrivacyPolicyDialog(true);
        Phone.offline();
        activity.findViewById(R.id.cv_download).performClick();
        assertEquals("Please check your internet connection", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void nativeAdSlotTriesTheSuggestedProvidersInTurn() {
        // The native slot must try the three suggested providers in list order. Each try is logged
        // with its index, provider name and ad id under the "AdsHelper " tag.
        AdUtils.countLaunch(Phone.context());
        AdRegistry.suggestedAdProviders.clear();
        for (String provider : new String[]{"Admob_Native_Medium", "Inhouse_Medium", "Unknown"}) {
            AdConfig config = new AdConfig();
            config.providerName = provider;
            config.adId = provider + "_id";
            AdRegistry.suggestedAdProviders.add(config);
        }
        // Clearing the log first keeps earlier lines under the same tag out of the comparison. The
        // static provider list is emptied right after start so later cases don't see it.
        ShadowLog.clear();
        dashboard();
        AdRegistry.suggestedAdProviders.clear();
        StringBuilder tried = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AdsHelper ")) {
            tried.append(item.msg.replace("NewEngine getSuggestedAds ", "")).append(';');
        }
        assertEquals("0 Admob_Native_Medium Admob_Native_Medium_id;1 Inhouse_Medium Inhouse_Medium_id;2 Unknown Unknown_id;",
                tried.toString());
    }
}
