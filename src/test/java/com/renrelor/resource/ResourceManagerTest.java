/*
 * Fetches a WAV and a PNG through a ResourceManager whose disk cache lives in a temporary folder,
 * checking bytes, progress and the decoded bitmap, then stops the backend and expects the WAV to
 * come from the cache. Result turns the asynchronous handler callbacks into a blocking wait.
 */
package com.renrelor.resource;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.velnero.xl.testing.Backend;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourceManagerTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Rule
    public final Backend backend = new Backend();

    @Test
    public void fetchesOnceIntoTheCachesAndServesFromThem() throws Exception {
        File media = new File(Backend.DATA.getParentFile(), "media");
        byte[] data = Files.readAllBytes(new File(media, "a201.wav").toPath());
        // The cache folder is new for each run, so the first request has to go to the backend.
        ResourceManager manager = new ResourceManager.ResourceManagerBuilder()
                .setCacheDir(folder.getRoot().getPath()).enableCache()
                .build(RuntimeEnvironment.getApplication());

        Resource file = new Resource("http://www.service.example/media/a201.wav");
        long[] progress = new long[2];
        Result first = new Result();
        // The listener keeps only the last values reported; after a complete download both equal
        // the file length.
        manager.requestFileWithProgress(file, first, (current, total) -> {
            progress[0] = current;
            progress[1] = total;
        });
        first.await();
        assertFalse(first.ref.isFromCache());
        assertArrayEquals(data, Files.readAllBytes(first.file.toPath()));
        assertEquals(data.length, progress[0]);
        assertEquals(data.length, progress[1]);

        Resource image = new Resource("http://www.service.example/media/cover1.png");
        Result second = new Result();
        manager.requestFile(image, second);
        second.await();
        // The decoded bitmap must be as wide as the source PNG read with ImageIO.
        assertEquals(ImageIO.read(new File(media, "cover1.png")).getWidth(), manager.getBitmapEntry(image).getBitmap().getWidth());
        assertTrue(manager.hasBitmap(image));

        Backend.stop(); // from here on only the cache can answer
        Result again = new Result();
        manager.requestFile(file, again);
        again.await();
        assertTrue(again.ref.isFromCache());
        assertArrayEquals(data, Files.readAllBytes(again.file.toPath()));
    }

    /**
     * Records the outcome of one request; the latch counts down once on either success or failure.
     */
    static class Result implements ResourceHandler {

        final CountDownLatch done = new CountDownLatch(1);

        ResourceManager.ResourceRef ref;

        File file;

        Exception error;

        @Override
        public void onResourceLoaded(ResourceManager.ResourceRef ref, File file) {
            this.ref = ref;
            this.file = file;
            done.countDown();
        }

        @Override
        public void onResourceFailed(Resource resource, Exception e) {
            error = e;
            done.countDown();
        }

        void await() throws Exception {
            // Fails the test if no callback came within 20 seconds, and rethrows a reported
            // failure so the test shows its cause.
            assertTrue(done.await(20, TimeUnit.SECONDS));
            if (error != null) {
                throw error;
            }
        }
    }
}
