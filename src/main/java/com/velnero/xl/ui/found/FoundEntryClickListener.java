/*
 * Sends a tap on one of FoundFragment's discovery entries to the fragment method that opens that
 * entry's screen, chosen by the tapped view's id.
 */
package com.velnero.xl.ui.found;

import android.view.View;

import com.velnero.xl.R;

/**
 * Opens the screen of the tapped discovery entry.
 */
class FoundEntryClickListener implements View.OnClickListener {
    final FoundFragment fragment;

    FoundEntryClickListener(FoundFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ceshiEntry) {
            fragment.openPsychologyList();
        } else if (v.getId() == R.id.articleEntry) {
            fragment.openArticleList();
        } else {
            fragment.openSoundBack();
        }
    }
}
