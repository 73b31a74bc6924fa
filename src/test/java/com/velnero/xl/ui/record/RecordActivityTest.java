/*
 * One Robolectric test of the record screen: it starts recording, advances the clock, checks the
 * elapsed-time label, pauses to get the clip's uri, then plays the clip and checks that the shared
 * audio player holds that uri.
 */
package com.velnero.xl.ui.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.velnero.xl.R;
import com.velnero.xl.testing.Screens;
import com.velnero.xl.utils.audio.AudioPlayerFactory;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class RecordActivityTest {

    @Test
    public void recordsAClipAndPlaysItBack() {
        // Every media source now reports a duration of 2000 ms and no preparation delay, so
        // playback can start without a real file being decoded.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        RecordActivity_ activity = Robolectric.buildActivity(RecordActivity_.class,
                RecordActivity_.intent(RuntimeEnvironment.getApplication()).get()).setup().get();
        activity.findViewById(R.id.record).performClick();
        // After 1.5 s of idle time the label must read 1秒, so the elapsed time is shown in whole
        // seconds.
        Screens.idle(Duration.ofMillis(1500));
        assertEquals("1秒", ((TextView) activity.findViewById(R.id.elapsedTime)).getText().toString());
        activity.findViewById(R.id.pause).performClick();
        // The uri is passed as the failure message, so a wrong extension shows the full path.
        assertTrue(String.valueOf(activity.audioUri), activity.audioUri.getPath().endsWith(".amr"));
        activity.findViewById(R.id.play).performClick();
        // AudioPlayerFactory hands out the player for this activity, and after play its uri must
        // be the one just recorded.
        assertEquals(activity.audioUri, AudioPlayerFactory.getInstance(activity).getUri());
    }
}
