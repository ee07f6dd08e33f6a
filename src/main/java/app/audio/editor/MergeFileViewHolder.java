/*
 * Holds the six views of one item_merge_file row. They are found once, when the holder is created,
 * so each later bind by the adapter reuses them without searching the layout again.
 */
package app.audio.editor;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalreren.audioeidtbox.R;

public final class MergeFileViewHolder extends RecyclerView.ViewHolder
{
    public final ImageView playView;
    public final ImageView coverView;
    public final TextView titleView;
    public final TextView descriptionView;
    public final ImageView dragView;
    public final ImageView deleteView;

    /**
     * Each id must exist in the inflated layout; otherwise findViewById returns null and the
     * adapter fails when it uses that field.
     */
    public MergeFileViewHolder(View itemView)
    {
        super(itemView);
        playView = itemView.findViewById(R.id.play_view);
        coverView = itemView.findViewById(R.id.cover_view);
        titleView = itemView.findViewById(R.id.title_view);
        descriptionView = itemView.findViewById(R.id.description_view);
        dragView = itemView.findViewById(R.id.drag_view);
        deleteView = itemView.findViewById(R.id.delete_view);
    }
}
