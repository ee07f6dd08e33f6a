/*
 * Root of a dialog that keeps two flags, one for a divider under the title bar and one above the
 * buttons. It updates them from a content group's scroll state through listeners that
 * addScrollListener adds.
 */
package dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import dialog.listeners.ButtonScrollListener;
import dialog.listeners.ScrollChangedListener;

/**
 * A dialog's root that draws a divider under the title while its content is scrolled down, and
 * above the buttons while content is left below.
 */
public class DividerRootLayout extends FrameLayout {
    /**
     * Starts as an empty array, not null, so it can be read before any buttons are set.
     */
    public View[] buttons = new View[0];
    public View titleBar;
    public boolean drawTopDivider;
    public boolean drawBottomDivider;

    public DividerRootLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Recomputes only the flags whose check is true and leaves the other as it was.
     * canScrollVertically(-1) is true once the content has moved down from its top, and
     * canScrollVertically(1) is true while more lies below.
     */
    public static void invalidateDividers(DividerRootLayout layout, ViewGroup group, boolean checkTop,
                                          boolean checkBottom, boolean hasButtons) {
        if (checkTop) {
            layout.drawTopDivider = layout.titleBar != null && layout.titleBar.getVisibility() != View.GONE
                    && group.canScrollVertically(-1);
        }
        if (checkBottom) {
            layout.drawBottomDivider = hasButtons && group.canScrollVertically(1);
        }
    }

    public void addScrollListener(ViewGroup group, boolean checkTop, boolean checkBottom) {
        // A RecyclerView reports scrolls through its own scroll listeners; other groups use the
        // view tree observer.
        if (group instanceof RecyclerView) {
            ((RecyclerView) group).addOnScrollListener(new ButtonScrollListener(this, group, checkTop, checkBottom));
        } else {
            group.getViewTreeObserver().addOnScrollChangedListener(new ScrollChangedListener(this, group, checkTop, checkBottom));
        }
    }
}
