/*
 * Click handler for the right-hand label of the top bar; a click selects the right tab.
 */
package com.velnero.xl.ui.talk;

import android.view.View;

class PageGroupClickListener implements View.OnClickListener {
    final TalkTopView_ topView;

    PageGroupClickListener(TalkTopView_ topView) {
        this.topView = topView;
    }

    @Override
    public void onClick(View view) {
        this.topView.selectRight();
    }
}
