package app.audio.editor;

import android.view.View;

import com.dalreren.audioeidtbox.activity.MergerEditActivity;

/**
 * Maps button actions for MergerEditActivity. Actions 0 and 2 both go back, while 1 and every
 * other value start the merge.
 */
public final class MergerEditClickListener implements View.OnClickListener {
    public final int action;
    public final MergerEditActivity activity;

    public MergerEditClickListener(MergerEditActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int i = this.action;
        MergerEditActivity mergerEditActivity = this.activity;
        switch (i) {
            case 0:
                mergerEditActivity.onBackPressed();
                return;
            case 1:
                mergerEditActivity.startMerge();
                return;
            case 2:
                mergerEditActivity.onBackPressed();
                return;
            default:
                mergerEditActivity.startMerge();
                return;
        }
    }
}
