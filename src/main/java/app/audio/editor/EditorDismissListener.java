/*
 * Hides the soft keyboard of a given text field when the dialog holding that field is dismissed,
 * so the keyboard does not stay open over the screen after the dialog closes.
 */
package app.audio.editor;

import android.content.DialogInterface;

import androidx.appcompat.widget.AppCompatEditText;

import com.blankj.utilcode.util.KeyboardUtils;

public final class EditorDismissListener implements DialogInterface.OnDismissListener {

    public final int action;
    public final AppCompatEditText editText;

    public EditorDismissListener(AppCompatEditText editText, int action) {
        this.action = action;
        this.editText = editText;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        // Every action value, including ones other than 0 and 1, ends in the same hideSoftInput
        // call on the stored field.
        switch (this.action) {
            case 0:
                KeyboardUtils.hideSoftInput(this.editText);
                return;
            case 1:
                KeyboardUtils.hideSoftInput(this.editText);
                return;
            default:
                KeyboardUtils.hideSoftInput(this.editText);
                return;
        }
    }
}
