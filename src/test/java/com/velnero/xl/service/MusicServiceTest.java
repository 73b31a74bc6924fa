/*
 * Each test creates MusicService, resets the app's single SharedAudioPlayer, plays album 301
 * through PlayingActivity.startPlayingList and then controls playback through the service's
 * foreground notification. Its title and icons are read by inflating the notification's expanded
 * view. ShadowMediaPlayer is told every song lasts 60 seconds, so running the clock past that ends
 * a song.
 */
package com.velnero.xl.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.j256.ormlite.dao.Dao;
import com.velnero.xl.R;
import com.velnero.xl.api.AlbumApi;
import com.velnero.xl.api.net.ErrorHandler;
import com.velnero.xl.dao.DatabaseHelper;
import com.velnero.xl.domain.Album;
import com.velnero.xl.domain.Catalog;
import com.velnero.xl.domain.PlayListItem;
import com.velnero.xl.testing.App;
import com.velnero.xl.testing.Backend;
import com.velnero.xl.testing.Screens;
import com.velnero.xl.ui.album.PlayingActivity;
import com.velnero.xl.utils.SongPlayerFactory;
import com.velnero.xl.utils.audio.SharedAudioPlayer;
import com.velnero.xl.utils.audio.AudioPlayerProvider;
import com.velnero.xl.utils.audio.AudioPlayerFactory;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** The background player: queue, foreground notification and its controls, play count, history. */
@RunWith(RobolectricTestRunner.class)
public class MusicServiceTest {
    @Rule
    public final Backend backend = new Backend();
    Application app;
    ServiceController<MusicService> controller;
    SharedAudioPlayer player;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        for (int id = 201; id <= 203; id++) {
            // MediaInfo(60000, 0) gives songs 201 to 203 a 60,000 ms duration and no preparation
            // delay.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(audioUrl(id)), new ShadowMediaPlayer.MediaInfo(60000, 0));
        }
        controller = Robolectric.buildService(MusicService.class).create();
        player = AudioPlayerFactory.getInstance(app);
        // stop releases the player and clears its uri, so a song left over from an earlier test
        // cannot show up in getUri checks.
        player.stop(); // the process's one player starts idle
    }

    @After
    public void tearDown() {
        // Destroying the service lets the next test's create start from a new instance.
        controller.destroy();
    }

    static String audioUrl(int id) {
        return "http://www.service.example/media/a" + id + ".wav";
    }

    /** Loads album 301 (雨声, 海浪, 森林清晨) and plays it from the first song, as its screen does. */
    void playAlbum() throws Exception {
        AtomicReference<Album> album = new AtomicReference<>();
        // The album arrives through a callback, so the test polls until it is set.
        AlbumApi.loadAlbum(301, album::set, new ErrorHandler(app));
        Screens.waitUntil(() -> album.get() != null);
        // A bare activity serves only as the context startPlayingList is called from.
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        PlayingActivity.startPlayingList(screen, 301, album.get().getTitle(), album.get().getItems(), 0);
        // Both conditions are awaited because the player can start before the service posts its
        // notification.
        Screens.waitUntil(() -> player.isPlaying() && shadowOf(controller.get()).getLastForegroundNotification() != null);
    }

    /** The expanded notification as the status bar shows it. */
    View notificationView() {
        // Each call inflates the latest foreground notification afresh, so the helpers always read
        // its current state.
        return shadowOf(controller.get()).getLastForegroundNotification().bigContentView.apply(app, new FrameLayout(app));
    }

    String shownTitle() {
        return ((TextView) notificationView().findViewById(R.id.notifyTitle)).getText().toString();
    }

    int shownIcon(int id) {
        // Compares resource ids, so the check fails for a drawable not created from a resource.
        return shadowOf(((ImageView) notificationView().findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** Taps a button of the notification; its broadcast reaches NotificationReceiver_. */
    void tap(int id) {
        notificationView().findViewById(id).performClick();
        // The click sends a broadcast, and the short idle lets the receiver and service act on it.
        Screens.idle(Duration.ofMillis(100));
    }

    @Test
    public void playsQueueReportsCountSavesHistoryAndMovesOnWhenSongEnds() throws Exception {
        playAlbum();
        assertEquals(audioUrl(201), player.getUri().toString());
        assertEquals("雨声", shownTitle());
        assertEquals(R.drawable.note_btn_pause_white, shownIcon(R.id.playNotificationToggle));
        Dao<PlayListItem, Integer> history = DatabaseHelper.getInstance(app).getDao(PlayListItem.class);
        // Waits both for the local history row keyed by song id and for the play count the backend
        // stores for song 201.
        Screens.waitUntil(() -> history.queryForId(201) != null
                && backend.stored("audios").stream().anyMatch(a -> a.get("id").equals("201") && a.get("hit").equals("321")));

        // 61 seconds outlasts the 60-second song, so completion moves the service on to song 202.
        Screens.idle(Duration.ofSeconds(61));
        assertEquals(audioUrl(202), player.getUri().toString());
        assertEquals("海浪", shownTitle());
    }

    @Test
    public void notificationButtonsControlPlayback() throws Exception {
        // Logging in first lets the backend accept the like as user 1.
        App.logIn("13800000001");
        playAlbum();

        tap(R.id.playNotificationNext);
        Screens.waitUntil(() -> "海浪".equals(shownTitle()));
        tap(R.id.playNotificationPre);
        Screens.waitUntil(() -> "雨声".equals(shownTitle()));
        assertEquals(audioUrl(201), player.getUri().toString());

        // The first tap pauses and must swap the icon to play; the second tap resumes.
        tap(R.id.playNotificationToggle);
        assertFalse(player.isPlaying());
        assertEquals(R.drawable.note_btn_play_white, shownIcon(R.id.playNotificationToggle));
        tap(R.id.playNotificationToggle);
        assertTrue(player.isPlaying());

        tap(R.id.playNotificationStar);
        assertEquals(R.drawable.note_btn_loved, shownIcon(R.id.playNotificationStar));
        Screens.waitUntil(() -> backend.stored("collections").stream()
                .anyMatch(c -> c.get("itemId").equals("201") && c.get("kind").equals("audio") && c.get("userId").equals("1")));

        // Stop must both clear the player's uri and take the service out of the foreground.
        tap(R.id.playNotificationStop);
        assertNull(player.getUri());
        assertTrue(shadowOf(controller.get()).isForegroundStopped());
    }

    @Test
    public void likeRefusedByBackendShowsItsMessage() throws Exception {
        playAlbum();
        // Without a login the backend refuses the like, the app shows its message as a toast, and
        // the stored collections must still number 2.
        tap(R.id.playNotificationStar);
        Screens.waitUntil(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, backend.stored("collections").size());
    }

    @Test
    public void songDownloadedWhilePlayingStillObeysPause() throws Exception {
        playAlbum();
        Catalog rain = AudioPlayerProvider.getInstance(app).getCurrentCatalog();
        // Downloads the song that is playing; once its extraInt1 reads 3, playback must still be
        // on and the toggle must still pause it.
        SongPlayerFactory.getInstance(app).startDownload(rain);
        Screens.waitUntil(() -> rain.getExtraInt1() == 3);
        assertTrue(player.isPlaying());
        tap(R.id.playNotificationToggle);
        assertFalse(player.isPlaying());
    }
}
