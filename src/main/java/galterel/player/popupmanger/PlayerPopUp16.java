/*
 * Runs a video player inside a floating system-alert window, built by one of several constructors
 * depending on whether the source is a playlist, a single video id, a local path, a direct URL or
 * a list of already resolved stream items. Each constructor inflates the popup layout, registers
 * this object with the VideoViewEx14 as its touch, action, fullscreen and player listener, starts
 * loading the source, and posts the window's attachment to the WindowManager. Touches forwarded by
 * the player feed a GestureDetector and onTouch, which move, resize and dim the window by mutating
 * one shared LayoutParams object. Closing, minimizing and handing playback to MainActivity keep
 * the static count and stack in PlayerPopupService_16 in step and report back through
 * LiestenColseService. Once playback is prepared the popup may seek to a saved bookmark and record
 * the video in history from a YouTube Data API lookup.
 */
package galterel.player.popupmanger;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.media.audiofx.AudioEffect;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.Mrela.Playersuper.ActionFull;
import com.Mrela.Playersuper.ActionTouch;
import com.Mrela.Playersuper.CastApplication;
import com.Mrela.Playersuper.PP;
import com.Mrela.Playersuper.Playerlestiner;
import com.Mrela.Playersuper.Touches;
import com.Mrela.Playersuper.VideoListener;
import com.Mrela.Playersuper.VideoView;
import com.Mrela.Playersuper.VideoViewEx14;
import com.Mrela.Playersuper.YoutubeItem;
import com.Mrela.Playersuper.subtitles;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.error.VolleyError;
import com.android.volley.request.StringRequest;
import com.google.android.libraries.cast.companionlibrary.cast.VideoCastManager;

