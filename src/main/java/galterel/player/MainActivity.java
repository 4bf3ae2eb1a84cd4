/*
 * Hosts one list screen at a time in the container, starting with the most-popular chart and
 * swapping to a search screen when either search button is tapped, next to an embedded player that
 * only play() reveals. Row taps arrive through onClickItem and start a popup, a share chooser or
 * the internal player. A popup hands its video back through an intent to onCreate or onNewIntent,
 * while the MediaPlayer itself travels in Setting's static fields. OnMinimize sends it the other
 * way through the same fields, so those fields must be set before the matching start call.
 */
package galterel.player;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.EditText;

import com.Mrela.Playersuper.ActionTouch;
import com.Mrela.Playersuper.VideoView;
import com.Mrela.Playersuper.VideoViewEx14;
import com.Mrela.Playersuper.YoutubeItem;

import galterel.player.Model.Model;
import galterel.player.Model.OptionData;
import galterel.player.fragments.HomeFragment;
import galterel.player.fragments.SearchDailyFragment;
import galterel.player.fragments.SearchTubeFragment;
import galterel.player.helper.AppRater;
import galterel.player.helper.utls;
import galterel.player.interfaces.Linker;
import galterel.player.network.APP;
import galterel.player.popupmanger.PlayerPopupService_16;
import galterel.player.popupmanger.PopPlayerManegar;
import galterel.player.popupmanger.Setting;
import galterel.player.popupmanger.StandalonePlayerDemoActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The home list (YouTube's most popular chart), the two searches, the row actions, and the player
 * a popup hands its video to.
 */
public class MainActivity extends ActionBarActivity implements Linker, ActionTouch {

    /**
     * Requests the id, snippet, contentDetails and statistics parts, which are the ones
     * Analyzer.Extractvideoinfo reads, at 25 items per page; the key is appended once, when the
     * class is initialised.
     */
    static final String CHART = "https://www.googleapis.com/youtube/v3/videos?part=id%2C+snippet%2C+contentDetails%2Cstatistics&chart=mostPopular&maxResults=25&key=" + APP.getKey();

    private EditText word;
    private VideoViewEx14 player;
    /**
     * PlayList_ID from the last popup handoff; only the Popup branch of play sets it, and
     * OnMinimize sends Array and pos back only while it is non-null.
     */
    private String playlist;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        word = (EditText) findViewById(R.id.word);
        player = (VideoViewEx14) findViewById(R.id.player);
        // Makes this activity receive the player's minimise and close callbacks.
        player.SetOnActionTouch(this);
        findViewById(R.id.youtube).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is read at tap time and serves both as the query and as the screen
                // title; an empty field is not rejected.
                String text = word.getText().toString();
                show(SearchTubeFragment.newInstance(new OptionData(text, "Y", text, MainActivity.this)));
            }
        });
        findViewById(R.id.daily).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = word.getText().toString();
                show(SearchDailyFragment.newInstance(new OptionData(text, "D", text, MainActivity.this)));
            }
        });
        // Replace removes whatever fragment is already in the container, so a recreated activity
        // gets one fresh home screen rather than a second one stacked on top.
        show(HomeFragment.newInstance(new OptionData(CHART, "V", getString(R.string.app_name), this)));
        // Counts this launch toward the rate prompt and may show its dialog.
        AppRater.app_launched(this);
        // An intent whose Type is neither Popup nor Normal, such as a plain launch, leaves the
        // player untouched.
        play(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A running instance gets its new handoff here; getIntent() still returns the first intent
        // because setIntent is not called.
        play(intent);
    }

    private void show(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }

    /**
     * "Popup" goes on with the popup's MediaPlayer from the "duration" extra; "Normal" plays its
     * "ID" when it has one.
     */
    private void play(Intent intent) {
        String type = intent.getStringExtra("Type");
        String id = intent.getStringExtra("ID");
        // Popup reuses the MediaPlayer and Uri the popup left in Setting, so those must be set
        // before this intent is sent.
        if ("Popup".equals(type)) {
            player.setVisibility(View.VISIBLE);
            player.SetMediaplayer(Setting.mMediaPlayer, Setting.mUri);
            playlist = intent.getStringExtra("PlayList_ID");
            // Array and pos are read only when PlayList_ID is present, matching OnMinimize, which
            // sends them only then.
            if (playlist != null) {
                player.Array = (ArrayList<HashMap<String, String>>) intent.getSerializableExtra("Array");
                player.SeekTrack(intent.getIntExtra("pos", 0));
            }
            YoutubeItem urlv = (YoutubeItem) intent.getSerializableExtra("urlv");
            // Without a urlv the player keeps only the MediaPlayer; the "duration" extra, 0 when
            // absent, is the value OnMinimize fills from GetDauration.
            if (urlv != null)
                player.SetUrlsMenual(urlv, (List<YoutubeItem>) intent.getSerializableExtra("urls"), intent.getIntExtra("duration", 0));
        } else if ("Normal".equals(type) && id != null && !id.equals("")) {
            player.setVisibility(View.VISIBLE);
            // getResluotion is called once per element: index 0 must be a String and index 1 an
            // Integer, as the casts require.
            player.SetIdVedio(id, (String) utls.getResluotion(this)[0], (int) utls.getResluotion(this)[1]);
        }
    }

    @Override
    public void onClickItem(Model item, String t) {
        // Only the suffix is checked, so "V:holder" and any other prefix open the same popup;
        // "internal" must match whole, and other tags do nothing.
        if (t.endsWith(":holder")) {
            // This constructor starts the popup service with Type "urlr", which falls to the
            // service's last branch; the object itself is not kept.
            new PopPlayerManegar(this, item.IdVedio, (String) utls.getResluotion(this)[0], (int) utls.getResluotion(this)[1], 1);
        } else if (t.endsWith(":share")) {
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("text/plain");
            // Falls back to a watch URL built from IdVedio when the row has no link of its own.
            share.putExtra(Intent.EXTRA_TEXT, item.link != null ? item.link : "https://www.youtube.com/watch?v=" + item.IdVedio);
            startActivity(Intent.createChooser(share, item.title));
        } else if (t.equals("internal")) {
            new StandalonePlayerDemoActivity(this).Play(item.IdVedio);
        }
    }

    /**
     * The player's minimise: its video goes back into a popup on the same MediaPlayer.
     */
    @Override
    public void OnMinimize(MediaPlayer m, List<YoutubeItem> urls, YoutubeItem urlv, String path, String title, String mim, String jode) {
        // Setting is filled before startService because the service's Player branch reads
        // Setting.mMediaPlayer and mUri when it builds the popup.
        Setting.mMediaPlayer = m;
        Setting.mUri = player.getPlayer().mUri();
        player.SettypeSurface(VideoView.StillAudio);
        Intent intent = new Intent(this, PlayerPopupService_16.class).putExtra("Type", "Player")
                .putExtra("urlv", urlv).putExtra("urls", (Serializable) urls).putExtra("duration", player.GetDauration());
        if (playlist != null)
            intent.putExtra("PlayList_ID", playlist).putExtra("Array", player.Array).putExtra("pos", player.pos);
        startService(intent);
        player.setVisibility(View.GONE);
    }

    @Override
    public void OnClose() {
        // Resets the player before hiding it; Setting's fields are left as they are.
        player.resete();
        player.setVisibility(View.GONE);
    }

    @Override
    public void Ondownload(String idvedio, String type) {
    }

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

    @Override
    public void OnFullShow() {
    }

    @Override
    public void OnFullHide() {
    }
}
