// Stand-in for the Volley fork's BitmapImageCache: one shared cache object that holds nothing.
package com.android.volley.cache;

import android.app.FragmentManager;

public class BitmapImageCache {

    private static final BitmapImageCache INSTANCE = new BitmapImageCache();

    public static BitmapImageCache getInstance(FragmentManager fragmentManager) {
        return INSTANCE;
    }
}
