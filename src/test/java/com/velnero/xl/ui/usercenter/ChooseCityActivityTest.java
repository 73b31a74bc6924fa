/*
 * Opens the city chooser and waits for its adapter to hold ten cities, then checks the section
 * letters. It drags the letter bar to a letter and checks that the list jumped there, then picks a
 * city and checks that the city comes back as the activity result.
 */
package com.velnero.xl.ui.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

import com.velnero.xl.R;
import com.velnero.xl.domain.City;
import com.velnero.xl.testing.Backend;
import com.velnero.xl.testing.Screens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The city list: CityListAdapter's sections on the pinned-header list, the letter bar and a pick. */
@RunWith(RobolectricTestRunner.class)
public class ChooseCityActivityTest {

    @Rule
    public final Backend backend = new Backend();

    @Test
    public void citiesGroupedByLetterJumpAndReturnPickedCity() throws Exception {
        ChooseCityActivity_ activity = Robolectric.buildActivity(ChooseCityActivity_.class,
                ChooseCityActivity_.intentBuilder(RuntimeEnvironment.getApplication()).get()).setup().get();
        // adapter may still be null, so it is checked before getCities is called.
        Screens.waitUntil(() -> activity.adapter != null && activity.adapter.getCities().size() == 10);
        assertEquals("B C G H N S W X Z", String.join(" ", activity.adapter.getSectionKeys()));

        View bar = activity.findViewById(R.id.alphabetScrollBar);
        // The touch lands at 3.5 ninths of the bar's height, the middle of the fourth of nine
        // equal letter slots. That slot is H in the keys B C G H N S W X Z.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, bar.getHeight() * 3.5f / 9, 0));
        Screens.idle(java.time.Duration.ofMillis(100));
        // Position 6 is H's header in the flat list of headers and city rows: positions 0 to 5
        // hold B, C and G, each with one city.
        assertEquals(6, activity.cityListView.getFirstVisiblePosition());
        assertTrue(Screens.texts(activity.cityListView).startsWith("H\n杭州\nN\n南京\n"));

        // With position 6 first visible, child 3 is position 9, the 南京 row after the H header, 杭州
        // and the N header.
        activity.cityListView.performItemClick(activity.cityListView.getChildAt(3), 9, 0);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The picked City comes back as a parcelable under the xfn_extra key.
        assertEquals("南京", ((City) shadowOf(activity).getResultIntent().getParcelableExtra("xfn_extra")).getName());
    }
}
