/*
 * Routes a click on the more icon to the fragment's onMoreClicked, which shows the group actions
 * popup menu.
 */
package com.velnero.xl.ui.talk;

import android.view.View;

class ShowMoreClickListener implements View.OnClickListener {
    final TalkFragmentInjected fragment;

    ShowMoreClickListener(TalkFragmentInjected fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.onMoreClicked();
    }
}
