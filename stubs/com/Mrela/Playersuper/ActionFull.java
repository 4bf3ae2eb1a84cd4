// Stand-in for the Playersuper library: full-screen button callback.
package com.Mrela.Playersuper;

import android.media.MediaPlayer;

public interface ActionFull {
    void OnFullScreen(boolean Full, MediaPlayer m, boolean from);
}
