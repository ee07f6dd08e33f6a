package privacy;

import app.audio.editor.AppUtils;
import com.dalreren.audioeidtbox.ads.WelcomeActivity;

/** What the privacy dialog's buttons do: 0 agree (remember it and go on), 1 cancel (leave the app). */
public final class PrivacyChoice implements Runnable {
    public final int kind;
    public final WelcomeActivity activity;
    public final PrivacyDialog dialog;

    public PrivacyChoice(WelcomeActivity activity, PrivacyDialog dialog, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                // Stored before leaving, so the next start skips the dialog.
                AppUtils.getPreferences().edit().putBoolean("privacy_dialog_ok", true).apply();
                this.activity.goToMainActivity();
                return;
            default:
                this.activity.finish();
        }
    }
}
