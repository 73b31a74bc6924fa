/*
 * Update-check callback that shows a fixed toast only when updateInfo.hasUpdate is false.
 * updateStatus is not read, and updateInfo must be non-null.
 */
package com.velnero.xl.ui.usercenter;

import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

class UserSettingUpdateListener implements UmengUpdateListener {
    final UserSettingActivity activity;

    UserSettingUpdateListener(UserSettingActivity activity) {
        this.activity = activity;
    }

    public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
        if (!updateInfo.hasUpdate) {
            activity.showToast("没有新版本");
        }
    }
}
