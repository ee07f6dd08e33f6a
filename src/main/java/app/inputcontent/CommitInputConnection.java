package app.inputcontent;

import android.os.Build;
import android.os.Bundle;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.view.inputmethod.InputContentInfo;

/**
 * Routes content committed by an input method to the dispatcher first, and to the wrapped
 * connection only when the dispatcher declines.
 */
public final class CommitInputConnection extends InputConnectionWrapper {
    public final ActionDispatcher handler;

    public CommitInputConnection(InputConnection inputConnection, ActionDispatcher actionDispatcher) {
        super(inputConnection, false);
        this.handler = actionDispatcher;
    }

    @Override
    public final boolean commitContent(InputContentInfo inputContentInfo, int i, Bundle bundle) {
        InputContentSource inputContentInfoCompat;
        // Below API 25, or with no info, a null wrapper is passed on.
        if (inputContentInfo == null || Build.VERSION.SDK_INT < 25) {
            inputContentInfoCompat = null;
        } else {
            inputContentInfoCompat = new InputContentHolder(inputContentInfo);
        }
        if (this.handler.handleCommitContent(inputContentInfoCompat, i, bundle)) {
            return true;
        }
        // Reached only when the dispatcher returns false.
        return super.commitContent(inputContentInfo, i, bundle);
    }
}
