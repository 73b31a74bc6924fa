/*
 * Click listener for the pop-up's report item: when a catalog is loaded, it sends a report for the
 * catalog's id through the activity's settings helper, reaching the activity via the menu
 * listener.
 */
package com.velnero.xl.ui.album;

import android.view.View;

class ReportClickListener implements View.OnClickListener {
    final MoreMenuClickListener listener;

    ReportClickListener(MoreMenuClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        if (listener.activity.catalog != null)
            listener.activity.settingsHelper.report(listener.activity.catalog.getId(), 4);
    }
}
