/*
 * Drives the paged list screens with Robolectric against the Backend rule's server. Each test
 * opens a screen that holds a ViewPager, waits for content, then checks one behaviour: tab
 * switching, pull-to-refresh, retry after a failed first load, or the empty-list text. openScreen
 * builds the activity through its whole lifecycle. open also waits for the pager's first page
 * view, because the pager may have no children right after setup. Assertions compare the visible
 * text that Screens.texts gathers from a view tree.
 */
package com.velnero.xl.ui.comm;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.velnero.xl.R;
import com.velnero.xl.testing.App;
import com.velnero.xl.testing.Backend;
import com.velnero.xl.testing.Screens;
import com.velnero.xl.ui.found.ArticleListActivity;
import com.velnero.xl.ui.usercenter.CollectionActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The paged list and the tab pager, through the article list and the favourites screens. */
@RunWith(RobolectricTestRunner.class)
public class BaseListFragmentTest {
    @Rule
    public final Backend backend = new Backend();

    /** Opens the screen as the home and me tabs do. */
    static Activity openScreen(Class<? extends Activity> screen) {
        // setup() runs create, start and resume and makes the activity visible, so the returned
        // activity already has its views inflated; the explicit Intent names the screen class as
        // its component.
        return Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    /** Opens the screen and returns the view of its first tab page. */
    static View open(Class<? extends Activity> screen) throws Exception {
        ViewPager pager = (ViewPager) openScreen(screen).findViewById(R.id.viewPager);
        // Without this wait, getChildAt(0) below could return null, since the pager may not have
        // added a page yet.
        Screens.waitUntil(() -> pager.getChildCount() > 0);
        return pager.getChildAt(0);
    }

    static String shown(View page) {
        return Screens.texts(page);
    }

    @Test
    public void tappingATabShowsItsCategory() throws Exception {
        Activity screen = openScreen(ArticleListActivity.class);
        ViewGroup tabs = (ViewGroup) screen.findViewById(R.id.tabIndicator);
        Screens.waitUntil(() -> tabs.getChildCount() == 2);
        // Both tab titles in tab order, each followed by a newline as Screens.texts joins them;
        // the wait above ensures there are exactly two.
        assertEquals("情绪管理\n人际关系\n", Screens.texts(tabs));
        // The click must move the pager to item 1 at once, but the second category's list arrives
        // later, so the text check waits while the index check does not.
        tabs.getChildAt(1).performClick();
        ViewPager pager = (ViewPager) screen.findViewById(R.id.viewPager);
        assertEquals(1, pager.getCurrentItem());
        Screens.waitUntil(() -> Screens.texts(pager).contains("与朋友好好沟通"));
    }

    @Test
    public void pullingDownReloadsTheFirstPage() throws Exception {
        View page = open(ArticleListActivity.class);
        Screens.waitUntil(() -> shown(page).contains("如何面对焦虑") && shown(page).contains("学会表达情绪"));
        PullToRefreshListView list = (PullToRefreshListView) page.findViewById(R.id.listView);
        // A press at y=20, a move to y=200 and a release at y=300 on the same x make one downward
        // pull of 280 pixels, with event times 100 ms apart.
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 20, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, 200, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 100, 300, 0));
        // The refresh empties the adapter right away, so the count is 0 straight after the
        // gesture; the first page then brings back two items.
        assertEquals(0, list.getRefreshableView().getCount());
        Screens.waitUntil(() -> list.getRefreshableView().getCount() == 2);
    }

    @Test
    public void failedFirstPageOffersRetry() throws Exception {
        View first = open(ArticleListActivity.class);
        Screens.waitUntil(() -> shown(first).contains("如何面对焦虑"));
        // Stopping the backend after one successful load makes the next screen's first-page
        // request fail.
        Backend.stop();
        View page = open(ArticleListActivity.class);
        TextView error = (TextView) page.findViewById(R.id.errorInfo);
        Screens.waitUntil(() -> shown(page).contains("加载失败！点击重新加载"));
        // The server is back before the click, so the retry load succeeds and the error view must
        // end up GONE.
        Backend.start();
        error.performClick();
        Screens.waitUntil(() -> shown(page).contains("如何面对焦虑"));
        assertEquals(View.GONE, error.getVisibility());
    }

    @Test
    public void emptyListShowsItsText() throws Exception {
        // The test relies on this account having no stored favourites on the backend, so the list
        // can only show its empty text.
        App.logIn("13800000002");
        View page = open(CollectionActivity.class);
        Screens.waitUntil(() -> shown(page).contains("还没有收藏音频"));
    }
}
