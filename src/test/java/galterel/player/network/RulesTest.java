package galterel.player.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;

import com.google.android.gms.ads.NativeExpressAdView;

import galterel.player.Model.Model;
import galterel.player.Model.ModelAD;
import galterel.player.Model.ModelLoading;
import galterel.player.adabters.HomeAdabter;
import galterel.player.database.BookMarkDatabase;
import galterel.player.helper.utls;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The rules the list and popup jobs rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void isoDurationsBecomeClockText() {
        assertEquals("01:02:03", utls.gettime("PT1H2M3S"));
        assertEquals("01:00:05", utls.gettime("PT1H5S"));
        assertEquals("04:05", utls.gettime("PT4M5S"));
        assertEquals("04:00", utls.gettime("PT4M"));
        assertEquals("00:45", utls.gettime("PT45S"));
    }

    @Test
    public void millisecondTimesGiveTheSameSpanAsDateTimes() {
        Date now = new Date();
        long earlier = now.getTime() - 3 * 3600 * 1000L;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        assertEquals(utls.getTimeDiff(format.format(new Date(earlier)), now), utls.getTimeDiffd(String.valueOf(earlier), now));
    }

    @Test
    public void searchResultsMergeInSearchOrder() throws Exception {
        JSONArray search = new JSONArray("[{\"id\":{\"kind\":\"youtube#video\"}},{\"id\":{\"kind\":\"youtube#playlist\"}},{\"id\":{\"kind\":\"youtube#video\"}}]");
        Model v1 = new Model(), v2 = new Model(), p1 = new Model();
        ArrayList<Model> merged = new AnalyzerSearch().Extractchannel(search, new ArrayList<>(Arrays.asList(v1, v2)), new ArrayList<>(Arrays.asList(p1)));
        assertEquals(3, merged.size());
        assertSame(v1, merged.get(0));
        assertSame(p1, merged.get(1));
        assertSame(v2, merged.get(2));
    }

    @Test
    public void rowKindsMapToViewTypes() {
        HomeAdabter adapter = new HomeAdabter(app, null, "V");
        adapter.mValues.add(new Model());
        adapter.mValues.add(new ModelLoading());
        adapter.mValues.add(new ModelAD(new NativeExpressAdView(app)));
        assertEquals(0, adapter.getItemViewType(0));
        assertEquals(1, adapter.getItemViewType(1));
        assertEquals(2, adapter.getItemViewType(2));
    }

    @Test
    public void bookmarkIsOneRowPerVideo() {
        BookMarkDatabase bookmarks = new BookMarkDatabase(app);
        bookmarks.insertBookmark("SOKf5nsaLLS", 5000);
        assertEquals(1, bookmarks.insertBookmark("SOKf5nsaLLS", 9000));
        assertEquals(9000, bookmarks.getBookmarks("SOKf5nsaLLS"));
        assertEquals(0, bookmarks.getBookmarks("cLnBC7hRD0a"));
    }
}
