/*
 * Click listener that sends every click on its view to the bottom action view's
 * onToggleChooseAllClicked handler, whichever view was clicked.
 */
package com.velnero.xl.ui.album;

import android.view.View;

class BottomActionDeleteClickListener implements View.OnClickListener {
    final AlbumBottomActionView_ actionView;

    BottomActionDeleteClickListener(AlbumBottomActionView_ actionView) {
        this.actionView = actionView;
    }

    @Override
    public void onClick(View view) {
        this.actionView.onToggleChooseAllClicked();
    }
}
