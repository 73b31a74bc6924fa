package com.velnero.xl.ui.talk.group;

import static com.velnero.xl.ui.talk.TalkFragmentTest.logIn;
import static com.velnero.xl.ui.talk.TalkFragmentTest.openTalkTab;
import static com.velnero.xl.ui.talk.TalkFragmentTest.startBackend;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupMenu;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.velnero.xl.R;
import com.velnero.xl.domain.Group;
import com.velnero.xl.testing.Backend;
import com.velnero.xl.testing.Screens;
import com.velnero.xl.ui.comm.ChatActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;

/** The groups of the talk tab, my groups, and leaving a group from its chat. */
@RunWith(RobolectricTestRunner.class)
public class GroupListViewTest {

    BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = startBackend();
    }

    @After
    public void tearDown() {
        Backend.stop();
    }

    static Activity openGroupTab() {
        Activity main = openTalkTab();
        main.findViewById(R.id.pageGroup).performClick();
        Screens.idle(Duration.ofMillis(100));
        return main;
    }

    static ListView list(Activity screen) {
        return ((PullToRefreshListView) screen.findViewById(R.id.listView)).getRefreshableView();
    }

    /** The names of the groups the list holds, top first. */
    static List<String> shownGroups(Activity screen) {
        ListAdapter adapter = list(screen).getAdapter();
        List<String> out = new ArrayList<>();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            out.add(((Group) adapter.getItem(i)).getTitle());
        }
        return out;
    }

    /** Taps the group's row and returns the screen it starts. */
    static Intent tap(Activity screen, String name) {
        list(screen).getAdapter().getView(shownGroups(screen).indexOf(name), null, list(screen)).performClick();
        return shadowOf(screen).getNextStartedActivity();
    }

    /** Opens the talk tab's more menu and taps the item. */
    static void tapMoreMenu(Activity main, int item) {
        main.findViewById(R.id.showMore).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(item));
    }

    @Test
    public void listsGroups() throws Exception {
        Activity main = openGroupTab();
        Screens.waitUntil(() -> shownGroups(main).size() == 2);
        assertEquals(Arrays.asList("冥想打卡", "失眠互助小组"), shownGroups(main));
    }

    @Test
    public void joinedGroupOpensItsChatOtherGroupsTheirInfo() throws Exception {
        logIn("13800000001"); // member of 失眠互助小组 (601) only
        Activity main = openGroupTab();
        Screens.waitUntil(() -> shownGroups(main).size() == 2);
        Intent info = tap(main, "冥想打卡");
        assertEquals(GroupInfoActivity_.class.getName(), info.getComponent().getClassName());
        assertEquals(602, info.getIntExtra(GroupInfoActivity_.EXTRA_ID, 0));
        Intent chat = tap(main, "失眠互助小组");
        assertEquals("601", chat.getData().getQueryParameter("targetId"));
        assertEquals(ChatActivity.class.getName(),
                main.getPackageManager().resolveActivity(chat, 0).activityInfo.name);
    }

    @Test
    public void myGroupsListsTheGroupsJoined() throws Exception {
        logIn("13800000001");
        Activity main = openGroupTab();
        tapMoreMenu(main, R.id.action_my_group);
        Activity mine = Robolectric.buildActivity(MyGroupListActivity_.class, shadowOf(main).getNextStartedActivity())
                .setup().get();
        Screens.waitUntil(() -> shownGroups(mine).size() == 1);
        assertEquals("失眠互助小组", shownGroups(mine).get(0));
    }

    @Test
    public void quittingInTheChatDropsTheGroupFromMyGroups() throws Exception {
        logIn("13800000002"); // member of both groups
        Activity main = openGroupTab();
        tapMoreMenu(main, R.id.action_my_group);
        Activity mine = Robolectric.buildActivity(MyGroupListActivity_.class, shadowOf(main).getNextStartedActivity())
                .setup().get();
        Screens.waitUntil(() -> shownGroups(mine).size() == 2);
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, tap(mine, "失眠互助小组")).setup().get();
        chat.findViewById(R.id.moreBtn).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.group_exit));
        Screens.waitUntil(chat::isFinishing);
        assertEquals(Arrays.asList("冥想打卡"), shownGroups(mine));
        assertEquals(2, server.stored("members").size());
    }
}
