/*
 * Logs in and adds a song and an album favourite through AlbumApi, then opens my favourites from
 * the me tab and checks that each of the three ViewPager tabs shows its item. It then long-presses
 * the first album row and picks the dialog's first item. The album must leave the list, and the
 * stored collections must drop by one.
 */
package com.velnero.xl.ui.usercenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.velnero.xl.R;
import com.velnero.xl.api.AlbumApi;
import com.velnero.xl.api.net.ErrorHandler;
import com.velnero.xl.testing.App;
import com.velnero.xl.testing.Backend;
import com.velnero.xl.testing.Screens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** My favourites: the audio, album and article tabs from the backend, deleting one by long-press. */
@RunWith(RobolectricTestRunner.class)
public class CollectionActivityTest {
    @Rule
    public final Backend backend = new Backend();

    @Test
    public void showsFavouritesAndDeletesOne() throws Exception {
        App.logIn("13800000001");
        // The ErrorHandler and the no-op callbacks only satisfy AlbumApi's signatures; the outcome
        // is checked through the backend's stored rows.
        ErrorHandler errors = new ErrorHandler(RuntimeEnvironment.getApplication());
        AlbumApi.collectSong(201, v -> { }, errors);
        AlbumApi.collectAlbum(302, v -> { }, errors);
        // Two of the four collection rows come from these calls, and waiting here keeps the
        // favourites screen from opening before they are stored.
        Screens.waitUntil(() -> backend.stored("collections").size() == 4);

        Activity favourites = App.open(App.openTab(R.id.me), R.id.goCollection);
        ViewPager pager = (ViewPager) favourites.findViewById(R.id.viewPager);
        Screens.waitUntil(() -> Screens.texts(pager).contains("雨声"));
        // Tabs 1 and 2 are selected in turn, and each is awaited for its expected title.
        pager.setCurrentItem(1);
        Screens.waitUntil(() -> Screens.texts(pager).contains("安睡时光"));
        pager.setCurrentItem(2);
        Screens.waitUntil(() -> Screens.texts(pager).contains("如何面对焦虑"));

        ListView albums = null;
        // The album list is found by fragment type, not by tab index. If no AlbumFavoritesFragment
        // is attached, albums stays null and the long-press throws.
        for (Fragment tab : favourites.getFragmentManager().getFragments()) {
            if (tab instanceof AlbumFavoritesFragment) {
                albums = ((PullToRefreshListView) tab.getView().findViewById(R.id.listView)).getRefreshableView();
            }
        }
        // Skipping getHeaderViewsCount children makes this the first album row below the
        // pull-to-refresh list's headers.
        albums.getChildAt(albums.getHeaderViewsCount()).performLongClick();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        // The lambda needs an effectively final copy, because albums is reassigned in the loop.
        ListView shown = albums;
        Screens.waitUntil(() -> !Screens.texts(shown).contains("安睡时光"));
        assertEquals(3, backend.stored("collections").size());
    }
}
