package app.audio.editor;

import android.view.View;
import android.widget.ProgressBar;

import com.dalreren.audioeidtbox.activity.TrimActivity;
import com.dalreren.audioeidtbox.views.SpeedSeekBar;

/**
 * Action 0 raises the speed bar by one step and any other value lowers it. The holder's f must be
 * a SpeedSeekBar or the cast throws. The bar clamps at its limits.
 */
public final class SpeedStepListener implements View.OnClickListener {

    public final int action;
    public final com.google.android.material.datepicker.c_2 seekBarHolder;

    public SpeedStepListener(com.google.android.material.datepicker.c_2 seekBarHolder, int action) {
        this.action = action;
        this.seekBarHolder = seekBarHolder;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                com.google.android.material.datepicker.c_2 optionsContainer = this.seekBarHolder;
                int INITIAL_OFFSET = TrimActivity.INITIAL_OFFSET;
                ProgressBar speedBar = (SpeedSeekBar) optionsContainer.f;
                speedBar.setProgress(speedBar.getProgress() + 1);
                return;
            default:
                com.google.android.material.datepicker.c_2 optionsContainer2 = this.seekBarHolder;
                int INITIAL_OFFSET2 = TrimActivity.INITIAL_OFFSET;
                ProgressBar speedBar2 = (SpeedSeekBar) optionsContainer2.f;
                speedBar2.setProgress(speedBar2.getProgress() - 1);
                return;
        }
    }
}
