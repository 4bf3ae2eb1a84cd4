// Stand-in for the Volley fork's VolleyError: a failed request, with its answer when there was one.
package com.android.volley.error;

import com.android.volley.NetworkResponse;

public class VolleyError extends Exception {

    public final NetworkResponse networkResponse;

    public VolleyError(NetworkResponse networkResponse, Throwable cause) {
        super(networkResponse != null ? "HTTP " + networkResponse.statusCode : null, cause);
        this.networkResponse = networkResponse;
    }
}
