/*
 * Routes clicks on the merge edit screen to MergerEditActivity. Actions 0 and 2 go back; 1 and
 * every other value start the merge.
 */
package app.audio.editor;

import android.view.View;

import com.dalreren.audioeidtbox.activity.MergerEditActivity;

public final class MergerEditClickListener implements View.OnClickListener {
    public final int action;
    public final MergerEditActivity activity;

    public MergerEditClickListener(MergerEditActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        MergerEditActivity activity = this.activity;
        switch (action) {
            case 0:
                // Uses the activity's normal back handling rather than calling finish directly.
                activity.onBackPressed();
                return;
            case 1:
                activity.startMerge();
                return;
            case 2:
                activity.onBackPressed();
                return;
            default:
                activity.startMerge();
                return;
        }
    }
}
