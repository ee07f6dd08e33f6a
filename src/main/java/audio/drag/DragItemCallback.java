package audio.drag;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.dalreren.audioeidtbox.activity.MergerEditActivity;

import java.util.Collections;

/**
 * Lets the merge rows be dragged into a new order; a move swaps the two rows in the activity's
 * audioList, which is the order the merge joins them in.
 */
public final class DragItemCallback extends ItemTouchHelper.Callback {
    public final MergerEditActivity activity;

    public DragItemCallback(MergerEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // A grid drags in all four directions; a list drags up and down.
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
        }
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, ItemTouchHelper.START | ItemTouchHelper.END);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        int from = viewHolder.getAdapterPosition();
        int to = target.getAdapterPosition();
        Collections.swap(activity.audioList, from, to);
        activity.adapter.notifyItemMoved(from, to);
        return true;
    }

    // Rows are dragged by their handle only and are removed with their delete button, so neither
    // a long press nor a swipe starts anything.
    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // The rows' click listeners hold the position they were bound at, so rebind after a drag.
        activity.adapter.notifyDataSetChanged();
    }
}
