package app.audio.editor;

import android.widget.RadioGroup;

import com.dalreren.audioeidtbox.activity.CompressActivity;

/**
 * Actions 0 to 2 belong to the compress options group and the rest to the output options group.
 * Each group gets its own listener instance with the same handler.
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
                CompressActivity activity = this.activity;
                int INITIAL_OFFSET = CompressActivity.INITIAL_OFFSET;
                activity.onCompressOptionChecked(radioGroup);
                return;
            case 1:
                CompressActivity activity2 = this.activity;
                int INITIAL_OFFSET2 = CompressActivity.INITIAL_OFFSET;
                activity2.onCompressOptionChecked(radioGroup);
                return;
            case 2:
                CompressActivity activity3 = this.activity;
                int INITIAL_OFFSET3 = CompressActivity.INITIAL_OFFSET;
                activity3.onCompressOptionChecked(radioGroup);
                return;
            case 3:
                CompressActivity activity4 = this.activity;
                int INITIAL_OFFSET4 = CompressActivity.INITIAL_OFFSET;
                activity4.onOutputOptionChecked(radioGroup);
                return;
            case 4:
                CompressActivity activity5 = this.activity;
                int INITIAL_OFFSET5 = CompressActivity.INITIAL_OFFSET;
                activity5.onOutputOptionChecked(radioGroup);
                return;
            default:
                CompressActivity activity6 = this.activity;
                int INITIAL_OFFSET6 = CompressActivity.INITIAL_OFFSET;
                activity6.onOutputOptionChecked(radioGroup);
                return;
        }
    }
}
