/*
 * Moves one playing video from a floating popup into MainActivity's player and back into a popup,
 * checking that the same MediaPlayer object and the playback position go with it each way. The
 * popup's Open click yields a started-activity intent, which is fed into a built MainActivity.
 * That activity's Min click then starts a popup again.
 */
package galterel.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;

import com.Mrela.Playersuper.VideoViewEx14;

import galterel.player.popupmanger.PlayerPopUp16;
import galterel.player.popupmanger.PopPlayerManegar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * A popup's open-in-app goes on in MainActivity's player, and its minimise goes back into a popup,
 * on the same MediaPlayer throughout.
 */
public class HandOffTest extends AppTestBase {

    @Test
    public void popupToMainActivityAndBack() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Only constructing the manager is needed to start the popup; the object isn't kept, and
        // the resulting popup is fetched through startedPopup.
        new PopPlayerManegar(app, "SOKf5nsaLLS", "mp4", 360, 1);
        final PlayerPopUp16 popup = startedPopup();
        await(() -> popup.getPlayer().IsPlaying());
        MediaPlayer playing = popup.getPlayer().getPlayer().getMediaplayer();
        playing.seekTo(30000);
        // Idling the main looper runs any work the seek posted, so the 30000 ms position is in
        // place before Open reads it.
        shadowOf(Looper.getMainLooper()).idle();
        click(popup.getPlayer(), "Open");

        Intent handOff = shadowOf(app).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, handOff).setup().get();
        VideoViewEx14 player = (VideoViewEx14) main.findViewById(R.id.player);
        assertEquals(View.VISIBLE, player.getVisibility());
        // assertSame, not assertEquals: the activity has to reuse the popup's MediaPlayer instance
        // rather than build its own.
        assertSame(playing, player.getPlayer().getMediaplayer());
        // GetDauration is checked against the 30000 ms seek with a 1000 ms tolerance, so here it
        // reports the current position.
        assertEquals(30000, player.GetDauration(), 1000);

        click(player, "Min");
        assertEquals(View.GONE, player.getVisibility());
        // Min on the activity's player both hides it and starts a new popup, which must carry the
        // same video ID and MediaPlayer.
        PlayerPopUp16 back = startedPopup();
        assertEquals("SOKf5nsaLLS", back.getID());
        assertSame(playing, back.getPlayer().getPlayer().getMediaplayer());
        assertEquals(30000, back.getPlayer().GetDauration(), 1000);
    }
}
