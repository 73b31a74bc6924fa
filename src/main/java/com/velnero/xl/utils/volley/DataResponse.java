/*
 * Carries an in-memory object through Volley's NetworkResponse path, with null raw bytes.
 */
package com.velnero.xl.utils.volley;

import com.android.volley.NetworkResponse;

public class DataResponse<T> extends NetworkResponse {
    private T data;
    public DataResponse(T data) {
        super(null);
        this.data = data;
    }
    public T getData() {
        return data;
    }
}
