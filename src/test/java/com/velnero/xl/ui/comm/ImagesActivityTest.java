/*
 * Opens the image gallery with three URLs through the generated intent builder and checks paging.
 * The pager starts at item 0. The indicator's private pageCount and currentItem fields, read by
 * reflection, follow the pager. Clicking the current page's image finishes the screen.
 */
package com.velnero.xl.ui.comm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.velnero.xl.testing.Backend;
import com.velnero.xl.testing.Screens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** The image gallery: swiping moves the pages and the indicator, a tap on the image closes it. */
@RunWith(RobolectricTestRunner.class)
public class ImagesActivityTest {

    @Rule
    public final Backend backend = new Backend();

    @Test
    public void swipesThroughTheImagesAndClosesOnTap() {
        String[] urls = {"http://www.service.example/media/cover1.png", "http://www.service.example/media/cover2.png",
                "http://www.service.example/media/cover4.png"};
        ImagesActivity_ screen = Robolectric.buildActivity(ImagesActivity_.class,
                ImagesActivity_.intent(RuntimeEnvironment.getApplication()).urls(urls).get()).setup().get();
        assertEquals(0, screen.viewPager.getCurrentItem());
        // These reflective reads depend on the indicator's field names; renaming either field
        // breaks them.
        assertEquals(3, (int) ReflectionHelpers.getField(screen.indicator, "pageCount"));

        Screens.swipeLeft(screen.viewPager);
        Screens.swipeLeft(screen.viewPager);
        // Two left swipes from item 0 reach the last of the three pages.
        assertEquals(2, screen.viewPager.getCurrentItem());
        assertEquals(2, (int) ReflectionHelpers.getField(screen.indicator, "currentItem"));

        // Pages are tagged with their position, so tag 2 finds the third image, which is the one
        // now shown.
        screen.viewPager.findViewWithTag(2).performClick();
        assertTrue(screen.isFinishing());
    }
}
