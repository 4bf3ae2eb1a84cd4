/*
 * Checks what the user sees at launch: the home list filled from the chart, with ad rows at every
 * position divisible by ten. It also checks that scrolling to the end loads the next page and that
 * the launch is counted. It exposes rows, ids and scrollToEnd as static helpers, which SearchTest
 * imports for its own lists.
 */
package galterel.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import galterel.player.Model.Model;
import galterel.player.Model.ModelAD;
import galterel.player.Model.ModelLoading;
import galterel.player.adabters.HomeAdabter;
import galterel.player.fragments.RecyclerFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * The start: the home list filled from the chart, an ad row before every tenth item, the next
 * page on scrolling to the end, and the launch counted.
 */
public class HomeListTest extends AppTestBase {

    @Test
    public void startFillsHomeListAndPagesOnScroll() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Fragment home = activity.getSupportFragmentManager().findFragmentById(R.id.container);
        List<Model> rows = rows(home);
        await(() -> rows.size() > 0);
        // 28 rows are 25 videos plus ad rows at positions 0, 10 and 20.
        assertEquals(28, rows.size());
        // The launch counter lives in the "rate_app" preferences, and one start of the activity
        // gives a count of 1.
        assertEquals(1, RuntimeEnvironment.getApplication().getSharedPreferences("rate_app", Context.MODE_PRIVATE).getLong("launch_count", 0));

        RecyclerView grid = (RecyclerView) home.getView().findViewById(R.id.gridView);
        await(() -> grid.findViewHolderForAdapterPosition(1) != null);
        // Position 1 is the first video, because position 0 holds an ad row.
        View row = grid.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("jOwd6w7VJMQ", rows.get(1).IdVedio);
        assertTrue(text(row, R.id.title).startsWith("Shading a glass of water in pencil\n"));
        assertEquals("21:28", text(row, R.id.numviews));
        assertEquals("2,313,307 views", text(row, R.id.liketext));

        scrollToEnd(home);
        // The second page adds 5 videos and the ad at position 30, giving 34 rows with 30 distinct
        // IDs.
        assertEquals(34, rows.size());
        List<String> ids = ids(rows);
        assertEquals(30, new HashSet<>(ids).size());
        for (int i = 0; i < rows.size(); i++)
            assertEquals("row " + i, i % 10 == 0, rows.get(i) instanceof ModelAD);
        // View counts must not rise down the list, across both pages, with ad rows skipped.
        long last = Long.MAX_VALUE;
        for (Model m : rows)
            if (!(m instanceof ModelAD)) {
                assertTrue(Long.parseLong(m.numview) <= last);
                last = Long.parseLong(m.numview);
            }

        // past the last page: the footer goes and nothing is added
        scrollToEnd(home);
        assertEquals(34, rows.size());
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    static List<Model> rows(Fragment list) {
        // Reaches into the fragment's adapter, so list must be a RecyclerFragment whose adapter is
        // a HomeAdabter.
        return ((HomeAdabter) ((RecyclerFragment<?, ?, ?, ?>) list).mAdapter).mValues;
    }

    static List<String> ids(List<Model> rows) {
        List<String> ids = new ArrayList<>();
        for (Model m : rows)
            if (m.getClass() == Model.class)
                ids.add(m.IdVedio);
        return ids;
    }

    /**
     * Scrolls the list to its end: a loading footer row stands at the end until the next page is
     * in.
     */
    static void scrollToEnd(Fragment list) throws Exception {
        RecyclerView grid = (RecyclerView) list.getView().findViewById(R.id.gridView);
        List<Model> rows = rows(list);
        // A very large scroll takes the list to its end in one step.
        grid.scrollBy(0, 1000000);
        assertTrue(rows.get(rows.size() - 1) instanceof ModelLoading);
        // View type 1 is the one the adapter gives loading rows.
        assertEquals(1, grid.getAdapter().getItemViewType(rows.size() - 1));
        await(() -> !(rows.get(rows.size() - 1) instanceof ModelLoading));
    }
}
