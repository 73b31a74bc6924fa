package com.velnero.xl.ui.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.velnero.xl.R;
import com.velnero.xl.testing.Backend;
import com.velnero.xl.testing.Screens;

import backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Fans and follow lists of the user centre, and another user's profile with its follow button. */
@RunWith(RobolectricTestRunner.class)
public class FollowActivityTest {
    BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = Backend.start();
    }

    @After
    public void tearDown() {
        Backend.stop();
    }

    @Test
    public void fansListFollowsBackAndOpensProfile() throws Exception {
        UserCenterFragmentTest.logIn("13800000001");
        Activity main = UserCenterFragmentTest.openMeTab();
        main.findViewById(R.id.fans).performClick();
        Activity fans = UserCenterFragmentTest.follow(main);
        ListView list = ((PullToRefreshListView) fans.findViewById(R.id.listView)).getRefreshableView();
        Screens.waitUntil(() -> Screens.texts(list).contains("晴天"));
        assertTrue(Screens.texts(fans.getWindow().getDecorView()).contains("粉丝"));

        list.getChildAt(list.getHeaderViewsCount()).findViewById(R.id.likeView).performClick();
        Screens.waitUntil(() -> server.stored("follows").size() == 2);

        list.performItemClick(list.getChildAt(list.getHeaderViewsCount()), list.getHeaderViewsCount(), 0);
        Activity profile = UserCenterFragmentTest.follow(fans);
        Screens.waitUntil(() -> Screens.texts(profile.getWindow().getDecorView()).contains("慢慢来"));
        assertEquals("晴天", ((TextView) profile.findViewById(R.id.nicknameView)).getText().toString());
    }

    @Test
    public void followListDropsUnfollowedUser() throws Exception {
        UserCenterFragmentTest.logIn("13800000002");
        Activity main = UserCenterFragmentTest.openMeTab();
        main.findViewById(R.id.focus).performClick();
        Activity following = UserCenterFragmentTest.follow(main);
        ListView list = ((PullToRefreshListView) following.findViewById(R.id.listView)).getRefreshableView();
        Screens.waitUntil(() -> Screens.texts(list).contains("小林"));
        assertTrue(Screens.texts(main.findViewById(R.id.container)).contains("关注 1"));

        list.getChildAt(list.getHeaderViewsCount()).findViewById(R.id.likeView).performClick();
        Screens.waitUntil(() -> !Screens.texts(list).contains("小林"));
        assertEquals(0, server.stored("follows").size());
    }

    @Test
    public void profileFollowToggles() throws Exception {
        UserCenterFragmentTest.logIn("13800000002");
        Activity profile = Robolectric.buildActivity(UserProfileActivity_.class,
                UserProfileActivity_.intent(RuntimeEnvironment.getApplication()).withId(1).get()).setup().get();
        TextView follow = (TextView) profile.findViewById(R.id.doFocus);
        Screens.waitUntil(() -> "取消关注".equals(follow.getText().toString()));
        assertTrue(Screens.texts(profile.getWindow().getDecorView()).contains("自然疗愈"));

        follow.performClick();
        Screens.waitUntil(() -> "关注".equals(follow.getText().toString()));
        assertEquals(0, server.stored("follows").size());
        follow.performClick();
        Screens.waitUntil(() -> "取消关注".equals(follow.getText().toString()));
        assertEquals(1, server.stored("follows").size());

        ListView albums = (ListView) profile.findViewById(R.id.listView);
        albums.performItemClick(albums.getChildAt(1), 1, 0);
        Intent album = shadowOf(profile).getNextStartedActivity();
        assertEquals(301, album.getIntExtra("albumId", 0));
    }

    @Test
    public void followWhenLoggedOutLogsInAndReturnsToProfile() throws Exception {
        ActivityController<UserProfileActivity_> controller = Robolectric.buildActivity(UserProfileActivity_.class,
                UserProfileActivity_.intent(RuntimeEnvironment.getApplication()).withId(1).get()).setup();
        Activity profile = controller.get();
        ListView albums = (ListView) profile.findViewById(R.id.listView);
        Screens.waitUntil(() -> Screens.texts(albums).contains("自然疗愈"));
        profile.findViewById(R.id.doFocus).performClick();
        Activity login = UserCenterFragmentTest.follow(profile);
        ((EditText) login.findViewById(R.id.inputAccount)).setText("13800000002");
        ((EditText) login.findViewById(R.id.inputPassword)).setText("123456");
        login.findViewById(R.id.login).performClick();
        Screens.waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        controller.newIntent(shadowOf(login).getNextStartedActivity());

        TextView follow = (TextView) profile.findViewById(R.id.doFocus);
        Screens.waitUntil(() -> "取消关注".equals(follow.getText().toString()));
        String shown = Screens.texts(albums);
        assertEquals(shown, shown.indexOf("发布的专辑"), shown.lastIndexOf("发布的专辑"));
    }
}
