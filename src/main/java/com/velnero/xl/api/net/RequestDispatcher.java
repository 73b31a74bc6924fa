/*
 * Runs one multipart form POST per call on its own thread, hands the response text to a
 * caller-supplied ResponseProcessor on that same thread, and posts either the processed object or
 * a mapped VolleyError back through a main-looper Handler. post builds the body by hand around one
 * fixed boundary. request wraps post for callers, and toError turns any thrown exception into the
 * Volley error type the ErrorHandler takes.
 */
package com.velnero.xl.api.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.volley.NetworkError;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.f.io.FileRecord;
import com.f.io.StreamUtils;

import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.Map;

/**
 * Multipart POST uploads on a background thread. FileRecord values become file parts, the others
 * text parts. The body goes through the ResponseProcessor, and its result or the error reaches
 * the listener or the ErrorHandler on the main thread.
 */
public final class RequestDispatcher {
    private static final String BOUNDARY = "----xlFormBoundary7MA4YWxkTrZu0gW";

    /**
     * Runs on the background thread, so parsing happens off the main thread; anything it throws
     * goes to the ErrorHandler instead of the listener.
     */
    public interface ResponseProcessor {
        Object process(String body) throws ParseException, ApiException;
    }

    private RequestDispatcher() {
    }

    public static void request(Context context, final String url, final Map<String, Object> params,
                               final ResponseProcessor processor, final Response.Listener listener,
                               final ErrorHandler errorHandler) {
        // Created on the calling thread but bound to the main looper, so both callbacks run on the
        // main thread whichever thread called request.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Network, parse, API and runtime exceptions all land in the catch below, so a
                    // failure at any step reaches the ErrorHandler and the listener is not called.
                    final Object result = processor.process(post(url, params));
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onResponse(result);
                        }
                    });
                } catch (final Exception e) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            errorHandler.onErrorResponse(toError(e));
                        }
                    });
                }
            }
        }, "upload").start();
    }

    private static VolleyError toError(Exception e) {
        // Tested before IOException because SocketTimeoutException is itself an IOException; in
        // the other order, timeouts would become NetworkError.
        if (e instanceof SocketTimeoutException) {
            return new TimeoutError();
        }
        if (e instanceof IOException) {
            return new NetworkError(e);
        }
        // Failures that are not IO, such as a ParseException or ApiException from the processor,
        // are wrapped in a plain VolleyError with the original exception as cause.
        return new VolleyError(e);
    }

    /**
     * Blocking: writes each non-null entry as one part, then the closing boundary, and returns the
     * response body decoded as UTF-8. An HTTP error status makes getInputStream throw, so it
     * surfaces as an IOException.
     */
    static String post(String url, Map<String, Object> params) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
            DataOutputStream out = new DataOutputStream(connection.getOutputStream());
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                Object value = entry.getValue();
                if (value == null) {
                    continue;
                }
                // Every part opens with "--" plus the boundary and CRLF; the blank line after the
                // part headers separates them from the content.
                out.writeBytes("--" + BOUNDARY + "\r\n");
                if (value instanceof FileRecord) {
                    FileRecord record = (FileRecord) value;
                    out.write(("Content-Disposition: form-data; name=\"" + entry.getKey() + "\"; filename=\""
                            + record.getName() + "\"\r\nContent-Type: " + record.getComment() + "\r\n\r\n")
                            .getBytes("UTF-8"));
                    // File content is streamed from disk into the request body, and the file
                    // stream is closed even when the copy fails.
                    FileInputStream in = new FileInputStream(record.getFile());
                    try {
                        StreamUtils.copy(in, out);
                    } finally {
                        in.close();
                    }
                } else {
                    // Text values go through string concatenation, so any object is sent as its
                    // toString in UTF-8.
                    out.write(("Content-Disposition: form-data; name=\"" + entry.getKey() + "\"\r\n\r\n" + value)
                            .getBytes("UTF-8"));
                }
                // Ends the part's content so the next boundary starts on a line of its own.
                out.writeBytes("\r\n");
            }
            // The closing boundary carries a trailing "--", which marks the end of the whole form.
            out.writeBytes("--" + BOUNDARY + "--\r\n");
            out.flush();
            return new String(StreamUtils.toByteArray(connection.getInputStream()), "UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
