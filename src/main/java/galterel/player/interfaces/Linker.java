package galterel.player.interfaces;

import galterel.player.Model.Model;

/**
 * Receives a row action: the item and a tag such as "V:holder", "V:share" or "internal".
 */
public interface Linker {

    void onClickItem(Model mItem, String t);
}
