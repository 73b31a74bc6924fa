/*
 * Robolectric tests for creating a group, using the tab and menu helpers from GroupListViewTest.
 * In the first test, logged-in user 2 creates a group; the test checks the stored row and sees the
 * group at the top of the list. In the second test, with no user logged in, the backend refuses
 * both a hug and a new group, and the test checks that nothing changes and that the groups still
 * load.
 */
package com.velnero.xl.ui.talk.group;

import static com.velnero.xl.ui.talk.group.GroupListViewTest.openGroupTab;
import static com.velnero.xl.ui.talk.group.GroupListViewTest.shownGroups;
import static com.velnero.xl.ui.talk.group.GroupListViewTest.tapMoreMenu;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.velnero.xl.R;
import com.velnero.xl.testing.App;
import com.velnero.xl.testing.Backend;
import com.velnero.xl.testing.Screens;

import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Creating a group. */
@RunWith(RobolectricTestRunner.class)
public class CreateGroupActivityTest {

    @Rule
    public final Backend backend = new Backend();

    @Test
    public void createdGroupIsStoredAndListed() throws Exception {
        App.logIn("13800000002");
        Activity main = openGroupTab();
        // Two groups are seeded, so the new one will be row 2 of the groups table.
        Screens.waitUntil(() -> shownGroups(main).size() == 2);
        tapMoreMenu(main, R.id.action_create_group);
        Activity create = Robolectric.buildActivity(CreateGroupActivity_.class, shadowOf(main).getNextStartedActivity())
                .setup().get();
        // The default avatar shows once the screen is ready, and the form is filled only after
        // that.
        Screens.waitUntil(() -> create.findViewById(R.id.defaultGroupAvatar).getVisibility() == View.VISIBLE);
        // The type picker starts on 兴趣, which is stored as typeId 1 below.
        assertEquals("兴趣", ((TextView) create.findViewById(R.id.chooseGroupType)).getText().toString());
        ((EditText) create.findViewById(R.id.groupNameInput)).setText("读书会");
        ((EditText) create.findViewById(R.id.groupIntroduce)).setText("每周读一本书");
        create.findViewById(R.id.actionText).performClick();
        Screens.waitUntil(create::isFinishing);
        Map<String, String> group = backend.stored("groups").get(2);
        assertEquals("读书会", group.get("name"));
        assertEquals("1", group.get("typeId"));
        // The holder is user 2, the one logged in, and with no picture chosen the default group
        // image url is stored.
        assertEquals("2", group.get("holder"));
        assertEquals("http://www.service.example/media/group.png", group.get("img"));
        Screens.waitUntil(() -> shownGroups(main).size() == 3);
        // The new group is listed first.
        assertEquals("读书会", shownGroups(main).get(0));
    }

    /** Logged out, the backend refuses a hug and a new group; the app shows why, the card keeps its count and the groups still load. */
    @Test
    public void hugAndGroupFromNoUserAreRefused() throws Exception {
        // This test never logs in, so the hug and the new group are both sent without a user.
        Activity main = App.openTab(R.id.talk);
        ListView talks = Screens.listView(main);
        Screens.waitUntil(() -> talks.getAdapter().getCount() == 3);
        // Position 2 is the third card, which the comment notes has one hug.
        View card = talks.getAdapter().getView(2, null, talks); // 今天终于睡了个好觉, one hug
        TextView hug = card.findViewById(R.id.hugView);
        hug.performClick();
        Screens.waitUntil(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        // Both the label and the hugs table keep a count of one after the refusal.
        assertEquals("抱一下（1）", hug.getText().toString());
        assertEquals(1, backend.stored("hugs").size());

        // Clearing the toasts means the next wait can match only a new 请先登录 toast, not the one
        // from the hug.
        ShadowToast.reset();
        Activity groups = openGroupTab();
        tapMoreMenu(groups, R.id.action_create_group);
        Activity create = Robolectric.buildActivity(CreateGroupActivity_.class, shadowOf(groups).getNextStartedActivity())
                .setup().get();
        Screens.waitUntil(() -> create.findViewById(R.id.defaultGroupAvatar).getVisibility() == View.VISIBLE);
        ((EditText) create.findViewById(R.id.groupNameInput)).setText("读书会");
        create.findViewById(R.id.actionText).performClick();
        Screens.waitUntil(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        // No group is added, and opening the tab again still lists the two seeded groups.
        assertEquals(2, backend.stored("groups").size());
        Activity again = openGroupTab();
        Screens.waitUntil(() -> shownGroups(again).size() == 2);
    }
}
