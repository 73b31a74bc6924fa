/*
 * Logs in, opens my talks from the me tab and waits for the user's talk. It checks that a row
 * click starts TalkDetailActivity_, then deletes the talk by long-press and the dialog's first
 * item.
 */
package com.velnero.xl.ui.usercenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.ListView;

import com.velnero.xl.R;
import com.velnero.xl.testing.App;
import com.velnero.xl.testing.Backend;
import com.velnero.xl.testing.Screens;
import com.velnero.xl.ui.talk.TalkDetailActivity_;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** My talks: my own talks from the backend, opening one and deleting it by long-press. */
@RunWith(RobolectricTestRunner.class)
public class MyTalksActivityTest {
    @Rule
    public final Backend backend = new Backend();

    @Test
    public void listsOpensAndDeletesMyTalk() throws Exception {
        App.logIn("13800000001");
        Activity talks = App.open(App.openTab(R.id.me), R.id.myTalks);
        ListView list = Screens.listView(talks);
        Screens.waitUntil(() -> Screens.texts(list).contains("推荐大家试试雨声"));

        // Skipping getHeaderViewsCount children makes this child the first talk row; the same row
        // is then long-pressed for the delete.
        list.getChildAt(list.getHeaderViewsCount()).performClick();
        assertEquals(TalkDetailActivity_.class.getName(), shadowOf(talks).getNextStartedActivity().getComponent().getClassName());

        list.getChildAt(list.getHeaderViewsCount()).performLongClick();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        Screens.waitUntil(() -> !Screens.texts(list).contains("推荐大家试试雨声"));
        // The talks table holds other rows as well, so the delete leaves two rather than none.
        assertEquals(2, backend.stored("talks").size());
    }
}
