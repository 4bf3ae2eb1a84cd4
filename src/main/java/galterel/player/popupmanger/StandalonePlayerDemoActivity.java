/*
 * Launches the YouTube standalone player for a video id and builds watch-history records from the
 * YouTube Data API v3 videos endpoint. Play turns the id into a player intent and checks through
 * the package manager that some activity can handle it; if none can, it shows the service-missing
 * error dialog. makeHistoryRequest queues a Volley GET. GetVedioss parses the response into maps
 * of display strings, using gettime for durations, getTimeDiff for relative publish times and
 * GetImageLocation for thumbnails. The first map is then passed to HistroyDatabase.insertHistory.
 * The static GetBwtTex and GetId helpers do the substring extraction that the other methods rely
 * on.
 */
package galterel.player.popupmanger;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ParseException;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Log;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.error.VolleyError;
import com.android.volley.request.StringRequest;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubeStandalonePlayer;

import galterel.player.database.HistroyDatabase;
import galterel.player.network.APP;
import galterel.player.network.MyVolley;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Not an Activity itself: Play and canResolveIntent use the context given to the constructor, and
 * Play casts it to Activity, so the caller must pass an Activity or Play throws
 * ClassCastException.
 */
public class StandalonePlayerDemoActivity  {

    private static final String PLAYLIST_ID = "7E952A67F31C58A3";
    private static final String VIDEO_ID = "cdgQpa1pUUE";
    private static final ArrayList<String> VIDEO_IDS =
            new ArrayList<String>(Arrays.asList("cdgQpa1pUUE",  "8aCYZ3gXfy8", "zMabEyrtPRg"));

    /**
     * Passed to startActivityForResult and to the error dialog so that the hosting Activity's
     * onActivityResult can tell the player result from the service-missing result.
     */
    private static final int REQ_START_STANDALONE_PLAYER = 1;
    private static final int REQ_RESOLVE_SERVICE_MISSING = 2;

    private Button playVideoButton;
    private Button playVideoListButton;
    private Button playPlaylistButton;
    private EditText startIndexEditText;
    private EditText startTimeEditText;
    private CheckBox autoplayCheckBox;
    private CheckBox lightboxModeCheckBox;
private Context context;


    /**
     * The context is kept for the object's lifetime and read back through GetContext.
     */
    public StandalonePlayerDemoActivity(Context context){
        this.context=context;


    }

    /**
     * In the standalone player's createVideoIntent, the arguments are activity, developer key,
     * video id, start time in milliseconds (0 here), autoplay and lightbox mode, both true here; a
     * null intent does nothing.
     */
    public void Play(String v){
        Intent intent = YouTubeStandalonePlayer.createVideoIntent((Activity) GetContext(), APP.getKey(), v, 0, true, true);
        if (intent != null) {
            // Resolving first matters because startActivityForResult with an intent no activity
            // can handle throws ActivityNotFoundException.
            if (canResolveIntent(intent)) {
                ((Activity) GetContext()).startActivityForResult(intent, REQ_START_STANDALONE_PLAYER);
            } else {
                // Could not resolve the intent - must need to install or update the YouTube API service.
                YouTubeInitializationResult.SERVICE_MISSING
                        .getErrorDialog((Activity) GetContext(), REQ_RESOLVE_SERVICE_MISSING).show();
            }
        }

    }


    public Context GetContext (){
        return context;
    }

    /**
     * True only when at least one activity matches; a null list counts as no match.
     */
    private boolean canResolveIntent(Intent intent) {
        List<ResolveInfo> resolveInfo =
                GetContext().getPackageManager().queryIntentActivities(intent, 0);
        return resolveInfo != null && !resolveInfo.isEmpty();
    }

    /**
     * Returns defaultValue for null, empty or non-numeric text: ("12", 5) gives 12, while ("1.5",
     * 5) and (null, 5) both give 5.
     */
    private int parseInt(String integerString, int defaultValue) {
        if (!TextUtils.isEmpty(integerString)) {
            try {
                return Integer.parseInt(integerString);
            } catch (NumberFormatException e) { /* Fall through to default value. */ }
        }
        return defaultValue;
    }


