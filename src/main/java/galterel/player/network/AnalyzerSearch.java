/*
 * Runs a keyword search against the YouTube Data API v3 and delivers one list of Models through
 * TransactionData. StartLoading asks for the first page, and RestartLoading asks for the page
 * named by the token kept in Next. The search reply reaches a Volley listener, which starts a
 * worker thread. The worker collects the video and playlist ids, fetches their details with
 * blocking requests, and has Extractchannel put the results back in search order. Next and col are
 * not declared here, so they come from Analyzer, and each search overwrites them.
 */
package galterel.player.network;

import galterel.player.helper.utls;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.VolleyTickle;

import galterel.player.Model.Model;
import galterel.player.interfaces.ControlData;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AnalyzerSearch extends Analyzer {


    /**
     * Holds the merged list from the last worker run, the same list passed to TransactionData.
     */
    ArrayList<Model> combound = new ArrayList<Model>();
    /**
     * Video ids from the current search page joined with the encoded comma %2C, e.g. two results x
     * and y give "x%2Cy", sent as the id list of the videos request.
     */
    private String videoids;
    /**
     * Playlist ids joined the same way as videoids, for the playlists request.
     */
    private String playlistids;


    public AnalyzerSearch(ControlData con){
        super(con);
    }
    public AnalyzerSearch(){

    }
    /**
     * Type 0 asks for videos and playlists (the comma is URL-encoded as %2C), 1 for videos only,
     * and any other value for playlists only. When nextPage is true, the token saved from the
     * previous response is sent to get the next page of up to 25 results.
     */
    String GetSearchtubeurl(String keyword, int type, boolean nextPage) {

        String stype = "";
        if (type == 0)
            stype = "video%2Cplaylist";
        else if (type == 1)
            stype = "video";
        else
            stype = "playlist";

        if (nextPage)
            return "https://www.googleapis.com/youtube/v3/search?part=snippet&type="+stype+"&q=" + URLEncoder.encode(keyword) + "&pageToken=" + Next + "&maxResults=25&key=" + APP.getKey();
        else
            return "https://www.googleapis.com/youtube/v3/search?part=snippet&type="+stype+"&q=" + URLEncoder.encode(keyword) + "&maxResults=25&key=" + APP.getKey();

    }

    /**
     * The search reply is handed to a new worker thread because the worker makes blocking network
     * calls that must not run on the listener's thread.
     */
    private Response.Listener<JSONObject> ExtractVideoIDListener() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(final JSONObject json) {
                new worker(json).start();
            }
        };
    }

    private Response.Listener<JSONObject> ExtractVideoInfo() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(final JSONObject json2) {
                Extractvideoinfo(json2);
            }
        };
    }

    private Response.Listener<JSONObject> ExtractPlaylistInfo() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(final JSONObject json2) {
                ExtractPlaylistinfo(json2);

            }
        };
    }

    /**
     * Always searches with type 1, so only video results are requested. col is cleared before the
     * request goes out, and any exception while building or queuing it goes to con only when con
     * is set.
     */
    public void ProcessRequestSearchTube(String query, boolean nextPage) {

        try {
            String url = GetSearchtubeurl(query, 1, nextPage);
            col.clear();
            ProcessRequest(url, ExtractVideoIDListener());
        } catch (Exception ex) {
            if (con != null)
                con.OnAnalyzerError(ex);
        }
    }

    @Override
    public void StartLoading(String query) {
        ProcessRequestSearchTube(query, false);
    }

    @Override
    public void RestartLoading(String query) {
        // Past the last page an empty list ends paging.
        if (Next == null)
            TransactionData(new ArrayList<Model>());
        else
            ProcessRequestSearchTube(query, true);
    }





    /**
     * Builds one Model per item of a playlists reply, in reply order. A missing field stops
     * filling that Model but it is still added, so the list keeps one entry per item, which
     * Extractchannel needs when it takes entries by position.
     */
    private ArrayList<Model> ExtractPlaylistinfo(final JSONObject json2) {
        ArrayList<Model> col2 = new ArrayList<Model>();

        JSONArray jsonArray2 = null;
        try {
            jsonArray2 = json2.getJSONArray("items");
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        for (int i = 0; i < jsonArray2.length(); i++) {
            JSONObject jsonObject = null;
            try {
                jsonObject = jsonArray2.getJSONObject(i);
            } catch (JSONException e1) {
                e1.printStackTrace();
            }


            Model map = new Model();
            try {
                map.Idplaylist = jsonObject.getString("id");
                map.title = jsonObject.getJSONObject("snippet").getString("title");
                map.description = jsonObject.getJSONObject("snippet").getString("description");
                map.type = "playlist";
                // Records the page token that was current when this reply was parsed.
                map.next = Next;
                map.author = jsonObject.getJSONObject("snippet").getString("channelTitle");
                map.userId = jsonObject.getJSONObject("snippet").getString("channelId");
                map.itemCount = jsonObject.getJSONObject("contentDetails").getString("itemCount");
                map.Image = jsonObject.getJSONObject("snippet").getJSONObject("thumbnails").getJSONObject("medium").getString("url");
                // Stores a time difference that utls.getTimeDiff computes between the publish time
                // and cal's time, not the raw timestamp.
                map.published = utls.getTimeDiff(jsonObject.getJSONObject("snippet").getString("publishedAt"), cal.getTime());

            } catch (JSONException e) {
            }
            col2.add(map);
        }

        return col2;

    }

    /**
     * Rebuilds the search order by walking the search items and taking the next unused entry from
     * col1 for each video and from col2 for each playlist, e.g. items [video, playlist, video]
     * give col1[0], col2[0], col1[1]. This relies on both lists following the order in which the
     * ids were collected. A channel item gets a Model built from the search item itself, and an
     * item of any other kind adds an empty Model.
     */
    ArrayList<Model> Extractchannel(JSONArray jsonArray, ArrayList<Model> col1, ArrayList<Model> col2) {


        ArrayList<Model> col = new ArrayList<Model>();


        int j = 0;
        int p = 0;
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = null;
            try {
                jsonObject = jsonArray.getJSONObject(i);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            Model map = new Model();
            try {

                if (jsonObject.getJSONObject("id").getString("kind").equals("youtube#video")) {
                    map = col1.get(j);
                    j++;
                } else if (jsonObject.getJSONObject("id").getString("kind").equals("youtube#playlist")) {
                    map = col2.get(p);
                    p++;
                } else if (jsonObject.getJSONObject("id").getString("kind").equals("youtube#channel")) {


                    map.channelId = jsonObject.getString("id");
                    map.title = jsonObject.getJSONObject("snippet").getString("title");
                    map.description = jsonObject.getJSONObject("snippet").getString("description");
                    map.type = "channel";
                    map.next = Next;
                    // Channels have no item count in the search reply, so "0" is stored.
                    map.itemCount = "0";
                    map.author = jsonObject.getJSONObject("snippet").getString("channelTitle");
                    map.userId = jsonObject.getJSONObject("snippet").getString("channelId");
                    map.Image = jsonObject.getJSONObject("snippet").getJSONObject("thumbnails").getJSONObject("medium").getString("url");
                    map.published = utls.getTimeDiff(jsonObject.getJSONObject("snippet").getString("publishedAt"), cal.getTime());
                }


            } catch (JSONException e) {
            }

            col.add(map);
        }
        return col;
    }


    /**
     * Does the follow-up requests off the listener thread. col1 holds the video Models and col2
     * the playlist Models, and either stays null when its request is not made or fails.
     */
    class worker extends Thread {

        private JSONObject json;
        public ArrayList<Model> col1;
        public ArrayList<Model> col2;

        worker(JSONObject json) {
            this.json = json;
        }

        @Override
        public void run() {

            JSONArray jsonArray = null;
            try {
                jsonArray = json.getJSONArray("items");
            } catch (JSONException e2) {
                e2.printStackTrace();
            }
            // Next is cleared before the read, so a last page without nextPageToken leaves it null
            // instead of keeping the previous token, and RestartLoading then stops.
            try {
                // Kept for RestartLoading; null when this was the last page.
                Next = null;
                Next = json.getString("nextPageToken");
            } catch (JSONException e1) {
                e1.printStackTrace();
            }

            // Goes through the search items in order and adds each id to the list for its kind.
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = jsonArray.getJSONObject(i);
                } catch (JSONException e) {
                    e.printStackTrace();
                }


                try {

                    if (jsonObject.getJSONObject("id").getString("kind").equals("youtube#video")) {
                        String id = jsonObject.getJSONObject("id").getString("videoId");
                        if (i == 0)
                            videoids = id;
                        else
                            videoids = videoids + "%2C" + id;
                    } else if (jsonObject.getJSONObject("id").getString("kind").equals("youtube#playlist")) {
                        String id = jsonObject.getJSONObject("id").getString("playlistId");
                        if (i == 0)
                            playlistids = id;
                        else
                            playlistids = playlistids + "%2C" + id;
                    }

                } catch (JSONException ignore) {
                    ignore.printStackTrace();
                }
            }

            // One videos request asks for snippet, contentDetails and statistics for every
            // collected video id at once.
            if (videoids != null && videoids != "") {
                String url = "https://www.googleapis.com/youtube/v3/videos?part=id%2C+snippet%2C+contentDetails%2Cstatistics&id=" + videoids + "&key=" + APP.getKey();
                // start() returns the response directly. Only status 200 is parsed; otherwise col1
                // stays null and an empty page is reported.
                NetworkResponse response = ProcessRequest(url).start();

                if (response.statusCode == 200) {
                    try {
                        json = new JSONObject(VolleyTickle.parseResponse(response));
                        col1 = Extractvideoinfo(json);

                    } catch (JSONException e3) {
                        e3.printStackTrace();
                    }

                }
                if (col1 == null) {
                    TransactionData(new ArrayList<Model>());
                    return;
                }
            }

            // Playlist details are fetched with the same pattern. A non-200 status or a parse
            // failure leaves col2 null.
            if (playlistids != null && playlistids != "") {
                String url = "https://www.googleapis.com/youtube/v3/playlists?part=snippet%2C+contentDetails&id=" + playlistids + "&key=" + APP.getKey();
                ProcessRequest(url, ExtractPlaylistInfo());
                NetworkResponse response = ProcessRequest(url).start();

                if (response.statusCode == 200) {
                    try {
                        json = new JSONObject(VolleyTickle.parseResponse(response));
                        col2 = ExtractPlaylistinfo(json);

                    } catch (JSONException e3) {
                        e3.printStackTrace();
                    }

                }
            }

            // Merges the detail lists back into the order of the original search items.
            combound = Extractchannel(jsonArray, col1, col2);

            TransactionData(combound);


        }


    }


}
