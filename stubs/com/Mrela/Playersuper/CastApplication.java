// Stand-in for the Playersuper library: hands out the one shared cast manager.
package com.Mrela.Playersuper;

import android.content.Context;

import com.google.android.libraries.cast.companionlibrary.cast.VideoCastManager;

public class CastApplication {
    private static final VideoCastManager MANAGER = new VideoCastManager();

    public static VideoCastManager getCastManager(Context context) {
        return MANAGER;
    }
}
