/*
 * Checks group search. It opens the query screen from the group tab's more menu, searches a
 * keyword, and expects one matching group whose row opens that group's info screen. It reuses
 * openGroupTab and tapMoreMenu from GroupListViewTest.
 */
package com.velnero.xl.ui.talk.group;

import static com.velnero.xl.ui.talk.group.GroupListViewTest.openGroupTab;
import static com.velnero.xl.ui.talk.group.GroupListViewTest.tapMoreMenu;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.velnero.xl.R;
import com.velnero.xl.domain.Group;
import com.velnero.xl.testing.Backend;
import com.velnero.xl.testing.Screens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Finding groups by keyword. */
@RunWith(RobolectricTestRunner.class)
public class QueryGroupActivityTest {

    @Rule
    public final Backend backend = new Backend();

    @Test
    public void findsGroupsByKeywordAndOpensTheirInfo() throws Exception {
        Activity main = openGroupTab();
        tapMoreMenu(main, R.id.action_found_group);
        // The main screen only records the intent, so the query activity is built from it before
        // the search can run.
        Activity query = Robolectric.buildActivity(QueryGroupActivity_.class, shadowOf(main).getNextStartedActivity())
                .setup().get();
        ((EditText) query.findViewById(R.id.inputView)).setText("冥想");
        query.findViewById(R.id.queryBtn).performClick();
        ListView results = query.findViewById(R.id.listView);
        // The result count is awaited before row 0 is read.
        Screens.waitUntil(() -> results.getAdapter().getCount() == 1);
        assertEquals("冥想打卡", ((Group) results.getAdapter().getItem(0)).getTitle());
        // A null view at position 0 still fires the list's item listener for the first result,
        // which must start GroupInfoActivity_ with that group's id.
        results.performItemClick(null, 0, 0);
        Intent info = shadowOf(query).getNextStartedActivity();
        assertEquals(GroupInfoActivity_.class.getName(), info.getComponent().getClassName());
        assertEquals(602, info.getIntExtra(GroupInfoActivity_.EXTRA_ID, 0));
    }
}
