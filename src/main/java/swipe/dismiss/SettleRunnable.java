package swipe.dismiss;

import android.view.View;

import com.google.android.material.behavior.SwipeDismissBehavior;

import drag.DragHelper;
import viewsupport.ViewHelper;
import viewsupport.ViewUtils;

import java.util.WeakHashMap;

/**
 * Advances the behavior's drag helper one step per animation frame. It reposts while the helper
 * reports more motion and stops once the behavior no longer holds a helper.
 */
public final class SettleRunnable implements Runnable {
    public final SwipeDismissBehavior behavior;
    public final View view;

    public SettleRunnable(SwipeDismissBehavior swipeDismissBehavior, View view, boolean dismissed) {
        this.behavior = swipeDismissBehavior;
        this.view = view;
    }

    // Reposts itself while the drag helper is still settling the view.
    @Override
    public final void run() {
        DragHelper dragHelper = this.behavior.a;
        if (dragHelper != null && dragHelper.settleStep()) {
            WeakHashMap weakHashMap = ViewHelper.viewMap;
            ViewUtils.postOnAnimation(this.view, this);
        }
    }
}
