package app.audio.editor;

import android.app.Activity;
import android.view.View;

/**
 * kind 5 and 6 toggle the check box of a merge or mix list row, and kinds 10 and 11 close the
 * screen from its toolbar's up arrow.
 */
public final class ClickActionListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ClickActionListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (this.kind) {
            case 5:
                AudioViewHolder mergeRow = (AudioViewHolder) this.target;
                mergeRow.checkBox.setChecked(!mergeRow.checkBox.isChecked());
                return;
            case 6:
                AudioViewHolder3 mixRow = (AudioViewHolder3) this.target;
                mixRow.checkBox.setChecked(!mixRow.checkBox.isChecked());
                return;
            default:
                ((Activity) this.target).finish();
        }
    }
}
