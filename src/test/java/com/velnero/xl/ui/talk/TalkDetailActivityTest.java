/*
 * Robolectric tests for a talk's detail screen, opened by tapping the talk's card in the talk tab,
 * just as a user would. The seeded talk TALK comes with comments and a hug, so the tests can check
 * what is shown, then add a comment, reply to one, toggle the hug and delete the talk, verifying
 * each change against the backend's tables. shownTalks is borrowed from TalkFragmentTest to find
 * the card's position in the list.
 */
package com.velnero.xl.ui.talk;

import static com.velnero.xl.ui.talk.TalkFragmentTest.shownTalks;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.velnero.xl.R;
import com.velnero.xl.testing.App;
import com.velnero.xl.testing.Backend;
import com.velnero.xl.testing.Screens;
import com.velnero.xl.ui.view.CommentView;

import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;

/** A talk's detail: its comments, commenting, hugging and deleting one's own talk. */
@RunWith(RobolectricTestRunner.class)
public class TalkDetailActivityTest {
    static final String TALK = "今天终于睡了个好觉"; // talk 701 of user 2, with one comment and one hug

    @Rule
    public final Backend backend = new Backend();

    /** Taps the talk's card in the talk tab and opens the detail screen it starts. */
    static Activity openDetail(Activity main, String content) throws Exception {
        // The index from shownTalks is a position in the same adapter, so the view built at that
        // position is the card for that content; clicking it starts the detail screen.
        Screens.waitUntil(() -> shownTalks(main).contains(content));
        ListView list = Screens.listView(main);
        list.getAdapter().getView(shownTalks(main).indexOf(content), null, list).performClick();
        Activity detail = Robolectric.buildActivity(TalkDetailActivity_.class, shadowOf(main).getNextStartedActivity())
                .setup().get();
        // A fixed 200 ms of idle time lets the detail screen start loading before the tests read
        // it.
        Screens.idle(java.time.Duration.ofMillis(200));
        return detail;
    }

    static String texts(Activity a) {
        // Collects the text of every view in the screen's window, which the tests search for talk
        // and comment content.
        return Screens.texts(a.getWindow().getDecorView());
    }

    @Test
    public void showsTheTalkWithItsComments() throws Exception {
        Activity detail = openDetail(App.openTab(R.id.talk), TALK);
        // Comments load asynchronously, so the test waits for one of them before checking the
        // rest.
        Screens.waitUntil(() -> texts(detail).contains("真为你高兴"));
        assertTrue(texts(detail).contains(TALK));
        assertTrue(texts(detail).contains("谢谢"));
    }

    @Test
    public void commentIsStoredAndShown() throws Exception {
        App.logIn("13800000001");
        Activity detail = openDetail(App.openTab(R.id.talk), TALK);
        ((EditText) detail.findViewById(R.id.inputText)).setText("加油");
        detail.findViewById(R.id.sendButton).performClick();
        // Three comments are seeded, so the fourth row is the new one: it is tied to talk 701 and
        // comes from user 1, the user logged in.
        Screens.waitUntil(() -> backend.stored("comments").size() == 4);
        Map<String, String> stored = backend.stored("comments").get(3);
        assertEquals("加油", stored.get("content"));
        assertEquals("701", stored.get("objectId"));
        assertEquals("1", stored.get("fromUserId"));
        EditText input = detail.findViewById(R.id.inputText);
        // A successful send clears the input and shows the new comment on the screen.
        Screens.waitUntil(() -> input.length() == 0 && texts(detail).contains("加油"));
    }

    @Test
    public void tappingACommentRepliesToItsAuthor() throws Exception {
        App.logIn("13800000002");
        Activity detail = openDetail(App.openTab(R.id.talk), TALK);
        ListView list = Screens.listView(detail);
        // Once the last visible row is a CommentView, the comments are on screen and can be
        // tapped.
        Screens.waitUntil(() -> list.getChildAt(list.getChildCount() - 1) instanceof CommentView);
        list.getChildAt(list.getChildCount() - 1).findViewById(R.id.titleView).performClick(); // 小林: 真为你高兴
        EditText input = detail.findViewById(R.id.inputText);
        // Tapping a comment's title pre-fills an @ mention; the stored reply below holds only the
        // appended text, without the mention.
        assertEquals("@ 小林 ", input.getText().toString());
        input.append("同感");
        detail.findViewById(R.id.sendButton).performClick();
        Screens.waitUntil(() -> backend.stored("comments").size() == 4);
        Map<String, String> reply = backend.stored("comments").get(3);
        assertEquals("同感", reply.get("content"));
        // The reply is linked to comment 801 and addressed to user 1, its author.
        assertEquals("801", reply.get("belongCommentId"));
        assertEquals("1", reply.get("toUserId"));
    }

    @Test
    public void hugTogglesTheCount() throws Exception {
        App.logIn("13800000002");
        Activity detail = openDetail(App.openTab(R.id.talk), TALK);
        TextView hug = detail.findViewById(R.id.hugView);
        // The seeded hug gives a count of one; hugging and then un-hugging brings the count back,
        // and the table ends with one row.
        assertEquals("抱一下（1）", hug.getText().toString());
        hug.performClick();
        Screens.waitUntil(() -> hug.getText().toString().equals("抱一下（2）"));
        hug.performClick();
        Screens.waitUntil(() -> hug.getText().toString().equals("抱一下（1）"));
        assertEquals(1, backend.stored("hugs").size());
    }

    @Test
    public void deletingOwnTalkRemovesItFromTheList() throws Exception {
        App.logIn("13800000002");
        Activity main = App.openTab(R.id.talk);
        Activity detail = openDetail(main, TALK);
        // The more button is shown because user 2, who is logged in, wrote this talk.
        assertTrue(detail.findViewById(R.id.moreBtn).isShown());
        detail.findViewById(R.id.moreBtn).performClick();
        assertTrue(ShadowPopupMenu.getLatestPopupMenu().getMenu().findItem(R.id.action_delete).isVisible());
        Screens.tapPopupItem(R.id.action_delete);
        Screens.waitUntil(detail::isFinishing);
        assertFalse(shownTalks(main).contains(TALK));
        // Of the three seeded talks, two remain after the delete.
        assertEquals(2, backend.stored("talks").size());
    }
}
