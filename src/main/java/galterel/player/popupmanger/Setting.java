package galterel.player.popupmanger;

import android.media.MediaPlayer;
import android.net.Uri;
import android.view.WindowManager;

import com.google.android.libraries.cast.companionlibrary.cast.VideoCastManager;

/**
 * The popup window's flags, and the player handed between a popup and MainActivity.
 */
public class Setting {

    /**
     * Not focusable and not touch-modal, so the rest of the screen stays usable; outside touches
     * are reported, since the popup dims on ACTION_OUTSIDE.
     */
    public static final int flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
            | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
            | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
    public static final int flags_16 = flags | WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED;

    public static Uri mUri;
    public static MediaPlayer mMediaPlayer;
    public static VideoCastManager mCastManager;
}
