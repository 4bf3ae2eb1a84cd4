package galterel.player.helper;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

/**
 * Fetches the country lookup's JSON on its own thread. parsingComplete stays true until the
 * answer or the failure is in, and getCountry then gives the answer's countryCode (null on a
 * failure).
 */
public class HandleJSON {

    private final String urlString;
    private String country;
    public volatile boolean parsingComplete = true;

    public HandleJSON(String url) {
        this.urlString = url;
    }

    public String getCountry() {
        return country;
    }

    public void fetchJSON() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(urlString).openConnection();
                    conn.setConnectTimeout(5000);
                    conn.setReadTimeout(5000);
                    InputStream in = conn.getInputStream();
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buf = new byte[4096];
                    for (int n; (n = in.read(buf)) != -1; )
                        out.write(buf, 0, n);
                    in.close();
                    country = new JSONObject(out.toString("UTF-8")).getString("countryCode");
                } catch (Exception e) {
                    Log.d("contry", e.toString());
                }
                parsingComplete = false;
            }
        }).start();
    }
}
