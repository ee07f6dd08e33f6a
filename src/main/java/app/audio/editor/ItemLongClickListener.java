/*
 * A long press on an audio row starts selection mode with that row toggled. It flips the item's
 * flag and its entry in the fragment's selectedPositions, switches the activity into selection
 * mode, and refreshes the selection state and the action bar.
 */
package app.audio.editor;

import android.view.View;

import com.dalreren.audioeidtbox.models.Audio;

import java.util.HashSet;

public final class ItemLongClickListener implements View.OnLongClickListener {
    public final AudioAdapter adapter;
    public final int position;

    public ItemLongClickListener(AudioAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final boolean onLongClick(View v) {
        int position = this.position;
        AudioAdapter adapter = this.adapter;
        AudioListFragment fragment = (AudioListFragment) adapter.owner;
        // When selection mode is already on, the long press changes nothing.
        if (!fragment.activity.selectionMode) {
            ((Audio) adapter.items.get(position)).selected = !((Audio) adapter.items.get(position)).selected;
            HashSet<Integer> positionsSet = fragment.selectedPositions;
            if (!positionsSet.contains(position)) {
                positionsSet.add(position);
            } else {
                positionsSet.remove(position);
            }
            fragment.activity.setSelectionMode(true);
            fragment.activity.notifySelectionChanged();
            fragment.updateActionBar();
        }
        // Returning true marks the long press as handled, even when nothing changed, so no normal
        // click follows it.
        return true;
    }
}
