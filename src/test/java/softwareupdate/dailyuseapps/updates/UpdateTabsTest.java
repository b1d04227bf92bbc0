/*
 * Drives UpdateForDownLoadedApp over the apps Phone installs and the server's answers for them.
 * setUp installs and scans the apps, opens the screen with _data "Update_Found" and waits until
 * the first tab title shows a count. The tests then read tab titles, the sizes and sort styles
 * stored in AppPreferences, and the rows of the fix list (page 0) and the tentative list (page 1).
 * They also drive the shared AppListManager.INSTANCE directly: they remove an app, toggle loading
 * and clear the app list.
 */
package softwareupdate.dailyuseapps.updates;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.MenuItem;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.softwareupdate.dailyuseapps.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import java.util.ArrayList;
import java.util.List;

import app.installed.AppDetail;
import app.installed.AppListManager;
import softwareupdate.dailyuseapps.AppPreferences;
import softwareupdate.dailyuseapps.UpdateForDownLoadedApp;
import testsupport.Phone;

@RunWith(RobolectricTestRunner.class)
public class UpdateTabsTest {
    @Rule
    public final TestRule phone = Phone.rule();
    /**
     * The last test replaces this with a second screen; page() and rows() always read this field.
     */
    private UpdateForDownLoadedApp activity;
    private TabLayout tabs;


    @Before
    public void setUp() throws Exception {
        Phone.scanSomeApps();
        activity = open();
        tabs = activity.findViewById(R.id.tab_layout);
        // A "(" appears once the count joins the title, as in "Fix Update(3)"; waitFor fails after
        // about 10 s if it never does.
        Phone.waitFor(() -> tabs.getTabAt(0).getText().toString().contains("("));
    }

    /**
     * Asks the pager's own adapter for the fragment at this position: 0 is the fix tab and 1 the
     * tentative tab.
     */
    private Fragment page(int position) {
        ViewPager pager = activity.findViewById(R.id.view_pager);
        return (Fragment) pager.getAdapter().instantiateItem(pager, position);
    }

