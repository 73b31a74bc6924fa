package com.velnero.xl.api.net;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.f.io.UrlUtils;

import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * A Volley request whose body is handed to parseResponse on the main thread at delivery, as the
 * parsers fill the page states that lists show; the result (which may be null) reaches the
 * listener, failures reach the ErrorHandler. Params go
 * form-encoded in the body; a String[] value is sent as one pair per element.
 */
public abstract class BaseApiRequest<T> extends Request<T> {
    private final Response.Listener<T> listener;
    private final Map<String, ?> params;

    public BaseApiRequest(String url, Response.Listener<T> listener, ErrorHandler errorHandler) {
        this(Method.GET, url, null, listener, errorHandler);
    }

    public BaseApiRequest(String url, Map<String, ?> params, Response.Listener<T> listener, ErrorHandler errorHandler) {
        this(Method.POST, url, params, listener, errorHandler);
    }

    public BaseApiRequest(int method, String url, Response.Listener<T> listener, ErrorHandler errorHandler) {
        this(method, url, null, listener, errorHandler);
    }

    public BaseApiRequest(int method, String url, Map<String, ?> params, Response.Listener<T> listener,
                          ErrorHandler errorHandler) {
        super(method, url, errorHandler);
        this.listener = listener;
        this.params = params;
    }

    public abstract T parseResponse(String body) throws Exception;

    @Override
    @SuppressWarnings("unchecked")
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            // Only the body is read here; it travels to deliverResponse in place of the result.
            Object body = new String(response.data, "UTF-8");
            return Response.success((T) body, HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new VolleyError(e));
        }
    }

    @Override
    protected void deliverResponse(T body) {
        T result;
        try {
            result = parseResponse((String) body);
        } catch (Exception e) {
            deliverError(new VolleyError(e));
            return;
        }
        if (listener != null) {
            listener.onResponse(result);
        }
    }

    @Override
    public byte[] getBody() {
        if (params == null || params.isEmpty()) {
            return null;
        }
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, ?> entry : params.entrySet()) {
            Object value = entry.getValue();
            Object[] values = value instanceof Object[] ? (Object[]) value : new Object[]{value};
            for (Object v : values) {
                if (v == null) {
                    continue;
                }
                if (body.length() > 0) {
                    body.append('&');
                }
                body.append(UrlUtils.urlEncode(entry.getKey())).append('=')
                        .append(UrlUtils.urlEncode(String.valueOf(v)));
            }
        }
        try {
            return body.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }
}
