/*
 * Holds the root, icon and title views of one item_home tile, found once at creation;
 * HomeContactAdapter fills them and puts the click listener on rootView.
 */
package app.audio.editor;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalreren.audioeidtbox.R;

public final class HomeItemViewHolder extends RecyclerView.ViewHolder {
    public final View rootView;
    public final ImageView iconView;
    public final TextView titleView;

    public HomeItemViewHolder(View view) {
        super(view);
        this.rootView = view.findViewById(R.id.root);
        this.titleView = view.findViewById(R.id.title);
        this.iconView = view.findViewById(R.id.icon);
    }
}
