package app.audio.editor;

import android.view.View;

import com.dalreren.audioeidtbox.activity.TrimActivity;

import binding.EditorViews;

/**
 * Action 0 raises the volume bar by one step and any other value lowers it. The bar clamps at its
 * limits, so taps at the ends do nothing.
 */
public final class ProgressStepListener implements View.OnClickListener {

    public final int action;
    public final EditorViews progressHolder;

    public ProgressStepListener(EditorViews progressHolder, int action) {
        this.action = action;
        this.progressHolder = progressHolder;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                EditorViews optionsContainer = this.progressHolder;
                int INITIAL_OFFSET = TrimActivity.INITIAL_OFFSET;
                optionsContainer.volumeBar.setProgress(optionsContainer.volumeBar.getProgress() + 1);
                return;
            default:
                EditorViews optionsContainer2 = this.progressHolder;
                int INITIAL_OFFSET2 = TrimActivity.INITIAL_OFFSET;
                optionsContainer2.volumeBar.setProgress(optionsContainer2.volumeBar.getProgress() - 1);
                return;
        }
    }
}
