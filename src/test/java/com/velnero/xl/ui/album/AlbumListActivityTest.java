/*
 * The single test opens the album list screen, which starts on page 1. It then switches tabs and
 * taps an album, checking the intent the screen starts. loadedPage gets each page's fragment from
 * the screen's pager adapter and waits until that fragment's adapter holds three albums from the
 * server.
 */
package com.velnero.xl.ui.album;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.velnero.xl.R;
import com.velnero.xl.testing.Backend;
import com.velnero.xl.testing.Screens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AlbumListActivityTest {

    @Rule
    public final Backend backend = new Backend();

    /**
     * instantiateItem hands back the fragment for that position. The wait needs both an adapter
     * and exactly three items, the count the sample data gives each tab.
     */
    static AlbumListFragment loadedPage(AlbumListActivity activity, ViewPager pager, int position) throws Exception {
        AlbumListFragment page = (AlbumListFragment) activity.createPagerAdapter().instantiateItem(pager, position);
        Screens.waitUntil(() -> page.adapter != null && page.adapter.getCount() == 3);
        return page;
    }

    @Test
    public void tabsListAlbumsFromBackendAndOpenTappedAlbum() throws Exception {
        AlbumListActivity activity = Robolectric.buildActivity(AlbumListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AlbumListActivity.class)).setup().get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewPager);
        // The screen opens on the second tab, not the first.
        assertEquals(1, pager.getCurrentItem());
        assertEquals("安睡时光", loadedPage(activity, pager, 1).adapter.getItem(0).getTitle());

        ((ViewGroup) activity.findViewById(R.id.tabIndicator)).getChildAt(0).performClick();
        // Clicking the first child of the tab indicator must move the pager to page 0.
        assertEquals(0, pager.getCurrentItem());
        AlbumListFragment newest = loadedPage(activity, pager, 0);
        assertEquals("正念练习", newest.adapter.getItem(0).getTitle());

        ListView list = ((PullToRefreshListView) newest.getView().findViewById(R.id.listView)).getRefreshableView();
        // performItemClick positions count the pull-to-refresh list's header, so position 1 is the
        // row the test expects to carry album 302.
        list.performItemClick(null, 1, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AlbumDetailActivity_.class.getName(), next.getComponent().getClassName());
        assertEquals(302, next.getIntExtra("albumId", 0));
    }
}
