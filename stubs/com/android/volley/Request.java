// Stand-in for the Volley fork's Request: a GET of a url whose answer goes to a listener.
package com.android.volley;

import com.android.volley.error.VolleyError;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.TreeMap;

public abstract class Request<T> {

    public interface Method {
        int GET = 0;
    }

    final int method;
    final String url;
    final Response.ErrorListener errorListener;

    protected Request(int method, String url, Response.ErrorListener errorListener) {
        this.method = method;
        this.url = url;
        this.errorListener = errorListener;
    }

    /** Answers are never cached, so this only returns the request. */
    public Request<T> setShouldCache(boolean shouldCache) {
        return this;
    }

    protected abstract T parseNetworkResponse(NetworkResponse response) throws Exception;

    protected abstract void deliverResponse(T response);

    void deliverError(VolleyError error) {
        if (errorListener != null)
            errorListener.onErrorResponse(error);
    }

    /**
     * Sends a GET and reads the answer, whatever its status. When http.proxyHost and
     * http.proxyPort are set, an https url is sent as http so that it goes through that proxy.
     */
    static NetworkResponse fetch(String url) throws IOException {
        String host = System.getProperty("http.proxyHost", "");
        String port = System.getProperty("http.proxyPort", "");
        if (!host.isEmpty() && !port.isEmpty() && url.startsWith("https://"))
            url = "http://" + url.substring(8);
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            int status = connection.getResponseCode();
            InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; in != null && (n = in.read(buffer)) > 0; )
                body.write(buffer, 0, n);
            Map<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
            for (String key : connection.getHeaderFields().keySet())
                if (key != null)
                    headers.put(key, connection.getHeaderField(key));
            return new NetworkResponse(status, body.toByteArray(), headers);
        } finally {
            connection.disconnect();
        }
    }
}
