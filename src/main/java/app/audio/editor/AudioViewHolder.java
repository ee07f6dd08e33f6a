/*
 * Caches the views of one audio list row, each found once by id in the given row view, so binding
 * code can reach the title, description, cover, play icon and checkbox directly.
 */
package app.audio.editor;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import com.dalreren.audioeidtbox.R;

public final class AudioViewHolder extends RecyclerView.ViewHolder {
    public final ImageView coverView;
    public final TextView descriptionView;
    public final ImageView playView;
    public final AppCompatCheckBox checkBox;
    public final TextView titleView;

    public AudioViewHolder(View view) {
        super(view);
        this.titleView = view.findViewById(R.id.title_view);
        this.playView = view.findViewById(R.id.play_view);
        this.coverView = view.findViewById(R.id.cover_view);
        this.descriptionView = view.findViewById(R.id.description_view);
        // The row layout must contain check_box: if it is missing, findViewById returns null and
        // the next line throws.
        this.checkBox = view.findViewById(R.id.check_box);
        // Every holder built by this class shows its checkbox, whatever the layout's default.
        this.checkBox.setVisibility(View.VISIBLE);
    }
}
