/*
 * Recomputes a dialog root's top and bottom divider flags whenever its scroll container scrolls,
 * then redraws the root. It first checks whether any button in the root is visible, since the
 * bottom divider depends on that.
 */
package dialog.listeners;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebView;

import dialog.DividerRootLayout;

/**
 * For a WebView, the edge flags are computed here. Other groups are handled by DividerRootLayout.invalidateDividers.
 */
public final class ScrollChangedListener implements ViewTreeObserver.OnScrollChangedListener {
    public final DividerRootLayout layout;
    public final ViewGroup group;
    public final boolean checkTop;
    public final boolean checkBottom;

    public ScrollChangedListener(DividerRootLayout layout, ViewGroup viewGroup, boolean checkTop, boolean checkBottom) {
        this.layout = layout;
        this.group = viewGroup;
        this.checkTop = checkTop;
        this.checkBottom = checkBottom;
    }

    @Override
    public void onScrollChanged() {
        DividerRootLayout layout = this.layout;
        boolean hasVisibleButton = false;
        View[] buttons = layout.buttons;
        int length = buttons.length;
        int index = 0;
        // Stops at the first non-null button that is not GONE; an empty array leaves the result
        // false.
        while (true) {
            if (index >= length) {
                break;
            }
            View button = buttons[index];
            if (button != null && button.getVisibility() != View.GONE) {
                hasVisibleButton = true;
                break;
            }
            index++;
        }
        ViewGroup viewGroup = this.group;
        boolean isWebView = viewGroup instanceof WebView;
        boolean checkBottom = this.checkBottom;
        boolean checkTop = this.checkTop;
        if (isWebView) {
            WebView webView = (WebView) viewGroup;
            if (checkTop) {
                boolean scrolledFromTop = false;
                View titleBar = layout.titleBar;
                // The top flag is set only when the title bar exists, is not GONE, and the page is
                // scrolled or padded past its top.
                if (titleBar != null && titleBar.getVisibility() != View.GONE && webView.getScrollY() + webView.getPaddingTop() > 0) {
                    scrolledFromTop = true;
                }
                // Assigned on every pass, so scrolling back to the top clears a previously set top
                // divider.
                layout.drawTopDivider = scrolledFromTop;
            }
            if (checkBottom) {
                // For example, with a visible button, padding 0, height 600 and content 500 at
                // scale 2: scrollY 200 gives 800 < 1000, so true, while scrollY 400 gives 1000 <
                // 1000, so false at the bottom.
                boolean canScrollDown = hasVisibleButton && webView.getScrollY() + webView.getMeasuredHeight() - webView.getPaddingBottom() < webView.getScale() * webView.getContentHeight();
                layout.drawBottomDivider = canScrollDown;
            }
        } else {
            DividerRootLayout.invalidateDividers(layout, viewGroup, checkTop, checkBottom, hasVisibleButton);
        }
        // Redraws on every scroll change, even when neither edge is being checked.
        layout.invalidate();
    }
}
