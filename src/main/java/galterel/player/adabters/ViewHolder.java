/*
 * Declares an abstract RecyclerView.ViewHolder that only passes its item view to the superclass.
 */
package galterel.player.adabters;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class ViewHolder extends RecyclerView.ViewHolder {


    public ViewHolder(View itemView) {
        super(itemView);

    }


}
