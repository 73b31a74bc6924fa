/*
 * Click listener for the timed-close options. It does nothing unless the activity's
 * timelyCloseSwitch is checked.
 */
package com.velnero.xl.ui.usercenter;

import android.view.View;
import android.widget.CheckedTextView;

import com.velnero.xl.theme.PrefsHelper.DevicePrefs;

class TimelyCloseItemClickListener implements View.OnClickListener {
    final TimelyCloseActivity activity;

    TimelyCloseItemClickListener(TimelyCloseActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        if (activity.timelyCloseSwitch.isChecked()) {
            CheckedTextView ctv = (CheckedTextView)view;
            // The view must be a CheckedTextView whose tag holds an Integer index; a missing tag
            // fails on unboxing.
            int position = (Integer)view.getTag();
            // Clicking an unchecked option makes it the stored and scheduled choice. Clicking the
            // checked option again stores -1 and cancels instead.
            if (!ctv.isChecked()) {
                ctv.setChecked(true);
                activity.selectOption(position);
                DevicePrefs.setTimelyCloseIndex(position);
                activity.scheduleClose();
            } else {
                ctv.setChecked(false);
                DevicePrefs.setTimelyCloseIndex(-1);
                activity.cancelClose();
            }
        }
    }
}
