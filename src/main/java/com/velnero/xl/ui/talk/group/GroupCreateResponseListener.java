/*
 * Completes a group creation: it dismisses progress, shows a success toast, posts a
 * GroupCreatedEvent on the default greenrobot EventBus and finishes CreateGroupActivity.
 */
package com.velnero.xl.ui.talk.group;

import com.android.volley.Response;
import com.velnero.xl.model.GroupCreatedEvent;

class GroupCreateResponseListener implements Response.Listener {

    final CreateGroupActivity activity;

    GroupCreateResponseListener(CreateGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        // Only null passes a cast to Void, and the response content is never read.
        handleCreated((Void) response);
    }

    public void handleCreated(Void group) {
        activity.dismissProgress();
        activity.showToast("群组创建成功");
        de.greenrobot.event.EventBus.getDefault().post(new GroupCreatedEvent());
        activity.finish();
    }
}
