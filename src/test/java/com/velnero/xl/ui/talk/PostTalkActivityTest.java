/*
 * Robolectric tests for posting a talk as text with a mood colour, with a photo, and as a voice
 * clip, each run as user 13800000001. publish taps the send action, waits for the talks table to
 * grow from three rows to four and for the screen to finish, then returns the new row for the test
 * to check. The photo test drives each step by hand: the chooser dialog, the gallery result, the
 * crop screen and its result, then the upload. The voice test installs the Microphone shadow so
 * that stopping the recorder leaves a file on disk for the app to upload.
 */
package com.velnero.xl.ui.talk;

import static com.velnero.xl.ui.talk.TalkFragmentTest.shownTalks;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.velnero.xl.R;
import com.velnero.xl.testing.App;
import com.velnero.xl.testing.Backend;
import com.velnero.xl.testing.Screens;
import com.velnero.xl.ui.comm.CropImageUIActivity;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Map;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaRecorder;

/** Posting a talk: text with a mood colour, with a photo, with a voice recording. */
@RunWith(RobolectricTestRunner.class)
public class PostTalkActivityTest {

    @Rule
    public final Backend backend = new Backend();

    @Before
    public void setUp() throws Exception {
        App.logIn("13800000001");
    }

    /**
     * type picks the talk kind, PostTalkActivity.TYPE_TEXT or TYPE_VOICE, which decides which
     * input the screen offers.
     */
    static Activity open(int type) {
        return Robolectric.buildActivity(PostTalkActivity_.class,
                PostTalkActivity_.intent(RuntimeEnvironment.getApplication()).setType(type).get()).setup().get();
    }

    /** Taps "发表" and waits for the talk to reach the backend. */
    Map<String, String> publish(Activity post) throws Exception {
        post.findViewById(R.id.actionText).performClick();
        // The backend starts with three talks, so a size of four means the new one is stored, at
        // index 3.
        Screens.waitUntil(() -> backend.stored("talks").size() == 4);
        // Waiting for the screen to finish as well means its post-send work is over before the row
        // is returned.
        Screens.waitUntil(post::isFinishing);
        return backend.stored("talks").get(3);
    }

    @Test
    public void textTalkWithMoodColourIsPostedAndListed() throws Exception {
        Activity main = App.openTab(R.id.talk);
        main.findViewById(R.id.plusView).performClick();
        // Robolectric only records the started intent, so the chooser screen is built from it by
        // hand; the post screen below is built the same way.
        Activity choose = Robolectric.buildActivity(ChooseTalkTypeActivity_.class, shadowOf(main).getNextStartedActivity())
                .setup().get();
        choose.findViewById(R.id.postTextTalk).performClick();
        Activity post = Robolectric.buildActivity(PostTalkActivity_.class, shadowOf(choose).getNextStartedActivity())
                .setup().get();
        ((EditText) post.findViewById(R.id.userInput)).setText("新的一天");
        post.findViewById(R.id.chooseColor).performClick();
        // The colour choices sit in the popup window that opened last, and its content view holds
        // one child for each colour.
        ViewGroup colours = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        colours.getChildAt(0).performClick(); // 热烈, #E80909
        Map<String, String> talk = publish(post);
        assertEquals("新的一天", talk.get("content"));
        // The colour is stored as hex digits without a leading #.
        assertEquals("E80909", talk.get("xqColor"));
        // The talk tab's list reloads to four talks, with the new one at the top.
        Screens.waitUntil(() -> shownTalks(main).size() == 4);
        assertEquals("新的一天", shownTalks(main).get(0));
    }

    @Test
    public void photoIsUploadedAndPostedWithTheTalk() throws Exception {
        Activity post = open(PostTalkActivity.TYPE_TEXT);
        post.findViewById(R.id.addImage).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1); // 从相册选择
        Intent gallery = shadowOf(post).getNextStartedActivity();
        // The gallery request is answered with a file uri; the path is relative to the test's
        // working directory.
        shadowOf(post).receiveResult(gallery, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(new File("stubs/server-data/media/cover1.png"))));
        // After receiving the picked image, the post screen starts the crop screen, whose intent
        // is replayed into a built activity.
        Intent cropping = shadowOf(post).getNextStartedActivity();
        Activity crop = Robolectric.buildActivity(CropImageUIActivity.class, cropping).setup().get();
        crop.findViewById(R.id.save).performClick();
        Screens.waitUntil(crop::isFinishing);
        // The crop result is handed back to the post screen by hand, because Robolectric does not
        // deliver it.
        shadowOf(post).receiveResult(cropping, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        // The dialog shown right after the crop result is the upload progress; once it closes, the
        // upload row exists.
        Dialog uploading = ShadowDialog.getLatestDialog();
        Screens.waitUntil(() -> !uploading.isShowing());
        String url = backend.stored("uploads").get(0).get("url");
        Map<String, String> talk = publish(post);
        assertEquals(url, talk.get("images"));
        assertEquals("text", talk.get("type"));
    }

    @Test
    @Config(shadows = Microphone.class)
    public void voiceIsRecordedUploadedAndPosted() throws Exception {
        Activity post = open(PostTalkActivity.TYPE_VOICE);
        View mic = post.findViewById(R.id.recordMicView);
        // Both touch events share down time t; the up event is stamped t + 3000, matching the 3 s
        // of idle time in between.
        long t = SystemClock.uptimeMillis();
        mic.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        Screens.idle(Duration.ofSeconds(3));
        mic.dispatchTouchEvent(MotionEvent.obtain(t, t + 3000, MotionEvent.ACTION_UP, 10, 10, 0));
        // The voice view becomes visible once the recording has been handled, and only then is the
        // upload row read.
        Screens.waitUntil(() -> post.findViewById(R.id.voiceView).getVisibility() == View.VISIBLE);
        Map<String, String> upload = backend.stored("uploads").get(0);
        Map<String, String> talk = publish(post);
        assertEquals("voice", talk.get("type"));
        assertEquals(upload.get("url"), talk.get("mainUrl"));
        // Holding the mic for 3 s is stored as a duration of "3", in seconds.
        assertEquals("3", talk.get("duration"));
    }

    /** A microphone: what the recorder records lands in its output file. */
    @Implements(MediaRecorder.class)
    public static class Microphone extends ShadowMediaRecorder {
        /**
         * The output path is kept because stop() must write to the same file.
         */
        String path;

        @Implementation
        @Override
        protected void setOutputFile(String path) {
            super.setOutputFile(path);
            this.path = path;
        }

        @Implementation
        @Override
        protected void stop() {
            super.stop();
            try {
                // Writes the AMR header so the output file exists and is not empty when the app
                // uploads it; checked exceptions are wrapped because stop() declares none.
                Files.write(new File(path).toPath(), "#!AMR\n".getBytes("US-ASCII"));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
