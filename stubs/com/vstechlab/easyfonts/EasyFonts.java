// Stand-in for EasyFonts: the Roboto faces map to the system default faces.
package com.vstechlab.easyfonts;

import android.content.Context;
import android.graphics.Typeface;

public class EasyFonts {
    public static Typeface robotoRegular(Context context) {
        return Typeface.DEFAULT;
    }

    public static Typeface robotoBold(Context context) {
        return Typeface.DEFAULT_BOLD;
    }
}
