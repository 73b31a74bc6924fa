/*
 * Discards Volley errors; DataRequest uses it when the caller supplies no error listener.
 */
package com.velnero.xl.utils.volley;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class EmptyErrorListener implements Response.ErrorListener {
    @Override
    public void onErrorResponse(VolleyError error) {
        //nothing to do here
    }
}
