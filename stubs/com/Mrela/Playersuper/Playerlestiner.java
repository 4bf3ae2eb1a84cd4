// Stand-in for the Playersuper library: player feature callbacks.
package com.Mrela.Playersuper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public interface Playerlestiner {
    void onSavedimage(File pictureFile);

    void Onselectres(String url, int res);

    void OnresAvilable(List<YoutubeItem> res, Object mediaController);

    void OnGetListsubtitle(List<String> listsub);

    void OnGetsubtitle(subtitles subs);

    void OnPressPlayList(ArrayList<HashMap<String, String>> Array);
}
