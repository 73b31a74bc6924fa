/*
 * Covers the fans list, the following list and the user profile screen against Backend data. The
 * fans test follows a fan back and opens the fan's profile, and the following test unfollows the
 * only followed user. The profile tests toggle the follow button, reuse one activity for a new
 * intent, and follow while logged out, which goes through the login screen and back. The tests
 * check visible texts and, where it applies, the size of the backend's follows table.
 */
package com.velnero.xl.ui.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.velnero.xl.R;
import com.velnero.xl.testing.App;
import com.velnero.xl.testing.Backend;
import com.velnero.xl.testing.Screens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Fans and follow lists of the user centre, and another user's profile with its follow button. */
@RunWith(RobolectricTestRunner.class)
public class FollowActivityTest {
    @Rule
    public final Backend backend = new Backend();

    @Test
    public void fansListFollowsBackAndOpensProfile() throws Exception {
        App.logIn("13800000001");
        Activity fans = App.open(App.openTab(R.id.me), R.id.fans);
        ListView list = Screens.listView(fans);
        // The list is awaited until the expected fan appears, then the whole window is checked for
        // the fans title.
        Screens.waitUntil(() -> Screens.texts(list).contains("晴天"));
        assertTrue(Screens.texts(fans.getWindow().getDecorView()).contains("粉丝"));

        // The like view in the first row below the headers follows that fan back, and the follows
        // table must then reach two rows.
        list.getChildAt(list.getHeaderViewsCount()).findViewById(R.id.likeView).performClick();
        Screens.waitUntil(() -> backend.stored("follows").size() == 2);

        // The click passes the row, its position counted with headers, and id 0. App.follow then
        // reaches the profile activity the click started.
        list.performItemClick(list.getChildAt(list.getHeaderViewsCount()), list.getHeaderViewsCount(), 0);
        Activity profile = App.follow(fans);
        Screens.waitUntil(() -> Screens.texts(profile.getWindow().getDecorView()).contains("慢慢来"));
        assertEquals("晴天", ((TextView) profile.findViewById(R.id.nicknameView)).getText().toString());
    }

    @Test
    public void followListDropsUnfollowedUser() throws Exception {
        App.logIn("13800000002");
        Activity main = App.openTab(R.id.me);
        Activity following = App.open(main, R.id.focus);
        ListView list = Screens.listView(following);
        Screens.waitUntil(() -> Screens.texts(list).contains("小林"));
        // The me tab's container must show a follow count of one before anything is removed.
        assertTrue(Screens.texts(main.findViewById(R.id.container)).contains("关注 1"));

        // Clicking the first row's like view unfollows, so the row must leave the list and the
        // follows table must end empty.
        list.getChildAt(list.getHeaderViewsCount()).findViewById(R.id.likeView).performClick();
        Screens.waitUntil(() -> !Screens.texts(list).contains("小林"));
        assertEquals(0, backend.stored("follows").size());
    }

    @Test
    public void profileFollowToggles() throws Exception {
        App.logIn("13800000002");
        // The profile of user 1 is built directly through the generated intent builder while
        // account two is logged in.
        Activity profile = Robolectric.buildActivity(UserProfileActivity_.class,
                UserProfileActivity_.intent(RuntimeEnvironment.getApplication()).withId(1).get()).setup().get();
        TextView follow = (TextView) profile.findViewById(R.id.doFocus);
        // 取消关注 means the viewer already follows this user. Each click flips the text and moves the
        // follows table between one row and none.
        Screens.waitUntil(() -> "取消关注".equals(follow.getText().toString()));
        assertTrue(Screens.texts(profile.getWindow().getDecorView()).contains("自然疗愈"));

        follow.performClick();
        Screens.waitUntil(() -> "关注".equals(follow.getText().toString()));
        assertEquals(0, backend.stored("follows").size());
        follow.performClick();
        Screens.waitUntil(() -> "取消关注".equals(follow.getText().toString()));
        assertEquals(1, backend.stored("follows").size());

        ListView albums = (ListView) profile.findViewById(R.id.listView);
        // The item at position 1, child 1, is clicked, and its started intent must carry the album
        // id under albumId.
        albums.performItemClick(albums.getChildAt(1), 1, 0);
        Intent album = shadowOf(profile).getNextStartedActivity();
        assertEquals(301, album.getIntExtra("albumId", 0));
    }

    @Test
    public void reusedProfileShowsTheUserOfItsNewIntent() throws Exception {
        ActivityController<UserProfileActivity_> controller = Robolectric.buildActivity(UserProfileActivity_.class,
                UserProfileActivity_.intent(RuntimeEnvironment.getApplication()).withId(1).get()).setup();
        TextView name = (TextView) controller.get().findViewById(R.id.nicknameView);
        Screens.waitUntil(() -> "小林".equals(name.getText().toString()));
        // newIntent delivers a second intent to the same activity. name is the view read before,
        // so the screen must rebind to user 2 instead of keeping user 1.
        controller.newIntent(UserProfileActivity_.intent(RuntimeEnvironment.getApplication()).withId(2).get());
        Screens.waitUntil(() -> "晴天".equals(name.getText().toString()));
    }

    @Test
    public void followWhenLoggedOutLogsInAndReturnsToProfile() throws Exception {
        ActivityController<UserProfileActivity_> controller = Robolectric.buildActivity(UserProfileActivity_.class,
                UserProfileActivity_.intent(RuntimeEnvironment.getApplication()).withId(1).get()).setup();
        Activity profile = controller.get();
        ListView albums = (ListView) profile.findViewById(R.id.listView);
        Screens.waitUntil(() -> Screens.texts(albums).contains("自然疗愈"));
        // With nobody logged in, the follow button opens the login screen, and App.open returns
        // that screen.
        Activity login = App.open(profile, R.id.doFocus);
        ((EditText) login.findViewById(R.id.inputAccount)).setText("13800000002");
        ((EditText) login.findViewById(R.id.inputPassword)).setText("123456");
        login.findViewById(R.id.login).performClick();
        // peekNextStartedActivity leaves the intent queued, so the next line can still take it and
        // hand it back to the profile as a new intent.
        Screens.waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        controller.newIntent(shadowOf(login).getNextStartedActivity());

        TextView follow = (TextView) profile.findViewById(R.id.doFocus);
        Screens.waitUntil(() -> "取消关注".equals(follow.getText().toString()));
        String shown = Screens.texts(albums);
        // Equal first and last indexes mean the album section title appears once, so returning
        // from login did not add a second copy; the whole text is the failure message.
        assertEquals(shown, shown.indexOf("发布的专辑"), shown.lastIndexOf("发布的专辑"));
    }
}
