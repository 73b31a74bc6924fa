/*
 * Click listener that starts or cancels the download of the playing activity's current catalog,
 * using the catalog's extra int as the download state.
 */
package com.velnero.xl.ui.album;

import android.view.View;

import com.velnero.xl.utils.UiUtils;

class PlayStateClickListener implements View.OnClickListener {
    final PlayingActivity activity;

    PlayStateClickListener(PlayingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Without a loaded catalog the click does nothing.
        if (this.activity.catalog == null)
            return;
        switch (this.activity.catalog.getExtraInt1()) {
            // State 0 changes to 1 and the download starts, but only if the mobile data prompt
            // check passes; the model, the state view and the helper are updated together.
            case 0:
                if (UiUtils.checkMobileDataPrompt(this.activity)) {
                    this.activity.catalog.setExtraInt1(1);
                    this.activity.downloadStateView.setState(1);
                    this.activity.dataHelper.startDownload(this.activity.catalog);
                }
                break;
            // States 1 and 2 both reset to 0 and cancel the download by id; any other value is
            // ignored.
            case 2:
            case 1:
                this.activity.catalog.setExtraInt1(0);
                this.activity.downloadStateView.setState(0);
                this.activity.dataHelper.cancelDownload(this.activity.catalog.getId());
                break;
        }
    }
}
