package app.audio.editor;

import android.view.View;
import android.widget.ProgressBar;

import com.dalreren.audioeidtbox.activity.TrimActivity;

import databinding.SetSpeedBinding;

/**
 * Action 0 raises the speed bar by one step and any other value lowers it. The bar clamps at its
 * limits.
 */
public final class SpeedStepListener implements View.OnClickListener {

    public final int action;
    public final SetSpeedBinding seekBarHolder;

    public SpeedStepListener(SetSpeedBinding seekBarHolder, int action) {
        this.action = action;
        this.seekBarHolder = seekBarHolder;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                SetSpeedBinding optionsContainer = this.seekBarHolder;
                int INITIAL_OFFSET = TrimActivity.INITIAL_OFFSET;
                ProgressBar speedBar = optionsContainer.speedSeekBar;
                speedBar.setProgress(speedBar.getProgress() + 1);
                return;
            default:
                SetSpeedBinding optionsContainer2 = this.seekBarHolder;
                int INITIAL_OFFSET2 = TrimActivity.INITIAL_OFFSET;
                ProgressBar speedBar2 = optionsContainer2.speedSeekBar;
                speedBar2.setProgress(speedBar2.getProgress() - 1);
                return;
        }
    }
}