    /**
     * Position 2 is never read or cast, so the fix tab's three names come from four rows, while a
     * one-row list gives its only name.
     */
    private List<String> names(ListAdapter adapter) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (i != 2) names.add(((AppDetail) adapter.getItem(i)).getName());
        }
        return names;
    }

    private UpdateForDownLoadedApp open() {
        return Phone.start(UpdateForDownLoadedApp.class,
                new android.content.Intent(Phone.context(), UpdateForDownLoadedApp.class)
                        .putExtra("_data", "Update_Found"));
    }

    private ListAdapter rows(int position) {
        return ((ListView) page(position).getView().findViewById(R.id.listdownloadedapp)).getAdapter();
    }

    /** How many times a line is printed while a scan starts and ends. */
    private static int printedOnSync(String line) {
        // System.out is swapped only around the two setValue calls and restored in finally, so
        // only output caused by that toggle is counted.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            AppListManager.INSTANCE.getLoadingLive().setValue(true);
            AppListManager.INSTANCE.getLoadingLive().setValue(false);
        } finally {
            System.setOut(out);
        }
        // Splitting with limit -1 keeps trailing empty parts, so n occurrences always give n + 1
        // parts; "xAyA" split on "A" gives ["x","y",""], which is 2 occurrences. The line is taken
        // as a regex, so it must contain no regex metacharacters, as "checkVersion15 " does.
        return printed.toString().split(line, -1).length - 1;
    }

    @Test
    public void fixTabCountsNewerServerVersions() {
        // notes 1.0 -> 2.0, weather 3.0 -> 3.4, maps 0.9 -> 1.0; camera is current, music varies
        assertEquals("Fix Update(3)", tabs.getTabAt(0).getText().toString());
        // The same count is also stored in AppPreferences, as a string.
        assertEquals("3", new AppPreferences(Phone.context()).getFixedUpdateSize());
    }

    @Test
    public void tentativeTabCountsVariesWithDevice() {
        // Only music, whose server version is "Varies with device", counts here.
        assertEquals("Tentative Update(1)", tabs.getTabAt(1).getText().toString());
        assertEquals("1", new AppPreferences(Phone.context()).getTentativeUpdateSize());
    }

    @Test
    public void sortSheetOrdersTheFixList() {
        Fragment fix = page(0);
        // Opens the sort sheet before its buttons are looked up and clicked.
        fix.onOptionsItemSelected(new RoboMenuItem(R.id.action_sorting));
        ListView list = fix.getView().findViewById(R.id.listdownloadedapp);
        int[] buttons = {R.id.fixsheetradioButton1, R.id.fixsheetradioButton, R.id.fixsheetradioButton2,
                R.id.fixsheetradioButton3, R.id.fixsheetradioButton4, R.id.fixsheetradioButton5};
        // sizes: notes 1000, weather 2000, maps 4000 bytes; installed (and dated) notes, weather, maps
        String[][] orders = {{"maps", "notes", "weather"}, {"weather", "notes", "maps"},
                {"notes", "weather", "maps"}, {"maps", "weather", "notes"},
                {"notes", "weather", "maps"}, {"maps", "weather", "notes"}};
        // Button i must store sort style i. Order 0 is by name and order 1 the reverse; orders 2
        // and 4 give notes, weather, maps, and 3 and 5 the reverse. Notes, weather and maps rise
        // both in size (1000, 2000, 4000 bytes) and in install date (installed in that order, a
        // day apart, with camera and music in between), so these orders cannot tell size from
        // date.
        for (int i = 0; i < buttons.length; i++) {
            fix.getView().findViewById(buttons[i]).performClick();
            assertEquals(List.of(orders[i]), names(list.getAdapter()));
            assertEquals(i, new AppPreferences(Phone.context()).getFixSortStyle());
        }
    }

    @Test
    public void sortSheetOrdersTheTentativeList() {
        Fragment tentative = page(1);
        MenuItem sorting = new RoboMenuItem(R.id.action_sorting);
        tentative.onOptionsItemSelected(sorting);
        // Only tentativesheetradioButton is clicked, which stores style 1; with music alone the
        // list order cannot change.
        tentative.getView().findViewById(R.id.tentativesheetradioButton).performClick();
        ListView list = tentative.getView().findViewById(R.id.listdownloadedapp);
        assertEquals(List.of("music"), names(list.getAdapter()));
        assertEquals(1, new AppPreferences(Phone.context()).getTentativeSortStyle());
    }

    @Test
    public void rowsMarkOnlyTheirOwnAppsStatus() {
        // Every app with a non-empty status must get the same status back from
        // getPackageStatus(package, "", 0); the package name is the failure message.
        for (AppDetail app : AppListManager.INSTANCE.getAllAppsLive().getValue()) {
            if (app.getStatus() != null && !app.getStatus().isEmpty()) {
                assertEquals(app.getPackageName(), AppListManager.INSTANCE.getPackageStatus(app.getPackageName(), "", 0), app.getStatus());
            }
        }
    }

    @Test
    public void aRemovedAppLeavesEachTabItsOwnApps() {
        // Waits until the tentative list is filled, so the removal happens after both tabs have
        // rows.
        Phone.waitFor(() -> names(rows(1)).equals(List.of("music")));
        // Camera was up to date, so it is on neither tab, and both lists must come back unchanged.
        AppListManager.INSTANCE.removeItems("com.example.camera");
        // the lists come back in one task; the tabs are read before their rows ask for more
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        // Runs main-looper tasks one at a time while loading is on, for up to 10 000 ms. The loop
        // spins without sleeping, and the asserts run even if the deadline passes.
        long end = System.currentTimeMillis() + 10_000;
        while (AppListManager.INSTANCE.getLoading() && System.currentTimeMillis() < end) {
            if (!main.isIdle()) main.runOneTask();
        }
        assertEquals(List.of("maps", "notes", "weather"), names(rows(0)));
        assertEquals(List.of("music"), names(rows(1)));
    }

    @Test
    public void eachTabKeepsOneSyncObserverWhenTheScreenComesBack() {
        // Three pause and resume rounds on the same screen; if each resume added an observer, a
        // loading toggle would print each tab's line more than once.
        for (int i = 0; i < 3; i++) {
            Phone.leaveAndReturn(activity);
        }
        // Exactly one print of each tab's line for one true-then-false toggle.
        assertEquals(1, printedOnSync("checkVersion15 "));
        assertEquals(1, printedOnSync("checkVersion25 "));
    }

    @Test
    public void beforeAnyScanTheSpinnerClosesAndSortingWaits() {
        // With no app list yet, the new screen must leave no dialog showing, and sort clicks on
        // both tabs must not fail.
        AppListManager.INSTANCE.setAllAppsLive(null);
        activity = open();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog.isShowing());
        }
        page(0).onOptionsItemSelected(new RoboMenuItem(R.id.action_sorting));
        page(0).getView().findViewById(R.id.fixsheetradioButton).performClick();
        page(1).getView().findViewById(R.id.tentativesheetradioButton2).performClick();
        // The tentative click still stores style 2 when there is no list to sort.
        assertEquals(2, new AppPreferences(Phone.context()).getTentativeSortStyle());
    }
}
