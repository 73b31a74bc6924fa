/*
 * Exercises the group chat menu and the conversation list titles with Robolectric and the Backend
 * rule. The tests read the backend's stored tables (members, reports, groups) to see which
 * requests reached the server. openChat starts the chat through
 * GroupInfoActivity.startConversation and takes the queued intent. It checks that the package
 * manager resolves that intent to ChatActivity before building it, so URI routing is covered too.
 * tapMenu opens the action bar's more popup and picks an item. membership finds a user's row for
 * GROUP, or null.
 */
package com.velnero.xl.ui.comm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.ListView;

import com.velnero.xl.R;
import com.velnero.xl.testing.App;
import com.velnero.xl.testing.Backend;
import com.velnero.xl.testing.Screens;
import com.velnero.xl.ui.talk.group.GroupInfoActivity;
import com.velnero.xl.ui.talk.group.GroupInfoActivity_;
import com.velnero.xl.ui.usercenter.UserProfileActivity_;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.VoiceMessage;

import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The group chat screen's menu (report, shield, info, dismiss; quitting: GroupListViewTest) and the conversation list titles. */
@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {
    static final int GROUP = 601; // held by user 1, user 2 is a member
    @Rule
    public final Backend backend = new Backend();
    /**
     * Application used both to start the conversation and to read the intents queued by that
     * start.
     */
    Application app = RuntimeEnvironment.getApplication();

    /** Opens the chat through the rong:// URI that GroupInfoActivity.startConversation builds. */
    ChatActivity openChat(boolean holder) {
        // The holder flag is passed through to the chat; opensGroupInfo shows it comes back as the
        // editable extra of the info screen.
        GroupInfoActivity.startConversation(app, GROUP, "失眠互助小组", "http://www.service.example/media/group.png", 1, holder);
        Intent intent = shadowOf(app).getNextStartedActivity();
        // Resolving through the package manager makes the test fail if the manifest's intent
        // filter stops matching the rong URI.
        assertEquals(ChatActivity.class.getName(),
                app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        return Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
    }

    /** Opens the "more" popup and taps the item, as the menu does. */
    static void tapMenu(ChatActivity chat, int item) {
        chat.actionBar.getMoreBtn().performClick();
        Screens.tapPopupItem(item);
    }

    Map<String, String> membership(int userId) {
        // Scans every stored member row and compares as strings because the stored values are
        // Strings; returns null when the user has no row, which holderDismissesTheGroup uses to
        // prove removal.
        for (Map<String, String> m : backend.stored("members"))
            if (m.get("groupId").equals(String.valueOf(GROUP)) && m.get("userId").equals(String.valueOf(userId))) return m;
        return null;
    }

    @Test
    public void reportsTheGroup() throws Exception {
        int me = App.logIn("13800000002").getId();
        ChatActivity chat = openChat(false);
        tapMenu(chat, R.id.group_report);
        // Picks the second entry of the report dialog; only the group id, content type 3 and
        // reporter are checked afterwards.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        // The report reaches the backend later, so wait for a row before reading index 0.
        Screens.waitUntil(() -> !backend.stored("reports").isEmpty());
        Map<String, String> report = backend.stored("reports").get(0);
        assertEquals(String.valueOf(GROUP), report.get("contentId"));
        assertEquals("3", report.get("contentType"));
        assertEquals(String.valueOf(me), report.get("userId"));
    }

    @Test
    public void shieldsAndUnshieldsTheGroup() throws Exception {
        int me = App.logIn("13800000002").getId();
        ChatActivity chat = openChat(false);
        tapMenu(chat, R.id.group_reject);
        // Shielding stores reject as -1 and unshielding stores it as 1; the server field and the
        // menu title are each waited on separately, and the title toggles between its two labels.
        Screens.waitUntil(() -> "-1".equals(membership(me).get("reject")));
        Screens.waitUntil(() -> "取消屏蔽".contentEquals(chat.shieldMenuItem.getTitle()));

        tapMenu(chat, R.id.group_reject);
        Screens.waitUntil(() -> "1".equals(membership(me).get("reject")));
        Screens.waitUntil(() -> "屏蔽群消息".contentEquals(chat.shieldMenuItem.getTitle()));
    }

    @Test
    public void opensGroupInfo() throws Exception {
        App.logIn("13800000001");
        ChatActivity chat = openChat(true);
        tapMenu(chat, R.id.group_info);
        // Opened as holder, the info screen receives the group's id, name and image from the chat
        // and editable set to true.
        Intent info = shadowOf(chat).getNextStartedActivity();
        assertEquals(GroupInfoActivity_.class.getName(), info.getComponent().getClassName());
        assertEquals(GROUP, info.getIntExtra("id", 0));
        assertEquals("失眠互助小组", info.getStringExtra("name"));
        assertEquals("http://www.service.example/media/group.png", info.getStringExtra("img"));
        assertTrue(info.getBooleanExtra("editable", false));
    }

    @Test
    public void holderDismissesTheGroup() throws Exception {
        App.logIn("13800000001");
        ChatActivity chat = openChat(true);
        tapMenu(chat, R.id.group_exit);
        // Dismissing finishes the chat; afterwards no stored group has GROUP's id and member 2's
        // row is gone, so both tables are cleaned up.
        Screens.waitUntil(chat::isFinishing);
        for (Map<String, String> g : backend.stored("groups")) assertFalse(g.get("id").equals(String.valueOf(GROUP)));
        assertNull(membership(2));
        assertEquals("解散群组成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void memberMessageShowsAndItsPortraitOpensTheirProfile() throws Exception {
        App.logIn("13800000001");
        // user 2's message reaches the client as the IM service delivers it
        Message message = Message.obtain(String.valueOf(GROUP), Conversation.ConversationType.GROUP,
                VoiceMessage.obtain(Uri.parse("file:///voice.amr"), 3));
        // Sender 2 is the member; the message is delivered before the chat opens, so it must
        // already be listed when the screen loads.
        message.setSenderUserId("2");
        message.setSentTime(System.currentTimeMillis());
        RongIM.getInstance().getRongIMClient().onReceived(message);

        ChatActivity chat = openChat(true);
        ViewGroup container = chat.findViewById(R.id.rongContainer);
        // The row shows the sender's nickname, then the voice length 3 with a seconds mark, which
        // matches the 3 given to VoiceMessage.obtain.
        Screens.waitUntil(() -> Screens.texts(container).contains("晴天\n3\""));
        // First row of the first list in the container; its first child is the portrait, whose
        // click must open the sender's profile with id 2.
        ViewGroup row = (ViewGroup) ((ListView) container.getChildAt(0)).getChildAt(0);
        row.getChildAt(0).performClick();
        Intent profile = shadowOf(chat).getNextStartedActivity();
        assertEquals(UserProfileActivity_.class.getName(), profile.getComponent().getClassName());
        assertEquals(2, profile.getIntExtra("id", 0));
    }

    @Test
    public void conversationListTitleFollowsItsType() {
        android.app.Activity host = Robolectric.setupActivity(android.app.Activity.class);
        RongIM.getInstance().startConversationList(host);
        Intent list = shadowOf(host).getNextStartedActivity();
        // Each pair is a query suffix added to the list URI and the title the action bar must then
        // show; the empty suffix checks the default title.
        String[][] cases = {{"", "我的消息"}, {"?type=group", "群组消息"}, {"?type=system", "系统消息"}};
        for (String[] c : cases) {
            // Copying the started intent keeps its component and extras and only replaces the data
            // URI.
            Intent intent = new Intent(list).setData(android.net.Uri.parse(list.getDataString() + c[0]));
            SubChatListActivity screen = Robolectric.buildActivity(SubChatListActivity.class, intent).setup().get();
            assertTrue(c[1], Screens.texts(screen.findViewById(R.id.actionBar)).contains(c[1]));
        }
    }
}
