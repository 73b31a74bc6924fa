/*
 * Click listener that sends every click on its view to the bottom action view's onCancelClicked
 * handler.
 */
package com.velnero.xl.ui.album;

import android.view.View;

class BottomActionDownloadClickListener implements View.OnClickListener {
    final AlbumBottomActionView_ actionView;

    BottomActionDownloadClickListener(AlbumBottomActionView_ actionView) {
        this.actionView = actionView;
    }

    @Override
    public void onClick(View view) {
        this.actionView.onCancelClicked();
    }
}
