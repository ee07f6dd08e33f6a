package app.audio.editor;

import android.widget.RadioGroup;

import com.dalreren.audioeidtbox.activity.CompressActivity;

/**
 * Actions 0 to 2 belong to the three bitrate rows and the rest to the three sample-rate rows.
 * Each row gets its own listener instance with the same handler.
 */
public final class CompressRadioListener implements RadioGroup.OnCheckedChangeListener {

    public final int action;
    public final CompressActivity activity;

    public CompressRadioListener(CompressActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        switch (this.action) {
            case 0:
                this.activity.onBitrateChecked(radioGroup);
                return;
            case 1:
                this.activity.onBitrateChecked(radioGroup);
                return;
            case 2:
                this.activity.onBitrateChecked(radioGroup);
                return;
            case 3:
                this.activity.onSampleRateChecked(radioGroup);
                return;
            case 4:
                this.activity.onSampleRateChecked(radioGroup);
                return;
            default:
                this.activity.onSampleRateChecked(radioGroup);
                return;
        }
    }
}
