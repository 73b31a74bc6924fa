/*
 * Stores the timed-close switch state and shows or hides the activity's timeLayout to match.
 * restoreSelection is called on both paths.
 */
package com.velnero.xl.ui.usercenter;

import android.view.View;
import android.widget.CompoundButton;

import com.velnero.xl.theme.PrefsHelper.DevicePrefs;

class TimelyCloseSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final TimelyCloseActivity activity;

    TimelyCloseSwitchListener(TimelyCloseActivity activity) {
        this.activity = activity;
    }

    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        DevicePrefs.setTimelyClose(isChecked);
        if (!isChecked) {
            // The item listener also stores -1 and cancels when an option is unchecked.
            DevicePrefs.setTimelyCloseIndex(-1);
            activity.cancelClose();
            activity.timeLayout.setVisibility(View.GONE);
        } else {
            DevicePrefs.setTimelyClose(isChecked);
            activity.timeLayout.setVisibility(View.VISIBLE);
        }
        // This runs after the index update, so when the switch is turned off any read of the
        // stored index here sees -1.
        activity.restoreSelection();
    }
}
