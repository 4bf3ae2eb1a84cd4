// Stand-in for the Playersuper library: activity playing the "url" extra as a live source.
package com.Mrela.Playersuper;

import android.app.Activity;
import android.os.Bundle;

public class PP extends Activity {
    private VideoViewEx14 player;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        player = new VideoViewEx14(this);
        setContentView(player);
        String url = getIntent().getStringExtra("url");
        player.SethttpVedio(url, url);
    }

    @Override
    protected void onDestroy() {
        player.resete();
        super.onDestroy();
    }
}
