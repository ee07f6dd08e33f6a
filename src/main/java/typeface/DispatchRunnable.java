/*
 * Runs one of several small deferred actions chosen by kind, with owner, first and second holding
 * that action's arguments. Kind 0 hands a typeface to a font callback, and kind 1 feeds second to
 * the Consumer in first. Kind 2 calls a Callable and posts its result to the Handler in owner as a
 * new kind-1 runnable. Kind 3 sets a window's soft-input mode, and any higher kind updates a
 * badge's coordinates. Kind 2 is how a result computed on one thread reaches a listener on the
 * handler's thread.
 */
package typeface;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.core.content.res.ResourcesCompat;
import androidx.core.util.Consumer;

import com.google.android.material.badge.BadgeDrawable;

import java.util.concurrent.Callable;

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
                ResourcesCompat.FontCallback fontCallback = (ResourcesCompat.FontCallback) first;
                Typeface typeface = (Typeface) second;
                // Without a callback, the typeface is dropped without notice.
                if (fontCallback != null) {
                    fontCallback.onFontRetrieved(typeface);
                }
                break;
            case 1:
                Consumer resultListener = (Consumer) first;
                // second can be null here, since kind 2 passes null when its call throws.
                resultListener.accept(second);
                break;
            case 2:
                Object callResult = null;
                try {
                    // Any exception from the call is swallowed and leaves callResult null, so the
                    // listener receives null on failure.
                    callResult = ((Callable) first).call();
                } catch (Exception ignored) {
                }
                Consumer replyListener = (Consumer) second;
                // Deliver the result on the handler's thread
                ((Handler) owner).post(new DispatchRunnable(this, replyListener, callResult, 1));
                break;
            case 3:
                try {
                    // first must be an Activity and second an Integer; errors while getting the
                    // window or setting the mode are swallowed.
                    Window window = ((Activity) first).getWindow();
                    if (window != null) {
                        window.setSoftInputMode(((Integer) second).intValue());
                    }
                } catch (Exception ignored) {
                }
                break;
            // Every kind above 3 attaches the badge owner to first inside second.
            default:
                ((BadgeDrawable) owner).updateBadgeCoordinates((View) first, (FrameLayout) second);
                break;
        }
    }
}
