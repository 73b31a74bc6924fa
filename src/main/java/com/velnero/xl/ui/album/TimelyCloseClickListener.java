/*
 * Click listener for the pop-up's timed-close item that opens TimelyCloseActivity_ through its
 * builder, started from the playing activity held by the menu listener.
 */
package com.velnero.xl.ui.album;

import android.view.View;

import com.velnero.xl.ui.usercenter.TimelyCloseActivity_;

class TimelyCloseClickListener implements View.OnClickListener {
    final MoreMenuClickListener listener;

    TimelyCloseClickListener(MoreMenuClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        TimelyCloseActivity_.builder(this.listener.activity).start();
    }
}
