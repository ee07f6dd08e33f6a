package app.audio.editor;

import android.os.Vibrator;
import android.widget.SeekBar;

import com.dalreren.audioeidtbox.R;
import com.dalreren.audioeidtbox.views.GradientVolume;

import audio.binding.EditorViews;

/**
 * Mirrors the slider onto the GradientVolume view. It warns once, with a message and a short
 * vibration, near the 200 mark.
 */
public final class VolumeSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final EditorViews volumeView;

    public boolean warned;

    public VolumeSeekListener(EditorViews views) {
        this.volumeView = views;
        this.warned = false;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        GradientVolume volume = (GradientVolume) this.volumeView.secondaryView;
        volume.setVolumePercent(progress);

        // The warning needs a progress inside 195–205 inclusive, so a drag that jumps over that
        // window shows nothing. warned is never reset, so one listener warns at most once.
        if (warned || progress < 195 || progress > 205) {
            return;
        }

        warned = true;

        com.blankj.utilcode.util.w_2 config = new com.blankj.utilcode.util.w_2();
        int offset = com.bumptech.glide.d_2.r(211.0F);
        config.a = 80;
        config.b = 0;
        config.c = offset;
        com.blankj.utilcode.util.w_2.a(com.bumptech.glide.e_2.Y(R.string.trim_volume_above_200, null), 0, config);
        // The Vibrator is looked up once and cached in a static. If the service is absent the
        // result is null and the vibration is skipped.
        if (com.bumptech.glide.c_2.k == null) {
            com.bumptech.glide.c_2.k = (Vibrator) com.bumptech.glide.f_2.b().getSystemService("vibrator");
        }
        Vibrator vibrator = com.bumptech.glide.c_2.k;
        if (vibrator != null) {
            vibrator.vibrate(20L);
        }
    }

    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    public final void onStopTrackingTouch(SeekBar seekBar) {

    }
}
