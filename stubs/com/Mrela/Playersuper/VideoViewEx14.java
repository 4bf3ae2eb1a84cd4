// Stand-in for the Playersuper library: player view that plays ids, paths and URLs through
// android.media.MediaPlayer, with Close / Full / Min / Open buttons built in code.
package com.Mrela.Playersuper;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.google.android.libraries.cast.companionlibrary.cast.VideoCastManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class VideoViewEx14 extends FrameLayout {
    public boolean backplayss;
    public ArrayList<HashMap<String, String>> Array;
    public int pos;
    public String idvedio;
    public String titles;
    public View full;
    public VideoCastManager mCastManager;

    private final VideoView core = new VideoView();
    private SurfaceHolder holder;
    private int type;
    private int start;
    private boolean handed;
    private boolean live;
    private boolean fullOn;
    private String path;
    private String mime;
    private String mode;
    private String playlist;
    private YoutubeItem item;
    private List<YoutubeItem> items;
    private ActionTouch actionTouch;
    private ActionFull actionFull;
    private Touches touches;
    private Playerlestiner playerlestiner;
    private VideoListener loader;
    private WindowManager wm;
    private View popupView;
    private WindowManager.LayoutParams params;

    private final OnTouchListener wall = (v, e) -> {
        if (touches != null) {
            touches.OnTouchWall(v, e);
        }
        return true;
    };

    public VideoViewEx14(Context context) {
        this(context, null);
    }

    public VideoViewEx14(Context context, AttributeSet attrs) {
        super(context, attrs);
        SurfaceView surface = new SurfaceView(context);
        surface.setOnTouchListener(wall);
        surface.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder h) {
                holder = h;
                show();
            }

            @Override
            public void surfaceChanged(SurfaceHolder h, int format, int w, int hh) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder h) {
                holder = null;
                if (type != VideoView.StillAudio) {
                    show();
                }
            }
        });
        addView(surface, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        LinearLayout row = new LinearLayout(context);
        button(row, "Close", 0xFFC62828, v -> {
            if (actionTouch != null) {
                actionTouch.OnClose();
            }
        });
        full = button(row, "Full", 0xFF1565C0, v -> {
            fullOn = !fullOn;
            if (actionFull != null) {
                actionFull.OnFullScreen(fullOn, core.mp, false);
            }
        });
        button(row, "Min", 0xFF2E7D32, v -> {
            if (actionTouch != null) {
                actionTouch.OnMinimize(core.mp, GetDataUrl(), item, path, titles, mime, mode);
            }
        });
        button(row, "Open", 0xFF6A1B9A, v -> {
            if (actionTouch != null) {
                actionTouch.Ondownload(idvedio, live ? "live" : "video");
            }
        });
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private Button button(LinearLayout row, String label, int color, OnClickListener click) {
        Button b = new Button(getContext());
        b.setText(label);
        b.setTextColor(Color.WHITE);
        b.setBackgroundColor(color);
        b.setOnClickListener(click);
        row.addView(b, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return b;
    }

    private void show() {
        if (core.mp != null) {
            core.mp.setDisplay(type == VideoView.StillAudio ? null : holder);
        }
    }

    private static Uri idUri(String id) {
        if (id.startsWith("D:")) {
            return Uri.parse("https://www.dailymotion.com/video/" + id.substring(2));
        }
        if (id.startsWith("V:")) {
            return Uri.parse("https://vimeo.com/" + id.substring(2));
        }
        return Uri.parse("https://www.youtube.com/watch?v=" + id);
    }

    private void open(String id, String title, Uri u, int ms) {
        idvedio = id;
        titles = title;
        core.uri = u;
        start = ms;
        core.mp = new MediaPlayer();
        show();
        try {
            core.mp.setDataSource(getContext(), u);
            core.mp.setOnPreparedListener(m -> {
                m.start();
                if (start > 0) {
                    m.seekTo(start);
                }
                if (loader != null) {
                    loader.OnPrepared(idvedio, m);
                }
            });
            core.mp.prepareAsync();
        } catch (Exception e) {
            Log.e("VideoViewEx14", "cannot play " + u, e);
        }
    }

    public void SetIdVedio(String id, String res, int height) {
        resete();
        item = new YoutubeItem(id);
        open(id, id, idUri(id), 0);
    }

    public void SetUrl(String path, String title) {
        SetUrlMenual(path, title, null, 0);
    }

    public void SetUrl(String path, String title, String mime) {
        SetUrlMenual(path, title, mime, 0);
    }

    public void SetUrlMenaul(String path, String title, int timeMs) {
        SetUrlMenual(path, title, null, timeMs);
    }

    public void SetUrlMenual(String path, String title, String mime, int timeMs) {
        resete();
        this.path = path;
        this.mime = mime;
        open(path, title, Uri.parse(path), timeMs);
    }

    public void SethttpVedio(String id, String url) {
        resete();
        live = true;
        open(id, id, Uri.parse(url), 0);
    }

    public void SetMediaplayer(MediaPlayer m, Uri uri) {
        resete();
        core.mp = m;
        core.uri = uri;
        handed = m != null;
        show();
    }

    public void SetUrlsMenual(YoutubeItem urlv, List<YoutubeItem> urls, int timeMs) {
        String id = urlv.Publish_Video;
        if (handed) {
            handed = false;
            idvedio = id;
            titles = id;
            core.mp.seekTo(timeMs);
        } else {
            resete();
            open(id, id, idUri(id), timeMs);
        }
        item = urlv;
        items = urls;
    }

    public void loadplaylist(String id, String res, int h, boolean builtin) {
        resete();
        playlist = id;
    }

    public void loadplaylist(String id, String accessToken, String res, int h, boolean builtin) {
        loadplaylist(id, res, h, builtin);
    }

    public int GetDauration() {
        return core.mp == null ? 0 : core.mp.getCurrentPosition();
    }

    public boolean IsPlaying() {
        return core.mp != null && core.mp.isPlaying();
    }

    public YoutubeItem GetDataUrlValid() {
        return item;
    }

    public List<YoutubeItem> GetDataUrl() {
        if (items instanceof ArrayList) {
            return items;
        }
        ArrayList<YoutubeItem> list = new ArrayList<>();
        if (items != null) {
            list.addAll(items);
        } else if (item != null) {
            list.add(item);
        }
        return list;
    }

    public VideoView getPlayer() {
        return core;
    }

    public void SettypeSurface(int t) {
        type = t;
        show();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // DestroySurface: the player ends with the window; StillAudio keeps it playing.
        if (type == VideoView.DestroySurface) {
            resete();
        }
    }

    public void resete() {
        if (core.mp != null) {
            core.mp.release();
        }
        core.mp = null;
        core.uri = null;
        handed = false;
        live = false;
        idvedio = null;
        titles = null;
        path = null;
        mime = null;
        item = null;
        items = null;
        playlist = null;
    }

    public void SetProgressMenual(int ms) {
        core.seekTo(ms);
    }

    public void SetMode(String mode) {
        this.mode = mode;
    }

    public void PlayAnimation(boolean play) {
    }

    public void SetColorProgress(int a, int b, int c, int d) {
    }

    public void SetAspectRatio(int mode, double ratio) {
    }

    public void Setreslution(String res, int height) {
    }

    public void LoadBuitin(boolean builtin) {
    }

    public void SeekTrack(int track) {
        pos = track;
    }

    public void Setignor(boolean a, boolean b) {
    }

    public void SetVolumeTouch(boolean on) {
    }

    public void ConnectCast(VideoCastManager manager) {
        mCastManager = manager;
    }

    public void SetOnActionTouch(ActionTouch listener) {
        actionTouch = listener;
    }

    public void SetOnActionFull(ActionFull listener) {
        actionFull = listener;
    }

    public void SetTouchable(Touches listener) {
        touches = listener;
    }

    public void SetPlayerlestiner(Playerlestiner listener) {
        playerlestiner = listener;
    }

    public void setLoaderVideo(VideoListener listener) {
        loader = listener;
    }

    public void SetPopup(WindowManager wm, View popupView, WindowManager.LayoutParams params) {
        this.wm = wm;
        this.popupView = popupView;
        this.params = params;
        popupView.setOnTouchListener(wall);
    }
}
