package databinding;

import android.view.View;
import android.widget.SeekBar;

import com.dalreren.audioeidtbox.R;

/**
 * The views of a screen whose listeners read only its seek bar (activity_volume, activity_split).
 */
public final class SeekBarBinding {
    public final View root;
    public final SeekBar seekBar;

    public SeekBarBinding(View root) {
        this.root = root;
        this.seekBar = root.findViewById(R.id.seek_bar);
    }
}
