/*
 * Holds the views of one item_audio row for AudioAdapter mode 0. They are looked up once when the
 * holder is created, so each bind only sets their content, visibility and listeners.
 */
package app.audio.editor;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import com.dalreren.audioeidtbox.R;

public final class AudioViewHolder4 extends RecyclerView.ViewHolder {
    public final ImageView coverView;

    public final TextView descriptionView;
    public final TextView titleView;
    /**
     * The per-row menu button, visible only outside selection mode.
     */
    public final ImageView moreView;
    /**
     * Takes the menu button's place while selection mode is on.
     */
    public final AppCompatCheckBox checkBox;
    public final ImageView playView;

    public AudioViewHolder4(View view) {
        super(view);
        this.coverView = view.findViewById(R.id.cover_view);
        this.titleView = view.findViewById(R.id.title_view);
        this.descriptionView = view.findViewById(R.id.description_view);
        this.moreView = view.findViewById(R.id.more_view);
        this.checkBox = view.findViewById(R.id.check_box);
        this.playView = view.findViewById(R.id.play_view);
    }
}
