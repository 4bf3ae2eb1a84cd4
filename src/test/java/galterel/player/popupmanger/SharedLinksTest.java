/*
 * Sends shared text and opened URIs to the Unvisible activity and checks which popup it starts. A
 * popup is identified by its type and its video ID, or by its playlist ID for playlists. Text that
 * holds no link opens MainActivity instead of starting a popup.
 */
package galterel.player.popupmanger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import galterel.player.AppTestBase;
import galterel.player.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Shared and opened links reach Unvisible, which opens the matching popup.
 */
public class SharedLinksTest extends AppTestBase {

    /**
     * Builds Unvisible with an ACTION_SEND plain-text intent and returns the popup it started.
     */
    private static PlayerPopUp16 share(String text) {
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
        Robolectric.buildActivity(Unvisible.class, send).setup();
        return startedPopup();
    }

    private static PlayerPopUp16 open(Uri uri, String type) {
        Robolectric.buildActivity(Unvisible.class, new Intent(Intent.ACTION_VIEW).setDataAndType(uri, type)).setup();
        return startedPopup();
    }

    private static void assertPopup(String mode, String id, PlayerPopUp16 popup) {
        assertEquals(mode, popup.getType());
        // Playlist popups are compared by playlist ID, and all others by getID.
        assertEquals(id, popup.IsPalylist() ? popup.getIdPlaylist() : popup.getID());
    }

    @Test
    public void sharedLinksOpenTheirPopups() {
        // The link is found inside surrounding words, and the extra t parameter is dropped from
        // the ID.
        assertPopup("urlr", "SOKf5nsaLLS", share("Look https://www.youtube.com/watch?v=SOKf5nsaLLS&t=10"));
        assertPopup("urlr", "cLnBC7hRD0a", share("https://youtu.be/cLnBC7hRD0a?t=5"));
        assertPopup("Playlist", "PLljMwztSuRYRGSvjn", share("https://www.youtube.com/playlist?list=PLljMwztSuRYRGSvjn"));
        // A URL-encoded redirect link still yields the wrapped YouTube ID.
        assertPopup("urlr", "P4eILSs2AqN", share("https://www.facebook.com/l.php?u=https%3A%2F%2Fwww.youtube.com%2Fwatch%3Fv%3DP4eILSs2AqN%26feature%3Dshare"));
        assertPopup("urlr", "D:xd9d2ve", share("https://www.dailymotion.com/video/xd9d2ve"));
        // Dailymotion and Vimeo IDs get "D:" and "V:" prefixes.
        assertPopup("urlr", "V:76979871", share("https://vimeo.com/76979871"));
    }

    @Test
    public void openedLinksAndFilesOpenTheirPopups() {
        assertPopup("urlr", "YReVMKxBi8p", open(Uri.parse("https://www.youtube.com/watch?v=YReVMKxBi8p"), null));
        assertPopup("urlr", "SOKf5nsaLLS", open(Uri.parse("vnd.youtube:SOKf5nsaLLS"), null));
        // A local file opens in "Path2" mode with its path as the ID, and an unmatched stream URL
        // opens in "Normal" mode with the whole URL as the ID.
        assertPopup("Path2", "/sdcard/Movies/trip.mp4", open(Uri.parse("file:///sdcard/Movies/trip.mp4"), "video/mp4"));
        assertPopup("Normal", "http://stream.example.org/live/index.m3u8", open(Uri.parse("http://stream.example.org/live/index.m3u8"), null));
    }

    @Test
    public void textWithoutLinkOpensMainActivity() {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(Unvisible.class, new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "just some words")).setup();
        // No service may start; MainActivity opens instead with the Type extra "Normal".
        assertNull(shadowOf(app).getNextStartedService());
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Normal", next.getStringExtra("Type"));
    }
}
