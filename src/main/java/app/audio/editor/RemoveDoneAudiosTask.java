package app.audio.editor;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.dalreren.audioeidtbox.models.Audio;

import java.util.Iterator;

/**
 * Removes entries from owner.audioList in place.
 */
public final class RemoveDoneAudiosTask extends ThreadUtils.SimpleTask<Object> {
    public final AudioListFragment owner;

    public RemoveDoneAudiosTask(AudioListFragment owner) {
        this.owner = owner;
    }

    // Drops every selected audio whose file could be deleted.
    @Override
    public final Object doInBackground() {
        Iterator<Audio> iterator = this.owner.audioList.iterator();
        // Iterator.remove lets entries be dropped during the loop without a
        // ConcurrentModificationException.
        while (iterator.hasNext()) {
            Audio audio = iterator.next();
            // && short-circuits, so unselected entries never reach FileUtils.delete.
            if ((audio.selected) && (FileUtils.delete(audio.path))) {
                iterator.remove();
            }
        }
        return null;
    }

    // Back on the UI thread the positions are stale, so the selection ends and the rows redraw.
    @Override
    public final void onSuccess(Object result) {
        AudioListFragment owner = this.owner;
        owner.selectedPositions.clear();
        owner.activity.setSelectionMode(false);
        owner.adapter.notifyDataSetChanged();
        owner.activity.notifySelectionChanged();
        owner.updateActionBar();
    }
}
