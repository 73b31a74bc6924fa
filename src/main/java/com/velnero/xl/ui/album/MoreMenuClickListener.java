/*
 * Click listener for the player's more button: on the first click it builds the pop-up menu and
 * stores it on the activity, and on every click it shows the menu below the button.
 */
package com.velnero.xl.ui.album;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.PopupWindow;

import com.velnero.xl.R;

class MoreMenuClickListener implements View.OnClickListener {
    final PlayingActivity activity;

    MoreMenuClickListener(PlayingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The menu is built only on the first click; later clicks reuse the stored window and its
        // item listeners.
        if (this.activity.popupWindow == null) {
            this.activity.popupWindow = new PopupWindow(this.activity);
            View popupView = this.activity.getLayoutInflater().inflate(R.layout.v_playing_pop, null, false);
            // Item listeners receive this listener and reach the activity through it.
            popupView.findViewById(R.id.action_timelyColse).setOnClickListener(new TimelyCloseClickListener(this));
            popupView.findViewById(R.id.action_report).setOnClickListener(new ReportClickListener(this));
            float density = this.activity.getResources().getDisplayMetrics().density;
            // Size is 120 by 90 dp converted to pixels; at density 2.0 that gives 240 by 180 px.
            this.activity.popupWindow =  new PopupWindow(popupView, (int) (120.0F * density), (int) (density * 90.0F));
            // A background drawable together with outside touch lets a tap outside the window
            // dismiss it.
            this.activity.popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            this.activity.popupWindow.setOutsideTouchable(true);
        }
        this.activity.popupWindow.showAsDropDown(this.activity.actionBar.getMoreBtn());
    }
}