    /**
     * The uri is placed unescaped into the id query parameter and passed on as the history key.
     * The request goes on the app's shared request queue.
     */
    private void makeHistoryRequest(final Context context , final String uri) {
        // The part parameter asks for id, snippet, contentDetails and statistics, which are the
        // objects GetVedioss reads.
        String url = "https://www.googleapis.com/youtube/v3/videos?part=id%2C+snippet%2C+contentDetails%2Cstatistics&id="+uri+"&key="+"YOUR_API_KEY";
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {

                    // Only element 0 of this list is used, for the single id requested.
                    private  ArrayList<HashMap<String, String>> result;

                    @Override
                    public void onResponse(String response) {

                         result = GetVedioss(response);

                        // Any exception in this block, such as IndexOutOfBoundsException when
                        // items is empty, is caught and ignored, so no history row is written.
                        try {
                            HistroyDatabase db = new HistroyDatabase(context);

                          // "published" holds the relative text computed at parse time, not the
                          // raw timestamp, and the thumbnail is rebuilt from uri rather than read
                          // from the map.
                          db.insertHistory(uri,result.get(0).get("title"),result.get(0).get("author")
                                    ,result.get(0).get("published"),GetImageLocation("http://www.youtube.com/watch?v=" + uri)
                                    ,result.get(0).get("viewCount"),result.get(0).get("numLikes")
                                    ,result.get(0).get("numDislikes"),result.get(0).get("duration"),result.get(0).get("userId"));

                        }catch (Exception e){

                        }



                    }
                },
                new Response.ErrorListener() {
                    // Errors are ignored, so a failed lookup leaves no history entry and tells the
                    // caller nothing.
                    @Override
                    public void onErrorResponse(VolleyError error) {


                    }


                });
        // With caching on, Volley may serve a repeated request for the same URL from its cache.
        stringRequest.setShouldCache(true);


