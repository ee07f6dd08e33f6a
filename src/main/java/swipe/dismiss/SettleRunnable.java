package swipe.dismiss;

import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

/**
 * Advances the drag helper one step per animation frame. It reposts while the helper reports
 * more motion and stops without a helper.
 */
public final class SettleRunnable implements Runnable {
    public final ViewDragHelper helper;
    public final View view;

    public SettleRunnable(ViewDragHelper helper, View view, boolean dismissed) {
        this.helper = helper;
        this.view = view;
    }

    // Reposts itself while the drag helper is still settling the view.
    @Override
    public final void run() {
        ViewDragHelper dragHelper = this.helper;
        if (dragHelper != null && dragHelper.continueSettling(true)) {
            ViewCompat.postOnAnimation(this.view, this);
        }
    }
}
