/*
 * Favorites screen with three swipeable tabs for saved audio, albums and articles. onCreate sets a
 * pager adapter that creates a new list fragment for each tab position and binds the tab indicator
 * to the pager, opening on the first tab. applyActionBarMode sets the title, back button and
 * divider, then refreshes the bar.
 */
package com.velnero.xl.ui.usercenter;

import android.app.Fragment;
import android.os.Bundle;
import android.support.v13.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;

import com.velnero.xl.ui.comm.BaseListFragment;
import com.velnero.xl.ui.comm.TabViewPagerActivity;

/**
 * 收藏夹
 */
public class CollectionActivity extends TabViewPagerActivity {

    /**
     * Tab titles. The array length sets the page count, and positions 0, 1 and 2 line up with the
     * fragments chosen in getItem.
     */
    private static final String[] titles = { "音频", "专辑", "文章" };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewPager.setAdapter(createPagerAdapter());
        // Binds only after the adapter is set, opening on the tab from getDefaultTab, which is
        // position 0.
        tabIndicator.bind(viewPager, getDefaultTab());
    }

    private int getDefaultTab() {
        return 0; // 音频
    }


    private PagerAdapter createPagerAdapter() {
        return new CollectionPagerAdapter();
    }

    @Override
    protected void applyActionBarMode() {
        super.applyActionBarMode();
        actionBar.setTitle("我的收藏");
        actionBar.setShowBack(true);
        actionBar.setShowDivider(true);
        actionBar.refreshViews();
    }

    private class CollectionPagerAdapter extends FragmentPagerAdapter {

        public CollectionPagerAdapter() {
            // Uses the platform fragment manager, because the v13 adapter serves
            // android.app.Fragment pages.
            super(getFragmentManager());
        }

        @Override
        public Fragment getItem(int position) {
            BaseListFragment fragment;
            switch (position) {
                case 1: // 专辑
                    fragment = new AlbumFavoritesFragment();
                    break;
                case 2: // 文章
                    fragment = new ArticleFavoritesFragment();
                    break;
                // Any position other than 1 or 2, including 0, gets a SongFavoritesFragment.
                default: // 音频
                    fragment = new SongFavoritesFragment();
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Position must lie between 0 and 2, or the array lookup throws.
            return titles[position];
        }

    }
}
