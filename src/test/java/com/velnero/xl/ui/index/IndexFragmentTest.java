/*
 * Tests the home tab of MainActivity_ and the catalogs screen against the Backend rule. openHome
 * builds the main activity and waits until the album section has children. The first test also
 * reads PrefsHelper.DevicePrefs to see the index version and data cached from the response. The
 * cache test seeds version 1 with a one-album payload and waits for the index request to finish
 * before checking that the old album remains. The catalogs test taps a grid over the bubble view
 * until a dialog appears, then checks the player and its queue.
 */
package com.velnero.xl.ui.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.velnero.xl.R;
import com.velnero.xl.theme.PrefsHelper;
import com.velnero.xl.testing.Backend;
import com.velnero.xl.testing.Screens;
import com.velnero.xl.ui.MainActivity_;
import com.velnero.xl.ui.album.AlbumDetailActivity_;
import com.velnero.xl.ui.album.PlayingActivity_;
import com.velnero.xl.ui.comm.WebViewActivity_;
import com.velnero.xl.utils.audio.PlayQueue;
import com.velnero.xl.utils.audio.AudioPlayerProvider;
import com.velnero.xl.utils.volley.RequestManager;

import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** The home tab and the catalogs screen it opens. */
@RunWith(RobolectricTestRunner.class)
public class IndexFragmentTest {

    @Rule
    public final Backend backend = new Backend();

    static Activity openHome() throws Exception {
        Activity main = Robolectric.buildActivity(MainActivity_.class).setup().get();
        ViewGroup albums = main.findViewById(R.id.albumContainer);
        Screens.waitUntil(() -> albums.getChildCount() > 0);
        return main;
    }

    static String started(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        // Returns null when nothing was started, so a tap that opens nothing shows as an assertion
        // mismatch rather than a NullPointerException.
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void homeShowsIndexSectionsAndCachesThem() throws Exception {
        Activity main = openHome();
        String shown = Screens.texts(main.findViewById(R.id.scrollView));
        assertTrue(shown, shown.contains("自然疗愈") && shown.contains("如何面对焦虑") && shown.contains("你的性格色彩"));
        // Two relax entries, index version 1 and three album catalogs must all match the backend's
        // index; the prefs checks show the response was stored as well as drawn.
        assertEquals(2, ((ViewGroup) main.findViewById(R.id.relaxContainer)).getChildCount());
        assertEquals(1, PrefsHelper.DevicePrefs.getIndexVersion());
        assertEquals(3, PrefsHelper.DevicePrefs.getIndexData().getAlbumCatalogs().size());
    }

    @Test
    public void cachedIndexStaysWhenServerVersionIsNotNewer() throws Exception {
        PrefsHelper.DevicePrefs.setIndexVersion(1);
        // Seeded with version 1, the version the server returns in
        // homeShowsIndexSectionsAndCachesThem, so the server is not newer and this single album
        // must stay.
        PrefsHelper.DevicePrefs.setIndexData("{\"status\":0,\"version\":1,\"listAlbum\":[{\"id\":9,\"title\":\"旧专辑\"}]}");
        AtomicBoolean answered = new AtomicBoolean();
        RequestManager.getRequestQueue().addRequestFinishedListener(
                request -> answered.compareAndSet(false, request.getUrl().contains("/api/index/")));
        Activity main = Robolectric.buildActivity(MainActivity_.class).setup().get();
        // Waiting for the index request itself, because an album container that already shows the
        // cached child would not prove the server was asked.
        Screens.waitUntil(answered::get);
        assertEquals(1, ((ViewGroup) main.findViewById(R.id.albumContainer)).getChildCount());
        assertTrue(Screens.texts(main.findViewById(R.id.albumContainer)).contains("旧专辑"));
    }

    @Test
    public void homeEntriesOpenTheirScreens() throws Exception {
        Activity main = openHome();
        ((ViewGroup) main.findViewById(R.id.albumContainer)).getChildAt(0).performClick();
        Intent album = shadowOf(main).getNextStartedActivity();
        assertEquals(AlbumDetailActivity_.class.getName(), album.getComponent().getClassName());
        // 301 is the id of the first album in the backend's index data.
        assertEquals(301, album.getIntExtra("albumId", 0));
        ((ViewGroup) main.findViewById(R.id.articleContainer)).getChildAt(0).performClick();
        Intent article = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity_.class.getName(), article.getComponent().getClassName());
        ((ViewGroup) main.findViewById(R.id.relaxContainer)).getChildAt(0).findViewById(R.id.relaxBlock).performClick();
        assertEquals(CatalogsActivity_.class.getName(), started(main));
        ((ViewGroup) main.findViewById(R.id.eightMinutesPager)).getChildAt(0).findViewById(R.id.card1).performClick();
        assertEquals(PlayingActivity_.class.getName(), started(main));
    }

    @Test
    public void catalogsBubbleOpensPlayer() throws Exception {
        Intent intent = CatalogsActivity_.intent(RuntimeEnvironment.getApplication()).id(101).title("放松减压").get();
        CatalogsActivity_ page = Robolectric.buildActivity(CatalogsActivity_.class, intent).setup().get();
        CatalogsView view = page.catalogsView;
        // The bubbles field is null until the view has its data, and taps before then would hit
        // nothing.
        Screens.waitUntil(() -> ReflectionHelpers.getField(view, "bubbles") != null);
        // tap across the view until a bubble is hit (the bubbles lie at random places)
        for (int y = 0; y < view.getHeight() && ShadowDialog.getLatestDialog() == null; y += 10) {
            // Both loop conditions check for a dialog, so scanning stops right after the first
            // hit; a 10-pixel step relies on bubbles being larger than that.
            for (int x = 0; x < view.getWidth() && ShadowDialog.getLatestDialog() == null; x += 10) {
                view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
                view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
            }
        }
        // Choosing in the dialog opens the player and finishes the catalogs page.
        Screens.waitUntil(page::isFinishing);
        assertEquals(PlayingActivity_.class.getName(), started(page));
        PlayQueue player = AudioPlayerProvider.getInstance(page);
        assertTrue(player.getPlaySourceTitle(), player.getPlaySourceTitle().matches("自然之声|轻音乐"));
        // The queue depends on which bubble was hit: three tracks for one title and one for the
        // other, as the backend stores catalog 101.
        assertEquals(player.getPlaySourceTitle().equals("自然之声") ? 3 : 1, player.getPlayList().size());
    }
}
