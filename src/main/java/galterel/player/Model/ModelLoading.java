/*
 * Marks a footer row that SuperAdabter maps to view type 1, a progress indicator.
 */
package galterel.player.Model;

public class ModelLoading extends Model  {
    public boolean IsProgress = false;
    public boolean IsShow = false;

}
