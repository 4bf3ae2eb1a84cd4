package galterel.player;

import galterel.player.Model.Model;
import galterel.player.Model.ModelAD;
import galterel.player.Model.ModelLoading;
import galterel.player.fragments.HomeFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The start command (see README): launches MainActivity against the API stand-in, waits for the
 * home list and prints its rows.
 */
public class StartApp extends AppTestBase {

    @Test
    public void start() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final HomeFragment home = (HomeFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        await(() -> home.mAdapter.getCount() > 0);
        for (Model row : home.mAdapter.mValues)
            if (!(row instanceof ModelAD) && !(row instanceof ModelLoading))
                System.out.println(row.title + " | " + row.duration + " | " + row.numview + " views");
    }
}
