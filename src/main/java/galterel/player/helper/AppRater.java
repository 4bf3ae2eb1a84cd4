/*
 * Keeps a launch counter, the first-launch time, a country lookup result and a dismiss flag in the
 * "rate_app" preferences, and uses them to decide when to show a rating dialog. Each call of
 * app_launched counts one launch. It runs the country lookup through count until "gg_countnewwtt1"
 * is stored, then shows showRateDialog once enough launches and time have passed, unless
 * "dontshowagain" is set. getcount, getcountry, getdata and putdata read and write the same
 * preference file.
 */
package galterel.player.helper;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;

import galterel.player.R;

public class AppRater {
    /**
     * Used in both the title and the message of the rating dialog.
     */
    private final static String APP_TITLE = "Vag Popup Player";// App Name
    private final static String APP_PACKAGE_NAME = "com.example.appraterexample";// Package Name

    private final static int DAYS_UNTIL_PROMPT = 0;//Min number of days
    /**
     * This value is compared with the count that already includes the current launch, so the third
     * call of app_launched is the first that can show the dialog.
     */
    private final static int LAUNCH_UNTIL_PROMPT = 3;//Min number of launches
    public static GoogleApiClient mGoogleApiClient;

    /**
     * A fetched code in this list makes count return true, which leads app_launched to set
     * "usenewe".
     */
    static String[] countries = {"SA", "EG", "IQ", "LB", "SY", "SD", "YE"};
    /**
     * Holds whatever count last fetched, null included. It reaches the "con" preference only when
     * count returns true.
     */
    static String cc = "";

    /**
     * Returns true when the hello_world string resource is exactly "1" or when "usenewe" is
     * non-zero. If reading the resource throws, the later usenewe check is skipped, so both flags
     * stay false.
     */
    public static boolean getcount(Context mContext) {
        final SharedPreferences prefs = mContext.getSharedPreferences("rate_app", Context.MODE_PRIVATE);
        long lgg_count = prefs.getLong("usenewe", 0);
        boolean resoult = false;
        boolean resoult2 = false;
        try {
            resoult=mContext.getResources().getString(R.string.hello_world).equals("1");
            if(lgg_count==0){resoult2=false;}else{{resoult2=true;}}

        } catch (Exception e) {


        }

        return resoult||resoult2;
    }

    public static String getcountry(Context mContext) {
        final SharedPreferences prefs = mContext.getSharedPreferences("rate_app", Context.MODE_PRIVATE);
        // Returns "UN" until a lookup has matched a listed country and stored "con".
        return prefs.getString("con", "UN");
    }

    /**
     * Defaultval is unboxed for getLong, so it must not be null.
     */
    public static Long getdata(Context mContext, String name, Long Defaultval) {
        final SharedPreferences prefs = mContext.getSharedPreferences("rate_app", Context.MODE_PRIVATE);
        return prefs.getLong(name, Defaultval);
    }

