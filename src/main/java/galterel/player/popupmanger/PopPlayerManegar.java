package galterel.player.popupmanger;

import android.content.Context;
import android.content.Intent;

/**
 * Opens a popup: each constructor starts PlayerPopupService_16 with what it was given.
 */
public class PopPlayerManegar {

    /**
     * A single video by id ("D:" and "V:" ids are Dailymotion and Vimeo).
     */
    public PopPlayerManegar(Context context, String id, String res, int height, int moder) {
        context.startService(new Intent(context, PlayerPopupService_16.class).putExtra("Type", "urlr")
                .putExtra("ID", id).putExtra("res", res).putExtra("height", height).putExtra("moder", moder));
    }

    /**
     * A playlist by id; accesstoken may be null.
     */
    public PopPlayerManegar(Context context, String idplaylist, String accesstoken, String res, int height, boolean builtin) {
        context.startService(new Intent(context, PlayerPopupService_16.class).putExtra("Type", "Playlist")
                .putExtra("ID", idplaylist).putExtra("token", accesstoken).putExtra("res", res)
                .putExtra("height", height).putExtra("builtin", builtin));
    }

    /**
     * A local file: Path2 when its mime type is known, Path1 otherwise.
     */
    public PopPlayerManegar(Context context, String path, String title, int moder, String mime) {
        context.startService(new Intent(context, PlayerPopupService_16.class).putExtra("Type", mime != null ? "Path2" : "Path1")
                .putExtra("ID", path).putExtra("title", title).putExtra("moder", moder).putExtra("mime", mime));
    }

    /**
     * Any other URL, played as it is.
     */
    public PopPlayerManegar(Context context, String url, String live) {
        context.startService(new Intent(context, PlayerPopupService_16.class).putExtra("Type", "Normal").putExtra("ID", url));
    }
}
