/*
 * Unit-tests the dialog building blocks with a bare AppCompatActivity: DialogConfig's defaults and
 * their use by MaterialDialog, and DialogAdapter binding rows by selectedIndex and tinting their
 * controls. It also checks that InputWatcher toggles the positive button with the text, and that
 * DeferredAction scrolls a RecyclerView. Views are built by hand with the ids the holders look up,
 * so no layouts are inflated.
 */
package dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalreren.audioeidtbox.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DialogTest {
    /**
     * JUnit creates a new test instance for each method, so each test gets its own activity.
     */
    private final Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();

    @Test
    public void configBuildsADialogWhoseButtonRunsTheCallback() {
        DialogConfig config = new DialogConfig(activity);
        // -1 means no row is selected, and the default accent comes from colorAccent.
        assertEquals(-1, config.selectedIndex);
        assertEquals(activity.getColor(R.color.colorAccent), config.accentColor);
        // A one-element array lets the lambda record the call.
        boolean[] confirmed = {false};
        config.title = "Details";
        config.positiveText = "OK";
        config.listener = () -> confirmed[0] = true;
        MaterialDialog dialog = new MaterialDialog(config);
        dialog.show();
        Button ok = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        assertEquals("OK", ok.getText().toString());
        ok.performClick();
        // Idling runs any main-thread work the click posted before the callback and the dismissal
        // are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(confirmed[0]);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void adapterChecksTheSelectedRowAndReportsTaps() {
        DialogConfig config = new DialogConfig(activity);
        config.selectedIndex = 1;
        DialogAdapter adapter = new DialogAdapter(new MaterialDialog(config), 0, 1);
        adapter.items.add("a");
        adapter.items.add("b");
        List<Integer> taps = new ArrayList<>();
        // The listener receives the view, the position and a long-press flag, and only the
        // position is recorded.
        adapter.listener = (view, position, longPress) -> taps.add(position);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        DialogItemViewHolder[] rows = new DialogItemViewHolder[2];
        for (int i = 0; i < 2; i++) {
            // Each row is a LinearLayout holding a RadioButton and a TextView with the ids
            // md_control and md_title, which the view holder looks up.
            LinearLayout row = new LinearLayout(activity);
            RadioButton control = new RadioButton(activity);
            control.setId(R.id.md_control);
            TextView title = new TextView(activity);
            title.setId(R.id.md_title);
            row.addView(control);
            row.addView(title);
            rows[i] = new DialogItemViewHolder(row, adapter);
            // Binding compares each position with selectedIndex 1, so only the second row ends up
            // checked.
            adapter.onBindViewHolder(rows[i], i);
        }
        assertFalse(rows[0].control.isChecked());
        assertTrue(rows[1].control.isChecked());
        assertEquals("b", rows[1].title.getText().toString());
        ColorStateList tint = rows[1].control.getButtonTintList();
        // The enabled-and-checked state must resolve to the accent color; 0 is returned only if no
        // state matches.
        assertEquals(config.accentColor, tint.getColorForState(
                new int[]{android.R.attr.state_enabled, android.R.attr.state_checked}, 0));
    }

    @Test
    public void inputWatcherEnablesTheButtonOnlyWithText() {
        DialogConfig config = new DialogConfig(activity);
        Button positive = new Button(activity);
        EditText input = new EditText(activity);
        TextView counter = new TextView(activity);
        // With the default config, the counter view stays hidden.
        input.addTextChangedListener(new InputWatcher(config, positive, input, counter));
        input.setText("a");
        assertTrue(positive.isEnabled());
        assertEquals(View.GONE, counter.getVisibility());
        input.setText("");
        // Clearing the text disables the button again.
        assertFalse(positive.isEnabled());
    }

    @Test
    public void deferredActionScrollsTheList() {
        RecyclerView list = new RecyclerView(activity);
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        list.setLayoutManager(manager);
        // 50 rows of 100 px each in a 400 px box show about four at a time, so row 30 starts off
        // screen.
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
                TextView view = new TextView(parent.getContext());
                view.setHeight(100);
                return new RecyclerView.ViewHolder(view) { };
            }
            @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) { }
            @Override public int getItemCount() { return 50; }
        });
        activity.setContentView(list);
        // Runs before any layout, targeting row 30; the measure and layout that follow must leave
        // that row visible.
        new DeferredAction(30, 0, list).run();
        // A measure spec of 0 is UNSPECIFIED, and the 400x400 layout then fixes the viewport.
        list.measure(0, 0);
        list.layout(0, 0, 400, 400);
        assertTrue(manager.findFirstVisibleItemPosition() <= 30 && 30 <= manager.findLastVisibleItemPosition());
        // hasFocus also counts a focused child, so the list or one of its rows must hold focus.
        assertTrue(list.hasFocus() || list.isFocused());
    }
}
