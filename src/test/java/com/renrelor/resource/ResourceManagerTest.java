package com.renrelor.resource;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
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

    private HttpServer server;

    private final AtomicInteger hits = new AtomicInteger();

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void fetchesOnceIntoTheCachesAndServesFromThem() throws Exception {
        byte[] data = new byte[100000];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) i;
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        serve("/data.bin", "application/octet-stream", data);
        serve("/cover.png", "image/png", png.toByteArray());
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        ResourceManager manager = new ResourceManager.ResourceManagerBuilder()
                .setCacheDir(folder.getRoot().getPath()).enableCache()
                .build(RuntimeEnvironment.getApplication());

        Resource file = new Resource(base + "/data.bin");
        long[] progress = new long[2];
        Result first = new Result();
        manager.requestFileWithProgress(file, first, (current, total) -> {
            progress[0] = current;
            progress[1] = total;
        });
        first.await();
        assertFalse(first.ref.isFromCache());
        assertArrayEquals(data, Files.readAllBytes(first.file.toPath()));
        assertEquals(data.length, progress[0]);
        assertEquals(data.length, progress[1]);

        Resource image = new Resource(base + "/cover.png");
        Result second = new Result();
        manager.requestFile(image, second);
        second.await();
        assertEquals(3, manager.getBitmapEntry(image).getBitmap().getWidth());
        assertTrue(manager.hasBitmap(image));

        Result again = new Result();
        manager.requestFile(file, again);
        again.await();
        assertTrue(again.ref.isFromCache());
        assertEquals(2, hits.get());
    }

    private void serve(String path, String type, byte[] body) {
        server.createContext(path, exchange -> {
            hits.incrementAndGet();
            exchange.getResponseHeaders().set("Content-Type", type);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
    }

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
            assertTrue(done.await(20, TimeUnit.SECONDS));
            if (error != null) {
                throw error;
            }
        }
    }
}
