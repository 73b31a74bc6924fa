/*
 * Lets the user turn a timed close on or off and pick one of five delays. setupViews restores the
 * switch and the selected option from DevicePrefs. Option clicks and switch changes go to listener
 * objects that receive this activity. scheduleClose and cancelClose set or clear one wake-up alarm
 * that broadcasts the timelyClose action. The delay comes from DevicePrefs at scheduling time, not
 * from the views.
 */
package com.velnero.xl.ui.usercenter;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;

import com.kyleduo.switchbutton.SwitchButton;
import com.velnero.xl.R;
import com.velnero.xl.theme.PrefsHelper.DevicePrefs;
import com.velnero.xl.ui.comm.BaseActivity;
import com.velnero.xl.ui.view.MyActionBar;

import org.androidannotations.annotations.SystemService;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.a_timely_close)
public class TimelyCloseActivity extends BaseActivity {

    private static final int ALARM_REQUEST_CODE = 10069;
    /**
     * The delays are in milliseconds: 10, 20, 30, 60 and 90 minutes. The largest, 5,400,000, still
     * fits in an int.
     */
    private static final int[] TIME_INTERVALS = {
        1000 * 60 * 10,
        1000 * 60 * 20,
        1000 * 60 * 30,
        1000 * 60 * 60,
        1000 * 60 * 90
    };

    @ViewById
    MyActionBar actionBar;
    @ViewById
    SwitchButton timelyCloseSwitch;
    @ViewById
    CheckedTextView optionView1;
    @ViewById
    CheckedTextView optionView2;
    @ViewById
    CheckedTextView optionView3;
    @ViewById
    CheckedTextView optionView4;
    @ViewById
    CheckedTextView optionView5;

    @ViewById
    LinearLayout timeLayout;

    @SystemService
    AlarmManager alarmManager;

    private CheckedTextView[] optionViews;

    /**
     * Created when the activity is constructed and shared by all five options. Each option carries
     * its index as its tag.
     */
    private View.OnClickListener optionClickListener = new TimelyCloseItemClickListener(this);

    @Override
    protected MyActionBar getCustomActionBar() {
        return actionBar;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        applyTheme();
        super.onCreate(savedInstanceState);
    }

    @AfterViews
    void setupViews() {
        applyActionBarMode();

        int i = 0;
        optionViews = new CheckedTextView[] {
            optionView1, optionView2, optionView3, optionView4, optionView5
        };

        // The switch is restored without animation, and before its change listener is attached at
        // the end of this method, so restoring does not trigger that listener.
        timelyCloseSwitch.setCheckedImmediately(DevicePrefs.isTimelyClose());
        if (DevicePrefs.isTimelyClose()) {
            timeLayout.setVisibility(View.VISIBLE);
        } else {
            timeLayout.setVisibility(View.GONE);
        }

        // This must follow building optionViews and restoring the switch, because selectOption
        // reads both.
        restoreSelection();

        // Each option's tag is its index into TIME_INTERVALS.
        for (; i < optionViews.length; i++) {
            CheckedTextView optionView = optionViews[i];
            optionView.setTag(i);
            optionView.setOnClickListener(optionClickListener);
        }

        timelyCloseSwitch.setOnCheckedChangeListener(new TimelyCloseSwitchListener(this));
    }

    final void restoreSelection() {
        int index = DevicePrefs.getTimelyCloseIndex();
        selectOption(index);
    }

    /**
     * With the switch off, every option is unchecked. A stored index outside 0 to 4 also leaves
     * all of them unchecked.
     */
    void selectOption(int index) {
        for (int i = 0; i < optionViews.length; i++) {
            optionViews[i].setChecked(timelyCloseSwitch.isChecked() && i == index);
        }
    }

    final void scheduleClose() {
        // RTC_WAKEUP uses wall-clock time and wakes the device. Setting an alarm for a matching
        // PendingIntent replaces the earlier one, so at most one close is pending.
        alarmManager.set(AlarmManager.RTC_WAKEUP,
        		computeCloseTime(),
        		getCloseIntent());
    }

    final void cancelClose() {
        alarmManager.cancel(getCloseIntent());
    }

    private long computeCloseTime() {
        // For example, a stored index of 3 gives now plus 3,600,000 ms, one hour ahead. A stored
        // -1 or 7 falls back to index 0, ten minutes ahead.
        int index = DevicePrefs.getTimelyCloseIndex();
        
        if (index < 0 || index >= TIME_INTERVALS.length) {
        	index = 0;
        }

        return TIME_INTERVALS[index] + System.currentTimeMillis();
    }

    public PendingIntent getCloseIntent() {
        // Every call uses the same action, request code and flag, so the PendingIntent matches the
        // one already scheduled. That match is what lets cancelClose clear the alarm that
        // scheduleClose set.
        Intent intent = new Intent("com.velnero.xl.action_timelyClose");
        return PendingIntent.getBroadcast(this, ALARM_REQUEST_CODE, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Returns false at the first checked view, and true for an empty array.
     */
    private boolean noneChecked(CheckedTextView[] optionViews) {
        for (CheckedTextView checkedTextView : optionViews) {
            if (checkedTextView.isChecked()) {
                return false;
            }
        }

        return true;
    }
}
