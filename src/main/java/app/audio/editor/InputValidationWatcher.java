/*
 * Watches a name field and re-checks it after each edit, clearing the layout's error and turning
 * the save button on or off.
 */
package app.audio.editor;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;

import com.blankj.utilcode.util.StringUtils;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Enables the save button only while the text differs from originalName and is not empty.
 */
public final class InputValidationWatcher implements TextWatcher {
    public final String originalName;
    public final Button saveButton;
    public final TextInputLayout layout;

    public InputValidationWatcher(TextInputLayout layout, Button saveButton, String originalName) {
        this.layout = layout;
        this.saveButton = saveButton;
        this.originalName = originalName;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {}

    @Override
    public final void afterTextChanged(Editable s) {
        // Every edit hides the previous error, so a message left by a failed save disappears as
        // soon as the user types.
        this.layout.setErrorEnabled(false);
        String input = s.toString();
        Button button = this.saveButton;
        // Example with original "song": typing "song" or clearing the field keeps the button off,
        // and "song2" turns it on. The comparison is exact and case-sensitive, so "Song" counts as
        // changed, and a lone space counts as not empty.
        boolean isNameChanged = !input.equals(this.originalName);
        boolean enabled = false;
        if (isNameChanged) {
            boolean isEmpty = StringUtils.isEmpty(s.toString());
            if (!(isEmpty)) {
                enabled = true;
            }
        }
        button.setEnabled(enabled);
    }
}
