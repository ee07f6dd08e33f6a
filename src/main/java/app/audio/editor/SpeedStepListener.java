package app.audio.editor;

import android.view.View;
import android.widget.ProgressBar;

import databinding.SetSpeedBinding;

/**
 * Action 0 raises the speed bar by one step and any other value lowers it. The bar clamps at its
 * limits.
 */
public final class SpeedStepListener implements View.OnClickListener {

    public final int action;
    public final SetSpeedBinding binding;

    public SpeedStepListener(SetSpeedBinding binding, int action) {
        this.action = action;
        this.binding = binding;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                ProgressBar speedBar = binding.speedSeekBar;
                speedBar.setProgress(speedBar.getProgress() + 1);
                return;
            default:
                ProgressBar speedBar2 = binding.speedSeekBar;
                speedBar2.setProgress(speedBar2.getProgress() - 1);
                return;
        }
    }
}
