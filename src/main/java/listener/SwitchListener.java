/*
 * Reacts to a switch being toggled; only kind 1 does anything, writing the new state to the app
 * preferences.
 */
package listener;

import android.widget.CompoundButton;

import app.audio.editor.AppUtils;
import com.dalreren.audioeidtbox.ads.PersonalizedAdActivity;

/**
 * kind 1 stores the personalised-ad switch under key_personalized_ad.
 */
public final class SwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    public final PersonalizedAdActivity activity;

    public SwitchListener(PersonalizedAdActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (this.kind == 1) {
            // apply writes the preference in the background, so the call doesn't block the UI
            // thread.
            AppUtils.getPreferences().edit().putBoolean("key_personalized_ad", isChecked).apply();
        }
    }
}
