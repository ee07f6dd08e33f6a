/*
 * Robolectric tests that check when the scroll and pre-draw listeners turn on the divider flags of
 * a DividerRootLayout. The root helper builds each layout with one button view and a title bar,
 * and the button is either visible or gone. In the list test, a RecyclerView is scrolled and the
 * bottom divider must follow the button's visibility. In the page test, a WebView with a fixed
 * content height is scrolled part way down, and both dividers must come on.
 */
package dialog.listeners;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import dialog.DividerRootLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DividerListenersTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /** A page of a fixed content height, as a loaded WebView reports it. */
    static final class Page extends WebView {
        Page(Activity activity) { super(activity); }
        @Override public int getContentHeight() { return 800; }
        @Override public float getScale() { return 1f; }
    }

    /**
     * The buttons and titleBar fields are set directly, so no inflated layout is needed; only the
     * visibility of the single button changes between the two roots.
     */
    private DividerRootLayout root(boolean buttonVisible) {
        DividerRootLayout root = new DividerRootLayout(activity, null);
        View button = new View(activity);
        button.setVisibility(buttonVisible ? View.VISIBLE : View.GONE);
        root.buttons = new View[]{button};
        root.titleBar = new View(activity);
        return root;
    }

    @Test
    public void listScrollShowsTheBottomDividerOnlyWithAVisibleButton() {
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        // 100 rows of 100px make 10000px of content in a 400px list, so after a scroll of 10 there
        // is still content below.
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
                TextView view = new TextView(parent.getContext());
                view.setHeight(100);
                return new RecyclerView.ViewHolder(view) { };
            }
            @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) { }
            @Override public int getItemCount() { return 100; }
        });
        // An unmeasured, unlaid view has zero size, so the list is given a 400x400 size before its
        // scroll state is checked.
        list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 400, 400);
        DividerRootLayout shown = root(true);
        // onScrolled is called directly with dy 10 instead of running a real scroll; both roots
        // use the same laid-out list.
        new ButtonScrollListener(shown, list, true, true).onScrolled(list, 0, 10);
        assertTrue(shown.drawBottomDivider);
        DividerRootLayout hidden = root(false);
        // The list is identical, so the only reason the bottom divider stays off here is the gone
        // button.
        new ButtonScrollListener(hidden, list, true, true).onScrolled(list, 0, 10);
        assertFalse(hidden.drawBottomDivider);
    }

    @Test
    public void pageScrollSetsBothDividers() {
        Page page = new Page(activity);
        page.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY));
        page.layout(0, 0, 400, 500);
        // Scrolling to 100 in a 500px view over 800px of content leaves content both above and
        // below, which is why both flags are expected.
        page.scrollTo(0, 100);
        DividerRootLayout root = root(true);
        new ScrollChangedListener(root, page, true, true).onScrollChanged();
        assertTrue(root.drawTopDivider);
        assertTrue(root.drawBottomDivider);

        DividerRootLayout waiting = root(true);
        // This page is never measured or laid out; returning true from onPreDraw lets the current
        // draw pass go ahead.
        RootPreDrawListener listener = new RootPreDrawListener(waiting, new Page(activity), true);
        assertTrue(listener.onPreDraw());
    }
}
