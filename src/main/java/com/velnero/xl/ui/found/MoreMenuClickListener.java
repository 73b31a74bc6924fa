/*
 * Each tap on the anchor view builds a new popup menu, stores it in activity.moreMenu and shows
 * it.
 */
package com.velnero.xl.ui.found;

import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import com.velnero.xl.R;

/**
 * Opens the echo wall's more menu; its share item shares the echo wall.
 */
class MoreMenuClickListener implements View.OnClickListener, PopupMenu.OnMenuItemClickListener {
    final SoundBackActivity activity;

    MoreMenuClickListener(SoundBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.moreMenu = new PopupMenu(activity, v);
        activity.moreMenu.inflate(R.menu.menu_sound_back);
        activity.moreMenu.setOnMenuItemClickListener(this);
        activity.moreMenu.show();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        activity.shareVoiceBack();
        return true;
    }
}
