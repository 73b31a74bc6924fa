/*
 * Tests the discovery tab and the screens it opens, against the Backend rule. openFound opens the
 * tab through App.openTab and waits until ceshiEntry exists and is visible, which marks the tab as
 * ready. click taps a view and returns the intent that tap started, or null. The sound back test
 * first runs the start-up services by hand. It calls WorkService_.onHandleIntent on the test
 * thread, then logs in, records three times against a daily limit of two, and plays a listed clip.
 */
package com.velnero.xl.ui.found;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.velnero.xl.R;
import com.velnero.xl.service.WorkService_;
import com.velnero.xl.testing.App;
import com.velnero.xl.testing.Backend;
import com.velnero.xl.testing.Screens;
import com.velnero.xl.ui.SetupActivity;
import com.velnero.xl.ui.comm.WebViewActivity_;
import com.velnero.xl.ui.login.LoginActivity_;

import io.rong.imlib.model.Message;
import io.rong.message.VoiceMessage;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The discovery tab and the screens it opens: psychology tests and the echo wall (articles: BaseListFragmentTest). */
@RunWith(RobolectricTestRunner.class)
public class FoundFragmentTest {
    @Rule
    public final Backend backend = new Backend();

    static Activity openFound() throws Exception {
        Activity main = App.openTab(R.id.found);
        // The entry view may not exist yet when the tab opens, so each poll checks for its
        // presence and then its visibility.
        Screens.waitUntil(() -> main.findViewById(R.id.ceshiEntry) != null
                && main.findViewById(R.id.ceshiEntry).getVisibility() == View.VISIBLE);
        return main;
    }

    static Intent click(Activity from, int id) {
        from.findViewById(id).performClick();
        return shadowOf(from).getNextStartedActivity();
    }

    @Test
    public void discoveryShowsEntriesThatOpenTheirScreens() throws Exception {
        Activity main = openFound();
        String shown = Screens.texts(main.findViewById(R.id.container));
        assertTrue(shown, shown.contains("心理测试") && shown.contains("心理文章"));
        assertEquals(PsychologyListActivity.class.getName(), click(main, R.id.ceshiEntry).getComponent().getClassName());
        assertEquals(ArticleListActivity.class.getName(), click(main, R.id.articleEntry).getComponent().getClassName());
        // No one is logged in in this test, so sdbEntry opens login; the sound back test logs in
        // first and reaches the wall instead.
        assertEquals(LoginActivity_.class.getName(), click(main, R.id.sdbEntry).getComponent().getClassName());
    }

    @Test
    public void psychologyListShowsBackendPagesThatOpenTheTest() throws Exception {
        Activity tests = App.open(openFound(), R.id.ceshiEntry);
        Screens.waitUntil(() -> Screens.texts(tests.getWindow().getDecorView()).contains("你的性格色彩"));
        ListView list = Screens.listView(tests);
        // Position 0 is the first test returned by the backend; its page URL must be carried in
        // the url extra.
        list.performItemClick(null, 0, 0);
        Intent web = shadowOf(tests).getNextStartedActivity();
        assertEquals(WebViewActivity_.class.getName(), web.getComponent().getClassName());
        assertEquals("http://www.app-server.example/page/501.html", web.getStringExtra("url"));
    }

    @Test
    public void soundBackSendsWithinTheDailyLimitAndPlaysATappedClip() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SetupActivity.startServices(app);
        // The first queued service intent is dropped; the next one is passed to a WorkService_
        // built here, so its work runs on the test thread before login.
        shadowOf(app).getNextStartedService();
        Robolectric.buildService(WorkService_.class).create().get().onHandleIntent(shadowOf(app).getNextStartedService());
        App.logIn("13800000001");

        SoundBackActivity_ wall = (SoundBackActivity_) App.open(openFound(), R.id.sdbEntry);
        // Two messages are left today before any recording.
        assertEquals("今天剩余2条", wall.leftNumber.getText().toString());
        // the third hold records nothing: today's limit of two messages is used up
        for (int i = 0; i < 3; i++) {
            // Each loop is one press held for two seconds of idle time, then released.
            wall.recordMicView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
            Screens.idle(Duration.ofSeconds(2));
            wall.recordMicView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        }
        // Three holds with two left: two messages are sent and the third records nothing, so the
        // counter stops at 0 and does not go negative.
        assertEquals("今天剩余0条", wall.leftNumber.getText().toString());

        ListView rows = (ListView) ((ViewGroup) wall.findViewById(R.id.container)).getChildAt(0);
        // Wait until the list has two rows and the second shows the other sender's name.
        Screens.waitUntil(() -> rows.getChildCount() == 2 && Screens.texts(rows.getChildAt(1)).contains("小林"));
        // Every media source reports a 2000 ms duration, so the shadow player can prepare the
        // clip.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        rows.performItemClick(rows.getChildAt(1), 1, 1);
        // The voice URI of the clicked row must be the one the audio player now holds.
        Uri second = ((VoiceMessage) ((Message) rows.getItemAtPosition(1)).getContent()).getUri();
        assertEquals(second, wall.audioPlayer.getUri());
    }
}
