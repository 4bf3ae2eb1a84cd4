// Stand-in for the Volley fork's SimpleImageLoader: the app only builds one.
package com.android.volley.cache;

import com.android.volley.RequestQueue;

public class SimpleImageLoader {

    public SimpleImageLoader(RequestQueue queue, BitmapImageCache cache) {
    }
}
