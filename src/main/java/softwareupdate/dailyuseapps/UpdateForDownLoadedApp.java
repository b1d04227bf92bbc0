/*
 * onCreate picks the content from the "_data" extra. For Update_Found it hides the list and shows
 * a two-page pager. Otherwise it observes one of AppListManager's live lists and builds a new
 * adapter on each value. onCreateOptionsMenu reads listType, which onCreate has already set by
 * then, and the search filters whichever adapter is current.
 */
package softwareupdate.dailyuseapps;

import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.MutableLiveData;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.softwareupdate.dailyuseapps.R;

import app.installed.AppDetail;
import app.installed.AppListManager;

import java.util.ArrayList;

import softwareupdate.dailyuseapps.dashboard.CountedFragmentPagerAdapter;
import softwareupdate.dailyuseapps.new_ui.BaseActivity;

/**
 * The app lists. The "_data" extra picks the list: Downloaded_Apps or System_Apps show that list
 * of AppListManager with a search by name; Update_Found shows the fix and tentative update tabs.
 */
public class UpdateForDownLoadedApp extends BaseActivity {
    /** Shown when the search matches nothing. */
    public TextView noAppsText;
    /** The list of apps. */
    public ListView appListView;
    /**
     * Null until the first list arrives and replaced on every later one, which is why the search
     * checks it for null.
     */
    private DownloadedAppsAdapter adapter;
    private String listType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.update_for_downloaded_app);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        noAppsText = findViewById(R.id.no_apps);
        appListView = findViewById(R.id.list_apps);
        // A missing extra gives null, which matches neither name, so that screen shows the
        // downloaded list.
        listType = getIntent().getStringExtra("_data");

        if ("Update_Found".equals(listType)) {
            appListView.setVisibility(View.GONE);
            TabLayout tabLayout = findViewById(R.id.tab_layout);
            ViewPager pager = findViewById(R.id.view_pager);
            // Two pages for the two tabs titled below; getTabAt(0) and getTabAt(1) exist only
            // after setupWithViewPager has made one tab per page.
            pager.setAdapter(new CountedFragmentPagerAdapter(getSupportFragmentManager(), 2));
            tabLayout.setupWithViewPager(pager);
            tabLayout.getTabAt(0).setText(R.string.fix_update);
            tabLayout.getTabAt(1).setText(R.string.tenative_update);
            tabLayout.setVisibility(View.VISIBLE);
            pager.setVisibility(View.VISIBLE);
            // Returning here skips the observation, so adapter stays null and the menu code
            // returns before it would use it.
            return;
        }
        MutableLiveData<ArrayList<AppDetail>> apps = "System_Apps".equals(listType)
                ? AppListManager.INSTANCE.getSystemAppsLive()
                : AppListManager.INSTANCE.getDownloadedAppsLive();
        // observe ties the updates to this activity's lifecycle; a list already held in the
        // LiveData is delivered once the activity starts, and each later value replaces the
        // adapter.
        apps.observe(this, list -> {
            adapter = new DownloadedAppsAdapter(this, list, listType);
            appListView.setAdapter(adapter);
        });
    }

    /** The tabs bring their own menu; the lists get the search. */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if ("Update_Found".equals(listType)) {
            return super.onCreateOptionsMenu(menu);
        }
        getMenuInflater().inflate(R.menu.main_search, menu);
        // The sorting item of the shared menu is hidden, so only the search stays.
        menu.findItem(R.id.action_sorting).setVisible(false);
        SearchView searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // false leaves submission to the SearchView's own handling; the filtering has
                // already happened as the text changed.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String text) {
                // Text typed before the first list arrives filters nothing.
                if (adapter != null) {
                    adapter.getFilter().filter(text);
                }
                return true;
            }
        });
        return true;
    }
}
