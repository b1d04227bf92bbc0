/*
 * Feeds a view pager a page count chosen by the caller and builds update fragments on demand: a
 * TentativeUpdateFragment at position 1 and a FixUpdateFragment at every other position.
 */
package softwareupdate.dailyuseapps.dashboard;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import softwareupdate.dailyuseapps.updates.FixUpdateFragment;
import softwareupdate.dailyuseapps.updates.TentativeUpdateFragment;

public class CountedFragmentPagerAdapter extends FragmentPagerAdapter {
    private int count;
    public CountedFragmentPagerAdapter(FragmentManager fm, int count) {
        super(fm,count);
        this.count = count;
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public Fragment getItem(int position) {
        // Each call builds a new instance. FragmentPagerAdapter normally asks for an item only
        // when it holds no fragment for that position yet, so with a count of 3, positions 0 and 2
        // each get their own FixUpdateFragment.
        return position == 1 ? new TentativeUpdateFragment() : new FixUpdateFragment();
    }



}
