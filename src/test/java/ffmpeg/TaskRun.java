package ffmpeg;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;

import audio.dialog.ProcessingDialog;

/** Runs FFmpeg jobs as an editor does: a shown ProcessingDialog that the job's result callback dismisses. */
public final class TaskRun {
    public final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    public final ProcessingDialog dialog = new ProcessingDialog(activity);

    public TaskRun() {
        dialog.show();
    }

    /** Lets the main thread take the job's reports until the dialog is dismissed. */
    public void await() throws InterruptedException {
        awaitDismiss(dialog);
    }

    public static void awaitDismiss(Dialog dialog) throws InterruptedException {
        for (int i = 0; i < 600 && dialog.isShowing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse("job still running", dialog.isShowing());
        // What the result callback posted after dismissing, such as its message.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The output path the result screen was opened with, or null when none was opened. */
    public String finishedPath() {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getStringExtra("FILE_PATH");
    }
}
