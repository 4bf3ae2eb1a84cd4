/*
 * Unit checks of the rules that the list screens and the popup depend on. They cover ISO duration
 * and time-span formatting in utls and StandalonePlayerDemoActivity, the video and search parsing
 * in the Analyzer classes, and the adapter's row-to-view-type mapping. Bookmark storage is checked
 * as well. Each test builds its own objects against the Robolectric application.
 */
package galterel.player.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.google.android.gms.ads.NativeExpressAdView;

import galterel.player.Model.Model;
import galterel.player.Model.ModelAD;
import galterel.player.Model.ModelLoading;
import galterel.player.adabters.HomeAdabter;
import galterel.player.database.BookMarkDatabase;
import galterel.player.helper.utls;
import galterel.player.interfaces.ControlData;
import galterel.player.popupmanger.StandalonePlayerDemoActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The rules the list screens and the popup rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    /**
     * A one-item video details answer whose statistics hold only viewCount, with no like count;
     * PopupTest reuses it for the popup's own parser.
     */
    public static final String VIDEO_WITHOUT_LIKES = "{\"items\":[{\"id\":\"SOKf5nsaLLS\",\"statistics\":{\"viewCount\":\"7\"},"
            + "\"contentDetails\":{\"duration\":\"PT4M5S\"},\"snippet\":{\"title\":\"Title\",\"channelTitle\":\"C\","
            + "\"channelId\":\"U\",\"description\":\"D\",\"publishedAt\":\"2022-06-14T03:44:18Z\"}}]}";

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void isoDurationsBecomeClockText() {
        // With an hour part the text is HH:MM:SS, otherwise MM:SS, and missing parts are
        // zero-filled, so "PT1H5S" gives "01:00:05".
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
        // getTimeDiffd takes epoch milliseconds as text; the same instant formatted as a UTC ISO
        // time with milliseconds must give the same span text from getTimeDiff.
        assertEquals(utls.getTimeDiff(format.format(new Date(earlier)), now), utls.getTimeDiffd(String.valueOf(earlier), now));
    }

    @Test
    public void publishedTimesParseWithOrWithoutFraction() {
        // An epoch-millisecond value for the same instant as the ISO strings below; now is 10
        // minutes and 1.5 seconds later.
        long earlier = 1655178258000L;
        Date now = new Date(earlier + 10 * 60000L + 1500);
        String span = utls.getTimeDiffd(String.valueOf(earlier), now);
        for (String at : new String[] {"2022-06-14T03:44:18.999Z", "2022-06-14T03:44:18Z"}) {
            // A .999 fraction and no fraction must both give the span of the millisecond form, in
            // both parsers.
            assertEquals(at, span, utls.getTimeDiff(at, now));
            assertEquals(at, span, StandalonePlayerDemoActivity.getTimeDiff(at, now));
        }
        // Text that doesn't parse as a time gives an empty string rather than an exception.
        assertEquals("", utls.getTimeDiff("yesterday", now));
        assertEquals("", StandalonePlayerDemoActivity.getTimeDiff("yesterday", now));
    }

    @Test
    public void videoItemsWithoutLikeCountsKeepTheirFields() throws Exception {
        Model video = new Analyzer().Extractvideoinfo(new JSONObject(VIDEO_WITHOUT_LIKES)).get(0);
        assertEquals("Title", video.title);
        // The duration is still converted ("PT4M5S" to "04:05") even though the like count is
        // absent.
        assertEquals("04:05", video.duration);
    }

    /**
     * A search answer without its results, or whose video details can't be read, gives an empty
     * page.
     */
    @Test
    public void searchAnswersWithoutResultsGiveAnEmptyPage() throws Exception {
        final List<List<Model>> pages = new ArrayList<>();
        // Each finished page is collected in pages; the other callbacks are left empty so that
        // only finished lists are counted.
        ControlData con = new ControlData() {
            public void OnAnalyzerRestart(String url) {
            }

            public void OnAnalyzerStart(String url) {
            }

            public void OnAnalyzerError(Exception ex) {
            }

            public void onOnAnalyzerFinished(List<Model> list) {
                pages.add(list);
            }
        };
        Analyzerdaily daily = new Analyzerdaily();
        daily.SetController(con);
        // An answer holding only an error object must still finish, with an empty list.
        daily.new worker(new JSONObject("{\"error\":{\"message\":\"quota\"}}")).run();

        ServerSocket closed = new ServerSocket(0);
        closed.close();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        // The search item names a video, so the worker goes on to fetch its details. The proxy
        // points at a closed port, so that fetch fails and must also end in an empty page.
        new AnalyzerSearch(con).new worker(new JSONObject("{\"items\":[{\"id\":{\"kind\":\"youtube#video\",\"videoId\":\"SOKf5nsaLLS\"}}]}")).run();
        // Idling runs any callback posted to the main thread before the pages are compared.
        shadowOf(Looper.getMainLooper()).idle();
        // Two empty lists: one from each worker, in the order they ran.
        assertEquals(Arrays.asList(new ArrayList<Model>(), new ArrayList<Model>()), pages);
    }

    @Test
    public void searchResultsMergeInSearchOrder() throws Exception {
        JSONArray search = new JSONArray("[{\"id\":{\"kind\":\"youtube#video\"}},{\"id\":{\"kind\":\"youtube#playlist\"}},{\"id\":{\"kind\":\"youtube#video\"}}]");
        Model v1 = new Model(), v2 = new Model(), p1 = new Model();
        // Each search item's kind picks the next entry from the matching list, so video, playlist,
        // video gives v1, p1, v2.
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
        // Plain rows map to 0, loading rows to 1 and ad rows to 2.
        assertEquals(0, adapter.getItemViewType(0));
        assertEquals(1, adapter.getItemViewType(1));
        assertEquals(2, adapter.getItemViewType(2));
    }

    @Test
    public void bookmarkIsOneRowPerVideo() {
        BookMarkDatabase bookmarks = new BookMarkDatabase(app);
        bookmarks.insertBookmark("SOKf5nsaLLS", 5000);
        // A second insert for the same video returns 1 and replaces the stored position, so 9000
        // is read back. An unknown ID reads 0.
        assertEquals(1, bookmarks.insertBookmark("SOKf5nsaLLS", 9000));
        assertEquals(9000, bookmarks.getBookmarks("SOKf5nsaLLS"));
        assertEquals(0, bookmarks.getBookmarks("cLnBC7hRD0a"));
    }
}
