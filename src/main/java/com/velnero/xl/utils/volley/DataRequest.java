/*
 * Base for requests whose result is produced locally by getData, which CachingNetwork calls in
 * place of a network fetch; the result then reaches the listener through Volley's normal delivery.
 */
package com.velnero.xl.utils.volley;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;

public abstract class DataRequest<T> extends Request<T> {
    private Response.Listener<T> listener;

    public DataRequest(Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(Method.GET, "http://www.app-server.example/api/", errorListener);
        this.listener = listener;
    }

    public DataRequest(Response.Listener<T> listener) {
        super(Method.GET, "http://www.app-server.example/api/", new EmptyErrorListener());
        this.listener = listener;
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            // The cast fails for any response that is not a DataResponse, turning it into a
            // ServerError; the null cache entry keeps the result out of Volley's cache.
            return Response.success(((DataResponse<T>) response).getData(), null);
        } catch (Exception e) {
            return Response.error(new ServerError(response));
        }
    }


    @Override
    protected void deliverResponse(T response) {
        listener.onResponse(response);
    }

    abstract protected T getData();

}
