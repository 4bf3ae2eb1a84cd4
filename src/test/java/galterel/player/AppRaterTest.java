/*
 * Checks AppRater through MainActivity's launch and direct app_launched calls, reading its
 * "rate_app" preferences. The rate dialog needs enough launches and an old enough first launch,
 * and each of its buttons is checked for whether it stops further prompts. The country lookup is
 * steered through the proxy port to a refused connection, a silent server and the local API server
 * that AppTestBase sets up.
 */
package galterel.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import galterel.player.helper.AppRater;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.net.ServerSocket;

/**
 * The rate prompt after three launches and the delay, its three buttons, and the country lookup.
 */
public class AppRaterTest extends AppTestBase {

    /**
     * One hour in milliseconds: 60 × 60 × 1000.
     */
    private static final long HOUR = 3600000;

    private final SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("rate_app", Context.MODE_PRIVATE);

    @Test
    public void rateDialogAfterThreeLaunchesAndTheDelay() throws Exception {
        // With a count of 2 the setup launch is the third, but a first launch four hours back is
        // not old enough, so no dialog appears.
        prefs.edit().putLong("launch_count", 2).putLong("date_first_launch", System.currentTimeMillis() - 4 * HOUR).commit();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // Five hours back is old enough, so the launch inside press shows the dialog.
        prefs.edit().putLong("launch_count", 2).putLong("date_first_launch", System.currentTimeMillis() - 5 * HOUR).commit();
        press(activity, AlertDialog.BUTTON_NEUTRAL);
        // The neutral button only closes the dialog and leaves the prompt enabled.
        assertFalse(prefs.getBoolean("dontshowagain", false));

        press(activity, AlertDialog.BUTTON_POSITIVE);
        assertTrue(prefs.getBoolean("dontshowagain", false));
        // The positive button opens the store page for this package.
        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=galterel.player", market.getDataString());
        // With dontshowagain set, another launch shows no new dialog.
        AlertDialog rated = ShadowAlertDialog.getLatestAlertDialog();
        AppRater.app_launched(activity);
        assertEquals(rated, ShadowAlertDialog.getLatestAlertDialog());

        // Cleared again so the negative button can be seen to set it too.
        prefs.edit().remove("dontshowagain").commit();
        press(activity, AlertDialog.BUTTON_NEGATIVE);
        assertTrue(prefs.getBoolean("dontshowagain", false));
    }

    @Test
    public void countryLookupRunsUntilAnswered() throws Exception {
        // Binding port 0 and then closing the socket gives a port nothing listens on, so the
        // lookup is refused. setProperty returns the earlier port, which is kept for restoring.
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        String port = System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(0, prefs.getLong("gg_countnewwtt1", 0));

        // a lookup that gets no answer does not hold the launch
        try (ServerSocket silent = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(silent.getLocalPort()));
            long start = System.currentTimeMillis();
            AppRater.app_launched(activity);
            assertTrue(System.currentTimeMillis() - start < 4000);
        }
        assertEquals(0, prefs.getLong("gg_countnewwtt1", 0));

        System.setProperty("http.proxyPort", port);
        AppRater.app_launched(activity);
        // An answered lookup stores its country and raises both counters to 1.
        assertEquals("EG", prefs.getString("con", null));
        assertEquals(1, prefs.getLong("usenewe", 0));
        assertEquals(1, prefs.getLong("gg_countnewwtt1", 0));

        prefs.edit().putString("con", "XX").commit();
        // A stored country is not looked up again.
        AppRater.app_launched(activity);
        assertEquals("XX", prefs.getString("con", null));
    }

    /**
     * Launches again; the rate dialog shows and button closes it.
     */
    private static void press(Activity activity, int button) {
        AppRater.app_launched(activity);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(button).performClick();
        // Runs the work the click posted before the dialog is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }
}
