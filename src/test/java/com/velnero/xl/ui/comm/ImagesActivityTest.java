package com.velnero.xl.ui.comm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.velnero.xl.testing.Backend;
import com.velnero.xl.testing.Screens;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** The image gallery: swiping moves the pages and the indicator, a tap on the image closes it. */
@RunWith(RobolectricTestRunner.class)
public class ImagesActivityTest {

    @Before
    public void setUp() throws Exception {
        Backend.start();
    }

    @After
    public void tearDown() {
        Backend.stop();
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
            Screens.idle(Duration.ofMillis(16));
            v.computeScroll();
        }
    }

    @Test
    public void swipesThroughTheImagesAndClosesOnTap() {
        String[] urls = {"http://www.service.example/media/cover1.png", "http://www.service.example/media/cover2.png",
                "http://www.service.example/media/cover4.png"};
        ImagesActivity_ screen = Robolectric.buildActivity(ImagesActivity_.class,
                ImagesActivity_.intent(RuntimeEnvironment.getApplication()).urls(urls).get()).setup().get();
        assertEquals(0, screen.viewPager.getCurrentItem());
        assertEquals(3, (int) ReflectionHelpers.getField(screen.indicator, "pageCount"));

        swipeLeft(screen.viewPager);
        swipeLeft(screen.viewPager);
        assertEquals(2, screen.viewPager.getCurrentItem());
        assertEquals(2, (int) ReflectionHelpers.getField(screen.indicator, "currentItem"));

        screen.viewPager.findViewWithTag(2).performClick();
        assertTrue(screen.isFinishing());
    }
}
