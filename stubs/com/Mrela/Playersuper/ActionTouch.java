// Stand-in for the Playersuper library: button callbacks of the player view.
package com.Mrela.Playersuper;

import android.media.MediaPlayer;
import android.view.View;

import java.util.List;

public interface ActionTouch {
    void OnClose();

    void OnMinimize(MediaPlayer m, List<YoutubeItem> urls, YoutubeItem urlv, String path, String title, String mim, String jode);

    void Ondownload(String idvedio, String type);

    void OnCashing(List<YoutubeItem> urls, YoutubeItem urlv);

    void OnLockScreen(boolean lock);

    void OnMute(boolean mute);

    void OnOriantationScreen(boolean oriant);

    void OnChangeVedio(String idv);

    void OnMore(View v, List<YoutubeItem> urls, YoutubeItem urlv);

    void OnFullShow();

    void OnFullHide();
}
