/*
 * Defers TabPageIndicator.buildTabs until the view tree is about to draw.
 */
package com.velnero.xl.ui.comm.viewpager;

import android.view.ViewTreeObserver;

class TabIndicatorPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final TabPageIndicator indicator;

    TabIndicatorPreDrawListener(TabPageIndicator indicator) {
        this.indicator = indicator;
    }

    @Override
    public boolean onPreDraw() {
        // Removed first so the tabs are built only once.
        indicator.getViewTreeObserver().removeOnPreDrawListener(this);
        indicator.buildTabs();
        // Returning false cancels this draw pass; the next pass shows the built tabs.
        return false;
    }
}
