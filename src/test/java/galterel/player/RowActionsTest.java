/*
 * Clicks the buttons on the first video row of the home list. It checks the popup service start,
 * the share chooser, and the hand-off to the YouTube app when that app resolves or a dialog when
 * it doesn't. Both tests call firstVideoRow first, which sets the activity and id fields that the
 * assertions read.
 */
package galterel.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import galterel.player.fragments.HomeFragment;
import galterel.player.popupmanger.PlayerPopupService_16;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The home list row's buttons: popup, share and the YouTube app.
 */
public class RowActionsTest extends AppTestBase {

    /**
     * The action the YouTube app is looked up by; registering a ResolveInfo for it makes the
     * package manager report the app as present.
     */
    private static final String PLAY = "com.google.android.youtube.action.PLAY_VIDEO";
    private static final String YOUTUBE = "com.google.android.youtube";

    private MainActivity activity;
    private String id;

    @Test
    public void rowButtonsOpenPopupShareAndYoutubeApp() throws Exception {
        View row = firstVideoRow();
        // In this layout the view with id share is the one that starts the popup service, passing
        // the row's video ID as the "ID" extra.
        row.findViewById(R.id.share).performClick();
        Intent popup = shadowOf(activity.getApplication()).getNextStartedService();
        assertEquals(PlayerPopupService_16.class.getName(), popup.getComponent().getClassName());
        assertEquals(id, popup.getStringExtra("ID"));

        // The view with id remove starts a chooser, and its wrapped intent holds the watch URL
        // built from the video ID.
        row.findViewById(R.id.remove).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://www.youtube.com/watch?v=" + id, share.getStringExtra(Intent.EXTRA_TEXT));

        ResolveInfo app = new ResolveInfo();
        app.activityInfo = new ActivityInfo();
        app.activityInfo.packageName = YOUTUBE;
        app.activityInfo.name = YOUTUBE + ".Player";
        // The resolve entry is registered for the PLAY action restricted to the YouTube package,
        // matching the intent the click checks for.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(PLAY).setPackage(YOUTUBE), app);
        row.findViewById(R.id.Img_clic2).performClick();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(YOUTUBE, started.intent.getPackage());
        assertEquals(id, started.intent.getStringExtra("video_id"));
        // With the app found, no alert dialog may appear alongside the started activity.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void youtubeButtonWithoutAppShowsServiceMissingDialog() throws Exception {
        // No ResolveInfo is registered here, so the click must show the dialog and start nothing
        // for a result.
        firstVideoRow().findViewById(R.id.Img_clic2).performClick();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    /**
     * Builds a fresh MainActivity, waits for list position 1 to be bound, and records that row's
     * video ID in id.
     */
    private View firstVideoRow() throws Exception {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeFragment home = (HomeFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        RecyclerView grid = (RecyclerView) home.getView().findViewById(R.id.gridView);
        await(() -> grid.findViewHolderForAdapterPosition(1) != null);
        id = home.mAdapter.getItem(1).IdVedio;
        return grid.findViewHolderForAdapterPosition(1).itemView;
    }
}
