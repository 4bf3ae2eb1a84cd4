/*
 * Runs YouTube and Dailymotion searches typed into MainActivity and checks the result lists. It
 * checks search order, paging on scroll, a stop after the last page, and the no-result text for an
 * empty answer or a failed connection. The search helper drives the word field and button on one
 * activity per test, and it borrows HomeListTest's rows, ids and scrollToEnd to read and page the
 * list.
 */
package galterel.player;

import static galterel.player.HomeListTest.ids;
import static galterel.player.HomeListTest.rows;
import static galterel.player.HomeListTest.scrollToEnd;
import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.EditText;

import galterel.player.fragments.RecyclerFragment;
import galterel.player.fragments.SearchDailyFragment;
import galterel.player.fragments.SearchTubeFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.net.ServerSocket;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/**
 * The YouTube and Dailymotion searches typed in MainActivity: results in search order, paging on
 * scrolling, and the no-result text for an empty result or a failed request.
 */
public class SearchTest extends AppTestBase {

    /**
     * Built on the first search and reused by later searches in the same test.
     */
    private MainActivity activity;

    @Test
    public void youtubeSearchListsAndPages() throws Exception {
        Fragment list = search(R.id.youtube, "guitar");
        assertEquals(SearchTubeFragment.class, list.getClass());
        // ids drops ad and loading rows, so this compares only the videos, in the order the search
        // returned them.
        assertEquals(Arrays.asList("SOKf5nsaLLS", "cLnBC7hRD0a", "P4eILSs2AqN", "YReVMKxBi8p"), ids(rows(list)));

        list = search(R.id.youtube, "clip");
        // "clip" gives a first page of 25 videos; the next scroll raises the distinct count to 28.
        assertEquals(25, ids(rows(list)).size());
        scrollToEnd(list);
        assertEquals(28, new HashSet<>(ids(rows(list))).size());
        // past the last page nothing more is added
        scrollToEnd(list);
        assertEquals(28, ids(rows(list)).size());
    }

    @Test
    public void dailymotionSearchListsAndPages() throws Exception {
        Fragment list = search(R.id.daily, "guitar");
        assertEquals(SearchDailyFragment.class, list.getClass());
        // Dailymotion IDs carry a "D:" prefix, which tells them apart from YouTube IDs.
        assertEquals(Arrays.asList("D:xd9d2ve", "D:xsma2sl", "D:xj7c3c4", "D:x6w04nk"), ids(rows(list)));

        list = search(R.id.daily, "clip");
        assertEquals(25, ids(rows(list)).size());
        scrollToEnd(list);
        assertEquals(28, new HashSet<>(ids(rows(list))).size());
        scrollToEnd(list);
        assertEquals(28, ids(rows(list)).size());

        // a forced reload starts again from the first page
        final Fragment clip = list;
        ((RecyclerFragment<?, ?, ?, ?>) clip).ForceLoading();
        await(() -> ids(rows(clip)).size() == 25);
    }

    @Test
    public void emptyResultOrFailedRequestShowsNoResultText() throws Exception {
        Fragment list = search(R.id.youtube, "submarine");
        assertEquals(0, rows(list).size());
        // "submarine" returns no rows, and the list shows its error text view instead.
        assertEquals(View.VISIBLE, list.getView().findViewById(R.id.errortext).getVisibility());

        // Opening a socket on port 0 and closing it leaves a port with no listener, and pointing
        // http.proxyPort there makes the request fail to connect.
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        list = search(R.id.youtube, "guitar");
        assertEquals(0, rows(list).size());
        assertEquals(View.VISIBLE, list.getView().findViewById(R.id.errortext).getVisibility());
    }

    /**
     * Types word, clicks button and waits for the new list's rows or its no-result text.
     */
    private Fragment search(int button, String word) throws Exception {
        if (activity == null)
            activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        FragmentManager fm = activity.getSupportFragmentManager();
        // Kept so the wait can tell the new list fragment from the one already showing.
        Fragment before = fm.findFragmentById(R.id.container);
        ((EditText) activity.findViewById(R.id.word)).setText(word);
        activity.findViewById(button).performClick();
        await(() -> {
            Fragment f = fm.findFragmentById(R.id.container);
            // The wait ends once the new fragment has a view and either some rows or its visible
            // no-result text, which covers the empty and failed cases.
            return f != before && f.getView() != null && (rows(f).size() > 0
                    || f.getView().findViewById(R.id.errortext).getVisibility() == View.VISIBLE);
        });
        return fm.findFragmentById(R.id.container);
    }
}
