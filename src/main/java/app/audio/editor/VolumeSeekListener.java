/*
 * Drives a GradientVolume view from a seek bar and warns the user, once per listener, when the
 * level comes near 200 percent.
 */
package app.audio.editor;

import android.view.Gravity;
import android.widget.SeekBar;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.VibrateUtils;
import com.dalreren.audioeidtbox.R;
import com.dalreren.audioeidtbox.views.GradientVolume;

import binding.EditorViews;

public final class VolumeSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final EditorViews views;

    /**
     * Set on the first warning and never cleared here, so later passes through the band stay
     * silent.
     */
    public boolean warned;

    public VolumeSeekListener(EditorViews views) {
        this.views = views;
        this.warned = false;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        GradientVolume volume = (GradientVolume) this.views.secondaryView;
        // Updated on every change, before the warning check, so the view keeps following the bar
        // after the warning.
        volume.setVolumePercent(progress);

        // The band is 195 to 205 inclusive; for example, 198 triggers the warning and 206 does
        // not.
        if (warned || progress < 195 || progress > 205) {
            return;
        }

        warned = true;

        // The toast sits at the bottom, raised by 211 dp, and comes with a 20 ms vibration.
        ToastUtils.make().setGravity(Gravity.BOTTOM, 0, SizeUtils.dp2px(211.0F))
                .show(StringUtils.getString(R.string.trim_volume_above_200));
        VibrateUtils.vibrate(20L);
    }

    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    public final void onStopTrackingTouch(SeekBar seekBar) {

    }
}
