/*
 * Follows at most one hop from the launcher: an activity the launcher starts within its first
 * three seconds is built and shown instead. writePng renders any view tree off screen at a fixed
 * phone size.
 */
package com.velnero.xl;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.velnero.xl.testing.Backend;
import com.velnero.xl.testing.Screens;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: `mvn -q test -Dtest=StartApp`. Starts the backend stand-in, launches the manifest's
 * launcher under Robolectric, lets the app go on to its first screen, prints what that screen shows
 * and writes a PNG of it to target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // No Backend rule is used here, so the test starts the backend itself, and the finally
        // block stops it even when a step throws.
        Backend.start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            // The intent names the manifest's main launcher activity, whose class is loaded by
            // name below.
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            System.out.println("Application: " + app.getClass().getName());
            System.out.println("Launcher: " + launch.getComponent().getClassName());
            // setup() takes the activity through create, start, postCreate, resume and visible, as
            // a real launch would.
            Activity launcher = Robolectric.buildActivity(
                    Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
                    .setup().get();
            Screens.settle(Duration.ofSeconds(3));
            // Null when the launcher started nothing, in which case the launcher itself is
            // reported.
            Intent next = shadowOf(launcher).getNextStartedActivity();
            Activity screen = launcher;
            if (next != null) {
                screen = Robolectric.buildActivity(
                        Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                        .setup().get();
                Screens.settle(Duration.ofSeconds(3));
            }
            System.out.println("First screen: " + screen.getClass().getName());
            View root = screen.getWindow().getDecorView();
            System.out.println("It shows:\n" + Screens.texts(root));
            writePng(root, new File("target/start-screen.png"));
        } finally {
            Backend.stop();
        }
    }

    static void writePng(View root, File file) throws Exception {
        int width = 1080;
        int height = 1920;
        // EXACTLY specs force a 1080×1920 layout whatever the window size, so the image always has
        // those dimensions.
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // The NATIVE graphics mode on the class makes this draw real pixels.
        root.draw(new Canvas(bitmap));
        // Creates target/ when needed; its result is ignored because an existing folder also gives
        // false.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getPath());
    }
}
