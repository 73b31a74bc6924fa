/*
 * Maps the more menu's items to the fragment's group actions: create a group, find groups, or open
 * the user's groups.
 */
package com.velnero.xl.ui.talk;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.velnero.xl.R;

class TalkMoreMenuListener implements PopupMenu.OnMenuItemClickListener {
    final TalkFragment fragment;

    TalkMoreMenuListener(TalkFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.action_create_group) {
            this.fragment.openCreateGroup();
        } else if (item.getItemId() == R.id.action_found_group) {
            this.fragment.openFoundGroups();
        } else if (item.getItemId() == R.id.action_my_group) {
            this.fragment.openMyGroups();
        }
        // Returns true for every item, including one matching none of the three ids, so every
        // click counts as handled.
        return true;
    }
}
