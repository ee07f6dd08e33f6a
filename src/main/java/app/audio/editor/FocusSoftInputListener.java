/*
 * Makes the soft keyboard of a dialog appear when a field in it gains focus. Every mode does the
 * same thing: it sets the dialog window's soft input state to always visible. Losing focus changes
 * nothing.
 */
package app.audio.editor;

import android.app.AlertDialog;
import android.view.View;
import android.view.WindowManager;

public final class FocusSoftInputListener implements View.OnFocusChangeListener {
    public final int mode;
    public final AlertDialog dialog;
    public FocusSoftInputListener(AlertDialog dialog, int mode) {
        this.mode = mode;

        this.dialog = dialog;
    }

    @Override
    public void onFocusChange(View view, boolean focus) {
        AlertDialog alertDialog = this.dialog;
        // Mode only chooses a branch. All four branches set the same state, so any int gives the
        // same behaviour.
        switch (mode) {
            case 0:
                // 获得焦点时显示软键盘
                if (focus) {
                    alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                }

                break;
            case 1:
                // 获得焦点时显示软键盘
                if (focus) {

                    alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                }

                break;
            case 2:
                // 获得焦点时显示软键盘
                if (focus) {

                    alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                }

                break;
            default:
                // 获得焦点时显示软键盘
                if (focus) {

                    alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                }

        }
    }
}
