/*
 * Routes a click on the plus icon to the fragment's onPlusClicked, which opens login or the talk
 * type chooser.
 */
package com.velnero.xl.ui.talk;

import android.view.View;

class PlusClickListener implements View.OnClickListener {
    final TalkFragmentInjected fragment;

    PlusClickListener(TalkFragmentInjected fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.onPlusClicked();
    }
}
