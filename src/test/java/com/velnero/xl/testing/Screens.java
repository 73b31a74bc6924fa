package com.velnero.xl.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.velnero.xl.R;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.robolectric.shadows.ShadowPopupMenu;

/** Runs the main looper while the app's background work completes, and reads what a screen shows. */
public final class Screens {

    private Screens() {
    }

    /** Idles the main looper until the condition holds; fails after thirty seconds. */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in 30 s");
            }
            idle(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    /** Idles the main looper for the given time, letting background threads deliver meanwhile. */
    public static void settle(Duration time) throws InterruptedException {
        long end = System.currentTimeMillis() + time.toMillis();
        while (System.currentTimeMillis() < end) {
            idle(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }

    public static void idle(Duration time) {
        shadowOf(Looper.getMainLooper()).idleFor(time);
    }

    /** The rows of the screen's pull-to-refresh list (R.id.listView). */
    public static ListView listView(Activity screen) {
        return ((PullToRefreshListView) screen.findViewById(R.id.listView)).getRefreshableView();
    }

    /** Taps the item of the popup menu shown last, as the menu hands it to its listener. */
    public static void tapPopupItem(int item) {
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(item));
    }

    /** A finger drag from the right edge to the left edge, and the frames that animate the page into place. */
    public static void swipeLeft(View v) {
        long t = SystemClock.uptimeMillis();
        float y = v.getHeight() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, v.getWidth() * 0.9f, y, 0));
        for (int i = 1; i <= 10; i++)
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, v.getWidth() * (0.9f - 0.08f * i), y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, v.getWidth() * 0.1f, y, 0));
        for (int frame = 0; frame < 60; frame++) {
            idle(Duration.ofMillis(16));
            v.computeScroll();
        }
    }

    /** The texts of the visible TextViews below the view, one per line. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collectTexts(view, out);
        return out.toString();
    }

    private static void collectTexts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), out);
            }
        }
    }
}
