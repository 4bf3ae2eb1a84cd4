// Stand-in for the Volley fork's StringRequest: hands the answer's body to the listener as text.
package com.android.volley.request;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.VolleyTickle;

public class StringRequest extends Request<String> {

    private final Response.Listener<String> listener;

    public StringRequest(int method, String url, Response.Listener<String> listener,
            Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.listener = listener;
    }

    /**
     * Returns the bare text, where Volley's StringRequest wraps it in a Response that carries
     * cache headers.
     */
    @Override
    protected String parseNetworkResponse(NetworkResponse response) {
        return VolleyTickle.parseResponse(response);
    }

    @Override
    protected void deliverResponse(String response) {
        listener.onResponse(response);
    }
}
