/*
 * Keeps a dialog's scroll dividers in step with a RecyclerView. On every scroll it checks whether
 * the root layout shows any button. It then lets DividerRootLayout.invalidateDividers recompute
 * the dividers for the scrolled group and redraws the layout. The two flags choose which edges are
 * recomputed.
 */
package dialog.listeners;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import dialog.DividerRootLayout;

public final class ButtonScrollListener extends RecyclerView.OnScrollListener {
    public final DividerRootLayout layout;
    public final ViewGroup group;
    public final boolean checkTop;
    public final boolean checkBottom;

    public ButtonScrollListener(DividerRootLayout layout, ViewGroup viewGroup, boolean checkTop, boolean checkBottom) {
        super();
        this.layout = layout;
        this.group = viewGroup;
        this.checkTop = checkTop;
        this.checkBottom = checkBottom;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        DividerRootLayout layout = this.layout;
        View[] buttons = layout.buttons;
        boolean hasVisibleButton = false;
        int length = buttons.length;
        int index = 0;
        // A button counts if it is non-null and not GONE. An empty array gives false.
        while (true) {
            if (index >= length) {
                break;
            }
            View button = buttons[index];
            if (button != null && button.getVisibility() != View.GONE) {
                hasVisibleButton = true;
                break;
            }
            index++;
        }
        // The visible-button result is passed on so the divider logic can take the button row into
        // account.
        DividerRootLayout.invalidateDividers(layout, this.group, this.checkTop, this.checkBottom, hasVisibleButton);
        // Redraws the root so the recomputed divider flags are drawn.
        layout.invalidate();
    }
}
