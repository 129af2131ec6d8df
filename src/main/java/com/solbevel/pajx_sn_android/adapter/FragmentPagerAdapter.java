/*
 * Backs a ViewPager with a fragment list and a parallel title array owned by the caller. The
 * androidx base class looks up each page's fragment in the manager by a tag built from getItemId,
 * reuses it when found, and calls getItem only when none is found, so getItemId decides whether an
 * old fragment is shown again.
 */
package com.solbevel.pajx_sn_android.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

/**
 * Pages over a fixed list of fragments, titled from the array at the same index, so
 * TabLayout.setupWithViewPager can name its tabs. All pages are resumed and receive
 * setUserVisibleHint, as with the classic pager adapter. Item ids follow the fragment, so a new
 * adapter over new fragments shows them instead of the ones the manager holds from the last adapter.
 */
public class FragmentPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {

    private final List<Fragment> fragments;
    private final String[] titles;

    @SuppressWarnings("deprecation")
    public FragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles) {
        super(fm, BEHAVIOR_SET_USER_VISIBLE_HINT);
        this.fragments = fragments;
        this.titles = titles;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The tag comes from the fragment object's identity, not its position, so position 0 of a
        // new list gets a new tag and therefore a new page.
        return System.identityHashCode(fragments.get(position));
    }

    @Override
    public int getCount() {
        // A null list gives zero pages, so getItem and getItemId are never asked for a position.
        return fragments == null ? 0 : fragments.size();
    }

    /**
     * The title at this index, or null when the array is missing or shorter.
     */
    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        if (titles == null || position < 0 || position >= titles.length) {
            return null;
        }
        return titles[position];
    }
}
