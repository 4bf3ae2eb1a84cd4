package galterel.player.network;

import android.os.Handler;
import android.os.Looper;

import com.android.volley.Request;
import com.android.volley.RequestTickle;
import com.android.volley.Response;
import com.android.volley.error.VolleyError;
import com.android.volley.request.StringRequest;

import galterel.player.Model.Model;
import galterel.player.helper.utls;
import galterel.player.interfaces.ControlData;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads pages of rows for a list screen and reports them to its ControlData on the main thread.
 * On its own it reads a YouTube videos list (the home feed's chart), paged by nextPageToken;
 * AnalyzerSearch and Analyzerdaily load searches.
 */
public class Analyzer {

    protected ControlData con;
    protected ArrayList<Model> col = new ArrayList<Model>();
    protected Calendar cal = Calendar.getInstance();
    public int numpage;
    /**
     * The nextPageToken of the last page read; null when there is no further page.
     */
    String Next;

    public Analyzer() {
    }

    public Analyzer(ControlData con) {
        this.con = con;
    }

    public void SetController(ControlData con) {
        this.con = con;
    }

    public void StartLoading(String url) {
        Next = null;
        ProcessRequest(url, ExtractPage());
    }

    /**
     * Past the last page an empty list is reported, which ends paging.
     */
    public void RestartLoading(String url) {
        if (Next == null)
            TransactionData(new ArrayList<Model>());
        else
            ProcessRequest(url + "&pageToken=" + Next, ExtractPage());
    }

    private Response.Listener<JSONObject> ExtractPage() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject json) {
                Next = json.optString("nextPageToken", null);
                TransactionData(Extractvideoinfo(json));
            }
        };
    }

    /**
     * Queues a GET on MyVolley's queue. The answer reaches listener as JSON on the main thread; a
     * failed request or an answer that is not JSON goes to con.OnAnalyzerError.
     */
    void ProcessRequest(String url, final Response.Listener<JSONObject> listener) {
        MyVolley.getRequestQueue().add(new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    listener.onResponse(new JSONObject(response));
                } catch (JSONException e) {
                    if (con != null)
                        con.OnAnalyzerError(e);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (con != null)
                    con.OnAnalyzerError(error);
            }
        }));
    }

    /**
     * Adds a GET to MyVolley's request tickle; the caller runs it with start() on its own thread.
     */
    RequestTickle ProcessRequest(String url) {
        RequestTickle tickle = MyVolley.getRequestTickle();
        tickle.add(new StringRequest(Request.Method.GET, url, null, null));
        return tickle;
    }

    /**
     * Hands list to con on the main thread, whichever thread calls.
     */
    void TransactionData(final List<Model> list) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (con != null)
                    con.onOnAnalyzerFinished(list);
            }
        });
    }

    /**
     * Builds one Model per item of a videos-endpoint response. A missing like or dislike count is
     * left empty; any other missing field stops filling that model, but the partial model is still
     * added, so the result keeps one entry per item in response order.
     */
    ArrayList<Model> Extractvideoinfo(JSONObject json2) {
        ArrayList<Model> col = new ArrayList<Model>();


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

                map.IdVedio = jsonObject.getString("id");
                map.numLikes = jsonObject.getJSONObject("statistics").optString("likeCount");
                map.numDislikes = jsonObject.getJSONObject("statistics").optString("dislikeCount");
                map.viewCount = jsonObject.getJSONObject("statistics").getString("viewCount");
                map.numview = map.viewCount;
                map.title = jsonObject.getJSONObject("snippet").getString("title");
                map.type = "video";
                map.next = Next;
                map.author = jsonObject.getJSONObject("snippet").getString("channelTitle");
                map.userId = jsonObject.getJSONObject("snippet").getString("channelId");
                map.duration = utls.gettime(jsonObject.getJSONObject("contentDetails").getString("duration"));
                map.description = jsonObject.getJSONObject("snippet").getString("description");
                map.Image = utls.GetImageLocation("http://www.youtube.com/watch?v=" + jsonObject.getString("id"));
                // published is measured against the current time from cal.
                map.published = utls.getTimeDiff(jsonObject.getJSONObject("snippet").getString("publishedAt"), cal.getTime());


            } catch (JSONException e) {

            }
            col.add(map);
        }

        return col;


    }

}
