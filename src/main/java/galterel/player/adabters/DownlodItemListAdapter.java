package galterel.player.adabters;

/**
 * The downloads list adapter; this app keeps it only as the type of utls.ar.
 */
public class DownlodItemListAdapter {
}
