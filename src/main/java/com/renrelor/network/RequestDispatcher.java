/*
 * Holds one process-wide dispatcher whose fixed pool of three threads runs each submitted Request.
 * getInstance returns null until init runs, and later init calls keep the first instance.
 */
package com.renrelor.network;

import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs Requests on a small pool of background threads. init creates the one instance.
 */
public class RequestDispatcher {

    private static RequestDispatcher instance;

    private final ExecutorService executor = Executors.newFixedThreadPool(3);

    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new RequestDispatcher();
        }
    }

    public static synchronized RequestDispatcher getInstance() {
        return instance;
    }

    public void submit(Request<?> request) {
        executor.execute(request);
    }

    public void cancel(Request<?> request) {
        // Only flags and disconnects the request; a queued request still reaches run, which
        // returns at once.
        request.cancel();
    }
}
