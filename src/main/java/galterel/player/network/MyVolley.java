package galterel.player.network;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.RequestTickle;
import com.android.volley.cache.BitmapImageCache;
import com.android.volley.cache.SimpleImageLoader;
import com.android.volley.toolbox.Volley;
import com.android.volley.toolbox.VolleyTickle;

/**
 * Static holder for the shared request queue, the request tickle and the image loader. init must
 * run before any getter, or the getter throws IllegalStateException.
 */
public class MyVolley {

    private MyVolley() {
    }

    private static RequestQueue mRequestQueue;
    private static RequestTickle mRequestTickle;
    private static SimpleImageLoader mImageLoader;

    /**
     * Calling init again replaces all three instances. Each image loader is built on the request
     * queue created in the same call.
     */
    public static void init(Context context) {
        mRequestQueue = Volley.newRequestQueue(context);
        mRequestTickle = VolleyTickle.newRequestTickle(context);
        mImageLoader = new SimpleImageLoader(mRequestQueue,BitmapImageCache.getInstance(null));
    }

    public static RequestQueue getRequestQueue() {
        if (mRequestQueue != null) {
            return mRequestQueue;
        } else {
            throw new IllegalStateException("RequestQueue not initialized");
        }
    }
    public static RequestTickle getRequestTickle() {
        if (mRequestQueue != null) {
            return mRequestTickle;
        } else {
            throw new IllegalStateException("RequestQueue not initialized");
        }
    }
/*
getImageLoader return a SimpleImageLoader object that use the RequestQueue init in
MyVolley.init(Context context) to create a memory cache bitmap.
Note that you must be sure to check for the mImageLoader availability and init it to avoid crash.
 */
    public static SimpleImageLoader getImageLoader() {
        if (mImageLoader != null) {
            return mImageLoader;
        } else {
            throw new IllegalStateException("ImageLoader not initialized");
        }
    }
}
