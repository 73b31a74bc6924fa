/*
 * Handles the detail screen's popup menu: items the action bar helper dispatches, and the delete
 * item, are consumed, and anything else returns false.
 */
package com.velnero.xl.ui.talk;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.velnero.xl.R;

class TalkDetailMenuListener implements PopupMenu.OnMenuItemClickListener {
    final TalkDetailActivity activity;

    TalkDetailMenuListener(TalkDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // The else pairs with the inner if, so false is returned only when the helper did not
        // handle the item and it is not delete.
        if (!activity.actionBarHelper.dispatchMenuItem(item))
            if (item.getItemId() == R.id.action_delete)
                activity.deleteTalk();
        else
            return false;
        return true;
    }
}
