/*
 * Click handler for the left-hand label of the top bar; a click selects the left tab.
 */
package com.velnero.xl.ui.talk;

import android.view.View;

class PageTalkClickListener implements View.OnClickListener {
    final TalkTopView_ topView;

    PageTalkClickListener(TalkTopView_ topView) {
        this.topView = topView;
    }

    @Override
    public void onClick(View view) {
        this.topView.selectLeft();
    }
}
