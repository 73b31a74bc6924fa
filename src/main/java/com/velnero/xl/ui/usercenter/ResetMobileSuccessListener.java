/*
 * On a successful mobile-number change, this calls dismissProgress, shows a fixed toast, saves the
 * number and finishes the activity.
 */
package com.velnero.xl.ui.usercenter;

import com.android.volley.Response;

class ResetMobileSuccessListener implements Response.Listener<Void> {


    final ResetMobileActivity activity;

    final String mobile;

    ResetMobileSuccessListener(ResetMobileActivity activity, String mobile) {
        this.activity = activity;
        this.mobile = mobile;
    }

    @Override
    public void onResponse(Void aVoid) {
        onMobileChanged(aVoid);
    }

    public void onMobileChanged(Void avoid) {
        activity.dismissProgress();
        activity.showToast("修改手机号成功");
        // The number saved is the one given at construction, because the Void response carries no
        // data.
        activity.saveMobile(this.mobile);
        activity.finish();
    }
}
