package app.audio.editor;

import com.dalreren.audioeidtbox.activity.TrimActivity;
import loader.SoundFileLoader;

/**
 * kind 0 loads the waveform for the holder's TrimActivity. Any other kind only resets its loading
 * state.
 */
public final class DelayedTaskRunnable implements Runnable {
    public final int kind;
    public final SoundFileLoader holder;

    public DelayedTaskRunnable(SoundFileLoader holder, int type) {
        this.kind = type;
        this.holder = holder;
    }

    @Override
    public final void run() {
        SoundFileLoader holder = this.holder;
        if (this.kind != 0) {
            ((TrimActivity) holder.owner).resetLoadingState();
            return;
        }
        Object target = holder.owner;
        // If loading fails, the exception is logged and the loading state is reset, so the
        // screen is not left loading.
        try {
            ((TrimActivity) target).loadWaveform();
        } catch (Exception e) {
            AppUtils.logError(e);
            ((TrimActivity) target).resetLoadingState();
        }
    }
}
