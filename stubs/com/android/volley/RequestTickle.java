// Stand-in for the Volley fork's RequestTickle: runs the last added request on the calling thread.
package com.android.volley;

import java.io.IOException;
import java.util.Collections;

public class RequestTickle {

    private Request<?> request;

    public <T> Request<T> add(Request<T> request) {
        this.request = request;
        return request;
    }

    /** Blocks until the answer is read. An I/O failure gives status 0 and an empty body. */
    public NetworkResponse start() {
        try {
            return Request.fetch(request.url);
        } catch (IOException e) {
            return new NetworkResponse(0, new byte[0], Collections.emptyMap());
        }
    }
}
