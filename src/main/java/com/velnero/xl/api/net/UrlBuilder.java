/*
 * Performs a blocking HTTP GET with 10-second connect and read timeouts and returns the response
 * body decoded as UTF-8; both public methods make the same request.
 */
package com.velnero.xl.api.net;

import com.f.io.StreamUtils;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Blocking HTTP GET that returns the response body; call it off the main thread.
 */
public final class UrlBuilder {

    private UrlBuilder() {
    }

    public static String get(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            return new String(StreamUtils.toByteArray(connection.getInputStream()), "UTF-8");
        } finally {
            connection.disconnect();
        }
    }

    /**
     * Despite its name, this returns the fetched response body, not a built URL.
     */
    public static String buildUrl(String url) throws IOException {
        return get(url);
    }
}
