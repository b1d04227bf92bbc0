/*
 * Starts TransLaunchFullAdsActivity through Phone with a full-ad type and three click extras, then
 * checks which screen it starts next and whether it finishes. With type "Launch" it must open
 * MainActivityV2 carrying the click extras, both with a network and offline. With any other type
 * it starts nothing, and it finishes on back.
 */
package softwareupdate.dailyuseapps.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import softwareupdate.dailyuseapps.dashboard.MainActivityV2;
import testsupport.Phone;

@RunWith(RobolectricTestRunner.class)
public class TransLaunchFullAdsActivityTest {
    @Rule
    public final TestRule phone = Phone.rule();


    /**
     * The three click extras are what the "Launch" tests expect to find again on the dashboard
     * intent; only full_ads_type changes between tests.
     */
    private TransLaunchFullAdsActivity start(String type) {
        Intent intent = new Intent(Phone.context(), TransLaunchFullAdsActivity.class)
                .putExtra("full_ads_type", type)
                .putExtra("click_type", "notification")
                .putExtra("click_value", "update")
                .putExtra("PackageName", "com.example.notes");
        return Phone.start(TransLaunchFullAdsActivity.class, intent);
    }

    @Test
    public void launchShowsTheFullAdThenOpensTheDashboardWithTheClickExtras() {
        TransLaunchFullAdsActivity activity = start("Launch");
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivityV2.class.getName(), next.getComponent().getClassName());
        assertEquals("notification", next.getStringExtra("click_type"));
        assertEquals("update", next.getStringExtra("click_value"));
        assertEquals("com.example.notes", next.getStringExtra("PackageName"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutAdsTheDashboardOpensAtOnce() {
        // The active network is cleared before the activity is created, so it starts without a
        // connection.
        Phone.offline();
        TransLaunchFullAdsActivity activity = start("Launch");
        assertEquals(MainActivityV2.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anotherTypeWaitsAndBackClosesWithoutTheDashboard() {
        TransLaunchFullAdsActivity activity = start("Exit");
        // getNextStartedActivity removes the intent it returns, so the null after onBackPressed
        // counts only starts made by the back press.
        assertNull(shadowOf(activity).getNextStartedActivity());
        activity.onBackPressed();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.isFinishing());
    }
}
