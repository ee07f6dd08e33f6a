package app.audio.editor;

import com.dalreren.audioeidtbox.models.Audio;

import java.util.Iterator;

/**
 * Removes entries from owner.audioList in place.
 */
public final class RemoveDoneAudiosTask extends com.blankj.utilcode.util.h_2 {
    public final AudioListFragment owner;

    public RemoveDoneAudiosTask(AudioListFragment owner) {
        this.owner = owner;
    }

    // Drops every selected audio whose file could be deleted.
    @Override
    public final void a() {
        Iterator<Audio> iterator = this.owner.audioList.iterator();
        // Iterator.remove lets entries be dropped during the loop without a
        // ConcurrentModificationException.
        while (iterator.hasNext()) {
            Audio next = iterator.next();
            // && short-circuits, so unselected entries never reach b_2.a.
            if ((next.selected) && (com.blankj.utilcode.util.b_2.a(next.artist))) {
                iterator.remove();
            }
        }
    }
}
