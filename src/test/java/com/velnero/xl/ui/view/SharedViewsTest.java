/*
 * Robolectric tests of two shared views inside real screens, with the Backend rule as server. The
 * voice test posts a voice talk through TalkApi, opens the talk tab and toggles the first visible
 * VoiceView. The mode test builds the web page screen once per color mode, then compares the
 * action bar's colors and the loaded URL. find and screen are the lookups both tests use.
 */
package com.velnero.xl.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.velnero.xl.R;
import com.velnero.xl.api.TalkApi;
import com.velnero.xl.api.net.ErrorHandler;
import com.velnero.xl.testing.App;
import com.velnero.xl.testing.Backend;
import com.velnero.xl.testing.Screens;
import com.velnero.xl.theme.PrefsHelper;
import com.velnero.xl.ui.comm.WebViewActivity_;

import java.util.HashMap;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * The shared views as their screens use them: voice bubble, day and night modes (comment replies:
 * PlayingActivityTest and TalkDetailActivityTest; song download state: AudioFileUtilsTest).
 */
@RunWith(RobolectricTestRunner.class)
public class SharedViewsTest {
    @Rule
    public final Backend backend = new Backend();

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

    /**
     * The decor view is the window's root, so searches cover every view the activity shows.
     */
    static View screen(Activity a) {
        return a.getWindow().getDecorView();
    }

    @Test
    public void voiceBubblePlaysAndStopsTheTalksRecording() throws Exception {
        String voice = "http://www.service.example/media/a201.wav";
        // Robolectric's MediaPlayer shadow needs media info for a source; this gives the URL a
        // 5000 ms duration and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voice), new ShadowMediaPlayer.MediaInfo(5000, 0));
        Map<String, Object> talk = new HashMap<>();
        talk.put("userId", 1);
        talk.put("type", "voice");
        talk.put("mainUrl", voice);
        talk.put("duration", 5);
        talk.put("xqColor", "FFFFFF");
        TalkApi.postTalk(talk, v -> { }, new ErrorHandler(RuntimeEnvironment.getApplication()));
        // The post is done once the backend's talk store holds four entries.
        Screens.waitUntil(() -> backend.stored("talks").size() == 4);

        Activity main = App.openTab(R.id.talk);
        Screens.waitUntil(() -> find(screen(main), VoiceView.class) != null);
        VoiceView bubble = find(screen(main), VoiceView.class);
        bubble.durationBlock.performClick();
        // Playback starts after preparation, so the test waits for it before checking the pause
        // icon.
        Screens.waitUntil(() -> bubble.audioPlayer.isPlaying());
        // getCreatedFromResId gives the resource a drawable came from, so the icon is compared by
        // id.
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
            // Modes 0 and 1 are day and night, as the URL check below shows; the mode is stored
            // before the screen is built.
            PrefsHelper.DevicePrefs.setColorMode(mode);
            Activity page = Robolectric.buildActivity(WebViewActivity_.class, WebViewActivity_.newIntentBuilder(
                    RuntimeEnvironment.getApplication()).setTitle("用户协议").setUrl("http://m.company.example/a.html").get()).setup().get();
            MyActionBar bar = find(screen(page), MyActionBar.class);
            titleColors[mode] = bar.titleView.getCurrentTextColor();
            backgrounds[mode] = ((ColorDrawable) bar.getBackground()).getColor();
            // No one is logged in here, so the URL carries userId=0 after the mode.
            assertEquals("http://m.company.example/a.html?mode=" + (mode == 0 ? "normal" : "night") + "&userId=0",
                    shadowOf(find(screen(page), WebView.class)).getLastLoadedUrl());
        }
        assertEquals(RuntimeEnvironment.getApplication().getResources().getColor(R.color.text_color_day_lv1), titleColors[0]);
        assertEquals(Color.WHITE, titleColors[1]);
        assertNotEquals(backgrounds[0], backgrounds[1]);
    }
}
