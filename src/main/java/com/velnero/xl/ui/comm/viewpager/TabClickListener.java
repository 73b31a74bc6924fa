/*
 * Handles taps on tab views: it moves the indicator's pager to the tapped tab's index and reports
 * a reselection when that tab was already current.
 */
package com.velnero.xl.ui.comm.viewpager;

import android.view.View;

import com.velnero.xl.ui.comm.TabView;

class TabClickListener implements View.OnClickListener {
    final TabPageIndicator indicator;

    TabClickListener(TabPageIndicator indicator) {
        this.indicator = indicator;
    }

    @Override
    public void onClick(View v) {
        TabView view = (TabView) v;
        // The current page is read before moving, because afterwards it always equals the tapped
        // index.
        int selected = indicator.viewPager.getCurrentItem();
        int index = view.getIndex();
        indicator.viewPager.setCurrentItem(index);

        if (selected == index && indicator.reselectedListener != null) {
            indicator.reselectedListener.onTabReselected(index);
        }
    }

}
