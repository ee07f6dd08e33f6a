/*
 * Steps the volume bar of EditorViews by one: action 0 raises it and any other value lowers it.
 * setProgress clamps the value at the bar's limits.
 */
package app.audio.editor;

import android.view.View;

import binding.EditorViews;

public final class ProgressStepListener implements View.OnClickListener {

    public final int action;
    public final EditorViews views;

    public ProgressStepListener(EditorViews views, int action) {
        this.action = action;
        this.views = views;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                views.volumeBar.setProgress(views.volumeBar.getProgress() + 1);
                return;
            default:
                views.volumeBar.setProgress(views.volumeBar.getProgress() - 1);
                return;
        }
    }
}
