package dialog;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.o1_2;
import androidx.recyclerview.widget.p0_2;

import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.b_2;
import com.bumptech.glide.d_2;
import com.bumptech.glide.e_2;
import com.dalreren.audioeidtbox.R;

public final class DialogAdapter extends p0_2 {

    public final int itemLayoutRes;
    public final b_2 dialog;
    public ListCallback listener;

    public DialogAdapter(b_2 dialog, int itemLayoutRes) {
        this.dialog = dialog;
        this.itemLayoutRes = itemLayoutRes;
        GravityEnum gravityEnum = dialog.c.itemsGravity;
    }

    @Override
    public final o1_2 f(RecyclerView recyclerView, int i) {
        // Inflated without attaching, because RecyclerView attaches item views itself.
        View inflate = LayoutInflater.from(recyclerView.getContext()).inflate(this.itemLayoutRes, recyclerView, false);
        b_2 dialog = this.dialog;
        DialogConfig dialogConfig = dialog.c;
        dialogConfig.getClass();
        Drawable selector = e_2.F0(dialogConfig.context, R.attr.md_list_selector);
        // Uses the selector from the config's context first. Only when that resolves to null is
        // the dialog's own context tried.
        if (selector == null) {
            selector = e_2.F0(dialog.getContext(), R.attr.md_list_selector);
        }
        inflate.setBackground(selector);
        return new DialogItemViewHolder(inflate, this);
    }

    @Override
    public final int a() {
        this.dialog.c.getClass();
        // Always reports zero items.
        return 0;
    }

    @Override
    public final void e(o1_2 holder, int i) {
        DialogItemViewHolder dialogItemViewHolder = (DialogItemViewHolder) holder;
        b_2 dialog = this.dialog;
        dialog.c.getClass();
        DialogConfig config = dialog.c;
        int itemsGravityIndex = config.itemsGravityIndex;
        View view = dialogItemViewHolder.a;
        view.setEnabled(true);
        int ordinal = dialog.o.ordinal();
        CompoundButton control = dialogItemViewHolder.control;
        if (ordinal != 1) {
            if (ordinal == 2) {
                CheckBox checkBox = (CheckBox) control;
                throw null;
            }
        } else {
            RadioButton radioButton = (RadioButton) control;
            // Only the row whose position equals selectedIndex is checked. The default of -1
            // matches no row, so nothing is selected.
            boolean checked = i == config.selectedIndex;
            int accentColor = config.accentColor;
            int disabledColor = e_2.a(e_2.f0(e_2.E0(android.R.attr.textColorPrimary, 0, radioButton.getContext())) ? -16777216 : -1, 0.3f);
            // The state sets pair with colors by index. Enabled rows use the normal control color
            // when unchecked and the accent color when checked. Both disabled states share one
            // color.
            int[][] states = {new int[]{android.R.attr.state_enabled, -android.R.attr.state_checked}, new int[]{android.R.attr.state_enabled, android.R.attr.state_checked}, new int[]{-android.R.attr.state_enabled, -android.R.attr.state_checked}, new int[]{-android.R.attr.state_enabled, android.R.attr.state_checked}};
            int[] colors = new int[4];
            colors[0] = e_2.E0(R.attr.colorControlNormal, 0, radioButton.getContext());
            colors[1] = accentColor;
            colors[2] = disabledColor;
            colors[3] = disabledColor;
            ColorStateList colorStateList = new ColorStateList(states, colors);
            // Below API 22, the stock radio drawable is wrapped and tinted in place of setting a
            // tint list on the button.
            if (Build.VERSION.SDK_INT >= 22) {
                radioButton.setButtonTintList(colorStateList);
            } else {
                Context context = radioButton.getContext();
                Object lock = content.ContextResources.lock;
                Drawable drawable = d_2.V(resources.DrawableResources.getDrawable(context, R.drawable.abc_btn_radio_material));
                graphics.DrawableTinting.setTintList(drawable, colorStateList);
                radioButton.setButtonDrawable(drawable);
            }
            radioButton.setChecked(checked);
            radioButton.setEnabled(true);
        }
        throw null;
    }
}
