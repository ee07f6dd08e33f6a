package dialog;

import android.util.Log;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.y0;

import com.afollestad.materialdialogs.a_2;
import com.google.android.material.datepicker.MaterialCalendar;

public final class DeferredAction implements Runnable {

    public final int kind;
    public final Object payload;
    public final int position;

    // kind 0 focuses the dialog and scrolls its list; any other kind smooth-scrolls the calendar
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
                ((a_2) payload).a.h.requestFocus();
                ((a_2) payload).a.c.layoutManager.p0(position);
                break;
			default:
                RecyclerView recyclerView = ((MaterialCalendar) payload).e0;
                // When this flag is set, the calendar does not scroll at all.
                if (!recyclerView.v) {
                    y0 layoutManager = recyclerView.m;
                    // Without a layout manager the scroll is dropped and only an error is logged.
                    if (layoutManager == null) {
                        Log.e("RecyclerView", "Cannot smooth scroll without a LayoutManager set. Call setLayoutManager with a non-null argument.");
                        return;
                    } else {
                        layoutManager.z0(recyclerView, position);
                        break;
                    }
                }
		}
	}
}
