package com.velnero.xl.api.net;

import com.f.io.UrlUtils;

/**
 * URL helpers for the request builders.
 */
public final class RequestHelper {

    private RequestHelper() {
    }

    /**
     * Appends name/value pairs as a query: ("u", {"a", 1, "b", 2}) gives "u?a=1&b=2".
     */
    public static String encodeTemplateUrl(String url, Object[] keyValues) {
        StringBuilder builder = new StringBuilder(url);
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            builder.append(i == 0 && url.indexOf('?') < 0 ? '?' : '&')
                    .append(UrlUtils.urlEncode(String.valueOf(keyValues[i]))).append('=')
                    .append(UrlUtils.urlEncode(String.valueOf(keyValues[i + 1])));
        }
        return builder.toString();
    }
}
