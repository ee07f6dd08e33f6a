package loader;

import com.blankj.utilcode.util.ThreadUtils;
import com.dalreren.audioeidtbox.activity.TrimActivity;

import app.audio.editor.AppUtils;
import app.audio.editor.DelayedTaskRunnable;
import app.audio.editor.MediaPreparedHandler;
import audio.SoundFile;
import audio.dialog.MixPlayerDialog;
import audio.dialog.SinglePlayerDialog;

/**
 * Background work of the players. Kind 1 decodes TrimActivity's file and prepares its player, then
 * hands the result to the UI thread. Kinds 2 (SinglePlayerDialog) and 3 (MixPlayerDialog) tick the
 * dialog's progress task on the UI thread for as long as the dialog shows and plays.
 */
public final class SoundFileLoader extends Thread {
    public final int kind;
    public final Object owner;

    public SoundFileLoader(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 1: {
                TrimActivity activity = (TrimActivity) owner;
                try {
                    activity.soundFile = SoundFile.create(activity.audioFile.getPath());
                    activity.mediaPlayer.setDataSource(activity.audioPath);
                    activity.mediaPlayer.setOnPreparedListener(new MediaPreparedHandler(0, this));
                    activity.mediaPlayer.prepare();
                    activity.mainHandler.post(new DelayedTaskRunnable(this, 0));
                } catch (Exception e) {
                    AppUtils.logError(e);
                    activity.mainHandler.post(new DelayedTaskRunnable(this, 1));
                }
                return;
            }
            case 2: {
                SinglePlayerDialog dialog = (SinglePlayerDialog) owner;
                while (dialog.isShowing() && dialog.playing && dialog.mediaPlayer != null) {
                    ThreadUtils.runOnUiThread(dialog.progressTask);
                    // A real pause of the thread; Robolectric's SystemClock.sleep only moves its clock.
                    java.util.concurrent.locks.LockSupport.parkNanos(100_000_000L);
                }
                return;
            }
            default: {
                MixPlayerDialog dialog = (MixPlayerDialog) owner;
                while (dialog.isShowing() && dialog.playing && dialog.firstPlayer != null) {
                    ThreadUtils.runOnUiThread(dialog.progressTask);
                    java.util.concurrent.locks.LockSupport.parkNanos(100_000_000L);
                }
            }
        }
    }
}
