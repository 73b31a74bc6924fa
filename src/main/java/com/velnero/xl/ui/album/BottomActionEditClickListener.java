/*
 * Click listener that sends every click on its view to the bottom action view's
 * onStartDownloadClicked handler.
 */
package com.velnero.xl.ui.album;

import android.view.View;

class BottomActionEditClickListener implements View.OnClickListener {
    final AlbumBottomActionView_ actionView;

    BottomActionEditClickListener(AlbumBottomActionView_ actionView) {
        this.actionView = actionView;
    }

    @Override
    public void onClick(View view) {
        this.actionView.onStartDownloadClicked();
    }
}
