/*
 * Handles taps on a row of the merge file list. Action 0 removes that audio, and any other action
 * plays it in a SinglePlayerDialog owned by the activity's hostActivity. Removal edits the
 * activity's audioList in place, refreshes the list, and finishes the activity once the list is
 * empty.
 */
package app.audio.editor;

import android.view.View;

import com.dalreren.audioeidtbox.R;
import com.dalreren.audioeidtbox.activity.MergerEditActivity;

import audio.dialog.SinglePlayerDialog;

public final class MergerItemClickListener implements View.OnClickListener {
    public final int action;
    public final MergeFileAdapter adapter;
    public final int position;

    public MergerItemClickListener(MergeFileAdapter adapter, int position, int action) {
        this.action = action;
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        int position = this.position;
        MergeFileAdapter adapter = this.adapter;
        switch (action) {
            case 0:
                MergerEditActivity activity = adapter.activity;
                // position was fixed at bind time. The range change below rebinds rows from
                // position on, so their listeners get the shifted indices; for example, removing
                // index 1 of 5 rebinds from index 1 with a count of 4.
                activity.audioList.remove(position);
                activity.adapter.notifyItemRemoved(position);
                adapter.notifyItemRangeChanged(position, activity.audioList.size());
                if (activity.audioList.isEmpty()) {
                    // With no files left there is nothing to merge, so the screen closes.
                    activity.finish();
                    return;
                } else {
                    // Otherwise the title shows the new count, e.g. 3 after removing one of 4
                    // files.
                    activity.toolbar.setTitle(activity.getString(R.string.merge_files_to_be_merged, Integer.valueOf(activity.audioList.size())));
                    return;
                }
            default:
                new SinglePlayerDialog(adapter.activity.hostActivity, adapter.activity.audioList.get(position)).show();
                return;
        }
    }
}
