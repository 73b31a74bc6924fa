/*
 * Shows the group chat popup. The popup is built on the first click and cached in the activity.
 * Item titles depend on isHolder at that first build, and later clicks only show the cached menu.
 */
package com.velnero.xl.ui.comm;

import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import com.velnero.xl.R;

class MoreMenuClickListener implements View.OnClickListener {
	
	final ChatActivity activity;

	MoreMenuClickListener(ChatActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.popupMenu == null) {
			activity.popupMenu = new PopupMenu(activity, activity.actionBar.getMoreBtn());

			activity.popupMenu.inflate(R.menu.menu_group_chat);
			
			activity.popupMenu.setOnMenuItemClickListener(new GroupMenuItemClickListener(this));
			
			// Assigned before updateShieldMenu is called below.
			activity.shieldMenuItem = activity.popupMenu.getMenu().findItem(R.id.group_reject);
			
			MenuItem itemGroupInfo = activity.popupMenu.getMenu().findItem(R.id.group_info);
			MenuItem itemExitGroup = activity.popupMenu.getMenu().findItem(R.id.group_exit);
			
			// Holders get the edit-info and dissolve titles; other members get the view-info and
			// leave titles.
			if (activity.isHolder) {
				itemGroupInfo.setTitle("编辑群资料");
				itemExitGroup.setTitle("解散群组");
			} else {
				itemGroupInfo.setTitle("查看群资料");
				itemExitGroup.setTitle("退出群组");
			}
			
			activity.updateShieldMenu();
		}
		
		activity.popupMenu.show();
	}

}
