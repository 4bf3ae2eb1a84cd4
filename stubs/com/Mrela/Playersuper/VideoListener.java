// Stand-in for the Playersuper library: playback callbacks.
package com.Mrela.Playersuper;

import android.media.MediaPlayer;

public interface VideoListener {
    void OnLoaded(String id);

    void OnStart(String idvideo, MediaPlayer m);

    void OnPuase(String idvideo, MediaPlayer m);

    void OnStartLoading(String idvideo, MediaPlayer m);

    void OnEndLoading(String idvideo, MediaPlayer m);

    void OnComplete(String idvideo, MediaPlayer m);

    void OnPrepared(String idvideo, MediaPlayer m);

    void OnUpdatetime(String idvideo, MediaPlayer m);

    void OnPlaypause(String idvideo, MediaPlayer m, boolean play);

    void OnNext(String idvideo, MediaPlayer m, int postion);

    void OnPrevious(String idvideo, MediaPlayer m, int pos);
}
