/*
 * Sets its layout and gives the pager a SingleFragmentPagerAdapter that uses the activity's
 * fragment manager; nothing else runs at start.
 */
package softwareupdate.dailyuseapps.dashboard;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.softwareupdate.dailyuseapps.R;

import softwareupdate.dailyuseapps.new_ui.BaseActivity;

/**
 * The dashboard: HomeFragment in a one-page pager.
 */
public class MainActivityV2 extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_v2);
        ViewPager pager = findViewById(R.id.view_pager);
        pager.setAdapter(new SingleFragmentPagerAdapter(getSupportFragmentManager()));
    }
}
