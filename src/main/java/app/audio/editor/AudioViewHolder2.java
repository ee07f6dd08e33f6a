/*
 * Holds the four child views of an item_audio row on the selection screen. They are looked up by
 * id once, when the holder is created, so binding does not search the view tree again.
 */
package app.audio.editor;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalreren.audioeidtbox.R;

public final class AudioViewHolder2 extends RecyclerView.ViewHolder {
    public final ImageView coverView;
    public final TextView descriptionView;
    public final ImageView playView;
    public final TextView titleView;

    public AudioViewHolder2(View view) {
        super(view);
        this.playView = view.findViewById(R.id.play_view);
        this.coverView = view.findViewById(R.id.cover_view);
        this.titleView = view.findViewById(R.id.title_view);
        this.descriptionView = view.findViewById(R.id.description_view);
    }
}
