/*
 * Opens UpdateForDownLoadedApp in the mode chosen by its "_data" extra and checks what it shows.
 * In "Downloaded_Apps" mode the scanned apps fill a list with an ad row mixed in. The toolbar
 * search narrows that list by name prefix, and a row opens DownLoadAppDetails. In "Update_Found"
 * mode two tabs replace the list.
 */
package softwareupdate.dailyuseapps;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.tabs.TabLayout;
import com.softwareupdate.dailyuseapps.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.installed.AppDetail;
import testsupport.Phone;

@RunWith(RobolectricTestRunner.class)
public class UpdateForDownLoadedAppTest {
    @Rule
    public final TestRule phone = Phone.rule();


    @Before
    public void setUp() throws Exception {
        Phone.scanSomeApps();
    }

    static UpdateForDownLoadedApp open(String data) {
        Intent intent = new Intent(Phone.context(), UpdateForDownLoadedApp.class).putExtra("_data", data);
        UpdateForDownLoadedApp activity = Phone.start(UpdateForDownLoadedApp.class, intent);
        Phone.waitFor(() -> true);
        return activity;
    }

    @Test
    public void downloadedListSearchesByNamePrefixAndOpensDetails() {
        UpdateForDownLoadedApp activity = open("Downloaded_Apps");
        ListAdapter adapter = activity.appListView.getAdapter();
        // seven apps and the ad row at position 2
        assertEquals(8, adapter.getCount());
        // The item at the ad position still casts to AppDetail and is named "demo".
        assertEquals("demo", ((AppDetail) adapter.getItem(2)).getName());

        SearchView search = (SearchView) ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu()
                .findItem(R.id.action_search).getActionView();
        // Filtering is applied later, so the test waits on the count. "we" matches only weather
        // among the seven names, and the ad row is gone while a query is active.
        search.setQuery("we", false);
        Phone.waitFor(() -> adapter.getCount() == 1);
        assertEquals("weather", ((AppDetail) adapter.getItem(0)).getName());
        assertEquals(View.VISIBLE, activity.appListView.getVisibility());

        // A row's click target is holeLayoutClick inside the row view, and it passes the package
        // through the "PackageName" extra that DownLoadAppDetails reads.
        adapter.getView(0, null, activity.appListView).findViewById(R.id.holeLayoutClick).performClick();
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(DownLoadAppDetails.class.getName(), details.getComponent().getClassName());
        assertEquals("com.example.weather", details.getStringExtra("PackageName"));

        // A query with no match hides the list and shows noAppsText in its place.
        search.setQuery("zzz", false);
        Phone.waitFor(() -> activity.noAppsText.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.appListView.getVisibility());
    }

    @Test
    public void updateFoundShowsTheTwoTabs() {
        // In this mode the list stays GONE and the tab layout carries the content.
        UpdateForDownLoadedApp activity = open("Update_Found");
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        assertEquals(2, tabs.getTabCount());
        assertEquals(View.GONE, activity.appListView.getVisibility());
    }
}
