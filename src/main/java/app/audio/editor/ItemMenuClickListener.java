/*
 * Handles the play and more buttons of an audio row. Kind 0 opens a SinglePlayerDialog for the
 * fragment's audio at position. Any other kind shows the popup_song_more menu anchored at the
 * clicked view, and SongMenuListener handles the chosen item.
 */
package app.audio.editor;

import android.content.Context;
import android.view.View;
import android.widget.PopupMenu;

import com.dalreren.audioeidtbox.R;
import com.dalreren.audioeidtbox.models.Audio;
import audio.dialog.SinglePlayerDialog;

public final class ItemMenuClickListener implements View.OnClickListener {
    public final int kind;
    public final AudioAdapter adapter;
    public final int position;

    public ItemMenuClickListener(AudioAdapter adapter, int position, int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        int selectedPosition = this.position;
        AudioAdapter adapter = this.adapter;
        if (this.kind != 0) {
            // contextOrVideos is cast to Context here, so it must hold the host Context for this
            // path.
            PopupMenu popupMenu = new PopupMenu((Context) adapter.contextOrVideos, view);
            // The listener receives the position, the anchor view and the adapter, so the menu
            // action knows which row it applies to.
            popupMenu.setOnMenuItemClickListener(new SongMenuListener(selectedPosition, view, adapter));
            popupMenu.inflate(R.menu.popup_song_more);
            popupMenu.show();
            return;
        }
        // The same Context cast applies on this path, and the audio is looked up in the fragment's
        // audioList by position.
        Context context = (Context) adapter.contextOrVideos;
        AudioListFragment fragment = (AudioListFragment) adapter.owner;
        new SinglePlayerDialog(context, (Audio) fragment.audioList.get(selectedPosition)).show();
    }
}