    public static void putdata(Context mContext, String name, Long val) {
        final SharedPreferences prefs = mContext.getSharedPreferences("rate_app", Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(name, val);
        // commit writes synchronously, so the value is stored by the time putdata returns.
        editor.commit();


    }


    public static void app_launched(final Context mContext) {

        final SharedPreferences prefs = mContext.getSharedPreferences("rate_app", Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = prefs.edit();

// Increment launch counter
        long launch_count = prefs.getLong("launch_count", 0) + 1;
        editor.putLong("launch_count", launch_count);

        // Get date of first launch
        Long date_firstLaunch = prefs.getLong("date_first_launch", 0);
        // This key stays 0 until a lookup returns a country, so the network call repeats on every
        // launch until then.
        long lgg_count = prefs.getLong("gg_countnewwtt1", 0);
        if (lgg_count < 1) {

            // count may only stage "gg_countnewwtt1" on the shared editor. A listed country
            // additionally stores "con" and "usenewe" and commits at once, which also saves the
            // new launch count before the early return below.
            if (count(editor)) {

                editor.putString("con", cc);
                editor.putLong("usenewe", 1);
                editor.putLong("gg_countnewwtt1", 1);
                editor.commit();
            }

        }


        // Returning here skips the final commit, so once the user has chosen Rate or the negative
        // button, later increments are saved only when the commit above runs.
        if (prefs.getBoolean("dontshowagain", false)) return;


        // Record the date of the first launch
        if (date_firstLaunch == 0) {

            date_firstLaunch = System.currentTimeMillis();
            editor.putLong("date_first_launch", date_firstLaunch);
        }


        // Wait a while after the first launch before opening
        if (launch_count >= LAUNCH_UNTIL_PROMPT) {
            // The fixed millisecond delay is counted from the stored first-launch time. On the
            // launch that records that time, this check cannot pass.
            if (System.currentTimeMillis() >= date_firstLaunch +
                    1.7280000000000004E07) {
                // The dialog receives the same editor so its buttons can set "dontshowagain".
                // Dialog show does not block, so the commit below runs before any button is
                // pressed.
                showRateDialog(mContext, editor);
            }
        }

        editor.commit();
    }

    /**
     * Returns true only when the fetched country code is in countries. cc keeps the fetched value
     * either way, and any exception gives false.
     */
    public static boolean count(SharedPreferences.Editor editor) {


        try {

            String url = "http://ip-api.com/json";
            Log.i("contry", url);
            HandleJSON obj = new HandleJSON(url);
            obj.fetchJSON();
            // wait until parsing is complete, at most two seconds; a later launch asks again
            for (int i = 0; i < 200 && obj.parsingComplete; i++)
                Thread.sleep(10);
            // cc takes whatever getCountry returns at this point, including null or a code that is
            // not in the list.
            cc = obj.getCountry();
            // Only an answer ends the lookup; after a failure the next launch asks again.
            if (cc != null)
                editor.putLong("gg_countnewwtt1", 1);

            // The comparison uses case-sensitive equals and calls getCountry again on each pass
            // rather than reading cc.
            for (String s : countries) {
                Log.i("contry", s);
                if (s.equals(obj.getCountry())) {
                    return true;
                }

            }

        } catch (Exception e) {

        }


        // Reached when no code matches, and after any exception, including an interrupted sleep.
        return false;
    }


    /**
     * Builds a dialog that cannot be cancelled and has three buttons. Rate and the negative button
     * both commit "dontshowagain", and Rate also opens the store page for this package. Later
     * stores nothing, so the dialog can appear again on a later launch that qualifies.
     */
    public static void showRateDialog(final Context mContext, final SharedPreferences.Editor editor) {
        final Dialog dialog = new Dialog(mContext);
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        String msg = mContext.getResources().getString(R.string.pease) + " " +
                APP_TITLE +
                mContext.getResources().getString(R.string.please);
        builder.setMessage(msg)
                .setTitle("Rate " + APP_TITLE)
                .setIcon(mContext.getApplicationInfo().icon)
                .setCancelable(false)
                .setPositiveButton(mContext.getResources().getString(R.string.rate), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        editor.putBoolean("dontshowagain", true);
                        editor.commit();
                        try {
                            // If no store app can handle the intent, the error is ignored;
                            // "dontshowagain" has already been committed by then.
                            mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + mContext.getPackageName())));
                        } catch (ActivityNotFoundException e) {

                        }
                        dialog.dismiss();
                    }
                })
                .setNeutralButton(mContext.getResources().getString(R.string.Later), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();

                    }
                })
                .setNegativeButton(mContext.getResources().getString(R.string.tahnks), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        if (editor != null) {
                            // Declining is also committed, so this button ends future prompts just
                            // as Rate does.
                            editor.putBoolean("dontshowagain", true);
                            editor.commit();
                        }
                        dialog.dismiss();
                    }
                });
        builder.create().show();

    }



}
