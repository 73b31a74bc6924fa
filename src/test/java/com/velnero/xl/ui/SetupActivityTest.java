/*
 * Each test drives real screens in Robolectric against the server the Backend rule runs, takes
 * what a screen started from its shadow, and asserts class names, visibility and checked state.
 * launch() is called twice in the first test: on fresh app data it leads to the guide, and after
 * the guide's start button is tapped it leads straight to the main screen. So that test depends on
 * whatever the guide records persisting within the same test. The tab test keeps an
 * ActivityController because the night mode switch replaces the activity, and main.get() then
 * returns the new instance.
 */
package com.velnero.xl.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Checkable;
import android.widget.TextView;

import com.velnero.xl.R;
import com.velnero.xl.testing.Backend;
import com.velnero.xl.testing.Screens;
import com.velnero.xl.theme.PrefsHelper;
import com.velnero.xl.ui.found.FoundFragmentBuilt;
import com.velnero.xl.ui.index.IndexFragmentBuilt;
import com.velnero.xl.ui.splash.SplashActivity_;
import com.velnero.xl.ui.talk.TalkFragmentInjected;
import com.velnero.xl.ui.usercenter.GeneratedUserCenterFragment;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The launch path (start screen, first-run guide, main screen), the main tabs and night mode. */
@RunWith(RobolectricTestRunner.class)
public class SetupActivityTest {
    /**
     * A new server and request queue are set up around every test, so answers left over from one
     * test never reach the next test's screens.
     */
    @Rule
    public final Backend backend = new Backend();
    Application app = RuntimeEnvironment.getApplication();

    /** Launches the launcher icon's screen and returns the screen it opens after its 2 s wait. */
    Intent launch() {
        // This is the intent the launcher icon sends, so SetupActivity_ is built just as it is
        // when started from the home screen.
        Intent icon = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity setup = Robolectric.buildActivity(SetupActivity_.class, icon).setup().get();
        // Advancing the main looper's clock by 2000 ms runs the start screen's delayed step. After
        // that step the screen must be finishing and must have started its next screen.
        Screens.idle(Duration.ofMillis(2000));
        assertTrue(setup.isFinishing());
        // getNextStartedActivity takes the intent off the shadow's queue of started activities. It
        // returns null if the screen started nothing.
        return shadowOf(setup).getNextStartedActivity();
    }

    /** The page the pager shows (the one at its scroll position). */
    static View shownPage(ViewPager pages) {
        // A ViewPager keeps its pages side by side and scrolls over them, and its children need
        // not be in page order. The page on screen is the child whose left edge equals scrollX.
        // For example, after scrolling two page widths, scrollX matches the third page's left
        // edge.
        for (int i = 0; i < pages.getChildCount(); i++)
            if (pages.getChildAt(i).getLeft() == pages.getScrollX()) return pages.getChildAt(i);
        // This is reached when no child's left edge matches, for example if the pager was left
        // partway through a scroll.
        throw new AssertionError("no page at " + pages.getScrollX());
    }

    @Test
    public void firstLaunchShowsTheGuideThenLaterLaunchesGoStraightToMain() {
        // The first launch happens on fresh app data, so the start screen hands over to the guide.
        Intent guide = launch();
        assertEquals(SplashActivity_.class.getName(), guide.getComponent().getClassName());
        Activity splash = Robolectric.buildActivity(SplashActivity_.class, guide).setup().get();
        ViewPager pages = (ViewPager) splash.findViewById(R.id.splashPages);
        // There are four guide pages. The start button must stay hidden on the first three and
        // show only on the last.
        assertEquals(4, pages.getAdapter().getCount());
        for (int page = 0; page < 3; page++) {
            assertEquals(View.GONE, shownPage(pages).findViewById(R.id.startApp).getVisibility());
            // swipeLeft also runs 60 animation frames, so the pager has settled before the next
            // shownPage lookup. Three swipes take it from item 0 to item 3.
            Screens.swipeLeft(pages);
        }
        assertEquals(3, pages.getCurrentItem());
        View start = shownPage(pages).findViewById(R.id.startApp);
        assertEquals(View.VISIBLE, start.getVisibility());
        start.performClick();
        assertEquals(MainActivity_.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

        // This second launch happens in the same test, after the guide was finished. It must now
        // go straight to the main screen.
        assertEquals(MainActivity_.class.getName(), launch().getComponent().getClassName());
    }

    @Test
    public void leavingTheStartScreenWithinItsWaitOpensNothing() {
        ActivityController<SetupActivity_> setup = Robolectric.buildActivity(SetupActivity_.class).setup();
        // The screen is torn down before its 2 s wait ends. Idling past the wait then checks that
        // the delayed step starts nothing once the screen is gone.
        setup.pause().stop().destroy();
        Screens.idle(Duration.ofMillis(2000));
        assertNull(shadowOf(setup.get()).getNextStartedActivity());
    }

    @Test
    public void tabsSwitchFragmentsAndNightModeReopensMeTab() {
        ActivityController<MainActivity_> main = Robolectric.buildActivity(MainActivity_.class).setup();
        // tabs and fragments are parallel arrays: the tab at index i must show the fragment class
        // at index i.
        int[] tabs = {R.id.index, R.id.talk, R.id.found, R.id.me};
        Class<?>[] fragments = {IndexFragmentBuilt.class, TalkFragmentInjected.class, FoundFragmentBuilt.class,
                GeneratedUserCenterFragment.class};
        assertEquals(fragments[0], main.get().getFragmentManager().findFragmentById(R.id.container).getClass());
        // Going from the last tab down to the first makes the very first click leave the default
        // tab, so every click has to switch fragments.
        for (int i = 3; i >= 0; i--) {
            main.get().findViewById(tabs[i]).performClick();
            // The 300 ms idle lets the fragment transaction the click posts commit before the
            // container is read.
            Screens.idle(Duration.ofMillis(300));
            assertEquals(fragments[i], main.get().getFragmentManager().findFragmentById(R.id.container).getClass());
            assertTrue(((Checkable) main.get().findViewById(tabs[i])).isChecked());
        }

        main.get().findViewById(R.id.me).performClick();
        Screens.idle(Duration.ofMillis(300));
        // The day-mode instance is kept so the test can check later that night mode replaced it.
        MainActivity_ day = main.get();
        day.findViewById(R.id.nightMode).performClick();
        Screens.idle(Duration.ofMillis(300));
        assertEquals(1, PrefsHelper.DevicePrefs.getColorMode());
        // After the switch the controller holds a recreated activity, not the one that was
        // clicked.
        assertNotSame(day, main.get());
        // The recreated screen must reopen on the Me tab with both the tab and the night mode
        // switch checked.
        assertEquals(GeneratedUserCenterFragment.class, main.get().getFragmentManager().findFragmentById(R.id.container).getClass());
        assertTrue(((Checkable) main.get().findViewById(R.id.me)).isChecked());
        assertTrue(((Checkable) main.get().findViewById(R.id.nightMode)).isChecked());
        // The row's title must be drawn in the night color once the screen is rebuilt.
        TextView rowTitle = main.get().findViewById(R.id.myMessages).findViewById(R.id.titleView);
        assertEquals(main.get().getResources().getColor(R.color.text_color_night_lv2), rowTitle.getCurrentTextColor());
    }
}
