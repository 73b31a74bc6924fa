/*
 * Sends choices from the group chat popup to ChatActivity actions. It returns true only for its
 * four items, so any other id is left unhandled.
 */
package com.velnero.xl.ui.comm;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.velnero.xl.R;

class GroupMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
	
	final MoreMenuClickListener clickListener;

	GroupMenuItemClickListener(MoreMenuClickListener clickListener) {
		super();
		this.clickListener = clickListener;
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		boolean handled = false;
		
		 switch (item.getItemId()) {
         case R.id.group_report:
        	 clickListener.activity.handleGroupAction();
        	 handled = true;
             break;
         case R.id.group_reject:
        	 // Passes the current rejectFlag value unchanged.
        	 clickListener.activity.setGroupNotificationStatus(clickListener.activity.rejectFlag);
        	 handled = true;
             break;
         case R.id.group_info:
        	 clickListener.activity.openGroupInfo();
        	 handled = true;
             break;
         case R.id.group_exit:
        	 
        	 // The same menu item dissolves the group for its holder and leaves it for anyone
        	 // else, which matches the titles set in MoreMenuClickListener.
        	 if (clickListener.activity.isHolder) {
            	 clickListener.activity.disbandGroup();
			} else {
				clickListener.activity.exitGroup();
			}
        	 
        	 handled = true;
             break;
		 }
		 
		 return handled;
	}

}
