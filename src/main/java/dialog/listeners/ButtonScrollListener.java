package dialog.listeners;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.c1_2;

import com.afollestad.materialdialogs.internal.MDButton;
import com.afollestad.materialdialogs.internal.MDRootLayout;

/**
 * Edge state is recomputed on every RecyclerView scroll, then the layout is redrawn.
 */
public final class ButtonScrollListener extends c1_2 {
    public final MDRootLayout layout;
    public final ViewGroup group;
    public final boolean checkTop;
    public final boolean checkBottom;

    public ButtonScrollListener(MDRootLayout layout, ViewGroup viewGroup, boolean checkTop, boolean checkBottom) {
        super();
        this.layout = layout;
        this.group = viewGroup;
        this.checkTop = checkTop;
        this.checkBottom = checkBottom;
    }

    @Override
    public final void b(RecyclerView recyclerView, int dx, int dy) {
        MDRootLayout layout = this.layout;
        MDButton[] buttons = layout.a;
        boolean hasVisibleButton = false;
        int length = buttons.length;
        int index = 0;
        // A button counts if it is non-null and not GONE (8). An empty array gives false.
        while (true) {
            if (index >= length) {
                break;
            }
            MDButton button = buttons[index];
            if (button != null && button.getVisibility() != 8) {
                hasVisibleButton = true;
                break;
            }
            index++;
        }
        MDRootLayout.a(layout, this.group, this.checkTop, this.checkBottom, hasVisibleButton);
        layout.invalidate();
    }
}
