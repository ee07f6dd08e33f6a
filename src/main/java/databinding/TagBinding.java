/*
 * Finds the tag screen's views once under root, so the screen reads and fills them through these
 * final references rather than repeated lookups.
 */
package databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.dalreren.audioeidtbox.R;

/**
 * The views of activity_tag: the seven tag fields and the cover.
 */
public final class TagBinding {
    public final View root;
    /**
     * The seven edits match AudioTag's seven text fields one to one, in the same order from title
     * to track.
     */
    public final EditText titleEdit;
    public final EditText artistEdit;
    public final EditText albumEdit;
    public final EditText composerEdit;
    public final EditText yearEdit;
    public final EditText discEdit;
    public final EditText trackEdit;
    /**
     * coverView is the only view here that holds no tag text.
     */
    public final ImageView coverView;

    public TagBinding(View root) {
        this.root = root;
        this.titleEdit = root.findViewById(R.id.title_edit);
        this.artistEdit = root.findViewById(R.id.artist_edit);
        this.albumEdit = root.findViewById(R.id.album_edit);
        this.composerEdit = root.findViewById(R.id.composer_edit);
        this.yearEdit = root.findViewById(R.id.year_edit);
        this.discEdit = root.findViewById(R.id.disc_edit);
        this.trackEdit = root.findViewById(R.id.track_edit);
        this.coverView = root.findViewById(R.id.cover_view);
    }
}
