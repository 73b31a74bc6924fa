/*
 * WorkService_ is run as the system would run it: app code starts it by intent,
 * runStartedWorkService finds that intent and runs it in a new service instance, and the tests
 * wait for its effects on preferences, the alarm manager, toasts and the shared player. A
 * MusicService is created before each test and destroyed after it.
 */
package com.velnero.xl.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.j256.ormlite.dao.Dao;
import com.kyleduo.switchbutton.SwitchButton;
import com.velnero.xl.R;
import com.velnero.xl.dao.DatabaseHelper;
import com.velnero.xl.domain.AlarmItem;
import com.velnero.xl.domain.Catalog;
import com.velnero.xl.domain.DownloadItem;
import com.velnero.xl.testing.Backend;
import com.velnero.xl.testing.Screens;
import com.velnero.xl.theme.PrefsHelper.DevicePrefs;
import com.velnero.xl.theme.PrefsHelper.UserPrefs;
import com.velnero.xl.ui.SetupActivity_;
import com.velnero.xl.ui.album.PlayingActivity;
import com.velnero.xl.ui.album.PlayingActivity_;
import com.velnero.xl.ui.usercenter.TimelyCloseActivity_;
import com.velnero.xl.utils.AudioFileUtils;
import com.velnero.xl.utils.audio.SharedAudioPlayer;
import com.velnero.xl.utils.audio.AudioPlayerFactory;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** The work service: system config, alarms and the sleep timer. */
@RunWith(RobolectricTestRunner.class)
public class WorkServiceTest {
    @Rule
    public final Backend backend = new Backend();
    Application app;
    ServiceController<MusicService> music;
    SharedAudioPlayer player;
    ShadowAlarmManager alarms;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        music = Robolectric.buildService(MusicService.class).create();
        player = AudioPlayerFactory.getInstance(app);
        player.stop(); // the process's one player starts idle
        // The shadow alarm manager records scheduled alarms so tests can read and fire them.
        alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    }

    @After
    public void tearDown() {
        music.destroy();
    }

    /** Runs the next WorkService_ intent the app started, as the system would. */
    void runStartedWorkService() {
        Intent intent;
        do {
            // Skips each other service the app started until a WorkService_ intent turns up.
            intent = shadowOf(app).getNextStartedService();
        } while (!intent.getComponent().getClassName().equals(WorkService_.class.getName()));
        // Runs create and then onStartCommand with flags 0 and start id 1, as one start by the
        // system would.
        Robolectric.buildService(WorkService_.class, intent).create().startCommand(0, 1);
    }

    static void addMedia(String uri) {
        // Any uri registered here reports a 60-second duration, so the shadow player can prepare
        // and play it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(uri), new ShadowMediaPlayer.MediaInfo(60000, 0));
    }

    @Test
    public void startupSyncStoresSoundBackLimitFromBackend() throws Exception {
        // Opening the setup screen is what starts WorkService_ in this test.
        Robolectric.buildActivity(SetupActivity_.class).setup();
        runStartedWorkService();
        // Polled because the backend's answer arrives asynchronously.
        Screens.waitUntil(() -> UserPrefs.getMaxSoundBackNumber() == 2);
    }

    @Test
    public void alarmPlaysItsMusicAndSetsTheNextOne() throws Exception {
        String url = "http://www.service.example/media/a204.wav";
        // Media is registered under the uri of the song's local file, so only playback from that
        // file can succeed.
        addMedia(Uri.fromFile(AudioFileUtils.getLocalFile(url)).toString());
        AlarmItem alarm = new AlarmItem();
        alarm.setName("起床");
        alarm.setHour(7);
        alarm.setMinute(30);
        alarm.setDayRepeat(0x7f);
        alarm.setMusicId(204);
        alarm.setOpen(true);
        Dao<AlarmItem, Integer> dao = DatabaseHelper.getInstance(app).getDao(AlarmItem.class);
        dao.create(alarm);

        // Sends the alarm's PendingIntent as the alarm manager would when it fires; the short idle
        // lets its receiver start WorkService_.
        AlarmItem.createPendingIntent(app, alarm).send();
        Screens.idle(Duration.ofMillis(100));
        runStartedWorkService();
        Uri downloaded = Uri.fromFile(AudioFileUtils.getLocalFile(url));
        // Playback must come from the local file, not from the remote url.
        Screens.waitUntil(() -> player.isPlaying() && downloaded.equals(player.getUri()));
        assertEquals(PlayingActivity_.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // getNextScheduledAlarm also removes the alarm from the shadow's list; its trigger time
        // must equal the alarm's next occurrence.
        assertEquals(alarm.getNextTime(), alarms.getNextScheduledAlarm().triggerAtTime);
        Screens.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        // Only the start of the toast text is compared, so the rest may vary.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("心理闹钟会在 "));
    }

    @Test
    public void alarmWhoseSongCannotBeFetchedIsStillSetAgain() throws Exception {
        // Song 299 exists only as a download record, and no media info is registered for it.
        DownloadItem song = new DownloadItem();
        song.setId(299);
        song.setTitle("旧歌");
        song.setActionUrl("http://www.service.example/media/a299.wav");
        DatabaseHelper.getInstance(app).getDao(DownloadItem.class).create(song);
        AlarmItem alarm = new AlarmItem();
        alarm.setName("起床");
        alarm.setHour(7);
        alarm.setMinute(30);
        alarm.setDayRepeat(0x7f);
        alarm.setMusicId(299);
        alarm.setOpen(true);
        DatabaseHelper.getInstance(app).getDao(AlarmItem.class).create(alarm);

        AlarmItem.createPendingIntent(app, alarm).send();
        Screens.idle(Duration.ofMillis(100));
        runStartedWorkService();
        // peekNextScheduledAlarm leaves the alarm in place, so polling does not consume what the
        // next line reads.
        Screens.waitUntil(() -> alarms.peekNextScheduledAlarm() != null);
        assertEquals(alarm.getNextTime(), alarms.getNextScheduledAlarm().triggerAtTime);
        // The next alarm is set even though the song never played.
        assertFalse(player.isPlaying());
    }

    @Test
    public void sleepTimerEndStopsPlayback() throws Exception {
        String url = "http://www.service.example/media/a201.wav";
        // Here the remote url itself is registered, as the player is expected to receive that uri
        // directly.
        addMedia(url);
        Catalog song = new Catalog();
        song.setId(201);
        song.setTitle("雨声");
        song.setActionUrl(url);
        song.setImageUrl("http://www.service.example/media/cover1.png");
        PlayingActivity.startPlayingCatalog(app, song);
        Screens.waitUntil(() -> player.isPlaying() && url.equals(String.valueOf(player.getUri())));

        // Turning the switch on and clicking the line1 row schedules the timer's alarm, which the
        // test takes and fires at once.
        Activity timer = Robolectric.buildActivity(TimelyCloseActivity_.class).setup().get();
        ((SwitchButton) timer.findViewById(R.id.timelyClose)).setChecked(true);
        timer.findViewById(R.id.line1).performClick();
        alarms.getNextScheduledAlarm().operation.send();
        Screens.idle(Duration.ofMillis(100));
        runStartedWorkService();
        // A stopped player clears its uri, so null shows the TimerEvent reached it.
        Screens.waitUntil(() -> player.getUri() == null);
        // After firing, the timer settings read off with index -1.
        assertFalse(DevicePrefs.isTimelyClose());
        assertEquals(-1, DevicePrefs.getTimelyCloseIndex());
    }
}
