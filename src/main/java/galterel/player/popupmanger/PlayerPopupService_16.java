/*
 * Runs the floating players: each start command builds one PlayerPopUp16 with the constructor its
 * Type extra picks, pushes it on the static stackp and refreshes the foreground notification from
 * it. A tap on that notification sends a Show start, which brings back every popup that reported
 * itself through OnStack. Popups call back through LiestenColseService: closing the last one stops
 * the service, and minimising the last one rebuilds it as a new popup. State is shared through
 * statics: pops for the running instance, stackp and count, plus Setting's MediaPlayer and Uri
 * handed over from MainActivity.
 */
package galterel.player.popupmanger;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.Mrela.Playersuper.YoutubeItem;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import galterel.player.R;
import galterel.player.helper.utls;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Hosts the popups. Each start builds the PlayerPopUp16 its Type names; the foreground
 * notification shows the front popup, and a tap on it shows the minimised ones again.
 */
public class PlayerPopupService_16 extends Service implements PlayerPopUp16.LiestenColseService {

    /**
     * Incremented for every added popup and never lowered in this class.
     */
    public static int count;
    /**
     * The open popups, the front one last.
     */
    public static ArrayList<PlayerPopUp16> stackp = new ArrayList<PlayerPopUp16>();
    /**
     * Set in onCreate, so code outside this class can reach the running instance.
     */
    public static PlayerPopupService_16 pops;
    public boolean mIsSupposedToBePlaying;
    /**
     * Popups reported through OnStack; emptied when Show brings them back or when the last popup
     * closes.
     */
    private final ArrayList<PlayerPopUp16> minimised = new ArrayList<PlayerPopUp16>();
    private String title;
    /**
     * Large icon of the notification; null until a Glide load finishes.
     */
    private Bitmap image;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        pops = this;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent builds nothing, and START_NOT_STICKY keeps the system from restarting the
        // service on its own.
        if (intent == null)
            return START_NOT_STICKY;
        String type = intent.getStringExtra("Type");
        // Show only brings back minimised popups, in the order they were stacked, and builds none.
        if ("Show".equals(type)) {
            for (PlayerPopUp16 popup : minimised)
                popup.returnShow();
            minimised.clear();
            return START_NOT_STICKY;
        }
        String id = intent.getStringExtra("ID");
        // aspect[0] is the default moder, which a "moder" extra overrides; aspect[1], the ratio,
        // is always taken from here.
        Object[] aspect = utls.getAspectpop(this);
        int moder = intent.getIntExtra("moder", (Integer) aspect[0]);
        double ratio = (Double) aspect[1];
        PlayerPopUp16 popup;
        if ("Playlist".equals(type)) {
            // A missing height means 360 and a missing builtin means true.
            popup = new PlayerPopUp16(this, id, intent.getStringExtra("res"), intent.getIntExtra("height", 360), intent.getBooleanExtra("builtin", true), intent.getStringExtra("token"));
        } else if ("Path1".equals(type)) {
            popup = new PlayerPopUp16(this, id, intent.getStringExtra("title"), moder, ratio);
        } else if ("Path2".equals(type)) {
            popup = new PlayerPopUp16(this, id, intent.getStringExtra("title"), intent.getStringExtra("mime"), moder, ratio);
        } else if ("Normal".equals(type)) {
            popup = new PlayerPopUp16(this, id, true, moder, ratio);
        } else if ("Player".equals(type)) {
            // MainActivity's player goes back into a popup on the same MediaPlayer.
            List<YoutubeItem> urls = (List<YoutubeItem>) intent.getSerializableExtra("urls");
            YoutubeItem urlv = (YoutubeItem) intent.getSerializableExtra("urlv");
            int time = intent.getIntExtra("duration", 0);
            // Reads the MediaPlayer and Uri from Setting, so MainActivity must store them before
            // asking for this start.
            if (intent.getStringExtra("PlayList_ID") != null)
                popup = new PlayerPopUp16(this, intent.getStringExtra("PlayList_ID"), null, intent.getIntExtra("pos", 0), (ArrayList<HashMap<String, String>>) intent.getSerializableExtra("Array"), urls, urlv, time, moder, ratio, Setting.mMediaPlayer, Setting.mUri);
            else
                popup = new PlayerPopUp16(this, urls, urlv, time, moder, ratio, Setting.mMediaPlayer, Setting.mUri);
        } else {
            // Every other Type builds a single-video popup from res and height, with height 360
            // when absent. That includes the "urlr" that PopPlayerManegar sends for one video, and
            // a missing Type.
            popup = new PlayerPopUp16(this, id, intent.getStringExtra("res"), intent.getIntExtra("height", 360), moder, ratio);
        }
        add(popup);
        return START_NOT_STICKY;
    }

    private void add(PlayerPopUp16 popup) {
        // Registering first makes the new popup's close, minimise and stack callbacks reach this
        // service.
        popup.SetOnLiestenColseService(this);
        count++;
        // Appended last, so the newest popup is the front one the notification describes.
        stackp.add(popup);
        // An empty image URL means no bitmap load, only a text notification carrying the popup
        // player's title.
        loadbitmap("", popup.getPlayer().titles, popup.IsPalylist());
    }

    /**
     * Shows title in the foreground notification, with the image at that URL once it has loaded.
     */
    public void loadbitmap(String image, String title, boolean playlist) {
        // The old image is dropped before posting, so the new title first shows without a picture.
        // A non-empty URL then loads a 128 by 128 bitmap and posts the notification again with it.
        this.title = title;
        this.image = null;
        notifyFront(playlist);
        if (image != null && !image.equals("")) {
            final boolean list = playlist;
            Glide.with(getApplicationContext()).load(image).asBitmap().into(new SimpleTarget<Bitmap>(128, 128) {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    PlayerPopupService_16.this.image = resource;
                    notifyFront(list);
                }
            });
        }
    }

    private void notifyFront(boolean playlist) {
        // The Show intent comes back to this service; request code 0 with FLAG_UPDATE_CURRENT
        // keeps a single PendingIntent.
        Intent show = new Intent(this, PlayerPopupService_16.class).putExtra("Type", "Show");
        Notification notification = new NotificationCompat.Builder(this)
                .setSmallIcon(android.R.drawable.ic_media_play)
                .setContentTitle(title)
                .setContentText(getString(playlist ? R.string.playlist : R.string.app_name))
                .setLargeIcon(image)
                .setContentIntent(PendingIntent.getService(this, 0, show, PendingIntent.FLAG_UPDATE_CURRENT))
                .build();
        // Id 1 every time, so each call replaces the one notification instead of adding another.
        startForeground(1, notification);
    }

    @Override
    public void OnLastoneClose(int x, int y, int w, int h, boolean full) {
        // The window's position and size are saved only when the save setting is on and full is
        // true.
        if (utls.getSavepos(this) && full)
            utls.Savepospopup(this, x, y, w, h);
        // stackp is emptied before stopSelf, so on this path onDestroy's loop finds no popup left
        // to close.
        stackp.clear();
        minimised.clear();
        stopForeground(true);
        stopSelf();
    }

    @Override
    public void OnLastoneMinimize(List<YoutubeItem> urls, YoutubeItem urlv, int position, String mode, int moder, double ratio) {
        // The last popup's sources and position become a new popup, with true as its last
        // argument.
        add(new PlayerPopUp16(this, urls, urlv, position, moder, ratio, true));
    }

    @Override
    public void OnLastoneMinimizePath(String path, String title, int position, String mim, String mode, int moder, double ratio) {
        // mode must be non-null; Path2 keeps the mime type, and any other mode is rebuilt as a
        // path popup.
        if (mode.equals("Path2"))
            add(new PlayerPopUp16(this, path, title, mim, moder, ratio, position));
        else
            add(new PlayerPopUp16(this, path, title, moder, ratio, position, true));
    }

    @Override
    public void OnStack(PlayerPopUp16 popup) {
        minimised.add(popup);
    }

    @Override
    public void onDestroy() {
        // Loops over a copy, so closing a popup can change stackp without disturbing the loop.
        for (PlayerPopUp16 popup : new ArrayList<PlayerPopUp16>(stackp))
            popup.OnCloseMenaul();
        stackp.clear();
        super.onDestroy();
    }
}
