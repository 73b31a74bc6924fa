/*
 * Shows article catalogs as tabbed pages, one CatalogListFragment of type 1 per category.
 * Categories come from the device preference cache. When the cache returns null they are fetched,
 * and CategoriesResponseListener stores them in categories and calls setupViewPager. Both paths
 * end in setupViewPager, so categories must be set before it runs, and the adapter and fragments
 * are built lazily on that first call.
 */
package com.velnero.xl.ui.found;

import android.app.Fragment;
import android.os.Bundle;
import android.support.v13.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.util.Pair;

import com.velnero.xl.api.RequestFactory;
import com.velnero.xl.theme.PrefsHelper;
import com.velnero.xl.ui.comm.TabViewPagerActivity;
import com.velnero.xl.utils.volley.RequestManager;

public class ArticleListActivity extends TabViewPagerActivity {
    /**
     * Pairs of category id and tab title. The field is package-private so
     * CategoriesResponseListener can fill it.
     */
    Pair<Integer, String>[] categories;
    private ArticlePagerAdapter adapter;
    private CatalogListFragment[] fragments;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        categories = PrefsHelper.DevicePrefs.getArticleCatalogs();
        if (categories == null) {
            loadCategories();
        } else {
            setupViewPager();
        }

    }

    final void setupViewPager() {
        viewPager.setAdapter(createAdapter());
        tabIndicator.setTabTitleSize(12);
        tabIndicator.bind(viewPager, getTabIndicatorMode());
    }

    private void loadCategories() {

        // On failure ArticleListErrorListener only shows the error, so the pager is left without
        // an adapter.
        RequestFactory.loadCatalogList(this,
                new CategoriesResponseListener(this),
                new ArticleListErrorListener(this, this));
    }

    @Override
    protected void onDestroy() {
        // Cancels requests tracked for this activity, the object passed to loadCatalogList, before
        // teardown.
        RequestManager.cancelRequests(this);
        super.onDestroy();
    }

    @Override
    protected void applyActionBarMode() {
        super.applyActionBarMode();
        actionBar.setTitle("心理文章");
        actionBar.setShowBack(true);
        actionBar.setShowDivider(true);
    }

    protected PagerAdapter createAdapter() {
        // Fragments are created once together with the adapter. Later calls return the same
        // adapter, so the pager keeps the same pages.
        if (adapter == null) {
            createFragments();
            adapter = new ArticlePagerAdapter();
        }
        return adapter;
    }

    private void createFragments() {
        fragments = new CatalogListFragment[categories.length];
        for (int i = 0; i < fragments.length; i++) {
            fragments[i] = CatalogListFragment.newInstance(1, categories[i].first);
        }
    }

    private class ArticlePagerAdapter extends FragmentPagerAdapter {
        public ArticlePagerAdapter() {
            super(getFragmentManager());
        }

        @Override
        public Fragment getItem(int position) {
            return fragments[position];
        }


        @Override
        public int getCount() {
            return categories.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return categories[position].second;
        }
    }

    protected int getTabIndicatorMode() {
        return 0;
    }
}
