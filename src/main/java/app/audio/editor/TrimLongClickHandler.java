/*
 * Starts a repeating marker adjustment on a long press by launching a TrimRepeatRunnable on a new
 * thread. This handler's action is mapped to the runnable's action.
 */
package app.audio.editor;

import android.view.View;

import com.dalreren.audioeidtbox.activity.TrimActivity;

/**
 * Long-press counterpart of the trim buttons; each press starts a new background thread running a
 * TrimRepeatRunnable.
 */
public final class TrimLongClickHandler implements View.OnLongClickListener {

    public final int action;
    public final TrimActivity trimActivity;

    public TrimLongClickHandler(TrimActivity activity, int action) {
        this.action = action;
        trimActivity = activity;
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        int action = this.action;
        TrimActivity trimActivity = this.trimActivity;
        // The mapping is not the identity: 0 gives 0, 1 gives 2, 2 gives 1, and any other value
        // gives 3.
        switch (action) {
            case 0: {
                new Thread(new TrimRepeatRunnable(trimActivity, 0)).start();
                // Returning true consumes the long press, so the view does not also report a click
                // when it is released.
                return true;
            }
            case 1: {
                new Thread(new TrimRepeatRunnable(trimActivity, 2)).start();
                return true;
            }
            case 2: {
                new Thread(new TrimRepeatRunnable(trimActivity, 1)).start();
                return true;
            }
            default: {
                new Thread(new TrimRepeatRunnable(trimActivity, 3)).start();
                return true;
            }
        }
    }
}
