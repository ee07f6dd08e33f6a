package swipe.dismiss;

import android.view.View;
import android.view.ViewParent;

import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

import com.google.android.material.behavior.SwipeDismissBehavior;

/**
 * Drag callback for a SwipeDismissBehavior. It tracks one pointer at a time and measures every
 * drag from the left edge the view had when it was captured.
 */
public final class DismissDragCallback extends ViewDragHelper.Callback {
    public final SwipeDismissBehavior behavior;
    /** The helper that drives this callback; the behavior keeps its own out of reach. */
    public ViewDragHelper helper;
    /** The behavior's defaults: any direction, half a width to dismiss, fading over half a width. */
    public int direction = SwipeDismissBehavior.SWIPE_DIRECTION_ANY;
    public float dismissThreshold = 0.5f;
    public float alphaStart = 0f;
    public float alphaEnd = 0.5f;
    /**
     * -1 means no pointer is captured. onViewReleased resets it to -1, and tryCaptureView accepts any pointer
     * while it is -1.
     */
    public int activePointerId = -1;
    public int startX;

    public DismissDragCallback(SwipeDismissBehavior swipeDismissBehavior) {
        this.behavior = swipeDismissBehavior;
    }

    // Remembers the pointer and the start position of the captured view.
    @Override
    public final void onViewCaptured(View view, int pointerId) {
        this.activePointerId = pointerId;
        // startX is the reference for the fade, the clamp and the settle target.
        this.startX = view.getLeft();
        ViewParent parent = view.getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(true);
        }
    }

    @Override
    public final void onViewDragStateChanged(int state) {
    }

    // Fades the view out as it moves away from its start position.
    @Override
    public final void onViewPositionChanged(View view, int left, int top, int dx, int dy) {
        float alpha;
        float width = (float) view.getWidth();
        float startDistance = width * this.alphaStart;
        float endDistance = width * this.alphaEnd;
        // Example: width 200, alphaStart 0.1 and alphaEnd 0.6 give 20 and 120. A distance of 70 gives alpha 1 -
        // 50/100 = 0.5. If both are equal, every distance falls into one of the first two branches, so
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
    public final void onViewReleased(View view, float xVelocity, float yVelocity) {
        int targetLeft;
        boolean dismiss;
        // Releasing ends the capture, so the next touch may use any pointer.
        this.activePointerId = -1;
        int width = view.getWidth();
        boolean dismissed = true;
        // Any non-zero horizontal velocity decides by direction alone. Direction 2 always
        // dismisses, 0 dismisses a fling right (left in RTL), 1 dismisses a fling left (right in
        // RTL), and any other value never dismisses.
        if (xVelocity != 0.0f) {
            boolean isRtl = ViewCompat.getLayoutDirection(view) == ViewCompat.LAYOUT_DIRECTION_RTL;
            int direction = this.direction;
            if (direction == SwipeDismissBehavior.SWIPE_DIRECTION_ANY) {
                dismiss = true;
            } else if (direction == SwipeDismissBehavior.SWIPE_DIRECTION_START_TO_END) {
                dismiss = isRtl ? xVelocity < 0.0f : xVelocity > 0.0f;
            } else if (direction == SwipeDismissBehavior.SWIPE_DIRECTION_END_TO_START) {
                dismiss = isRtl ? xVelocity > 0.0f : xVelocity < 0.0f;
            } else {
                dismiss = false;
            }
        } else {
            int dragged = view.getLeft() - this.startX;
            // With zero velocity the drag distance decides. Example: width 300 and a threshold of 0.5 give 150,
            // so 149 px settles back and 150 px dismisses.
            int dismissDistance = Math.round(((float) view.getWidth()) * this.dismissThreshold);
            if (Math.abs(dragged) < dismissDistance) {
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
        // The runnable is posted only when the helper reports that motion remains.
        if (this.helper.settleCapturedViewAt(targetLeft, view.getTop())) {
            SettleRunnable settleRunnable = new SettleRunnable(this.helper, view, dismissed);
            ViewCompat.postOnAnimation(view, settleRunnable);
        }
    }

    @Override
    public final boolean tryCaptureView(View view, int pointerId) {
        int current = this.activePointerId;
        // Capture is allowed only when no other pointer holds the view and the behavior accepts
        // the view.
        if ((current == -1 || current == pointerId) && this.behavior.canSwipeDismissView(view)) {
            return true;
        }
        return false;
    }

    // Limits horizontal movement to the allowed swipe direction.
    @Override
    public final int clampViewPositionHorizontal(View view, int left, int dx) {
        int max;
        int min;
        boolean isRtl = ViewCompat.getLayoutDirection(view) == ViewCompat.LAYOUT_DIRECTION_RTL;
        // Example with startX 0 and width 100: direction 0 allows [0, 100] in LTR and [-100, 0] in
        // RTL, direction 1 is the mirror, and any other value allows [-100, 100].
        int direction = this.direction;
        if (direction == SwipeDismissBehavior.SWIPE_DIRECTION_START_TO_END) {
            if (isRtl) {
                min = this.startX - view.getWidth();
            } else {
                min = this.startX;
            }
            max = view.getWidth() + min;
        } else if (direction == SwipeDismissBehavior.SWIPE_DIRECTION_END_TO_START) {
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
    public final int clampViewPositionVertical(View view, int top, int dy) {
        // The top is pinned to its current value, so drags are horizontal only.
        return view.getTop();
    }

    @Override
    public final int getViewHorizontalDragRange(View view) {
        // The horizontal drag range reported is the view's full width.
        return view.getWidth();
    }
}
