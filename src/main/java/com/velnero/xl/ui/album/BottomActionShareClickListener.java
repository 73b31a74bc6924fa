/*
 * Click listener that sends every click on its view to the bottom action view's onEnterEditClicked
 * handler.
 */
package com.velnero.xl.ui.album;

import android.view.View;

class BottomActionShareClickListener implements View.OnClickListener {
    final AlbumBottomActionView_ actionView;

    BottomActionShareClickListener(AlbumBottomActionView_ actionView) {
        this.actionView = actionView;
    }

    @Override
    public void onClick(View view) {
        this.actionView.onEnterEditClicked();
    }
}
