/*
 * Gender picker callback: it closes the activity's gender dialog, then stores the chosen gender
 * code through setGender.
 */
package com.velnero.xl.ui.usercenter;

import com.velnero.xl.ui.view.SelectGenderView;

class GenderSelectListener implements SelectGenderView.SelectGenderCallback {

    final ModifyUserInfoActivity activity;

    GenderSelectListener(ModifyUserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGenderSelected(int gender) {
        activity.genderDialog.dismiss();
        activity.setGender(gender);
    }

}
