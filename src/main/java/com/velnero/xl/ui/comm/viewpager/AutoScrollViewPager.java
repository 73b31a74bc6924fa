/*
 * A view pager that flips to the next page on a timer, wrapping to the first page after the last.
 * Flipping runs only while three flags all hold: the window is visible, start() has been called,
 * and the enabled field is true. updateSchedule compares that with running and either posts or
 * removes the delayed flip message. Each flip moves one page and posts the next message, so the
 * loop continues until running goes false. A screen-state receiver is registered on attach and
 * unregistered on detach.
 */
package com.velnero.xl.ui.comm.viewpager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Message;
import android.util.AttributeSet;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import com.velnero.xl.utils.WeakHandler;

public class AutoScrollViewPager extends BaseViewPager {
    private static final String TAG = "AutoScrollViewPager";
    private static final boolean DEBUG = false;

    /**
     * Default delay between flips, in milliseconds.
     */
    private static final int DEFAULT_FLIP_INTERVAL = 5000;
    private static final int MSG_FLIP = 1;

    private int flipInterval = DEFAULT_FLIP_INTERVAL;

    private boolean autoStart = false;
    private boolean running = false;
    private boolean started = false;
    private boolean visible = false;
    /**
     * Package-visible and read by updateSchedule; a change takes effect only on the next
     * refreshSchedule or visibility change.
     */
    boolean enabled = true;

    // screen receiver is used to quickly determine on/off of screen
    private final BroadcastReceiver receiver = new ScreenReceiver(this);

    private final FlipHandler handler = new FlipHandler(this);

    public AutoScrollViewPager(Context context) {
        super(context);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);

        // Passing the flip handler as the scheduler makes the receiver's onReceive run on that
        // handler's thread; a null permission lets any sender deliver.
        getContext().registerReceiver(receiver, filter, null, handler);

        // With auto start on, attaching starts flipping, but the first flip still waits until the
        // window becomes visible.
        if (isAutoStart()) {
            start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clearing visible before the refresh stops the schedule, so no flip message outlives the
        // detached view.
        visible = false;
        getContext().unregisterReceiver(receiver);
        refreshSchedule();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        visible = visibility == VISIBLE;
        updateSchedule(false);
    }

    /**
     * A new interval applies to the next message posted; a message already queued keeps its old
     * delay.
     */
    public void setFlipInterval(int intervalMills) {
        this.flipInterval = intervalMills;
    }

    public void start() {
        started = true;
        refreshSchedule();
    }

    public void stop() {
        started = false;
        refreshSchedule();
    }

    @Override
    public void onInitializeAccessibilityEvent(AccessibilityEvent event) {
        super.onInitializeAccessibilityEvent(event);
        event.setClassName(AutoScrollViewPager.class.getName());
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(info);
        info.setClassName(AutoScrollViewPager.class.getName());
    }

    final void refreshSchedule() {
        updateSchedule(true);
    }

    private void updateSchedule(boolean updateAlways) {
        // For example, visible true, started true and enabled false give false; if running was
        // true, the queued flip is removed and running becomes false.
        boolean shouldBeRunning = visible && started && enabled;

        // Acting only when the state changes keeps at most one flip message queued.
        if (shouldBeRunning != running) {
            if (shouldBeRunning) {
                Message msg = handler.obtainMessage(MSG_FLIP);
                handler.sendMessageDelayed(msg, flipInterval);

            } else {
                handler.removeMessages(MSG_FLIP);
            }

            running = shouldBeRunning;
        }
    }

    public boolean isStarted() {
        return started;
    }

    public void setAutoStart(boolean autoStart) {
        this.autoStart = autoStart;
    }

    public boolean isAutoStart() {
        return autoStart;
    }

    private void flipToNext() {
        if (running) {
            // With no adapter or no pages the current page stays put, but the next flip is still
            // scheduled.
            if (getAdapter() != null && getAdapter().getCount() > 0) {
                int count = getAdapter().getCount();
                int current = getCurrentItem();
                // For example, with 5 pages and page 4 shown, (4 + 1) % 5 gives 0, which wraps to
                // the first page.
                setCurrentItem( (current + 1) % count, true);
            }

            Message msg = handler.obtainMessage(MSG_FLIP);
            handler.sendMessageDelayed(msg, flipInterval);
        }
    }

    /**
     * Routes MSG_FLIP to the pager; other message codes are ignored.
     */
    private static final class FlipHandler extends WeakHandler<AutoScrollViewPager> {
        private FlipHandler(AutoScrollViewPager pager) {
            super(pager);
        }

        @Override
        protected void onMessage(AutoScrollViewPager pager, Message msg) {
            switch (msg.what) {
                case MSG_FLIP:
                    pager.flipToNext();
                    break;
            }
        }
    }

}
