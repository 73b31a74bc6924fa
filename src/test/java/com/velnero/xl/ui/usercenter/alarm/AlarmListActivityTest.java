/*
 * Robolectric tests of the music alarm list, opened from settings, against the app's ORMLite
 * database and the shadow AlarmManager. Alarms are made through the screens or stored directly
 * with stored(). Each screen's result is handed back to the one before with App.returnResult. Each
 * test then checks the rows, the scheduled system alarm and the list. The last test calls
 * getNextAlarmTime directly and measures its answer in days with daysAfter.
 */
package com.velnero.xl.ui.usercenter.alarm;

import static com.velnero.xl.testing.App.follow;
import static com.velnero.xl.testing.App.open;
import static com.velnero.xl.testing.App.returnResult;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TimePicker;

import com.j256.ormlite.dao.Dao;
import com.velnero.xl.R;
import com.velnero.xl.dao.DatabaseHelper;
import com.velnero.xl.domain.AlarmItem;
import com.velnero.xl.domain.DownloadItem;
import com.velnero.xl.testing.Screens;
import com.velnero.xl.ui.usercenter.UserSettingActivity_;
import com.velnero.xl.ui.view.MyActionBar;
import com.velnero.xl.utils.AudioFileUtils;

import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

/** Music alarms: adding one with a downloaded song, editing, switching off and deleting; the next ring time. */
@RunWith(RobolectricTestRunner.class)
public class AlarmListActivityTest {
    /**
     * A DAO on the same database the screens use, so rows written here show in the list and rows
     * saved there can be read back.
     */
    Dao<AlarmItem, Integer> alarms;
    /**
     * The shadow records set and cancelled alarms, so tests read the next trigger time from it.
     */
    ShadowAlarmManager alarmManager;

