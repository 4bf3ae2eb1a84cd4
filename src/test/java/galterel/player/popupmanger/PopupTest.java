/*
 * Opens floating popups through the real popup service, the same way a list row does, and checks
 * their window and controls. It covers the saved window geometry, drag, resize and fade on touch,
 * and the full-screen toggle. It also checks bookmark and history records, minimise with restore
 * from the notification, the notification title as popups close, and the hand-off to MainActivity
 * or PP. open starts a popup and waits for playback, and the helpers read the service's static
 * pops, stackp and count.
 */
package galterel.player.popupmanger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.Mrela.Playersuper.PP;
import com.Mrela.Playersuper.YoutubeItem;

import galterel.player.AppTestBase;
import galterel.player.MainActivity;
import galterel.player.R;
import galterel.player.database.BookMarkDatabase;
import galterel.player.database.HistroyDatabase;
import galterel.player.network.RulesTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

/**
 * The floating popup, opened as a list row opens it, through the real service.
 */
public class PopupTest extends AppTestBase {

    private final Application app = RuntimeEnvironment.getApplication();

    private PlayerPopUp16 open(String id) throws Exception {
        // The same manager arguments a list row uses: ID, "mp4", 360 and 1.
        new PopPlayerManegar(app, id, "mp4", 360, 1);
        final PlayerPopUp16 popup = startedPopup();
        // Each test starts from a playing popup, so the controls act on a prepared player.
        await(() -> popup.getPlayer().IsPlaying());
        return popup;
    }

    private static void touch(View.OnTouchListener listener, View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // The listener is called directly with an event whose down and event times are now,
        // bypassing view dispatch.
        listener.onTouch(view, MotionEvent.obtain(now, now, action, x, y, 0));
    }

    private static String notificationTitle() {
        // Reads the last foreground notification of the service held in the static pops field.
        Notification n = shadowOf(PlayerPopupService_16.pops).getLastForegroundNotification();
        return n.extras.getString(Notification.EXTRA_TITLE);
    }

    @Test
    public void windowOpensAtSavedGeometryAndFollowsTouches() throws Exception {
        // Saved popup geometry in the "pop" preferences: x 30, y 40, width 160, height 90.
        app.getSharedPreferences("pop", Context.MODE_PRIVATE).edit().putInt("x", 30).putInt("y", 40).putInt("w", 160).putInt("h", 90).commit();
        PlayerPopUp16 popup = open("SOKf5nsaLLS");
        WindowManager.LayoutParams window = window(popup);
        assertEquals(30, window.x);
        assertEquals(40, window.y);
        assertEquals(160, window.width);
        assertEquals(90, window.height);

        View root = popup.getPlayer().getRootView();
        View.OnTouchListener wall = shadowOf(root).getOnTouchListener();
        touch(wall, root, MotionEvent.ACTION_OUTSIDE, 0, 0);
        // A touch outside the window fades it to 0.4 alpha, and a touch inside restores full
        // opacity.
        assertEquals(0.4f, window(popup).alpha, 0f);
        touch(wall, root, MotionEvent.ACTION_DOWN, 100, 100);
        assertEquals(1f, window(popup).alpha, 0f);
        touch(wall, root, MotionEvent.ACTION_MOVE, 160, 140);
        // Dragging from (100,100) to (160,140) moves the window by 60 and 40, from (30,40) to
        // (90,80).
        assertEquals(90, window(popup).x);
        assertEquals(80, window(popup).y);

        View see = root.findViewById(R.id.see);
        View.OnTouchListener resize = shadowOf(see).getOnTouchListener();
        touch(resize, see, MotionEvent.ACTION_DOWN, 200, 200);
        touch(resize, see, MotionEvent.ACTION_MOVE, 260, 250);
        // Dragging the resize handle by 60 and 50 grows 160x90 to 220x140.
        assertEquals(220, window(popup).width);
        assertEquals(140, window(popup).height);
    }

