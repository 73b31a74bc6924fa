package com.velnero.xl.testing;

import backend.BackendServer;

import com.velnero.xl.utils.volley.RequestManager;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;

import org.junit.rules.ExternalResource;
import org.robolectric.util.ReflectionHelpers;

/**
 * Starts the backend stand-in (stubs/server) on a free loopback port with the sample data
 * (stubs/server-data/data.json) and points the app's host names at it through the JVM proxy setting.
 * As a rule, `@Rule public final Backend backend = new Backend();`, it runs around each test.
 */
public final class Backend extends ExternalResource {
    public static final File DATA = new File("stubs/server-data/data.json");
    static BackendServer server;

    public static BackendServer start() throws IOException {
        dropRequests();
        server = BackendServer.start(0, DATA);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        return server;
    }

    public static void stop() {
        dropRequests();
        if (server != null) server.stop();
        server = null;
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    /**
     * The app's request queue is a static singleton; each test gets a new one, since answers left
     * undelivered by the last test would keep their URLs blocked in the old queue, or be delivered
     * to the next test's screens. Its requests are cancelled, so none of them is delivered later.
     */
    static void dropRequests() {
        if (ReflectionHelpers.getStaticField(RequestManager.class, "instance") != null) {
            RequestManager.getRequestQueue().cancelAll(request -> true);
            RequestManager.getRequestQueue().stop();
            ReflectionHelpers.setStaticField(RequestManager.class, "instance", null);
        }
    }

    @Override
    protected void before() throws IOException {
        start();
    }

    @Override
    protected void after() {
        stop();
    }

    /** The running server itself (its answers wait while a test holds its lock). */
    public BackendServer server() {
        return server;
    }

    /** What the running server keeps of one kind (users, talks, comments, ...). */
    public List<Map<String, String>> stored(String kind) {
        return server.stored(kind);
    }

    public String lastSmsCode(String phone) {
        return server.lastSmsCode(phone);
    }
}
