/*
 * Runs a one-time pre-draw check on a web view inside a dialog root. Once the view is measured, it
 * decides whether the page content is taller than the view. If it is, a scroll listener is
 * registered so the dividers follow scrolling. If not, the requested edge dividers are turned off.
 * The listener then removes itself, so the check runs once per registration.
 */
package dialog.listeners;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebView;

import dialog.DividerRootLayout;

public final class RootPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final DividerRootLayout layout;
    public final View view;
    public final boolean checkTop;
    public final boolean checkBottom;

    public RootPreDrawListener(DividerRootLayout layout, View contentView, boolean checkTop) {
        this.layout = layout;
        this.view = contentView;
        this.checkTop = checkTop;
        // This listener always checks the bottom edge.
        this.checkBottom = true;
    }

    @Override
    public boolean onPreDraw() {
        View view = this.view;
        // A view that is not yet measured lets drawing go ahead, and the listener stays registered
        // to try again on the next pass.
        if (view.getMeasuredHeight() == 0) {
            return true;
        }
        // The content view must be a WebView; any other type fails this cast.
        WebView webView = (WebView) view;
        // Content height is scaled by getScale. For example, a view 800 high at scale 2 with
        // content 500 gives 1000, and 800 < 1000 means the page is scrollable.
        boolean scrollable = webView.getMeasuredHeight() < webView.getScale() * webView.getContentHeight();
        boolean checkBottom = this.checkBottom;
        boolean checkTop = this.checkTop;
        DividerRootLayout rootLayout = this.layout;
        if (scrollable) {
            rootLayout.addScrollListener((ViewGroup) view, checkTop, checkBottom);
        } else {
            if (checkTop) {
                rootLayout.drawTopDivider = false;
            }
            if (checkBottom) {
                rootLayout.drawBottomDivider = false;
            }
        }
        view.getViewTreeObserver().removeOnPreDrawListener(this);
        return true;
    }
}
