/*
 * Static helpers for the player. They turn timestamps and durations such as "PT1H2M3S" into
 * display strings, cut text between markers, and read or save popup window settings. The popup
 * position and size live in the "pop" preferences, where getpospopup reads what Savepospopup
 * writes. Aspect, resolution, color and no-limits choices come from the default shared
 * preferences. Several switch methods return fixed values whatever Context they are given.
 */
package galterel.player.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ParseException;
import android.preference.PreferenceManager;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.WindowManager;
import android.widget.AbsListView;

import galterel.player.R;
import galterel.player.adabters.DownlodItemListAdapter;
import galterel.player.popupmanger.Setting;
import galterel.player.popupmanger.Unvisible;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class utls {
    public static DownlodItemListAdapter ar;
    public static AbsListView mListView;

    /**
     * earlier starts with a UTC date and time, e.g. "2015-03-01T10:00:00.000Z" or
     * "2015-03-01T10:00:00Z"; what follows the seconds is not read. The result is an abbreviated
     * relative span with minute resolution, or "" when earlier does not parse.
     */
    public static String getTimeDiff(String earlier, Date cu) throws ParseException {

        Date oldDate = null;
        DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        // the trailing 'Z' marks the time as UTC
        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));

        try {
            // Parsing stops after the seconds, so the input "2015-03-01T10:00:00Z" yields 10:00
            // UTC on that day.
            oldDate = formatter.parse(earlier);
        } catch (java.text.ParseException e) {

            e.printStackTrace();
            return "";
        }

        long oldMillis = oldDate.getTime();
        long curMillis = cu.getTime();
        Log.d("CaseListAdapter", "Date-Milli:Now:" + cu.toString() + ":" + curMillis + " old:" + oldDate.toString() + ":" + oldMillis);


        // MINUTE_IN_MILLIS sets the smallest unit shown, so spans shorter than a minute are
        // reported in minutes rather than seconds.
        return DateUtils.getRelativeTimeSpanString(oldMillis, curMillis, DateUtils.MINUTE_IN_MILLIS, DateUtils.FORMAT_ABBREV_RELATIVE).toString();
    }

    public static boolean getsmooth(Context act) {
        return true;
    }
    public static boolean getsmoothclean(Context act) {
        return false;
    }public static boolean CheckFirst(Context act) {
        return  false;
    }

    /**
     * Returns four colors in a fixed order, read from the keys color9, color24, color25 and
     * color26. Each one falls back to the matching seekbar, seekbar1, seekbar2 or seekbar3
     * resource.
     */
    public static int[] getColorProgress(Context conext) {
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(conext);
        return new int[]{sharedPrefs.getInt("color9", conext.getResources().getColor(R.color.seekbar)), sharedPrefs.getInt("color24", conext.getResources().getColor(R.color.seekbar1)), sharedPrefs.getInt("color25", conext.getResources().getColor(R.color.seekbar2)), sharedPrefs.getInt("color26", conext.getResources().getColor(R.color.seekbar3))};

    }

    /**
     * getHardware returns true unconditionally, so the flags_16 branches are the ones taken.
     * FLAG_LAYOUT_NO_LIMITS is OR-ed in only when the "smoothcleanlimit" preference is true.
     */
    public static int  getLimits(Context conext) {
        boolean noLimits = PreferenceManager.getDefaultSharedPreferences(conext).getBoolean("smoothcleanlimit",false);
        int flags=0;
        if(!noLimits){
            if (!getHardware(conext)) {
                flags = Setting.flags;
            } else {
                flags = Setting.flags_16;
            }}
        else{
            if (!getHardware(conext)) {
                flags = Setting.flags|WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
            } else {
                flags = Setting.flags_16|WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
            }
        }

        return flags;

    }


    public static int[] getpospopup(Context mContext) {
        final SharedPreferences prefs = mContext.getSharedPreferences("pop", Context.MODE_PRIVATE);
        // Returns {x, y, w, h}. The defaults are 10 and 10 for x and y, popw for the width, and
        // 0.5625 of that for the height; a popw of 320 px gives a height of 180.
        return new int[]{prefs.getInt("x", 10), prefs.getInt("y", 10), prefs.getInt("w", mContext.getResources().getDimensionPixelSize(R.dimen.popw)), prefs.getInt("h", (int) (mContext.getResources().getDimensionPixelSize(R.dimen.popw) * 0.5625))};
    }

    public static Object[] getAspectpop(Context conext) {
        // A non-numeric value makes parseInt throw NumberFormatException. An unknown number leaves
        // h at 0 and r at 0.0, while the default "1" gives h 1 and r 4/3. The result holds an
        // Integer followed by a Double.
        String t = PreferenceManager.getDefaultSharedPreferences(conext).getString("listsaspectp", "1");
        int h = 0;
        double r = 0;
        switch (Integer.parseInt(t)) {
            case 0:
                h = 3;
                r = (4. / 3);
                break;
            case 1:
                h = 1;
                r = (4. / 3);
                break;
            case 2:
                h = 2;
                r = (16. / 10);
                break;
            case 3:
                h = 2;
                r = (16. / 9);
                break;
            case 4:
                h = 2;
                r = (4. / 3.);
                break;
            case 5:
                h = 2;
                r = (2.35D);

                break;


        }
        return new Object[]{h, r};


    }

    public static boolean getBook(Context act) {
        return true;
    }

    /**
     * Returns the text after the first occurrence of second, up to the next outsidebwt, or to the
     * end when outsidebwt does not follow. It returns "" when second is absent. An empty second
     * matches at index 0, so ("12H30M", "", "H") gives "12" and ("12H30M", "H", "M") gives "30".
     */
    public static String GetBwtTex(String first, String second, String outsidebwt) {

        long start = first.indexOf(second);
        String text = "";
        if (start != -1) {
            start += second.length();
            long end = first.indexOf(outsidebwt, (int) start);
            if (end == -1) {
                text = first.substring((int) start);
            } else {
                text = first.substring((int) start, (int) end);
            }
        }
        return text;

    }

    public static String GetId(String t) {

        // Everything after "?v=" is kept, including any later parameters. Without the marker,
        // indexOf gives -1 and the +3 starts at index 2, so "abcdef" gives "cdef".
        return t.substring(t.indexOf("?v=") + 3);
    }

    public static String GetImageLocation(String image) {
        // The id inserted into the thumbnail URL comes from GetId, so it carries GetId's edge
        // cases with it.
        return String.format("http://i3.ytimg.com/vi/%s/default.jpg", GetId(image));
    }

    /**
     * mDuration is in seconds. Integer division runs before Math.ceil, so parts are truncated:
     * 3725 gives "01:02:05" and 125 gives "02:05".
     */
    public static String getTimeFormat(long mDuration) {

        if (mDuration / 3600 > 0) {
            return String.format("%02d:%02d:%02d", (long) Math.ceil(mDuration / 3600),
                    (long) Math.ceil(mDuration % 3600 / 60),
                    mDuration % 60);
        } else {
            return String.format("%02d:%02d", (long) Math.ceil(mDuration / 60),
                    mDuration % 60);
        }

    }


    public static boolean getnewplayer(Context act) {
        return true;
    }

    public static Object[] getResluotion(Context conext) {
        // The result holds a String format and an Integer height. The default "2" gives mp4 at
        // 360, an unknown number gives null and 0, and a non-numeric value throws
        // NumberFormatException.
        String t = PreferenceManager.getDefaultSharedPreferences(conext).getString("listsres", "2");
        int h = 0;
        String r = null;
        switch (Integer.parseInt(t)) {
            case 0:
                r = "3gp";
                h = 144;
                break;
            case 1:
                r = "3gp";
                h = 240;
                break;
            case 2:
                r = "mp4";
                h = 360;
                break;
            case 3:
                r = "mp4";
                h = 480;
                break;
            case 4:
                r = "mp4";
                h = 720;
                break;
            case 5:
                r = "mp4";
                h = 1080;
                break;


        }
        return new Object[]{r, h};


    }

    public static boolean getHardware(Context context) {
        return true;
    }

    public static boolean getSavepos(Context context) {
        return true;
    }

    /**
     * Writes the four keys that getpospopup reads back, synchronously through commit.
     */
    public static void Savepospopup(Context mContext, int x, int y, int w, int h) {
        final SharedPreferences prefs = mContext.getSharedPreferences("pop", Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("x", x);
        editor.putInt("y", y);
        editor.putInt("w", w);
        editor.putInt("h", h);
        editor.commit();
    }

    public static void ShowAds(Unvisible unvisible) {
    }

    public static boolean getLinkOption(Unvisible unvisible) {
        return true;
    }

    /**
     * earlier is epoch milliseconds as text, e.g. "1700000000000". Gives the same abbreviated
     * relative span as getTimeDiff.
     */
    public static String getTimeDiffd(String earlier, Date cu) {
        // A non-numeric earlier throws NumberFormatException here, whereas getTimeDiff returns ""
        // for bad input.
        return DateUtils.getRelativeTimeSpanString(Long.parseLong(earlier), cu.getTime(), DateUtils.MINUTE_IN_MILLIS, DateUtils.FORMAT_ABBREV_RELATIVE).toString();
    }

    /**
     * Converts a duration such as "PT1H2M3S" into "01:02:03". "PT45S" gives "00:45", "PT5M" gives
     * "05:00" and "PT1H3S" gives "01:00:03". Only the first H, M and S markers are read.
     */
    public static String gettime(String in) {
        String time = in;
        String all = "";
        try {
            time = time.replace("PT", "");
            String h = "";
            if (time.contains("H")) {
                h = utls.GetBwtTex(time, "", "H");
            }
            String M = "";
            // Hours appear only when present, so the result has three fields with hours and two
            // without.
            if (!h.equals("")) {
                h = String.format("%02d", Long.valueOf(h));
                if (time.contains("M")) {
                    // With hours present, minutes are the digits between H and M.
                    M = utls.GetBwtTex(time, "H", "M");
                }
                all = h + ":";
            } else if (time.contains("M")) {
                M = utls.GetBwtTex(time, "", "M");
            }
            String S = "";
            if (!M.equals("")) {
                M = String.format("%02d", Long.valueOf(M));

                if (time.contains("S")) {
                    S = utls.GetBwtTex(time, "M", "S");
                }
                all += M + ":";
            } else {
                // Missing minutes still print "00:". Seconds are then taken after H when hours
                // exist, or from the start otherwise.
                all += "00:";
                if (!h.equals("")) {
                    if (time.contains("S")) {
                        S = utls.GetBwtTex(time, "H", "S");
                    }
                } else if (time.contains("S")) {
                    S = utls.GetBwtTex(time, "", "S");
                }

            }
            if (!S.equals("")) {
                S = String.format("%02d", Long.valueOf(S));
                all += S;
            } else
                all += "00";

        } catch (Exception ex) {
            // On a failure, such as a non-numeric part, the string built so far is returned, which
            // can be empty or end with a trailing colon.
            ex.printStackTrace();
        }
        return all;
    }
}