    @Test
    public void fullScreenFillsTheDisplayAndBackRestoresPopw() throws Exception {
        PlayerPopUp16 popup = open("SOKf5nsaLLS");
        Display display = ((WindowManager) app.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        popup.getPlayer().full.performClick();
        // Full screen swaps the display's sides: width takes the display height, and height takes
        // the display width minus the status bar.
        assertEquals(display.getHeight(), window(popup).width);
        assertEquals(display.getWidth() - popup.getStatusBarHeight(), window(popup).height);
        popup.getPlayer().full.performClick();
        int popw = app.getResources().getDimensionPixelSize(R.dimen.popw);
        assertEquals(popw, window(popup).width);
        // Leaving full screen restores the popw dimension with a 0.5625 (16:9) height, truncated
        // to int.
        assertEquals((int) (popw * 0.5625), window(popup).height);
    }

    @Test
    public void closeBookmarksAndReopeningSeeksThere() throws Exception {
        PlayerPopUp16 popup = open("SOKf5nsaLLS");
        popup.getPlayer().getPlayer().seekTo(42000);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        WindowManager.LayoutParams window = window(popup);
        click(popup.getPlayer(), "Close");
        // Close stores the position as a bookmark, within 1000 ms of 42000, and saves the window's
        // position and size in "pop".
        assertEquals(42000, new BookMarkDatabase(app).getBookmarks("SOKf5nsaLLS"), 1000);
        assertEquals(window.x, app.getSharedPreferences("pop", Context.MODE_PRIVATE).getInt("x", -1));
        assertEquals(window.width, app.getSharedPreferences("pop", Context.MODE_PRIVATE).getInt("w", -1));
        assertTrue(shadowOf(PlayerPopupService_16.pops).isStoppedBySelf());

        PlayerPopupService_16.pops = null;
        final PlayerPopUp16 again = open("SOKf5nsaLLS");
        // Reopening the same video has to seek to the bookmark, so the position reaches at least
        // 42000 ms.
        await(() -> again.getPlayer().GetDauration() >= 42000);
    }

    @Test
    public void preparedVideosLandInHistoryNewestFirst() throws Exception {
        open("SOKf5nsaLLS");
        open("cLnBC7hRD0a");
        open("SOKf5nsaLLS");
        final HistroyDatabase history = new HistroyDatabase(app);
        await(() -> {
            Cursor c = history.getHistorys();
            // Column 1 holds the video ID. Two openings of one video leave one row, and the video
            // opened last comes first.
            boolean done = c.getCount() == 2 && c.moveToFirst() && c.getString(1).equals("SOKf5nsaLLS")
                    && c.moveToNext() && c.getString(1).equals("cLnBC7hRD0a");
            c.close();
            return done;
        });
    }

    @Test
    public void videoDetailsWithoutLikeCountsKeepTheirFields() {
        HashMap<String, String> video = new StandalonePlayerDemoActivity(app).GetVedioss(RulesTest.VIDEO_WITHOUT_LIKES).get(0);
        assertEquals("Title", video.get("title"));
        assertEquals("04:05", video.get("duration"));
        // The thumbnail URL is built from the video ID.
        assertEquals("http://i3.ytimg.com/vi/SOKf5nsaLLS/default.jpg", video.get("img"));
    }

    @Test
    public void minimiseHidesAndTheNotificationShowsItAgain() throws Exception {
        PlayerPopUp16 popup = open("SOKf5nsaLLS");
        int width = window(popup).width;
        click(popup.getPlayer(), "Min");
        assertEquals(View.GONE, popup.getPlayer().getRootView().getVisibility());
        // Minimising hides the content and shrinks the window to width 2 rather than removing it.
        assertEquals(2, window(popup).width);

        Notification n = shadowOf(PlayerPopupService_16.pops).getLastForegroundNotification();
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        // Replays the notification's content intent on the service, which shows the popup again at
        // its earlier width.
        PlayerPopupService_16.pops.onStartCommand(tap, 0, 2);
        assertEquals(View.VISIBLE, popup.getPlayer().getRootView().getVisibility());
        assertEquals(width, window(popup).width);

        // a popup the service builds hidden waits for the same tap
        PlayerPopupService_16.pops.OnLastoneMinimize(null, new YoutubeItem("cLnBC7hRD0a"), 0, "urlr", 1, 1.0);
        PlayerPopUp16 hidden = PlayerPopupService_16.stackp.get(PlayerPopupService_16.stackp.size() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, hidden.getPlayer().getRootView().getVisibility());
        PlayerPopupService_16.pops.onStartCommand(tap, 0, 3);
        assertEquals(View.VISIBLE, hidden.getPlayer().getRootView().getVisibility());
    }

    @Test
    public void closingTheFrontPopupShowsTheOtherInTheNotification() throws Exception {
        PlayerPopUp16 first = open("SOKf5nsaLLS");
        PlayerPopUp16 second = open("cLnBC7hRD0a");
        assertEquals(2, PlayerPopupService_16.count);
        // With two popups, the notification shows the newest one's title, which here is its ID
        // text.
        assertEquals("cLnBC7hRD0a", notificationTitle());
        click(second.getPlayer(), "Close");
        assertEquals(1, PlayerPopupService_16.count);
        // Closing the newest popup lowers count to 1, and the notification switches to the
        // remaining popup's title.
        assertEquals(first.getPlayer().titles, notificationTitle());
    }

    @Test
    public void openInAppHandsThePlayerToMainActivity() throws Exception {
        PlayerPopUp16 popup = open("SOKf5nsaLLS");
        popup.getPlayer().getPlayer().seekTo(30000);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        click(popup.getPlayer(), "Open");
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("SOKf5nsaLLS", next.getStringExtra("ID"));
        // The intent carries the ID and the position, within 1000 ms of 30000, as the "duration"
        // extra.
        assertEquals(30000, next.getIntExtra("duration", 0), 1000);
        // Setting.mMediaPlayer holds the popup's MediaPlayer, which is how MainActivity can pick
        // up the same instance.
        assertSame(popup.getPlayer().getPlayer().getMediaplayer(), Setting.mMediaPlayer);

        // a video the details lookup doesn't know is handed off too
        final PlayerPopUp16 daily = open("D:xd9d2ve");
        // A Dailymotion ID still hands off once result is set.
        await(() -> daily.result != null);
        click(daily.getPlayer(), "Open");
        assertEquals("D:xd9d2ve", shadowOf(app).getNextStartedActivity().getStringExtra("ID"));

        new PopPlayerManegar(app, "http://stream.example.org/live/index.m3u8", "liveex");
        PlayerPopUp16 live = startedPopup();
        click(live.getPlayer(), "Open");
        next = shadowOf(app).getNextStartedActivity();
        // A live stream opened with the "liveex" type goes to PP with its URL, not to
        // MainActivity.
        assertEquals(PP.class.getName(), next.getComponent().getClassName());
        assertEquals("http://stream.example.org/live/index.m3u8", next.getStringExtra("url"));
    }
}
