/*
 * Intercepts commitContent on a wrapped InputConnection and offers the content to ActionDispatcher
 * first, passing it on to the wrapped connection only when the dispatcher declines.
 */
package app.inputcontent;

import android.os.Build;
import android.os.Bundle;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.view.inputmethod.InputContentInfo;

public final class CommitInputConnection extends InputConnectionWrapper {
    public final ActionDispatcher handler;

    public CommitInputConnection(InputConnection inputConnection, ActionDispatcher actionDispatcher) {
        // Passing false fixes the target, so setTarget can't swap it later.
        super(inputConnection, false);
        this.handler = actionDispatcher;
    }

    @Override
    public final boolean commitContent(InputContentInfo inputContentInfo, int flags, Bundle opts) {
        InputContentSource contentSource;
        // A null source is passed when the IME sent no info or the platform predates Android 7.1.
        if (inputContentInfo == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
            contentSource = null;
        } else {
            contentSource = new InputContentHolder(inputContentInfo);
        }
        if (this.handler.handleCommitContent(contentSource, flags, opts)) {
            return true;
        }
        return super.commitContent(inputContentInfo, flags, opts);
    }
}
