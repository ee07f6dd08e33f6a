/*
 * Holds the views of one video row. The play, cover, title and description views are kept for
 * binding. The music indicator is hidden, and the more button gets a listener that ignores clicks.
 */
package app.audio.editor;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalreren.audioeidtbox.R;
import com.dalreren.audioeidtbox.views.MusicIndicator;

public final class VideoViewHolder extends RecyclerView.ViewHolder {
    public final ImageView playView;
    public final ImageView coverView;
    public final TextView titleView;
    public final TextView descriptionView;

    public VideoViewHolder(View itemView) {
        super(itemView);
        // The indicator and the more button are only set up in this constructor and are not kept
        // as fields.
        MusicIndicator indicator = itemView.findViewById(R.id.indicator);
        this.playView = itemView.findViewById(R.id.play_view);
        this.coverView = itemView.findViewById(R.id.cover_view);
        this.titleView = itemView.findViewById(R.id.title_view);
        this.descriptionView = itemView.findViewById(R.id.description_view);
        ImageView moreBtn = itemView.findViewById(R.id.more_view);

        indicator.setVisibility(View.GONE);
        // Setting any click listener makes the button clickable, but NoOpClickListener gives it no
        // action.
        moreBtn.setOnClickListener(new NoOpClickListener());
    }
}
