/*
 * Connects a background audio load to AudioListFragment. Before the task it shows the fragment's
 * progress view. Afterwards it either fills the fragment's list and adapter or shows the empty
 * label. Cancelling does nothing, so the progress view keeps its current state.
 */
package app.audio.editor;

import android.view.View;
import android.widget.TextView;

import com.dalreren.audioeidtbox.R;

import java.util.List;

import media.TaskCallback;

/**
 * Load callback for AudioListFragment. onPreExecute shows the progress view, and onPostExecute
 * receives the loaded list.
 */
public final class AudioLoadCallback extends TaskCallback {
    public final AudioListFragment owner;
    public final View root;

    public AudioLoadCallback(AudioListFragment owner, View root) {
        this.owner = owner;
        this.root = root;
    }

    @Override
    public final void onPreExecute() {
        this.owner.progressView.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onCancelled() {}

    @Override
    public final void onPostExecute(Object audios) {
        List list = (List) audios;
        TextView tvEmpty = this.root.findViewById(R.id.tv_empty);
        AudioListFragment owner = this.owner;
        // A null or empty result leaves audioList and the adapter unchanged, so earlier rows stay
        // under the empty label.
        if (list != null && list.size() > 0) {
            tvEmpty.setVisibility(View.GONE);
            owner.audioList.clear();
            owner.audioList.addAll(list);
            owner.adapter.updateItems(owner.audioList);
        } else {
            tvEmpty.setVisibility(View.VISIBLE);
        }
        // These two steps run on both branches, so the progress view is hidden whether or not data
        // arrived.
        owner.activity.onDataLoaded();
        owner.progressView.setVisibility(View.GONE);
    }
}
