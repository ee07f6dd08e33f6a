/*
 * Tests DismissDragCallback with a start-to-end swipe. The horizontal clamp keeps the child
 * between its starting left edge and that edge plus its width. The child fades as the drag moves
 * between the alphaStart and alphaEnd fractions of its width. A second pointer is refused while a
 * view is captured.
 */
package swipe.dismiss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.customview.widget.ViewDragHelper;

import com.google.android.material.behavior.SwipeDismissBehavior;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SwipeDismissTest {
    @Test
    public void dragIsClampedToItsDirectionAndFades() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout parent = new FrameLayout(activity);
        View child = new View(activity);
        parent.addView(child);
        parent.layout(0, 0, 400, 400);
        // The child is 200px wide at left 0, so the clamp range under test is 0 to 200.
        child.layout(0, 0, 200, 100);
        DismissDragCallback callback = new DismissDragCallback(new SwipeDismissBehavior<View>());
        callback.helper = ViewDragHelper.create(parent, callback);
        callback.direction = SwipeDismissBehavior.SWIPE_DIRECTION_START_TO_END;
        callback.onViewCaptured(child, 0);
        // A target of 500 is held at 200, and a target of -50 is held at 0, the starting edge.
        assertEquals(200, callback.clampViewPositionHorizontal(child, 500, 0));
        assertEquals(0, callback.clampViewPositionHorizontal(child, -50, 0));
        callback.alphaStart = 0.1f;
        callback.alphaEnd = 0.6f;
        // Left 70 of a 200px width is 0.35, halfway between 0.1 and 0.6, and the expected alpha is
        // 0.5.
        callback.onViewPositionChanged(child, 70, 0, 70, 0);
        assertEquals(0.5f, child.getAlpha(), 0.001f);
        // After onViewCaptured, a capture attempt with pointer 3 is refused.
        assertFalse(callback.tryCaptureView(child, 3));
        // Runs one settle step with false on the helper; it is only expected not to throw.
        new SettleRunnable(callback.helper, child, false).run();
    }
}