        //Once the request is configured, you can add it to the request queue
        //which will ultimately execute the volley request:
        MyVolley.getRequestQueue().add(stringRequest);
    }





    /**
     * Each item becomes one map. A missing like or dislike count is left empty; the other puts run
     * in order and stop at the first missing field, so a partly filled map is still added.
     * "userId" and "channelId" both hold the snippet's channelId.
     */
    ArrayList<HashMap<String, String>> GetVedioss( String Html) {

        // The current time is captured once, so every item's publish time is measured against the
        // same instant.
        Calendar cal = Calendar.getInstance();
        ArrayList<HashMap<String, String>> col  = new ArrayList<HashMap<String, String>>();

        col.clear();
        JSONObject json  = null;
        HashMap<String, String> map ;

        // If the text does not parse, json stays null and the getJSONArray call below throws
        // NullPointerException out of this method.
        try {

            json = new JSONObject(Html);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        JSONArray jsonArray=  null;
        try {
            jsonArray = json.getJSONArray("items");

        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        for (int i = 0 ; i < jsonArray.length() ; i++) {

           JSONObject jsonObject = null;
            try {
                jsonObject = jsonArray.getJSONObject(i);
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            map = new HashMap<String, String>();
            try {


                map.put("IdVedio", jsonObject.getString("id"));
                map.put("numLikes",jsonObject.getJSONObject("statistics").optString("likeCount") );
                map.put("numDislikes",jsonObject.getJSONObject("statistics").optString("dislikeCount") );
                map.put("viewCount",jsonObject.getJSONObject("statistics").getString("viewCount"));
                map.put("title",jsonObject.getJSONObject("snippet").getString("title"));
                map.put("type","video");
                map.put("author", jsonObject.getJSONObject("snippet").getString("channelTitle"));
                map.put("userId",jsonObject.getJSONObject("snippet").getString("channelId"));
                map.put("channelId", jsonObject.getJSONObject("snippet").getString("channelId"));
                // A duration of "PT4M13S" becomes "04:13": gettime writes an hour field only when
                // the input has one.
                map.put("duration", gettime(jsonObject.getJSONObject("contentDetails").getString("duration")));
                map.put("description", jsonObject.getJSONObject("snippet").getString("description"));

                map.put("img", GetImageLocation("http://www.youtube.com/watch?v="+jsonObject.getString("id")));
                map.put("published", getTimeDiff(jsonObject.getJSONObject("snippet").getString("publishedAt"), cal.getTime()));
            } catch (JSONException e) {

            }

            col.add(map);

        }

        return col;
    }




    // Converts an ISO 8601 duration such as "PT1H2M3S" to "01:02:03".
    String gettime( String in){
        String time = in;
        String h = "";
        String M = "";
        String S = "";
        String all="";


        try {
            time=time.replace("PT","");

            // Hours are read from the start of the text, because an empty start marker matches at
            // index 0.
            if(time.contains("H")){
                h  =GetBwtTex(time ,"","H");
            }
            // With no hours, nothing is written for the hour field: "PT30S" gives "00:30" and
            // "PT2M" gives "02:00".
            if(h.equals("")){
                if(time.contains("M")){
                    M  =GetBwtTex(time,"","M");

                }
            }else{

                h=String.format("%02d", Long.valueOf(h));
                if(time.contains("M")){
                    // When hours are present, minutes lie between "H" and "M".
                    M  =GetBwtTex(time,"H","M");

                }
                all= h + ":";

            }

            // Missing minutes are written as "00:", so "PT1H5S" gives "01:00:05", with seconds
            // read after "H".
            if(M.equals("")){
                all=all + "00:";

                if(h.equals("")){

                    if(time.contains("S")){
                        S= GetBwtTex(time ,"","S");
                    }

                }else if(time.contains("S")){
                    S= GetBwtTex(time ,"H","S");
                }



            }else {
                M=String.format("%02d", Long.valueOf(M));
                // Seconds that follow minutes lie between "M" and "S".
                if(time.contains("S")){
                    S= GetBwtTex(time ,"M","S");
                }
                all=all + M + ":";

            }
            if(S.equals("")){

                all=all + "00" ;
            }else {
                S= String.format("%02d", Long.valueOf(S));
                all=all + S ;

            }


        } catch (Exception ex) {

            ex.printStackTrace();
        }
        return all ;
    }



    public static String GetImageLocation(String url) {
        return String.format("http://i3.ytimg.com/vi/%s/default.jpg", GetId(url));
    }
    /**
     * Takes the text after "?v=" up to the first "&", or to the end of the string.
     */
    public static String GetId(String Url) {
        // A URL without "?v=" gives indexOf -1, so reading starts at index 2 and returns
        // everything from the third character up to the first "&".
        return GetBwtTex(Url.substring(Url.indexOf("?v=") + 3), "", "&");
    }
    /**
     * When start is found, reads from just after it up to the next ends, or to the end of the text
     * when ends does not follow. For example, ("x=5&y", "x=", "&") gives "5". An empty ends
     * matches right away, so (s, "", "") gives "".
     */
    public static String GetBwtTex(String input, String start, String ends) {
        long st = input.indexOf(start);
        long en;
        if (st == -1) {
            return "";
        }
        st += start.length();
        en = input.indexOf(ends, (int) st);
        if (en == -1) {
            ends = input.substring((int) st);
        } else {
            ends = input.substring((int) st, (int) en);
        }
        return ends;
    }


    /**
     * Formats the gap from the parsed time to cur as relative text through DateUtils, with minutes
     * as the smallest unit and abbreviated wording.
     */
    public static String getTimeDiff(String time,Date cur) throws ParseException {
        Date oldDate =null;
        // What follows the seconds is not read; the trailing 'Z' marks the time as UTC. A time
        // that does not parse gives "".
        DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            oldDate = formatter.parse(time);
        } catch (java.text.ParseException e) {
            e.printStackTrace();
            return "";
        }
        long oldMillis = oldDate.getTime();
        long curMillis = cur.getTime();
        Log.d("CaseListAdapter", "Date-Milli:Now:" + cur.toString() + ":"+curMillis + " old:"+oldDate.toString()+":"+ oldMillis);
        return DateUtils.getRelativeTimeSpanString(oldMillis, curMillis, DateUtils.MINUTE_IN_MILLIS, DateUtils.FORMAT_ABBREV_RELATIVE).toString();

    }

}
