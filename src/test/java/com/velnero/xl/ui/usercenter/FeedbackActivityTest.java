/*
 * Logs in, opens feedback from the me tab, types a message and submits it. It then reads the first
 * stored feedback row from the Backend and checks that it holds the user's id, account name and
 * typed text.
 */
package com.velnero.xl.ui.usercenter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.EditText;

import com.velnero.xl.R;
import com.velnero.xl.testing.App;
import com.velnero.xl.testing.Backend;
import com.velnero.xl.testing.Screens;

import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Feedback: the typed text reaches the backend with the user's id and name. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {
    @Rule
    public final Backend backend = new Backend();

    @Test
    public void sendsTypedFeedback() throws Exception {
        App.logIn("13800000001");
        Activity feedback = App.open(App.openTab(R.id.me), R.id.feedback);
        ((EditText) feedback.findViewById(R.id.inputView)).setText("希望增加更多冥想音频");
        feedback.findViewById(R.id.submitBtn).performClick();
        Screens.waitUntil(feedback::isFinishing);
        Map<String, String> sent = backend.stored("feedback").get(0);
        // The three fields are joined with spaces into one string, so a single assertion shows all
        // of them on failure.
        assertEquals("1 小林 希望增加更多冥想音频", sent.get("id") + " " + sent.get("account") + " " + sent.get("content"));
    }
}
