// Stand-in for the YouTube Android Player API: the "app missing" result and its dialog.
package com.google.android.youtube.player;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

public enum YouTubeInitializationResult {
    SERVICE_MISSING;

    public Dialog getErrorDialog(Activity activity, int requestCode) {
        return new AlertDialog.Builder(activity)
                .setMessage("The YouTube app is missing. Install it to play this video.")
                .setPositiveButton("OK", null)
                .create();
    }
}