import galterel.player.MainActivity;
import galterel.player.R;
import galterel.player.database.BookMarkDatabase;
import galterel.player.database.HistroyDatabase;
import galterel.player.helper.utls;
import galterel.player.network.MyVolley;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlayerPopUp16 implements GestureDetector.OnGestureListener, View.OnTouchListener, View.OnClickListener, Touches, ActionTouch ,ActionFull,VideoListener,Playerlestiner {

    /**
     * Becomes true on the first long press and stays true afterwards.
     */
    boolean startscr=false;
    /**
     * Chooses what a scroll gesture does in onScroll: true (its initial value) moves the window,
     * false resizes it within fixed bounds.
     */
    boolean sel1=true;

    protected VideoViewEx14 players;
    /**
     * Whether OnFullScreen has expanded the window; each OnFullScreen call flips it and takes the
     * opposite branch next time.
     */
    boolean isfull=false;
    /**
     * The one LayoutParams object for the popup window. Moving, resizing, dimming, fullscreen and
     * minimize all change its fields and then push them with updateViewLayout, so any new geometry
     * change must do the same to take effect.
     */
    private WindowManager.LayoutParams param ;
    private WindowManager wmgr;
    private GestureDetector gDetector;
    private Context act;
    /**
     * Offset between the raw touch X and the window width at ACTION_DOWN on the resize button, so
     * that ACTION_MOVE can turn the finger's new raw X back into a width.
     */
    private int _xDelta;
    /**
     * Vertical counterpart of _xDelta, used for the height during a resize drag.
     */
    private int _yDelta;
    private String Vedio_ID;
    /**
     * Bookmark store keyed by Video_ID: OnPrepared reads a saved position from it, and OnClose and
     * OnCloseMenaul write the current position into it when bookmarks are enabled.
     */
    private BookMarkDatabase databaseBook;
    /**
     * Stays false until OnPrepared has seeked to a bookmark, so a later OnPrepared on the same
     * popup does not jump back to the bookmark again.
     */
    private boolean First;
    /**
     * Position taken from GetDauration when closing and stored as the bookmark; it falls back to 0
     * if reading the player throws.
     */
    private int duration;
    /**
     * Assigned from param when going fullscreen. The assignment copies the reference, so it points
     * at the same object as param rather than holding the earlier values.
     */
    private WindowManager.LayoutParams paramprev;
    /**
     * False while the window is fullscreen and true otherwise; OnClose and OnCloses pass it to
     * OnLastoneClose.
     */
    private boolean full=true;
    /**
     * Aspect ratio given by the creator; it is not applied here but handed back unchanged through
     * the minimize callbacks so the next player can reuse it.
     */
    private double ratio;
    /**
     * Aspect mode given by the creator, passed back with ratio in the minimize callbacks.
     */
    private int Moder;
    /**
     * Maps parsed from the history lookup in makeHistoryRequest; Ondownload sends its first entry
     * as the "array" extra when it is non-empty.
     */
    protected ArrayList<HashMap<String, String>> result;
    /**
     * Stays null unless a playlist constructor receives a token. A non-null value makes Ondownload
     * add the "User" extra.
     */
    private String accesstoken;
    /**
     * Playlist id for the Playlist constructors, returned by getIdPlaylist and sent as the
     * PlayList_ID extra.
     */
    private String idplaylist;
    /**
     * Set only by the constructors that pass a path and title to the player; OnPrepared uses it to
     * skip the history lookup.
     */
    private boolean fromurl;

    /**
     * Forwards the mode and ratio straight to the player view; the window size is not changed
     * here.
     */
    public void SetAspectratio(int Mode,double ratio) {
        youTubeView.SetAspectRatio(Mode,ratio);
    }

    /**
     * Register the listener before the popup can be minimized: OnMinimize calls OnStack on it
     * without a null check, while the close paths check for null first.
     */
    public void SetOnLiestenColseService(LiestenColseService listen) {
        closeListener = listen;
    }

    /**
     * Callbacks to the owner of the popups, reporting the last close, a minimize with enough state
     * to rebuild a player, and a popup being parked on the stack.
     */
    public interface LiestenColseService {
        /**
         * Receives the window's final position and size, plus whether it was in normal (not
         * fullscreen) mode, so the next popup can open in the same place.
         */
        void OnLastoneClose(int x, int y, int w, int h, boolean full);

        /**
         * Sent by OnMinimizeb for modes other than Path1 and Path2; position comes from
         * MediaPlayer.getCurrentPosition, in milliseconds.
         */
        void OnLastoneMinimize(List<YoutubeItem> urls, YoutubeItem urlv, int position, String mode, int moder, double ratio);

        /**
         * Sent by OnMinimizeb for Path1 and Path2 popups; mim is the MIME type for Path2 and an
         * empty string for Path1.
         */
        void OnLastoneMinimizePath(String path, String title, int position, String mim, String mode, int moder, double ratio);

        /**
         * Sent by OnMinimize after the window has been shrunk and moved off-screen.
         */
        void OnStack(PlayerPopUp16 popup);
    }

    /**
     * Id, URL or path of the media being played. It is the key for bookmarks and the history
     * request, and the ID extra for a live hand-off.
     */
    String Video_ID;
    /**
     * One of "Playlist", "Path1", "Path2", "urlr" or "Normal", set by the constructor.
     * OnMinimizeb, returnShow, OnMinimize, Ondownload and IsPalylist branch on it.
     */
    private String Mode;
    private LiestenColseService closeListener;
    /**
     * Width saved by OnMinimize before the window is shrunk; returnShow puts it back.
     */
    private int width;
    /**
     * Height saved by OnMinimize, restored by returnShow.
     */
    private int height;
    /**
     * Horizontal position saved by OnMinimize before the window is moved off-screen.
     */
    private int x;
    /**
     * Vertical position saved by OnMinimize, restored by returnShow.
     */
    private int y;

    /**
     * Playlist popup loaded by playlist id: a null accesstoken calls the token-less loadplaylist,
     * otherwise the token is passed along. The cast manager comes from CastApplication, and res,
     * hight and builtin go straight to loadplaylist.
     */
    public PlayerPopUp16(final Context context, final String idplaylist, String res, int hight, boolean builtin, final String accesstoken) {
        act=context;
        Mode="Playlist";
        databaseBook=new BookMarkDatabase(act);
        this.idplaylist=idplaylist;
        this.accesstoken=accesstoken;
        gDetector = new GestureDetector(this);

        LayoutInflater layoutInflater
                = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // The popuplayout_v16 layout is used only when both the smooth and smoothclean settings
        // are on. Every other combination gets popuplayoutno_v16.
        if(utls.getsmooth(act)&&utls.getsmoothclean(act)) {
            popupView = layoutInflater.inflate(R.layout.popuplayout_v16, null);
        }
        else
        {
            popupView = layoutInflater.inflate(R.layout.popuplayoutno_v16, null);
        }
        // The see button is the resize handle handled in onTouch. The null check lets a layout
        // without it still build.
        Button resize = (Button) popupView.findViewById(R.id.see);
        if(resize!=null)
        resize.setOnTouchListener(this);
        youTubeView = (VideoViewEx14) popupView.findViewById(R.id.youtube_view);
        youTubeView.SetMode("popup");
        // Each constructor copies the utls.CheckFirst result into the player; OnMinimize checks
        // the same setting to decide whether to park the window.
        youTubeView.backplayss= utls.CheckFirst(act);

        youTubeView.SetOnActionTouch(this);
        VideoCastManager mCastManager = CastApplication.getCastManager(context);
        youTubeView.ConnectCast(mCastManager);
        if(accesstoken==null) {
            youTubeView.loadplaylist(idplaylist, res, hight, builtin);
        }
        else {
            youTubeView.loadplaylist(idplaylist, accesstoken, res, hight, builtin);
        }
        youTubeView.SetPlayerlestiner(this);
        youTubeView.SetTouchable(this);
        youTubeView.SetPlayerlestiner(this);
        youTubeView.SetOnActionFull(this);
        youTubeView.PlayAnimation(false);
        // The four colours are read from the array returned by utls.getColorProgress and passed in
        // the order 3, 0, 1, 2.
        youTubeView.SetColorProgress(utls.getColorProgress(act)[3],utls.getColorProgress(act)[0],utls.getColorProgress(act)[1],utls.getColorProgress(act)[2]);

        // Window set-up shared by all constructors: flags come from utls.getLimits, the window is
        // an opaque TYPE_SYSTEM_ALERT window, and utls.getpospopup returns position and size as
        // {x, y, width, height}.
        param = new WindowManager.LayoutParams();
        param.flags=utls.getLimits(act);
        param.format = PixelFormat.OPAQUE;
        param.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        int im[]= utls.getpospopup(act);
        param.x = im[0];
        param.y = im[1];

        param.width = im[2];
        param.height =im[3];

        wmgr = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        // The Handler is bound to the calling thread's Looper, so the constructor must run on a
        // thread that has one. Posting delays addView until after the constructor returns, which
        // gives the caller time to register the close listener first.
        Handler h = new Handler();
        h.post(new Runnable() {
            public void run() {

                wmgr.addView(popupView, param);
                    // The player receives the window manager, view and shared params after the
                    // view is attached, so its own updates act on the live window.
                    youTubeView.SetPopup(wmgr, popupView, param);
                try {
                    // utls.getAspectpop is expected to hold an Integer mode at index 0 and a
                    // Double ratio at index 1. A failed cast or lookup is printed and skipped, and
                    // the window stays shown with the player's default aspect.
                    youTubeView.SetAspectRatio((Integer) utls.getAspectpop(act)[0], (Double) utls.getAspectpop(act)[1]);
                }   catch (Exception ex)
                {
                    ex.printStackTrace();
                }

            }
        });

    }

    /**
     * Path1 popup for a media path with a title, loaded through SetUrl. It sets fromurl and
     * registers as the loader listener, but does not connect a cast manager.
     */
    public PlayerPopUp16(final Context act, String idvedio, String tit, final int Moder, final double ratio) {
        this.act=act;
        this.Video_ID=idvedio;
        databaseBook=new BookMarkDatabase(act);
        Mode="Path1";
        this.ratio=ratio;
        this.Moder=Moder;
        gDetector = new GestureDetector(this);

        LayoutInflater layoutInflater
                = (LayoutInflater)act.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if(utls.getsmooth(act)&&utls.getsmoothclean(act)) {
            popupView = layoutInflater.inflate(R.layout.popuplayout_v16, null);
        }
        else
        {
            popupView = layoutInflater.inflate(R.layout.popuplayoutno_v16, null);
        }
        Button resize = (Button) popupView.findViewById(R.id.see);
        // This constructor calls setOnTouchListener without a null check, so the inflated layout
        // must contain R.id.see.
        resize.setOnTouchListener(this);
        youTubeView = (VideoViewEx14) popupView.findViewById(R.id.youtube_view);
        youTubeView.SetMode("popup");
        youTubeView.backplayss= utls.CheckFirst(act);

        youTubeView.SetOnActionTouch(this);

        youTubeView.setLoaderVideo(this);
        youTubeView.SetPlayerlestiner(this);
        databaseBook=new BookMarkDatabase(this.act);
        youTubeView.PlayAnimation(false);
        youTubeView.SetColorProgress(utls.getColorProgress(act)[3],utls.getColorProgress(act)[0],utls.getColorProgress(act)[1],utls.getColorProgress(act)[2]);

        // Video_ID is the path or URL handed to the player; it also keys the bookmark looked up in
        // OnPrepared.
        youTubeView.SetUrl(Video_ID,tit);
        fromurl=true;
        youTubeView.SetOnActionFull(this);
        youTubeView.SetTouchable(this);

        param = new WindowManager.LayoutParams();
        param.flags=utls.getLimits(act);

        param.format = PixelFormat.OPAQUE;
        param.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        int im[]= utls.getpospopup(act);
        param.x = im[0];
        param.y = im[1];

        param.width = im[2];
        param.height =im[3];
        wmgr = (WindowManager) act.getSystemService(Context.WINDOW_SERVICE);

        Handler h = new Handler();
        h.post(new Runnable() {
            public void run() {
                wmgr.addView(popupView, param);
                youTubeView.SetPopup(wmgr, popupView, param);
                try {
                    youTubeView.SetAspectRatio((Integer) utls.getAspectpop(act)[0], (Double) utls.getAspectpop(act)[1]);
                }   catch (Exception ex)
                {
                    ex.printStackTrace();
                }
            }
        });

    }

    /**
     * Path1 popup that starts at a given time: SetUrlMenaul receives the time with the path and
     * title. Otherwise the set-up matches the plain Path1 constructor.
     */
    public PlayerPopUp16(Context act, String idvedio, String tit, final int Moder, final double ratio,int time, boolean sounder) {
        this.act=act;
        this.Video_ID=idvedio;

        Mode="Path1";
        this.ratio=ratio;
        this.Moder=Moder;
        databaseBook=new BookMarkDatabase(act);
        gDetector = new GestureDetector(this);

        LayoutInflater layoutInflater
                = (LayoutInflater)act.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if(utls.getsmooth(act)&&utls.getsmoothclean(act)) {
            popupView = layoutInflater.inflate(R.layout.popuplayout_v16, null);
        }
        else
        {
            popupView = layoutInflater.inflate(R.layout.popuplayoutno_v16, null);
        }
        Button resize = (Button) popupView.findViewById(R.id.see);
        resize.setOnTouchListener(this);
        youTubeView = (VideoViewEx14) popupView.findViewById(R.id.youtube_view);
        youTubeView.SetMode("popup");
        youTubeView.backplayss=utls.CheckFirst(act);
        youTubeView.SetOnActionTouch(this);

        youTubeView.setLoaderVideo(this);
        youTubeView.SetPlayerlestiner(this);
        databaseBook=new BookMarkDatabase(this.act);
        youTubeView.PlayAnimation(false);
        youTubeView.SetColorProgress(utls.getColorProgress(act)[3],utls.getColorProgress(act)[0],utls.getColorProgress(act)[1],utls.getColorProgress(act)[2]);


        // time is handed to the player unchanged, without conversion here.
        youTubeView.SetUrlMenaul(Video_ID,tit,time);
        fromurl=true;
        youTubeView.SetOnActionFull(this);
        youTubeView.SetTouchable(this);
        param = new WindowManager.LayoutParams();
        param.flags=utls.getLimits(act);

        param.format = PixelFormat.OPAQUE;
        param.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        int im[]= utls.getpospopup(act);
        param.x = im[0];
        param.y = im[1];
        param.width = im[2];
        param.height =im[3];
        wmgr = (WindowManager) act.getSystemService(Context.WINDOW_SERVICE);

        Handler h = new Handler();
        h.post(new Runnable() {
            public void run() {
                wmgr.addView(popupView, param);
                youTubeView.SetPopup(wmgr, popupView, param);
                try {
                    youTubeView.SetAspectRatio((Integer) utls.getAspectpop(act)[0], (Double) utls.getAspectpop(act)[1]);
                }   catch (Exception ex)
                {
                    ex.printStackTrace();
                }
            }
        });
    }

    /**
     * Path2 popup: like Path1, but SetUrl also receives a MIME type, which OnMinimizeb passes back
     * through OnLastoneMinimizePath.
     */
    public PlayerPopUp16(Context act, String idvedio, String tit,String typemim, final int Moder, final double ratio) {
        this.act=act;
        this.Video_ID=idvedio;

        Mode="Path2";
        this.ratio=ratio;
        this.Moder=Moder;
        databaseBook=new BookMarkDatabase(act);
        gDetector = new GestureDetector(this);

        LayoutInflater layoutInflater
                = (LayoutInflater)act.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if(utls.getsmooth(act)&&utls.getsmoothclean(act)) {
            popupView = layoutInflater.inflate(R.layout.popuplayout_v16, null);
        }
        else
        {
            popupView = layoutInflater.inflate(R.layout.popuplayoutno_v16, null);
        }
        Button resize = (Button) popupView.findViewById(R.id.see);
        resize.setOnTouchListener(this);
        youTubeView = (VideoViewEx14) popupView.findViewById(R.id.youtube_view);
        youTubeView.SetMode("popup");
        youTubeView.backplayss= utls.CheckFirst(act);

        youTubeView.SetOnActionTouch(this);

        youTubeView.setLoaderVideo(this);
        youTubeView.SetPlayerlestiner(this);
        databaseBook=new BookMarkDatabase(this.act);
        youTubeView.PlayAnimation(false);
        youTubeView.SetColorProgress(utls.getColorProgress(act)[3],utls.getColorProgress(act)[0],utls.getColorProgress(act)[1],utls.getColorProgress(act)[2]);


        youTubeView.SetUrl(Video_ID,tit,typemim);
        fromurl=true;
        youTubeView.SetOnActionFull(this);
        youTubeView.SetTouchable(this);
        param = new WindowManager.LayoutParams();
        param.flags=utls.getLimits(act);

        param.format = PixelFormat.OPAQUE;
        param.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        int im[]= utls.getpospopup(act);
        param.x = im[0];
        param.y = im[1];
        param.width = im[2];
        param.height =im[3];
        wmgr = (WindowManager) act.getSystemService(Context.WINDOW_SERVICE);

        Handler h = new Handler();
        h.post(new Runnable() {
            public void run() {
                wmgr.addView(popupView, param);
                youTubeView.SetPopup(wmgr, popupView, param);
                try {
                    youTubeView.SetAspectRatio((Integer) utls.getAspectpop(act)[0], (Double) utls.getAspectpop(act)[1]);
                }   catch (Exception ex)
                {
                    ex.printStackTrace();
                }
            }
        });

    }

    /**
     * Path2 playback from a given time.
     */
    public PlayerPopUp16(Context act, String idvedio, String tit,String typemim, final int Moder, final double ratio, int time) {
        // Same set-up as the Path2 constructor; the only difference is that SetUrlMenual receives
        // the start time.
        this.act=act;
        this.Video_ID=idvedio;

        Mode="Path2";
        this.ratio=ratio;
        this.Moder=Moder;
        databaseBook=new BookMarkDatabase(act);
        gDetector = new GestureDetector(this);

        LayoutInflater layoutInflater
                = (LayoutInflater)act.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if(utls.getsmooth(act)&&utls.getsmoothclean(act)) {
            popupView = layoutInflater.inflate(R.layout.popuplayout_v16, null);
        }
        else
        {
            popupView = layoutInflater.inflate(R.layout.popuplayoutno_v16, null);
        }
        Button resize = (Button) popupView.findViewById(R.id.see);
        resize.setOnTouchListener(this);
        youTubeView = (VideoViewEx14) popupView.findViewById(R.id.youtube_view);
        youTubeView.SetMode("popup");
        youTubeView.backplayss= utls.CheckFirst(act);

        youTubeView.SetOnActionTouch(this);

        youTubeView.setLoaderVideo(this);
        youTubeView.SetPlayerlestiner(this);
        databaseBook=new BookMarkDatabase(this.act);
        youTubeView.PlayAnimation(false);
        youTubeView.SetColorProgress(utls.getColorProgress(act)[3],utls.getColorProgress(act)[0],utls.getColorProgress(act)[1],utls.getColorProgress(act)[2]);

        youTubeView.SetUrlMenual(Video_ID,tit,typemim,time);
        fromurl=true;
        youTubeView.SetOnActionFull(this);
        youTubeView.SetTouchable(this);
        param = new WindowManager.LayoutParams();
        param.flags=utls.getLimits(act);

        param.format = PixelFormat.OPAQUE;
        param.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        int im[]= utls.getpospopup(act);
        param.x = im[0];
        param.y = im[1];
        param.width = im[2];
        param.height =im[3];
        wmgr = (WindowManager) act.getSystemService(Context.WINDOW_SERVICE);

        Handler h = new Handler();
        h.post(new Runnable() {
            public void run() {
                wmgr.addView(popupView, param);
                youTubeView.SetPopup(wmgr, popupView, param);
                try {
                    youTubeView.SetAspectRatio((Integer) utls.getAspectpop(act)[0], (Double) utls.getAspectpop(act)[1]);
                }   catch (Exception ex)
                {
                    ex.printStackTrace();
                }
            }
        });
    }

    /**
     * urlr popup loaded by video id: SetIdVedio gets the id together with the res and hight
     * values, and the cast manager comes from CastApplication. fromurl stays false, so OnPrepared
     * runs the history lookup for this id.
     */
    public PlayerPopUp16(final Context context, String idvedio, String res, int hight, int Moder, double ratio) {
        act=context;
        Video_ID=idvedio;
        this.ratio=ratio;
        VideoCastManager mCastManager = CastApplication.getCastManager(context);
        this.Moder=Moder;
        databaseBook=new BookMarkDatabase(act);
        Mode="urlr";

        gDetector = new GestureDetector(this);

        LayoutInflater layoutInflater
                = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if(utls.getsmooth(act)&&utls.getsmoothclean(act)) {
            popupView = layoutInflater.inflate(R.layout.popuplayout_v16, null);
        }
        else
        {
            popupView = layoutInflater.inflate(R.layout.popuplayoutno_v16, null);
        }
        Button resize = (Button) popupView.findViewById(R.id.see);
        if(resize!=null)
            resize.setOnTouchListener(this);
        youTubeView = (VideoViewEx14) popupView.findViewById(R.id.youtube_view);
        youTubeView.SetMode("popup");
        youTubeView.backplayss= utls.CheckFirst(act);
        youTubeView.SetOnActionTouch(this);
        youTubeView.setLoaderVideo(this);
        youTubeView.SetPlayerlestiner(this);
        databaseBook=new BookMarkDatabase(act);
        youTubeView.PlayAnimation(false);
        youTubeView.SetColorProgress(utls.getColorProgress(act)[3],utls.getColorProgress(act)[0],utls.getColorProgress(act)[1],utls.getColorProgress(act)[2]);
        youTubeView.ConnectCast(mCastManager);
        youTubeView.SetIdVedio(Video_ID,res,hight);
        youTubeView.SetTouchable(this);
        youTubeView.SetOnActionFull(this);
        param = new WindowManager.LayoutParams();
        param.flags=utls.getLimits(act);

        param.format = PixelFormat.OPAQUE;
        param.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        int im[]= utls.getpospopup(act);
        param.x = im[0];
        param.y = im[1];
        param.width = im[2];
        param.height =im[3];
        wmgr = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Handler h = new Handler();
        h.post(new Runnable() {
            public void run() {
                wmgr.addView(popupView, param);
                youTubeView.SetPopup(wmgr, popupView, param);
                try {
                    youTubeView.SetAspectRatio((Integer) utls.getAspectpop(act)[0], (Double) utls.getAspectpop(act)[1]);
                }   catch (Exception ex)
                {
                    ex.printStackTrace();
                }
            }
        });

    }

    /**
     * urlr popup continuing resolved items: it plays urlv from the urls list at time and can take
     * over an existing MediaPlayer and Uri. The Video_ID is read from urlv.Publish_Video, so urlv
     * must not be null.
     */
    public PlayerPopUp16(Context context, List<YoutubeItem> urls, YoutubeItem urlv, int time, int Moder, double ratio, MediaPlayer m, Uri url) {
        act=context;

        Mode="urlr";
        databaseBook=new BookMarkDatabase(act);
        this.ratio=ratio;
        this.Moder=Moder;
        Video_ID=  urlv.Publish_Video;
        gDetector = new GestureDetector(this);

        LayoutInflater layoutInflater
                = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if(utls.getsmooth(act)&&utls.getsmoothclean(act)) {
            popupView = layoutInflater.inflate(R.layout.popuplayout_v16, null);
        }
        else
        {
            popupView = layoutInflater.inflate(R.layout.popuplayoutno_v16, null);
        }
        Button resize = (Button) popupView.findViewById(R.id.see);
        if(resize!=null)
        resize.setOnTouchListener(this);
        youTubeView = (VideoViewEx14) popupView.findViewById(R.id.youtube_view);
        youTubeView.SetMode("popup");
        youTubeView.backplayss= utls.CheckFirst(act);
        youTubeView.SetOnActionTouch(this);
        youTubeView.PlayAnimation(false);
        youTubeView.SetColorProgress(utls.getColorProgress(act)[3],utls.getColorProgress(act)[0],utls.getColorProgress(act)[1],utls.getColorProgress(act)[2]);
        // Setting.mCastManager is the static slot that Ondownload fills when playback moves to
        // MainActivity; a cast session is connected only if one was stored there.
        if(Setting.mCastManager!=null)
            youTubeView.ConnectCast(Setting.mCastManager);
        // Without the smooth setting and below API 17 the player is switched to DestroySurface and
        // the passed MediaPlayer is not used. Otherwise the MediaPlayer and Uri are handed to the
        // view before SetUrlsMenual.
        if(!utls.getsmooth(act)&& Build.VERSION.SDK_INT<Build.VERSION_CODES.JELLY_BEAN_MR1) {
            youTubeView.SettypeSurface(VideoView.DestroySurface);
        }
        else
          youTubeView.SetMediaplayer(m, url);
        youTubeView.SetUrlsMenual(urlv, urls, time);

        youTubeView.SetPlayerlestiner(this);
        youTubeView.SetTouchable(this);
        youTubeView.SetOnActionFull(this);
        param = new WindowManager.LayoutParams();
        param.flags=utls.getLimits(act);

        param.format = PixelFormat.OPAQUE;
        param.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        int im[]= utls.getpospopup(act);
        param.x = im[0];
        param.y = im[1];
        param.width = im[2];
        param.height =im[3];
        wmgr = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Handler h = new Handler();
        h.post(new Runnable() {
            public void run() {
                wmgr.addView(popupView, param);
                youTubeView.SetPopup(wmgr, popupView, param);
                try {
                    youTubeView.SetAspectRatio((Integer) utls.getAspectpop(act)[0], (Double) utls.getAspectpop(act)[1]);
                }   catch (Exception ex)
                {
                    ex.printStackTrace();
                }
            }
        });

    }


    /**
     * Playlist popup rebuilt from resolved items, for example after returning from the full
     * player. Array holds the playlist entries, seektrack selects the track, and the MediaPlayer
     * is reused under the same API and smooth conditions as the urlr variant.
     */
    public PlayerPopUp16(Context context, String idplaylist,String accesstoken,int seektrack, ArrayList<HashMap<String, String>> Array,List<YoutubeItem> urls,YoutubeItem urlv, int time, int Moder, double ratio, MediaPlayer m, Uri url) {
        act=context;
        Mode="Playlist";
        databaseBook=new BookMarkDatabase(act);
        this.ratio=ratio;
        this.idplaylist=idplaylist;
        this.accesstoken=accesstoken;
        this.Moder=Moder;
        Video_ID=  urlv.Publish_Video;
        gDetector = new GestureDetector(this);

        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if(utls.getsmooth(act)&&utls.getsmoothclean(act)) {
            popupView = layoutInflater.inflate(R.layout.popuplayout_v16, null);
        }
        else
        {
            popupView = layoutInflater.inflate(R.layout.popuplayoutno_v16, null);
        }
        Button resize = (Button) popupView.findViewById(R.id.see);
        if(resize!=null)
            resize.setOnTouchListener(this);
        youTubeView = (VideoViewEx14) popupView.findViewById(R.id.youtube_view);
        youTubeView.SetMode("popup");
        youTubeView.backplayss= utls.CheckFirst(act);
        youTubeView.PlayAnimation(false);
        youTubeView.SetColorProgress(utls.getColorProgress(act)[3],utls.getColorProgress(act)[0],utls.getColorProgress(act)[1],utls.getColorProgress(act)[2]);
        youTubeView.SetOnActionTouch(this);
        // utls.getResluotion is read as a String at index 0 and an Integer at index 1.
        youTubeView.Setreslution((String) utls.getResluotion(act)[0], (Integer) utls.getResluotion(act)[1]);
        youTubeView.SetPlayerlestiner(this);
        // The Array field is set before LoadBuitin and SeekTrack, which appear to rely on it; this
        // order is kept as written.
        youTubeView.Array=Array;
        youTubeView.LoadBuitin(true);
        if(Setting.mCastManager!=null)
            youTubeView.ConnectCast(Setting.mCastManager);
        youTubeView.SeekTrack(seektrack);
        if(!utls.getsmooth(act)&&Build.VERSION.SDK_INT<Build.VERSION_CODES.JELLY_BEAN_MR1) {
            youTubeView.SettypeSurface(VideoView.DestroySurface);
        }
        else
        youTubeView.SetMediaplayer(m, url);
        youTubeView.SetUrlsMenual( urlv, urls,  time);

        youTubeView.SetTouchable(this);
        youTubeView.SetOnActionFull(this);
        param = new WindowManager.LayoutParams();
        param.flags=utls.getLimits(act);

        param.format = PixelFormat.OPAQUE;
        param.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        int im[]= utls.getpospopup(act);
        param.x = im[0];
        param.y = im[1];
        param.width = im[2];
        param.height =im[3];
        wmgr = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Handler h = new Handler();
        h.post(new Runnable() {
            public void run() {
                wmgr.addView(popupView, param);
                youTubeView.SetPopup(wmgr, popupView, param);
                try {
                    youTubeView.SetAspectRatio((Integer) utls.getAspectpop(act)[0], (Double) utls.getAspectpop(act)[1]);
                }   catch (Exception ex)
                {
                    ex.printStackTrace();
                }
            }
        });
    }

    /**
     * Playlist popup from resolved items without handing over a MediaPlayer or connecting a cast
     * session. Playback state comes only from urlv, urls, time and seektrack.
     */
    public PlayerPopUp16(Context context, String idplaylist, String accesstoken, int seektrack, ArrayList<HashMap<String, String>> Array, List<YoutubeItem> urls, YoutubeItem urlv, int time, int Moder, double ratio) {
        act=context;
        Mode="Playlist";
        databaseBook=new BookMarkDatabase(act);
        this.ratio=ratio;
        this.idplaylist=idplaylist;
        this.accesstoken=accesstoken;
        this.Moder=Moder;
        Video_ID=  urlv.Publish_Video;
        gDetector = new GestureDetector(this);

        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if(utls.getsmooth(act)&&utls.getsmoothclean(act)) {
            popupView = layoutInflater.inflate(R.layout.popuplayout_v16, null);
        }
        else
        {
            popupView = layoutInflater.inflate(R.layout.popuplayoutno_v16, null);
        }
        Button resize = (Button) popupView.findViewById(R.id.see);
        if(resize!=null)
            resize.setOnTouchListener(this);
        youTubeView = (VideoViewEx14) popupView.findViewById(R.id.youtube_view);
        youTubeView.SetMode("popup");
        youTubeView.backplayss= utls.CheckFirst(act);
        youTubeView.SetOnActionTouch(this);
        youTubeView.Setreslution((String) utls.getResluotion(act)[0], (Integer) utls.getResluotion(act)[1]);
        youTubeView.SetPlayerlestiner(this);
        youTubeView.Array=Array;
        youTubeView.LoadBuitin(true);
        youTubeView.SeekTrack(seektrack);
        youTubeView.SetUrlsMenual( urlv, urls,  time);

        youTubeView.SetTouchable(this);
        youTubeView.SetOnActionFull(this);
        youTubeView.PlayAnimation(false);
        youTubeView.SetColorProgress(utls.getColorProgress(act)[3],utls.getColorProgress(act)[0],utls.getColorProgress(act)[1],utls.getColorProgress(act)[2]);
        param = new WindowManager.LayoutParams();
        param.flags=utls.getLimits(act);

        param.format = PixelFormat.OPAQUE;
        param.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        int im[]= utls.getpospopup(act);
        param.x = im[0];
        param.y = im[1];
        param.width = im[2];
        param.height =im[3];
        wmgr = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Handler h = new Handler();
        h.post(new Runnable() {
            public void run() {
                wmgr.addView(popupView, param);
                youTubeView.SetPopup(wmgr, popupView, param);
                try {
                    youTubeView.SetAspectRatio((Integer) utls.getAspectpop(act)[0], (Double) utls.getAspectpop(act)[1]);
                }   catch (Exception ex)
                {
                    ex.printStackTrace();
                }
            }
        });

    }

    /**
     * urlr popup from resolved items without cast, a reused MediaPlayer or a player listener. With
     * hide true it is parked right after it appears.
     */
    public PlayerPopUp16(Context context, List<YoutubeItem> urls, YoutubeItem urlv, int time, int Moder, double ratio, boolean hide) {

        act=context;

        Mode="urlr";
        databaseBook=new BookMarkDatabase(act);
        this.ratio=ratio;
        this.Moder=Moder;
        Video_ID=  urlv.Publish_Video;
        gDetector = new GestureDetector(this);

        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if(utls.getsmooth(act)&&utls.getsmoothclean(act)) {
            popupView = layoutInflater.inflate(R.layout.popuplayout_v16, null);
        }
        else
        {
            popupView = layoutInflater.inflate(R.layout.popuplayoutno_v16, null);
        }
        Button resize = (Button) popupView.findViewById(R.id.see);
        if(resize!=null)
        resize.setOnTouchListener(this);
        youTubeView = (VideoViewEx14) popupView.findViewById(R.id.youtube_view);
        youTubeView.SetMode("popup");
        youTubeView.backplayss= utls.CheckFirst(act);
        youTubeView.SetOnActionTouch(this);
        youTubeView.SetTouchable(this);
        youTubeView.SetOnActionFull(this);
        youTubeView.PlayAnimation(false);
        youTubeView.SetColorProgress(utls.getColorProgress(act)[3],utls.getColorProgress(act)[0],utls.getColorProgress(act)[1],utls.getColorProgress(act)[2]);
        youTubeView.SetUrlsMenual(urlv, urls, time);

        param = new WindowManager.LayoutParams();
        param.flags=utls.getLimits(act);

        param.format = PixelFormat.OPAQUE;
        param.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        int im[]= utls.getpospopup(act);
        param.x = im[0];
        param.y = im[1];
        param.width = im[2];
        param.height =im[3];
        wmgr = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Handler h = new Handler();
        h.post(new Runnable() {
            public void run() {
                wmgr.addView(popupView, param);
                youTubeView.SetPopup(wmgr, popupView, param);
                try {
                    youTubeView.SetAspectRatio((Integer) utls.getAspectpop(act)[0], (Double) utls.getAspectpop(act)[1]);
                }   catch (Exception ex)
                {
                    ex.printStackTrace();
                }
            }
        });
        // OnMinimize reads none of its arguments, which is why all nulls can be passed to start
        // the popup hidden. It is posted after the addView above, and runs once the service has
        // set the listener.
        if(hide)
            h.post(new Runnable() {
                public void run() {
                    OnMinimize(null, null, null, null, null, null, null);
                }
            });
    }


    /**
     * Normal popup for a direct HTTP source: SethttpVedio receives Video_ID as both arguments and
     * the surface type is set to 0. The window manager here comes from the application context.
     */
    public PlayerPopUp16(Context act, String idvedio,boolean ex, int Moder, double ratio) {
        this.act=act;
        this.Video_ID=idvedio;

        Mode="Normal";
        this.ratio=ratio;
        this.Moder=Moder;
        gDetector = new GestureDetector(this);

        LayoutInflater layoutInflater
                = (LayoutInflater)act.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if(utls.getsmooth(act)&&utls.getsmoothclean(act)) {
            popupView = layoutInflater.inflate(R.layout.popuplayout_v16, null);
        }
        else
        {
            popupView = layoutInflater.inflate(R.layout.popuplayoutno_v16, null);
        }
        Button resize = (Button) popupView.findViewById(R.id.see);
        if(resize!=null)
            resize.setOnTouchListener(this);
        databaseBook=new BookMarkDatabase(act);
        youTubeView = (VideoViewEx14) popupView.findViewById(R.id.youtube_view);
        youTubeView.SetMode("popup");
        youTubeView.backplayss= utls.CheckFirst(act);
        youTubeView.SettypeSurface(0);
        youTubeView.SetOnActionTouch(this);
        youTubeView.PlayAnimation(false);
        VideoCastManager mCastManager = CastApplication.getCastManager(act);
        youTubeView.ConnectCast(mCastManager);
        youTubeView.SethttpVedio(Video_ID,Video_ID);
        youTubeView.SetTouchable(this);
        youTubeView.SetColorProgress(utls.getColorProgress(act)[3],utls.getColorProgress(act)[0],utls.getColorProgress(act)[1],utls.getColorProgress(act)[2]);
        youTubeView.SetOnActionFull(this);
        param = new WindowManager.LayoutParams();
        param.flags=utls.getLimits(act);

        param.format = PixelFormat.OPAQUE;
        param.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        int im[]= utls.getpospopup(act);
        param.x = im[0];
        param.y = im[1];
        param.width = im[2];
        param.height =im[3];
        wmgr = (WindowManager) act.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);

        Handler h = new Handler();
        h.post(new Runnable() {
            public void run() {

                wmgr.addView(popupView, param);
                youTubeView.SetPopup(wmgr, popupView, param);
                try {
                    youTubeView.SetAspectRatio((Integer) utls.getAspectpop(act)[0], (Double) utls.getAspectpop(act)[1]);
                }   catch (Exception ex)
                {
                    ex.printStackTrace();
                }
            }
        });

    }

    /**
     * Logs only. Returning false does not claim the down event.
     */
    @Override
    public boolean onDown(MotionEvent start) {
        Log.d("OnSroll","onDown");
        return false;
    }

    @Override
    public boolean onFling(MotionEvent arg0, MotionEvent arg1, float arg2,
                           float arg3) {
        Log.d("OnSroll","onFling");
        return false;
    }

    /**
     * Logs the press and marks startscr on the first long press only.
     */
    @Override
    public void onLongPress(MotionEvent start) {
        Log.d("OnSroll","onLongPress");
        if(!startscr) {
            startscr = true;
            Log.d("OnSroll","onLongPressT");
        }

    }
    /**
     * Each call adds the whole displacement since the gesture's first down event (finesh minus
     * start), not the per-event distanceX or distanceY.
     */
    @Override
    public boolean onScroll(MotionEvent start, MotionEvent finesh,
                            float distanceX, float distanceY) {
        Log.d("OnSroll","start= "+(int)(finesh.getX() -  start.getX())+" , finesh= "+(int)(finesh.getY() -  start.getY())+" , vx="+(param.width-(int)(finesh.getX() -  start.getX()))+" , v2="+param.width);
        if(sel1) {
            // The step is capped so the right edge stays on screen. Example: display width 1080,
            // width 400, x 600 and a 200 px drag give min(200, 1080 - 400 - 600 = 80) = 80, so x
            // becomes 680 and the right edge sits at 1080. A leftward drag is not capped, because
            // min keeps any negative step.
            param.x += Math.min((int) (finesh.getX() - start.getX()), wmgr.getDefaultDisplay().getWidth() - param.width - param.x);
            param.y += Math.min((int) (finesh.getY() - start.getY()), wmgr.getDefaultDisplay().getHeight() - param.height - param.y);
        }
        else
        {

            // In resize mode a drag to the right shrinks the window. Width is clamped to 150..300
            // and height to 150..400; for example, width 280 with a -40 px drag becomes 320, which
            // the clamp cuts back to 300.
            param.width =Math.min( Math.max((param.width-(int)(finesh.getX() -  start.getX())),150),300);
            param.height =Math.min( Math.max((param.height-(int)(finesh.getY() -  start.getY())),150),400);

        }
        // Pushes either change to the live window. The method returns false, so the gesture is not
        // marked as consumed.
        wmgr.updateViewLayout(popupView, param);

        return false;

    }

    @Override
    public void onShowPress(MotionEvent arg0) {
        Log.d("OnSroll","onShowPress");
    }

    @Override
    public boolean onSingleTapUp(MotionEvent arg0) {

        // Only the shared params change here; the 200 by 200 size reaches the screen with the next
        // updateViewLayout from any other path.
        param.width=200;
        param.height=200;

        Log.d("OnSroll","onSingleTapUp");
        return false;
    }



    @Override
    public void onClick(View arg0) {


    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // ACTION_OUTSIDE arrives only if the window's flags ask for outside touches. When it does,
        // any view other than the resize button dims the window to 40% opacity.
        if(event.getAction()==MotionEvent.ACTION_OUTSIDE&&view.getId()!=R.id.see) {
            param.alpha = 0.4f;
            wmgr.updateViewLayout(popupView, param);
        }
        else if(event.getAction()!=MotionEvent.ACTION_OUTSIDE&&view.getId()!=R.id.see&&param.alpha==0.4f)
        {
            param.alpha = 1f;
            wmgr.updateViewLayout(popupView, param);
        }
        if(view.getId()==R.id.see) {

            // Raw coordinates are screen-based, so the handle's own movement inside the resizing
            // window does not change them.
            final int X = (int) event.getRawX();
            final int Y = (int) event.getRawY();
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    // Stores how far the finger sits beyond the current size. Example: width 400
                    // and a touch at raw X 500 give _xDelta 100.
                    _xDelta = X - param.width;
                    _yDelta = Y - param.height;
                    Log.d("Rowxy", _xDelta + "," + _yDelta);
                    break;
                case MotionEvent.ACTION_UP:
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    break;
                case MotionEvent.ACTION_MOVE:
                    // The new size follows the finger. Continuing the example, moving to raw X 300
                    // gives width 300 - 100 = 200.
                    param.width = X - _xDelta;
                    Log.d("Rowxy", _xDelta + X + "," + param.width);
                    param.height = Y - _yDelta;
                    // Minimum width is 0.5625 of the popw dimension. With popw 400 px that is 225,
                    // so the width of 200 in the example is raised to 225.
                    if (param.width < act.getResources().getDimensionPixelSize(R.dimen.popw) * (0.5625))
                        param.width = (int) (act.getResources().getDimensionPixelSize(R.dimen.popw) * (0.5625));
                    // Minimum height is popw times 0.5625 squared. With popw 400 px that is
                    // 126.5625, stored as 126 after the int cast.
                    if (param.height < act.getResources().getDimensionPixelSize(R.dimen.popw) * (0.5625) * (0.5625))
                        param.height = (int) (act.getResources().getDimensionPixelSize(R.dimen.popw) * (0.5625) * (0.5625));
                    wmgr.updateViewLayout(popupView, param);
                    break;
            }

        }
        Log.d("Row",view.getId()+"");
        // Always reports the event as handled.
        return true;
    }

    /**
     * Root of the inflated popup layout, the view added to and removed from the WindowManager.
     */
    private View popupView;
    /**
     * The player view found inside popupView. Every constructor sets it, and most methods here
     * call into it.
     */
    private VideoViewEx14 youTubeView;

    /**
     * Removes the window without the guard used in OnClose. WindowManager.removeView throws for a
     * view that is not attached, so call it only while the popup is shown.
     */
    public void onDestroy() {
        wmgr.removeView(popupView);
    }

    /**
     * Starts the app's launch activity through the package manager's launch intent for this
     * package.
     */
    private void startMainActivity(Context context) throws PackageManager.NameNotFoundException {
        PackageManager manager = context.getPackageManager();
        Intent i = manager.getLaunchIntentForPackage(context.getPackageName());
        context.startActivity(i);
    }

    /**
     * The player hands on the window's touches: a drag moves the window and an outside touch dims
     * it.
     */
    @Override
    public void OnTouchWall(View Wall, MotionEvent event) {
        // The detector sees each event first so scrolls can move the window; onTouch then handles
        // the dimming for the same event, since the wall is never the resize button.
        gDetector.onTouchEvent(event);
        onTouch(Wall, event);
    }

    /**
     * Hands a progress value straight to the player.
     */
    public void Setprogress(int prog) {
        youTubeView.SetProgressMenual(prog);
    }

    /**
     * Full close. The surface is destroyed, the geometry is captured before the view is removed, a
     * bookmark is written if enabled, and the shared popup count and stack are updated. The view
     * removal ignores failures, so closing an already removed popup still updates the count.
     */
    @Override
    public void OnClose() {
        youTubeView.SettypeSurface(VideoView.DestroySurface);

        // Copies the window geometry before removal so that OnLastoneClose reports where the
        // window was.
        final int xx=param.x;
        final  int yy=param.y;
        final int w=param.width;
        final  int h=param.height;
        // When bookmarks are enabled, the current position is saved under Video_ID. A failing read
        // stores 0, and database errors are ignored.
        if(utls.getBook(act)){
            try {
                duration = (int) youTubeView.GetDauration();
            }
            catch (Exception ex)
            {
                duration=0;
            }
            try {
                if(utls.getBook(act))
                {
                    databaseBook.insertBookmark(Video_ID,duration);
                }
            }catch (Exception ex){}
        }
      try {
            wmgr.removeView(popupView);
      }catch (Exception ex){}
        // For an int count, count - 1 < 1 means count is 1 or less. With count 1 this popup is the
        // last: the count is reset to 0 and the listener gets its geometry. With count 3 the count
        // drops to 2 and the stack is updated instead.
        if(PlayerPopupService_16.count -1<1) {
            PlayerPopupService_16.count = 0;
            if(closeListener!=null)
            closeListener.OnLastoneClose(xx,yy,w,h,full);
        }
        else
        {
            PlayerPopupService_16.count--;
            try {
                PlayerPopupService_16.stackp.remove(this);
                // The stack's last element is the popup now in front. Its playing state and its
                // thumbnail, title and playlist flag go to PlayerPopupService_16.pops, with an
                // empty image string when the player has no current item. A failure, such as an
                // empty stack, is printed and ignored.
                PlayerPopupService_16.pops.mIsSupposedToBePlaying=PlayerPopupService_16.stackp.get(PlayerPopupService_16.stackp.size() - 1).getPlayer().IsPlaying();
                PlayerPopupService_16.pops.loadbitmap(PlayerPopupService_16.stackp.get(PlayerPopupService_16.stackp.size() - 1).getPlayer().GetDataUrlValid() != null ? PlayerPopupService_16.stackp.get(PlayerPopupService_16.stackp.size() - 1).getPlayer().GetDataUrlValid().VedioImage : "", PlayerPopupService_16.stackp.get(PlayerPopupService_16.stackp.size() - 1).getPlayer().titles,PlayerPopupService_16.stackp.get(PlayerPopupService_16.stackp.size() - 1).IsPalylist());
            }
            catch (Exception ex){ex.printStackTrace();}

        }

    }

    /**
     * Close variant that also resets the player. It saves the bookmark and removes the window like
     * OnClose, but only adjusts the count: it neither notifies the listener nor touches the stack.
     */
    public void OnCloseMenaul() {
        youTubeView.SettypeSurface(VideoView.DestroySurface);

        if(utls.getBook(act)){
            try {
                duration = (int) youTubeView.GetDauration();
            }
            catch (Exception ex)
            {
                duration=0;
            }
            try {
                if(utls.getBook(act))
                {
                    databaseBook.insertBookmark(Video_ID,duration);
                }
            }catch (Exception ex){}
        }
        try {
            wmgr.removeView(popupView);
        }catch (Exception ex){}
        try {
            youTubeView.resete();
        }catch (Exception ex){}
        if(PlayerPopupService_16.count -1<1) {
            PlayerPopupService_16.count = 0;

        }
        else
            PlayerPopupService_16.count--;

    }

    /**
     * Close that keeps audio: the surface switches to StillAudio instead of being destroyed, and
     * no bookmark is written. The count, listener and stack handling matches OnClose.
     */
    public void OnCloses() {
        youTubeView.SettypeSurface(VideoView.StillAudio);
        final int xx=param.x;
        final  int yy=param.y;
        final int w=param.width;
        final  int h=param.height;
      try {
            wmgr.removeView(popupView);
      }catch (Exception ex){}
        if(PlayerPopupService_16.count -1<1) {
            PlayerPopupService_16.count = 0;
            if(closeListener!=null)
            closeListener.OnLastoneClose(xx,yy,w,h,full);
        }
        else
        {
            PlayerPopupService_16.count--;
            try {
                // As in OnClose, the closing popup is removed first so that the last stack entry
                // is the popup now in front.
                PlayerPopupService_16.stackp.remove(this);
                PlayerPopupService_16.pops.mIsSupposedToBePlaying = PlayerPopupService_16.stackp.get(PlayerPopupService_16.stackp.size() - 1).getPlayer().IsPlaying();
                PlayerPopupService_16.pops.loadbitmap(PlayerPopupService_16.stackp.get(PlayerPopupService_16.stackp.size() - 1).getPlayer().GetDataUrlValid() != null ? PlayerPopupService_16.stackp.get(PlayerPopupService_16.stackp.size() - 1).getPlayer().GetDataUrlValid().VedioImage : "", PlayerPopupService_16.stackp.get(PlayerPopupService_16.stackp.size() - 1).getPlayer().titles, PlayerPopupService_16.stackp.get(PlayerPopupService_16.stackp.size() - 1).IsPalylist());
            }
            catch (Exception ex){}
        }
    }

    @Override
    public void OnFullScreen(boolean Full,MediaPlayer m, boolean from) {
        Log.d("err","ss"+wmgr.getDefaultDisplay().getOrientation());
        // Entering fullscreen: the window requests landscape, volume touch is turned on in the
        // player, and its full button shows the "off" drawable.
        if(!isfull)
            {
            // param and paramprev are the same object, so the exit branch has no separate copy of
            // the earlier geometry.
            paramprev=param;
            full=false;
            param.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            // When the string resource bb equals "2", the display's current width and height are
            // always used, with no check on the rotation.
            if (!act.getString(R.string.bb).equals("2")) {
                // Rotation values 1 and 3 are Surface.ROTATION_90 and ROTATION_270, where the
                // display is already landscape, so its width and height are used directly.
                // Otherwise the two are swapped to fill the screen once the window asks for
                // landscape. The status bar height is taken
                // off the short side in both cases.
                if (wmgr.getDefaultDisplay().getOrientation() % 2 == 1) {
                    param.width = wmgr.getDefaultDisplay().getWidth();
                    param.height = wmgr.getDefaultDisplay().getHeight() - getStatusBarHeight();

                } else {
                    param.height = wmgr.getDefaultDisplay().getWidth() - getStatusBarHeight();
                    param.width =  wmgr.getDefaultDisplay().getHeight();


                }
            }
            else
            {
                param.width = wmgr.getDefaultDisplay().getWidth();
                param.height = wmgr.getDefaultDisplay().getHeight() - getStatusBarHeight();

            }
            // One updateViewLayout applies the orientation request and the new size together.
            wmgr.updateViewLayout(popupView, param);

                youTubeView.SetVolumeTouch(true);
                youTubeView.full.setBackgroundResource(R.drawable.selfulloff);
                isfull = true;
            }
            else
            {
                // Leaving fullscreen: the orientation goes back to the sensor, and the size is set
                // to popw by popw * 0.5625, a 16:9 window; with popw 400 px that is 400 by 225.
                full=true;
                youTubeView.full.setBackgroundResource(R.drawable.selfulls);
                youTubeView.SetVolumeTouch(false);
                param.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR;
                param.width = act.getResources().getDimensionPixelSize(R.dimen.popw);
                param.height = (int) (act.getResources().getDimensionPixelSize(R.dimen.popw) * (0.5625));

                // paramprev is the same object as param, so this update applies the popw-based
                // size just set. The window keeps the x and y it had while fullscreen.
                wmgr.updateViewLayout(popupView, paramprev);
                isfull = false;
            }

    }

    /**
     * Looks up the platform's status_bar_height dimension by name in the "android" package. If the
     * identifier is not found it returns 0, so fullscreen then uses the whole display height.
     */
    public int getStatusBarHeight() {
        int result = 0;
        int resourceId = act.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = act.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Callbacks from the player interfaces that this popup does not act on are left empty from
     * here on, unless a body is shown.
     */
    @Override
    public void OnCashing(List<YoutubeItem> urls, YoutubeItem urlv) {

    }

    @Override
    public void OnLockScreen(boolean lock) {

    }

    @Override
    public void OnMute(boolean mute) {

    }

    @Override
    public void OnOriantationScreen(boolean oriant) {

    }

    @Override
    public void OnChangeVedio(String idv) {

    }

    @Override
    public void OnMore(View v, List<YoutubeItem> urls, YoutubeItem urlv) {

    }

/**
 * Minimize that gives playback to another player. It hides the view, decrements the shared count
 * and reports the current position. m must be non-null, since its position is read whether or not
 * a listener is set.
 */
public void OnMinimizeb(MediaPlayer m, List<YoutubeItem> urls, final YoutubeItem urlv, String path, String title, String mim, String jode) {
    popupView.setVisibility(View.GONE);
    PlayerPopupService_16.count--;
    // Path2 reports the MIME type and Path1 an empty one, both through the path callback. Every
    // other mode reports the item list and current item instead.
    if(Mode.equals("Path2")) {
        if (closeListener != null) {
            closeListener.OnLastoneMinimizePath(path, title, m.getCurrentPosition(), mim, Mode, Moder, ratio);
        }
    }
    else
    if(Mode.equals("Path1")) {
        if (closeListener != null) {
            closeListener.OnLastoneMinimizePath(path, title, m.getCurrentPosition(),"", Mode, Moder, ratio);
        }
    }
    else
    if (closeListener != null) {
        closeListener.OnLastoneMinimize(urls, urlv, m.getCurrentPosition(), Mode, Moder, ratio);
    }

}

    /**
     * Undoes OnMinimize using the size and position it saved. If OnMinimize has not stored them,
     * all four fields are still 0, and the window is set to 0 by 0 at the origin.
     */
    public void returnShow()
    {
        param.width=width;
        param.height=height;
        param.y=y;
        param.x=x;
        // Playlist popups get Setignor(false, true), reversing the Setignor(true, false) applied
        // when they were minimized.
        if(Mode.equals("Playlist")) {
            youTubeView.Setignor(false, true);
        }
        // Visibility is restored only under the smooth setting, the same condition under which
        // OnMinimize hid the view.
        if(utls.getsmooth(act)) {
            popupView.setVisibility(View.VISIBLE);
        }
        wmgr.updateViewLayout(popupView,param);
    }

    /**
     * Parks the popup instead of closing it: it keeps audio, saves the geometry, shrinks the
     * window to 2 by 2 and reports itself through OnStack. When utls.CheckFirst is true nothing
     * happens. None of the arguments are read.
     */
    @Override
    public void OnMinimize(MediaPlayer m, List<YoutubeItem> urls, final YoutubeItem urlv, String path, String title, String mim, String jode) {
        if(!utls.CheckFirst(act)){
        // StillAudio keeps sound going while the picture is not shown.
        youTubeView.SettypeSurface(VideoView.StillAudio);
        if(Mode.equals("Playlist")) {
            youTubeView.Setignor(true, false);
        }
        // Saved before the params are overwritten, so that returnShow can restore them.
        width=param.width;
        height=param.height;
        y=param.y;
        x=param.x;
            param.width = 2;
            param.height = 2;
            if (wmgr.getDefaultDisplay().getOrientation() == 1)
            {

            }

        // park the shrunken popup off-screen until returnShow() restores it
        param.y = -10000;
        param.x = -10000;

        // With the smooth setting the view is also hidden, on top of the off-screen move.
        if(utls.getsmooth(act)){
            popupView.setVisibility(View.GONE);
        }
        wmgr.updateViewLayout(popupView,param);
            closeListener.OnStack(this);
    }

}

    /**
     * A "live" type opens PP with Video_ID. Any other type moves playback to MainActivity and then
     * closes this popup. The hand-off data is split: items, ids and duration travel as intent
     * extras, while the Uri, MediaPlayer and cast manager go into the static Setting fields for
     * the activity to pick up.
     */
    @Override
    public void Ondownload(String idvedio, String type) {

        if(type.equals("live")) {
            Intent i = new Intent(act, PP.class);
            i.putExtra("url", Video_ID);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            act.startActivity(i);
        }else if(Mode.equals("Playlist"))
        {

            Intent intent=new Intent(act,MainActivity.class);
            if(utls.getnewplayer(act))
            {
                intent=new Intent(act,MainActivity.class);
            }
            // NEW_TASK is needed to start an activity from a non-activity context. SINGLE_TOP and
            // REORDER_TO_FRONT bring an existing MainActivity forward instead of stacking a new
            // one.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            // The playlist hand-off takes the id, playlist entries and position from the player
            // rather than from this popup's fields.
            intent.putExtra("ID", youTubeView.idvedio);
            intent.putExtra("PlayList_ID", idplaylist);
            intent.putExtra("Type","Popup");
            if(accesstoken!=null)
                intent.putExtra("User","ok");
            if(result!=null&&!result.isEmpty())
            intent.putExtra("array", result.get(0));
            intent.putExtra("Array", youTubeView.Array);
            intent.putExtra("pos", youTubeView.pos);
            intent.putExtra("urlv", youTubeView.GetDataUrlValid());
            intent.putExtra("urls", (Serializable) youTubeView.GetDataUrl());
            Setting.mUri=youTubeView.getPlayer().mUri();
            Setting.mMediaPlayer=youTubeView.getPlayer().getMediaplayer();
            Setting.mCastManager=youTubeView.mCastManager;
            // The surface is switched to StillAudio before the activity starts, so the shared
            // MediaPlayer keeps playing audio across the switch.
            youTubeView.SettypeSurface(VideoView.StillAudio);
            intent.putExtra("Type","Popup");
            try {
                // If the position cannot be read, 0 is sent as the duration.
                intent.putExtra("duration", youTubeView.GetDauration());
            } catch (Exception e) {
                intent.putExtra("duration", 0);
            }

            act.startActivity(intent);
            // Without the smooth setting, on API 16 or lower, the popup closes with OnClose, which
            // destroys the surface and saves a bookmark. Otherwise it uses OnCloses, which keeps
            // audio.
            if(!utls.getsmooth(act)&&Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN) {
                OnClose();
            }
            else
                OnCloses();

        }
        else
        {

            Intent intent=new Intent(act,MainActivity.class);
            if(utls.getnewplayer(act))
            {
                intent=new Intent(act,MainActivity.class);
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            // Same static hand-off as the playlist branch. Here the ID extra comes from the
            // idvedio argument, and title and IDU are sent empty.
            Setting.mUri=youTubeView.getPlayer().mUri();
            Setting.mCastManager=youTubeView.mCastManager;
            Setting.mMediaPlayer=youTubeView.getPlayer().getMediaplayer();
            youTubeView.SettypeSurface(VideoView.StillAudio);
            intent.putExtra("ID", idvedio);
            intent.putExtra("title","");
            intent.putExtra("IDU","");
            intent.putExtra("urlv",youTubeView.GetDataUrlValid());
            intent.putExtra("urls",(Serializable)youTubeView.GetDataUrl());
            if(result!=null&&!result.isEmpty())
            intent.putExtra("array", result.get(0));
            intent.putExtra("Type","Popup");
            try {
                intent.putExtra("duration", youTubeView.GetDauration());
            } catch (Exception e) {
                intent.putExtra("duration", 0);
            }

            act.startActivity(intent);
            if(!utls.getsmooth(act)&&Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN) {
                OnClose();
            }
            else
                OnCloses();

        }
    }

    @Override
    public void OnLoaded(String id) {

    }

    @Override
    public void OnStart(String idvideo, MediaPlayer m) {

    }

    @Override
    public void OnPuase(String idvideo, MediaPlayer m) {

    }

    @Override
    public void OnStartLoading(String idvideo, MediaPlayer m) {

    }

    @Override
    public void OnEndLoading(String idvideo, MediaPlayer m) {

    }

    @Override
    public void OnComplete(String idvideo, MediaPlayer m) {

    }

    /**
     * Runs when the media is ready. It opens an audio-effect session for the player, refreshes the
     * thumbnail, title and playlist flag in PlayerPopupService_16.pops, seeks to a saved bookmark
     * once, and may start the history lookup.
     */
    @Override
    public void OnPrepared(String idvideo, MediaPlayer m) {


        // Broadcasting ACTION_OPEN_AUDIO_EFFECT_CONTROL_SESSION with the session id and package
        // name lets audio-effect apps attach to this player. Any failure to send it is ignored.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB) {
            try {
                Intent intent = new Intent(AudioEffect.ACTION_OPEN_AUDIO_EFFECT_CONTROL_SESSION);
                intent.putExtra(AudioEffect.EXTRA_AUDIO_SESSION, m.getAudioSessionId());
                intent.putExtra(AudioEffect.EXTRA_PACKAGE_NAME, act.getPackageName());
                act.sendBroadcast(intent);
            }catch (Exception ex){}

        }
        // An empty image string is sent when the player has no current item.
        PlayerPopupService_16.pops.loadbitmap(youTubeView.GetDataUrlValid()!=null?youTubeView.GetDataUrlValid().VedioImage:"",youTubeView.titles,IsPalylist());
        if(utls.getBook(act)) {
            int bookmark = databaseBook.getBookmarks(Video_ID);
            // A bookmark of 0 or less counts as none. Example: a saved 90000 seeks to 90000 ms,
            // the unit MediaPlayer.seekTo uses, on the first prepare only.
            if (bookmark > 0 && !First) {
                youTubeView.getPlayer().seekTo(bookmark);
                First = true;
            }
        }
        // fromurl is set only by the constructors that call SetUrl, SetUrlMenaul or SetUrlMenual.
        // Popups playing a local path therefore skip the history lookup.
        if(!fromurl)
        makeHistoryRequest(act,idvideo);


    }


    /**
     * Used by the close paths to read the state of the popup at the top of the stack.
     */
    public VideoViewEx14 getPlayer() {

        return youTubeView;
    }
    public String getID()
    {
        return Video_ID;
    }
    public String getType()
    {
        return Mode;
    }
    /**
     * Only popups built by the Playlist constructors return true.
     */
    public boolean IsPalylist() {
        return (Mode.equals("Playlist"));
    }
        public String getIdPlaylist()
        {
            return idplaylist;
        }
    @Override
    public void OnPlaypause(String idvideo, MediaPlayer m, boolean play) {

    }

    @Override
    public void onSavedimage(File pictureFile) {

    }

    @Override
    public void Onselectres(String url, int res) {

    }

    @Override
    public void OnresAvilable(List<YoutubeItem> res, Object mediaController) {

    }

    @Override
    public void OnUpdatetime(String idvideo, MediaPlayer m) {

    }

    @Override
    public void OnFullShow() {

    }

    @Override
    public void OnFullHide() {

    }

    @Override
    public void OnGetListsubtitle(List<String> listsub) {

    }

    @Override
    public void OnGetsubtitle(subtitles subs) {

    }

    @Override
    public void OnZoomPinch(float d, ScaleGestureDetector detector) {

    }

    @Override
    public void onScaleBegin(ScaleGestureDetector detector) {

    }

    @Override
    public void OnNext(String idvideo, MediaPlayer m, int postion) {

    }

    @Override
    public void OnPrevious(String idvideo, MediaPlayer m, int pos) {

    }

    @Override
    public void OnPressPlayList(ArrayList<HashMap<String, String>> Array) {

    }

    /**
     * Fetches id, snippet, contentDetails and statistics for the video from the YouTube Data API
     * videos endpoint. On success the response is parsed into result, and the first item is
     * written to history. Request errors are ignored, and any failure while inserting, such as an
     * empty result, is swallowed.
     */
    private void makeHistoryRequest(Context context, final String uri) {

        // The id is appended as the id query parameter. The %2C sequences are URL-encoded commas
        // separating the part values.
        String u = "https://www.googleapis.com/youtube/v3/videos" + "?part=id%2C+snippet%2C+contentDetails%2Cstatistics&id=" + uri + "&key=YOUR_YOUTUBE_API_KEY";

        StringRequest stringRequest = new StringRequest(Request.Method.GET, u, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                result=GetVedioss(response);
                try {
                    HistroyDatabase database = new HistroyDatabase(context);
                    // History row fields in order: id, title, channel title, relative publish
                    // time, a thumbnail location derived from the watch URL, view, like and
                    // dislike counts, formatted duration and channel id.
                    database.insertHistory(uri, result.get(0).get("title"), result.get(0).get("author"), result.get(0).get("published"), utls.GetImageLocation("http://www.youtube.com/watch?v=" + uri), result.get(0).get("viewCount"), result.get(0).get("numLikes"), result.get(0).get("numDislikes"), result.get(0).get("duration"), result.get(0).get("userId"));

                } catch (Exception ex) {
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        // The app's shared request queue.
        MyVolley.getRequestQueue().add(stringRequest);


    }

    /**
     * Turns a videos-endpoint JSON response into one map per entry of its items array, holding
     * ids, counts, snippet text, a formatted duration, an image location and a relative publish
     * time.
     */
    ArrayList<HashMap<String, String>> GetVedioss(String Html) {

        // The current time, used as the reference for the relative publish time of every item.
        Calendar cal = Calendar.getInstance();
        ArrayList<HashMap<String, String>> col = new ArrayList<HashMap<String, String>>();
        col.clear();
        JSONObject json2 = null;
        try {
            json2 = new JSONObject(Html);
        } catch (JSONException e1) {

            e1.printStackTrace();
        }
        JSONArray jsonArray2 = null;
        try {
            jsonArray2 = json2.getJSONArray("items");
        } catch (JSONException e1) {

            e1.printStackTrace();
        }
        for (int i = 0; i < jsonArray2.length(); i++) {
            JSONObject jsonObject = null;
            try {
                jsonObject = jsonArray2.getJSONObject(i);
            } catch (JSONException e1) {

                e1.printStackTrace();
            }

            HashMap<String, String> map = new HashMap<String, String>();
            // A missing like or dislike count is left empty. Any other missing key ends filling
            // this map, but the partial map is still added; later keys may then be absent.
            try {
                map.put("IdVedio", jsonObject.getString("id"));
                // optString yields an empty string when the statistics object has no likeCount.
                map.put("numLikes", jsonObject.getJSONObject("statistics").optString("likeCount"));
                map.put("numDislikes", jsonObject.getJSONObject("statistics").optString("dislikeCount"));
                map.put("viewCount", jsonObject.getJSONObject("statistics").getString("viewCount"));
                map.put("title", jsonObject.getJSONObject("snippet").getString("title"));
                map.put("type", "video");
                map.put("author", jsonObject.getJSONObject("snippet").getString("channelTitle"));
                map.put("userId", jsonObject.getJSONObject("snippet").getString("channelId"));
                map.put("channelId", jsonObject.getJSONObject("snippet").getString("channelId"));
                // The API's ISO 8601 duration string is converted by utls.gettime before it is
                // stored.
                map.put("duration", utls.gettime(jsonObject.getJSONObject("contentDetails").getString("duration")));
                map.put("description", jsonObject.getJSONObject("snippet").getString("description"));
                map.put("img", utls.GetImageLocation("http://www.youtube.com/watch?v=" + jsonObject.getString("id")));
                // publishedAt is turned by utls.getTimeDiff into a value relative to the time
                // captured at the start of parsing.
                map.put("published", utls.getTimeDiff(jsonObject.getJSONObject("snippet").getString("publishedAt"), cal.getTime()));

            } catch (JSONException e) {
            }

            col.add(map);

        }
        return col;
    }
}
