// Stand-in for the Volley fork's RequestQueue: runs each request on a small pool, answers on the main looper.
package com.android.volley;

import android.os.Handler;
import android.os.Looper;

import com.android.volley.error.VolleyError;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RequestQueue {

    private static final ExecutorService POOL = Executors.newFixedThreadPool(2, runnable -> {
        Thread thread = new Thread(runnable, "volley");
        thread.setDaemon(true);
        return thread;
    });

    private final Handler handler = new Handler(Looper.getMainLooper());

    /** A 2xx answer goes to the request's listener, anything else to its error listener. */
    public <T> Request<T> add(Request<T> request) {
        POOL.execute(() -> {
            NetworkResponse response = null;
            try {
                response = Request.fetch(request.url);
                if (response.statusCode / 100 != 2)
                    throw new VolleyError(response, null);
                T result = request.parseNetworkResponse(response);
                handler.post(() -> request.deliverResponse(result));
            } catch (Exception e) {
                VolleyError error = e instanceof VolleyError ? (VolleyError) e : new VolleyError(response, e);
                handler.post(() -> request.deliverError(error));
            }
        });
        return request;
    }
}
