/*
 * Serves a pager straight from a fragment list the caller builds. Position n gets the list's nth
 * fragment, and the page count is the list's size, so the list must hold every page before the
 * pager asks for one.
 */
package velbevan.it.tournamentorganizer.Adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * One page per matchday fragment, in list order.
 */
public class PagerGiornataAdapter extends FragmentPagerAdapter {
    private List<Fragment> mFragments;

    public PagerGiornataAdapter(Context context, FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
