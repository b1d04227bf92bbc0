/*
 * Backs a one-page view pager with a single HomeFragment, which the constructor creates once.
 */
package softwareupdate.dailyuseapps.dashboard;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class SingleFragmentPagerAdapter extends FragmentPagerAdapter {
    private HomeFragment fragment;
    SingleFragmentPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
        fragment = new HomeFragment();
    }

    @Override
    public Fragment getItem(int position) {
        // The same instance comes back for any position; getCount fixes the page count at 1, so
        // only position 0 is asked for.
        return fragment;
    }

    @Override
    public int getCount() {
        return 1;
    }

    void resetState(){

    }
}
