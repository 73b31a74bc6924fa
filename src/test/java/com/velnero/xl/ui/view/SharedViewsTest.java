package com.velnero.xl.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.velnero.xl.R;
import com.velnero.xl.api.TalkApi;
import com.velnero.xl.api.net.ErrorHandler;
import com.velnero.xl.testing.Backend;
import com.velnero.xl.testing.Screens;
import com.velnero.xl.theme.PrefsHelper;
import com.velnero.xl.ui.MainActivity_;
import com.velnero.xl.ui.album.AlbumDetailActivity_;
import com.velnero.xl.ui.album.FloatCommentsActivity_;
import com.velnero.xl.ui.comm.ChatActivityTest;
import com.velnero.xl.ui.comm.WebViewActivity_;

import backend.BackendServer;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/** The shared views as their screens use them: comment replies, song download state, voice bubble, day and night modes. */
@RunWith(RobolectricTestRunner.class)
public class SharedViewsTest {
    BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = Backend.start();
    }

    @After
    public void tearDown() {
        Backend.stop();
    }

    /** The first view of this class below the root, in layout order. */
    static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root) && root.getVisibility() == View.VISIBLE) return type.cast(root);
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        return null;
    }

    static View screen(Activity a) {
        return a.getWindow().getDecorView();
    }

    @Test
    public void tappingACommentRepliesToIt() throws Exception {
        ChatActivityTest.logIn("13800000001");
        Activity comments = Robolectric.buildActivity(FloatCommentsActivity_.class,
                FloatCommentsActivity_.intent(RuntimeEnvironment.getApplication()).withId(201).get()).setup().get();
        Screens.waitUntil(() -> find(screen(comments), CommentView.class) != null);
        CommentView comment = find(screen(comments), CommentView.class);
        comment.titleView.performClick();
        InputCommentView input = find(screen(comments), InputCommentView.class);
        assertEquals("@ 晴天 ", input.editText.getText().toString());
        input.editText.append("同感");
        input.findViewById(R.id.sendButton).performClick();
        Screens.waitUntil(() -> Screens.texts(screen(comments)).contains("小林：同感"));
        Map<String, String> reply = server.stored("comments").get(server.stored("comments").size() - 1);
        assertEquals("同感", reply.get("content"));
        assertEquals("1", reply.get("isReply"));
        assertEquals("803", reply.get("belongCommentId"));
        assertEquals("2", reply.get("toUserId"));
    }

    @Test
    public void songCardDownloadsAfterMobileDataIsAllowed() throws Exception {
        NetworkInfo mobile = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(mobile, "mTypeName", "MOBILE");
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Activity.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(mobile);
        Activity album = Robolectric.buildActivity(AlbumDetailActivity_.class,
                AlbumDetailActivity_.intentFor(RuntimeEnvironment.getApplication()).withAlbumId(301).get()).setup().get();
        Screens.waitUntil(() -> find(screen(album), MusicItemCardView.class) != null);
        MusicItemCardView card = find(screen(album), MusicItemCardView.class);
        card.mediaStateView.performClick();
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle(Duration.ofMillis(100));
        assertEquals(0, card.mediaStateView.getState());
        card.mediaStateView.performClick();
        Screens.waitUntil(() -> card.mediaStateView.getState() == 3);
    }

    @Test
    public void voiceBubblePlaysAndStopsTheTalksRecording() throws Exception {
        String voice = "http://www.service.example/media/a201.wav";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voice), new ShadowMediaPlayer.MediaInfo(5000, 0));
        Map<String, Object> talk = new HashMap<>();
        talk.put("userId", 1);
        talk.put("type", "voice");
        talk.put("mainUrl", voice);
        talk.put("duration", 5);
        talk.put("xqColor", "FFFFFF");
        TalkApi.postTalk(talk, v -> { }, new ErrorHandler(RuntimeEnvironment.getApplication()));
        Screens.waitUntil(() -> server.stored("talks").size() == 4);

        Activity main = Robolectric.buildActivity(MainActivity_.class).setup().get();
        main.findViewById(R.id.talk).performClick();
        Screens.waitUntil(() -> find(screen(main), VoiceView.class) != null);
        VoiceView bubble = find(screen(main), VoiceView.class);
        bubble.durationBlock.performClick();
        Screens.waitUntil(() -> bubble.audioPlayer.isPlaying());
        assertEquals(R.drawable.ic_blue_pause, shadowOf(bubble.playFlag.getDrawable()).getCreatedFromResId());
        bubble.durationBlock.performClick();
        assertTrue(!bubble.audioPlayer.isPlaying());
        assertEquals(R.drawable.ic_blue_play, shadowOf(bubble.playFlag.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void actionBarFollowsDayAndNightMode() {
        int[] titleColors = new int[2];
        int[] backgrounds = new int[2];
        for (int mode = 0; mode < 2; mode++) {
            PrefsHelper.DevicePrefs.setColorMode(mode);
            Activity page = Robolectric.buildActivity(WebViewActivity_.class, WebViewActivity_.newIntentBuilder(
                    RuntimeEnvironment.getApplication()).setTitle("用户协议").setUrl("http://m.company.example/a.html").get()).setup().get();
            MyActionBar bar = find(screen(page), MyActionBar.class);
            titleColors[mode] = bar.titleView.getCurrentTextColor();
            backgrounds[mode] = ((ColorDrawable) bar.getBackground()).getColor();
            assertEquals("http://m.company.example/a.html?mode=" + (mode == 0 ? "normal" : "night") + "&userId=0",
                    shadowOf(find(screen(page), WebView.class)).getLastLoadedUrl());
        }
        assertEquals(RuntimeEnvironment.getApplication().getResources().getColor(R.color.text_color_day_lv1), titleColors[0]);
        assertEquals(Color.WHITE, titleColors[1]);
        assertNotEquals(backgrounds[0], backgrounds[1]);
    }
}
