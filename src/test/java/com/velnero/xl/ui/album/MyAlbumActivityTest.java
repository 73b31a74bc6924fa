/*
 * Builds MyAlbumActivity_ from its generated intent builder, with no backend rule running, and
 * checks that its media state view reports state 2 right after setup.
 */
package com.velnero.xl.ui.album;

import static org.junit.Assert.assertEquals;

import com.velnero.xl.R;
import com.velnero.xl.ui.view.MediaStateView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyAlbumActivityTest {

    @Test
    public void showsDownloadingState() {
        MyAlbumActivity_ activity = Robolectric.buildActivity(MyAlbumActivity_.class,
                MyAlbumActivity_.intentBuilder(RuntimeEnvironment.getApplication()).get()).setup().get();
        assertEquals(2, ((MediaStateView) activity.findViewById(R.id.mediaStateView)).getState());
    }
}
