/*
 * Mirrors a mix volume seek bar as a percentage label: action 0 updates the first label and any
 * other value the second. For example, progress 75 shows "75%".
 */
package app.audio.editor;

import android.widget.SeekBar;

import com.dalreren.audioeidtbox.activity.MixEditActivity;

import java.text.MessageFormat;

public final class MixSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    public final int action;
    public final MixEditActivity activity;

    public MixSeekBarListener(MixEditActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (this.action) {
            case 0:
                this.activity.firstVolumeText.setText(MessageFormat.format("{0}%", Integer.valueOf(progress)));
                return;
            default:
                this.activity.secondVolumeText.setText(MessageFormat.format("{0}%", Integer.valueOf(progress)));
                return;
        }
    }

    /**
     * Touch start and stop need no handling; the label follows each progress change, whether it
     * comes from the user or from code.
     */
    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
