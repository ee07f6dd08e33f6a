package dialog;

import android.text.Editable;
import android.text.TextWatcher;

import com.afollestad.materialdialogs.b_2;
import com.bumptech.glide.f_2;

/**
 * Keeps the dialog's controls in step with the input text on every edit.
 */
public final class InputWatcher implements TextWatcher {

    public final b_2 dialog;

    public InputWatcher(b_2 dialog) {
        this.dialog = dialog;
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
        b_2 dialog = this.dialog;
        dialog.c.getClass();
        boolean empty = length == 0;
        // Enabled only while the text is non-empty.
        dialog.l.setEnabled(!empty);
        if (dialog.j != null) {
            dialog.c.getClass();
            dialog.j.setVisibility(8);
            // A length is never negative, so this is true exactly when the text is empty. Example:
            // "" gives true and tint 0; "a" gives false and the accent color.
            boolean invalid = empty && length == 0 || length < -1;
            int color = invalid ? 0 : dialog.c.accentColor;
            f_2.L(dialog.g, color);
            dialog.l.setEnabled(!invalid);
        }
        dialog.c.getClass();
    }
}
