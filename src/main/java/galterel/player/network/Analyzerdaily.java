/*
 * Searches Dailymotion's public video API by keyword and turns each result into a Model that is
 * delivered through TransactionData. StartLoading requests the page held in numpage, and
 * RestartLoading first increments numpage and then requests that page. The reply reaches a Volley
 * listener that starts worker, which parses the "list" array into col. col is cleared before each
 * request, so each delivery holds one page.
 */
package galterel.player.network;

import android.util.Log;

import galterel.player.helper.utls;
import com.android.volley.Response;

import galterel.player.Model.Model;

import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Analyzerdaily extends Analyzer {
    /**
     * type is not used. The fields parameter names the keys that worker reads, and each page holds
     * up to 25 results sorted by relevance.
     */
    String GetSearchtubeurl(String keyword, int type, boolean nextPage) {
        // The next page advances numpage first, e.g. numpage 1 sends page=2 and leaves 2.
        if(nextPage)
            return "https://api.dailymotion.com/videos/?fields=id,owner.screenname,duration,url,description,title,views_total,created_time,thumbnail_url,channel.created_time,user.username,user.created_time&search="+ URLEncoder.encode(keyword) + "&page=" +(++numpage) +"&limit=25&sort=relevance";
        else
            return "https://api.dailymotion.com/videos/?fields=id,owner.screenname,duration,url,description,title,views_total,created_time,thumbnail_url,channel.created_time,user.username,user.created_time&search="+ URLEncoder.encode(keyword) + "&page=" +numpage +"&limit=25&sort=relevance";

    }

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

    private Response.Listener<JSONObject> ExtractVideoIDListener() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(final JSONObject json) {
                // Parsing runs on its own thread, and TransactionData is called from that thread.
                new worker(json).start();
            }
        };
    }



    @Override
    public void StartLoading(String query) {
        ProcessRequestSearchTube(query, false);
    }

    @Override
    public void RestartLoading(String query) {
        // Each call moves numpage forward by one through GetSearchtubeurl.
        ProcessRequestSearchTube(query, true);
    }


    class worker extends Thread {

        private JSONObject json;
        worker(JSONObject json) {
            this.json = json;
        }

        @Override
        public void run() {

            JSONArray jsonArray = null;
            try {
                jsonArray = json.getJSONArray("list");
            } catch (JSONException e2) {
                e2.printStackTrace();
                // an answer without the list, e.g. an error reply, is reported as an empty page
                jsonArray = new JSONArray();
            }

            // col.add is the last step in the try, so an item missing any field is skipped rather
            // than added half filled.
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = jsonArray.getJSONObject(i);
                } catch (JSONException e) {
                    e.printStackTrace();
                }


                Model map = new Model();

                try {

                    // Both id fields get the prefix "D:" in front of the Dailymotion id.
                    map.ID_video="D:"+jsonObject.getString("id");
                    map.IdVedio= "D:"+jsonObject.getString("id");
                    map.title=jsonObject.getString("title");
                    map.description=jsonObject.getString("description");
                    map.link=jsonObject.getString("url");
                    // The duration value is read as a string and parsed to a long before
                    // utls.getTimeFormat formats it.
                    map.duration= utls.getTimeFormat(Long.parseLong(jsonObject.getString("duration")));
                    map.Image=jsonObject.getString("thumbnail_url");
                    map.numview=jsonObject.getString("views_total");
                    map.author=jsonObject.getString("owner.screenname");
                    // Appending "000" multiplies the timestamp by 1000, e.g. "1500" becomes
                    // "1500000", before utls.getTimeDiffd compares it with cal's time.
                    map.published= utls.getTimeDiffd(jsonObject.getString("created_time")+"000",cal.getTime());

                    col.add(map);

                } catch (JSONException e) {
                    Log.d(APP.Tag,"Parse error");
                }

            }


            // Delivers the page, which is empty when "list" was missing or no item parsed.
            TransactionData(col);


        }



    }


}
