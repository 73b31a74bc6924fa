/*
 * Forwards every click on the view it is attached to into the held album action view's batch
 * download handler.
 */
package com.velnero.xl.ui.album;

import android.view.View;

class AlbumBottomActionClickListener implements View.OnClickListener {
    final AlbumBottomActionView_ actionView;

    AlbumBottomActionClickListener(AlbumBottomActionView_ actionView) {
        this.actionView = actionView;
    }

    @Override
    public void onClick(View v) {
        actionView.onBatchDownloadClicked();
    }
}
