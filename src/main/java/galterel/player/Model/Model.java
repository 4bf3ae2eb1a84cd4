/*
 * Holds one list row's data as public strings, all null until assigned. SuperAdabter renders plain
 * instances as content rows, while subclasses become loading or ad rows.
 */
package galterel.player.Model;

public class Model {

    public String Image;
    public String title;
    public String IdVedio;
    public String channelId;
    public String userId;
    public String published;
    public String description;
    public String duration;
    public String numLikes;
    public String numDislikes;
    public String numview;
    public String viewCount;
    public String author;
    public String next;
    public String height;
    public String width;
    public String type;
    public String link;
    public String itemCount;
    public String ID_video;
    public String Idplaylist;
}
