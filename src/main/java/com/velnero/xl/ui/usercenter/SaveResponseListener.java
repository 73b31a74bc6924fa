/*
 * Handles a successful user save. It persists and adopts the returned user, confirms with a toast,
 * posts the user on the default EventBus and closes the activity.
 */
package com.velnero.xl.ui.usercenter;

import com.android.volley.Response;
import com.velnero.xl.model.UserHolder;
import com.velnero.xl.domain.User;

import de.greenrobot.event.EventBus;

class SaveResponseListener implements Response.Listener<User> {

    final ModifyUserInfoActivity activity;

    SaveResponseListener(ModifyUserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(User user) {
        onUserSaved(user);
    }

    public void onUserSaved(User user) {
        activity.saveUser(user);
        activity.dismissProgress();
        activity.user = user;
        activity.showToast("保存成功");
        // UserCenterFragment receives this UserHolder and copies the nickname and avatar into the
        // user it holds.
        EventBus.getDefault().post(new UserHolder(activity.user));
        activity.finish();
    }

}
