/*
 * Tabbed screen of album lists, with one AlbumListFragment per title in TAB_TITLES, built by index
 * and shown through a pager. onCreate sets the pager's background and adapter, then binds the tab
 * indicator starting on tab 1. The adapter and the fragment array are made once and reused on
 * later createPagerAdapter calls.
 */
package com.velnero.xl.ui.album;

import android.app.Fragment;
import android.os.Bundle;
import android.support.v13.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;

import com.velnero.xl.ui.comm.TabViewPagerActivity;
import com.velnero.xl.utils.UiUtils;

public class AlbumListActivity extends TabViewPagerActivity {

    /**
     * This order fixes each fragment's index: fragment i is created with newInstance(i) and shown
     * under title i.
     */
    private static final String[] TAB_TITLES = new String[]{"最新", "播放最多", "最热"};
    private SortPagerAdapter pagerAdapter;
    private AlbumListFragment[] fragments;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewPager.setBackgroundColor(UiUtils.getCardBackgroundColor());
        viewPager.setAdapter(createPagerAdapter());
        tabIndicator.bind(viewPager, getInitialTabIndex());
    }

    @Override
    protected void applyActionBarMode() {
        super.applyActionBarMode();
        actionBar.setTitle("推荐");
        actionBar.setShowBack(true);
        actionBar.setShowDivider(true);
    }

    /**
     * The second tab, index 1, is selected first; subclasses can override this.
     */
    protected int getInitialTabIndex() {
        return 1;
    }

    protected PagerAdapter createPagerAdapter() {
        // Fragments are created before the adapter because getItem reads the array. A second call
        // returns the same adapter.
        if (pagerAdapter == null) {
            createFragments();
            pagerAdapter = new SortPagerAdapter();
        }
        return pagerAdapter;
    }

    private void createFragments() {
        this.fragments = new AlbumListFragment[TAB_TITLES.length];
        for (int i = 0; i < TAB_TITLES.length; i++) {
            this.fragments[i] = AlbumListFragment.newInstance(i);
        }
    }

    private class SortPagerAdapter extends FragmentPagerAdapter {

        public SortPagerAdapter() {
            super(getFragmentManager());
        }

        /**
         * Returns the prebuilt fragment for that position instead of creating a new one.
         */
        @Override
        public Fragment getItem(int position) {
            return AlbumListActivity.this.fragments[position];
        }

        @Override
        public int getCount() {
            return TAB_TITLES.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TAB_TITLES[position];
        }
    }

}
