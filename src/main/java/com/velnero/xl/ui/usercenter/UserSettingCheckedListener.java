/*
 * Checked-change listener that stores each new checked state through UserPrefs.setDownload3g,
 * whichever button fired.
 */
package com.velnero.xl.ui.usercenter;

import android.widget.CompoundButton;

import com.velnero.xl.theme.PrefsHelper.UserPrefs;

class UserSettingCheckedListener implements CompoundButton.OnCheckedChangeListener {

    final UserSettingActivity activity;

    UserSettingCheckedListener(UserSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        UserPrefs.setDownload3g(b);
    }
}
