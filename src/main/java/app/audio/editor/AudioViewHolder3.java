/*
 * Caches the views of one audio list row inflated from item_audio, so the adapter can bind the
 * title, the size and duration text, the cover, the selection state and a play button without
 * looking them up again.
 */
package app.audio.editor;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.dalreren.audioeidtbox.R;

public final class AudioViewHolder3 extends RecyclerView.ViewHolder {
    public final ImageView coverView;
    public final TextView title;
    public final TextView description;
    public final AppCompatCheckBox checkBox;
    public final ImageView playView;

    public AudioViewHolder3(View view) {
        super(view);
        coverView = view.findViewById(R.id.cover_view);
        title = view.findViewById(R.id.title_view);
        description = view.findViewById(R.id.description_view);
        ImageView more = view.findViewById(R.id.more_view);
        checkBox = view.findViewById(R.id.check_box);
        playView = view.findViewById(R.id.play_view);
        // The checkbox is made visible on every row this holder creates, so selection is always
        // offered in this list.
        checkBox.setVisibility(View.VISIBLE);
    }
}
