package app.audio.editor;

import android.os.SystemClock;

import com.dalreren.audioeidtbox.activity.TrimActivity;

/**
 * Actions 0 to 3 repeat a click while a button stays pressed. Each posts one of actions 4 to 7: 0
 * to 5, 1 to 7, 2 to 4 and 3 to 6.
 */
public final class TrimRepeatRunnable implements Runnable {

    public final int action;
    public final TrimActivity activity;

    public TrimRepeatRunnable(TrimActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                TrimActivity activity = this.activity;
                int INITIAL_OFFSET = TrimActivity.INITIAL_OFFSET;
                // This loop sleeps, so it must run off the main thread. The click itself is posted
                // to mainHandler, about 20 per second. The loop stops once the button is released
                // or the waveform is not ready.
                while (activity.isWaveformReady() && activity.binding.endPlusView.isPressed()) {
                    activity.mainHandler.post(new TrimRepeatRunnable(activity, 5));
                    SystemClock.sleep(50L);
                }
                return;
            case 1:
                TrimActivity activity2 = this.activity;
                int INITIAL_OFFSET2 = TrimActivity.INITIAL_OFFSET;
                while (activity2.isWaveformReady() && activity2.binding.startPlusView.isPressed()) {
                    activity2.mainHandler.post(new TrimRepeatRunnable(activity2, 7));
                    SystemClock.sleep(50L);
                }
                return;
            case 2:
                TrimActivity activity3 = this.activity;
                int INITIAL_OFFSET3 = TrimActivity.INITIAL_OFFSET;
                while (activity3.isWaveformReady() && activity3.binding.startMinusView.isPressed()) {
                    activity3.mainHandler.post(new TrimRepeatRunnable(activity3, 4));
                    SystemClock.sleep(50L);
                }
                return;
            case 3:
                TrimActivity activity4 = this.activity;
                int INITIAL_OFFSET4 = TrimActivity.INITIAL_OFFSET;
                while (activity4.isWaveformReady() && activity4.binding.endMinusView.isPressed()) {
                    activity4.mainHandler.post(new TrimRepeatRunnable(activity4, 6));
                    SystemClock.sleep(50L);
                }
                return;
            case 4:
                this.activity.binding.startMinusView.performClick();
                return;
            case 5:
                this.activity.binding.endPlusView.performClick();
                return;
            case 6:
                this.activity.binding.endMinusView.performClick();
                return;
            // Action 7 and any unknown value land here.
            default:
                this.activity.binding.startPlusView.performClick();
                return;
        }
    }
}
