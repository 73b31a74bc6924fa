/*
 * Tests drive the player screen, reached from album 301 or started directly for one song. They
 * check the media URI, icons, stored records and the floating screens the player starts. setUp
 * creates MusicService and registers its binder, so the player's bindService reaches that
 * instance. It also gives the media player shadow a duration for every song URI the tests use.
 * tearDown destroys whatever a test built, player first, then album, then service.
 */
package com.velnero.xl.ui.album;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.velnero.xl.R;
import com.velnero.xl.api.AlbumApi;
import com.velnero.xl.api.CommentApi;
import com.velnero.xl.api.net.ErrorHandler;
import com.velnero.xl.domain.Catalog;
import com.velnero.xl.service.MusicService;
import com.velnero.xl.testing.App;
import com.velnero.xl.testing.Backend;
import com.velnero.xl.testing.Screens;
import com.velnero.xl.theme.PrefsHelper;
import com.velnero.xl.utils.volley.RequestManager;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/**
 * The tall screen lets the album list lay out all of album 301's rows before a row is tapped.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class PlayingActivityTest {
    @Rule
    public final Backend backend = new Backend();
    final Application app = RuntimeEnvironment.getApplication();
    /**
     * Controllers are kept, not just activities, so tearDown can destroy them and one test can
     * deliver a new intent to the player.
     */
    ServiceController<MusicService> service;
    ActivityController<AlbumDetailActivity_> album;
    ActivityController<PlayingActivity_> playing;
    PlayingActivity_ player;

    @Before
    public void setUp() throws Exception {
        // The app starts MusicService at launch (SetupActivity); the player binds to it.
        service = Robolectric.buildService(MusicService.class).create();
        // onBind(null) hands over the binder of the service just created, and Robolectric returns
        // it to any bindService call for MusicService.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MusicService.class),
                service.get().onBind(null));
        for (int id = 201; id <= 208; id++) {
            // ShadowMediaPlayer can prepare only data sources it has info for. Each URI gets a
            // 60000 ms duration and no preparation delay, and ids 201 to 208 cover every song
            // these tests play.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, uri(id)), new ShadowMediaPlayer.MediaInfo(60000, 0));
        }
    }

    @After
    public void tearDown() {
        // Not every test builds the album or the player, hence the null checks; the service always
        // exists from setUp.
        if (playing != null) playing.destroy();
        if (album != null) album.destroy();
        service.destroy();
    }

    static Uri uri(int id) {
        // These are the media URLs the tests expect the player to load for each song id, compared
        // against mediaController.getUri().
        return Uri.parse("http://www.service.example/media/a" + id + ".wav");
    }

    /** Opens album 301 and taps the song in the given list row (1 = first song); the player opens on it. */
    void playAlbumSong(int row) throws Exception {
        album = Robolectric.buildActivity(AlbumDetailActivity_.class,
                AlbumDetailActivity_.intentFor(app).withAlbumId(301).get()).setup();
        // More than three children means album 301's song rows and the child above them are laid
        // out, so the tapped row exists.
        Screens.waitUntil(() -> album.get().listView.getChildCount() > 3);
        album.get().listView.getChildAt(row).performClick();
        // The player is built from the exact intent the album screen started, extras included.
        playing = Robolectric.buildActivity(PlayingActivity_.class, shadowOf(album.get()).getNextStartedActivity()).setup();
        player = playing.get();
        // Playing, and the song's details (loaded once it started) have arrived.
        Screens.waitUntil(() -> player.musicService != null && player.mediaController.getCurrentPosition() > 0
                && player.catalog.getDesc() != null);
    }

    int icon(int id) {
        // Icons are compared by the resource id the drawable was created from, since drawables
        // cannot be compared by content.
        return shadowOf(((ImageView) player.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    void click(int id) {
        player.findViewById(id).performClick();
        // The 200 ms idle lets the player apply the click's state change before an icon or URI is
        // read.
        Screens.idle(Duration.ofMillis(200));
    }

    /**
     * A bare down and up 50 ms apart at y 400 with only x changing. A larger toX (100 to 700) is a
     * rightward drag that opens the song list, and the reverse (700 to 100) opens the song
     * description.
     */
    void swipe(Activity activity, float fromX, float toX) {
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, 400, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, toX, 400, 0));
    }

    @Test
    public void playsPausesAndMovesToNextAndPreviousSong() throws Exception {
        playAlbumSong(1);
        // Row 1 must load the first song's URI, 201.
        assertEquals(uri(201), player.mediaController.getUri());
        // While playing, the button shows the pause icon; each click toggles it between play and
        // pause.
        assertEquals(R.drawable.ic_pause_big, icon(R.id.playOrPause));
        click(R.id.playOrPause);
        assertEquals(R.drawable.ic_play_big, icon(R.id.playOrPause));
        click(R.id.playOrPause);
        assertEquals(R.drawable.ic_pause_big, icon(R.id.playOrPause));
        click(R.id.playNext);
        // The wait needs both the new URI and the player's catalog id, since the catalog follows
        // the media change.
        Screens.waitUntil(() -> uri(202).equals(player.mediaController.getUri()) && player.catalog.getId() == 202);
        click(R.id.playPrevious);
        Screens.waitUntil(() -> uri(201).equals(player.mediaController.getUri()) && player.catalog.getId() == 201);
    }

    @Test
    public void playModeCyclesRandomSingleAndList() throws Exception {
        playAlbumSong(1);
        // Play mode starts as list circle; one click gives random, a second gives single circle.
        click(R.id.playMode);
        assertEquals(R.drawable.ic_playmode_random, icon(R.id.playMode));
        click(R.id.playMode);
        assertEquals(R.drawable.ic_playmode_singlecircle, icon(R.id.playMode));
        click(R.id.playNext);
        // In single-circle mode, next keeps the same song, so the URI stays 201.
        assertEquals(uri(201), player.mediaController.getUri());
        click(R.id.playMode);
        assertEquals(R.drawable.ic_playmode_listcircle, icon(R.id.playMode));
    }

    @Test
    public void likeIsToggledOnBackendAfterLoggingInFromIt() throws Exception {
        playAlbumSong(2);
        click(R.id.likeIt);
        // Liking while logged out starts the login screen, which App.follow builds from the
        // player's started intent.
        Activity login = App.follow(player);
        ((EditText) login.findViewById(R.id.inputAccount)).setText("13800000001");
        ((EditText) login.findViewById(R.id.inputPassword)).setText("123456");
        login.findViewById(R.id.login).performClick();
        // Logging in is asynchronous; the wait ends when the login is saved in the user prefs.
        Screens.waitUntil(() -> PrefsHelper.UserPrefs.isLoggedIn());
        // The login screen's next intent is delivered to the existing player through newIntent, so
        // the same player instance sees the logged-in state.
        playing.newIntent(shadowOf(login).getNextStartedActivity());
        assertTrue(player.findViewById(R.id.likeIt).isEnabled());
        click(R.id.likeIt);
        // The like button is disabled during the request. Once it is enabled again, the filled
        // icon and the stored record can be checked.
        Screens.waitUntil(() -> player.findViewById(R.id.likeIt).isEnabled());
        assertEquals(R.drawable.ic_like_album_fill, icon(R.id.likeIt));
        boolean stored = false;
        // Any stored collection of kind audio for item 202, the song in row 2, makes the test
        // pass.
        for (Map<String, String> c : backend.stored("collections")) {
            stored |= "audio".equals(c.get("kind")) && "202".equals(c.get("itemId"));
        }
        assertTrue(stored);
    }

    @Test
    public void songListSwipedInPlaysTappedSong() throws Exception {
        playAlbumSong(1);
        // The rightward drag opens the floating song list.
        swipe(player, 100, 700);
        Intent intent = shadowOf(player).getNextStartedActivity();
        FloatSongListActivity_ list = Robolectric.buildActivity(FloatSongListActivity_.class, intent).setup().get();
        // The list's visible texts begin with the sample-data text that album 301's screen also
        // shows.
        assertTrue(Screens.texts(list.getWindow().getDecorView()).startsWith("自然疗愈"));
        ListView rows = Screens.listView(list);
        // Album 301 has three songs, so the list holds three rows once loaded.
        Screens.waitUntil(() -> rows.getChildCount() == 3);
        rows.getChildAt(2).performClick();
        // Tapping the third row must switch the player to song 203 and close the floating list.
        Screens.waitUntil(() -> uri(203).equals(player.mediaController.getUri()));
        assertTrue(list.isFinishing());
    }

    FloatCommentsActivity_ openComments() throws Exception {
        // Logging in first lets the comment screen post; the wait below ends once a sample-data
        // comment is on screen.
        App.logIn("13800000001");
        playAlbumSong(1);
        click(R.id.comment);
        FloatCommentsActivity_ comments = Robolectric.buildActivity(FloatCommentsActivity_.class,
                shadowOf(player).getNextStartedActivity()).setup().get();
        Screens.waitUntil(() -> Screens.texts(comments.getWindow().getDecorView()).contains("雨声真的很助眠"));
        return comments;
    }

    Map<String, String> lastComment() {
        // This relies on the server keeping comments in the order they were posted, so the last
        // entry is the one just sent.
        return backend.stored("comments").get(backend.stored("comments").size() - 1);
    }

    @Test
    public void commentIsPostedAndListReloaded() throws Exception {
        FloatCommentsActivity_ comments = openComments();
        EditText input = (EditText) comments.findViewById(R.id.inputText);
        input.setText("听着睡着了");
        comments.findViewById(R.id.sendButton).performClick();
        // A successful send clears the input and reloads the list, so the new text must appear
        // without reopening the screen.
        Screens.waitUntil(() -> input.length() == 0 && Screens.texts(comments.getWindow().getDecorView()).contains("听着睡着了"));
        // The comment belongs to the playing song, 201, and belongCommentId "0" marks a top-level
        // comment rather than a reply.
        assertEquals("201", lastComment().get("objectId"));
        assertEquals("0", lastComment().get("belongCommentId"));
    }

    @Test
    public void tappedCommentIsRepliedTo() throws Exception {
        FloatCommentsActivity_ comments = openComments();
        ListView rows = Screens.listView(comments);
        // Tapping a comment's title makes it the reply target and fills the input with the "@ name
        // " prefix.
        rows.getChildAt(0).findViewById(R.id.titleView).performClick();
        EditText input = (EditText) comments.findViewById(R.id.inputText);
        assertEquals("@ 晴天 ", input.getText().toString());
        input.append("同感");
        comments.findViewById(R.id.sendButton).performClick();
        Screens.waitUntil(() -> input.length() == 0 && Screens.texts(comments.getWindow().getDecorView()).contains("小林：同感"));
        // The stored reply points at comment 803 and user 2, and its content keeps only the typed
        // text, without the prefix.
        assertEquals("1", lastComment().get("isReply"));
        assertEquals("803", lastComment().get("belongCommentId"));
        assertEquals("2", lastComment().get("toUserId"));
        assertEquals("同感", lastComment().get("content"));
    }

    @Test
    public void failedLoadOfMoreCommentsStopsTheSpinner() throws Exception {
        // Nine comments are posted directly through the API on song 201 before the screen opens,
        // so the list holds more than one load.
        for (int i = 0; i < 9; i++) {
            Map<String, Object> params = new HashMap<>();
            params.put("id", 201);
            params.put("type", "audio");
            params.put("isReply", "0");
            params.put("fromUserId", 2);
            params.put("content", "第" + i + "条");
            RequestManager.addRequest(CommentApi.submitComment(params, done -> { }, new ErrorHandler(app)));
        }
        // Twelve stored comments means the sample data's three plus the nine posted above have all
        // arrived.
        Screens.waitUntil(() -> backend.stored("comments").size() == 12);
        FloatCommentsActivity_ comments = openComments();
        // Stopping the server also clears the proxy settings, so the next request the screen sends
        // fails.
        Backend.stop();
        comments.listView.setRefreshing();
        // setRefreshing on this list starts loading more comments, and child 2 is the spinner at
        // the end of the list, which must show.
        View endSpinner = comments.listView.getChildAt(2);
        assertEquals(View.VISIBLE, endSpinner.getVisibility());
        Screens.waitUntil(() -> "网络连接失败，请检查网络".equals(ShadowToast.getTextOfLatestToast()));
        // After the failure toast appears, the spinner must be hidden rather than left running.
        assertEquals(View.GONE, endSpinner.getVisibility());
    }

    @Test
    public void songListOfSingleSongShowsRelatedSongs() throws Exception {
        Catalog[] song = new Catalog[1];
        // Song 204 is loaded through the API, so the player is started for a single song with no
        // album behind it.
        AlbumApi.loadCatalog(204, loaded -> song[0] = loaded, new ErrorHandler(app));
        Screens.waitUntil(() -> song[0] != null);
        PlayingActivity.startPlayingCatalog(app, song[0]);
        // startPlayingCatalog is called with the application context, so the intent it starts is
        // read from the application's shadow.
        playing = Robolectric.buildActivity(PlayingActivity_.class, shadowOf(app).getNextStartedActivity()).setup();
        player = playing.get();
        Screens.waitUntil(() -> player.catalog != null);
        swipe(player, 100, 700);
        FloatSongListActivity_ list = Robolectric.buildActivity(FloatSongListActivity_.class,
                shadowOf(player).getNextStartedActivity()).setup().get();
        Screens.waitUntil(() -> Screens.texts(list.getWindow().getDecorView()).contains("入睡引导"));
        // With no album, the floating list starts with its own heading text and includes a song
        // taken from the sample data.
        assertTrue(Screens.texts(list.getWindow().getDecorView()).startsWith("相关推荐"));
    }

    @Test
    public void musicDescriptionSwipedIn() throws Exception {
        playAlbumSong(1);
        // The leftward drag opens the floating description screen.
        swipe(player, 700, 100);
        FloatMusicDetailActivity_ detail = Robolectric.buildActivity(FloatMusicDetailActivity_.class,
                shadowOf(player).getNextStartedActivity()).setup().get();
        String shown = Screens.texts(detail.getWindow().getDecorView());
        // The description must show the song's text, the label text and its description from the
        // sample data.
        assertTrue(shown, shown.contains("雨声") && shown.contains("分类标签：") && shown.contains("窗外细雨，安静放松"));
    }
}
