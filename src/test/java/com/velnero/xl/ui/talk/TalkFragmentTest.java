/*
 * Robolectric tests for the talk tab of the main screen: the newest list, the nearby list built
 * from a faked device position, and loading the next page by pulling up. shownTalks reads each
 * Talk's content from the list adapter and is shared by the other talk test classes. post adds
 * talks over HTTP before the screen opens, so the app finds them when it loads its first page.
 */
package com.velnero.xl.ui.talk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.velnero.xl.R;
import com.velnero.xl.domain.Talk;
import com.velnero.xl.testing.App;
import com.velnero.xl.testing.Backend;
import com.velnero.xl.testing.Screens;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The talk tab of the main screen: newest and nearby talks from the backend, paging. */
@RunWith(RobolectricTestRunner.class)
public class TalkFragmentTest {

    @Rule
    public final Backend backend = new Backend();

    /** The contents of the talks the list holds, top first. */
    static List<String> shownTalks(Activity main) {
        // getItem is cast to Talk, so every item in this adapter must be a Talk, or a
        // ClassCastException ends the test.
        ListAdapter adapter = Screens.listView(main).getAdapter();
        List<String> out = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            out.add(((Talk) adapter.getItem(i)).getContent());
        }
        return out;
    }

    @Test
    public void listsNewestTalks() throws Exception {
        Activity main = App.openTab(R.id.talk);
        Screens.waitUntil(() -> shownTalks(main).size() == 3);
        // The three seeded talks are listed newest first.
        assertEquals(Arrays.asList("有点焦虑，想找人聊聊", "推荐大家试试雨声，很放松", "今天终于睡了个好觉"), shownTalks(main));
    }

    @Test
    public void listsNearbyTalksByTheDevicePosition() throws Exception {
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLongitude(116.4);
        here.setLatitude(39.9);
        here.setTime(System.currentTimeMillis());
        // The network provider is turned on and given a last known location with a current time,
        // so the app has a position to search from.
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(lm).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);
        Activity main = App.openTab(R.id.talk);
        Screens.waitUntil(() -> shownTalks(main).size() == 3);
        // A fixed 500 ms of idle time lets the tab layout finish before the nearby tab is tapped.
        Screens.idle(Duration.ofMillis(500)); // the tabs are laid out before the first draw
        ((ViewGroup) main.findViewById(R.id.tabSelector)).getChildAt(1).performClick(); // 附近
        Screens.waitUntil(() -> shownTalks(main).size() == 2);
        // the talk without a position is left out, the one in Beijing comes first
        assertEquals(Arrays.asList("推荐大家试试雨声，很放松", "今天终于睡了个好觉"), shownTalks(main));
    }

    @Test
    public void pullingUpLoadsTheNextPage() throws Exception {
        // Ten extra talks plus the three seeded make 13; the first page shows ten, so the pull-up
        // must bring in the last three, with the oldest seeded talk at index 12.
        for (int i = 0; i < 10; i++) {
            post("http://www.service.example/api/talk.json", "userId=1&type=text&xqColor=FFFFFF&content=t" + i);
        }
        Activity main = App.openTab(R.id.talk);
        Screens.waitUntil(() -> shownTalks(main).size() == 10);
        PullToRefreshListView list = main.findViewById(R.id.listView);
        // Selecting row 9 scrolls the list to its end, which is where a pull-up starts loading.
        list.getRefreshableView().setSelection(9);
        Screens.idle(Duration.ofMillis(500));
        // Dragging from y 400 to y 100 moves the finger upward, which is a pull-up gesture.
        drag(list, 400, 100);
        Screens.waitUntil(() -> shownTalks(main).size() == 13);
        assertEquals("今天终于睡了个好觉", shownTalks(main).get(12));
    }

    static void drag(PullToRefreshListView view, float fromY, float toY) {
        // Only a down and an up event are sent, 100 ms apart, with no move events between them.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, toY, 0));
    }

    /** Stores content on the backend the way another device would. */
    static void post(String url, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        // Turning on output makes HttpURLConnection send a POST, with the form as its body.
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes("UTF-8"));
        }
        // Reading the response code sends the request; any status other than 200 fails the test.
        assertEquals(200, c.getResponseCode());
    }
}
