package privacy;

import android.view.View;

/** A button of the privacy dialog (kind 0 agree, 1 cancel): closes the dialog, then runs the choice. */
public final class PrivacyClickListener implements View.OnClickListener {
    public final int kind;
    public final PrivacyDialog dialog;
    public final PrivacyChoice choice;

    public PrivacyClickListener(PrivacyDialog dialog, PrivacyChoice choice, int kind) {
        this.kind = kind;
        this.dialog = dialog;
        this.choice = choice;
    }

    @Override
    public final void onClick(View v) {
        // Dismissed first so that the window is gone before the activity finishes.
        this.dialog.dismiss();
        this.choice.run();
    }
}
