package galterel.player;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;

import apistub.ApiStandIn;

import galterel.player.popupmanger.PlayerPopUp16;
import galterel.player.popupmanger.PlayerPopupService_16;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.concurrent.Callable;

/**
 * Points the app at the local API stand-in (the proxy setting) and lets every media source
 * prepare; await runs the main looper until a condition holds. The popup service's statics start
 * empty in each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    @Before
    public void pointAtStandIn() throws Exception {
        int port = ApiStandIn.start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600000, 0));
        PlayerPopupService_16.pops = null;
        PlayerPopupService_16.stackp.clear();
        PlayerPopupService_16.count = 0;
    }

    /**
     * Hands the service the start the app last asked for, as Android would, and returns the popup
     * it built.
     */
    public static PlayerPopUp16 startedPopup() {
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        if (PlayerPopupService_16.pops == null)
            Robolectric.buildService(PlayerPopupService_16.class).create();
        PlayerPopupService_16.pops.onStartCommand(start, 0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        return PlayerPopupService_16.stackp.get(PlayerPopupService_16.stackp.size() - 1);
    }

    public static WindowManager.LayoutParams window(PlayerPopUp16 popup) {
        return (WindowManager.LayoutParams) popup.getPlayer().getRootView().getLayoutParams();
    }

    /**
     * Clicks the button labelled label under root.
     */
    public static void click(View root, String label) {
        if (root instanceof Button && ((Button) root).getText().toString().equals(label)) {
            root.performClick();
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++)
                click(((ViewGroup) root).getChildAt(i), label);
        }
    }

    public static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call())
                return;
            if (System.currentTimeMillis() > end)
                throw new AssertionError("timed out");
            Thread.sleep(20);
        }
    }
}