    @Before
    public void setUp() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        alarms = DatabaseHelper.getInstance(app).getDao(AlarmItem.class);
        alarmManager = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    }

    /**
     * Builds and sets up the settings screen directly, then opens the list through its alarm
     * entry.
     */
    static Activity openList() throws Exception {
        return open(Robolectric.buildActivity(UserSettingActivity_.class).setup().get(), R.id.emotionClock);
    }

    /** Stores the alarm 起床 at 19:30 with the song 雨声, switched on or off. */
    AlarmItem stored(boolean open) throws Exception {
        AlarmItem alarm = new AlarmItem();
        alarm.setName("起床");
        alarm.setHour(19);
        alarm.setMinute(30);
        alarm.setMusicTitle("雨声");
        alarm.setMusicUrl("http://www.service.example/media/a201.wav");
        alarm.setOpen(open);
        alarms.create(alarm);
        return alarm;
    }

    @Test
    public void addsAlarmWithDownloadedSong() throws Exception {
        DownloadItem song = new DownloadItem();
        song.setId(201);
        song.setTitle("雨声");
        song.setActionUrl("http://www.service.example/media/a201.wav");
        DatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).getDao(DownloadItem.class).create(song);
        // An empty file at the song's download path puts the song on disk as well as in the
        // download table; the assertion also proves the file was new.
        assertTrue(AudioFileUtils.getDownloadFile(song.getActionUrl()).createNewFile());

        Activity list = openList();
        ((MyActionBar) list.findViewById(R.id.actionBar)).getMoreBtn().performClick();
        Activity form = follow(list);
        ((EditText) form.findViewById(R.id.nameInputView)).setText("起床");
        TimePicker time = (TimePicker) form.findViewById(R.id.timePicker);
        time.setCurrentHour(6);
        time.setCurrentMinute(45);
        Activity music = open(form, R.id.chooseMuisc);
        ListView songs = (ListView) music.findViewById(R.id.listView);
        // The chooser fills its list asynchronously, so the test waits for the song's title.
        Screens.waitUntil(() -> Screens.texts(songs).contains("雨声"));
        ((CheckBox) songs.getChildAt(0).findViewById(R.id.chooseIt)).setChecked(true);
        music.onBackPressed();
        // Back press finishes the chooser; its result is then handed to the form by hand.
        returnResult(music, form);
        ((MyActionBar) form.findViewById(R.id.actionBar)).getActionText().performClick();
        returnResult(form, list);
        Screens.idle(java.time.Duration.ofMillis(100));

        AlarmItem saved = alarms.queryForAll().get(0);
        // One string compares all fields at once: hour and minute print unpadded as 6:45, and 201
        // is the music id taken from the downloaded song's id.
        assertEquals("起床 6:45 201 true", saved.getName() + " " + saved.getHour() + ":" + saved.getMinute()
                + " " + saved.getMusicId() + " " + saved.isOpen());
        // Saving an open alarm must schedule it for exactly the item's next ring time.
        assertEquals(saved.getNextAlarmTime(), alarmManager.getNextScheduledAlarm().triggerAtTime);
        View row = ((ListView) list.findViewById(R.id.listView)).getChildAt(0);
        assertTrue(Screens.texts(row).contains("起床"));
        assertNotNull(((ImageView) row.findViewById(R.id.avatarView)).getDrawable());
    }

    @Test
    public void editsAlarm() throws Exception {
        stored(true);
        Activity list = openList();
        ListView rows = (ListView) list.findViewById(R.id.listView);
        assertTrue(Screens.texts(rows).contains("07:30 PM"));
        rows.getChildAt(0).performClick();
        Activity form = follow(list);
        ((EditText) form.findViewById(R.id.nameInputView)).setText("早起跑步");
        ((MyActionBar) form.findViewById(R.id.actionBar)).getActionText().performClick();
        returnResult(form, list);
        Screens.idle(java.time.Duration.ofMillis(100));
        // Still one row: saving the form after a row tap updates that alarm rather than adding
        // one.
        assertEquals(1, alarms.countOf());
        assertEquals("早起跑步", alarms.queryForAll().get(0).getName());
        assertTrue(Screens.texts(rows).contains("早起跑步"));
    }

    @Test
    public void switchOnSchedulesAndOffCancels() throws Exception {
        AlarmItem alarm = stored(false);
        Activity list = openList();
        ListView rows = (ListView) list.findViewById(R.id.listView);
        // The stored alarm is off, so the first tap switches it on and schedules it. The second
        // tap cancels it and writes the off state to the database.
        rows.getChildAt(0).findViewById(R.id.openController).performClick();
        assertEquals(alarm.getNextAlarmTime(), alarmManager.getNextScheduledAlarm().triggerAtTime);
        rows.getChildAt(0).findViewById(R.id.openController).performClick();
        assertTrue(alarmManager.getScheduledAlarms().isEmpty());
        assertFalse(alarms.queryForId(alarm.getId()).isOpen());
    }

    @Test
    public void deletesAlarm() throws Exception {
        stored(true);
        Activity list = openList();
        ListView rows = (ListView) list.findViewById(R.id.listView);
        rows.getChildAt(0).performLongClick();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        Screens.idle(java.time.Duration.ofMillis(100));
        assertEquals(0, alarms.countOf());
        assertFalse(Screens.texts(rows).contains("起床"));
    }

    @Test
    public void nextTimeSkipsToTheNextRepeatDay() {
        // The alarm gets the current hour and minute, so its time today has already begun.
        Calendar now = Calendar.getInstance();
        AlarmItem alarm = new AlarmItem();
        alarm.setHour(now.get(Calendar.HOUR_OF_DAY));
        alarm.setMinute(now.get(Calendar.MINUTE));
        // Maps Calendar's Sunday=1…Saturday=7 to a Monday-first 0…6 for AlarmItem.withDay: Monday
        // gives (2+5)%7 = 0, Sunday (1+5)%7 = 6.
        int today = (now.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        // Rings once: the minute has begun, so tomorrow at the same time.
        long tomorrow = alarm.getNextAlarmTime();
        assertEquals(1, daysAfter(now, tomorrow));
        // Weekly on today only: a week later; on the day after tomorrow only: in two days.
        alarm.setDayRepeat(AlarmItem.withDay(0, today));
        assertEquals(7, daysAfter(now, alarm.getNextAlarmTime()));
        // The modulo wraps across the week's end: Saturday 5 gives 0, Monday.
        alarm.setDayRepeat(AlarmItem.withDay(0, (today + 2) % 7));
        assertEquals(2, daysAfter(now, alarm.getNextAlarmTime()));
    }

    /**
     * Counts the days added to now before now comes within a minute of time. The slack absorbs
     * seconds: with now at 10:15:30, a ring tomorrow at 10:15:59 gives 1, where a bare comparison
     * would give 2.
     */
    static long daysAfter(Calendar now, long time) {
        Calendar day = (Calendar) now.clone();
        int days = 0;
        while (day.getTimeInMillis() < time - 60000) {
            day.add(Calendar.DAY_OF_MONTH, 1);
            days++;
        }
        return days;
    }
}
