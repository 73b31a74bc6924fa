/*
 * Applies an updated Group to GroupInfoActivity: it clears the pending avatar URL and type choice,
 * stores the group, posts a GroupEditedEvent, sets the action bar title and confirms with a toast.
 */
package com.velnero.xl.ui.talk.group;

import com.android.volley.Response;
import com.velnero.xl.domain.Group;
import com.velnero.xl.model.GroupEditedEvent;

class GroupInfoEditResponseListener implements Response.Listener {

    final GroupInfoActivity activity;

    GroupInfoEditResponseListener(GroupInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        handleGroupUpdated((Group) response);
    }

    public void handleGroupUpdated(Group group) {
        activity.dismissProgress();
        activity.newImageUrl = null;
        // Overwrites the type id that GroupInfoTypeItemClickListener stores when a type is picked.
        activity.selectedTypeId = -999;
        activity.group = group;

        de.greenrobot.event.EventBus.getDefault().post(new GroupEditedEvent(group));

        activity.actionBar.setTitle(group.getTitle());

        activity.showToast("编辑群组信息成功");
    }
}
