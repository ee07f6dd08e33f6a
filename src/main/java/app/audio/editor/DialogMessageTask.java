package app.audio.editor;

import audio.dialog.ProcessingDialog;

/**
 * Kind 4 shows message in a ProcessingDialog; it runs on the UI thread, and before the dialog's
 * first show there is no message view to set.
 */
public final class DialogMessageTask implements Runnable {
    public final Object target;
    public final int kind;
    public final Object arg;

    public DialogMessageTask(Object target, int kind, Object arg) {
        this.target = target;
        this.kind = kind;
        this.arg = arg;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 4:
                ProcessingDialog dialog = (ProcessingDialog) target;
                if (dialog.messageView != null) {
                    dialog.messageView.setText((String) arg);
                }
        }
    }
}
