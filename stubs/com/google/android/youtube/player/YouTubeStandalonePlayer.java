// Stand-in for the YouTube Android Player API: builds an intent for the YouTube app.
package com.google.android.youtube.player;

import android.app.Activity;
import android.content.Intent;

public class YouTubeStandalonePlayer {
    public static Intent createVideoIntent(Activity activity, String developerKey, String videoId, int timeMillis, boolean autoPlay, boolean lightboxMode) {
        return new Intent("com.google.android.youtube.action.PLAY_VIDEO")
                .setPackage("com.google.android.youtube")
                .putExtra("video_id", videoId)
                .putExtra("start_time_millis", timeMillis)
                .putExtra("autoplay", autoPlay)
                .putExtra("lightbox_mode", lightboxMode);
    }
}
