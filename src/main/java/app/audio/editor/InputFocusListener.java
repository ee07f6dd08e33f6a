package app.audio.editor;

import android.view.View;

import com.dalreren.audioeidtbox.R;
import com.dalreren.audioeidtbox.views.CustomTextInputLayout;

/**
 * Kind 3 is the edit field of a CustomTextInputLayout: while no error shows, its title takes the
 * accent colour when the field has focus and the normal colour when not. The save dialogs replace it
 * with a FocusSoftInputListener.
 */
public final class InputFocusListener implements View.OnFocusChangeListener {
    public final int kind;
    public final Object target;

    public InputFocusListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        switch (this.kind) {
            case 3:
                CustomTextInputLayout layout = (CustomTextInputLayout) this.target;
                if (!layout.hasError) {
                    layout.titleView.setTextColor(layout.getResources().getColor(
                            hasFocus ? R.color.colorAccent : R.color.dialog_save_audio_edit_title_color));
                }
        }
    }
}
