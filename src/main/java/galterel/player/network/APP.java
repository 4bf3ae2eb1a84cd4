package galterel.player.network;

import android.app.Application;

/**
 * The application: sets up MyVolley before any screen asks it for a queue.
 */
public class APP extends Application {

    public static final String Tag = "galterel.player";

    public static String getKey() {
        return "YOUR_API_KEY";
    }

    @Override
    public void onCreate() {
        super.onCreate();
        MyVolley.init(this);
    }
}
