// Stand-in for the Volley fork's VolleyTickle: makes request tickles and reads answers as text.
package com.android.volley.toolbox;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.RequestTickle;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

public class VolleyTickle {

    public static RequestTickle newRequestTickle(Context context) {
        return new RequestTickle();
    }

    /** The body in the charset named by Content-Type, or UTF-8 when it names none. */
    public static String parseResponse(NetworkResponse response) {
        String type = response.headers.get("Content-Type");
        int at = type == null ? -1 : type.toLowerCase(Locale.ROOT).indexOf("charset=");
        Charset charset = at < 0 ? StandardCharsets.UTF_8
                : Charset.forName(type.substring(at + 8).split(";")[0].replace("\"", "").trim());
        return new String(response.data, charset);
    }
}
