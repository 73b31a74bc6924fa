package com.velnero.xl.ui.usercenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.velnero.xl.R;
import com.velnero.xl.testing.Backend;
import com.velnero.xl.testing.Screens;
import com.velnero.xl.ui.talk.TalkDetailActivity_;

import backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** My talks: my own talks from the backend, opening one and deleting it by long-press. */
@RunWith(RobolectricTestRunner.class)
public class MyTalksActivityTest {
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
    public void listsOpensAndDeletesMyTalk() throws Exception {
        UserCenterFragmentTest.logIn("13800000001");
        Activity main = UserCenterFragmentTest.openMeTab();
        main.findViewById(R.id.myTalks).performClick();
        Activity talks = UserCenterFragmentTest.follow(main);
        ListView list = ((PullToRefreshListView) talks.findViewById(R.id.listView)).getRefreshableView();
        Screens.waitUntil(() -> Screens.texts(list).contains("推荐大家试试雨声"));

        list.getChildAt(list.getHeaderViewsCount()).performClick();
        assertEquals(TalkDetailActivity_.class.getName(), shadowOf(talks).getNextStartedActivity().getComponent().getClassName());

        list.getChildAt(list.getHeaderViewsCount()).performLongClick();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        Screens.waitUntil(() -> !Screens.texts(list).contains("推荐大家试试雨声"));
        assertEquals(2, server.stored("talks").size());
    }
}
