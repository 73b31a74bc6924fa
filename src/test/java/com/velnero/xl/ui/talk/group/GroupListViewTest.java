/*
 * Drives the talk tab's group page against the Backend rule's data. The tests check which groups
 * the page lists, where tapping a row leads, and that leaving a group from its chat removes it
 * from my groups. The static helpers are shared: openGroupTab must run first to get the main
 * screen, shownGroups reads titles straight from the list adapter, and tap builds a row through
 * that adapter and returns the intent it starts. QueryGroupActivityTest imports openGroupTab and
 * tapMoreMenu, so changing them changes that test too.
 */
package com.velnero.xl.ui.talk.group;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.velnero.xl.R;
import com.velnero.xl.domain.Group;
import com.velnero.xl.testing.App;
import com.velnero.xl.testing.Backend;
import com.velnero.xl.testing.Screens;
import com.velnero.xl.ui.comm.ChatActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The groups of the talk tab, my groups, and leaving a group from its chat. */
@RunWith(RobolectricTestRunner.class)
public class GroupListViewTest {

    /**
     * JUnit makes a new test instance for each test, so each test gets its own Backend rule, and
     * its stored tables are what the assertions read.
     */
    @Rule
    public final Backend backend = new Backend();

    /**
     * Opens the talk tab, switches to the group page and gives the screen 100 ms of idle time
     * before callers read its list. It returns the main activity, which is also the activity whose
     * started intents tap and openMyGroups inspect.
     */
    static Activity openGroupTab() {
        Activity main = App.openTab(R.id.talk);
        main.findViewById(R.id.pageGroup).performClick();
        Screens.idle(Duration.ofMillis(100));
        return main;
    }

    /** The names of the groups the list holds, top first. */
    static List<String> shownGroups(Activity screen) {
        // A null adapter makes the loop condition false at once, so an unloaded list yields an
        // empty list instead of throwing; the size waits in the tests depend on this.
        ListAdapter adapter = Screens.listView(screen).getAdapter();
        List<String> out = new ArrayList<>();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            // Every adapter item is cast to Group, so an adapter holding another type would throw
            // ClassCastException here.
            out.add(((Group) adapter.getItem(i)).getTitle());
        }
        return out;
    }

    /** Taps the group's row and returns the screen it starts. */
    static Intent tap(Activity screen, String name) {
        ListView list = Screens.listView(screen);
        // The row is built with getView and no recycled view, then clicked directly, so it need
        // not be laid out on screen. The name must be among shownGroups, or indexOf passes -1 to
        // getView.
        list.getAdapter().getView(shownGroups(screen).indexOf(name), null, list).performClick();
        // getNextStartedActivity removes the intent from Robolectric's queue, so each tap's intent
        // can be read only once; it is null if the click started nothing.
        return shadowOf(screen).getNextStartedActivity();
    }

    /** Opens the talk tab's more menu and taps the item. */
    static void tapMoreMenu(Activity main, int item) {
        // The popup exists only after the more button is clicked, so the two calls must come in
        // this order.
        main.findViewById(R.id.showMore).performClick();
        Screens.tapPopupItem(item);
    }

    /** Opens my groups from the talk tab's more menu. */
    static Activity openMyGroups() {
        Activity main = openGroupTab();
        tapMoreMenu(main, R.id.action_my_group);
        // The main screen only records the intent for my groups, so the activity is built and set
        // up here from that intent before its list can be read.
        return Robolectric.buildActivity(MyGroupListActivity_.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    @Test
    public void listsGroups() throws Exception {
        Activity main = openGroupTab();
        // Two rows are awaited first, so the order comparison sees the loaded list rather than an
        // empty one.
        Screens.waitUntil(() -> shownGroups(main).size() == 2);
        assertEquals(Arrays.asList("冥想打卡", "失眠互助小组"), shownGroups(main));
    }

    @Test
    public void joinedGroupOpensItsChatOtherGroupsTheirInfo() throws Exception {
        App.logIn("13800000001"); // member of 失眠互助小组 (601) only
        Activity main = openGroupTab();
        Screens.waitUntil(() -> shownGroups(main).size() == 2);
        // A group this account has not joined must start GroupInfoActivity_ with the group's id in
        // EXTRA_ID.
        Intent info = tap(main, "冥想打卡");
        assertEquals(GroupInfoActivity_.class.getName(), info.getComponent().getClassName());
        assertEquals(602, info.getIntExtra(GroupInfoActivity_.EXTRA_ID, 0));
        // A joined group's row starts an intent whose data URI carries the group id as targetId.
        // It is checked by resolving it through the package manager rather than by its component.
        Intent chat = tap(main, "失眠互助小组");
        assertEquals("601", chat.getData().getQueryParameter("targetId"));
        assertEquals(ChatActivity.class.getName(),
                main.getPackageManager().resolveActivity(chat, 0).activityInfo.name);
    }

    @Test
    public void myGroupsListsTheGroupsJoined() throws Exception {
        App.logIn("13800000001");
        Activity mine = openMyGroups();
        // This account has joined only one of the two groups, so my groups shows a single row.
        Screens.waitUntil(() -> shownGroups(mine).size() == 1);
        assertEquals("失眠互助小组", shownGroups(mine).get(0));
    }

    @Test
    public void quittingInTheChatDropsTheGroupFromMyGroups() throws Exception {
        App.logIn("13800000002"); // member of both groups
        Activity mine = openMyGroups();
        Screens.waitUntil(() -> shownGroups(mine).size() == 2);
        // The chat is built from the intent that tapping the joined group in my groups starts.
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, tap(mine, "失眠互助小组")).setup().get();
        chat.findViewById(R.id.moreBtn).performClick();
        // Exit is picked from the chat's more popup, and the chat must finish before the toast,
        // the list and the stored rows are checked.
        Screens.tapPopupItem(R.id.group_exit);
        Screens.waitUntil(chat::isFinishing);
        assertEquals("退出群组成功", ShadowToast.getTextOfLatestToast());
        // mine is the same my-groups activity opened before the chat, so its list must drop the
        // left group without being reopened.
        assertEquals(Arrays.asList("冥想打卡"), shownGroups(mine));
        assertEquals(2, backend.stored("members").size());
    }
}
