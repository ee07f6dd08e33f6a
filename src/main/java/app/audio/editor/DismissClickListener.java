/*
 * Closes an AlertDialog on click. The action code is kept, but every case, the default included,
 * only dismisses the dialog, so callers may pass any value; SplitClickListener passes 1 for its
 * cancel button.
 */
package app.audio.editor;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;

public final class DismissClickListener implements View.OnClickListener {
    public final int action;
    public final AlertDialog dialog;

    public DismissClickListener(AlertDialog alertDialog, int action) {
        this.action = action;
        this.dialog = alertDialog;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        // The AlertDialog is held as its Dialog supertype; dismiss behaves the same either way.
        Dialog dialog = this.dialog;
        switch (action) {
            case 0:
                dialog.dismiss();
                return;
            case 1:
                dialog.dismiss();
                return;
            case 2:
                dialog.dismiss();
                return;
            case 3:
                dialog.dismiss();
                return;
            default:
                dialog.dismiss();
                return;
        }
    }
}
