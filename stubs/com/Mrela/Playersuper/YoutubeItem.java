// Stand-in for the Playersuper library: one playable video item.
package com.Mrela.Playersuper;

import java.io.Serializable;

public class YoutubeItem implements Serializable {
    public String Publish_Video;
    public String VedioImage;

    public YoutubeItem(String id) {
        Publish_Video = id;
        VedioImage = "http://i3.ytimg.com/vi/" + id + "/default.jpg";
    }
}
