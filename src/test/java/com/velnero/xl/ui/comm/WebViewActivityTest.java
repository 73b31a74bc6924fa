/*
 * Covers the web page screen, opened the way the article list opens it. The loaded URL gains mode
 * and userId query parameters, the action bar shows the title, and the action text starts a share
 * chooser. A comment either reaches the Backend's comments table or leads to login. sendComment
 * fills the comment bar's input and presses its own send button, following the same path as a
 * user. Each test counts the comments before sending, so rows already held by the backend do not
 * matter.
 */
package com.velnero.xl.ui.comm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.velnero.xl.testing.App;
import com.velnero.xl.testing.Backend;
import com.velnero.xl.testing.Screens;
import com.velnero.xl.ui.login.LoginActivity_;

import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The web page screen: page URL, title, share, and comments with and without a session. */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {
    static final String PAGE = "http://www.app-server.example/page/401.html";
    @Rule
    public final Backend backend = new Backend();

    /** Opened as the article list opens it (load mode 1, article 401). */
    static WebViewActivity_ openArticle() {
        Intent intent = WebViewActivity_.newIntentBuilder(RuntimeEnvironment.getApplication()).setType(1).setId(401)
                .setTitle("如何面对焦虑").setIntroduce("认识焦虑，与它相处").setUrl(PAGE).get();
        return Robolectric.buildActivity(WebViewActivity_.class, intent).setup().get();
    }

    /** Types the comment and sends it through the comment bar's own send button. */
    static void sendComment(WebViewActivity_ screen, String text) {
        ((EditText) screen.commentView.getInputView()).setText(text);
        screen.commentView.findViewById(com.velnero.xl.R.id.sendButton).performClick();
    }

    @Test
    public void loadsPageWithModeAndUserAndSharesIt() {
        WebViewActivity_ screen = openArticle();
        // With no session the userId parameter is 0.
        assertEquals(PAGE + "?mode=normal&userId=0", shadowOf(screen.webView).getLastLoadedUrl());
        assertTrue(Screens.texts(screen.actionBar).contains("如何面对焦虑"));

        screen.actionBar.getActionText().performClick();
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real share intent in EXTRA_INTENT; its text must hold the
        // introduce line and the share page link for article 401.
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("认识焦虑，与它相处") && text.contains("http://m.share.example/share/article/401.html"));
    }

    @Test
    public void commentWhenLoggedInIsStoredOnTheServer() throws Exception {
        int userId = App.logIn("13800000002").getId();
        WebViewActivity_ screen = openArticle();
        assertEquals(PAGE + "?mode=normal&userId=" + userId, shadowOf(screen.webView).getLastLoadedUrl());
        int before = backend.stored("comments").size();
        sendComment(screen, "写得真好");
        // The test treats the cleared input as the sign that sending is done; the count check
        // below then confirms the row was saved.
        Screens.waitUntil(() -> ((EditText) screen.commentView.getInputView()).length() == 0);
        assertEquals(before + 1, backend.stored("comments").size());
        // The new row sits at index before, right after the rows that existed when the test began.
        Map<String, String> comment = backend.stored("comments").get(before);
        assertEquals("写得真好", comment.get("content"));
        assertEquals("article", comment.get("type"));
        assertEquals("401", comment.get("objectId"));
        assertEquals(String.valueOf(userId), comment.get("fromUserId"));
        // The nickname comes from the logged-in account, not from anything the test typed.
        assertEquals("晴天", comment.get("nickname"));
    }

    @Test
    public void commentWhenLoggedOutAsksForLogin() {
        WebViewActivity_ screen = openArticle();
        int before = backend.stored("comments").size();
        sendComment(screen, "写得真好");
        // Without a session the send opens login and the table keeps its earlier size.
        assertEquals(LoginActivity_.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertEquals(before, backend.stored("comments").size());
    }
}
