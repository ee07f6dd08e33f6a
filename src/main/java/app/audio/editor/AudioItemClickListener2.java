/*
 * Handles a click on one audio row of AudioAdapter, and the constructor used decides what the
 * click does. The first constructor sets kind 0: the click toggles the item's selected flag, shows
 * it in the holder's check box, updates the owning fragment's selectedPositions set and tells the
 * activity the selection changed. The second constructor sets kind 1: in selection mode the click
 * is passed to the check box, and otherwise a SinglePlayerDialog opens for the item.
 */
package app.audio.editor;

import android.content.Context;
import android.view.View;

import com.dalreren.audioeidtbox.models.Audio;
import audio.dialog.SinglePlayerDialog;

import java.util.HashSet;

public final class AudioItemClickListener2 implements View.OnClickListener {
    public final int kind;
    public final AudioAdapter adapter;
    public final int position;
    public final AudioViewHolder4 viewHolder;

    public AudioItemClickListener2(AudioAdapter adapter, int position, AudioViewHolder4 viewHolder) {
        this.kind = 0;
        this.adapter = adapter;
        this.position = position;
        this.viewHolder = viewHolder;
    }

    /**
     * Takes the same arguments as the other constructor with holder and position swapped, and that
     * argument order alone selects kind 1.
     */
    public AudioItemClickListener2(AudioAdapter adapter, AudioViewHolder4 viewHolder, int position) {
        this.kind = 1;
        this.adapter = adapter;
        this.viewHolder = viewHolder;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        AudioViewHolder4 holder = this.viewHolder;
        int position = this.position;
        AudioAdapter adapter = this.adapter;
        switch (this.kind) {
            case 0:
                ((Audio) adapter.items.get(position)).selected = !((Audio) adapter.items.get(position)).selected;
                holder.checkBox.setChecked(((Audio) adapter.items.get(position)).selected);
                AudioListFragment fragment = (AudioListFragment) adapter.owner;
                boolean isSelected = fragment.selectedPositions.contains(position);
                HashSet<Integer> positionsSet = fragment.selectedPositions;
                // The set entry is toggled on its own, by whether the position was already
                // present, and is not copied from the item's flag.
                if (isSelected) {
                    positionsSet.remove(position);
                } else {
                    positionsSet.add(position);
                }
                fragment.activity.notifySelectionChanged();
                break;
            default:
                AudioListFragment owner = (AudioListFragment) adapter.owner;
                if (owner.activity.selectionMode) {
                    // In selection mode a row click acts as a click on its check box, so the box's
                    // own listener runs.
                    holder.checkBox.callOnClick();
                } else {
                    // Here the audio is read from the fragment's audioList, while kind 0 reads
                    // adapter.items; both use the same position.
                    new SinglePlayerDialog((Context) adapter.contextOrVideos, (Audio) owner.audioList.get(position)).show();
                }
                break;
        }
    }
}
