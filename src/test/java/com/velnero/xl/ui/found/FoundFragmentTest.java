package com.velnero.xl.ui.found;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.velnero.xl.MyApplication;
import com.velnero.xl.R;
import com.velnero.xl.api.UserApi;
import com.velnero.xl.api.net.ErrorHandler;
import com.velnero.xl.domain.User;
import com.velnero.xl.service.WorkService_;
import com.velnero.xl.testing.Backend;
import com.velnero.xl.testing.Screens;
import com.velnero.xl.ui.MainActivity_;
import com.velnero.xl.ui.SetupActivity;
import com.velnero.xl.ui.comm.WebViewActivity_;
import com.velnero.xl.ui.login.LoginActivity_;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The discovery tab and the screens it opens: psychology tests, articles and the echo wall. */
@RunWith(RobolectricTestRunner.class)
public class FoundFragmentTest {

    @Before
    public void setUp() throws Exception {
        Backend.start();
    }

    @After
    public void tearDown() {
        Backend.stop();
    }

    static Activity openFound() throws Exception {
        Activity main = Robolectric.buildActivity(MainActivity_.class).setup().get();
        main.findViewById(R.id.found).performClick();
        Screens.waitUntil(() -> main.findViewById(R.id.ceshiEntry) != null
                && main.findViewById(R.id.ceshiEntry).getVisibility() == View.VISIBLE);
        return main;
    }

    static Intent click(Activity from, int id) {
        from.findViewById(id).performClick();
        return shadowOf(from).getNextStartedActivity();
    }

    @Test
    public void discoveryShowsEntriesThatOpenTheirScreens() throws Exception {
        Activity main = openFound();
        String shown = Screens.texts(main.findViewById(R.id.container));
        assertTrue(shown, shown.contains("心理测试") && shown.contains("心理文章"));
        assertEquals(PsychologyListActivity.class.getName(), click(main, R.id.ceshiEntry).getComponent().getClassName());
        assertEquals(ArticleListActivity.class.getName(), click(main, R.id.articleEntry).getComponent().getClassName());
        assertEquals(LoginActivity_.class.getName(), click(main, R.id.sdbEntry).getComponent().getClassName());
    }

    static Activity launch(Intent intent) throws Exception {
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                .setup().get();
    }

    /** Opens the list screen from its discovery entry and waits for the first tab's page. */
    static Activity openList(int entry, String firstItem) throws Exception {
        Activity list = launch(click(openFound(), entry));
        Screens.waitUntil(() -> Screens.texts(list.getWindow().getDecorView()).contains(firstItem));
        return list;
    }

    static ListView listOf(Activity activity) {
        return (ListView) ((PullToRefreshListView) activity.findViewById(R.id.listView)).getRefreshableView();
    }

    @Test
    public void psychologyAndArticleListsShowBackendPages() throws Exception {
        Activity tests = openList(R.id.ceshiEntry, "你的性格色彩");
        listOf(tests).performItemClick(null, 0, 0);
        Intent web = shadowOf(tests).getNextStartedActivity();
        assertEquals(WebViewActivity_.class.getName(), web.getComponent().getClassName());
        assertEquals("http://www.app-server.example/page/501.html", web.getStringExtra("url"));
        Activity articles = openList(R.id.articleEntry, "如何面对焦虑");
        assertEquals(2, listOf(articles).getAdapter().getCount());
    }

    @Test
    public void soundBackRecordsWithinTheDailyLimit() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SetupActivity.startServices(app);
        shadowOf(app).getNextStartedService();
        Robolectric.buildService(WorkService_.class).create().get().onHandleIntent(shadowOf(app).getNextStartedService());
        AtomicReference<User> user = new AtomicReference<>();
        UserApi.login("13800000001", "123456", user::set, new ErrorHandler(app));
        Screens.waitUntil(() -> user.get() != null);
        MyApplication.onLogin(app, user.get());

        SoundBackActivity_ wall = (SoundBackActivity_) launch(click(openFound(), R.id.sdbEntry));
        assertEquals("今天剩余1条", wall.leftNumber.getText().toString());
        // the second hold records nothing: today's limit of one message is used up
        for (int i = 0; i < 2; i++) {
            wall.recordMicView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
            Screens.idle(Duration.ofSeconds(2));
            wall.recordMicView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        }
        assertEquals("今天剩余0条", wall.leftNumber.getText().toString());
    }
}
