package typeface;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.appcompat.app.w0_2;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import behavior.HeaderBehavior;

import com.google.android.material.appbar.AppBarLayout;

import content.ContentAttacher;

import result.ResultListener;

import viewsupport.ViewUtils;

import java.util.concurrent.Callable;

/**
 * One runnable type serves several tasks. The value of kind picks the branch and decides how
 * owner, first and second are cast, so passing arguments that do not match the kind throws
 * ClassCastException.
 */
public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object owner;
    public final Object first;
    public final Object second;

    public DispatchRunnable(Object owner, Object first, Object second, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Object owner = this.owner;
        Object second = this.second;
        Object first = this.first;
        switch (kind) {
            case 0:
                w0_2 w02 = (w0_2) first;
                Typeface typeface = (Typeface) second;
                com.bumptech.glide.c_2 c2 = (com.bumptech.glide.c_2) w02.b;
                // If w02.b is null, the typeface is dropped without notice.
                if (c2 != null) {
                    c2.C(typeface);
                }
                break;
            case 1:
                ResultListener resultListener = (ResultListener) first;
                Object value = second;
                ((ResultCallback) resultListener).onResult(value);
                break;
            case 2:
                // This stays null if the callable throws. The exception is swallowed and the
                // listener still gets a null result.
                Object callResult = null;
                try {
                    callResult = ((Callable) first).call();
                } catch (Exception e) {
                }
                ResultListener resultListener2 = (ResultListener) second;
                // Deliver the result on the handler's thread
                ((Handler) owner).post(new DispatchRunnable(this, resultListener2, callResult, 1));
                break;
            case 3:
                // Any failure here is swallowed, including a bad cast. The input mode is set only
                // when the activity has a window.
                try {
                    Window window = ((Activity) first).getWindow();
                    if (window != null) {
                        window.setSoftInputMode(((Integer) second).intValue());
                    }
                } catch (Exception e2) {
                }
                break;
            case 4:
                View view = (View) second;
                if (view != null && ((HeaderBehavior) owner).scroller != null) {
                    // While the scroller is still running, apply its current Y and post this same
                    // runnable again for the next frame. The repost keeps kind 4. Once the
                    // scroller finishes, the else branch settles the layout.
                    if (((HeaderBehavior) owner).scroller.computeScrollOffset()) {
                        ((HeaderBehavior) owner).updateOffset((CoordinatorLayout) first, view, ((HeaderBehavior) owner).scroller.getCurrY());
                        ViewUtils.postOnAnimation(view, this);
                    } else {
                        HeaderBehavior headerBehaviorBase = (HeaderBehavior) owner;
                        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) first;
                        AppBarLayout appBarLayout = (AppBarLayout) view;
                        ((AppBarLayout.BaseBehavior) headerBehaviorBase).B(coordinatorLayout, appBarLayout);
                        if (appBarLayout.k) {
                            appBarLayout.d(appBarLayout.e(AppBarLayout.BaseBehavior.y(coordinatorLayout)));
                        }
                    }
                }
                break;
            // Every kind above 4 attaches first into second through owner.
            default:
                ((ContentAttacher) owner).attach((View) first, (FrameLayout) second);
                break;
        }
    }
}
