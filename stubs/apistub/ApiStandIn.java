// Stand-in for the web APIs the app calls (YouTube Data API v3, Dailymotion, ip-api.com), reached as an HTTP proxy and answering from stubs/catalogue.json.
package apistub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ApiStandIn {

    private static HttpServer server;
    private static JSONObject catalogue;

    private ApiStandIn() {
    }

    /** Port 0 takes a free port. While running, returns the running port. */
    public static synchronized int start(int port) throws IOException, JSONException {
        if (server == null) {
            catalogue = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/catalogue.json")),
                    StandardCharsets.UTF_8));
            HttpServer created = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            created.createContext("/", ApiStandIn::handle);
            created.start();
            server = created;
        }
        return server.getAddress().getPort();
    }

    private static void handle(HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        String host = uri.getHost() != null ? uri.getHost()
                : String.valueOf(exchange.getRequestHeaders().getFirst("Host")).split(":")[0];
        String path = uri.getPath();
        Map<String, String> query = new HashMap<>();
        if (uri.getRawQuery() != null)
            for (String pair : uri.getRawQuery().split("&")) {
                String[] kv = pair.split("=", 2);
                query.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                        kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        int status = 200;
        JSONObject answer;
        try {
            // No key or access token is checked here, unlike the YouTube Data API, which rejects
            // requests that carry neither.
            if (host.equals("www.googleapis.com") && path.equals("/youtube/v3/search"))
                answer = search(query);
            else if (host.equals("www.googleapis.com") && path.equals("/youtube/v3/videos"))
                answer = videos(query);
            else if (host.equals("www.googleapis.com") && path.equals("/youtube/v3/playlists"))
                answer = playlists(query);
            else if (host.equals("api.dailymotion.com") && (path.equals("/videos") || path.equals("/videos/")))
                answer = dailymotion(query);
            else if (host.equals("ip-api.com") && path.equals("/json"))
                answer = new JSONObject().put("status", "success").put("countryCode", catalogue.getString("countryCode"));
            else {
                status = 404;
                answer = error("not found: " + host + path);
            }
        } catch (IllegalArgumentException e) {
            status = 400;
            answer = error("bad parameter: " + e.getMessage());
        } catch (JSONException e) {
            status = 500;
            answer = error(e.getMessage());
        }
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static JSONObject error(String message) {
        try {
            return new JSONObject().put("error", new JSONObject().put("message", message));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static int number(Map<String, String> query, String key, int fallback, int min, int max) {
        int value = query.containsKey(key) ? Integer.parseInt(query.get(key)) : fallback;
        if (value < min || value > max)
            throw new IllegalArgumentException(key);
        return value;
    }

    /** Entries of the named catalogue list whose title or description holds every word of q. */
    private static List<JSONObject> matching(String list, String q) throws JSONException {
        // Every word must appear literally in the title or description, whereas the real search
        // services rank their results.
        String[] words = q.toLowerCase(Locale.ROOT).trim().split("\\s+");
        List<JSONObject> found = new ArrayList<>();
        JSONArray all = catalogue.getJSONArray(list);
        for (int i = 0; i < all.length(); i++) {
            JSONObject entry = all.getJSONObject(i);
            String text = (entry.getString("title") + " " + entry.getString("description")).toLowerCase(Locale.ROOT);
            boolean match = true;
            for (String word : words)
                match &= text.contains(word);
            if (match)
                found.add(entry);
        }
        return found;
    }

    /** Puts one page of entries, rendered by kind, into answer.items, and nextPageToken if more remain. */
    private static JSONObject page(JSONObject answer, List<JSONObject> entries, Map<String, String> query,
            boolean searchResult) throws JSONException {
        // pageToken is a plain start index here, so an opaque YouTube token fails Integer.parseInt
        // and yields a 400.
        int from = number(query, "pageToken", 0, 0, Integer.MAX_VALUE);
        int to = Math.min(entries.size(), from + number(query, "maxResults", 5, 0, 50));
        JSONArray items = new JSONArray();
        for (int i = from; i < to; i++)
            items.put(searchResult ? searchItem(entries.get(i)) : video(entries.get(i)));
        if (to < entries.size())
            answer.put("nextPageToken", String.valueOf(to));
        return answer.put("items", items);
    }

    private static JSONObject search(Map<String, String> query) throws JSONException {
        // YouTube defaults type to video,channel,playlist and accepts channel; here the default
        // leaves out channel, and asking for channel gives a 400.
        List<String> types = Arrays.asList(query.getOrDefault("type", "video,playlist").split(","));
        for (String type : types)
            if (!type.equals("video") && !type.equals("playlist"))
                throw new IllegalArgumentException("type");
        List<JSONObject> found = new ArrayList<>();
        if (types.contains("video"))
            found.addAll(matching("videos", query.getOrDefault("q", "")));
        if (types.contains("playlist"))
            found.addAll(matching("playlists", query.getOrDefault("q", "")));
        return page(new JSONObject().put("kind", "youtube#searchListResponse"), found, query, true);
    }

    private static JSONObject videos(Map<String, String> query) throws JSONException {
        JSONObject answer = new JSONObject().put("kind", "youtube#videoListResponse");
        if (query.containsKey("id"))
            return answer.put("items", byId("videos", query.get("id"), false));
        if (!"mostPopular".equals(query.get("chart")))
            throw new IllegalArgumentException("id or chart");
        List<JSONObject> all = matching("videos", "");
        // regionCode is ignored and the chart is just the catalogue sorted by viewCount, unlike
        // YouTube, whose mostPopular chart depends on the region.
        all.sort((a, b) -> Long.compare(b.optLong("viewCount"), a.optLong("viewCount")));
        return page(answer, all, query, false);
    }

    private static JSONObject playlists(Map<String, String> query) throws JSONException {
        if (!query.containsKey("id"))
            throw new IllegalArgumentException("id");
        return new JSONObject().put("kind", "youtube#playlistListResponse")
                .put("items", byId("playlists", query.get("id"), true));
    }

    /** Items for the comma separated ids in the order asked, unknown ids skipped. */
    private static JSONArray byId(String list, String ids, boolean playlist) throws JSONException {
        JSONArray items = new JSONArray();
        for (String id : ids.split(","))
            for (JSONObject entry : matching(list, ""))
                if (entry.getString("id").equals(id.trim()))
                    items.put(playlist ? playlist(entry) : video(entry));
        return items;
    }

    private static JSONObject snippet(JSONObject entry) throws JSONException {
        String thumbnail = "https://i.ytimg.com/" + (entry.has("itemCount") ? "pl/" : "vi/") + entry.getString("id")
                + "/mqdefault.jpg";
        JSONObject snippet = new JSONObject();
        for (String key : new String[] {"publishedAt", "channelId", "title", "description", "channelTitle"})
            snippet.put(key, entry.getString(key));
        // Only the medium thumbnail is given, where YouTube snippets also carry default and high.
        return snippet.put("thumbnails", new JSONObject().put("medium", new JSONObject().put("url", thumbnail)));
    }

    private static JSONObject searchItem(JSONObject entry) throws JSONException {
        boolean isPlaylist = entry.has("itemCount");
        JSONObject id = new JSONObject().put("kind", isPlaylist ? "youtube#playlist" : "youtube#video")
                .put(isPlaylist ? "playlistId" : "videoId", entry.getString("id"));
        return new JSONObject().put("kind", "youtube#searchResult").put("id", id)
                .put("snippet", snippet(entry));
    }

    private static JSONObject video(JSONObject entry) throws JSONException {
        long seconds = entry.getLong("seconds");
        String duration = "PT" + (seconds >= 3600 ? seconds / 3600 + "H" : "")
                + (seconds % 3600 >= 60 ? seconds % 3600 / 60 + "M" : "")
                + (seconds % 60 > 0 || seconds == 0 ? seconds % 60 + "S" : "");
        JSONObject statistics = new JSONObject();
        for (String key : new String[] {"viewCount", "likeCount", "dislikeCount"})
            statistics.put(key, entry.getString(key));
        // All parts come back whatever the part parameter asks, unlike YouTube, which returns only
        // the parts requested.
        return new JSONObject().put("kind", "youtube#video").put("id", entry.getString("id"))
                .put("snippet", snippet(entry))
                .put("contentDetails", new JSONObject().put("duration", duration))
                .put("statistics", statistics);
    }

    private static JSONObject playlist(JSONObject entry) throws JSONException {
        return new JSONObject().put("kind", "youtube#playlist").put("id", entry.getString("id"))
                .put("snippet", snippet(entry))
                .put("contentDetails", new JSONObject().put("itemCount", entry.getInt("itemCount")));
    }

    private static JSONObject dailymotion(Map<String, String> query) throws JSONException {
        List<JSONObject> found = matching("videos", query.getOrDefault("search", ""));
        int page = number(query, "page", 1, 1, 100);
        int limit = number(query, "limit", 10, 1, 100);
        int from = Math.min(found.size(), (page - 1) * limit);
        int to = Math.min(found.size(), from + limit);
        JSONArray list = new JSONArray();
        for (JSONObject entry : found.subList(from, to)) {
            String id = entry.getString("dmId");
            // The same fields are sent whatever the fields parameter says, unlike Dailymotion,
            // which by default returns only a few, such as id and title.
            list.put(new JSONObject().put("id", id).put("title", entry.getString("title"))
                    .put("description", entry.getString("description"))
                    .put("url", "https://www.dailymotion.com/video/" + id)
                    .put("duration", entry.getLong("seconds"))
                    .put("thumbnail_url", "https://s1.dmcdn.net/v/" + id + "/x240")
                    .put("views_total", entry.getLong("viewCount"))
                    .put("owner.screenname", entry.getString("channelTitle"))
                    .put("created_time", Instant.parse(entry.getString("publishedAt")).getEpochSecond()));
        }
        return new JSONObject().put("page", page).put("limit", limit).put("has_more", to < found.size())
                .put("list", list);
    }
}
