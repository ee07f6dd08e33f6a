package dialog;

import android.view.View;

/** Told when a row of a dialog's list is tapped (longPress false) or long-pressed (true). */
public interface ListCallback {
    boolean onItemSelected(View view, int position, boolean longPress);
}
