/*
 * Starts dragging a merge-list row as soon as a finger touches the bound view, through the
 * activity's ItemTouchHelper, with the held view holder as the item to move.
 */
package app.audio.editor;

import android.view.MotionEvent;
import android.view.View;

public final class DragStartTouchListener implements View.OnTouchListener {
    public final MergeFileAdapter adapter;
    public final MergeFileViewHolder viewHolder;

    public DragStartTouchListener(MergeFileAdapter mergeFileAdapter, MergeFileViewHolder mergeFileViewHolder) {
        this.adapter = mergeFileAdapter;
        this.viewHolder = mergeFileViewHolder;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        MergeFileAdapter mergeFileAdapter = this.adapter;
        if (motionEvent.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mergeFileAdapter.activity.itemTouchHelper.startDrag(this.viewHolder);
        }
        // Returning false leaves the touch unconsumed, so the view still receives it.
        return false;
    }
}
