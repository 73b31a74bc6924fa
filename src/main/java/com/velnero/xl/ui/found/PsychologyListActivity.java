/*
 * Shows psychology test catalogs as tabbed pages, one CatalogListFragment of type 2 per catalog.
 * Catalogs come from the device preference cache. When the cache returns null they are fetched,
 * and TestListResponseListener is handed this activity to finish the setup. setupViewPager needs
 * tests set, because the adapter and fragments are built from it on the first call.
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

public class PsychologyListActivity extends TabViewPagerActivity {
    /**
     * Pairs of catalog id and tab title. The field is package-private so classes in this package
     * can set it.
     */
    Pair<Integer, String>[] tests;
    private TestPagerAdapter adapter;
    private CatalogListFragment[] fragments;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tests = PrefsHelper.DevicePrefs.getPsychologyCatalogs();
        if (tests == null) {
            loadTests();
        } else {
            setupViewPager();
        }
    }

    final void setupViewPager() {
        viewPager.setAdapter(createAdapter());
        tabIndicator.setTabTitleSize(12);
        tabIndicator.bind(viewPager, getTabIndicatorMode());
    }

    private void loadTests() {
        // The error listener gets this activity both as its owner and as the Context.
        RequestFactory.loadTestCatalogList(this,
                new TestListResponseListener(this),
            new TestListErrorListener(this, this));
    }

    @Override
    protected void applyActionBarMode() {
        super.applyActionBarMode();
        actionBar.setTitle("心理测试");
        actionBar.setShowBack(true);
        actionBar.setShowDivider(true);
    }

    protected PagerAdapter createAdapter() {
        // Built once, so repeated setupViewPager calls reuse the same adapter and fragments.
        if (adapter == null) {
            createFragments();
            adapter = new TestPagerAdapter();
        }
        return adapter;
    }

    private void createFragments() {
        fragments = new CatalogListFragment[tests.length];
        for (int i = 0; i < fragments.length; i++) {
            fragments[i] = CatalogListFragment.newInstance(
                2, tests[i].first);
        }
    }

    protected int getTabIndicatorMode() {
        return 0;
    }

    @Override
    protected void onDestroy() {
        // Cancels requests tracked for this activity, which loadTestCatalogList receives, before
        // teardown.
        RequestManager.cancelRequests(this);
        super.onDestroy();
    }

    private class TestPagerAdapter extends FragmentPagerAdapter {
        public TestPagerAdapter() {
            super(getFragmentManager());
        }

        @Override
        public Fragment getItem(int position) {
            return fragments[position];
        }


        @Override
        public int getCount() {
            return tests.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tests[position].second;
        }
    }
}
