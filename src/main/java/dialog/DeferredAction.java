package dialog;

import androidx.recyclerview.widget.RecyclerView;

public final class DeferredAction implements Runnable {

    public final int kind;
    public final Object payload;
    public final int position;

    // kind 0 focuses the list and scrolls it; any other kind smooth-scrolls it
    public DeferredAction(int position, int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
        this.position = position;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        int position = this.position;
        Object payload = this.payload;
		switch (kind) {
			case 0:
                ((RecyclerView) payload).requestFocus();
                ((RecyclerView) payload).getLayoutManager().scrollToPosition(position);
                break;
			default:
                // RecyclerView drops the scroll while layout is suppressed and logs an error when
                // it has no layout manager.
                ((RecyclerView) payload).smoothScrollToPosition(position);
		}
	}
}
