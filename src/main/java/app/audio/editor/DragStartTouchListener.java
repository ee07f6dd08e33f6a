package app.audio.editor;

import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import audio.drag.DragItemCallback;

/**
 * On touch-down of a merge row's handle, this starts a drag of that row through the activity's
 * item touch helper.
 */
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
        if (motionEvent.getActionMasked() == 0) {
            androidx.recyclerview.widget.b0_2 touchHelper = mergeFileAdapter.activity.itemTouchHelper;
            RecyclerView recyclerView = touchHelper.q;
            int i;
            int i2;
            if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                // A grid passes 15 and 0 to makeFlags, while a list passes 3 and 48.
                i = 15;
                i2 = 0;
            } else {
                i = 3;
                i2 = 48;
            }
            int flags = DragItemCallback.makeFlags(i, i2);
            int layoutDirection = h0.g0_2.d(recyclerView);
            // Turn relative start/end flags into absolute left/right ones for the layout direction
            int i3 = flags & 0x303030;
            if (i3 != 0) {
                int i4 = flags & ~i3;
                if (layoutDirection == 0) {
                    flags = i4 | (i3 >> 2);
                } else {
                    // With layoutDirection not 0, the pair swaps. 0x10 shifts to 0x08, outside the
                    // mask, and is kept. 0x20 shifts to 0x10, inside the mask, and shifts again to
                    // 0x04.
                    int i5 = i3 >> 1;
                    flags = i4 | (~0x303030 & i5) | ((i5 & 0x303030) >> 2);
                }
            }
            // A drag starts only when a bit in the 0xff0000 byte is set.
            if ((flags & 0xff0000) != 0) {
                androidx.recyclerview.widget.o1_2 holder = this.viewHolder;
                // The holder must belong to the RecyclerView this helper controls. Otherwise
                // nothing starts and an error is logged.
                if (holder.a.getParent() == touchHelper.q) {
                    VelocityTracker velocityTracker = touchHelper.s;
                    if (velocityTracker != null) {
                        // Any previous tracker is recycled before a new one is obtained, so
                        // trackers are not leaked.
                        velocityTracker.recycle();
                    }
                    touchHelper.s = VelocityTracker.obtain();
                    touchHelper.i = 0.0f;
                    touchHelper.h = 0.0f;
                    touchHelper.o(holder, 2);
                } else {
                    Log.e("ItemTouchHelper", "Start drag has been called with a view holder which is not a child of the RecyclerView which is controlled by this ItemTouchHelper.");
                }
            } else {
                Log.e("ItemTouchHelper", "Start drag has been called but dragging is not enabled");
            }
        }
        // The touch is never consumed, so the row's other touch handling still sees it.
        return false;
    }
}
