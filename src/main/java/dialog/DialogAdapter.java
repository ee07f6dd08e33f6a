/*
 * Supplies the rows of a dialog's choice list to a RecyclerView from a list of texts. Each new row
 * gets the theme's list selector as its background and a DialogItemViewHolder that reports taps
 * through this adapter's listener. In a single-choice list, binding also tints and checks the
 * radio button from the DialogConfig's selected index and accent colour, so those should be set
 * before the list binds.
 */
package dialog;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.graphics.ColorUtils;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dalreren.audioeidtbox.R;

import java.util.ArrayList;
import java.util.List;

public final class DialogAdapter extends RecyclerView.Adapter<DialogItemViewHolder> {

    public final int itemLayoutRes;
    public final MaterialDialog dialog;
    /** 1 for a single-choice list, 2 for a multi-choice one. */
    public final int listType;
    /**
     * The row texts; getItemCount follows this list's size, so whoever changes it must notify the
     * adapter.
     */
    public final List<CharSequence> items = new ArrayList<>();
    /**
     * Read by each view holder at click time; while it is null, taps are ignored.
     */
    public ListCallback listener;

    public DialogAdapter(MaterialDialog dialog, int itemLayoutRes, int listType) {
        this.dialog = dialog;
        this.listType = listType;
        this.itemLayoutRes = itemLayoutRes;
    }

    @Override
    public final DialogItemViewHolder onCreateViewHolder(android.view.ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(this.itemLayoutRes, parent, false);
        MaterialDialog dialog = this.dialog;
        DialogConfig dialogConfig = dialog.config;
        // The selector comes from the config's context first, and from the dialog's own context
        // only when that theme has none; if both lack it, the background is cleared to null.
        Drawable selector = DialogConfig.resolveDrawable(dialogConfig.context, R.attr.md_list_selector);
        if (selector == null) {
            selector = DialogConfig.resolveDrawable(dialog.getContext(), R.attr.md_list_selector);
        }
        itemView.setBackground(selector);
        return new DialogItemViewHolder(itemView, this);
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final void onBindViewHolder(DialogItemViewHolder holder, int position) {
        MaterialDialog dialog = this.dialog;
        DialogConfig config = dialog.config;
        View view = holder.itemView;
        // Each bind re-enables the row, since a recycled view keeps the state it was last given.
        view.setEnabled(true);
        int listType = this.listType;
        CompoundButton control = holder.control;
        if (listType != 1) {
            if (listType == 2) {
                CheckBox checkBox = (CheckBox) control;
            }
        } else {
            RadioButton radioButton = (RadioButton) control;
            // With the default selectedIndex of -1 no position matches, so no radio button is
            // checked.
            boolean checked = position == config.selectedIndex;
            int accentColor = config.accentColor;
            // The disabled colour is black when the theme's primary text colour is dark and white
            // otherwise, then cut to 30% of its alpha: an opaque 255 becomes round(76.5) = 77.
            int disabledColor = DialogConfig.isColorDark(DialogConfig.resolveColor(android.R.attr.textColorPrimary, 0, radioButton.getContext())) ? Color.BLACK : Color.WHITE;
            disabledColor = ColorUtils.setAlphaComponent(disabledColor, Math.round(Color.alpha(disabledColor) * 0.3f));
            // ColorStateList uses the first row whose states all match, and each row pairs with
            // the colour at the same index, so the two arrays must keep the same order.
            int[][] states = {new int[]{android.R.attr.state_enabled, -android.R.attr.state_checked}, new int[]{android.R.attr.state_enabled, android.R.attr.state_checked}, new int[]{-android.R.attr.state_enabled, -android.R.attr.state_checked}, new int[]{-android.R.attr.state_enabled, android.R.attr.state_checked}};
            int[] colors = new int[4];
            colors[0] = DialogConfig.resolveColor(R.attr.colorControlNormal, 0, radioButton.getContext());
            colors[1] = accentColor;
            colors[2] = disabledColor;
            colors[3] = disabledColor;
            ColorStateList colorStateList = new ColorStateList(states, colors);
            // From API 22 the tint goes straight onto the button; older devices get the compat
            // radio drawable wrapped and tinted with the same list.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                radioButton.setButtonTintList(colorStateList);
            } else {
                Context context = radioButton.getContext();
                Drawable drawable = DrawableCompat.wrap(AppCompatResources.getDrawable(context, R.drawable.abc_btn_radio_material));
                DrawableCompat.setTintList(drawable, colorStateList);
                radioButton.setButtonDrawable(drawable);
            }
            radioButton.setChecked(checked);
            radioButton.setEnabled(true);
        }
        holder.title.setText(items.get(position));
    }
}
