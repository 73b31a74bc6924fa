/*
 * Seeds the local DatabaseHelper tables directly, then opens my downloads and my play history from
 * the me tab, with no login and no Backend rule. The downloads test plays the first row and
 * deletes it by long-press. The history test checks that newer plays come first and plays the
 * newest. song fills the shared Catalog fields, and db returns the app's helper for both seeding
 * and counting.
 */
package com.velnero.xl.ui.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ListView;

import com.velnero.xl.R;
import com.velnero.xl.dao.DatabaseHelper;
import com.velnero.xl.domain.Catalog;
import com.velnero.xl.domain.DownloadItem;
import com.velnero.xl.domain.PlayListItem;
import com.velnero.xl.testing.App;
import com.velnero.xl.testing.Screens;
import com.velnero.xl.ui.album.PlayingActivity_;
import com.velnero.xl.utils.audio.AudioPlayerProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** My downloads and my play history: lists from the local tables, playing and deleting a row. */
@RunWith(RobolectricTestRunner.class)
public class LocalListsTest {

    /**
     * Sets the id, the title and an action URL built from the id; for example, id 201 gives a URL
     * ending in a201.wav. Being generic over Catalog lets DownloadItem and PlayListItem share it
     * and keep their own type.
     */
    static <T extends Catalog> T song(T item, int id, String title) {
        item.setId(id);
        item.setTitle(title);
        item.setActionUrl("http://www.service.example/media/a" + id + ".wav");
        return item;
    }

    static DatabaseHelper db() {
        return DatabaseHelper.getInstance(RuntimeEnvironment.getApplication());
    }

    @Test
    public void downloadsPlayAndDelete() throws Exception {
        // The rows are written before the screen opens, so the list must read them on its first
        // load.
        db().getDao(DownloadItem.class).create(song(new DownloadItem(), 201, "雨声"));
        db().getDao(DownloadItem.class).create(song(new DownloadItem(), 202, "海浪"));
        Activity downloads = App.open(App.openTab(R.id.me), R.id.goDownload);
        ListView list = Screens.listView(downloads);
        Screens.waitUntil(() -> Screens.texts(list).contains("海浪"));

        // The first row below the headers is the first inserted download. Clicking it starts
        // PlayingActivity_ and makes its id current in the player from AudioPlayerProvider.
        list.getChildAt(list.getHeaderViewsCount()).performClick();
        Intent playing = shadowOf(downloads).getNextStartedActivity();
        assertEquals(PlayingActivity_.class.getName(), playing.getComponent().getClassName());
        assertEquals(201, AudioPlayerProvider.getInstance(downloads).getCurrentCatalog().getId());

        // The same first row is then long-pressed, and the dialog's first item deletes it, leaving
        // one stored download.
        list.getChildAt(list.getHeaderViewsCount()).performLongClick();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        Screens.waitUntil(() -> !Screens.texts(list).contains("雨声"));
        assertEquals(1, db().getDao(DownloadItem.class).countOf());
    }

    @Test
    public void historyNewestFirst() throws Exception {
        long now = System.currentTimeMillis();
        PlayListItem old = song(new PlayListItem(), 204, "钢琴小夜曲");
        // 40 days is 40 × 24 × 3600 × 1000 = 3,456,000,000 ms, past the int range, so the long
        // literal 40L keeps the product from overflowing.
        old.setPlayTime(now - 40L * 24 * 3600 * 1000);
        PlayListItem recent = song(new PlayListItem(), 205, "入睡引导");
        recent.setPlayTime(now);
        db().getDao(PlayListItem.class).create(old);
        db().getDao(PlayListItem.class).create(recent);
        Activity history = App.open(App.openTab(R.id.me), R.id.playHistory);
        // The list view itself is awaited before Screens.listView is called, since it may not
        // exist when the screen opens.
        Screens.waitUntil(() -> history.findViewById(R.id.listView) != null);
        ListView list = Screens.listView(history);
        Screens.waitUntil(() -> Screens.texts(list).contains("钢琴小夜曲"));
        String shown = Screens.texts(list);
        // The newest play must come earlier in the joined row text, and the text serves as the
        // failure message.
        assertTrue(shown, shown.indexOf("入睡引导") < shown.indexOf("钢琴小夜曲"));

        // Clicking the first row must make the newest play, id 205, current in the player.
        list.getChildAt(list.getHeaderViewsCount()).performClick();
        assertEquals(205, AudioPlayerProvider.getInstance(history).getCurrentCatalog().getId());
    }
}
