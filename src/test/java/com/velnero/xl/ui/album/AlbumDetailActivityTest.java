/*
 * Tests open AlbumDetailActivity_ on sample-data albums 301 to 303 and wait until the songs have
 * loaded and been laid out. Then they tap its buttons, rows and menus. Each check reads either the
 * intent the screen started, the shared audio player, or the records the Backend rule's server
 * stored. Tests that collect or report log in first through App.logIn.
 */
package com.velnero.xl.ui.album;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ListView;

import com.velnero.xl.R;
import com.velnero.xl.testing.App;
import com.velnero.xl.testing.Backend;
import com.velnero.xl.testing.Screens;
import com.velnero.xl.ui.usercenter.UserProfileActivity_;
import com.velnero.xl.utils.AudioFileUtils;

import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

/**
 * The h1600dp qualifier makes the screen tall enough that every row of these albums is laid out,
 * which open() waits for.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class AlbumDetailActivityTest {
    @Rule
    public final Backend backend = new Backend();
    /**
     * activity is set by open(), so each test must call open before touching activity.
     */
    AlbumDetailActivity activity;

    void open(int albumId) throws Exception {
        // The screen is built from its own generated intent builder carrying the album id, as the
        // app would start it.
        activity = Robolectric.buildActivity(AlbumDetailActivity_.class,
                AlbumDetailActivity_.intentFor(RuntimeEnvironment.getApplication()).withAlbumId(albumId).get())
                .setup().get();
        // A ListView's child count includes any header view it lays out. Requiring more children
        // than adapter rows therefore waits until every song row, plus at least one extra child,
        // is on screen.
        Screens.waitUntil(() -> activity.adapter.getCount() > 0 && activity.listView.getChildCount() > activity.adapter.getCount());
    }

    void click(int id) {
        activity.findViewById(id).performClick();
        // The 100 ms idle runs the work the click posts to the main looper.
        Screens.idle(java.time.Duration.ofMillis(100));
    }

    @Test
    public void showsSongsAndPlaysTappedSong() throws Exception {
        open(301);
        String shown = Screens.texts(activity.listView);
        assertTrue(shown, shown.contains("自然疗愈") && shown.contains("雨声") && shown.contains("森林清晨"));
        // Child indexes count any header laid out above the song rows, so child 2 is not
        // necessarily the third song.
        activity.listView.getChildAt(2).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayingActivity_.class.getName(), next.getComponent().getClassName());
        // The tapped song must become the current catalog of the shared player, not just the next
        // screen's extra.
        assertEquals("海浪", com.velnero.xl.utils.audio.AudioPlayerProvider.getInstance(activity).getCurrentCatalog().getTitle());
    }

    @Test
    public void collectToggleIsStoredOnBackend() throws Exception {
        App.logIn("13800000001");
        open(302);
        // The button is disabled while the request is in flight. Waiting until it is enabled again
        // means the server has answered before the stored collections are read.
        click(R.id.likeIt);
        Screens.waitUntil(() -> activity.findViewById(R.id.likeIt).isEnabled());
        assertTrue(hasCollection("album", "302"));
        // A second tap must remove the collection record that the first tap added.
        click(R.id.likeIt);
        Screens.waitUntil(() -> activity.findViewById(R.id.likeIt).isEnabled());
        assertFalse(hasCollection("album", "302"));
    }

    /**
     * This scans every stored collection record and matches on both kind and itemId, so an entry
     * for another kind with the same id does not count.
     */
    boolean hasCollection(String kind, String itemId) {
        for (Map<String, String> c : backend.stored("collections")) {
            if (kind.equals(c.get("kind")) && itemId.equals(c.get("itemId"))) return true;
        }
        return false;
    }

    @Test
    public void downloadsAllChosenSongsFromEditMode() throws Exception {
        // Downloads run only over the network this fakes: a connected Wi-Fi network set as the
        // active one. The type name is written straight into the field so that code reading it
        // sees "WIFI".
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Application.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf(cm).setActiveNetworkInfo(wifi);
        open(303);
        click(R.id.batchDownload);
        // batchDownload shows the edit panel; back must hide it again without leaving the screen.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.panel2).getVisibility());
        activity.onBackPressed();
        assertEquals(View.GONE, activity.findViewById(R.id.panel2).getVisibility());
        click(R.id.batchDownload);
        click(R.id.toggleChooseAll);
        click(R.id.startDownLoad);
        // The wait ends only when the file behind every song's action URL is reported as
        // downloaded.
        Screens.waitUntil(() -> activity.catalogs.stream().allMatch(c -> AudioFileUtils.isDownloaded(c.getActionUrl())));
    }

    @Test
    public void shareButtonOpensShareSheet() throws Exception {
        open(301);
        click(R.id.doShare);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // Sharing goes through a chooser. The actual send intent is its EXTRA_INTENT, and its text
        // must carry the album's sample-data text.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("自然疗愈"));
    }

    @Test
    public void authorTapOpensUploadersProfile() throws Exception {
        open(303);
        click(R.id.avatarBlock);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserProfileActivity_.class.getName(), next.getComponent().getClassName());
        // The profile opened must be for user 2, the uploader that sample data gives album 303.
        assertEquals(2, next.getIntExtra("id", 0));
    }

    @Test
    public void reportFromMoreMenuIsStoredOnBackend() throws Exception {
        App.logIn("13800000001");
        open(301);
        ListView list = activity.listView;
        // The first laid-out child's more button opens the popup menu that tapPopupItem then
        // reads.
        list.getChildAt(0).findViewById(R.id.moreBtn).performClick();
        Screens.tapPopupItem(R.id.action_report);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Clicking item 1 picks the second entry of the report dialog's list.
        shadowOf(dialog).clickOnItem(1);
        // Exactly one report must be stored, and it must carry album 301 as its content id.
        Screens.waitUntil(() -> backend.stored("reports").size() == 1);
        assertEquals("301", backend.stored("reports").get(0).get("contentId"));
    }
}
