// Stand-in for the Playersuper library: player core holding the current MediaPlayer and its Uri.
package com.Mrela.Playersuper;

import android.media.MediaPlayer;
import android.net.Uri;

public class VideoView {
    public static final int DestroySurface = 1;
    public static final int StillAudio = 2;
    MediaPlayer mp;
    Uri uri;

    VideoView() {
    }

    public Uri mUri() {
        return uri;
    }

    public MediaPlayer getMediaplayer() {
        return mp;
    }

    public void seekTo(int ms) {
        if (mp != null) {
            mp.seekTo(ms);
        }
    }
}
