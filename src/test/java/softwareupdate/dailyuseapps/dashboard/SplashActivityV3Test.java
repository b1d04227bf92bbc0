/*
 * Starts SplashActivityV3 through the package's launcher intent and steps the main looper to see
 * what follows. On first launch, Start appears once the banner and full-ad outcomes are known and
 * 1.5 s have passed, and it needs the policy box ticked. On later launches the splash opens
 * TransLaunchFullAdsActivity by itself and keeps one repeating alarm, and it opens nothing if left
 * with Back. Being offline does not stop the ad outcomes from arriving.
 */
package softwareupdate.dailyuseapps.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;

import com.softwareupdate.dailyuseapps.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.installed.AppListManager;
import engine.app.fcm.FcmPreferences;
import softwareupdate.dailyuseapps.engine.TransLaunchFullAdsActivity;
import testsupport.Phone;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityV3Test {
    @Rule
    public final TestRule phone = Phone.rule();



    private SplashActivityV3 launch() {
        // The launcher intent makes the splash start the way it would from the home screen.
        Intent launcher = Phone.context().getPackageManager()
                .getLaunchIntentForPackage(Phone.context().getPackageName());
        return Phone.start(SplashActivityV3.class, launcher);
    }

    @Test
    public void firstLaunchShowsStartAndNeedsThePolicyTicked() {
        SplashActivityV3 splash = launch();
        View start = splash.findViewById(R.id.layoutStart);
        assertEquals(View.INVISIBLE, start.getVisibility());
        // the banner and full-ad outcomes (no ad configured) are known, then 1.5 s
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        assertEquals(View.VISIBLE, start.getVisibility());

        start.performClick();
        // Without the box ticked, a click only shows a toast.
        assertEquals("Please accept the terms of use", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(splash).getNextStartedActivity());

        ((CheckBox) splash.findViewById(R.id.policy_checkbox)).setChecked(true);
        start.performClick();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(TransLaunchFullAdsActivity.class.getName(), next.getComponent().getClassName());
        // The next screen gets "Launch" as full_ads_type and the splash finishes. The first-launch
        // flag is stored as "false", so later launches skip Start.
        assertEquals("Launch", next.getStringExtra("full_ads_type"));
        assertTrue(splash.isFinishing());
        assertEquals("false", new FcmPreferences(splash).getFirstLaunchFlag());
        // the scan started with the splash
        Phone.waitFor(() -> AppListManager.INSTANCE.getAllAppsLive().getValue() != null);
    }

    @Test
    public void laterLaunchOpensByItselfAndSetsTheAlarmOnce() {
        // Setting the flag to "false" before start makes this a later launch: Start stays GONE and
        // only the logo shows.
        new FcmPreferences(Phone.context()).setFirstLaunchFlag("false");
        SplashActivityV3 splash = launch();
        assertEquals(View.GONE, splash.findViewById(R.id.layoutStart).getVisibility());
        assertEquals(View.VISIBLE, splash.findViewById(R.id.Logo).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(TransLaunchFullAdsActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // A second start does not add another alarm: exactly one is scheduled, repeating every
        // 21600000 ms, which is six hours.
        launch();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) splash.getSystemService(Context.ALARM_SERVICE));
        assertEquals(1, alarms.getScheduledAlarms().size());
        assertEquals(21600000L, alarms.getNextScheduledAlarm().getIntervalMs());
    }

    @Test
    public void laterLaunchLeftWithBackOpensNothingAfterwards() {
        new FcmPreferences(Phone.context()).setFirstLaunchFlag("false");
        SplashActivityV3 splash = launch();
        splash.onBackPressed();
        // After Back, even 11 s of looper time starts nothing, so the pending open does not
        // outlive the activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void offlineTheAdOutcomesStillArriveAndStartShows() {
        // Offline, the outcomes still arrive within the same 1600 ms, and Start appears.
        Phone.offline();
        SplashActivityV3 splash = launch();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        assertEquals(View.VISIBLE, splash.findViewById(R.id.layoutStart).getVisibility());
    }
}
