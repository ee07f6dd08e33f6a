package viewsupport;

import android.os.Build;
import android.view.ContentInfo;
import android.view.View;

import androidx.core.view.ContentInfoCompat;
import androidx.core.view.ViewCompat;

/**
 * Hands content to a view's receiver and returns what it left unconsumed (null when it took all).
 */
public final class ViewSupport {
    private ViewSupport() {
    }

    public static Object receiveContent(View view, Object content) {
        // From API 31 the payload is a platform ContentInfo and views receive it themselves;
        // before that, core keeps the receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return view.performReceiveContent((ContentInfo) content);
        }
        return ViewCompat.performReceiveContent(view, (ContentInfoCompat) content);
    }
}
