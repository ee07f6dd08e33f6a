/*
 * Enables or disables a dialog's positive button as an input field's text changes, and, when a
 * min/max label view is given, hides that label and sets the field's background tint.
 */
package dialog;

import android.text.Editable;
import android.text.TextWatcher;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

public final class InputWatcher implements TextWatcher {

    public final DialogConfig config;
    public final View positiveButton;
    public final EditText input;
    public final TextView minMaxView;

    public InputWatcher(DialogConfig config, View positiveButton, EditText input, TextView minMaxView) {
        this.config = config;
        this.positiveButton = positiveButton;
        this.input = input;
        this.minMaxView = minMaxView;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        int length = s.toString().length();
        boolean empty = length == 0;
        // Any non-empty text enables the button; empty text disables it.
        this.positiveButton.setEnabled(!empty);
        if (this.minMaxView != null) {
            this.minMaxView.setVisibility(View.GONE);
            // Empty text makes this true, giving tint 0 and a disabled button; five characters
            // make it false, which restores the accent tint and enables the button.
            boolean invalid = empty && length == 0 || length < -1;
            int color = invalid ? 0 : this.config.accentColor;
            ViewCompat.setBackgroundTintList(this.input, ColorStateList.valueOf(color));
            this.positiveButton.setEnabled(!invalid);
        }
    }
}
