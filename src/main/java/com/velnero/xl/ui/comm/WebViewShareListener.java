/*
 * Shares the page shown in WebViewActivity, building the share link from the load mode and the
 * activity's type value.
 */
package com.velnero.xl.ui.comm;

import android.view.View;

import com.velnero.xl.theme.AppConstants;

class WebViewShareListener implements View.OnClickListener {
    final WebViewActivity activity;

    WebViewShareListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String url = null;

        if (activity.loadMode == 1) {
            url = AppConstants.buildShareUrl("article", activity.type);

        } else if (activity.loadMode == 2) {
            url = AppConstants.buildShareUrl("ceshi", activity.type);
        }

        // Modes other than 1 and 2 leave the URL null, so the click then does nothing.
        if (url != null) {
            activity.helper.share(activity.title, activity.shareText, url);
        }
    }

}
