package waveform;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.dalreren.audioeidtbox.activity.TrimActivity;
import com.dalreren.audioeidtbox.views.waveform.view.WaveformView1;

/**
 * Scroll and fling of the waveform. Down and tap are left to WaveformView1's own touch code, which
 * records the press and seeks playback on a short tap.
 */
public final class WaveformGestureListener extends GestureDetector.SimpleOnGestureListener {
    public final WaveformView1 view;

    public WaveformGestureListener(WaveformView1 view) {
        this.view = view;
    }

    @Override
    public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        TrimActivity activity = (TrimActivity) view.listener;
        // Measured from the press point, like the view's own move handling before the touch slop.
        activity.scrollOffset = activity.clampPixel((int) (activity.touchStartX - e2.getX() + activity.touchInitialOffset));
        activity.updateScrollAndPlayhead();
        return true;
    }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        TrimActivity activity = (TrimActivity) view.listener;
        // A consumed fling skips the view's release handling, so the drag ends here; the
        // activity then slows the velocity down on each update.
        activity.isDragging = false;
        activity.targetOffset = activity.scrollOffset;
        activity.scrollVelocity = (int) -velocityX;
        activity.updateScrollAndPlayhead();
        return true;
    }
}
