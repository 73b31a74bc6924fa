/*
 * Forwards any click to onCheckClick on the given MusicItemCardView_, ignoring which view was
 * clicked.
 */
package com.velnero.xl.ui.view;

import android.view.View;

final class MusicItemCardClickListener implements View.OnClickListener {
    private final MusicItemCardView_ view;

    MusicItemCardClickListener(MusicItemCardView_ view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.onCheckClick();
    }

}
