package swipe.dismiss;

import android.view.View;
import android.view.ViewParent;

import com.bumptech.glide.c_2;
import com.google.android.material.behavior.SwipeDismissBehavior;

import viewsupport.LayoutDirectionHelper;
import viewsupport.ViewHelper;
import viewsupport.ViewUtils;

import java.util.WeakHashMap;

/**
 * Drag callback for a SwipeDismissBehavior. It tracks one pointer at a time and measures every
 * drag from the left edge the view had when it was captured.
 */
public final class DismissDragCallback extends c_2 {
    public final SwipeDismissBehavior behavior;
    /**
     * -1 means no pointer is captured. H resets it to -1 on release, and K accepts any pointer
     * while it is -1.
     */
    public int activePointerId = -1;
    public int startX;

    public DismissDragCallback(SwipeDismissBehavior swipeDismissBehavior) {
        this.behavior = swipeDismissBehavior;
    }

    // Remembers the pointer and the start position of the captured view.
    @Override
    public final void E(View view, int pointerId) {
        this.activePointerId = pointerId;
        // startX is the reference for the fade in G, the clamp in g and the settle target in H.
        this.startX = view.getLeft();
        ViewParent parent = view.getParent();
        if (parent != null) {
            // The behavior flag is true only for the length of the parent call and is cleared
            // right after it.
            this.behavior.c = true;
            parent.requestDisallowInterceptTouchEvent(true);
            this.behavior.c = false;
        }
    }

    @Override
    public final void F(int state) {
        behavior.getClass();
    }

    // Fades the view out as it moves away from its start position.
    @Override
    public final void G(View view, int left, int top) {
        float alpha;
        float width = (float) view.getWidth();
        float startDistance = width * this.behavior.f;
        float endDistance = ((float) view.getWidth()) * this.behavior.g;
        // Example: width 200, f 0.1 and g 0.6 give 20 and 120. A distance of 70 gives alpha 1 -
        // 50/100 = 0.5. If f equals g, every distance falls into one of the first two branches, so
        // the division never sees zero.
        float distance = (float) Math.abs(left - this.startX);
        if (distance <= startDistance) {
            alpha = 1.0f;
        } else {
            alpha = distance >= endDistance ? 0.0f : 1.0f - ((distance - startDistance) / (endDistance - startDistance));
        }
        view.setAlpha(Math.min(Math.max(0.0f, alpha), 1.0f));
    }

    // Settles the view either off screen or back at its start position.
    @Override
    public final void H(View view, float xVelocity, float yVelocity) {
        int targetLeft;
        boolean dismiss;
        // Releasing ends the capture, so the next touch may use any pointer.
        this.activePointerId = -1;
        int width = view.getWidth();
        SwipeDismissBehavior swipeDismissBehavior = this.behavior;
        boolean dismissed = true;
        // Any non-zero horizontal velocity decides by direction alone. Direction 2 always
        // dismisses, 0 dismisses a fling right (left in RTL), 1 dismisses a fling left (right in
        // RTL), and any other value never dismisses.
        if (xVelocity != 0.0f) {
            WeakHashMap weakHashMap = ViewHelper.viewMap;
            // Layout direction 1 is View.LAYOUT_DIRECTION_RTL.
            boolean isRtl = LayoutDirectionHelper.getLayoutDirection(view) == 1;
            int direction = swipeDismissBehavior.d;
            if (direction == 2) {
                dismiss = true;
            } else if (direction == 0) {
                dismiss = isRtl ? xVelocity < 0.0f : xVelocity > 0.0f;
            } else if (direction == 1) {
                dismiss = isRtl ? xVelocity > 0.0f : xVelocity < 0.0f;
            } else {
                dismiss = false;
            }
        } else {
            int dragged = view.getLeft() - this.startX;
            // With zero velocity the drag distance decides. Example: width 300 and e 0.5 give 150,
            // so 149 px settles back and 150 px dismisses.
            int round = Math.round(((float) view.getWidth()) * swipeDismissBehavior.e);
            if (Math.abs(dragged) < round) {
                dismiss = false;
            } else {
                dismiss = true;
            }
        }
        // A dismiss moves the view one full width off its start. A negative velocity goes left.
        // Otherwise it goes to the side the view is on, and a view exactly at startX goes right.
        if (!dismiss) {
            targetLeft = this.startX;
            dismissed = false;
        } else if (xVelocity < 0.0f) {
            targetLeft = this.startX - width;
        } else if (view.getLeft() >= this.startX) {
            targetLeft = this.startX + width;
        } else {
            targetLeft = this.startX - width;
        }
        // The runnable is posted only when settleAt reports that motion remains.
        if (this.behavior.a.settleAt(targetLeft, view.getTop())) {
            SettleRunnable settleRunnable = new SettleRunnable(this.behavior, view, dismissed);
            WeakHashMap weakHashMap = ViewHelper.viewMap;
            ViewUtils.postOnAnimation(view, settleRunnable);
        }
    }

    @Override
    public final boolean K(View view, int pointerId) {
        int current = this.activePointerId;
        // Capture is allowed only when no other pointer holds the view and the behavior accepts
        // the view.
        if ((current == -1 || current == pointerId) && this.behavior.s(view)) {
            return true;
        }
        return false;
    }

    // Limits horizontal movement to the allowed swipe direction.
    @Override
    public final int g(View view, int left) {
        int max;
        int min;
        WeakHashMap weakHashMap = ViewHelper.viewMap;
        boolean isRtl = LayoutDirectionHelper.getLayoutDirection(view) == 1;
        // Example with startX 0 and width 100: direction 0 allows [0, 100] in LTR and [-100, 0] in
        // RTL, direction 1 is the mirror, and any other value allows [-100, 100].
        int direction = this.behavior.d;
        if (direction == 0) {
            if (isRtl) {
                min = this.startX - view.getWidth();
            } else {
                min = this.startX;
            }
            max = view.getWidth() + min;
        } else if (direction == 1) {
            if (isRtl) {
                min = this.startX;
            } else {
                min = this.startX - view.getWidth();
            }
            max = view.getWidth() + min;
        } else {
            min = this.startX - view.getWidth();
            max = view.getWidth() + this.startX;
        }
        return Math.min(Math.max(min, left), max);
    }

    @Override
    public final int h(View view, int top) {
        // The top is pinned to its current value, so drags are horizontal only.
        return view.getTop();
    }

    @Override
    public final int u(View view) {
        // The horizontal drag range reported is the view's full width.
        return view.getWidth();
    }
}
