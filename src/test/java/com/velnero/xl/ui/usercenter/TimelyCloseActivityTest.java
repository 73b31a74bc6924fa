/*
 * Opens the sleep timer from the me tab and uses Robolectric's ShadowAlarmManager to check two
 * things: choosing an option schedules the close broadcast, and turning the switch off leaves no
 * scheduled alarm.
 */
package com.velnero.xl.ui.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;

import com.velnero.xl.R;
import com.velnero.xl.testing.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

/** The sleep timer: an option schedules the close broadcast, the switch turned off cancels it. */
@RunWith(RobolectricTestRunner.class)
public class TimelyCloseActivityTest {

    @Test
    public void optionSchedulesCloseAndSwitchOffCancels() throws Exception {
        Activity timer = App.open(App.openTab(R.id.me), R.id.timelyClose);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) timer.getSystemService(Context.ALARM_SERVICE));
        // The switch is turned on before line3 is tapped, and line3's option must schedule the
        // close about thirty minutes ahead.
        timer.findViewById(R.id.timelyClose).performClick();
        timer.findViewById(R.id.line3).performClick();
        ShadowAlarmManager.ScheduledAlarm close = alarms.getNextScheduledAlarm();
        assertEquals("com.velnero.xl.action_timelyClose", shadowOf(close.operation).getSavedIntent().getAction());
        // Integer division of the remaining milliseconds by 60000 truncates, so a 30-minute alarm
        // read a moment later gives 29; the range accepts both.
        long minutes = (close.triggerAtTime - System.currentTimeMillis()) / 60000;
        assertTrue(String.valueOf(minutes), minutes >= 29 && minutes <= 30);

        // A second click on the same switch turns it off, and every scheduled alarm must be gone.
        timer.findViewById(R.id.timelyClose).performClick();
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }
}
