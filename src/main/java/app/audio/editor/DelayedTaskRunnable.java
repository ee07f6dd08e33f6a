package app.audio.editor;

import com.dalreren.audioeidtbox.activity.TrimActivity;
import loader.SoundFileLoader;

/**
 * kind 0 loads the waveform for the loader's TrimActivity. Any other kind only resets its loading
 * state.
 */
public final class DelayedTaskRunnable implements Runnable {
    public final int kind;
    public final SoundFileLoader loader;

    public DelayedTaskRunnable(SoundFileLoader loader, int kind) {
        this.kind = kind;
        this.loader = loader;
    }

    @Override
    public final void run() {
        SoundFileLoader loader = this.loader;
        if (this.kind != 0) {
            ((TrimActivity) loader.owner).resetLoadingState();
            return;
        }
        Object target = loader.owner;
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
