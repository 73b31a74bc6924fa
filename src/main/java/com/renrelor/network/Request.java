package com.renrelor.network;

import com.renrelor.exception.InternalException;
import com.renrelor.network.parser.EntityParser;

import java.net.HttpURLConnection;
import java.net.URI;

import org.apache.http.entity.BasicHttpEntity;

/**
 * A GET of one URI, run by the RequestDispatcher. The body is handed to the parser as an
 * HttpEntity, and the parser's result (or the failure) goes to the callback on the dispatcher's
 * thread. A request cancelled before it runs calls nothing.
 */
public class Request<T> implements Runnable {

    private final URI uri;

    private final EntityParser parser;

    private final RequestCallback<T> callback;

    private volatile boolean cancelled;

    private volatile HttpURLConnection connection;

    public Request(URI uri, EntityParser parser, RequestCallback<T> callback) {
        this.uri = uri;
        this.parser = parser;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (cancelled) {
            return;
        }
        T result;
        try {
            result = execute();
        } catch (Exception e) {
            callback.onFailure(e);
            return;
        }
        callback.onSuccess(result);
    }

    /** Fetches the URI and parses the body. */
    @SuppressWarnings("unchecked")
    protected T execute() throws Exception {
        HttpURLConnection conn = (HttpURLConnection) uri.toURL().openConnection();
        connection = conn;
        try {
            int status = conn.getResponseCode();
            if (status / 100 != 2) {
                throw new InternalException("HTTP " + status + " for " + uri);
            }
            BasicHttpEntity entity = new BasicHttpEntity();
            entity.setContent(conn.getInputStream());
            entity.setContentLength(conn.getContentLength());
            entity.setContentType(conn.getContentType());
            return (T) parser.parse(entity, callback);
        } finally {
            conn.disconnect();
        }
    }

    /** Stops the request: not started yet, it never runs; running, its connection is closed. */
    public void cancel() {
        cancelled = true;
        HttpURLConnection conn = connection;
        if (conn != null) {
            conn.disconnect();
        }
    }
}
