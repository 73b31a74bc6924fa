/*
 * Checks the crop screen end to end. openCrop starts it through CropImageUIActivity.start from a
 * plain host activity, with a 120 by 80 target, and builds the crop activity from the queued
 * intent. One test writes a real 400 by 300 PNG, saves, and reads back the stored file's size. The
 * other passes a path with no file and expects the screen to finish at once with result code -100.
 * Native graphics mode lets Bitmap encode and decode real pixels and sizes.
 */
package com.velnero.xl.ui.comm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.velnero.xl.R;
import com.velnero.xl.testing.Screens;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Cropping a picture: the saved file has the asked size; a picture that can't be read returns -100. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropImageUIActivityTest {

    /** Starts the crop screen the way its callers do (CropImageUIActivity.start, request 903). */
    static CropImageUIActivity openCrop(File in, File out) {
        Activity host = Robolectric.setupActivity(Activity.class);
        CropImageUIActivity.start(host, in, out, 120, 80);
        // The screen is started for a result, so its intent is taken from the for-result queue,
        // not from getNextStartedActivity.
        Intent intent = shadowOf(host).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(CropImageUIActivity.class, intent).setup().get();
    }

    @Test
    public void savesTheCropInTheAskedSize() throws Exception {
        File dir = org.robolectric.RuntimeEnvironment.getApplication().getCacheDir();
        File in = new File(dir, "photo.png");
        // The test never creates the crop directory, so a pass shows that saving creates it.
        File out = new File(dir, "crop/avatar.jpg");
        try (FileOutputStream o = new FileOutputStream(in)) {
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        CropImageUIActivity crop = openCrop(in, out);
        crop.findViewById(R.id.save).performClick();
        Screens.waitUntil(crop::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        try (FileInputStream saved = new FileInputStream(out)) {
            Bitmap cropped = BitmapFactory.decodeStream(saved);
            // A 4:3 source of 400 by 300 must come out at exactly the requested 120 by 80, whose
            // ratio is 3:2, so the result follows the asked size and not the source shape.
            assertEquals(120, cropped.getWidth());
            assertEquals(80, cropped.getHeight());
        }
    }

    @Test
    public void unreadablePictureReturnsFailureCode() {
        File dir = org.robolectric.RuntimeEnvironment.getApplication().getCacheDir();
        CropImageUIActivity crop = openCrop(new File(dir, "missing.png"), new File(dir, "out.jpg"));
        // No click or wait is needed: the unreadable input is handled during setup.
        assertTrue(crop.isFinishing());
        assertEquals(-100, shadowOf(crop).getResultCode());
    }
}
