/*
 * Robolectric tests for a group's info screen, opened directly with an intent that carries the
 * group's id, name, image and editable flag. openInfo waits until the name field shows the name,
 * which marks the screen as ready. group looks up a row of the groups table by id and returns null
 * when none matches.
 */
package com.velnero.xl.ui.talk.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;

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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A group's info: joining, its members, editing by its owner. */
@RunWith(RobolectricTestRunner.class)
public class GroupInfoActivityTest {

    @Rule
    public final Backend backend = new Backend();

    static Activity openInfo(int id, String name, boolean editable) throws Exception {
        Intent intent = GroupInfoActivity_.intent(RuntimeEnvironment.getApplication()).setId(id).setName(name)
                .setImg("http://www.service.example/media/group.png").setEditable(editable).get();
        Activity info = Robolectric.buildActivity(GroupInfoActivity_.class, intent).setup().get();
        // The screen is ready for the tests once the name field shows the name passed in.
        Screens.waitUntil(() -> ((EditText) info.findViewById(R.id.groupName)).getText().toString().equals(name));
        return info;
    }

    Map<String, String> group(String id) {
        // The id is compared as a string, as every field of a stored row is.
        for (Map<String, String> g : backend.stored("groups")) if (g.get("id").equals(id)) return g;
        return null;
    }

    @Test
    public void joiningOpensTheGroupChat() throws Exception {
        App.logIn("13800000001");
        Activity info = openInfo(602, "冥想打卡", false);
        Button join = info.findViewById(R.id.joinGroup);
        // The join label shows that user 1 is not yet a member of group 602.
        assertEquals("加入群组", join.getText().toString());
        join.performClick();
        Screens.waitUntil(info::isFinishing);
        // Three members are seeded, so the fourth row records user 1 joining group 602.
        assertEquals("602", backend.stored("members").get(3).get("groupId"));
        assertEquals("1", backend.stored("members").get(3).get("userId"));
        // After joining, the screen starts an activity whose data uri carries the group id as
        // targetId.
        assertEquals("602", shadowOf(info).getNextStartedActivity().getData().getQueryParameter("targetId"));
    }

    @Test
    public void membersListShowsOwnerAndMembers() throws Exception {
        Activity info = openInfo(601, "失眠互助小组", false);
        info.findViewById(R.id.goMemberList).performClick();
        Activity members = Robolectric.buildActivity(GroupMemberListActivity_.class, shadowOf(info).getNextStartedActivity())
                .setup().get();
        // Members load asynchronously, so the test waits for one name before checking the owner
        // line.
        Screens.waitUntil(() -> Screens.texts(members.getWindow().getDecorView()).contains("晴天"));
        assertTrue(Screens.texts(members.getWindow().getDecorView()).contains("群主：小林"));
    }

    @Test
    public void ownerEditsNameAndIntroduction() throws Exception {
        App.logIn("13800000001"); // holder of 601
        Activity info = openInfo(601, "失眠互助小组", true);
        ((EditText) info.findViewById(R.id.groupName)).setText("好眠小组");
        ((EditText) info.findViewById(R.id.groupIntroduce)).setText("早睡早起");
        // editable is true here, so the action button saves the edited name and introduction.
        info.findViewById(R.id.actionText).performClick();
        // The success toast appears after the save, and the stored row is checked only after that.
        Screens.waitUntil(() -> "编辑群组信息成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("好眠小组", group("601").get("name"));
        assertEquals("早睡早起", group("601").get("introduce"));
    }
}
